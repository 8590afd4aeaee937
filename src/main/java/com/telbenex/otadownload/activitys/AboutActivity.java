package com.telbenex.otadownload.activitys;

import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.telbenex.otadownload.BuildConfig;
import com.telbenex.otadownload.ConstAct;
import com.telbenex.otadownload.R;
import com.telbenex.otadownload.ble.BleConnetDeviceParams;
import com.telbenex.otadownload.common.HiBaseActivity;

import org.devio.hi.library.util.HiRes;
import org.devio.hi.ui.title.HiNavigationBar;

/**
 * 关于：应用版本，以及设置页传来的 deviceparams 中已连接设备的名称
 */
@Route(path = ConstAct.DOABOUT)
public class AboutActivity extends HiBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.linear_about);
        HiNavigationBar navigationBar = findViewById(R.id.navibar);
        navigationBar.setBackgroundColor(HiRes.INSTANCE.getColor(R.color.white));
        navigationBar.setTitle(getString(R.string.str_setting_aboutus));
        navigationBar.setTitleColor(HiRes.INSTANCE.getColor(R.color.black));
        navigationBar.addLeftImageView(getResources().getDrawable(R.mipmap.nav_back), R.id.nav_bar_title).setOnClickListener(v -> finish());

        ((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.app_name) + " V" + BuildConfig.VERSION_NAME);
        // Null when no tester is connected.
        BleConnetDeviceParams deviceParams = (BleConnetDeviceParams) getIntent().getSerializableExtra("deviceparams");
        if (deviceParams != null) {
            ((TextView) findViewById(R.id.tv_device_name2)).setText(deviceParams.getmDevice().getName());
        }
    }
}
