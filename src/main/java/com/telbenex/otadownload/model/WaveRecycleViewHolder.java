/*
 * Caches the widgets of a swipeable row that carries a line chart plus start-time, max-value and
 * min-value text: the constructor resolves every view by id once, the getters return those cached
 * views for binding, and the swipe callbacks report menuItem as the sliding content and the delete
 * label's width as the slide distance.
 */
package com.telbenex.otadownload.model;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.we.swipe.helper.WeSwipeHelper;

import com.github.mikephil.charting.charts.LineChart;
import com.telbenex.otadownload.R;

public class WaveRecycleViewHolder extends RecyclerView.ViewHolder implements WeSwipeHelper.SwipeLayoutTypeCallBack{
    private ConstraintLayout menuItem;
    private TextView tvDelete,tvStandTime,tvStandStatus,tvStartTime,tvMaxVolotageValue,tvDetectionTime;
    private TextView tvMinVolotageValue;
    private ImageView ivStandStatus,ivShare;
    private Button btnStandTest;
    private LineChart lineChart;
    private View view1;
    private RelativeLayout relatvielayout;

    public ConstraintLayout getMenuItem() {
        return menuItem;
    }

    public TextView getTvDelete() {
        return tvDelete;
    }

    public TextView getTvStandTime() {
        return tvStandTime;
    }

    public TextView getTvStandStatus() {
        return tvStandStatus;
    }

    public ImageView getIvShare() {
        return ivShare;
    }

    public ImageView getIvStandStatus() {
        return ivStandStatus;
    }

    public Button getBtnStandTest() {
        return btnStandTest;
    }

    public TextView getTvDetectionTime() {
        return tvDetectionTime;
    }

    /**
     * Overwrites the cached detection-time view; every later getTvDetectionTime call returns
     * whatever was passed here, null included.
     */
    public void setTvDetectionTime(TextView tvDetectionTime) {
        this.tvDetectionTime = tvDetectionTime;
    }

    public LineChart getLineChart() {
        return lineChart;
    }

    public View getView1() {
        return view1;
    }

    public TextView getTvMaxVolotageValue() {
        return tvMaxVolotageValue;
    }

    public TextView getTvStartTime() {
        return tvStartTime;
    }

    public TextView getTvMinVolotageValue() {
        return tvMinVolotageValue;
    }

    public RelativeLayout getRelatvielayout() {
        return relatvielayout;
    }

    /**
     * Lookups happen once per holder, not per bind; note that btnStandTest is resolved from
     * btn_start_test and tvMinVolotageValue from tv_min_value, and any id absent from the inflated
     * row leaves its field null.
     */
    public WaveRecycleViewHolder(View itemView) {

        super(itemView);
        menuItem=itemView.findViewById(R.id.menu_item);
        tvDelete=itemView.findViewById(R.id.tv_delete);
        tvStandTime=itemView.findViewById(R.id.tv_stand_time);
        ivShare=itemView.findViewById(R.id.iv_share);
        lineChart=itemView.findViewById(R.id.lineChart);
        tvDetectionTime=itemView.findViewById(R.id.tv_detection_time);
        tvMaxVolotageValue=itemView.findViewById(R.id.tv_maxvolotagevalue);
        tvStartTime=itemView.findViewById(R.id.tv_start_time);
        tvStandStatus=itemView.findViewById(R.id.tv_stand_status);
        ivStandStatus=itemView.findViewById(R.id.iv_stand_status);
        btnStandTest=itemView.findViewById(R.id.btn_start_test);
        view1=itemView.findViewById(R.id.view1);
        relatvielayout=itemView.findViewById(R.id.relatvielayout);
        tvMinVolotageValue=itemView.findViewById(R.id.tv_min_value);
    }

    /**
     * Measured width of tvDelete in pixels, read fresh on each call; it is 0 until the row is laid
     * out, so a 100 px label lets the row slide 100 px.
     */
    @Override
    public float getSwipeWidth() {
        return tvDelete.getWidth();
    }

    /**
     * Gives the helper menuItem as the layout to translate on swipe.
     */
    @Override
    public View needSwipeLayout() {
        return menuItem;
    }

    /**
     * Returns menuItem again, so the on-screen view is the same layout that slides.
     */
    @Override
    public View onScreenView() {
        return menuItem;
    }
}
