/*
 * Drives a battery create-or-modify panel inside a fragment. showRlMenuView fills the panel's edit
 * fields from values kept in DataStoreUtils, or clears them when nothing is stored, and then shows
 * the panel; hideRlMenuView hides it along with the soft keyboard. The onSelect methods open
 * ShowEnjoyDialogFragment pickers with this fragment as listener, and the chosen EnjoyBean comes
 * back through onEnsureData. onEnsureData routes on a type code to setType, setBatteryStand or
 * setCheneiValue, or fills the JIS fields directly. The lateinit views must be bound before any of
 * these methods run.
 */
package org.devio.`as`.proj.biz_home.home

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import com.telbenex.otadownload.R
import com.telbenex.otadownload.bean.EnjoyBean
import com.telbenex.otadownload.bean.StandTestBean
import com.telbenex.otadownload.callback.OnButtonClickListener
import com.telbenex.otadownload.common.HiBaseFragment
import com.telbenex.otadownload.fragment.ShowEnjoyDialogFragment
import com.telbenex.otadownload.fragment.WriteandNotifyCallBack
import com.telbenex.otadownload.view.FormatAutoCompleteTextView
import com.maning.library.MClearEditText
import org.devio.hi.library.util.DataStoreUtils

class StandTestDeleteFragment : HiBaseFragment(), OnButtonClickListener<StandTestBean>,
    WriteandNotifyCallBack, View.OnClickListener,ShowEnjoyDialogFragment.EnsureListener {

    /**
     * Latest picker selections; setType resets batteryStand to empty, so a newly chosen type
     * always starts without a stand.
     */
    private var batteryType: String? = null
    private var batteryStand: String? = null
    private var batteryValue: String? = null
    private var cheneiValue: String? = null
    private var cheneiId: Int = 0
    private lateinit var editBatteryStand: FormatAutoCompleteTextView
    private lateinit var editBatteryType: MClearEditText
    private lateinit var editBatteryName: MClearEditText
    private lateinit var editChenei: MClearEditText
    private lateinit var editShuzi: MClearEditText
    private lateinit var editShuziJis: MClearEditText

    private lateinit var btnQuickCreate: Button

    /**
     * True when the chosen type text equals quick_dianchiselect_motuoche; set by showRlMenuView
     * and setType, and callers pass it to onSelectBatteryStand to choose the grid variant.
     */
    private var isMotoBattery: Boolean = false

    /**
     * Maps key strings to display text; showRlMenuView reads it forward for the stored
     * select_cheneiwai key, and findCheneiStandKey searches it in reverse. While it is empty, the
     * forward lookup gives null and the reverse one gives "0".
     */
    private var typeListMap2 = HashMap<String, String>()
    private lateinit var mRlMenu: RelativeLayout
    private lateinit var tvMiaoshu: TextView


    /**
     * Returns the first key whose value equals standStr, or "0" when none matches; with duplicate
     * values, which key wins depends on HashMap iteration order.
     */
    private fun findCheneiStandKey(standStr: String): String {
        var key = "0"
        for ((k, v) in typeListMap2) {
            if (v == standStr) {
                key = k
                break
            }
        }
        return key
    }

    /**
     * Uses the decor view's window token, so the fragment must be attached to an activity, or
     * activity!! throws.
     */
    fun hideInput(): Unit {
        //拿到InputMethodManager
        var imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager;
        //隐藏软键盘
        imm.hideSoftInputFromWindow(
            activity!!.window!!.peekDecorView().windowToken,
            0
        );
    }

    /**
     * Hides the panel first, then the keyboard, so it has the same attached-activity requirement
     * as hideInput.
     */
    fun hideRlMenuView() {
        mRlMenu?.visibility = View.GONE
        hideInput()
    }


    fun showRlMenuView() {
        // select_batterytitle is read as a slash-joined "typeKey/stand/value" string; a title
        // without "/" sends the panel to create mode with empty fields.
        var quickBatteryNameStr: String = DataStoreUtils.getSyncData("select_batteryname", "").toString()

        var select_batterytitle =
            DataStoreUtils.getSyncData("select_batterytitle", getString(R.string.stand_select_battery)) as String
        // Keys are the type codes stored as the first part of the title; mapping back gives the
        // display text for editBatteryType.
        var typeListMap11 = HashMap<String, String>()

        typeListMap11.put("5", getString(R.string.quick_dianchiselect_motuoche))
        typeListMap11.put("0", getString(R.string.quick_dianchiselect_putong))
        typeListMap11.put("3", getString(R.string.quick_dianchiselect_agmpb))
        typeListMap11.put("2", getString(R.string.quick_dianchiselect_agmjl))
        typeListMap11.put("1", getString(R.string.quick_dianchiselect_gel))
        typeListMap11.put("4", getString(R.string.quick_liselect))

        if (select_batterytitle.contains("/")) {
            val standStrsToArr: List<String> = select_batterytitle.split("/")
            // An unknown key gives null, and the concatenation with "" below then puts the text
            // "null" into editBatteryType.
            val batteryLeiXing: String? = typeListMap11.get(standStrsToArr?.get(0))
            val cheneiType = DataStoreUtils.getSyncData("select_cheneiwai", 0)
            // Alternating comma-separated entries: a quoted JIS name followed by its number, so
            // after the split even indices are names and odd indices their numbers.
            var jisRelaArr = "\"26A17\", 185," +
                    "\"26A19\", 185," +
                    "\"30A19\", 211," +
                    "\"34A19\", 245," +
                    "\"26B17\", 185," +
                    "\"28B17\", 195," +
                    "\"28B19\", 190," +
                    "\"34B17\", 240," +
                    "\"34B19\", 240," +
                    "\"36B20\", 260," +
                    "\"38B19\", 267," +
                    "\"38B20\", 267," +
                    "\"40B19\", 271," +
                    "\"42B19\", 291," +
                    "\"44B19\", 311," +
                    "\"44B20\", 301," +
                    "\"46B24\", 297," +
                    "\"50B24\", 326," +
                    "\"55B24\", 377," +
                    "\"60B24\", 400," +
                    "\"65B24\", 427," +
                    "\"32C24\", 195," +
                    "\"48D26\", 252," +
                    "\"50D20\", 313," +
                    "\"55D23\", 323," +
                    "\"55D26\", 291," +
                    "\"65D23\", 378," +
                    "\"65D26\", 377," +
                    "\"65D31\", 344," +
                    "\"70D23\", 427," +
                    "\"75D23\", 468," +
                    "\"75D26\", 450," +
                    "\"75D31\", 388," +
                    "\"80D23\", 500," +
                    "\"80D26\", 490," +
                    "\"85D23\", 532," +
                    "\"85D26\", 527," +
                    "\"90D26\", 562," +
                    "\"95D31\", 567," +
                    "\"105D31\", 659," +
                    "\"110D26\", 460," +
                    "\"115D31\", 740," +
                    "\"95E41\", 476," +
                    "\"100E41\", 507," +
                    "\"105E41\", 542," +
                    "\"110E41\", 579," +
                    "\"115E41\", 616," +
                    "\"120E41\", 641," +
                    "\"130E41\", 689," +
                    "\"115F51\", 575," +
                    "\"130F51\", 689," +
                    "\"145F51\", 737," +
                    "\"150F51\", 770," +
                    "\"170F51\", 945," +
                    "\"145G51\", 689," +
                    "\"155G51\", 724," +
                    "\"165G51\", 712," +
                    "\"180G51\", 872," +
                    "\"195G51\", 945," +
                    "\"190H52\", 780," +
                    "\"210H52\", 919," +
                    "\"225H52\", 1006," +
                    "\"245H52\", 1175," +
                    "\"NS40Z\", 282," +
                    "\"NS50Z\", 301," +
                    "\"NS60Z\", 330," +
                    "\"NS70Z\", 457," +
                    "\"N100Z\", 562," +
                    "\"N120Z\", 641," +
                    "\"N150Z\", 764," +
                    "\"N200Z\", 975," +
                    "\"54801\", 360," +
                    "\"55415\", 440," +
                    "\"55530\", 378," +
                    "\"55566\", 457," +
                    "\"56093\", 480," +
                    "\"56318\", 503," +
                    "\"56618\", 551," +
                    "\"56620\", 551," +
                    "\"57069\", 641," +
                    "\"58500\", 503," +
                    "\"58815\", 668\n"

            var arrJisRela: List<String> = jisRelaArr.split(",")
            var jisShu = ""

            // pairs of JIS name and its value: find the name whose value matches the stored one
            for (i in 0 until arrJisRela.size step 2) {
                // jisRelaArr is reused to hold the cleaned name: quotes are removed, then trim
                // strips spaces and control characters, which also drops the newline after the
                // final number.
                jisRelaArr = arrJisRela.get(i).replace("\"", "")
                jisRelaArr = jisRelaArr.trim { it <= ' ' }

                var jisShuZidui = arrJisRela.get(i + 1).trim { it <= ' ' }

                // Example: with the title "0/JIS/185", the first pair whose number is "185"
                // matches, so jisShu becomes "26A17". When several names share a number, the first
                // in table order wins; with no match, jisShu stays empty. The title needs at least
                // three parts, or get(2) throws.
                if (jisShuZidui == standStrsToArr.get(2)) {
                    jisShu = jisRelaArr
                    break
                }
            }

            editBatteryName.setText(quickBatteryNameStr)
            editBatteryType.setText(batteryLeiXing + "")
            // cheneiType is whatever select_cheneiwai holds (default 0), turned into a string key
            // for typeListMap2.
            editChenei.setText(typeListMap2.get(cheneiType.toString()))
            editBatteryStand.setText(standStrsToArr.get(1))
            editShuzi.setText(standStrsToArr.get(2))
            editShuziJis.setText(jisShu)
            tvMiaoshu.setText(resources.getString(R.string.str_modify_battery))
            btnQuickCreate.setText(resources.getString(R.string.ble_gujian_gengxin))
            var dianchiChukaleix = resources.getString(R.string.quick_dianchiselect_motuoche)
            // For the quick_dianchiselect_motuoche type, editShuzi is locked and gets a drawable.
            // Other types choose between the numeric field and the JIS name field, depending on
            // whether the stand text is exactly "JIS".
            if (dianchiChukaleix == editBatteryType.text.toString()) {
                isMotoBattery = true
                editShuzi.isEnabled = false
                editShuzi.setRightDrawable(getResources().getDrawable(R.mipmap.xiangsu2))
            } else {
                editShuzi.isEnabled = true
                if ("JIS" == editBatteryStand.text.toString()) {
                    editShuzi.visibility = View.GONE
                    editShuziJis.visibility = View.VISIBLE
                } else {
                    editShuzi.visibility = View.VISIBLE
                    editShuziJis.visibility = View.GONE
                }
            }
        } else {
            editBatteryName.setText("")
            editBatteryType.setText("")
            editChenei.setText("")
            editBatteryStand.setText("")
            editShuzi.setText("")
            editShuziJis.setText("")
            tvMiaoshu.setText(resources.getString(R.string.stand_test_createnewbattery))
            btnQuickCreate.setText(resources.getString(R.string.stand_test_create))
        }

        // Made visible last, so the panel appears with its fields already filled.
        mRlMenu?.visibility = View.VISIBLE
    }

    /**
     * The numeric arguments go to ShowEnjoyDialogFragment unchanged; the pick returns through
     * onEnsureData because this fragment is passed as listener.
     */
    fun onSelectBatteryType() {
        ShowEnjoyDialogFragment.showFragment(activity, this,false,60,100)
    }
    fun onSelectCheneiType() {
        ShowEnjoyDialogFragment.showCheneiFragment(activity, this,false,32,100)
    }

    /**
     * The two branches differ only in the fourth argument, 70 versus 43.
     */
    fun onSelectBatteryStand(isMotoBattery : Boolean) {
        if(isMotoBattery)
            ShowEnjoyDialogFragment.showFragmentGrid(activity, this,true,70,100,isMotoBattery)
        else
            ShowEnjoyDialogFragment.showFragmentGrid(activity, this,true,43,100,isMotoBattery)
    }
    fun onSelectBatteryStandJIS() {
            ShowEnjoyDialogFragment.showFragmentGridJis(activity, this,true,70,100,false,false)
    }

    /**
     * Handles type codes "0" (type), "1" (stand), "3" (chenei value) and "5" (JIS stand); any
     * other code is ignored. A null value becomes "" so setBatteryStand receives a non-null
     * String. The local cheneiId and cheneiValue are what setCheneiValue copies into the fields.
     */
    override fun onEnsureData(mList: EnjoyBean,type : String) {
        val text = mList.description
        var value = mList.value

        var cheneiId = mList.id
        var cheneiValue = mList.description
        if (value == null) {
            value = ""
        }

        // The motorcycle-type flag is derived by comparing the description to the same resource
        // string that showRlMenuView uses.
        if ("0" == type)//电池类型
        {
            if (resources.getString(R.string.quick_dianchiselect_motuoche) == text)
                setType(text,1,true)
            else
                setType(text,1,false)
        }else if ("1" == type)//电池标准
        {
            // A regular stand pick switches back to the numeric field, undoing any earlier JIS
            // layout.
            editShuziJis.visibility = View.GONE
            editShuzi.visibility = View.VISIBLE
            setBatteryStand(text, value,1,true)
        } else if ("3" == type)
        {
            setCheneiValue(cheneiId,cheneiValue)
        } else if ("5" == type)//电池标准JIS
        {
            // A JIS pick forces the stand text to "JIS", puts the bean value into editShuzi and
            // its description into the JIS field, then moves focus to that field.
            editBatteryStand.setText("JIS");value?.let { editShuzi.setText(it) } ; editShuziJis.setText(text)
            editBatteryStand.clearFocus();
            editShuziJis.requestFocus()
            editShuziJis.visibility = View.VISIBLE
            editShuzi.visibility = View.GONE
        }
    }

    /**
     * Stores the stand and value, then calls rerefreshViewBatteryStand.
     */
    fun setBatteryStand(batterystand: String, batteryvalue: String, position : Int, motoBattery : Boolean) {
        batteryStand = batterystand
        batteryValue = batteryvalue
        rerefreshViewBatteryStand()
    }

    /**
     * Stores the type and the flag and clears the stand before calling rerefreshViewBatteryType.
     */
    fun setType(type: String, position : Int, motoBattery : Boolean) {
        batteryType = type
        isMotoBattery = motoBattery
        batteryStand = ""
        rerefreshViewBatteryType()
    }

    fun setCheneiValue(cheneiid: Int, cheneivalue: String) {
        cheneiId = cheneiid
        cheneiValue = cheneivalue
        rerefreshViewCheneiValue()
    }

    fun rerefreshViewCheneiValue() {
        // A null or empty value leaves editChenei untouched; otherwise the text is set and focus
        // moves on to editBatteryStand.
        if (cheneiValue != null && cheneiValue?.length != 0) {
            editChenei.setText(cheneiValue)
            editChenei.clearFocus();
            editBatteryStand.requestFocus()
        }

    }


}
