/*
 * Keeps the number typed into one EditText from exceeding NewBatteryActivity.MAX_MARK, and does so
 * only while neither MIN_MARK nor MAX_MARK equals -1.
 */
package org.devio.`as`.proj.biz_home.home

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.telbenex.otadownload.activitys.NewBatteryActivity

class RegionInputWatcher: TextWatcher {
    private var editText: EditText? = null

    //初始化数据
     constructor(editText:EditText) {
        this.editText = editText
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Checked only when the change starts at index 2 or later; with MAX_MARK 100, typing a
        // third digit to make "150" resets the text to "100".
        if (start > 1) {
            if (NewBatteryActivity.MIN_MARK != -1 && NewBatteryActivity.MAX_MARK != -1) {
                val max = NewBatteryActivity.MAX_MARK.toInt()
                val min = NewBatteryActivity.MIN_MARK.toInt()
                // Text that is not an int counts as min, as in afterTextChanged.
                val text = try { Integer.valueOf(s.toString()) } catch (e: NumberFormatException) { min }
                if (text > max) {
                    // setText re-enters this watcher, but the new value equals max, so it stops
                    // there.
                    editText!!.setText(max.toString())
                }
                if (text < min) {
                }
            }
        }
    }

    override fun afterTextChanged(s: Editable) {
        if ("".equals(s)) {

        } else {
            //初始化最大边界值和最小边界值
            if (NewBatteryActivity.MIN_MARK != -1 && NewBatteryActivity.MAX_MARK != -1) {
                val max = NewBatteryActivity.MAX_MARK.toInt()
                val min = NewBatteryActivity.MIN_MARK.toInt()
                var num = min
                //对象转数值出错处理
                try {
                    num = Integer.valueOf(s.toString())
                } catch (e: NumberFormatException) {
                    num = min
                }

                if (num > max) {
                    editText!!.setText(max.toString())
                }
            }
        }
    }

}
