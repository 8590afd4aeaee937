package com.telbenex.otadownload.common;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import org.devio.hi.library.language.LanguagesManager;

/**
 * Base activity of the app's screens, with the toast helper they share.
 */
public abstract class HiBaseActivity extends AppCompatActivity implements HiBaseActionInterface {

    /**
     * Every screen shows in the language picked in MulitableLanguageActivity.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguagesManager.attach(newBase));
    }

    /**
     * Null or empty messages are ignored and produce no toast.
     */
    public void showToast(String message) {
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }
}
