package com.telbenex.otadownload;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.clj.fastble.BleManager;

import org.devio.hi.library.language.LanguagesManager;
import org.devio.hi.library.util.DataStoreUtils;

/**
 * Sets up the router, the Bluetooth manager and the settings store once for the whole process.
 */
public class MyApplication extends Application {

    private static MyApplication myApplication;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LanguagesManager.attach(base));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        myApplication = this;
        DataStoreUtils.INSTANCE.init(this);
        ARouter.init(this);
        BleManager.getInstance().init(this);
    }

    public static MyApplication getMyApplication() {
        return myApplication;
    }
}
