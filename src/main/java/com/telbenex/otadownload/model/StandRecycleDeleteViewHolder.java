/*
 * Binds one swipe-to-delete result row: the constructor resolves every widget by id from the
 * inflated row, the getters hand them to whoever fills the row, and the three WeSwipeHelper
 * callbacks tell the swipe helper which view slides and how far. menuItem is both the layout that
 * moves and the part shown on screen, and the slide distance is the delete label's current width.
 */
package com.telbenex.otadownload.model;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.we.swipe.helper.WeSwipeHelper;

import com.telbenex.otadownload.R;
import com.white.progressview.CircleProgressView;

public class StandRecycleDeleteViewHolder extends RecyclerView.ViewHolder implements WeSwipeHelper.SwipeLayoutTypeCallBack {
    private ConstraintLayout menuItem;
    private TextView tvDelete,tvStandTime,tvStandStatus,textviewCca,textviewVoltage,textviewResistance,textviewElectricity;
    private CircleProgressView circleProgressNormal;
    private Button btnStandTest;
    private ImageView btnStandShare,ivStandStatus,ivShare;
    private View view1;
    private TextView tv_temp_cca;
    /**
     * Package-private, unlike the other fields, so classes in this package can read it directly as
     * well as through getTvDetectionTime.
     */
    TextView tvDetectionTime;

    public TextView getTvStandTime() {
        return tvStandTime;
    }

    public TextView getTvStandStatus() {
        return tvStandStatus;
    }

    public TextView getTextviewCca() {
        return textviewCca;
    }

    public TextView getTextviewVoltage() {
        return textviewVoltage;
    }

    public TextView getTextviewResistance() {
        return textviewResistance;
    }

    public TextView getTextviewElectricity() {
        return textviewElectricity;
    }

    public CircleProgressView getCircleProgressNormal() {
        return circleProgressNormal;
    }

    public Button getBtnStandTest() {
        return btnStandTest;
    }

    public ImageView getBtnStandShare() {
        return btnStandShare;
    }

    public ImageView getIvStandStatus() {
        return ivStandStatus;
    }

    public TextView getTvDelete() {
        return tvDelete;
    }

    public ImageView getIvShare() {
        return ivShare;
    }

    public ConstraintLayout getMenuItem() {
        return menuItem;
    }

    public View getView1() {
        return view1;
    }

    public TextView getTvDetectionTime() {
        return tvDetectionTime;
    }

    public TextView getTv_temp_cca() {
        return tv_temp_cca;
    }

    /**
     * All lookups run once here, against itemView's own subtree; an id missing from the row layout
     * leaves its field null.
     */
    public StandRecycleDeleteViewHolder(View itemView) {
        super(itemView);
        menuItem=itemView.findViewById(R.id.menu_item);
        tvDelete=itemView.findViewById(R.id.tv_delete);
        tvStandTime=itemView.findViewById(R.id.tv_stand_time);

        tvStandStatus=itemView.findViewById(R.id.tv_stand_status);
        circleProgressNormal=itemView.findViewById(R.id.circle_progress_normal);

        textviewCca=itemView.findViewById(R.id.textview_cca);
        textviewVoltage=itemView.findViewById(R.id.textview_voltage);

        textviewResistance=itemView.findViewById(R.id.textview_resistance);
        textviewElectricity=itemView.findViewById(R.id.textview_electricity);

        ivStandStatus=itemView.findViewById(R.id.iv_stand_status);
        btnStandTest=itemView.findViewById(R.id.btn_stand_test);
        btnStandShare= itemView.findViewById(R.id.iv_share);
        tvDetectionTime=itemView.findViewById(R.id.tv_detection_time);
        ivShare=itemView.findViewById(R.id.iv_share);
        view1=itemView.findViewById(R.id.view1);
        tv_temp_cca=itemView.findViewById(R.id.tv_temp_cca);
    }

    /**
     * Returns tvDelete's measured width in pixels, so it is 0 until the row has been laid out; a
     * delete label 120 px wide lets the row slide 120 px.
     */
    @Override
    public float getSwipeWidth() {
        return tvDelete.getWidth();
    }

    /**
     * Names menuItem as the view the helper moves when the row is swiped.
     */
    @Override
    public View needSwipeLayout() {
        return menuItem;
    }

    /**
     * Also returns menuItem, so the swiped layout and the on-screen part are the same view.
     */
    @Override
    public View onScreenView() {
        return menuItem;
    }
}
