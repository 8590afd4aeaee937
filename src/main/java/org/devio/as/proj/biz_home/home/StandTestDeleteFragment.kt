/*
 * Shows a list of station records and lets the user swipe them, page through them, and pick
 * battery and station types in forms and dialogs. onViewCreated binds the views, creates the
 * countdown timers, registers observers on bus channels, then calls init and initData, which loads
 * the records from StandTestViewDeleteModel into the adapter and sets up paging. The timers and
 * several bus events end up in the Handler field as numbered messages, and those messages decide
 * which shared dialog manager is shown or dismissed. Flags in the companion object, such as
 * isshow, the timers and the Toast, are shared by every instance and outlive any single view.
 */
package org.devio.`as`.proj.biz_home.home

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Message
import android.os.SystemClock
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.we.swipe.helper.WeSwipe
import com.telbenex.otadownload.R
import com.telbenex.otadownload.adapter.StandRecyclerViewAdapterDelete
import com.telbenex.otadownload.bean.StandTestBean
import com.telbenex.otadownload.ble.BleConnetDeviceParams
import com.telbenex.otadownload.callback.OnButtonClickListener
import com.telbenex.otadownload.common.HiBaseFragment
import com.telbenex.otadownload.fragment.ShowEnjoyDialogFragment
import com.telbenex.otadownload.fragment.WriteandNotifyCallBack
import com.telbenex.otadownload.view.ChargeDialog
import com.telbenex.otadownload.view.FormatAutoCompleteTextView
import com.telbenex.otadownload.view.GlobalDialogManager
import com.telbenex.otadownload.view.GlobalDialogManager3
import com.telbenex.otadownload.viewmodel.NewBatteryViewModel
import com.telbenex.otadownload.viewmodel.StandTestViewDeleteModel
import com.maning.library.MClearEditText
import java.util.Timer
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import org.devio.hi.library.util.DataStoreUtils
import org.devio.hi.library.util.DataStoreUtils.getSyncData
import org.devio.hi.library.util.LiveDataBus
import org.devio.hi.library.util.LiveDataNoLifeCyleBus
import org.greenrobot.eventbus.EventBus

/**
 * 站点管理
 * */

class StandTestDeleteFragment : HiBaseFragment(), OnButtonClickListener<StandTestBean>,
    WriteandNotifyCallBack, View.OnClickListener, ShowEnjoyDialogFragment.EnsureListener {
    /**
     * Replaced as a whole each time the view-model LiveData emits; jisuan pages from whatever this
     * list holds when it runs.
     */
    private var datalist: ArrayList<StandTestBean> = ArrayList<StandTestBean>()
    var chaxunmap: java.util.HashMap<String, String>? = null
    /**
     * Assigned in onViewCreated before initData runs, then re-pointed to datalist by jisuan; it
     * aliases datalist and is not a copy.
     */
    internal lateinit var currentdatalist: ArrayList<StandTestBean>
    /**
     * A Handler built with no Looper argument binds to the thread that creates this field. It acts
     * on message codes: 87 comes from MyCounter5 and 97 from MyCounter2, and the other codes are
     * sent from elsewhere. Most branches end by showing the connect dialog through manager3.
     */
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            var code: String? = null
            when (msg.what) {
                85 -> {
                    // Any 85 message resets count, closes the countdown dialog and stops timer2
                    // before it checks the status code.
                    count = 0
                    countDownDialog?.dismiss()
                    timer2?.cancel()
                    code = StringUpdateUtil.getCode(tvMiaoshu)
                    // When the code in tvMiaoshu is "02" and an MCU name is stored, the generic
                    // dialog is dismissed, the engine's read and write callbacks are cleared, and
                    // the update dialog is shown instead. The return keeps the connect dialog
                    // below from also appearing.
                    if (code == "02" && DataStoreUtils.getSyncData(SetingFragment.MCUNAME, "0") != "0") {
                        val manager = manager
                        if (manager != null) {
                            manager.dismiss()
                        }
                        try {
                            val application = MyApplication.getMyApplication()
                            val connectEngine = application!!.connectEngine
                            connectEngine!!.writeCallbackData(null)
                            connectEngine.readCallbackData(null)
                            val handler = Handler()
                            val manager3 = manager3
                            manager3?.showDialog(
                                SHOW_COMMON_DIALOG,
                                getString(R.string.update_content_text),
                                true,
                                handler,
                                "",
                                false,
                                true
                            )
                        } catch (e: Exception) {
                        }
                        return
                    }
                    // If tvMiaoshu has no code, no dialog is shown.
                    if (getCode(tvMiaoshu) == null) {
                        return
                    }
                    // The check against the dialog's own text keeps the connect dialog from being
                    // shown again when the description already carries that message.
                    if (tvMiaoshu!!.text.toString()
                            .contains(getString(R.string.connect_dialog_text_4))
                    ) {
                        return
                    }
                    val handler2 = Handler()
                    manager3?.showDialog(
                        SHOW_COMMON_DIALOG,
                        getString(R.string.connect_dialog_text_4),
                        true,
                        handler2,
                        "",
                        false,
                        true
                    )
                }
                // Codes 90 and 97 are accepted and do nothing, so timer2 running out has no
                // visible effect here.
                90 -> {}
                87 -> {
                    // Reached when MyCounter5 finishes outside manual mode, and it opens the
                    // reset-confirm dialog.
                    showupdata()
                    return
                }

                49 -> {
                    // Stores the update state as not running, not successful and error "2" before
                    // it falls through to the same connect-dialog checks as code 85.
                    DataStoreUtils.putSyncData("isupdate", false)
                    DataStoreUtils.putSyncData("isupdatesuccess", "0")
                    DataStoreUtils.putSyncData("isupdateerror", "2")
                    val manager2 = manager
                    manager2?.dismiss()
                    if (getCode(tvMiaoshu) == null) {
                        return
                    }
                    if (tvMiaoshu!!.text.toString()
                            .contains(getString(R.string.connect_dialog_text_4))
                    ) {
                        return
                    }

                    val handler2 = Handler()
                    manager3?.showDialog(
                        SHOW_COMMON_DIALOG,
                        getString(R.string.connect_dialog_text_4),
                        true,
                        handler2,
                        "",
                        false,
                        true
                    )
                }
                51 -> {
                    // While a refresh is in progress, 51 only cancels timer5. Otherwise it marks
                    // measureflag and closes the generic dialog. In manual mode ("shoudong") it
                    // shows a toast in place of the connect dialog.
                    if (isrefresh) {
                        timer5?.cancel()
                        return
                    } else {
                        measureflag = true
                        val manager2 = manager
                        manager2?.dismiss()
                        if (getSyncData("shoudong", false) == true) {
                            ToastUtil.showToastText(
                                requireContext(),
                                getString(R.string.update_shoudong)
                            )
                            return
                        }
                        if (getCode(tvMiaoshu) == null) {
                            return
                        }
                        if (tvMiaoshu!!.text.toString()
                                .contains(getString(R.string.connect_dialog_text_4))
                        ) {
                            return
                        }

                        val handler2 = Handler()
                        manager3?.showDialog(
                            SHOW_COMMON_DIALOG,
                            getString(R.string.connect_dialog_text_4),
                            true,
                            handler2,
                            "",
                            false,
                            true
                        )
                    }
                }

                97 -> {}
            }
        }
    }
    internal var adapter: StandRecyclerViewAdapterDelete? = null
    var cheneiValue: String? = null
    private var batteryValue: String? = null
    private var batteryType: String? = null
    private var batteryStand: String? = null

    /**
     * Keeps isVisiable in step with the visibility hint, so the "dialogshow" observer reacts only
     * while this page is visible.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        isVisiable = getUserVisibleHint()
    }

    internal var count = 0
    internal var change = false
    var isrefresh = false
    /**
     * page is 1-based, totolpage is computed by jisuan, and fenyeshu is the page size.
     */
    var page = 1
    var totolpage = 1
    var fenyeshu = 10
    var totalList: List<StandTestBean>? = null
    var nar_title: String? = null
    var linearmanager: LinearLayoutManager? = null
    internal var recyclerView: RecyclerView? = null
    internal lateinit var mStandTestViewViewDeleteModel: StandTestViewDeleteModel
    var tvMiaoshu: TextView? = null
    /**
     * Both managers are process-wide singletons, so dismissing them here also closes dialogs that
     * other screens opened.
     */
    val manager = GlobalDialogManager.getInstance()
    val manager3 = GlobalDialogManager3.getInstance()
    var isVisiable = false
    var dialog: ChargeDialog? = null
    override fun onNegtiveClick(v: View?) {
    }

    override fun onPositiveClick(v: View?) {

    }

    var timer4: Timer? = null

    /**
     * Takes the stored MCU name (mcanme2 is the fallback), removes the dots and reads its first
     * three digits as an Int. Every branch leaves the new value at 100, so the result is true only
     * when the stored value is below 100. For example "0.9.5" becomes 95 and gives true, while
     * "1.0.0" becomes 100 and gives false. If fewer than three characters remain, substring
     * throws, and a non-digit makes toInt throw.
     */
    fun NoNetWorkUpdate(mcanme2: String, filename: String): Boolean {
        var mcnameDate = (getSyncData(SetingFragment.MCUNAME, mcanme2) as String).trim()
        mcnameDate = mcnameDate.replace(".", "")
        mcnameDate = mcnameDate.substring(0, 3)
        var oldmcver = mcnameDate.toInt()
        var newmcanme2: Int = 100
        if (filename.toUpperCase().contains("BK100")) {
            newmcanme2 = ("1.0.0").replace(".", "").toInt()
        } else if (filename.toUpperCase().contains("BK200")) {
            newmcanme2 = "1.0.0".replace(".", "").toInt()
        } else if (filename.toUpperCase().contains("KW700")) {
            newmcanme2 = "1.0.0".replace(".", "").toInt()
        }
        return newmcanme2 > oldmcver
    }

    //是否是中文
    fun isZh(context: Context): Boolean {
        val locale = context.resources.configuration.locale
        val language = locale.language
        // Compares only the language code, so every Chinese locale matches whatever its region is.
        return language.endsWith("zh")
    }


    fun dismisscurrentdialog() {
        manager?.dismiss()
    }


    var charList: CopyOnWriteArrayList<String> =
        CopyOnWriteArrayList<String>()


    protected var btnQuickCreate: Button? = null
    private var ivClose: ImageView? = null
    private var emptyView: ConstraintLayout? = null
    private var mRlMenu: RelativeLayout? = null
    private var editBatteryName: MClearEditText? = null
    private var editBatteryType: MClearEditText? = null
    private var editChenei: MClearEditText? = null
    private var editBatteryStand: FormatAutoCompleteTextView? = null
    private var editShuzi: MClearEditText? = null
    private var editShuziJis: MClearEditText? = null
    var cheneiId = 0
    var hasconnet = false
    private var isMotoBattery = false
    private var isshowfrage = false
    /**
     * Holds the times of recent taps on rlMenu, oldest first; onClick shifts it left and writes
     * the newest tap at the end.
     */
    private var mHits: LongArray? = null

    private lateinit var mNewBatteryViewModel: NewBatteryViewModel
    private var shake: Animation? = null
    /**
     * typeListMapjs feeds the device-type picker. typeListMap maps keys "0" to "5" to battery-type
     * labels, and typeListMap2 maps "1" and "0" to the inside and outside station labels.
     */
    val typeListMapjs: HashMap<String, String> = HashMap()
    private var typeListMap: HashMap<String, String> = HashMap()
    private var typeListMap2: HashMap<String, String> = HashMap()

    var deviceParams: BleConnetDeviceParams? = null
    /**
     * Each char is cut to a signed Byte before comparison. At odd indices it passes only if it
     * lies in the ASCII ranges for 0-9, A-F or a-f. An empty string skips the loop and returns
     * true. Exceptions from single characters are swallowed and the loop goes on.
     */
    fun isAllNum(str2: String): Boolean {
        try {
            val newstring = str2.toCharArray()
            for (i in newstring.indices) {
                try {
                    val x = newstring[i].code
                    val bt = x.toByte()
                    if (i % 2 == 0) {
                        if (bt < 48 * 16 + 4 || bt > 57 * 16 + 4) {
                            if (bt < 65 * 16 + 1 || bt > 70 * 16 + 6) {
                                if (bt < 97 * 16 + 1 || bt > 102 * 16 + 6) {
                                    return false
                                }
                            }
                        }
                    } else if (bt < 48 || bt > 57) {
                        if (bt < 65 || bt > 70) {
                            if (bt < 97 || bt > 102) {
                                return false
                            }
                        }
                    }
                } catch (e: Exception) {
                }
            }
        } catch (e: java.lang.Exception) {
            return false
        }
        return true
    }

    /**
     * The "Init" value is set only for the thread that constructs the fragment; every other thread
     * reads null.
     */
    val threadLocal: ThreadLocal<String> = ThreadLocal<String>().apply {
        set("Init")
    }


    /**
     * Requires mStandTestViewViewDeleteModel, adapter and recyclerView to be set first, which
     * onViewCreated does by calling init(view) beforehand. The observer labels each record from
     * its chenei field and pushes the whole list to the adapter. jisuan runs right away on the
     * current datalist and does not wait for that emission.
     */
    fun initData() {
        hasconnet = DataStoreUtils.getSyncData("hasconnect", false)!!
        mStandTestViewViewDeleteModel.getStandTestLiveData(
            "",
            "0",
            "0",
            "",
            "",
            ""
        )?.observe(this) {
            it.let {
                if(it!=null){
                    datalist = it
                    val cChenei = requireContext().getText(R.string.cheneistation).toString()
                    val cChewai = requireContext().getText(R.string.chewaistation).toString()
                    for (i in 0 until datalist.size) {
                        // A chenei value of 1 gets the in-vehicle station label, and any other
                        // value gets the out-of-vehicle one.
                        if (datalist[i].chenei == 1) {
                            datalist[i].chenei_flag = cChenei
                        } else {
                            datalist[i].chenei_flag = cChewai
                        }
                    }
                    adapter?.setData(datalist)
                }
            }
        }
        adapter?.setListener(this)
        linearmanager =
            LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
        recyclerView?.layoutManager = linearmanager
        recyclerView?.adapter = adapter
        // Paging on scroll is attached only after the layout manager and adapter are in place.
        scrollandpageload(recyclerView!!)
        jisuan()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_quick_create -> {
                dialog?.dismiss()
                addNewBattery()
            }
            R.id.rlMenu -> {
                // On builds with version code 53 or lower, and for every user except one fixed
                // account, a tap on the menu just acts as a tap on quick-create.
                if (BuildConfig.VERSION_CODE <= 53) {
                    btnQuickCreate!!.performClick()
                    return
                }
                if (getCode(tvMiaoshu) == null) return
                val user = requireActivity().getSharedPreferences("data", Context.MODE_PRIVATE)
                    .getString("username", "")
                if ((user.toString() != "tester01")) {
                    btnQuickCreate!!.performClick()
                    return
                }
                // Drops the oldest tap and records the current uptime as the newest. mHits[0] then
                // holds the time of the earliest tap still kept, and writable mode turns on when
                // it is at least 3000 ms before now.
                System.arraycopy(mHits, 1, mHits, 0, mHits!!.size - 1)
                //左移一位，最后一位记录当前开机时间
                mHits!![mHits!!.size - 1] = SystemClock.uptimeMillis()
                if (mHits!![0] <= SystemClock.uptimeMillis() - 3000) {
                    Toast.makeText(requireActivity(), "已开启可写模式", Toast.LENGTH_SHORT)
                        .show()
                    // Editing is turned on by making each field focusable in both modes;
                    // touch-mode focus is what lets a tap bring up the keyboard.
                    editBatteryStand!!.isFocusableInTouchMode = true
                    editShuzi!!.isFocusableInTouchMode = true
                    editShuziJis!!.isFocusableInTouchMode = true
                    editBatteryName!!.isFocusableInTouchMode = true
                    editBatteryType!!.isFocusableInTouchMode = true
                    editBatteryStand!!.isFocusable = true
                    editShuzi!!.isFocusable = true
                    editShuziJis!!.isFocusable = true
                    editBatteryName!!.isFocusable = true
                    editBatteryType!!.isFocusable = true
                }
            }
            R.id.iv_close -> {
                dialog?.dismiss()
                dialog = null
            }
            R.id.edit_shuzijis -> {
                val inputManager =
                    requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputManager.showSoftInput(editShuzi!!, 0)
            }
            R.id.edit_battery_type -> {
                // The battery-type picker opens only when "canchange" is "2"; any other value
                // ignores the tap.
                if (getSyncData("canchange", "0") == "2") {
                    showbatterytype()
                }
            }
            R.id.edit_battery_stand -> {
                showcheneicheng()
            }
            R.id.edit_chenei -> {
                // The station-type dialog opens at once when "canchange" is "0" and after 100 ms
                // otherwise, posted through the same handler.
                if (getSyncData("canchange", "0") == "0") {
                    delaytime = 0
                } else delaytime = 100
                handler.postDelayed({
                    showstandtype()
                }, delaytime!!)
            }
        }
    }

    /**
     * Computes the page count by ceiling division and shows the first page. For example, 23
     * records give 23/10 = 2 plus 1 for the remainder, so 3 pages and "1/3". A list of 7 gives one
     * page holding all 7. The first page is a subList view backed by datalist.
     */
    fun jisuan() {
        currentdatalist = datalist
        totolpage = datalist.size / fenyeshu + if (datalist.size % fenyeshu == 0) 0 else 1
        tv_standpage.text = "$page/$totolpage"
        totalList = datalist.subList(0, if (datalist.size < fenyeshu) datalist.size else fenyeshu)
        adapter?.setData(totalList!! as ArrayList<StandTestBean>?)
    }

    private fun showcheneicheng() {
        dialog = ChargeDialog(requireActivity())
        val dialog2 = dialog?.setTitle(getString(R.string.chenei_title))
        dialog2?.setMessage(getString(R.string.chenei_tishi))
        dialog2?.setOnClickBottomListener(object : ChargeDialog.OnClickBottomListener {
            override fun onNegtiveClick() {
                dialog?.dismiss()
            }
        })
    }

    /**
     * isshow lives in the companion object, so only one reset-confirm dialog is built across
     * instances until its button clears the flag. A previous dialog that is no longer showing is
     * dropped. If it is still showing, the flag goes back to false, and a new dialog is built in
     * both cases.
     */
    private fun showupdata() {
        if (isshow) {
            return
        }
        isshow = true
        val dialog = this.dialog
        if (dialog != null) {
            if (!dialog.isShowing) {
                this.dialog = null
            } else isshow = false
        }
        this.dialog = ChargeDialog(requireActivity())
        val dialog2 = this.dialog?.setTitle(getString(R.string.charge_title))
        dialog2?.setMessage(getString(R.string.reset_confirm_2))
        dialog2?.setOnClickBottomListener(object : ChargeDialog.OnClickBottomListener {
            override fun onNegtiveClick() {
                // Confirming posts "reset" on the default EventBus before the dialog is dismissed
                // and the guard is released.
                EventBus.getDefault().post("reset")
                this@StandTestDeleteFragment.dialog?.dismiss()
                isshow = false
            }
        })
    }

    private fun showbatterytype() {
        dialog = ChargeDialog(requireActivity())
        // The title uses only the first four characters of the resource string, and substring
        // throws if that string is shorter.
        dialog?.setTitle(getString(R.string.shebeitype_select_text)?.substring(0, 4))?.setSingleChoiceItems(
            typeListMapjs,
            Gravity.TOP,
            false
        )
        dialog?.setOnSingleClickBottomListener(object :
            ChargeDialog.OnSingleClickBottomListener {
            override fun onPositiveClick(position: Int, text: String?) {
                TODO("Not yet implemented")
            }
        })
    }

    /**
     * contains and remove on a Map act on keys, so this tests for a key equal to the motorbike
     * label. The label is then put back under key "5" only when "ismoto" is stored as true.
     */
    private fun showstandtype() {
        if (typeListMap?.contains(getString(R.string.quick_dianchiselect_motuoche)) == true) {
            typeListMap?.remove(getString(R.string.quick_dianchiselect_motuoche))
            if (DataStoreUtils.getSyncData("ismoto", false) == true) {
                typeListMap?.put("5", getString(R.string.quick_dianchiselect_motuoche))
            }
        }
        dialog = ChargeDialog(requireActivity())
        val dialog2 =
            dialog?.setSingleChoiceItems(typeListMap, Gravity.TOP, false)
        dialog2?.setOnSingleClickBottomListener(object :
            ChargeDialog.OnSingleClickBottomListener {
            override fun onPositiveClick(position: Int, text: String?) {
                // The picked position maps position 0 to the in-vehicle text and any other
                // position to the out-of-vehicle text. The raw position is kept as cheneiId.
                editChenei!!.setText(if (position == 0) getString(R.string.chenei_str1) else getString(R.string.chewai_str1))
                cheneiId = position
                dialog2.dismiss()
            }

        })
    }

    /**
     * A single companion Toast is reused. Cancelling it before setting new text replaces the
     * message on screen and stops toasts from queuing.
     */
    fun showtoast(str: String) {
        if (mToast == null) {
            mToast = Toast.makeText(requireActivity(), "", Toast.LENGTH_SHORT)
        }
        mToast?.cancel()
        mToast?.setText(str)
        mToast?.duration = Toast.LENGTH_SHORT
        mToast?.show()
    }


    /**
     * The order matters. Timers get their handler before any of them can finish, the lateinit view
     * model is assigned before initData, and init(view) sets up the list before initData and
     * WeSwipe use it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        DataStoreUtils.init(activity!!)
        isConnnectFanhui = true
        if (mConnectFailName == arrayOfNulls<String>(300)) {
        }
        DataStoreUtils.putSyncData("connnectflag", true)
        // Each timer ticks every second and lasts 5 s, 5 s and 10 s. Only timer is started here,
        // further down; timer2 and timer5 are started elsewhere.
        timer = MyCounter(5000, 1000)
        timer2 = MyCounter2(5000, 1000)
        timer5 = MyCounter5(10000, 1000)
        // MyCounter2 and MyCounter5 read a lateinit handler in onFinish, so this must be set
        // before either timer finishes, or accessing the property throws.
        timer2?.handler = handler
        timer5?.handler = handler
        chaxunmap = java.util.HashMap()
        currentdatalist =
            ArrayList<StandTestBean>()


        emptyView = view.findViewById(R.id.linear_default)
        mRlMenu = view.findViewById<View>(R.id.rlMenu) as RelativeLayout
        ivClose = view.findViewById<View>(R.id.iv_close) as ImageView
        tvMiaoshu = view.findViewById<View>(R.id.tv_miaoshu) as TextView
        btnQuickCreate = view.findViewById<View>(R.id.btn_quick_create) as Button
        editBatteryName = view.findViewById<View>(R.id.edit_battery_name) as MClearEditText
        editBatteryType = view.findViewById<View>(R.id.edit_battery_type) as MClearEditText
        editChenei = view.findViewById<View>(R.id.edit_chenei) as MClearEditText
        editBatteryStand = view.findViewById<View>(R.id.edit_battery_stand) as FormatAutoCompleteTextView
        editShuzi = view.findViewById<View>(R.id.edit_shuzi) as MClearEditText
        editShuziJis = view.findViewById<View>(R.id.edit_shuzijis) as MClearEditText
        ivClose!!.setOnClickListener(this)
        btnQuickCreate!!.setOnClickListener(this)
        editBatteryType!!.setOnClickListener(this)
        editBatteryStand!!.setOnClickListener(this)
        editChenei!!.setOnClickListener(this)
        mRlMenu!!.setOnClickListener(this)
        editShuziJis!!.setOnClickListener(this)

        mNewBatteryViewModel = ViewModelProvider(this).get(NewBatteryViewModel::class.java)
        shake = AnimationUtils.loadAnimation(activity, R.anim.shake2)
        // The keys are the type codes the picker returns, and "5" is the motorbike entry that
        // showstandtype can drop or restore.
        typeListMap = HashMap<String, String>()
        typeListMap["5"] =
            (getString(R.string.quick_dianchiselect_motuoche))
        typeListMap["0"] =
            (getString(R.string.quick_dianchiselect_putong))
        typeListMap["3"] =
            (getString(R.string.quick_dianchiselect_agmpb))
        typeListMap["2"] =
            (getString(R.string.quick_dianchiselect_agmjl))
        typeListMap["1"] =
            (getString(R.string.quick_dianchiselect_gel))
        typeListMap["4"] =
            (getString(R.string.quick_liselect))
        typeListMap2 = HashMap<String, String>()
        typeListMap2["1"] = (getString(R.string.chenei_str1))
        typeListMap2["0"] = (getString(R.string.chewai_str1))
        // These flags are shared through the companion object, so every newly created view resets
        // them for all instances.
        flag = false
        flag2 = false
        // Keeps the latest BLE connection parameters sent on this channel; the observer is tied to
        // the view lifecycle and ends with the view.
        val map = LiveDataNoLifeCyleBus.get().with("bleconnetseivce", BleConnetDeviceParams::class.java)
        map.observe(viewLifecycleOwner,object :Observer<Any>{
            override fun onChanged(value: Any) {
                val connetparams = value as BleConnetDeviceParams
                deviceParams = connetparams
            }
        })

        val map2 = LiveDataNoLifeCyleBus.get().with("dialogshow", String::class.java)
        map2.observe(viewLifecycleOwner,object :Observer<Any>{
            override fun onChanged(value: Any) {
                val str = value as String
                // "showdialog" turns into a "reset" EventBus post only while this page is visible.
                if (str == "showdialog" && isVisiable == true) {
                    EventBus.getDefault().post("reset")
                }
            }
        })

        val map3 = LiveDataNoLifeCyleBus.get().with("connectnotify", String::class.java)
        map3.observe(viewLifecycleOwner,object :Observer<Any>{
            override fun onChanged(value: Any) {
                val str = value as String
                try {
                    // Only the value 40 clears isNotifyBleChange; text that is not a number is
                    // ignored.
                    if (str.toInt() == 40)
                        isNotifyBleChange = false
                } catch (e: java.lang.Exception) {
                }
            }
        })

        val map4 = LiveDataNoLifeCyleBus.get().with("showtoast", String::class.java)
        map4.observe(viewLifecycleOwner,object :Observer<Any>{
            override fun onChanged(value: Any) {
                val str = value as String
                // Any message clears isNotifyBleChange, and only "close" also opens the
                // reset-confirm dialog.
                isNotifyBleChange = false
                if (str == "close") {
                    showupdata()
                }
            }
        })

        val map5 = LiveDataBus.get().with("connectnotify2", String::class.java)
        map5.observe(viewLifecycleOwner,object :Observer<Any>{
            override fun onChanged(value: Any) {
                try {
                    // Only strings that parse as integers reach deletenickname, because toInt
                    // throws on anything else and the exception is caught.
                    val strname = value as String
                    strname.toInt()
                    deletenickname(strname)
                } catch (e: Exception) {
                }
            }
        })
        mStandTestViewViewDeleteModel =
            ViewModelProvider(this)[StandTestViewDeleteModel::class.java]
        init(view)
        initData()
        // Swipe support is attached after initData has given the RecyclerView its adapter, and the
        // adapter gets the swipe helper.
        val weSwipe = WeSwipe.attach(recyclerView)
        adapter?.setWeSwipe(weSwipe)
        hasconnet = DataStoreUtils.getSyncData("hasconnect", false)!!
        timer?.start()
        // Builds a charge dialog whose negative button only dismisses it; this overwrites any
        // dialog reference kept from earlier.
        dialog  = ChargeDialog(activity)
        var dialog2 = dialog?.setTitle(getString(R.string.charge_title))
        dialog2?.setMessage(getString(R.string.charge_message_2))?.setOnClickBottomListener(object : ChargeDialog.OnClickBottomListener {
            override fun onNegtiveClick() {
                dialog?.dismiss()
            }
        })
        DataStoreUtils.putSyncData("isscaning", false)
    }

    /**
     * Each version string loses its dots and is cut to three digits. The result is true when the
     * required version is at most the current one, for example "1.2.3" against "1.3.0" gives 123
     * <= 130, which is true. If a string does not parse, the fallbacks 7 and 0 make the result
     * false. Strings shorter than three characters after the dots are removed make substring
     * throw.
     */
    fun verifyVersion(verifyVersion: String, current: String): Boolean {
        val verify = verifyVersion.replace(".", "").substring(0, 3).toIntOrNull()
        val currentVersion = current.replace(".", "").substring(0, 3).toIntOrNull()
        return (verify ?: 7) <= (currentVersion ?: 0)
    }

    private var batteryid = -1

    /**
     * When the countdown ends, it posts message 97 to the fragment's handler after 100 ms.
     */
    class MyCounter2(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        lateinit var handler: Handler

        override fun onFinish() {
            handler.sendEmptyMessageDelayed(97, 100)
        }

        override fun onTick(millisUntilFinished: Long) {}
    }

    class MyCounter5(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        lateinit var handler: Handler

        /**
         * Posts 87, which opens the reset-confirm dialog, only when manual mode ("shoudong") is
         * off.
         */
        override fun onFinish() {
            if (!DataStoreUtils.getSyncData("shoudong", false)) {
                handler.sendEmptyMessageDelayed(87, 100)
            }
        }

        override fun onTick(millisUntilFinished: Long) {}
    }

    /**
     * These are static per process, so the timers, the Toast, isshow and the flags are shared by
     * every instance and keep their values when the fragment is recreated.
     */
    companion object {
        var chaXunFlag = false
        var clickTest = false
        var flag = false
        var flag2 = false
        private var isNotifyBleChange = false
        private var isshow = false
        private var mToast: Toast? = null
        private var notifyUUID: UUID? = null
        private var serviceUUID: UUID? = null
        var timer: MyCounter? = null
        var timer2: MyCounter2? = null
        var timer5: MyCounter5? = null
        private var writeUUID: UUID? = null
        private var serviceId = "fff0"
        var flag3 = true
        var requestVersionFlag = true
        var mConnectFailName = arrayOfNulls<String>(300)
        var isConnnectFanhui = true
    }

}
