/*
 * Builds a shareable battery report page for the battery chosen earlier, whose id, name and title
 * are read from DataStoreUtils. initView binds the views and wires the share button; initData then
 * watches three LiveData sources (stand, start and charge tests) and fills the matching text views
 * as records arrive. The three observers share tv_starttime, and each one keeps whichever test
 * time is latest. The share button screenshots the whole scroll view and hands the bitmap to
 * CommonUtils.shareSingleImage.
 */
package com.telbenex.otadownload.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalvazo.screenshot.ScreenShotTools;
import com.jalvazo.screenshot.model.ScreenBitmap;
import com.jalvazo.screenshot.model.i.IScreenShotCallBack;
import com.telbenex.otadownload.CommonUtils;
import com.telbenex.otadownload.ConstAct;
import com.telbenex.otadownload.R;
import com.telbenex.otadownload.bean.ChargeTestBean;
import com.telbenex.otadownload.bean.StandTestBean;
import com.telbenex.otadownload.bean.StartTestBean;
import com.telbenex.otadownload.common.HiBaseActivity;
import com.telbenex.otadownload.view.BatteryView;
import com.telbenex.otadownload.viewmodel.ChargeTestViewModel;
import com.telbenex.otadownload.viewmodel.StandTestViewDeleteModel;
import com.telbenex.otadownload.viewmodel.StartTestDeleteViewModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.devio.hi.library.util.DataStoreUtils;
import org.devio.hi.library.util.HiRes;
import org.devio.hi.ui.title.HiNavigationBar;

@Route(path = ConstAct.SHAREREPORTACTIVITY)
public class ShareReportActivity extends HiBaseActivity implements View.OnClickListener {

    private EditText editBatteryName,editBatteryStand;     //蓄电池名称  规格
    private TextView tv_batterystatus,tv_battery_testtime;   //蓄电池  容量检测结果， 检测时间
    /**
     * Seven values from the stand test: type, rated value from the title, CCA, voltage, internal
     * resistance, charge percent and baifenprogress.
     */
    private TextView tv_status1,tv_status2,tv_status3,tv_status4,tv_status5,
            tv_status6,tv_status7;
    /**
     * Two gauges driven by the stand test's charge percent and baifenprogress; they are made
     * visible only once a stand record arrives.
     */
    private BatteryView batteryView1, batteryView2;
    private TextView tv_start_status,tv_start1,tv_start3;//启动性能检测
    private TextView tv_charge_status,tv_charge1,tv_charge2,tv_charge3;//充电性能检测
    /**
     * tv_starttime is shared by all three observers and always holds the latest test time seen;
     * tv_starttimetemp1 is shown once any time is set.
     */
    private TextView tv_starttime,tv_starttimetemp1;//最后检测时间
    private TextView  tv_min3;

    /**
     * Maps the type code (first "/" segment of the stored battery title) to a localized type name;
     * it is filled in initData before any observer or title parsing reads it.
     */
    private HashMap<String,String> typeListMap;

    /**
     * All three view models come from this activity's ViewModelProvider, so they live as long as
     * the activity's ViewModelStore.
     */
    private StartTestDeleteViewModel mStartTestViewViewDeleteModel = null;
    private StandTestViewDeleteModel mStandTestViewViewDeleteModel = null;
    private ChargeTestViewModel mChargeTestViewViewDeleteModel = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initView looks up views, and initView must run before
        // initData because the observers and setText calls use those fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_report);
        initView();
        initData();
    }

    private void initView() {
        HiNavigationBar navigationBar = findViewById(R.id.navigationBar);
        // Local because the share listener captures it; the screenshot covers this scroll view's
        // content, not just the visible screen.
        ScrollView myscrollview = findViewById(R.id.myscrollview);
        navigationBar.setBackgroundColor(HiRes.INSTANCE.getColor(R.color.white));
        navigationBar.setTitle(getString(R.string.str_setting_sharereport));
        navigationBar.setTitleColor(HiRes.INSTANCE.getColor(R.color.black));
        navigationBar.addLeftImageView2(getResources().getDrawable(R.mipmap.nav_back), R.id.nav_bar_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        navigationBar.addRightImageView2(getResources().getDrawable(R.mipmap.stand_share),R.id.nav_bar_right_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The capture is asynchronous; sharing happens only inside the callback, once the
                // bitmap is ready.
                ScreenShotTools.Companion.getInstance().takeCapture(ShareReportActivity.this, myscrollview, new IScreenShotCallBack() {
                    @Override
                    public void onResult(ScreenBitmap screenBitmap) {

                        CommonUtils.shareSingleImage(ShareReportActivity.this,screenBitmap.getBitmap());
                    }
                });
            }
        });

        editBatteryName = findViewById(R.id.edit_battery_name);
        editBatteryStand = findViewById(R.id.edit_battery_stand);

        tv_batterystatus = findViewById(R.id.tv_batterystatus);
        tv_battery_testtime = findViewById(R.id.tv_battery_testtime);
        tv_status1 = findViewById(R.id.tv_status1);
        tv_status2 = findViewById(R.id.tv_status2);
        tv_status3 = findViewById(R.id.tv_status3);
        tv_status4 = findViewById(R.id.tv_status4);
        tv_status5 = findViewById(R.id.tv_status5);
        tv_status6 = findViewById(R.id.tv_status6);
        tv_status7 = findViewById(R.id.tv_status7);

        batteryView1 = findViewById(R.id.batteryview1);
        batteryView2 = findViewById(R.id.batteryview2);

        tv_start_status = findViewById(R.id.tv_start_status);
        tv_start1 = findViewById(R.id.tv_start1);
        tv_start3 = findViewById(R.id.tv_start3);

        tv_charge_status = findViewById(R.id.tv_charge_status);
        tv_charge1 = findViewById(R.id.tv_charge1);
        tv_charge2 = findViewById(R.id.tv_charge2);
        tv_charge3 = findViewById(R.id.tv_charge3);
        tv_starttime = findViewById(R.id.tv_starttime);
        tv_starttimetemp1= findViewById(R.id.tv_starttimetemp1);
        tv_min3 = findViewById(R.id.tv_min3);

    }

    public void initData() {
        // Empty when no battery name was stored.
        String batteryname = DataStoreUtils.INSTANCE.getSyncData("select_batteryname","");
        editBatteryName.setText(batteryname);
        // Only parsed further down when it contains "/"; otherwise the stand field keeps its
        // layout text.
        String batterytitle = DataStoreUtils.INSTANCE.getSyncData("select_batterytitle",getString(R.string.stand_select_battery));
        typeListMap = new HashMap<>();
        typeListMap.put("5",getString(R.string.quick_dianchiselect_motuoche));
        typeListMap.put("0",getString(R.string.quick_dianchiselect_putong));
        typeListMap.put("3",getString(R.string.quick_dianchiselect_agmpb));
        typeListMap.put("2",getString(R.string.quick_dianchiselect_agmjl));
        typeListMap.put("1",getString(R.string.quick_dianchiselect_gel));
        typeListMap.put("4",getString(R.string.quick_liselect));

        mStartTestViewViewDeleteModel = new ViewModelProvider(this).get(StartTestDeleteViewModel.class);
        mStandTestViewViewDeleteModel = new ViewModelProvider(this).get(StandTestViewDeleteModel.class);
        mChargeTestViewViewDeleteModel = new ViewModelProvider(this).get(ChargeTestViewModel.class);
        // -1 when no battery is selected; it is still passed to the stand and start queries as is.
        int batteryid = DataStoreUtils.INSTANCE.getSyncData("select_batteryid", -1);

        // Runs on each emission; a null record leaves every stand field unchanged.
        mStandTestViewViewDeleteModel.getFirstWord(batteryid).observe(this, new Observer<StandTestBean>() {
            @Override
            public void onChanged(StandTestBean standTestBean) {

                if(standTestBean!= null) {
                    // The status is stored as a string and parsed to int; codes 1 to 6 pick a
                    // localized text, and any other code leaves the previous text.
                    int status = Integer.valueOf(standTestBean.getBatterystatus());
                    if(status == 1) {
                        tv_batterystatus.setText(ShareReportActivity.this.getResources().getString(R.string.stand_test_battery_status_1));
                    }else if(status == 2) {
                        tv_batterystatus.setText(ShareReportActivity.this.getResources().getString(R.string.stand_test_battery_status_2));
                    }else if(status == 3) {
                        tv_batterystatus.setText(ShareReportActivity.this.getResources().getString(R.string.stand_test_battery_status_3));
                    }else if(status == 4) {
                        tv_batterystatus.setText(ShareReportActivity.this.getResources().getString(R.string.stand_test_battery_status_4));
                    }else if(status == 5) {
                        tv_batterystatus.setText(ShareReportActivity.this.getResources().getString(R.string.stand_test_battery_status_5));
                    }else if(status == 6) {
                        tv_batterystatus.setText(ShareReportActivity.this.getResources().getString(R.string.stand_test_battery_status_6));
                    }
                    // Re-reads the title on each emission. Segment 0 is the type code and segment
                    // 2 gets an "A" suffix, e.g. "2/X/540" shows the type name for "2" and "540A".
                    String btitle = DataStoreUtils.INSTANCE.getSyncData("select_batterytitle",getString(R.string.stand_select_battery));
                    if(btitle.contains("/")){
                        String[] typelines = btitle.split("/");
                        tv_status1.setText(typeListMap.get(typelines[0]));
                        tv_status2.setText(typelines[2]+"A");
                    }
                    tv_status3.setText(standTestBean.getCcavalue()+"A");
                    tv_status4.setText(standTestBean.getBatteryvoltage()+"V");
                    tv_status5.setText(standTestBean.getBatteryinternalresistance()+"mΩ");
                    tv_status6.setText(standTestBean.getBatteryelectriccharge()+"%");
                    tv_status7.setText(standTestBean.getBaifenprogress()+"%");

                    batteryView1.setVisibility(View.VISIBLE);
                    batteryView2.setVisibility(View.VISIBLE);
                    // Both percent strings are parsed to int before they drive the gauges.
                    batteryView1.setPower(Integer.valueOf(standTestBean.getBatteryelectriccharge()));
                    batteryView2.setPower(Integer.valueOf(standTestBean.getBaifenprogress()));
                    // "--" is taken as the placeholder for no time yet, so the first test time is
                    // used as is; after that a new time replaces it only if timeCompare finds it
                    // strictly later. Because the three observers can fire in any order, the field
                    // ends with the latest of the three.
                    String temp1 = tv_starttime.getText().toString();
                    if("--".equals(temp1)){
                        tv_starttime.setText(standTestBean.getTesttime());
                    }else{
                        if(timeCompare(temp1,standTestBean.getTesttime()) == true){
                            tv_starttime.setText(standTestBean.getTesttime());
                        }
                    }
                    tv_starttimetemp1.setVisibility(View.VISIBLE);

                }

            }
        });
        mStartTestViewViewDeleteModel.getStartBeanList(batteryid).observe(this, new Observer<StartTestBean>() {
            @Override
            public void onChanged(StartTestBean bean) {

                if(bean!= null) {
                    // "0" maps to start_test_battery_status_2 and "1" to
                    // start_test_battery_status_1; other values leave the text unchanged.
                    String status = bean.getStartstatus();
                    if("0".equals(status)){
                        tv_start_status.setText(ShareReportActivity.this.getResources().getString(R.string.start_test_battery_status_2));
                    }else if("1".equals(status)){
                        tv_start_status.setText(ShareReportActivity.this.getResources().getString(R.string.start_test_battery_status_1));
                    }
                    tv_start1.setText(bean.getBatterymax()+"V");
                    tv_min3.setText(bean.getBatterymin()+"V");
                    // The start duration is shown in milliseconds, the max and min voltages in
                    // volts.
                    tv_start3.setText(bean.getStarttime()+"ms");

                    // Same latest-time merge as the stand observer.
                    String temp1 = tv_starttime.getText().toString();
                    if("--".equals(temp1)){
                        tv_starttime.setText(bean.getTesttime());
                    }else{
                        if(timeCompare(temp1,bean.getTesttime()) == true){
                            tv_starttime.setText(bean.getTesttime());
                        }
                    }

                    tv_starttimetemp1.setVisibility(View.VISIBLE);
                }

            }
        });

        // Unlike the other two queries, this one takes no battery id.
        mChargeTestViewViewDeleteModel.getFirstChargeTest().observe(this, new Observer<ChargeTestBean>() {
            @Override
            public void onChanged(ChargeTestBean bean) {

                if(bean!= null) {
                    // "0", "1" and "2" map to charge_test_battery_status_1, _2 and _3 in turn.
                    String status = bean.getChargeStatus();
                    if("0".equals(status)){
                        tv_charge_status.setText(ShareReportActivity.this.getResources().getString(R.string.charge_test_battery_status_1));
                    }else if("1".equals(status)){
                        tv_charge_status.setText(ShareReportActivity.this.getResources().getString(R.string.charge_test_battery_status_2));
                    }else if("2".equals(status)){
                        tv_charge_status.setText(ShareReportActivity.this.getResources().getString(R.string.charge_test_battery_status_3));
                    }
                    tv_charge1.setText(bean.getNoLoadVoltage()+"V");
                    tv_charge2.setText(bean.getOnLoadVoltage()+"V");
                    tv_charge3.setText(bean.getRippleVoltage()+"mV");

                    // Same latest-time merge as the other two observers.
                    String temp1 = tv_starttime.getText().toString();
                    if("--".equals(temp1)){
                        tv_starttime.setText(bean.getTesttime());
                    }else{
                        if(timeCompare(temp1,bean.getTesttime()) == true){
                            tv_starttime.setText(bean.getTesttime());
                        }
                    }

                    tv_starttimetemp1.setVisibility(View.VISIBLE);

                }

            }
        });

        // Runs while onCreate is still going, so LiveData has not yet delivered anything to the
        // observers above. Builds "typeName/segment1", e.g. "1/X/540" becomes the gel type name
        // followed by "/X".
        if(batterytitle.contains("/")){
            String[] typelines = batterytitle.split("/");
            String typechild = typeListMap.get(typelines[0])+"/"+typelines[1];
            editBatteryStand.setText(typechild);
        }
    }

    /**
     * Returns true only when endTime is strictly later than startTime. Both must match the pattern
     * below; equal times, an earlier endTime, or either string failing to parse all give false. A
     * new formatter is made on each call, so no SimpleDateFormat is shared between callers.
     */
    public static boolean timeCompare(String startTime, String endTime) {

        //注意：传过来的时间格式必须要和这里填入的时间格式相同
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Date start;
        Date end;
        try {
            start = dateFormat.parse(startTime);//开始时间
            end = dateFormat.parse(endTime);//结束时间

            // 是否开始时间在结束时间之前
            if (end.getTime() > start.getTime()) {
                return true;//符合条件
            } else {  // 否则为 错误时间
                return false;//不符合
            }
        } catch (Exception e) {

        }
        // Reached when parsing throws, for example on a null string or a "--" placeholder, so a
        // failed parse counts as not later.
        return false;//报错 也不符合
    }

    @Override
    public void onClick(View v) {

    }


}
