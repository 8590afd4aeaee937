package com.telbenex.otadownload.view;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telbenex.otadownload.R;

/**
 * Singleton that keeps one message dialog for the whole app. show remembers the FragmentManager
 * and displays the dialog, which holds the first-start guide until showDialog gives it other
 * text; showDialog fills it through the caller's Handler and displays it with the last
 * FragmentManager that show was given.
 */
public class GlobalDialogManager3 {
    /**
     * showDialog type: a title, a message and an OK button.
     */
    public static final int SHOW_COMMON_DIALOG = 1;

    private final MessageDialog mDialog = new MessageDialog();
    private FragmentManager mFragmentManager;

    private GlobalDialogManager3() {
    }

    private static class SingletonHolder {
        private static final GlobalDialogManager3 INSTANCE = new GlobalDialogManager3();
    }

    public static GlobalDialogManager3 getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * A null manager falls back to the last one given; the dialog is added only once while it is
     * on screen.
     */
    public synchronized void show(FragmentManager fragmentManager) {
        if (fragmentManager != null) {
            mFragmentManager = fragmentManager;
        }
        if (mFragmentManager != null && !mDialog.isAdded()) {
            try {
                mDialog.show(mFragmentManager, "globalDialog3");
            } catch (IllegalStateException e) {
                // state already saved: show it anyway
                mFragmentManager.beginTransaction().add(mDialog, "globalDialog3").commitAllowingStateLoss();
            }
        }
    }

    /**
     * @param type         only SHOW_COMMON_DIALOG is shown
     * @param message      the dialog text
     * @param cancelable   whether the back key closes it
     * @param handler      the thread the dialog is built on
     * @param title        hidden when empty
     * @param touchOutside whether a touch outside closes it
     * @param showOk       whether the OK button is shown
     */
    public void showDialog(final int type, final String message, final boolean cancelable, Handler handler,
                           final String title, final boolean touchOutside, final boolean showOk) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (type != SHOW_COMMON_DIALOG) return;
                mDialog.setContent(title, message, cancelable, touchOutside, showOk);
                show(null);
            }
        });
    }

    public static class MessageDialog extends DialogFragment {
        private String title;
        private String message;
        private boolean cancelable = true;
        private boolean touchOutside = false;
        private boolean showOk = true;
        private boolean guide = true;

        public MessageDialog() {
            setStyle(STYLE_NO_TITLE, R.style.CustomDialog);
        }

        void setContent(String title, String message, boolean cancelable, boolean touchOutside, boolean showOk) {
            this.guide = false;
            this.title = title;
            this.message = message;
            this.cancelable = cancelable;
            this.touchOutside = touchOutside;
            this.showOk = showOk;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.guide_dialog_fragment, container, false);
            TextView titleTv = view.findViewById(R.id.title);
            TextView messageTv = view.findViewById(R.id.message);
            View okBtn = view.findViewById(R.id.btn_guide_ok);
            String t = guide ? getString(R.string.str_guide_1) : title;
            titleTv.setText(t);
            titleTv.setVisibility(TextUtils.isEmpty(t) ? View.GONE : View.VISIBLE);
            messageTv.setText(guide ? getString(R.string.str_guide_2) : message);
            okBtn.setVisibility(showOk ? View.VISIBLE : View.GONE);
            okBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissAllowingStateLoss();
                }
            });
            setCancelable(cancelable);
            return view;
        }

        @Override
        public void onStart() {
            super.onStart();
            getDialog().setCanceledOnTouchOutside(touchOutside);
        }
    }
}
