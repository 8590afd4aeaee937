/*
 * Shows battery-voltage test records as RecyclerView rows, each with a line chart of the voltage
 * curve plus status, time and min/max labels. Callers pass a list to notifyDataSetChanged(list).
 * onBindViewHolder then splits each bean's pipe-separated voltage string into chart entries, finds
 * min and max, writes positive extremes back into the bean and sizes the Y axis from them. Row 0
 * gets its own layout (getItemViewType returns 0), blue styling through initChart and a stop
 * button; other rows get the second layout and gray styling through initChart2. Share, delete and
 * stop-button clicks go to the OnButtonClickListener, and the nested formatters turn X indexes
 * into seconds and Y values into volts.
 */
package com.telbenex.otadownload.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.we.swipe.helper.WeSwipeProxyAdapter;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.telbenex.otadownload.R;
import com.telbenex.otadownload.SDcardUtils;
import com.telbenex.otadownload.bean.StartTestBean;
import com.telbenex.otadownload.callback.OnButtonClickListener;
import com.telbenex.otadownload.callback.OnRecyclerItemClickListener;
import com.telbenex.otadownload.model.WaveRecycleViewHolder;
import com.telbenex.otadownload.view.MyMarkerView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
public class WaveRecyclerViewAdapter extends WeSwipeProxyAdapter<WaveRecycleViewHolder> {
    // Backing list for the rows; getItemCount returns its size, and notifyDataSetChanged(list)
    // swaps in the caller's own list reference rather than copying it.
    public  ArrayList<StartTestBean> mDatas= new ArrayList<>();

    private Context mContext;
    private OnButtonClickListener<StartTestBean> btnListener;
    // Static, so one flag is shared by every adapter instance: set true on ACTION_DOWN on a row's
    // test button and false on ACTION_UP; isIsClick reads it.
    public static boolean isClick ;
    // Last ACTION_MOVE coordinates from a chart; one pair is shared by the charts of all rows
    // because they are adapter fields.
    float moveX, moveY;
    // ACTION_DOWN coordinates from a chart; ACTION_UP logs moveX - pressX as the horizontal drag
    // distance.
    float pressX, pressY;

    public static boolean isIsClick() {
        return isClick;
    }

    public WaveRecyclerViewAdapter(Context context, OnButtonClickListener<StartTestBean> btnListener) {
        this.mContext = context;
        this.btnListener = btnListener;
    }

    // Stores the given list as the new backing list, then runs the base refresh so every visible
    // row is rebound from it.
    public void  notifyDataSetChanged( ArrayList<StartTestBean> data) {
        this.mDatas=data;
        super.notifyDataSetChanged();
    }
    @Override
    public WaveRecycleViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        // viewType 0 comes only from position 0 (see getItemViewType) and uses wave_item_view;
        // every other position uses wave_item_view_2.
        if(viewType==0)
            return new WaveRecycleViewHolder(LayoutInflater.from(mContext).inflate(R.layout.wave_item_view, parent,false));
        else
            return new WaveRecycleViewHolder(LayoutInflater.from(mContext).inflate(R.layout.wave_item_view_2, parent,false));

    }

    // Binds one record: text labels first, then chart data and Y range, then row-specific styling,
    // then touch and click listeners, and finally the "--" placeholders for an empty first record.
    @Override
    public void onBindViewHolder(final WaveRecycleViewHolder holder, final int position) {
       final LineChart chart= holder.getLineChart();
        final StartTestBean bean = mDatas.get(position);
        // An empty test time shows "--" and hides the detection-time label; any other value is
        // shown and the label is made visible again, which matters because holders are recycled.
        if ("".equals(mDatas.get(position).getTesttime())) {
            holder.getTvStandTime().setText("--");
            holder.getTvDetectionTime().setVisibility(View.GONE);
        } else {
            holder.getTvStandTime().setText(mDatas.get(position).getTesttime());
            holder.getTvDetectionTime().setVisibility(View.VISIBLE);
        }
        // Only status "0" and "1" set text, color and icon; any other status leaves whatever the
        // recycled holder showed before.
        if ("0".equals(bean.getStartstatus())){
            holder.getTvStandStatus().setText(mContext.getString(R.string.start_test_battery_status_2));
            holder.getTvStandStatus().setTextColor(mContext.getResources().getColor(R.color.color_battery_ok));
            holder.getIvStandStatus().setImageResource(R.mipmap.stand_battery_warn);
        }else if ("1".equals(bean.getStartstatus())){
            holder.getTvStandStatus().setText(mContext.getString(R.string.start_test_battery_status_1));
            holder.getTvStandStatus().setTextColor(mContext.getResources().getColor(R.color.color_battery_ok));
            holder.getIvStandStatus().setImageResource(R.mipmap.stand_battery_ok);
        }

        // Old values are cleared so a recycled chart does not keep the previous record's curve.
        if (chart!=null&&chart.getLineData()!=null&&chart.getLineData().getDataSets()!=null) {
            chart.clearValues();
        }
        chart.fitScreen();
        // split takes a regex, so the pipe is escaped. Each piece goes through Float.valueOf, so a
        // piece that is not a number throws NumberFormatException. Example: "3.7|3.9|3.8" gives
        // entries (0,3.7), (1,3.9), (2,3.8), max 3.9, min 3.7.
        String[] split = bean.getBatteryvalue().split("\\|");
        ArrayList<Entry> entries = new ArrayList<>();
        // Starting values of 0 and 1000 are replaced by the first sample only when it lies in that
        // range; if every sample is 0 or below, max stays 0.
        Float max=0.0f;
        Float min=1000f;
        bean.getBatteryinterval();
        // sample interval in ms used for the x axis labels
        int interval= 20;
        for (int i = 0; i < split.length; i++) {
            String s = split[i];
            entries.add(new Entry(i,Float.valueOf(s)));
            if (Float.valueOf(s)>max)
                max=Float.valueOf(s);
           if (Float.valueOf(s)<min){
                min=Float.valueOf(s);
            }
        }
        Float min1=min;
        Float max1=max;
        // Only positive extremes are written back into the bean as strings, so a zero min or max
        // keeps the bean's earlier value.
        if (min1>0)
            bean.setBatterymin(min1+"");
            if (max1>0)
            bean.setBatterymax(max1+"");
        String maxValue = SDcardUtils.getNewString(max1+"");
        String minValue = SDcardUtils.getNewString(min1+"");
        holder.getTvMaxVolotageValue().setText(maxValue);
        // Row 0 with more than one sample shows the last sample, the most recent reading, in the
        // start-time view and the minimum in the min view; with one sample both show "--". Other
        // rows show the minimum in the start-time view.
        if(position==0){ if (split.length>1) {
            String volValue = SDcardUtils.getNewString(split[split.length - 1] + "");
            holder.getTvStartTime().setText(volValue);
            holder.getTvMinVolotageValue().setText(minValue);
        }else {
            holder.getTvMinVolotageValue().setText("--");
            holder.getTvStartTime().setText( "--");
        }}else { holder.getTvStartTime().setText( minValue);}
        DecimalFormat decimalFormat = new DecimalFormat("###0");
        final BigDecimal bigMin = new BigDecimal(min1.toString());
        final BigDecimal bigMax = new BigDecimal(max1.toString());
        // Built from toString so BigDecimal sees the printed decimal rather than the binary float.
        // Rounded to one decimal with HALF_DOWN: min 3.75 becomes 3.7 and max 3.96 becomes 4.0.
        float minScaled = bigMin.setScale(1, BigDecimal.ROUND_HALF_DOWN).floatValue();
        float maxScaled = bigMax.setScale(1, BigDecimal.ROUND_HALF_DOWN).floatValue();
        try {
            decimalFormat.format(min1);
        } catch (Exception e) {
            (min1 + "").replace("\u06f7", "").replace("\u06f1", "");
            Objects.toString(min1);
        }
        // One volt of padding below the minimum: 3.7 gives a lower bound of 2.7.
        Float yMin = minScaled - 1;
        decimalFormat.format(max1);
        // One volt of padding above the maximum: 4.0 gives 5.0. If max stayed 0 this gives exactly
        // 1, which initChart treats as a special case.
        Float yMax = maxScaled + 1;

        // The data set is set on the chart before styling; the label text is never shown because
        // the legend is disabled below.
        LineDataSet set = new LineDataSet(entries,mContext.getResources().getString(R.string.start_voltage));
        LineData data = new LineData(set);
        data.setValueTextColor(Color.BLACK);
        data.setHighlightEnabled(true);
        chart.setData(data);

        // Clamps the padded lower bound so the Y axis never starts below 0, for example when the
        // minimum is under 1 V.
        if (yMin<0){
            yMin=0f;
        }
        // Row 0 is drawn blue with a gradient fill; both branches draw smoothed horizontal-bezier
        // lines without circles or value labels.
        if(position==0){
            initChart(chart,yMax,yMin,split.length,interval);


            set.setColor(mContext.getResources().getColor(R.color.holo_blue));
            set.setLineWidth(1.2f);
            set.setDrawCircles(false);
            set.setCircleRadius(1.7f);
            set.setCircleColor(mContext.getResources().getColor(R.color.line_color));
            set.setDrawCircleHole(false);
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.line_gradient_bg_shape);
            set.setFillDrawable(drawable);
            set.setDrawFilled(true);
            set.setValueTextColor(Color.BLACK);
            set.setDrawValues(false);
            chart.setScaleEnabled(true);
            chart.setDoubleTapToZoomEnabled(false);
            set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
            chart.getLegend().setEnabled(false);
        }else {
            // Other rows get gray line and fill resources and initChart2 axes.
            initChart2(chart,yMax,yMin,split.length,interval);

            set.setColor(mContext.getResources().getColor(R.color.color_dcdcdc));
            set.setLineWidth(1.2f);
            set.setDrawCircles(false);
            set.setCircleRadius(1.7f);
            set.setCircleColor(mContext.getResources().getColor(R.color.color_version_text));
            set.setDrawCircleHole(false);
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.line_gradient_bg_shape2);
            set.setFillDrawable(drawable);
            set.setDrawFilled(true);
            set.setValueTextColor(Color.BLACK);
            set.setDrawValues(false);
            chart.setScaleEnabled(true);
            chart.setDoubleTapToZoomEnabled(false);
            set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
            // This overrides the status color set by the status branch above, so history rows
            // always show gray status text.
            holder.getTvStandStatus().setTextColor( mContext.getResources().getColor(R.color.color_d3d3d3));
            chart.getLegend().setEnabled(false);

        }
        // Asking the parent not to intercept keeps drags on the chart from scrolling the list or
        // swiping the row. Returning false still lets the chart handle the gesture itself.
        holder.getLineChart().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        pressX = event.getX();
                        pressY = event.getY();
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;

                    case MotionEvent.ACTION_MOVE:
                          Log.i("data", "movex=" + moveX + "pressY=" + moveY);
                        moveX = event.getX();
                        moveY = event.getY();

                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        LineChart chart = (LineChart) v;
                        if (chart != null && chart.getMarker() != null) {

                            float xPos =100 ;

                            float yPos =100  ;
                            chart.getMarker().getOffsetForDrawingAtPoint(xPos, yPos);
                        }
                        break;

                    case MotionEvent.ACTION_UP:

                          Log.i("data", "movex=" + (moveX - pressX));
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                }

                return false;
            }
        });
        // Only tracks press state in the static isClick; returning false leaves normal click
        // handling to run.
        holder.getBtnStandTest().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isClick=true;
                        break;

                    case MotionEvent.ACTION_UP:
                        isClick=false;
                        break;
                }
                return false;
            }
        });

        // Only row 0 gets the stop label and a click listener. A click resets the chart zoom, then
        // passes the button to onTestClickWave.
        if (position==0) {
            holder.getBtnStandTest().setText(mContext.getResources().getString(R.string.str_wave_stop));
            holder.getBtnStandTest().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i("data", "enter2222======");
                    chart.fitScreen();

                    btnListener.onTestClickWave(holder.getBtnStandTest());
                }
            });
        }

        // The callback receives itemView while the test button has a gray background and view1 is
        // hidden; both are restored once onShareClick returns.
        holder.getIvShare().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.getBtnStandTest().setBackgroundResource(R.drawable.shape_corner_all_gray);
                holder.getView1().setVisibility(View.INVISIBLE);
                btnListener.onShareClick(holder.itemView, bean);
                holder.getBtnStandTest().setBackgroundResource(R.drawable.charge_test_btn);
                holder.getView1().setVisibility(View.VISIBLE);
            }
        });
        // Uses the position captured at bind time. The removal and full refresh go through
        // WeSwipeProxyAdapter's proxy methods before OnDelete gets the bean; mDatas is not changed
        // in this method.
        holder.getTvDelete().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                proxyNotifyItemRemoved(position);
                proxyNotifyDataSetChanged();
                btnListener.OnDelete(bean);
            }
        });
        holder.getMenuItem().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // A first record whose start time, max, min and interval all parse to 0 and whose status
        // is -1 or -2 has every label set to "--". Each field goes through Double.valueOf, so a
        // non-numeric field throws and a null field throws NullPointerException.
        if (position == 0) {

            if ( mDatas.size() > 0) {
                if(Double.valueOf(mDatas.get(0).getStarttime())==0
                  &&Double.valueOf(mDatas.get(0).getBatterymax())==0
                   &&Double.valueOf(mDatas.get(0).getBatterymin())==0
                    &&Double.valueOf(mDatas.get(0).getBatteryinterval())==0
                    &&(Double.valueOf(mDatas.get(0).getStartstatus())==-1
                        ||Double.valueOf(mDatas.get(0).getStartstatus())==-2))
                { holder.getTvMaxVolotageValue().setText("--");
                    holder.getTvStartTime().setText( "--");
                    holder.getTvStandStatus().setText("--");
                    holder.getTvMinVolotageValue().setText( "--");
                }
            }
        }


    }

    // Sets up row 0's axes. The X axis starts at 0 with a step of one sample, and its labels are
    // seconds from MyXValueFormatter. The Y axis steps by 0.1 between rightMin and rightMax, and a
    // marker view is attached. The position argument here is the sample count.
    private void initChart(final LineChart mChart, Float rightMax, Float rightMin,int position,int interval) {
        mChart.getDescription().setEnabled(false);
        mChart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
               return true;
            }
        });
        mChart.getViewPortHandler().resetZoom(new Matrix());

        int color = Color.rgb(192, 255, 140);
        List<Integer> colors = new ArrayList<>();
        XAxis xAxis = mChart.getXAxis();
        xAxis.setTextColor(Color.BLACK);
           xAxis.setAxisMinimum(0);
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(new MyXValueFormatter(interval));
        xAxis.setAxisLineColor(mContext.getResources().getColor(R.color.line_color));
        xAxis.setAxisLineWidth(1.1f);
        xAxis.setDrawGridLines(false);
        xAxis.setGridColor(mContext.getResources().getColor(R.color.grid_line_color));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setTextColor(Color.BLACK);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGranularity(0.1f);
        xAxis.setGranularity(1f);
        leftAxis.setGridColor(mContext.getResources().getColor(R.color.grid_line_color));
        leftAxis.setAxisLineColor(mContext.getResources().getColor(R.color.line_color));
        leftAxis.setAxisLineWidth(1.1f);
        // rightMax is 1 only when the rounded maximum was 0, for example all samples at or below
        // 0; the axis is then capped at 18 instead of 1.
        if (rightMax==1) { leftAxis.setAxisMaximum(18f);}
        else { leftAxis.setAxisMaximum(rightMax);}
        leftAxis.setAxisMinimum(rightMin);
        leftAxis.setValueFormatter(new MyYValueFormatter());
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);
        mChart.getXAxis().setEnabled(true);
        MyMarkerView mv = new MyMarkerView (mContext);

        // Set the marker to the chart
        mv.setChartView(mChart);
        mChart.setMarker(mv);
        mChart.isDrawMarkersEnabled();

        // if disabled, scaling can be done on x- and y-axis separately
        mChart.setPinchZoom(true);
    }
    // Sets up the same axes and marker as initChart, but with gray axis lines, no custom touch
    // listener and no special case for rightMax equal to 1.
    private void initChart2(final LineChart mChart, Float rightMax, Float rightMin,int position,int interval) {
        mChart.getDescription().setEnabled(false);


        int color = Color.rgb(192, 255, 140);
        XAxis xAxis = mChart.getXAxis();
        xAxis.setTextColor(Color.BLACK);
          xAxis.setAxisMinimum(0);

        xAxis.setValueFormatter(new MyXValueFormatter(interval));
        xAxis.setAxisLineColor(mContext.getResources().getColor(R.color.color_dcdcdc));
        xAxis.setAxisLineWidth(1.1f);
        xAxis.setDrawGridLines(false);
        xAxis.setGridColor(mContext.getResources().getColor(R.color.grid_line_color));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setTextColor(Color.BLACK);
        leftAxis.setDrawGridLines(true);


        leftAxis.setGridColor(mContext.getResources().getColor(R.color.grid_line_color));
        leftAxis.setAxisLineColor(mContext.getResources().getColor(R.color.light_gray));
        leftAxis.setAxisLineWidth(1.1f);
        leftAxis.setAxisMaximum(rightMax);
        leftAxis.setAxisMinimum(rightMin);
        leftAxis.setValueFormatter(new MyYValueFormatter());
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);
        mChart.getXAxis().setEnabled(true);
        MyMarkerView mv = new MyMarkerView (mContext);

        // Set the marker to the chart
        mv.setChartView(mChart);
        mChart.setMarker(mv);
        mChart.isDrawMarkersEnabled();
        leftAxis.setGranularity(0.1f);
        xAxis.setGranularity(1f);

        // if disabled, scaling can be done on x- and y-axis separately
        mChart.setPinchZoom(true);
    }
    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    private OnRecyclerItemClickListener listener;

    public void setOnItemClickListener(OnRecyclerItemClickListener onItemClickListener) {
        this.listener = onItemClickListener;
    }
    // Styles the last lasCount characters with style3 and the rest with style2; lasCount 0 styles
    // the whole text with style2. Example: "3.7V" with 1 gives "3.7" in style2 and "V" in style3.
    // A lasCount larger than the text length gives a negative start, and setSpan throws.
    public SpannableString getSpanString(Context context, String content, int lasCount) {
        SpannableString sp = new SpannableString(content);
        if (lasCount != 0) {
            sp.setSpan(new TextAppearanceSpan(context, R.style.style2), 0, sp.length() - lasCount, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new TextAppearanceSpan(context, R.style.style3), sp.length() - lasCount, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        } else {
            sp.setSpan(new TextAppearanceSpan(context, R.style.style2), 0, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        return sp;
    }
    // Passing null to highlightValues clears every highlighted entry on the chart.
    private void stopHighLight( LineChart mChartCustom){
        mChartCustom.highlightValues(null);

    }

    // Must stay in step with onCreateViewHolder: type 0 selects the first layout, type 1 the
    // second.
    @Override
    public int getItemViewType(int position) {
        // 定义布局类型
        if (position == 0) {
            return 0;
        }
        return 1;
    }
// Inner class; it turns a sample index into elapsed seconds. Example: index 150 with interval 20
// gives 150*20/1000 = 3.0, which is passed through getNewStringFormatXY and suffixed with "s".
class MyXValueFormatter extends  ValueFormatter{

    /**
     * Milliseconds per sample; onBindViewHolder passes 20.
     */
    private   int  interval;
    private DecimalFormat mFormat;

    public MyXValueFormatter( int interval) {
        this.interval=interval;
    }

    @Override
    public String getFormattedValue(float value) {
        mFormat = new DecimalFormat("###,###,###,##0.0");
        value=value*interval/1000;
        return  SDcardUtils.getNewStringFormatXY(  Math.abs( value)+"")+"s";
    }
}
// Labels the Y axis with the absolute value passed through getNewStringFormatXY and suffixed with
// "V".
class MyYValueFormatter extends  ValueFormatter{

    private DecimalFormat mFormat;


    @Override
    public String getFormattedValue(float value) {
        mFormat = new DecimalFormat("###,###,###,##0.0");
        return SDcardUtils.getNewStringFormatXY(    Math.abs(value)+"")+"V";   }
}

}
