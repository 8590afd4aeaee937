/*
 * Sets an activity's status bar: the window draws the bar background in statusBarColor with the
 * translucent flag cleared. The system UI visibility flags are rebuilt from their current value
 * and written back once.
 */
package org.devio.hi.library.util

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager

/**
 * 设置页面状态栏的具体工具类
 */
object HiStatusBar {

    /**
     * 设置状态栏
     * @param darkContent 亮暗色模式
     * @param statusBarColor 状态栏背景颜色
     * @param translucent 是否透明
     */
    fun setStatusBar(
        activity: Activity,
        darkContent: Boolean,
        statusBarColor: Int = Color.WHITE,
        translucent: Boolean
    ) {
        val window = activity.window
        val decorView = window.decorView
        // 系统UI显示标志
        var systemUIVisibility = decorView.systemUiVisibility
        // 添加绘制系统栏背景标志，以便该窗口负责绘制背景
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        //清除状态栏半透明标志
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        //设置状态栏背景颜色
        window.statusBarColor = statusBarColor

        //判断当前版本是否大于等于android6.0
        if (Build.VERSION.SDK_INT >= 23) {
            //6.0及以上 设置状态栏亮色模式 系统UI显示标志
            systemUIVisibility = if (darkContent) {
                //当前系统UI显示标志 添加LIGHT
                systemUIVisibility or (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
            } else {
                //当前系统UI显示标志 清除LIGHT
                systemUIVisibility and (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv())
            }
        }
        // Adds only layout flags that let content sit under the bar. Passing false does not clear
        // these flags if they were set earlier, and the bar still uses statusBarColor.
        if (translucent) {
            //当前系统UI显示标志 设置为内容延伸到状态栏下方
            systemUIVisibility =
                systemUIVisibility or (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
        }
        // Below Android 6.0 darkContent has no effect, since the light-icon flag is only touched
        // for SDK 23 and above.
        decorView.systemUiVisibility = systemUIVisibility
    }
}
