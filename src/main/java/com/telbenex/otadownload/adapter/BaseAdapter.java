package com.telbenex.otadownload.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import com.telbenex.otadownload.bean.NewBatteryBean;

import java.util.List;

/**
 * Base of the battery list adapters: keeps the context's inflater, and each subclass takes new
 * data through the two notify methods.
 */
public abstract class BaseAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private final LayoutInflater mInflater;

    public BaseAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    protected LayoutInflater getInflater() {
        return mInflater;
    }

    public abstract void notifyDataSetChanged(List<NewBatteryBean> newdata);

    public abstract void notifyDataItemChanged(List<NewBatteryBean> newdata, int position);
}
