package org.devio.hi.library.util

import android.content.res.Resources
import android.util.TypedValue

/**
 * 尺寸换算
 */
object HiDisplayUtil {
    /**
     * dp转px，按系统屏幕密度
     */
    @JvmStatic
    fun dp2px(dp: Int): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), Resources.getSystem().displayMetrics
        ).toInt()
    }
}
