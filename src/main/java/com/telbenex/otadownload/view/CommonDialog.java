/*
 * Confirm dialog with a title, a message and OK/cancel buttons. The setters only store values and
 * return the dialog for chaining. On the first show, Dialog runs onCreate, which inflates the
 * layout and binds the views and click handlers; refreshView then copies the stored values into
 * the views. Neither button dismisses the dialog by itself, so the OnClickBottomListener must do
 * it. getMessageTv and getPositiveBn return null until the first show.
 */
package com.telbenex.otadownload.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telbenex.otadownload.R;

/**
 * 标题、转圈、内容和确定/取消两个按钮的对话框；setSingle(true) 时只留确定按钮。
 * 显示前设置的文字在 show 时填入，view 在第一次 show 之后才有
 */
public class CommonDialog extends Dialog {
    private TextView titleTv;
    private TextView messageTv;
    private Button negtiveBn;
    private Button positiveBn;
    private View columnLineView;//垂直分割线
    private String message;
    private String title;
    private boolean isSingle = false;//是否单个按钮
    public OnClickBottomListener onClickBottomListener;

    public TextView getMessageTv() {
        return messageTv;
    }

    public Button getPositiveBn() {
        return positiveBn;
    }

    public CommonDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_view);
        // Only touches outside are blocked here; the cancelable setting is left unchanged.
        setCanceledOnTouchOutside(false);
        titleTv = findViewById(R.id.title);
        messageTv = findViewById(R.id.message);
        negtiveBn = findViewById(R.id.negtive);
        positiveBn = findViewById(R.id.positive);
        columnLineView = findViewById(R.id.column_line);
        positiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onPositiveClick();
                }
            }
        });
        negtiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onNegtiveClick();
                }
            }
        });
    }

    @Override
    public void show() {
        // super.show calls onCreate on the first show, so the views are bound before refreshView
        // uses them. Values set after show appear only on the next show.
        super.show();
        refreshView();
    }

    private void refreshView() {
        // A null or empty title removes the title row (GONE) instead of leaving an empty line.
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        } else {
            titleTv.setVisibility(View.GONE);
        }
        messageTv.setText(message);
        // In single mode the cancel button and the divider between the buttons are both hidden,
        // leaving OK alone.
        negtiveBn.setVisibility(isSingle ? View.GONE : View.VISIBLE);
        columnLineView.setVisibility(isSingle ? View.GONE : View.VISIBLE);
    }

    public interface OnClickBottomListener {
        /**
         * 点击确定按钮事件
         */
        void onPositiveClick();

        /**
         * 点击取消按钮事件
         */
        void onNegtiveClick();
    }

    public CommonDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public CommonDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public CommonDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommonDialog setSingle(boolean single) {
        isSingle = single;
        return this;
    }
}
