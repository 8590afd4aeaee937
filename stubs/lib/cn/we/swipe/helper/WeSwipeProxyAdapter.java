/*
 * Stand-in for the WeSwipe library's WeSwipeProxyAdapter (not served by Maven), written from this
 * app's calls: an adapter whose notifications first close the row left open by WeSwipe.
 */
package cn.we.swipe.helper;

import androidx.recyclerview.widget.RecyclerView;

public abstract class WeSwipeProxyAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private WeSwipe weSwipe;

    public void setWeSwipe(WeSwipe weSwipe) {
        this.weSwipe = weSwipe;
    }

    public void proxyNotifyItemRemoved(int position) {
        if (weSwipe != null) weSwipe.recoverAll();
        notifyItemRemoved(position);
    }

    public void proxyNotifyDataSetChanged() {
        if (weSwipe != null) weSwipe.recoverAll();
        notifyDataSetChanged();
    }

    @Override
    public void onViewRecycled(VH holder) {
        super.onViewRecycled(holder);
        if (weSwipe != null) weSwipe.recover(holder);
    }
}
