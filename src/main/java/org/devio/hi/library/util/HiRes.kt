package org.devio.hi.library.util

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

/**
 * 资源文件字符串类，获取任意值资源文件 非Activity类等 没有资源文件Context的地方方便获取资源
 */
object HiRes {

    /**
     * 通过资源文件ID获取String类型数据
     * @param id 要获取的数据资源ID
     * @return 返回获取到的字符串数据
     */
    fun getString(id: Int): String {
        // Resources come from the object returned by AppGlobals.get(); a null there fails the
        // non-null cast.
        return context().getString(id)
    }

    /**
     * 通过资源文件ID获取规定格式的String类型数据,并传入内容
     * @param resId 要获取资源的ID
     * @param formatArgs 格式中携带的具体内容 可变参数，可多个
     */
    fun getString(resId: Int, vararg formatArgs: Any): String {
        // The spread operator passes each argument separately; without it the whole array would
        // fill the first format slot.
        return context().getString(resId, *formatArgs)
    }

    /**
     * 通过资源id获取对应颜色值
     * @param id 颜色值对应的资源id
     * @return int颜色值
     */
    fun getColor(id: Int): Int {
        return ContextCompat.getColor(context(), id)
    }

    /**
     * 通过资源ID获取ColorStateList色彩选择器
     */
    fun getColorStateList(id: Int): ColorStateList? {
        return ContextCompat.getColorStateList(context(), id)
    }

    /**
     * 获取上下文对象
     * 避免获取资源的地方没有Context
     */
    private fun context(): Context = AppGlobals.get() as Context

    /**
     * 通过资源ID获取用于显示的图片或者背景
     */
    fun getDrawable(drawableId: Int): Drawable? {
        return ContextCompat.getDrawable(context(), drawableId)
    }
}
