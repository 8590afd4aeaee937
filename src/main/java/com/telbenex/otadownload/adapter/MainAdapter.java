/*
 * Lists battery entries in a RecyclerView, showing each name with its type, stand and value. The
 * entry whose id matches the stored "select_batteryid" is marked. The type label comes from a map
 * passed in at construction, keyed by the entry's battery type. Rows come from the last list given
 * to either notify method.
 */
package com.telbenex.otadownload.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telbenex.otadownload.R;
import com.telbenex.otadownload.bean.NewBatteryBean;

import java.util.HashMap;
import java.util.List;

import org.devio.hi.library.util.DataStoreUtils;

public class MainAdapter extends BaseAdapter<MainAdapter.ViewHolder> {
	private List<NewBatteryBean> mDataList;
	private HashMap<String,String> typeListMap;

	public MainAdapter(Context context, HashMap map) {
		super(context);
		typeListMap = map;
	}

	@Override
	public void notifyDataSetChanged(List<NewBatteryBean> newdata) {
		mDataList = newdata;
		super.notifyDataSetChanged();
	}

	@Override
	public void notifyDataItemChanged(List<NewBatteryBean> newdata, int position) {
		mDataList = newdata;
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		// There are zero rows until a list has been passed in, because mDataList starts as null.
		return mDataList == null ? 0 : mDataList.size();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(getInflater().inflate(R.layout.item_menu_main, parent, false));
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		int batteryid= mDataList.get(position).getBatteryid();
		// A type missing from the map gives null, which the concatenation below shows as "null".
		String type = typeListMap.get(mDataList.get(position).getBatterytype());


		holder.tvTitle.setText(mDataList.get(position).getBatteryname());
		int i = DataStoreUtils.INSTANCE.getSyncData("select_batteryid",-1);
		holder.tvValue.setText(type+'/'+mDataList.get(position).getBatterystand()+'/'+mDataList.get(position).getBatteryvalue());
		// Both branches set visibility because holders are reused. With the default of -1, no row
		// is marked unless an entry has id -1.
		if (batteryid == i){
			holder.ivIsSelect.setVisibility(View.VISIBLE);
		}else {
			holder.ivIsSelect.setVisibility(View.INVISIBLE);
		}
	}

	static class ViewHolder extends RecyclerView.ViewHolder {
		TextView tvTitle;
		ImageView ivIsSelect;
		TextView tvValue;

		public ViewHolder(View itemView) {
			super(itemView);
			tvTitle = itemView.findViewById(R.id.tv_title);
			ivIsSelect = itemView.findViewById(R.id.iv_isselect);
			tvValue =  itemView.findViewById(R.id.tv_value);
		}
	}
}
