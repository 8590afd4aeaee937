/*
 * Shows a battery test result as a picture and a text summary, and lets the user share either one.
 * onCreate sets the layout, then has ARouter fill the fields from the Intent extras before
 * initView binds the views and initData fills them, so the injected values exist before anything
 * reads them. initData decodes the picture bytes, then writes a title and summary for each
 * non-null test bean in the order standard, quick, charge, start; when several are present, the
 * last one written is what the screen shows. The two buttons pass the bitmap, or the shown title
 * and summary text, to CommonUtils for sharing.
 */
package com.telbenex.otadownload.activitys;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.telbenex.otadownload.CommonUtils;
import com.telbenex.otadownload.ConstAct;
import com.telbenex.otadownload.R;
import com.telbenex.otadownload.bean.ChargeTestBean;
import com.telbenex.otadownload.bean.QuickTestBean;
import com.telbenex.otadownload.bean.StandTestBean;
import com.telbenex.otadownload.bean.StartTestBean;
import com.telbenex.otadownload.common.HiBaseActivity;

import org.devio.hi.library.util.HiRes;
import org.devio.hi.ui.title.HiNavigationBar;

/**
 * Registered with ARouter under ConstAct.SHAREACTIVITY; callers navigate to that path and supply
 * the extras that ShareActivity$$ARouter$$Autowired reads.
 */
@Route(path = ConstAct.SHAREACTIVITY)
public class ShareActivity extends HiBaseActivity implements View.OnClickListener{

    ImageView iv_show;
    TextView tvTitle;
    TextView tvValue;

    Button btnSharePicture;
    Button btnShareText;

    Bitmap bitmap;

    /**
     * These fields are package-private because ShareActivity$$ARouter$$Autowired assigns them
     * directly, and each is null when its extra is missing. filepath holds the encoded image bytes
     * from the "sharebitmap" extra, which initData decodes.
     */
    byte[] filepath;
    String navtitile;
    StandTestBean standTestBean;
    QuickTestBean quickTestBean;
    ChargeTestBean chargeTestBean;
    StartTestBean startTestBean;
    /**
     * Declared native, so a library that provides it must be loaded before any call; otherwise the
     * call throws UnsatisfiedLinkError.
     */
    public static native String calc_result(String rlt);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // Dispatches to ShareActivity$$ARouter$$Autowired.inject, and must come before initData,
        // which reads the injected fields.
        ARouter.getInstance().inject(this);

        // initView must run first because initData writes into the views it looks up.
        initView();
        initData();
    }

    private void initView() {
        HiNavigationBar navigationBar = findViewById(R.id.nav_title_bar);
        navigationBar.setBackgroundColor(HiRes.INSTANCE.getColor(R.color.white));
        navigationBar.setTitle(getString(R.string.stand_share_item));
        navigationBar.setTitleColor(HiRes.INSTANCE.getColor(R.color.black));

        Drawable drawable =  getResources().getDrawable(R.mipmap.nav_back);
        // The back image in the left slot closes this screen.
        navigationBar.addLeftImageView(drawable,R.id.nav_bar_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_show = findViewById(R.id.iv_share_show);
        tvTitle = findViewById(R.id.tv_title);
        tvValue = findViewById(R.id.tv_value);

        btnSharePicture = findViewById(R.id.btn_share_picture);
        btnShareText = findViewById(R.id.btn_share_text);

        // Both buttons use this activity as their listener, and onClick tells them apart by view
        // id.
        btnSharePicture.setOnClickListener(this);
        btnShareText.setOnClickListener(this);
    }

    public void initData() {
        // With a null filepath the bitmap is null, so the image view is left without a picture and
        // the picture share button later passes that null bitmap on.
        bitmap = getPicFromBytes(filepath, null);
        iv_show.setImageBitmap(bitmap);

        // status text is shared between the sections and keeps its last value when no status matches
        String statusText = "";
        // A standard test bean sets the title and a seven-line summary.
        if(standTestBean!=null){
            tvTitle.setText("[" + getString(R.string.if_standard_test) + "]");
            statusText = "";
            // Integer.valueOf throws NumberFormatException on a null or non-numeric status; values
            // outside 1 to 6 leave statusText empty.
            if (Integer.valueOf(standTestBean.getBatterystatus()) == 1) {
                statusText = getString(R.string.stand_test_battery_status_1);
            } else if (Integer.valueOf(standTestBean.getBatterystatus()) == 2) {
                statusText = getString(R.string.stand_test_battery_status_2);
            } else if (Integer.valueOf(standTestBean.getBatterystatus()) == 3) {
                statusText = getString(R.string.stand_test_battery_status_3);
            } else if (Integer.valueOf(standTestBean.getBatterystatus()) == 4) {
                statusText = getString(R.string.stand_test_battery_status_4);
            } else if (Integer.valueOf(standTestBean.getBatterystatus()) == 5) {
                statusText = getString(R.string.stand_test_battery_status_5);
            } else if (Integer.valueOf(standTestBean.getBatterystatus()) == 6) {
                statusText = getString(R.string.stand_test_battery_status_6);
            }

            String ccastring="CCA";

            // The CCA line's label comes from the second "/" segment of navtitile: "SAE/EN" gives
            // "EN", while a title with no "/" keeps "CCA". navtitile must be non-null here, since
            // split is called on it.
            String []ccas=navtitile.split("/");
            if(ccas.length>1){
                ccastring=ccas[1] ;
            }
            // Each line is a label, a colon and a value, with a unit appended where there is one;
            // a voltage of 12.6 becomes "12.6V" and a resistance of 5 becomes "5mΩ".
            String summary = getString(R.string.stand_share_1) + ":" + navtitile + "\n" +
                    getString(R.string.stand_share_2) + ":" + standTestBean.getBaifenprogress() + "%" + "\n" +
                    ccastring + ":" + standTestBean.getCcavalue() + "\n" +
                    getString(R.string.stand_share_4) + ":" + standTestBean.getBatteryvoltage() + "V" + "\n" +
                    getString(R.string.stand_share_5) + ":" + standTestBean.getBatteryinternalresistance() + "mΩ" + "\n" +
                    getString(R.string.stand_share_6) + ":" + standTestBean.getBatteryelectriccharge() + "%" + "\n" +
                    getString(R.string.stand_share_7) + ":" + statusText;
            tvValue.setText(summary);
        }
        // When both the standard and quick beans are present, this section overwrites the title
        // and summary written above.
        if(quickTestBean!=null){
            tvTitle.setText("[" + getString(R.string.if_fast_test) + "]");
            // statusText is not reset here, so an unmatched status keeps the standard section's
            // text when both beans are present.
            if (Integer.valueOf(quickTestBean.getBatterystatus()) == 1) {
                statusText = getString(R.string.stand_test_battery_status_1);
            } else if (Integer.valueOf(quickTestBean.getBatterystatus()) == 2) {
                statusText = getString(R.string.stand_test_battery_status_2);
            } else if (Integer.valueOf(quickTestBean.getBatterystatus()) == 3) {
                statusText = getString(R.string.stand_test_battery_status_3);
            } else if (Integer.valueOf(quickTestBean.getBatterystatus()) == 4) {
                statusText = getString(R.string.stand_test_battery_status_4);
            } else if (Integer.valueOf(quickTestBean.getBatterystatus()) == 5) {
                statusText = getString(R.string.stand_test_battery_status_5);
            } else if (Integer.valueOf(quickTestBean.getBatterystatus()) == 6) {
                statusText = getString(R.string.stand_test_battery_status_6);
            }
            // Same label rule as the standard section: the second "/" segment of navtitile, or
            // "CCA" if there is none.
            String ccastring="CCA";
            String []ccas=navtitile.split("/");
            if(ccas.length>1){
                ccastring=ccas[1];
            }
            String summary = getString(R.string.stand_share_1) + ":" + navtitile + "\n" +
                    getString(R.string.stand_share_2) + ":" + quickTestBean.getBaifenprogress() + "%" + "\n" +
                    ccastring + ":" + quickTestBean.getCcavalue() +"\n" +
                    getString(R.string.stand_share_4) + ":" + quickTestBean.getBatteryvoltage() + "V" + "\n" +
                    getString(R.string.stand_share_5) + ":" + quickTestBean.getBatteryinternalresistance() + "mΩ" + "\n" +
                    getString(R.string.stand_share_6) + ":" + quickTestBean.getBatteryelectriccharge() + "%" + "\n" +
                    getString(R.string.stand_share_7) + ":" + statusText;
            tvValue.setText(summary);
        }
        // Charge status "0", "1" and "2" pick the three result strings. equals is called on the
        // literal, so a null or other status keeps the earlier statusText.
        if(chargeTestBean!=null){
            tvTitle.setText("[" + getString(R.string.if_charging) + "]");
            if("0".equals(chargeTestBean.getChargeStatus())){
                statusText=getString(R.string.charge_test_battery_status_1);
            }else if("1".equals(chargeTestBean.getChargeStatus())){
                statusText=getString(R.string.charge_test_battery_status_2);
            }else if("2".equals(chargeTestBean.getChargeStatus())){
                statusText=getString(R.string.charge_test_battery_status_3);
            }
            // Four lines with no CCA line: the two load voltages in V, the ripple in mV, then the
            // result.
            String summary = getString(R.string.stand_share_1) + ":" +navtitile + "\n" +
                    getString(R.string.charge_str_no_voltage) + ":" + chargeTestBean.getNoLoadVoltage() + "V" + "\n" +
                    getString(R.string.charge_str_on_voltage) + ":" + chargeTestBean.getOnLoadVoltage() + "V" + "\n" +
                    getString(R.string.charge_str_ripple_voltage) + ":" + chargeTestBean.getRippleVoltage() + "mV" + "\n" +
                    getString(R.string.charge_share_test_result) + ":" + statusText;
            tvValue.setText(summary);
        }
        if(startTestBean!=null){
            // equals is called on the resource string, so a null navtitile takes the else branch.
            // A matching title shows only the maximum and minimum voltage.
            if (getString(R.string.nav_wave_test).equals(navtitile)) {
                tvTitle.setText("[" + getString(R.string.nav_wave_test) + "]");
                String summary = getString(R.string.start_max_voltage) + ":" +startTestBean.getBatterymax() + "v" + "\n" +
                        getString(R.string.start_min_voltage) + ":" +startTestBean.getBatterymin() + "v";
                tvValue.setText(summary);
            }else{
                tvTitle.setText("[" + getString(R.string.if_start_test) + "]");
                // Start status "0" maps to start_test_battery_status_2 and "1" to
                // start_test_battery_status_1; any other value keeps the earlier statusText.
                if ("0".equals(startTestBean.getStartstatus())) {
                    statusText = getString(R.string.start_test_battery_status_2);
                } else if ("1".equals(startTestBean.getStartstatus())) {
                    statusText = getString(R.string.start_test_battery_status_1);
                }
                // For example, a max of 12.4, a min of 9.8 and a time of 150 give "…:12.4v",
                // "…:9.8v" and "…:150ms" before the result line.
                String summary = getString(R.string.start_max_voltage) + ":" +startTestBean.getBatterymax() + "v" + "\n" +
                        getString(R.string.start_min_voltage) + ":" +startTestBean.getBatterymin() + "v" + "\n" +
                        getString(R.string.share_test_time) + ":" +startTestBean.getStarttime() + "ms" + "\n" +
                        getString(R.string.charge_share_test_result) + ":" + statusText;
                tvValue.setText(summary);
            }
        }

    }

    /**
     * Returns null when bytes is null; otherwise it uses the decodeByteArray overload that takes
     * options only when opts is non-null. BitmapFactory also returns null for data it cannot
     * decode, so callers must accept a null result.
     */
    public static Bitmap getPicFromBytes(byte[] bytes,
                                         BitmapFactory.Options opts) {
        if (bytes != null)
            if (opts != null) {
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length,
                        opts);
            } else {
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
        return null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_share_picture:
                CommonUtils.shareSingleImage(ShareActivity.this,bitmap);
                break;
            case R.id.btn_share_text:
                // Shares exactly what is on screen: the title, a newline, then the summary. If no
                // bean was passed, this is whatever text the layout gives the two views.
                CommonUtils.shareText(ShareActivity.this, tvTitle.getText().toString()+"\n"+tvValue.getText().toString());
                break;
        }
    }
}
