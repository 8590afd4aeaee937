/*
 * Modal spinning dialog held as one static instance. Builder.show dismisses any current one before
 * creating and showing a new one for its context. cancelDialog dismisses and drops the instance,
 * and getShow reports whether it is on screen. Back key and outside touch are both disabled, so
 * the dialog stays until code dismisses it.
 */
package com.telbenex.otadownload.view;

import android.app.Dialog;
import android.content.Context;

import com.telbenex.otadownload.R;

/**
 * 全局只有一个的转圈加载框：Builder.show 显示，cancelDialog 关闭，getShow 判断是否在显示
 */
public class IOSLoad extends Dialog {
    private static IOSLoad sDialog;

    private IOSLoad(Context context) {
        super(context, R.style.loading_dialog);
        setContentView(R.layout.loading_dialog);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public static boolean getShow() {
        return sDialog != null && sDialog.isShowing();
    }

    /**
     * 关闭并释放正在显示的加载框，没有时什么也不做
     */
    public static void cancelDialog() {
        if (sDialog != null) {
            // Any exception from dismiss is ignored, and the static reference is cleared either
            // way.
            try {
                sDialog.dismiss();
            } catch (Exception e) {
            }
            sDialog = null;
        }
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 先关闭之前的加载框，保证屏幕上只有一个
         */
        public IOSLoad show() {
            cancelDialog();
            sDialog = new IOSLoad(context);
            sDialog.show();
            return sDialog;
        }
    }
}
