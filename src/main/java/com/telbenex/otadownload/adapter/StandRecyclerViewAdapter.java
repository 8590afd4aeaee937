/*
 * Shows stand-test results as a list of StandTestBean rows, one per bean, each with a time, an
 * animated progress ring, a status label and icon, and unit-styled readings. Each row's test and
 * share buttons report to the OnButtonClickListener given to the constructor. The caller hands
 * over new data through notifyDataSetChanged(List).
 */
package com.telbenex.otadownload.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.telbenex.otadownload.R;
import com.telbenex.otadownload.bean.StandTestBean;
import com.telbenex.otadownload.callback.OnButtonClickListener;
import com.telbenex.otadownload.callback.OnRecyclerItemClickListener;
import com.telbenex.otadownload.model.StandRecycleViewHolder;

import java.util.ArrayList;
import java.util.List;

public class StandRecyclerViewAdapter extends RecyclerView.Adapter<StandRecycleViewHolder> {
    private Context mContext;
    public List<StandTestBean> mDatas = new ArrayList<>();
    private OnRecyclerItemClickListener listener;
    private OnButtonClickListener<StandTestBean> btnListener;

    /**
     * The listener arrives as a raw OnButtonClickListener and is stored as the StandTestBean-typed
     * field.
     */
    public StandRecyclerViewAdapter(Context context, OnButtonClickListener btnListener) {
        this.mContext = context;
        this.btnListener = btnListener;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so the caller's later changes appear at
     * the next refresh.
     */
    public void notifyDataSetChanged(List<StandTestBean> mDatas) {
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    @Override
    public StandRecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StandRecycleViewHolder(LayoutInflater.from(mContext).inflate(R.layout.stand_test_item_view, parent,
                false));
    }

    @Override
    public void onBindViewHolder(StandRecycleViewHolder holder, final int position) {
        holder.getTvStandTime().setText(mDatas.get(position).getTesttime());
        // Every bind restarts the ring's animation from 0 to the bean's percentage over 500 ms.
        holder.getCircleProgressNormal().setProgressInTime(0, Integer.valueOf(mDatas.get(position).getBaifenprogress()), 500);
        // Status 0 shows the good label and icon, and 1 shows the bad ones. Any other value leaves
        // the recycled view's previous status.
        if (Integer.valueOf(mDatas.get(position).getBatterystatus()) == 0) {
            holder.getTvStandStatus().setText(mContext.getString(R.string.stand_test_battery_good));
            holder.getIvStandStatus().setImageResource(R.mipmap.stand_battery_ok);
        } else if (Integer.valueOf(mDatas.get(position).getBatterystatus()) == 1) {
            holder.getTvStandStatus().setText(mContext.getString(R.string.stand_test_battery_bad));
            holder.getIvStandStatus().setImageResource(R.mipmap.stand_battery_bad);
        }
        String ccavalue = mDatas.get(position).getCcavalue();
        String voltage = mDatas.get(position).getBatteryvoltage() + "v";
        String resistance = mDatas.get(position).getBatteryinternalresistance() + "m\u03A9";
        String electricity = mDatas.get(position).getBatteryelectriccharge() + "%";

        // The suffix lengths are 0 for CCA, 1 for "v" and "%", and 2 for "mΩ"; getSpanString
        // styles that many trailing characters apart from the number.
        holder.getTextviewCca().setText(getSpanString(mContext, ccavalue, 0));
        holder.getTextviewVoltage().setText(getSpanString(mContext, voltage, 1));
        holder.getTextviewResistance().setText(getSpanString(mContext, resistance, 2));
        holder.getTextviewElectricity().setText(getSpanString(mContext, electricity, 1));
        holder.getBtnStandTest().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnListener.onTestClick();
            }
        });
        holder.getBtnStandShare().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The test button shows the share background only while onShareClick runs on the
                // row view, then gets its normal background back.
                holder.getBtnStandTest().setBackgroundResource(R.mipmap.stand_share_background);
                btnListener.onShareClick(holder.itemView, mDatas.get(position));
                holder.getBtnStandTest().setBackgroundResource(R.mipmap.stand_test_background);
            }
        });
    }

    /**
     * The last lastnumber characters get style1 and the rest style0; for example, "80%" with 1
     * styles "80" and "%" separately.
     */
    public SpannableString getSpanString(Context mContext, String cca_value, int lastnumber) {
        SpannableString spannableString = new SpannableString(cca_value);
        if (lastnumber != 0) {
            spannableString.setSpan(new TextAppearanceSpan(mContext, R.style.style0), 0, spannableString.length() - lastnumber, Spannable
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new TextAppearanceSpan(mContext, R.style.style1), spannableString.length() - lastnumber, spannableString
                    .length(), Spannable
                    .SPAN_EXCLUSIVE_EXCLUSIVE);

        } else
            spannableString.setSpan(new TextAppearanceSpan(mContext, R.style.style0), 0, spannableString.length(), Spannable
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public void setOnItemClickListener(OnRecyclerItemClickListener listener) {
        this.listener = listener;
    }
}
