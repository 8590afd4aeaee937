package com.telbenex.otadownload.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telbenex.otadownload.R;

import java.util.ArrayList;

/**
 * List of the delete-data choices, one text row each.
 */
public class DeleteSelectAdapter extends android.widget.BaseAdapter {
    private Context mContext;
    private ArrayList<String> mData;

    public DeleteSelectAdapter(Context context, ArrayList<String> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_delete_plv, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(mData.get(position));
        return convertView;
    }
}
