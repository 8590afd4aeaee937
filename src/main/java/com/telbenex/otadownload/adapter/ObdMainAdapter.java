/*
 * Shows MenuBean entries in a RecyclerView, each as three labelled lines built from string
 * resources and the bean's title, info and content. The item layout is the resource id passed to
 * the constructor. Row clicks go to the listener that was set before each holder was created.
 */
package com.telbenex.otadownload.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telbenex.otadownload.R;
import com.telbenex.otadownload.bean.MenuBean;
import com.telbenex.otadownload.view.OnRecyclerViewItemClickListener;

import java.util.List;

public class ObdMainAdapter extends RecyclerView.Adapter<ObdMainAdapter.ViewHolder> {
    List<MenuBean> objects;
    private int resourceId;
    Context context;
    OnRecyclerViewItemClickListener myClickItemListener;

    /**
     * Holders take the listener when they are built, so set it before the list is laid out.
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener){
        this.myClickItemListener = listener;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtName;
        TextView txtBrand;
        TextView txtContent;
        private OnRecyclerViewItemClickListener mListener;

        public ViewHolder(View view, OnRecyclerViewItemClickListener mListener) {
            super(view);
            this.mListener = mListener;
            view.setOnClickListener(this);
            txtName = view.findViewById(R.id.txt_name);
            txtBrand = view.findViewById(R.id.txt_brand);
            txtContent = view.findViewById(R.id.txt_content);
        }

        @Override
        public void onClick(View v) {
            // Passes the holder's current adapter position, which is -1 while the row is being
            // removed.
            mListener.onItemClick(v, getAdapterPosition());
        }
    }

    public ObdMainAdapter(Context context, int resource, List<MenuBean> objects) {
        resourceId = resource;
        this.objects = objects;
        this.context = context;
    }

    public void setList(List<MenuBean> dataList) {
        // Only swaps the reference. The caller must call notifyDataSetChanged for the rows to
        // change.
        objects = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout must contain txt_name, txt_brand and txt_content, because onBindViewHolder
        // sets text on all three.
        View view = LayoutInflater.from(parent.getContext()).inflate(resourceId, null);
        ViewHolder viewHolder = new ViewHolder(view, myClickItemListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MenuBean menuBean = objects.get(position);

        // Each line is a string resource label followed directly by the bean value, with no
        // separator added.
        holder.txtName.setText(context.getString(R.string.dtc_find1)+menuBean.getTxt_title());
        holder.txtBrand.setText(context.getString(R.string.dtc_find2)+menuBean.getTxt_info());
        holder.txtContent.setText(context.getString(R.string.dtc_find3)+menuBean.getTxtContext());
    }

    @Override
    public int getItemCount() {
        return objects.size();
    }


}
