package com.telbenex.otadownload.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.telbenex.otadownload.R;
import com.telbenex.otadownload.bean.MotoTypeBean;
import com.telbenex.otadownload.view.FormatAutoCompleteTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Suggestions for a FormatAutoCompleteTextView: the stands whose name contains what is typed,
 * ignoring case and the view's split characters, each shown with its value.
 */
public class BankCardFilterAdapter extends android.widget.BaseAdapter implements Filterable {
    private final Context mContext;
    private final List<MotoTypeBean> mAll;
    private List<MotoTypeBean> mShown;
    private FormatAutoCompleteTextView mTextView;

    public BankCardFilterAdapter(Context context, List<MotoTypeBean> data) {
        mContext = context;
        mAll = data;
        mShown = data;
    }

    public void setFormatAutoCompleteTextView(FormatAutoCompleteTextView textView) {
        mTextView = textView;
    }

    @Override
    public int getCount() {
        return mShown.size();
    }

    @Override
    public MotoTypeBean getItem(int position) {
        return mShown.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.pop_list_item_layout, parent, false);
        }
        MotoTypeBean bean = mShown.get(position);
        ((TextView) convertView.findViewById(R.id.txt_content)).setText(bean.getMotoStand());
        ((TextView) convertView.findViewById(R.id.txt_value_1)).setText(bean.getMotoValue());
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String key = mTextView != null ? mTextView.getContentText()
                        : constraint == null ? "" : constraint.toString();
                key = key.trim().toLowerCase(Locale.ROOT);
                List<MotoTypeBean> list = new ArrayList<>();
                for (MotoTypeBean bean : mAll) {
                    if (bean.getMotoStand() != null && bean.getMotoStand().toLowerCase(Locale.ROOT).contains(key)) {
                        list.add(bean);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = list;
                results.count = list.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                mShown = (List<MotoTypeBean>) results.values;
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                return ((MotoTypeBean) resultValue).getMotoStand();
            }
        };
    }
}
