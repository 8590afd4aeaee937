/*
 * Keeps one loading dialog for the whole app through a lazily created singleton and tracks whether
 * it is showing, so repeated show calls display it once and dismiss acts only after a show.
 */
package com.telbenex.otadownload.view;

import android.app.FragmentManager;

public class GlobalDialogManager {

    private AndroidLoadingDialog mLoadingDialog;

    private boolean mIsShow;

    public AndroidLoadingDialog getmLoadingDialog() {
        return mLoadingDialog;
    }

    /**
     * Replacing the dialog leaves mIsShow unchanged.
     */
    public void setmLoadingDialog(AndroidLoadingDialog mLoadingDialog) {
        this.mLoadingDialog = mLoadingDialog;
    }

    private GlobalDialogManager() {
        init();
    }

    private static class SingletonHolder {
        /**
         * The holder class loads on the first getInstance call, which creates the single instance
         * then.
         */
        private static GlobalDialogManager INSTANCE = new GlobalDialogManager();
    }

    public static GlobalDialogManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void init() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new AndroidLoadingDialog();
        }
    }

    public synchronized void show(FragmentManager fragmentManager) {
        // mIsShow blocks a second show until dismiss clears it; both methods are synchronized, so
        // this check and its update happen together.
        if (fragmentManager != null && mLoadingDialog != null && !mIsShow) {
            mLoadingDialog.showAllowingStateLoss(fragmentManager, "loadingDialog");
            mIsShow = true;
        }
    }

    public synchronized void dismiss() {
        // Exceptions from dismissing are ignored; mIsShow is cleared all the same, so later shows
        // still work.
        try {
            if (mLoadingDialog != null && mIsShow) {
                mLoadingDialog.dismissAllowingStateLoss();
                mIsShow = false;
            }
        } catch (Exception e) {
            mIsShow = false;
        }

    }
}
