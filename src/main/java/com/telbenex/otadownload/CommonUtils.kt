/*
 * Holds shared UI helpers: sharing text or a bitmap through the system chooser, a click-interval
 * check, float-to-string formatting and scrolling a RecyclerView to a position. The singleton also
 * holds state that lasts between calls: lastClickTime for isFastClick, a persisted "imagename"
 * counter that numbers the shared image files, and the scroll target that smoothMoveToPosition
 * records. shareSingleImage writes the bitmap under DCIM and passes the path to sharePic, which
 * builds the ACTION_SEND intent. formatNumber writes its digits from right to left into a fixed
 * char buffer.
 */
package com.telbenex.otadownload

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.jalvazo.screenshot.model.config.PermissionConst
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.JvmStatic
import org.devio.hi.library.util.DataStoreUtils

object CommonUtils {

    //重复点击判断的依据
    private const val MIN_CLICK_DELAY_TIME = 1000

    //上次点击的时间
    private var lastClickTime: Long = 0

    //查询到的设备回复（55AA0602 帧）
    var data: String? = null

    /**
     * 获取当前时间
     *
     * @return 返回键本地当前时间的格式
     */
    fun getCurrentTimeFormat(): String {
        // 获取当前时间
        val date = Date()
        // 设置要获取到什么样的时间
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
        // 获取String类型的时间
        return sdf.format(date)
    }

    /**
     * 文字分享
     *
     * @param mContext 上下文
     * @param text    要分享的文字内容
     */
    @JvmStatic
    fun shareText(mContext: Context, text: String?) {
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.putExtra(Intent.EXTRA_TEXT, text)
        intent.type = "text/plain"
        mContext.startActivity(
            Intent.createChooser(
                intent,
                mContext.getString(R.string.stand_share_to)
            )
        )
    }

    /**
     * 单张图片分享
     *
     * @param mContext 上下文
     * @param bitmap  要分享的图片
     */
    @JvmStatic
    fun shareSingleImage(mContext: Context, bitmap: Bitmap) {
        // The permission check runs only when the context is an Activity; any other context goes
        // straight on to writing the file. When the check fails, the method returns before writing
        // and before the counter is advanced.
        if (mContext is Activity) {
            if (!PermissionConst.canUseThisPermission(
                    mContext,
                    "存储",
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    PermissionConst.REQUEST_PERMISSION_STORY_WRITE
                )
            ) {
                return
            }
        }
        val shareIntent = Intent()
        // The counter defaults to 1. If the stored value is 5, images_biz4.jpg from the previous
        // share is deleted and images_biz5.jpg is written.
        val imageid =
            DataStoreUtils.getSyncData("imagename", 1)
        val namedel = imageid - 1
        val frimgpath = Environment.getExternalStorageDirectory().absolutePath + "/DCIM/" + "images_biz" + namedel + ".jpg"//删除之前上传的图片
        val frimg = File(frimgpath)
        if (frimg.exists()) {
            frimg.delete()
        }


        val name = "images_biz" + imageid + ".jpg"
        val imgpath = Environment.getExternalStorageDirectory().absolutePath + "/DCIM/" + name
        val img = File(imgpath)
        // A file left under this name (after the counter was reset) is replaced by this bitmap.
        if (img.exists()) {
            img.delete()
        }
        if (!img.exists()) {
            try {
                img.createNewFile()
                val bos = BufferedOutputStream(FileOutputStream(img))
                // If an IOException is thrown, only its stack trace is printed and execution
                // continues to sharePic, which shares nothing when the file was never created.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos)
                bos.flush()
                bos.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        sharePic(mContext, img.absolutePath)
        // The counter advances whatever sharePic returned, so the next call deletes this file as
        // the previous image.
        DataStoreUtils.putSyncData("imagename", imageid+1)
    }

    /**
     * Returns 0 only when the file is missing. It returns 1 otherwise, even when no app resolves
     * the intent and nothing is started.
     */
    fun sharePic(context: Context, picFilePath: String?): Int {
        val file = File(picFilePath)
        if (!file.exists()) {
            return 0
        }
        val share = Intent(Intent.ACTION_SEND)
        // From API 24 the file is exposed as a content URI through the FileProvider authority
        // packageName + ".fileprovider", with a read grant. Older versions get a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            share.putExtra(
                Intent.EXTRA_STREAM,
                FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
            )
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } else {
            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file))
        }
        share.type = "image/*"
        val chooser = Intent.createChooser(share, context.getString(R.string.stand_share_to))
        // The chooser is started only when some activity can handle the share intent.
        if (share.resolveActivity(context.packageManager) != null) {
            context.startActivity(chooser)
        }
        return 1
    }

    /**
     * 将File转化为Uri
     */
    fun getUriFromFile(file: File?): Uri? {
        // Null is returned for a null argument, a missing path or a directory.
        return if (file != null && file.exists() && file.isFile) {
            Uri.fromFile(file)
        } else null
    }

    /**
     * 判断两次点击的间隔是否已达到限制
     *
     * @return 距上次点击已过去至少 MIN_CLICK_DELAY_TIME 毫秒时返回 true
     */
    fun isFastClick(): Boolean {
        // True means at least 1000 ms have passed since the previous call. The first call always
        // returns true because lastClickTime starts at 0.
        var flag = false
        val currentClickTime = System.currentTimeMillis()
        if (currentClickTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            flag = true
        }
        // The time is updated even on a rejected call, so taps spaced less than 1000 ms apart keep
        // returning false.
        lastClickTime = currentClickTime
        return flag
    }

    /**
     * Holds powers of ten from 10^0 to 10^9, which is why digitCount is clamped to 9.
     */
    private val POW_10 = intArrayOf(1, 10, 100, 1000, 10000, 100000, 1000000, 10000000, 100000000, 1000000000)

    /**
     * Format a float number to string.
     *
     * @param number
     * The float number.
     * @param digitCount
     * The precision.
     * @param separateThousands
     * Whether to insert thousands separators.
     * @param separateChar
     * The thousands separator.
     */
    @JvmOverloads
    fun formatNumber(number: Float, digitCount: Int, separateThousands: Boolean, separateChar: Char = '.'): String {
        var digitCount = digitCount
        // The buffer is filled backwards from index 34, and the result is the slice that starts
        // after the last written slot.
        val chars = CharArray(35)

        if (number == 0f) {
            return "0"
        }

        val doPad = number < 1 && number > -1

        val neg = number < 0

        var value = number
        if (neg) {
            value = -value
        }

        if (digitCount >= POW_10.size) {
            digitCount = POW_10.size - 1
        }

        // The absolute value is scaled to an integer: 3.14159f with digitCount 2 gives
        // round(314.159) = 314.
        val `val` = Math.round(value * POW_10[digitCount]).toLong()

        var end = 34
        var index = 0
        var decimalPointAdded = false
        var l = `val`
        // index counts every char written, including the point and separators. Tracing 314 with 2
        // digits: '4' makes index 1, '1' makes index 2, so '.' is added and index becomes 3, then
        // '3' makes index 4. The loop then stops and leaves "3.14".
        while (l != 0L || index < digitCount + 1) {
            val c = '0' + (l % 10).toInt()
            l /= 10
            chars[end--] = c
            index++

            if (index == digitCount) {
                chars[end--] = '.'
                index++
                decimalPointAdded = true
            } else if (separateThousands && l != 0L && index > digitCount
                && (!decimalPointAdded && (index - digitCount) % 4 == 3 || decimalPointAdded
                        && (index - digitCount) % 4 == 0)
            ) {
                chars[end--] = separateChar
                index++
            }
        }

        // A fraction whose integer digit was not written gets a leading "0": 0.5f with 2 digits
        // gives "0.50".
        if (doPad && chars[end + 1] == '.') {
            chars[end--] = '0'
        }

        if (neg) {
            chars[end--] = '-'
        }

        // The char count is 34 - end, the number of slots written.
        return String(chars, end + 1, 35 - end - 1)
    }
    /**
     * These two fields are set only in the third branch of smoothMoveToPosition; nothing in this
     * object reads or resets them.
     */
    private var mToPosition: Int = 0
    private var mShouldScroll: Boolean = false
    fun smoothMoveToPosition(mRecyclerView: RecyclerView, position: Int) {
        // 第一个可见位置
        val firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0))
        // 最后一个可见位置
        val lastItem =
            mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.childCount - 1))

        // Positions come from the first and last attached children. A target above the visible
        // range, or below it, is handed to smoothScrollToPosition.
        when {
            position < firstItem -> {
                // 第一种可能:跳转位置在第一个可见位置之前
                mRecyclerView.smoothScrollToPosition(position)
            }
            position <= lastItem -> {
                // 第二种可能:跳转位置在第一个可见位置之后
                val movePosition = position - firstItem
                // With firstItem 10 and position 13, child 3 is scrolled by its top offset, which
                // brings it to the top edge.
                if (movePosition in 0 until mRecyclerView.childCount) {
                    val top = mRecyclerView.getChildAt(movePosition).top
                    // smoothScrollToPosition 不会有效果,此时调用smoothScrollBy来滑动到指定位置
                    mRecyclerView.smoothScrollBy(0, top)
                }
            }
            else -> {
                // 第三种可能:跳转位置在最后可见项之后
                mRecyclerView.smoothScrollToPosition(position)
                // 这里这个变量是用在RecyclerView滚动监听里面的
                mToPosition = position
                mShouldScroll = true
            }
        }
    }
}
