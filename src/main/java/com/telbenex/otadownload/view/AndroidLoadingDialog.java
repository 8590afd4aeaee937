/*
 * Loading dialog fragment with a hint text. The hint and the outside-touch flag are kept in fields
 * so they can be set before any view exists. onCreateView writes the hint, and onStart applies the
 * flag to the dialog. While the view exists, setHintMsg also updates the visible text. tvHint is
 * cleared in onDestroyView, so later calls only store the value.
 */
package com.telbenex.otadownload.view;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telbenex.otadownload.R;

/**
 * 带提示文字的加载框，由 GlobalDialogManager 持有和显示
 */
public class AndroidLoadingDialog extends DialogFragment {
    private String hintMsg;
    private boolean onTouchOutside;
    private TextView tvHint;

    public AndroidLoadingDialog() {
        setStyle(STYLE_NO_TITLE, R.style.loading_dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.android_dialog_loading, container, false);
        tvHint = view.findViewById(R.id.tv_loading_dialog_hint);
        tvHint.setText(hintMsg);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().setCanceledOnTouchOutside(onTouchOutside);
    }

    @Override
    public void onDestroyView() {
        tvHint = null;
        super.onDestroyView();
    }

    /**
     * 提示文字，显示中时立即更新
     */
    public void setHintMsg(String hintMsg) {
        this.hintMsg = hintMsg;
        if (tvHint != null) tvHint.setText(hintMsg);
    }

    /**
     * 点击外部是否关闭，下次显示时生效
     */
    public void setOnTouchOutside(boolean onTouchOutside) {
        this.onTouchOutside = onTouchOutside;
    }

    /**
     * 与 show 相同，但在 Activity 保存状态之后也能提交
     */
    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        // show throws IllegalStateException once the activity's state is saved. The fallback adds
        // the fragment with commitAllowingStateLoss, so the dialog still appears, but this commit
        // may not survive a later state restore.
        try {
            show(manager, tag);
        } catch (IllegalStateException e) {
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
        }
    }
}
