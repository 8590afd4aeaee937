/*
 * Caches the widgets of one result row that has no swipe support: the constructor finds each view
 * by id once, and each getter returns that same instance every time, so binding code avoids
 * repeated tree searches on recycled rows.
 */
package com.telbenex.otadownload.model;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telbenex.otadownload.R;
import com.white.progressview.CircleProgressView;

public class StandRecycleViewHolder extends RecyclerView.ViewHolder{
    private TextView tvStandTime,tvStandStatus,textviewCca,textviewVoltage,textviewResistance,textviewElectricity;
    private CircleProgressView circleProgressNormal;
    /**
     * Both fields are typed Button, so the row layout must declare btn_stand_share and
     * btn_stand_test as a Button or a subclass, or the assignment throws ClassCastException when
     * the holder is built.
     */
    private Button btnStandShare,btnStandTest;
    private ImageView ivStandStatus;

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

    public Button getBtnStandShare() {
        return btnStandShare;
    }

    public ImageView getIvStandStatus() {
        return ivStandStatus;
    }

    /**
     * Runs once per created row, not per bind; an id that is not in the inflated layout leaves its
     * field, and so its getter, null.
     */
    public StandRecycleViewHolder(View itemView) {

        super(itemView);
        tvStandTime=itemView.findViewById(R.id.tv_stand_time);

        tvStandStatus=itemView.findViewById(R.id.tv_stand_status);
        circleProgressNormal=itemView.findViewById(R.id.circle_progress_normal);

        textviewCca=itemView.findViewById(R.id.textview_cca);
        textviewVoltage=itemView.findViewById(R.id.textview_voltage);

        textviewResistance=itemView.findViewById(R.id.textview_resistance);
        textviewElectricity=itemView.findViewById(R.id.textview_electricity);

        ivStandStatus=itemView.findViewById(R.id.iv_stand_status);
        btnStandTest=itemView.findViewById(R.id.btn_stand_test);
        btnStandShare=itemView.findViewById(R.id.btn_stand_share);
    }
}
