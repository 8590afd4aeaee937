/*
 * Generic callback for test, share and delete button actions on an item of type T.
 */
package com.telbenex.otadownload.callback;

import android.view.View;

public interface OnButtonClickListener<T>{

    void onTestClick();

    void onTestClickWave(View view);

    void onShareClick(View view, T data);

    void OnDelete(T data);
}
