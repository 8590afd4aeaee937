/*
 * Confirm dialog that can add a text field below its title and message. Setters store values and
 * return the dialog for chaining. On the first show, Dialog runs onCreate, which inflates the
 * layout, binds the views and routes both buttons to the OnClickBottomListener. show then copies
 * the stored title, message and field settings in. Neither button closes the dialog; the listener
 * decides. The typed text is read through getEditString, which returns null until the first show.
 */
package com.telbenex.otadownload.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telbenex.otadownload.R;

/**
 * 带输入框的确认对话框：setEditTextStringShow 打开输入框并限定最大长度，
 * getEditString 在 show 之后取到输入框
 */
public class CommonMaterialDialog extends Dialog {
    private TextView titleTv;
    private TextView messageTv;
    private EditText editString;
    private String message;
    private String title;
    private boolean showEdit;
    private int maxLength;
    public OnClickBottomListener onClickBottomListener;

    public CommonMaterialDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_material_view);
        // Outside touches don't close it; the cancelable setting is left unchanged.
        setCanceledOnTouchOutside(false);
        titleTv = findViewById(R.id.title);
        messageTv = findViewById(R.id.message);
        editString = findViewById(R.id.edit_string);
        Button positiveBn = findViewById(R.id.positive);
        Button negtiveBn = findViewById(R.id.negtive);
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
        super.show();
        // A null or empty title hides the title view.
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        } else {
            titleTv.setVisibility(View.GONE);
        }
        messageTv.setText(message);
        // GONE rather than INVISIBLE, so the hidden field takes no space.
        editString.setVisibility(showEdit ? View.VISIBLE : View.GONE);
        // Only a positive maxLength installs a LengthFilter, which replaces the field's filters;
        // for example, 6 cuts input at six characters.
        if (maxLength > 0) {
            editString.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
    }

    public EditText getEditString() {
        return editString;
    }

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }

    public CommonMaterialDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public CommonMaterialDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public CommonMaterialDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * @param show      是否显示输入框
     * @param maxLength 输入的最大字数，0 不限
     */
    public CommonMaterialDialog setEditTextStringShow(boolean show, int maxLength) {
        this.showEdit = show;
        this.maxLength = maxLength;
        return this;
    }
}
