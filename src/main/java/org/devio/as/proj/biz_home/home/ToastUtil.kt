package org.devio.`as`.proj.biz_home.home

import android.content.Context
import android.widget.Toast

/**
 * 短提示
 */
object ToastUtil {
    /**
     * Shows the given text as a short Toast in the given context.
     */
    fun showToastText(context: Context, text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }
}
