/*
 * Progress dialog for the download. Unlike CommonDialog, it fills the message and the cancel
 * button's visibility in onCreate, which Dialog runs on the first show, so setSingle only takes
 * effect if called before that show. setMessage stores the text and, once the views exist, updates
 * it at once, which lets callers report progress while the dialog shows. The view fields are
 * public so callers drive the progress bar, buttons and icon directly; both buttons only forward
 * taps to the listener.
 */
package com.telbenex.otadownload.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telbenex.otadownload.R;

/**
 * The firmware update's dialog: a message, a progress bar, a close icon (imageIv) and one button, or
 * two unless single. The message may be changed while it shows, as the progress goes.
 */
public class DownLoadDialog extends Dialog {
    public TextView messageTv;
    public Button positiveBn;
    public Button negtiveBn;
    public ProgressBar progressBar;
    public ImageView imageIv;
    private String message;
    private boolean isSingle = false;
    private OnClickBottomListener onClickBottomListener;

    public DownLoadDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download_dialog_view);
        // Outside touches don't close it; the cancelable setting is left unchanged.
        setCanceledOnTouchOutside(false);
        messageTv = findViewById(R.id.message);
        positiveBn = findViewById(R.id.positive);
        negtiveBn = findViewById(R.id.negtive);
        progressBar = findViewById(R.id.progressBar1);
        imageIv = findViewById(R.id.image);
        positiveBn.setOnClickListener(v -> {
            if (onClickBottomListener != null) {
                onClickBottomListener.onPositiveClick();
            }
        });
        negtiveBn.setOnClickListener(v -> {
            if (onClickBottomListener != null) {
                onClickBottomListener.onNegtiveClick();
            }
        });
        // Copies in a message set before the views existed; a null message leaves the view empty.
        messageTv.setText(message);
        negtiveBn.setVisibility(isSingle ? View.GONE : View.VISIBLE);
    }

    public TextView getMessageTv() {
        return messageTv;
    }

    public DownLoadDialog setMessage(String message) {
        this.message = message;
        if (messageTv != null) {
            messageTv.setText(message);
        }
        return this;
    }

    public DownLoadDialog setSingle(boolean isSingle) {
        this.isSingle = isSingle;
        return this;
    }

    public DownLoadDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }
}
