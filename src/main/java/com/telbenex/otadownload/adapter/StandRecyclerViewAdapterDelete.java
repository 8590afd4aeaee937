/*
 * Shows a list of battery stand-test records as swipe-to-delete RecyclerView rows. The first row
 * uses its own layout and an animated progress ring. onBindViewHolder parses each StandTestBean's
 * fields as integers to choose status text, colour and icon, and formats CCA, voltage, resistance
 * and charge with a styled unit suffix through getSpanString. Test, share and delete taps go to
 * the OnButtonClickListener given to the constructor, and notifyDataSetChanged(List) replaces the
 * whole list.
 */
package com.telbenex.otadownload.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.we.swipe.helper.WeSwipeProxyAdapter;

import com.telbenex.otadownload.R;
import com.telbenex.otadownload.bean.StandTestBean;
import com.telbenex.otadownload.callback.OnButtonClickListener;
import com.telbenex.otadownload.callback.OnRecyclerItemClickListener;
import com.telbenex.otadownload.model.StandRecycleDeleteViewHolder;

import java.util.ArrayList;
import java.util.List;

public class StandRecyclerViewAdapterDelete extends WeSwipeProxyAdapter<StandRecycleDeleteViewHolder> {
    private Context mContext;
    private OnRecyclerItemClickListener listener;
    private OnButtonClickListener<StandTestBean> btnListener;
    public List<StandTestBean> getmDatas() {
        return mDatas;
    }
    /**
     * btnListener must be non-null, because every click handler calls it without a check; the raw
     * type is assigned unchecked to the typed field.
     */
    public StandRecyclerViewAdapterDelete(Context mContext,  OnButtonClickListener btnListener) {
        this.mContext = mContext;
        this.btnListener = btnListener;
    }
    /**
     * Starts empty, so getItemCount returns 0 until a list is supplied.
     */
    public List<StandTestBean> mDatas=new ArrayList<>();
    /**
     * Keeps the caller's list object itself, not a copy, so later changes to it appear on the next
     * bind.
     */
    public void notifyDataSetChanged(List<StandTestBean> mDatas) {
        this.mDatas = mDatas;
        super.notifyDataSetChanged();
    }
    String ccatemp;

    public void setCCA(String mm) {
        ccatemp = mm;
    }

    /**
     * 创建ViewHolder
     */
    @Override
    public StandRecycleDeleteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType: 0 for the first row, inflating
        // stand_test_item_view_2; every other row gets stand_test_item_view_4.
        if (viewType == 0) {
            return new StandRecycleDeleteViewHolder(LayoutInflater.from(mContext).inflate(R.layout.stand_test_item_view_2, parent, false));
        } else {
            return new StandRecycleDeleteViewHolder(LayoutInflater.from(mContext).inflate(R.layout.stand_test_item_view_4, parent, false));
        }
    }
    @Override
    public void onBindViewHolder(final StandRecycleDeleteViewHolder holder, final int position) {
      // Any exception, such as Integer.valueOf on a non-numeric field, jumps to the catch block.
      // Fields already written, like voltage and time, keep their values.
      try {
          // An empty test time shows "--" and hides the detection-time label; any other value
          // shows the time with the label visible.
          if ("".equals(mDatas.get(position).getTesttime())) {
              holder.getTvStandTime().setText("--");
              holder.getTvDetectionTime().setVisibility(View.GONE);
          } else {
              holder.getTvStandTime().setText(mDatas.get(position).getTesttime());
              holder.getTvDetectionTime().setVisibility(View.VISIBLE);
          }
          // Only the first row animates its ring from 0 to the percentage, with a duration
          // argument of 500; other rows jump straight to the value.
          if (position==0) {//第一项显示动画
              holder.getCircleProgressNormal().setProgressInTime(0, Integer.valueOf(mDatas.get(position).getBaifenprogress()), 500);
          } else {
              holder.getCircleProgressNormal().setProgress(Integer.valueOf(mDatas.get(position).getBaifenprogress()));
          }
          // Status codes 1 to 6 each pick a string. Codes 2 and 5 use red and the bad icon, 4 and
          // 6 the warn icon, and 1 and 3 the ok icon. Any other code, such as -1, leaves the text,
          // colour and icon from the recycled holder.
          if (   Integer.valueOf(mDatas.get(position).getBatterystatus())==1 ) {
              holder.getTvStandStatus().setText(mContext.getString(R.string.stand_test_battery_status_1));
              holder.getTvStandStatus().setTextColor(mContext.getResources().getColor(R.color.color_battery_ok));
              holder.getIvStandStatus().setImageResource(R.mipmap.stand_battery_ok);
          } else {
              if (Integer.valueOf(mDatas.get(position).getBatterystatus())==2   ) {
                     holder.getTvStandStatus().setText(mContext.getString(R.string.stand_test_battery_status_2));
                     holder.getTvStandStatus().setTextColor(mContext.getResources().getColor(R.color.red));
                   holder.getIvStandStatus().setImageResource(R.mipmap.stand_battery_bad);
                 } else if (Integer.valueOf(mDatas.get(position).getBatterystatus())==3) {
                     holder.getTvStandStatus().setText(mContext.getString(R.string.stand_test_battery_status_3));
                     holder.getTvStandStatus().setTextColor(mContext.getResources().getColor(R.color.color_battery_ok));
                     holder.getIvStandStatus().setImageResource(R.mipmap.stand_battery_ok);
                 } else if (Integer.valueOf(mDatas.get(position).getBatterystatus())==4) {

                     holder.getTvStandStatus().setText(mContext.getString(R.string.stand_test_battery_status_4));
                     holder.getTvStandStatus().setTextColor(mContext.getResources().getColor(R.color.color_battery_ok));
                     holder.getIvStandStatus().setImageResource(R.mipmap.stand_battery_warn);
                 } else if (Integer.valueOf(mDatas.get(position).getBatterystatus())==5) {
                     holder.getTvStandStatus().setText(mContext.getString(R.string.stand_test_battery_status_5));
                     holder.getTvStandStatus().setTextColor(mContext.getResources().getColor(R.color.red));
                     holder.getIvStandStatus().setImageResource(R.mipmap.stand_battery_bad);
                 } else if (Integer.valueOf(mDatas.get(position).getBatterystatus())==6) {
                     holder.getTvStandStatus().setText(mContext.getString(R.string.stand_test_battery_status_6));
                     holder.getTvStandStatus().setTextColor(mContext.getResources().getColor(R.color.color_battery_ok));
                     holder.getIvStandStatus().setImageResource(R.mipmap.stand_battery_warn);
                 }
              }
          holder.getTv_temp_cca().setText(mDatas.get(position).getBatterystand()+"");
          //标准CCA
          String  ccatemp=mDatas.get(position).getCcavalue() + "A";
          //电压
          String  vol=mDatas.get(position).getBatteryvoltage() + "v";
          //内阻
          String  internalresistance=mDatas.get(position).getBatteryinternalresistance() + "mΩ";
          //电量
          String  ele=mDatas.get(position).getBatteryelectriccharge() + "%";

          // The suffix length is passed as lastindex so only the unit is styled: 1 for "A", "v"
          // and "%", and 2 for "mΩ". For example, "450A" styles "450" with style0 and "A" with
          // style1.
          holder.getTextviewCca().setText(getSpanString(mContext,ccatemp,1));
          holder.getTextviewVoltage().setText(getSpanString(mContext,vol,1));
          holder.getTextviewResistance().setText(getSpanString(mContext,internalresistance,2));
          holder.getTextviewElectricity().setText(getSpanString(mContext,ele,1));



          // Listeners are replaced on every bind, so each one captures this bind's holder and
          // position.
          holder.getBtnStandTest().setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  btnListener.onTestClick();
              }
          });
          // onShareClick runs while the test button is gray and view1 is invisible. Both are
          // restored only after the call returns.
          holder.getBtnStandShare().setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  holder.getBtnStandTest().setBackgroundResource(R.drawable.shape_corner_all_gray);
                  holder.getView1().setVisibility(View.INVISIBLE);
                  btnListener.onShareClick(holder.itemView, mDatas.get(position));
                  holder.getBtnStandTest().setBackgroundResource(R.drawable.charge_test_btn);
                  holder.getView1().setVisibility(View.VISIBLE);
              }
          });
          // position was fixed when the row was bound. The adapter sends the removal notifications
          // but never removes anything from mDatas; it only passes the bean at that position to
          // OnDelete.
          holder.getTvDelete().setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  //调用proxyNotifyItemRemoved方法
                  proxyNotifyItemRemoved(position);
                  //调用proxyNotifyDataSetChanged方法
                  proxyNotifyDataSetChanged();
                  //  这里执行再更新数据源的操作
                  btnListener.OnDelete(mDatas.get(position));
              }
          });
          // Setting even an empty listener makes the menu view clickable, so taps on it are
          // consumed there.
          holder.getMenuItem().setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
              }
          });
          // Overrides the status colour chosen above, turning every row after the first grey.
          if (position > 0) {
              //修改状态的颜色
              holder.getTvStandStatus().setTextColor(mContext.getResources().getColor(R.color.color_d3d3d3));
          }
          else{
              // A first row with progress 0 and status -1 shows "--" in all five value fields.
              if (Integer.valueOf(mDatas.get(position).getBaifenprogress())==0&&Integer.valueOf(mDatas.get(position).getBatterystatus())==-1){
                  holder.getTvStandStatus().setText("--");
                  holder.getTextviewCca().setText("--");
                  holder.getTextviewVoltage().setText("--");
                  holder.getTextviewResistance().setText("--");
                  holder.getTextviewElectricity().setText("--");

              }
          }
          //如果CCA为0  app显示"<10A"和">300mΩ"
            if (Integer.valueOf(mDatas.get(position).getCcavalue())   ==0&&Integer.valueOf(mDatas.get(position).getBatterystatus())!=-1){
                // "<10A" with lastindex 1 styles "<10" and "A"; ">300mΩ" with lastindex 2 styles
                // ">300" and "mΩ".
                holder.getTextviewCca().setText(getSpanString(mContext,"<10A",1));
                holder.getTextviewResistance().setText(getSpanString(mContext,">300mΩ",2));
            }
            //如果错误码为253  app状态、CCA、内阻、电量显示"--"
            if (253==Integer.valueOf(mDatas.get(position).getBatterytips())){
                // Runs after the CCA override, so code 253 wins over it; voltage keeps its
                // formatted value.
                holder.getTvStandStatus().setText("--");
                holder.getTextviewCca().setText("--");
                holder.getTextviewResistance().setText("--");
                holder.getTextviewElectricity().setText("--");
            }
        } catch (Exception e) {
          // Covers any bind failure by blanking the same four fields as code 253, leaving time and
          // voltage as already set.
          holder.getTvStandStatus().setText("--");
          holder.getTextviewCca().setText("--");
          holder.getTextviewResistance().setText("--");
          holder.getTextviewElectricity().setText("--");
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Only two view types exist, matching the two layouts in onCreateViewHolder.
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }

    }

    /**
     * Splits str at length minus lastindex: the body gets style0 and the last lastindex characters
     * get style1. A lastindex of 0 styles the whole string with style0. A lastindex larger than
     * the string makes the span range invalid, and setSpan throws.
     */
    public SpannableString getSpanString(Context context, String str, int lastindex) {
        SpannableString spannableString = new SpannableString(str);
        if (lastindex!=0) {
            spannableString.setSpan(new TextAppearanceSpan(context, R.style.style0), 0, spannableString.length() - lastindex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new TextAppearanceSpan(context, R.style.style1), spannableString.length() - lastindex, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else{
            spannableString.setSpan(new TextAppearanceSpan(context, R.style.style0),  0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * 返回Item的个数
     */
    @Override
    public int getItemCount() {
        // Reads the current mDatas, so it changes only when notifyDataSetChanged(List) swaps the
        // list or the caller edits that list.
        return mDatas.size();
    }

    public void setOnItemClickListener(OnRecyclerItemClickListener listener) {
        this.listener = listener;
    }
}
