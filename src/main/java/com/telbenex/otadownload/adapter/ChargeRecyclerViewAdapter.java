/*
 * Binds a list of strings to numbered rows in a RecyclerView and reports the clicked string and
 * its position to one listener.
 */
package com.telbenex.otadownload.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.telbenex.otadownload.R;
import com.telbenex.otadownload.callback.OnRecyclerItemClickListener;
import com.telbenex.otadownload.model.ChargeRecycleViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ChargeRecyclerViewAdapter extends RecyclerView.Adapter<ChargeRecycleViewHolder> {
    private Context mContext;
    public List<String> mDatas =new ArrayList<>();
    private OnRecyclerItemClickListener listener;

    public ChargeRecyclerViewAdapter(Context context, List datas) {
        mContext = context;
        // The raw List is stored as it is and replaces the empty list from the field initializer.
        mDatas = datas;
    }

    /**
     * Swaps in a new list and redraws all rows. The inherited no-argument refresh keeps the old
     * list.
     */
    public void notifyDataSetChanged(List<String> newdata) {
        mDatas=newdata;
        super.notifyDataSetChanged();
    }

    @Override
    public ChargeRecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChargeRecycleViewHolder(LayoutInflater.from(mContext).inflate(R.layout.zhenduan_list_item2, parent, false));
    }


    @Override
    public void onBindViewHolder(ChargeRecycleViewHolder holder, final int position) {
        holder.getTxtName().setText(mDatas.get(position));
        // Row numbers are 1-based, so position 0 shows "1".
        holder.getTxtValue1().setText((position+1)+"");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is fixed at bind time. The listener must be set before any row is
                // clicked, because a null listener throws here.
                listener.onRecyclerItemClick(mDatas.get(position),position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public void setOnItemClickListener(OnRecyclerItemClickListener listener){
	    this.listener =listener;
    }
}
