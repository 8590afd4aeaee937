/*
 * Binds a list of StartTestBean records to RecyclerView rows, each showing a line chart of
 * voltages stored as a pipe-separated string, plus status, time and min/max text. onBindViewHolder
 * parses the voltages into chart entries and pads the y-range by one on each side. It then styles
 * the chart through initChart for the first row or initChart2 for the rest. The two nested
 * formatters turn x and y axis values into labels ending in "s" and "V". Row buttons pass test,
 * share and delete actions to the OnButtonClickListener given at construction, and deletions are
 * reported through the WeSwipeProxyAdapter proxy notify methods.
 */
package com.telbenex.otadownload.adapter;

import android.content.Context;
import android.graphics.Color;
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
import com.telbenex.otadownload.model.StartRecycleViewHolder;
import com.telbenex.otadownload.view.MyMarkerView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Row 0 uses its own layout and a highlighted chart style, while every later row shares a second
 * layout and a grey style.
 */
public class StartRecyclerViewAdapter extends WeSwipeProxyAdapter<StartRecycleViewHolder> {
    /**
     * Replaced as a whole by notifyDataSetChanged(List); getItemCount and every bind read it, so
     * it must not be null.
     */
    public List<StartTestBean> mDatas = new ArrayList<>();
    private Context mContext;
    private OnRecyclerItemClickListener listener;
    private OnButtonClickListener<StartTestBean> btnListener;

    /**
     * The context supplies inflaters, strings, colors and drawables; the listener receives every
     * button callback and is called without a null check.
     */
    public StartRecyclerViewAdapter(Context context, OnButtonClickListener<StartTestBean> listener) {
        this.mContext = context;
        this.btnListener = listener;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes to that list show up on
     * the next bind; the super call then redraws all rows.
     */
    public void notifyDataSetChanged(List<StartTestBean> beanList) {
        mDatas = beanList;
        super.notifyDataSetChanged();

    }

    /**
     * viewType comes from getItemViewType: 0 inflates start_item_view, anything else
     * start_item_view_2, and both are wrapped in the same holder type.
     */
    @Override
    public StartRecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //第一个item 布局不一样
        if (viewType == 0) {
            return new StartRecycleViewHolder(LayoutInflater.from(mContext).inflate(R.layout.start_item_view, parent, false));
        } else {
            return new StartRecycleViewHolder(LayoutInflater.from(mContext).inflate(R.layout.start_item_view_2, parent, false));
        }
    }
    /**
     * Only position 0 gets type 0, so the first record is the one that binds with the first layout
     * and chart style.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }


    @Override
    public void onBindViewHolder(StartRecycleViewHolder holder, final int position) {
        // Bind order matters: later steps override earlier ones, such as the grey status color for
        // rows after the first and the "--" placeholders for an all-zero first record at the end.
        final StartTestBean testBean = mDatas.get(position);
        //检测时间可能为空，为空时隐藏检测时间
        if ("".equals(mDatas.get(position).getTesttime())) {
            holder.getTvStandTime().setText("--");
            holder.getTvDetectionTime().setVisibility(View.GONE);
        } else {
            holder.getTvStandTime().setText(mDatas.get(position).getTesttime());
            holder.getTvDetectionTime().setVisibility(View.VISIBLE);
        }
        // Only statuses "0" and "1" are handled; any other value leaves the text, color and icon
        // from whatever this recycled holder showed before.
        if ("0".equals(testBean.getStartstatus())) {
            holder.getTvStandStatus().setText(mContext.getString(R.string.start_test_battery_status_2));
            holder.getTvStandStatus().setTextColor(mContext.getResources().getColor(R.color.color_battery_ok));
            holder.getIvStandStatus().setImageResource(R.mipmap.stand_battery_warn);
        } else if ("1".equals(testBean.getStartstatus())) {
            holder.getTvStandStatus().setText(mContext.getString(R.string.start_test_battery_status_1));
            holder.getTvStandStatus().setTextColor(mContext.getResources().getColor(R.color.color_battery_ok));
            holder.getIvStandStatus().setImageResource(R.mipmap.stand_battery_ok);
        }
        LineChart chart = holder.getLineChart();
        // A recycled holder's chart may still hold the previous row's data, and clearing it first
        // keeps old points from mixing with the new set.
        if (chart != null && chart.getLineData() != null && chart.getLineData().getDataSets() != null) {
            chart.clearValues();
        }
        // Splits on a literal pipe, escaped because split takes a regex; "3.7|3.9|3.8" gives three
        // pieces, and each piece must parse as a float or Float.valueOf throws and the bind fails.
        String[] floatlistY = testBean.getBatteryvalue().split("\\|");//电压值
        //lines
        ArrayList<Entry> lines = new ArrayList<>();
        String value = "";
        Float max = 0f;
        Float min = 1000f;
        // Each piece becomes an Entry with its index as x, while the running max and min start
        // from 0 and 1000. For "3.7|3.9|3.8" that gives entries (0,3.7), (1,3.9) and (2,3.8), with
        // max 3.9 and min 3.7. Values all below 0 would leave max at 0, and values all above 1000
        // would leave min at 1000.
        for (int i = 0; i < floatlistY.length; i++) {
            value = floatlistY[i];
            lines.add(new Entry(Float.valueOf(i), Float.valueOf(value)));
            if (Float.valueOf(value) > max) {
                max = Float.valueOf(value);
            }
            if (Float.valueOf(value) < min) {
                min = Float.valueOf(value);
            }
        }

        DecimalFormat decimalFormat = new DecimalFormat("###0");
        //保留一位小数
        BigDecimal b = new BigDecimal(min.toString());
        // This rounds to one decimal with HALF_DOWN, so an exact tie goes down. For example, a min
        // of 3.75 becomes 3.7, and the "- 1" below then lowers it to 2.7 for the axis. Building
        // from the float's string rather than the float keeps the decimal digits as printed.
        float min1 = b.setScale(1, BigDecimal.ROUND_HALF_DOWN).floatValue();
        // Uses the same one-decimal rounding as the minimum; a max of 3.9 stays 3.9 and becomes
        // 4.9 after the + 1 below, so the example's axis spans 2.7 to 4.9.
        BigDecimal b2 = new BigDecimal(max.toString());
        float max1 = b2.setScale(1, BigDecimal.ROUND_HALF_DOWN).floatValue();

        try {
            String yyy = decimalFormat.format(min);
        } catch (Exception e) {
            String aa = min + "";
            //去掉扩展阿拉伯数字字符
            aa = aa.replace("۷", "").replace("۱", "");
        }
        //防止显示不全，最小值-1，最大值+1
        min1 = Float.valueOf(min1) - 1;
        String maxString = decimalFormat.format(max);
        max1 = Float.valueOf(max1) + 1;

        //创建一个数据集,并给它一个类型
        LineDataSet set1 = new LineDataSet(lines, mContext.getResources().getString(R.string.start_voltage));
        // The data is handed to the chart before set1 is styled below; the styling still takes
        // effect because the LineData holds this same set1 object.
        final LineData data = new LineData(set1);
        //值颜色为黑色
        data.setValueTextColor(Color.BLACK);
        data.setHighlightEnabled(true);
        chart.setData(data);
        // Both branches pass 20 as the x interval, so MyXValueFormatter labels x index i from
        // i*20/1000.
        if (position == 0) {
            initChart(chart, max1, min1, floatlistY.length, 20);
            set1.setColor(mContext.getResources().getColor(R.color.holo_blue));
            set1.setLineWidth(1.2f);// 线宽
            set1.setDrawCircles(false);
            set1.setCircleRadius(1.7f);
            set1.setCircleColor(mContext.getResources().getColor(R.color.line_color));
            set1.setDrawCircleHole(false);
            set1.setFillDrawable(mContext.getResources().getDrawable(R.drawable.line_gradient_bg_shape));
            set1.setDrawFilled(true);
            set1.setValueTextColor(Color.BLACK);
            set1.setDrawValues(false);//是否在点上绘制Value
            chart.setScaleEnabled(true);//设置是否可以缩放
            chart.setDoubleTapToZoomEnabled(false);
            set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);//线模型
            chart.setPinchZoom(true);//设置x轴和y轴能否同时缩放。默认是否
            chart.getLegend().setEnabled(false);//不显示比例图标
        } else {
            initChart2(chart, max1, min1, floatlistY.length, 20);
            set1.setColor(mContext.getResources().getColor(R.color.color_dcdcdc));
            set1.setLineWidth(1.2f);// 线宽
            set1.setDrawCircles(false);
            set1.setCircleRadius(1.7f);
            set1.setCircleColor(mContext.getResources().getColor(R.color.color_version_text));
            set1.setDrawCircleHole(false);
            set1.setFillDrawable(mContext.getResources().getDrawable(R.drawable.line_gradient_bg_shape2));
            set1.setDrawFilled(true);
            set1.setValueTextColor(Color.BLACK);
            set1.setDrawValues(false);//是否在点上绘制Value
            chart.setScaleEnabled(true);//设置是否可以缩放
            chart.setDoubleTapToZoomEnabled(false);
            set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);//线模型
            // Rows after the first show the status in grey, overriding the color set for status "0"
            // or "1".
            holder.getTvStandStatus().setTextColor(mContext.getResources().getColor(R.color.color_d3d3d3));
            chart.setPinchZoom(true);//设置x轴和y轴能否同时缩放。默认是否
            chart.getLegend().setEnabled(false);//不显示比例图标
        }


        // The max and min labels come from the bean's stored batterymax and batterymin strings,
        // not from the values computed from the chart data above.
        holder.getTvMaxVolotageValue().setText(SDcardUtils.getNewString(testBean.getBatterymax()));
        holder.getTvMinVolotageValue().setText(SDcardUtils.getNewString(testBean.getBatterymin()));
        holder.getTvStartTime().setText(testBean.getStarttime());
        // The coordinates go into adapter fields shared by all rows, so they reflect only the most
        // recent gesture on any chart.
        holder.getLineChart().setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        pressX = event.getX();
                        pressY = event.getY();
                        // This keeps the parent list and swipe layout from taking the gesture, so
                        // drags go to the chart. Returning false at the end still lets the chart
                        // process the event itself.
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;

                    case MotionEvent.ACTION_MOVE:
                        Log.i("data", "movex=" + moveX + "pressY=" + moveY);
                        moveX = event.getX();
                        moveY = event.getY();
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        v.getParent().requestDisallowInterceptTouchEvent(true);

                        ((LineChart) v).getMarker().getOffsetForDrawingAtPoint(100, 100);
                        break;

                    case MotionEvent.ACTION_UP:
                        Log.i("data", "movex=" + (moveX - pressX));
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                }
                return false;
            }

        });
        // The test button passes no row data, so the same callback fires from any row.
        holder.getBtnStandTest().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnListener.onTestClick();
            }
        });
        holder.getIvShare().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //分享时临时切换按钮背景并隐藏view1，分享后恢复
                holder.getBtnStandTest().setBackgroundResource(R.drawable.shape_corner_all_gray);
                holder.getView1().setVisibility(View.INVISIBLE);
                // The grey button and hidden view1 are undone as soon as onShareClick returns, so
                // the callback must capture holder.itemView before returning to get the altered
                // look.
                btnListener.onShareClick(holder.itemView, testBean);

                holder.getBtnStandTest().setBackgroundResource(R.drawable.charge_test_btn);
                holder.getView1().setVisibility(View.VISIBLE);
            }
        });
        holder.getTvDelete().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time is reported to the swipe proxy as removed,
                // then the whole list is refreshed, and only then is the listener told which bean
                // to delete; mDatas is not modified here.
                proxyNotifyItemRemoved(position);
                proxyNotifyDataSetChanged();
                btnListener.OnDelete(testBean);
            }
        });
        holder.getMenuItem().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        //首项为空数据时显示--
        if (position == 0) {
            if (mDatas.size() > 0) {
                // Each field is parsed with Double.valueOf, so a non-numeric field throws. When
                // start time, max, min and interval are all 0 and the count is 1, the first record
                // counts as empty and its labels show "--", replacing text set earlier in this
                // bind.
                if (Double.valueOf(mDatas.get(0).getStarttime()) == 0 && Double.valueOf(mDatas.get(0).getBatterymax()) == 0 && Double.valueOf(mDatas.get(0).getBatterymin()) == 0 && Double.valueOf(mDatas.get(0).getBatteryinterval()) == 0 && Double.valueOf(mDatas.get(0).getBatterycount()) == 1) {
                    holder.getTvMaxVolotageValue().setText("--");
                    holder.getTvStartTime().setText("--");
                    holder.getTvStandStatus().setText("--");
                    holder.getTvMinVolotageValue().setText("--");
                }
            }
        }
    }


    /**
     * Styles the first row's chart. The x axis runs from 0 to length+5, so 3 values give an axis
     * of 0 to 8 with the last point at 2. The y axis runs from minvalue to maxvalue, both axis
     * lines use line_color, and a MyMarkerView marker is bound to the chart.
     */
    private void initChart(LineChart chart, Float maxvalue, Float minvalue, int length, int intinter) {
        //不显示描述文本
        chart.getDescription().setEnabled(false);
        chart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        int color = Color.rgb(192, 255, 140);

        /***************************设置X轴****************************/
        XAxis xAxis = chart.getXAxis();
        //设置X轴文字颜色
        xAxis.setTextColor(Color.BLACK);
        //设置X轴的值（最小值、最大值）
        xAxis.setAxisMinimum(0);//最小值
        xAxis.setAxisMaximum(length + 5);//最大值
        xAxis.setValueFormatter(new MyXValueFormatter(intinter));
        //设置X轴的尺寸样式
        xAxis.setAxisLineColor(mContext.getResources().getColor(R.color.line_color));
        xAxis.setAxisLineWidth(1.1f);
        //不显示网格线
        xAxis.setDrawGridLines(false);
        //设置网格线颜色
        xAxis.setGridColor(mContext.getResources().getColor(R.color.grid_line_color));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); //设置X轴的位置在底部

        /***************************设置Y轴****************************/
        //其中的一部分设置和X轴设置是类似的
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setTextColor(Color.BLACK);//设置Y轴字体颜色
        leftAxis.setDrawGridLines(true);//设置是否绘制网格线
        leftAxis.setGridColor(mContext.getResources().getColor(R.color.grid_line_color));//网格线颜色
        leftAxis.setAxisLineColor(mContext.getResources().getColor(R.color.line_color));//Y轴的样式
        leftAxis.setAxisLineWidth(1.1f);//Y轴的宽度
        // max1 is 1 only when the rounded maximum was 0 before the "+ 1" in onBindViewHolder. An
        // all-zero series would otherwise get a 0 to 1 axis, so it is stretched to 18.
        if (maxvalue == 1) {
            maxvalue = 18f;
        }
        // Set after the 1-to-18 stretch, so in every other case the padded value from
        // onBindViewHolder is used as passed.
        leftAxis.setAxisMaximum(maxvalue);
        leftAxis.setAxisMinimum(minvalue);

        leftAxis.setValueFormatter(new MyYValueFormatter());

        //不显示y轴右边的值
        chart.getAxisRight().setEnabled(false);
        chart.getXAxis().setEnabled(true); //设置真实的x轴值

        MyMarkerView mv = new MyMarkerView(mContext);
        mv.setChartView(chart); // For bounds control
        chart.setMarker(mv); // Set the marker to the chart

        chart.isDrawMarkersEnabled();
    }

    /**
     * Turns an x index into a seconds label by multiplying it by interval and dividing by 1000.
     * With interval 20, index 50 gives 50*20/1000 = 1.0, whose string "1.0" goes through
     * SDcardUtils.getNewStringFormatXY and gets "s" appended. Math.abs drops the sign of any
     * negative x.
     */
    class MyXValueFormatter extends ValueFormatter {

        private DecimalFormat mFormat;
        int interval;

        public MyXValueFormatter(int interval) {
            this.interval = interval;
        }

        @Override
        public String getFormattedValue(float value) {
            mFormat = new DecimalFormat("###,###,###,##0.0");
            String um = Math.abs(value * interval / 1000) + "";
            String newsShowText = SDcardUtils.getNewStringFormatXY(um);
            return newsShowText + "s";
        }
    }

    /**
     * Labels y values as voltages: the absolute value as a string, such as 3.7f becoming "3.7", is
     * passed through getNewStringFormatXY and then gets "V" appended.
     */
    class MyYValueFormatter extends ValueFormatter {

        private DecimalFormat mFormat;

        @Override
        public String getFormattedValue(float value) {
            mFormat = new DecimalFormat("###,###,###,##0.0");

            String um = Math.abs(value) + "";
            String newsShowText = SDcardUtils.getNewStringFormatXY(um);
            return newsShowText + "V";
        }
    }


    /**
     * 非首项的图表设置
     */
    private void initChart2(LineChart chart, Float maxvalue, Float minvalue, int length, int intinter) {
        //不显示描述文本
        chart.getDescription().setEnabled(false);
        int color = Color.rgb(192, 255, 140);
        List<String> x = new ArrayList<>();
        /***************************设置X轴****************************/
        XAxis xAxis = chart.getXAxis();
        //设置X轴文字颜色
        xAxis.setTextColor(Color.BLACK);
        //设置X轴的值（最小值、最大值）
        xAxis.setAxisMinimum(0);//最小值
        xAxis.setAxisMaximum(length + 5);//最大值
        xAxis.setValueFormatter(new MyXValueFormatter(intinter));

        //设置X轴的尺寸样式
        xAxis.setAxisLineColor(mContext.getResources().getColor(R.color.color_dcdcdc));
        xAxis.setAxisLineWidth(1.1f);
        //不显示网格线
        xAxis.setDrawGridLines(false);
        //设置网格线颜色
        xAxis.setGridColor(mContext.getResources().getColor(R.color.grid_line_color));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); //设置X轴的位置在底部

        /***************************设置Y轴****************************/
        //其中的一部分设置和X轴设置是类似的
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setTextColor(Color.BLACK);//设置Y轴字体颜色
        leftAxis.setDrawGridLines(true);//设置是否绘制网格线
        leftAxis.setGridColor(mContext.getResources().getColor(R.color.grid_line_color));//网格线颜色
        leftAxis.setAxisLineColor(mContext.getResources().getColor(R.color.light_gray));//Y轴的样式
        leftAxis.setAxisLineWidth(1.1f);//Y轴的宽度
        // Unlike initChart, there is no stretch for a maximum of 1, so an all-zero series gets
        // min1 0-1 and max1 0+1 and a y axis from -1 to 1.
        leftAxis.setAxisMaximum(maxvalue);
        leftAxis.setAxisMinimum(minvalue);
        leftAxis.setValueFormatter(new MyYValueFormatter());

        //不显示y轴右边的值
        chart.getAxisRight().setEnabled(false);
        chart.getXAxis().setEnabled(true); //设置真实的x轴值

        MyMarkerView mv = new MyMarkerView(mContext);
        mv.setChartView(chart); // For bounds control
        chart.setMarker(mv); // Set the marker to the chart

        chart.isDrawMarkersEnabled();
    }

    /**
     * 设置字体的样式
     *
     * @param lastindex 最后多少个字体的大小不一样，分两段设置  0：走全段的设置
     */
    public SpannableString getSpanString(Context context, String str, int lastindex) {
        //设置字体效果
        SpannableString spanString = new SpannableString(str);
        // lastindex counts characters from the end that take style3, while the rest take style2.
        // For example, "12.5V" with lastindex 1 puts style2 on "12.5" and style3 on "V". It must
        // lie between 0 and the string length, or setSpan gets an out-of-range start.
        if (lastindex != 0) {
            spanString.setSpan(new TextAppearanceSpan(context, R.style.style2), 0, spanString.length() - (lastindex), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(new TextAppearanceSpan(context, R.style.style3), spanString.length() - (lastindex), spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spanString.setSpan(new TextAppearanceSpan(context, R.style.style2), 0, spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spanString;
    }

    /**
     * Reads the list stored by notifyDataSetChanged(List); before that call it is the empty list
     * created with the adapter, so the count is 0.
     */
    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public void setOnItemClickListener(OnRecyclerItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Written by every row's chart touch listener, so ACTION_UP logs the difference between the
     * latest press and move on any chart.
     */
    float pressX, moveX, pressY, moveY;


    /**
     * Passing null clears any highlighted point on the given chart.
     */
    private void stopHighLight(LineChart mChartCustom) {
        mChartCustom.highlightValues(null);
    }
}
