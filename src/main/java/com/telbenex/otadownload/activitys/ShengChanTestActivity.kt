/*
 * Runs one kind of vehicle diagnostic request over a BLE write/notify channel and lists the
 * decoded replies; position chooses the kind (VIN, protocol, data stream, freeze frame, DTC, IM,
 * O2 or vehicle monitoring). Connection parameters arrive through the LiveData bus and notify is
 * opened. notifySuccess then sends the top-level E00x command. onCharacteristicChanged joins hex
 * fragments into frames ending in 0d0a, checks their CRC, parses them by E1xx type and posts a
 * what code to handler, which refreshes the shared arrayList and closes the dialog. Tapping a row
 * sends a page or detail request, and back returns to the top-level request. Text labels come from
 * two encrypted asset tables loaded on one background thread, some names come from native
 * functions, and two countdown timers report a timeout or trigger a resend.
 */
package com.telbenex.otadownload.activitys

import android.annotation.SuppressLint
import android.bluetooth.BluetoothGattCharacteristic
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvazo.screenshot.ScreenShotTools
import com.clj.fastble.utils.HexUtil
import com.telbenex.otadownload.CommonUtils
import com.telbenex.otadownload.ConstAct
import com.telbenex.otadownload.R
import com.telbenex.otadownload.ZhenDuanUtils
import com.telbenex.otadownload.adapter.PrintAdapter
import com.telbenex.otadownload.bean.DataFlowBean
import com.telbenex.otadownload.bean.JiaozhunBean
import com.telbenex.otadownload.ble.BleConnetDeviceParams
import com.telbenex.otadownload.fragment.DaXiaoDuanConvertUtils
import com.telbenex.otadownload.fragment.SendDataUtils
import com.telbenex.otadownload.fragment.WriteandNotifyCallBack
import com.telbenex.otadownload.view.GlobalDialogManager
import com.telbenex.otadownload.view.OnRecyclerViewItemClickListener
import com.telbenex.otadownload.zhenduan.ArrayToStringUtils
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.ByteOrder
import java.util.Arrays
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import org.cryptonode.jncryptor.AES256JNCryptorInputStream
import org.devio.hi.library.util.DataStoreUtils
import org.devio.hi.library.util.HiRes
import org.devio.hi.library.util.LiveDataNoLifeCyleBus
import org.devio.hi.ui.title.HiNavigationBar

/**
 * Registered as an ARouter route. It implements WriteandNotifyCallBack so SendDataUtils reports
 * notify setup and every incoming packet back here. View.OnClickListener serves the two paging
 * buttons, and OnRecyclerViewItemClickListener lets a tapped row start a follow-up request.
 */
@Route(path = ConstAct.SHENGCHAN)
class ShengChanTestActivity : AppCompatActivity(), WriteandNotifyCallBack,
    View.OnClickListener, OnRecyclerViewItemClickListener {
    /**
     * Created with the no-argument constructor while the activity is built, so it is bound to the
     * main looper and every case below runs on the UI thread. The what codes are 1 VIN, 2
     * protocol, 3 list of DataFlowBean entries, 4 nothing found, 5 rows already appended by the
     * parser, 90 first timer expired and 91 second timer expired.
     */
    val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // Carries the 40 hex characters cut from an E101 frame; the dialog is closed
                // before the row is added.
                1 -> {
                    //VIN
                    if(manager!=null){
                        manager!!.dismiss()
                    }

                    val str = msg.obj as String
                    // Forty zeros means no VIN was read, so a localized notice is shown. Any other
                    // value is added as the hex text itself, without converting it to characters.
                    if ("0000000000000000000000000000000000000000".equals(str)) {
                        arrayList!!.add(HiRes.getString(R.string.has_no_vinnumber))
                    } else {
                        arrayList!!.add(str)
                    }

                    printAdapter!!.setList(arrayList)
                }
                // msg.obj is the comma-joined pair from the E102 parser, so prolist always has two
                // parts.
                2 -> {
                    //协议号
                    val protocols = msg.obj as String
                    val prolist = protocols.split(",")
                    val strpro = protocols.toLowerCase()
                    // Both halves ff gives the no-protocol notice. Otherwise a row is added only
                    // when the first half is not ff, named by the native get_prtl_str. When the
                    // first half is ff and the second is not, nothing is appended but the list is
                    // still refreshed.
                    if ("ff,ff" == strpro) {
                        arrayList!!.add(HiRes.getString(R.string.has_no_protocolnumber))
                    } else {
                        if ("ff" != (prolist[0])) {
                            //一路协议
                            if ("ff" == (prolist[1])) {
                                // The two branches differ only by the trailing newline, which is
                                // added when the second half is not ff.
                                arrayList!!.add(HiRes.getString(R.string.protocol_number) + ":" + get_prtl_str(prolist[0].uppercase()))
                            } else {
                                arrayList!!.add(HiRes.getString(R.string.protocol_number) + ":" + get_prtl_str(prolist[0].uppercase()) + "\n")
                            }
                        }

                    }
                    printAdapter!!.setList(arrayList)
                    if(manager!=null){
                        manager!!.dismiss()
                    }
                }
                // Posted by the list and monitoring parsers with a localized nothing-found text,
                // or with no obj by the final fallback branch; any exception here is swallowed.
                4 -> try {
                    //没有数据
                    // The generic no-data reply (0001) carries no text and only closes the dialog.
                    val str = msg.obj as String?
                    if (str != null) arrayList!!.add(str)
                    printAdapter!!.setList(arrayList)
                    if(manager!=null){
                        manager!!.dismiss()
                    }
                } catch (e: Exception) {
                }
                // The parser has already appended rows to arrayList on its own thread, so this
                // case only refreshes the adapter and closes the dialog.
                5 -> {
                    printAdapter!!.setList(arrayList)
                    if(manager!=null){
                        manager!!.dismiss()
                    }
                }
                3 -> {
                    //数据流列表
                    try {
                        // Sleeps one second on the UI thread while the decrypted text table is
                        // still empty, because the monitoring branch below indexes into it.
                        if (xxStringList!!.size == 0)
                            Thread.sleep(1000)
                        for (i in listE103!!.indices) {
                            // Data stream, freeze frame and DTC lists show protocol and VIN for
                            // each entry. IM, O2 and vehicle monitoring lists show a text-table
                            // entry instead. Exactly one row is added per listE103 entry, and
                            // sendData cleared both lists first, so a row position equals the
                            // listE103 index that onItemClick reads.
                            if ("E009" != messageStr && "E00B" != messageStr && "E00D" != messageStr) {


                                //数据流  请求协议号
                                var protl_id = listE103!![i].getProtocolNumber()
                                protl_id = protl_id.toLowerCase()
                                var ecu_index = listE103!![i].getEcuId()

                                ecu_index = ecu_index.toLowerCase()

                                var vin = listE103!![i].getVinNumber()
                                vin = vin.toLowerCase()
                                val builder = StringBuilder()
                                // A protocol of ff is left out. The VIN is hex text decoded by
                                // HexUtil.hexStringToString, or just the label when it is forty
                                // zeros.
                                if (!"ff".equals(protl_id)) {
                                    builder.append(HiRes.getString(R.string.protocol_number) + ":" + get_prtl_str(protl_id.uppercase()) + "\n")

                                }
                                if ("0000000000000000000000000000000000000000".equals(vin)) {
                                    builder.append("VIN:")
                                } else {
                                    builder.append("VIN:" + HexUtil.hexStringToString(vin))
                                }
                                arrayList!!.add(builder.toString())
                            }
                            //im o2 车辆监测 取对应的文字
                            else {
                                val protocal_id_hex = listE103!![i].getProtocolNumber()

                                // getDaduan turns the hex id into an index into xxStringList, and
                                // the row shows the text between the first and last double quote
                                // of that table line. An index outside the table throws, and the
                                // catch below ends the whole case.
                                val  pro_id = getDaduan(protocal_id_hex.toLowerCase())
                                var protocol_id_str = xxStringList!![pro_id]
                                protocol_id_str = protocol_id_str.substring(protocol_id_str.indexOf("\"") + 1,protocol_id_str.lastIndexOf("\""))
                                arrayList!!.add( "\n"+protocol_id_str+"\n")

                            }
                        }
                        printAdapter!!.setList(arrayList)
                        if(manager!=null){
                            manager!!.dismiss()
                        }

                    } catch (e: Exception) {
                    }
                }
                // Sent by MyCounter five seconds after sendData started it. Every incoming packet
                // cancels it, so it fires only when no packet at all arrives.
                90 ->{
                    Toast.makeText(this@ShengChanTestActivity,HiRes.getString(R.string.str_request_timeout),Toast.LENGTH_SHORT).show()
                    if(manager!=null){
                        manager!!.dismiss()
                    }
                }
                // Sent by MyCounter2, which restarts on each packet, so it fires after five
                // seconds without a packet. cishu counts these: at 1 and 2 the current request is
                // sent again, and at 3 both timers are cancelled and the count returns to 0. The
                // count is otherwise cleared only in onCreate, not by a good reply.
                91 ->{
                    cishu ++
                    if(manager!=null){
                        manager!!.dismiss()
                    }
                    if(cishu>2){
                        if (timer != null)
                            timer!!.cancel()
                        if (timer2 != null)
                            timer2!!.cancel()
                        cishu = 0
                        return
                    }
                    // A page request (E004, E008, E006) is repeated with the saved bianhao and
                    // currentpage. Anything else, including the E00A, E00C and E00E detail
                    // requests, falls back to the top-level request for position.
                    if ("E004".equals(messageStr!!.uppercase()) || "E008".equals(messageStr!!.uppercase()) || "E006".equals(messageStr!!.uppercase())) {
                        sendDataStream(
                            bianhao,
                            currentpage,
                            fenyepage
                        )
                    } else {
                        sendNotifyData()
                    }
                }
            }
        }
    }

    var ivRecyview: RecyclerView? = null


    /**
     * Hex fragments of incoming notifications, joined and parsed as one frame; cleared before each
     * request and after each accepted frame.
     */
    var charList: CopyOnWriteArrayList<String>? = CopyOnWriteArrayList()
    var charList2: CopyOnWriteArrayList<String>? = CopyOnWriteArrayList()

    var clickable = true

    var printAdapter: PrintAdapter? = null
    @JvmField
    var deviceparams: BleConnetDeviceParams? = null
    /**
     * MyCounter posts what 90 (timeout notice) and MyCounter2 posts what 91 (resend). Both are
     * created in onCreate with a 5000 ms span and started together by sendData.
     */
    var timer: MyCounter? = null
    var timer2: MyCounter2? = null
    @JvmField
    var position =  0
    @JvmField
    var language: String? = null

    val CHECKID = "SCCHECKED"

    var bean: JiaozhunBean? = null
    /**
     * Entries per page for data stream and freeze frame requests. It is sent in sendDataStream and
     * used to compute totalPages.
     */
    val fenyepage = 10
    var constraint_pre_next: ConstraintLayout? = null
    var btn_pre: Button? = null
    var btn_next: Button? = null
    var tv_totalpage: TextView? = null
    var tv_currentpage: TextView? = null

    /**
     * A single-thread executor, so the two table loads run one after the other off the UI thread.
     */
    var fixedThreadPool: ExecutorService? = null





    @SuppressLint("MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.shengchan_test)
        //读取解密密码
        val byte = ByteArray(1024)
        val s = assets.open("konabc.bin")
        val ss = StringBuffer()
        var len = 0
        while (s!!.read(byte).also { len = it } != -1) {
            ss.append(String(byte, 0, len))
        }
        val str = ss.toString()
        val subpwd1 = str!!.substring(4, 10)
        val subpwd2 = str.substring(12, 18)
        val subpwd3 = str.substring(24, 32)
        val subpwd4 = str.substring(36, 48)

        val sbstr = subpwd1 + subpwd2 + subpwd3 + subpwd4

        s.close()
        sb3 = sbstr


        // Loads the native library behind the external functions; calling any of them before this
        // line throws UnsatisfiedLinkError.
        System.loadLibrary("test1")

        constraint_pre_next = findViewById(R.id.constraint_pre_next)
         btn_pre = findViewById(R.id.btn_pre)
         btn_next = findViewById(R.id.btn_next)
        btn_pre!!.setOnClickListener(this)
        btn_next!!.setOnClickListener(this)
        tv_totalpage = findViewById(R.id.tv_totalpage)
        tv_currentpage = findViewById(R.id.tv_currentpage)
        // The paging bar stays hidden until onItemClick opens a paged list.
        constraint_pre_next?.visibility = View.GONE

        fixedThreadPool = Executors.newSingleThreadExecutor()

        ARouter.getInstance().inject(this@ShengChanTestActivity)
        // bianhao and cishu live in the companion object and outlast earlier instances, so they
        // are reset here.
        bianhao = 0
        cishu = 0
        findViewById<HiNavigationBar>(R.id.nav_bar_stand).addLeftImageView(
            resources!!.getDrawable(R.mipmap.obd_back), R.id.nav_bar_title
        )!!.setOnClickListener {
            // In a page or detail view the back arrow, like onBackPressed, hides the paging bar
            // and repeats the top-level request instead of closing the screen.
            if ("E004".equals(messageStr) || "E008".equals(messageStr) || "E006".equals(messageStr) ||
                "E00A".equals(messageStr) || "E00C".equals(messageStr) || "E00E".equals(messageStr)) {
                constraint_pre_next?.visibility = View.GONE
                sendNotifyData()
            } else {
                finish()
            }
        }
        initData()

        //根据类型设置标题
        if (position == 0) {
            findViewById<HiNavigationBar>(R.id.nav_bar_stand).setTitle(
                HiRes.getString(
                    R.string.get_vinnumber)
            )
        } else if (position == 1) {
            findViewById<HiNavigationBar>(R.id.nav_bar_stand).setTitle(   HiRes.getString(R.string.get_protocol_number))
        } else if (position == 2) {
            findViewById<HiNavigationBar>(R.id.nav_bar_stand).setTitle(  HiRes.getString(R.string.get_dataflow_number))

        } else if (position == 3) {
            findViewById<HiNavigationBar>(R.id.nav_bar_stand).setTitle(  HiRes.getString(R.string.get_freeze_number))
        } else if (position == 4) {
            findViewById<HiNavigationBar>(R.id.nav_bar_stand).setTitle( HiRes.getString(R.string.get_dtc_number) )

        }  else if (position == 5) {
            findViewById<HiNavigationBar>(R.id.nav_bar_stand).setTitle(  HiRes.getString(R.string.get_im_number))

        } else if (position == 6) {
            findViewById<HiNavigationBar>(R.id.nav_bar_stand).setTitle(  HiRes.getString(R.string.get_o2_number))

        } else if (position == 7) {
            findViewById<HiNavigationBar>(R.id.nav_bar_stand).setTitle(  HiRes.getString(R.string.get_vehicle_surveillance_number))

        }


        //初始化倒计时 5s后还没有收到数据的话就认为请求超时
        timer = MyCounter(5000, 30)
        // The lateinit handler must be set before start, or onFinish would throw
        // UninitializedPropertyAccessException.
        timer!!.handler = handler

        timer2 = MyCounter2(5000, 30)
        timer2!!.handler = handler
        findViewById<HiNavigationBar>(R.id.nav_bar_stand).setBackgroundColor(HiRes.getColor(R.color.blue2))
        findViewById<HiNavigationBar>(R.id.nav_bar_stand).setTitleColor(HiRes.getColor(R.color.white))
        // New lists replace the companion ones. The adapter is given this same arrayList, so rows
        // added by the parser and the handler appear after setList.
        arrayList = ArrayList()
        listE103 = ArrayList()
        ivRecyview = findViewById(R.id.iv_recyview)
        ivRecyview!!.layoutManager = LinearLayoutManager(this)
        printAdapter = PrintAdapter(this, arrayList)
        printAdapter!!.setOnItemClickListener(this)
        ivRecyview!!.adapter = printAdapter
        // If deviceparams is already set, notify is opened at once; otherwise the bus observer in
        // initData opens it when parameters arrive.
        if (deviceparams != null) {
            openBleNotify(true)
        }

        fixedThreadPool!!.execute(Runnable {
            //读取并解密文字表和dtc表
            try {
                // The tables are companion lists and onDestroy clears them, so a load is skipped
                // only while an earlier load is still held.
                if (xxStringList!!.size > 0) return@Runnable
                val language: String = getCountryLanuage2()
                val asset = getAssets()
                // Both assets are named by the code from getCountryLanuage2 and decrypted with the
                // sb3 passphrase, so the passphrase block above must run first.
                val aioss = asset.open("folder/xx_string_$language.bin")!!
                val aiossd: InputStream =
                    AES256JNCryptorInputStream(aioss, sb3.toCharArray())
                val isr = InputStreamReader(aiossd, "utf-8")
                val br = BufferedReader(isr)
                var str: String?
                val aa = System.currentTimeMillis()
                try {
                    // Reading stops at end of stream or at the first empty line, and a read error
                    // keeps the lines already added.
                    while (br.readLine().also { str = it } != null && str!!.isNotEmpty()) {
                        xxStringList!!.add(str!!)
                    }
                } catch (e: Exception) {
                }
                aiossd.close()
                aioss.close()
                br.close()
                isr.close()
                val asset2 = getAssets()
                // The DTC table is read the same way into xxDtcList.
                val aioss2 = asset2.open("folder/xx_dtc_$language.bin")!!
                val aiossd2: InputStream =
                    AES256JNCryptorInputStream(aioss2, sb3.toCharArray())
                val isr2 = InputStreamReader(aiossd2, "utf-8")
                val br2 = BufferedReader(isr2)
                var str2: String?
                try {
                    while (br2.readLine().also{ str2 = it } != null && str2!!.isNotEmpty()) {
                        xxDtcList!!.add(str2!!)
                    }
                } catch (e: Exception) {
                }
                aiossd2.close()
                aioss2.close()
                br2.close()
                isr2.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })


        findViewById<HiNavigationBar>(R.id.nav_bar_stand)
            .addRightImageView2(
            resources!!.getDrawable(R.mipmap.stand_share),
            R.id.nav_bar_right_title
        )!!.setOnClickListener(View.OnClickListener {
            // Share takes a screenshot of the list only when it has rows and the tap is not a
            // rapid repeat.
            if (printAdapter!!.itemCount <= 0) return@OnClickListener
            if (!CommonUtils.isFastClick()) return@OnClickListener
            ScreenShotTools.getInstance()
                .takeCapture(this, ivRecyview!!, ShengChanTestScreenShotCallBack(this))
        })

    }




    /**
     * Observes the bus key bleconnetseivce. Each value replaces deviceparams. A non-null value
     * opens notify until notifySuccess has set isNotifyBleChange, and a null value opens nothing.
     */
    fun initData() {
        //订阅蓝牙连接参数 获取的deviceparams不为空 开启通路
        LiveDataNoLifeCyleBus.get()
            .with("bleconnetseivce", BleConnetDeviceParams::class.java)
            .observe(
                this@ShengChanTestActivity
            ) { bleConnetDeviceParams: BleConnetDeviceParams? ->
                this.deviceparams = bleConnetDeviceParams
                if (this.deviceparams != null) {
                    if (!isNotifyBleChange) openBleNotify(true)
                }
            }
    }


    /**
     * Page and detail views (E004, E008, E006, E00A, E00C, E00E) step back to the top-level list
     * by resending it; from any other state the activity closes.
     */
    override fun onBackPressed() {
        if ("E004".equals(messageStr) || "E008".equals(messageStr) || "E006".equals(messageStr) ||
            "E00A".equals(messageStr) || "E00C".equals(messageStr) || "E00E".equals(messageStr)) {
            constraint_pre_next?.visibility = View.GONE
            sendNotifyData()
        } else {
            finish()
        }
    }


    /**
     * Cancels both timers so no 90 or 91 message is posted for a finished screen. It also empties
     * the companion tables so the next instance reloads them, possibly in another language.
     */
    protected override fun onDestroy() {
        isNotifyBleChange = false
        if (timer != null) {
            timer!!.cancel()
        }
        if (timer2 != null) {
            timer2!!.cancel()
        }
        xxDtcList!!.clear()
        xxStringList!!.clear()
        super.onDestroy()
    }

    /**
     * Maps language to an asset suffix by its ending, so any value ending in de gives de. Values
     * matching none of the nine endings fall back to en. A null language throws
     * NullPointerException.
     */
    fun getCountryLanuage2(): String {
        var language2 = "en"
        if ((language!!.endsWith("en"))) {
            language2 = "en"
        } else if ((language!!.endsWith("de"))) { //德国
            language2 = "de"
        } else if ((language!!.endsWith("es"))) { //西班牙
            language2 = "es"
        } else if ((language!!.endsWith("fr"))) { //法国
            language2 = "fr"
        } else if ((language!!.endsWith("it"))) { //意大利
            language2 = "it"
        } else if ((language!!.endsWith("nl"))) { //荷兰
            language2 = "nl"
        } else if ((language!!.endsWith("pl"))) { //波兰
            language2 = "pl"
        } else if ((language!!.endsWith("pt"))) { //葡萄牙
            language2 = "pt"
        } else if ((language!!.endsWith("ru"))) { //俄语
            language2 = "ru"
        } else {
            language2 = "en"
        }
        return language2
    }

    /////////////////////////////////////////////////////////////////////////
    // 用户点击事件
    override fun onClick(v: View?) {
        // Paging needs a connection; without deviceparams only a toast is shown.
        if (deviceparams == null) {
            Toast.makeText(
                this,
                "蓝牙未连接",
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        when (v!!.id) {
            R.id.btn_pre
            -> {
                // Pages wrap: with totalPages 3, Previous on page 0 goes to 2 and Next on page 2
                // goes to 0. The label shows the page counted from one.
                currentpage = if ((currentpage == 0)) {
                    totalPages - 1
                } else {
                    currentpage - 1
                }
                tv_currentpage!!.text = (currentpage + 1).toString()

                sendDataStream(
                    bianhao,
                    currentpage,
                    fenyepage
                )
            }

            R.id.btn_next
            -> {
                currentpage = if ((currentpage + 1 == totalPages)) {
                    0
                } else {
                    currentpage + 1
                }
                tv_currentpage!!.text = (currentpage + 1).toString()

                sendDataStream(
                    bianhao,
                    currentpage,
                    fenyepage
                )
            }
        }
    }


    // 数据发送开始

    fun sendData(sb: StringBuilder, message: String) {
         // Shows the shared loading dialog with the testing text before anything is sent; the
         // handler cases close it.
         if(manager!=null&&manager!!.getmLoadingDialog()!=null){
             manager!!.getmLoadingDialog()!!.setHintMsg(HiRes.getString(R.string.stand_test_testing))
         }

         if(manager!=null&&manager!!.getmLoadingDialog()!=null){
             manager!!.getmLoadingDialog()!!.setOnTouchOutside(true)
         }
        if(manager!=null){
            manager!!.show(fragmentManager)
        }

        // Without deviceparams nothing is written and no timer starts. Otherwise both timers start
        // and the fragment buffer and both result lists are emptied, so the reply replaces the old
        // rows. SendDataUtils then writes the command code with the hex payload in sb and reports
        // back through this callback.
        if (deviceparams != null) {
            if (timer != null)
                timer!!.start()
            if (timer2 != null)
                timer2!!.start()
            if (charList != null) {
                charList!!.clear()
            }
            if (charList2 != null) {
                charList2!!.clear()
            }
            listE103!!.clear()
            arrayList!!.clear()
            SendDataUtils.writeSendDataNew(
                deviceparams!!.getmDevice()!!, deviceparams!!.getmServiceUuid()!!,
                deviceparams!!.getmWriteUUID()!!, message, sb.toString(), this
            )
        }
    }


    /**
     * Set by notifySuccess and cleared in onDestroy; it stops the bus observer from opening notify
     * a second time.
     */
    var isNotifyBleChange //蓝牙连接后开启通路只执行一次
            = false

    /**
     * Notify is open, so the first request for position is sent from here; this is where each
     * session normally starts.
     */
    override fun notifySuccess() {
        isNotifyBleChange = true
        sendNotifyData()
    }


    override fun notifyFailure() {
    }

    override fun writeFail() {

    }

    override fun writeSuccess(current: Int, total: Int, justWrite: ByteArray) {

    }
    // 数据发送结束

    /////////////////////////////////////////////////////////////////////
    // other tasks

    fun sendNotifyData() {
        // Empties the buffer and both lists, then picks the top-level command code from position.
        // A position outside 0 to 7 leaves messageStr as it was. The payload is empty.
        charList!!.clear()
        arrayList!!.clear()
        listE103!!.clear()
        val builder = StringBuilder()
        if (position == 0) { //vin请求
            messageStr = "E001"
        } else if (position == 1) { //请求协议号
            messageStr = "E002"
        }
        else if (position == 2) { //数据流
            messageStr = "E003"
            // haszhichi stays false until a list reply with entries arrives, which keeps
            // onItemClick from acting on old rows.
            haszhichi = false
        }
        else if (position == 3) { //冻结帧
            messageStr = "E007"
            haszhichi = false
        }
        else if (position == 4) { //dtc
            messageStr = "E005"
            haszhichi = false
        } else if (position ==5) { //im
            messageStr = "E009"
            haszhichi = false

        } else if (position == 6) { //o2
            messageStr = "E00B"
            haszhichi = false

        } else if (position == 7) { //车辆监测
            messageStr = "E00D"
            haszhichi = false

        }

        sendData(builder, messageStr!!)
    }


    // 开启通路
    fun openBleNotify(flag: Boolean) {
        // Asks SendDataUtils to switch notification on the notify characteristic on or off; the
        // result comes back through notifySuccess or notifyFailure.
        if (deviceparams != null) {
            SendDataUtils.isOpenNotify(
                deviceparams!!.getmCharacteristic(), deviceparams!!.getmDevice(),
                deviceparams!!.getmServiceUuid()!!, deviceparams!!.getmNotifyUUID()!!,
                flag, this
            )
        }
    }


    // 上传char通道数据
    override fun onCharacteristicChanged(data: ByteArray, characteristics: BluetoothGattCharacteristic) {
        // Any packet cancels the no-reply timer for good and restarts the gap timer, so MyCounter2
        // now measures five seconds from the latest packet.
        if (timer != null)
            timer!!.cancel()
        if (timer2 != null) {
            timer2!!.cancel() //成功回来一条数据就取消延时 接着开启下一条延时
        }
        if (timer2 != null) {
            timer2!!.start()
        }
        if (charList != null) {
            // Each packet is stored as hex text without spaces, so all later slicing counts two
            // characters per byte.
            charList!!.add(HexUtil.formatHexString(data, false))
        }

        if (charList != null && charList!!.size > 0) {
            // Fragments are parsed only once the joined text is at least 18 characters and ends
            // with 0d0a; shorter or unfinished text waits for more packets.
            val connectStr = ArrayToStringUtils.getCharlistString(charList)
            if (connectStr.isNullOrEmpty()) return
            if (connectStr.length < 18) {
                // 如果长度小于18，则不执行
                return
            }
            val endWithCRLF: Boolean = connectStr.endsWith("0d0a")
            if (!endWithCRLF) {
                // 如果不以换行符结尾，则不执行
                return
            }
            Log.i("data", "connectStr=" + connectStr)

            // Characters 8 to 12 hold the type code. Each branch checks a CRC:
            // HexUtil.getCrcString over all text before the four CRC characters must equal them.
            // The frame also needs four more characters for 0d0a, hence the length checks of CRC
            // offset plus 8.
            val type = connectStr.substring(8, 12)
            // E101 needs at least 56 characters: the VIN at 12 to 52, twenty bytes, and the CRC at
            // 52 to 56, computed over characters 0 to 52.
            if ("E101".equals(type.uppercase()) && connectStr.length>55) { //VIN
                //完成一次回调后 需要再允许点击一下

                clickable = true
                val data1 = connectStr.substring(12, 52)
                val crcSubstring1 = connectStr.substring(52, 56) //校验位
                val crcSubstring2 = connectStr.substring(0, 52)
                // On a CRC mismatch nothing is posted and charList is kept, so the next packet is
                // joined to the same text.
                if (crcSubstring1.equals(HexUtil.getCrcString(crcSubstring2))) {
                    if (timer2 != null) {
                        timer2!!.cancel()
                    }
                    if (charList != null) {
                        charList!!.clear()
                    }
                    val vuMessage = handler.obtainMessage()
                    vuMessage.what = 1
                    vuMessage.obj = data1
                    handler.sendMessage(vuMessage)
                }
            } else if ("E102".equals(type.uppercase()) && connectStr.length>19) { //协议号
                // E102 has two one-byte fields at 12 and 14 and a CRC at 16 to 20 over characters
                // 0 to 16. Both fields go to case 2 as one comma-joined string.
                val moshi = connectStr.substring(12, 14) //一路还是两路
                val protocolHex = connectStr.substring(14, 16) //第二路协议号

                val crcSubstring1 = connectStr.substring(16, 20) //校验位

                val crcSubstring2 = connectStr.substring(0, 16)

                if (crcSubstring1.equals(HexUtil.getCrcString(crcSubstring2))) {
                    if (timer2 != null) {
                        timer2!!.cancel()
                    }
                    if (charList != null) {
                        charList!!.clear()
                    }
                    val vuMessage = handler.obtainMessage()
                    vuMessage.obj = "$moshi,$protocolHex"
                    vuMessage.what = 2
                    handler.sendMessage(vuMessage)
                }
            } else if (("E103".equals(type.uppercase()) || "E107".equals(type.uppercase())||"E105".equals(type.uppercase()))&&connectStr.length>21) { //数据流 dtc 冻结帧
             try {


                 //连续性
                 val moshi =  connectStr.substring(12, 14)
                 // In E103, E105 and E107 the count is one hex byte at 14, and each entry is 52
                 // characters from 16. With count 2 the entries end at 120 and the CRC is at 120
                 // to 124, so at least 128 characters are needed; shorter text waits for more
                 // packets.
                 val countHex = connectStr.substring(14, 16) //数据条数
                 val countNumber = getHexInt(countHex)

                 val DTCinfoLen =  16+ 52 * countNumber;
                 if (connectStr.length<DTCinfoLen+8)   return
                 val crcSubstring1 = connectStr.substring(DTCinfoLen, DTCinfoLen + 4) //校验和
                 val crcSubstring2 = connectStr.substring(0, DTCinfoLen)
                 if (crcSubstring1.equals(HexUtil.getCrcString(crcSubstring2))) {
                     if (timer2 != null) {
                         timer2!!.cancel() //成功回来一条数据就取消延时 接着开启下一条延时
                     }
                     if (charList != null) {
                         charList!!.clear()
                     }
                     // moshi is parsed as a decimal number, so only 01 with entries fills the
                     // list; a non-decimal moshi throws into the empty catch below.
                     if (Integer.parseInt(moshi) == 1 && countNumber > 0) {
                         //连续性数据流多包
                         for (ii in 0 until countNumber) {
                             // Each 52-character entry splits into 8, 2, 2 and 40 characters,
                             // passed in that order to DataFlowBean.
                             val startIdex = 16 + ii * 52 //开始切割的位置
                             val seaValue = connectStr.substring(startIdex, startIdex + 8)
                             val dataValue = connectStr.substring(startIdex + 8, startIdex + 10)
                             val numOne = connectStr.substring(startIdex + 10, startIdex + 12)
                             val numTwo = connectStr.substring(startIdex + 12, startIdex + 52)

                             val dataFlowBean = DataFlowBean(seaValue, dataValue, numOne, numTwo)
                             listE103!!.add(dataFlowBean)
                         }
                         //有数据流
                         haszhichi = true
                         val vuMessage = handler.obtainMessage()
                         vuMessage.what = 3
                         // Case 3 indexes xxStringList, so while the table is still loading the
                         // message is delayed one second.
                         if (xxStringList!!.size == 0) {
                             handler.sendMessageDelayed(vuMessage, 1000)
                         } else {
                             handler.sendMessage(vuMessage)
                         }
                     } else {
                         //没有吐数据流
                         haszhichi = false
                         // Any other moshi, or a zero count, sends case 4 with the nothing-found
                         // text for the type, and the rows stay unclickable.
                         val vuMessage = handler.obtainMessage()
                         if ("E103".equals(type.uppercase())) { //没有数据流

                             vuMessage.obj =  HiRes.getString(R.string.has_no_datastream)
                         } else if ("E105".equals(type.uppercase())) { //dtc

                             vuMessage.obj = HiRes.getString(R.string.has_no_dtc)
                         } else if ("E107".equals(type.uppercase())) { //没有冻结帧

                             vuMessage.obj =   HiRes.getString(R.string.has_no_freeze)
                         }
                         vuMessage.what = 4
                         handler.sendMessage(vuMessage)
                     }
                 }
             }catch (e :Exception){

             }
         } else if (("E104".equals(type.uppercase()) || "E108".equals(type.uppercase())||"E106".equals(type.uppercase()))&& connectStr.length>25) { //数据流 dtc 冻结帧 分页数据
                // Handles E104, E106 and E108 page replies. charList is cleared before the CRC
                // check, so a frame that fails the check is discarded instead of extended.
                charList?.clear()

                // Each record is 8 bytes, or 4 for E106; the count is two bytes at 14 to 18,
                // converted by getDaduan.
                var unit_size = 8
                if ("E106".equals(type.uppercase())) { //dtc
                    unit_size = 4
                }
                //连续性
                val countHex = connectStr.substring(14, 18)
                val count =  getDaduan(countHex)//条数

                // The header before the records is 9 bytes. For E106 with count 3: 9 + 4*3 = 21
                // bytes, or 42 characters. The records sit at 18-26, 26-34 and 34-42 and the CRC
                // at 42 to 46, so at least 50 characters are needed.
                val valueLen = 9 + (unit_size * count)
                val DTCinfoLen = valueLen * 2
                if (connectStr.length< DTCinfoLen+8)   return
                val crcSubstring1 = connectStr.substring(DTCinfoLen, DTCinfoLen + 4) //校验和
                val crcSubstring2 = connectStr.substring(0, DTCinfoLen)
                if (crcSubstring1.equals(HexUtil.getCrcString(crcSubstring2))) {
                    if (timer2 != null) {
                        timer2!!.cancel() //成功回来一条数据就取消延时 接着开启下一条延时
                    }
                    if (charList != null) {
                        charList!!.clear()
                    }

                    val dtcarr = arrayOfNulls<Long>(count)
                    val dtcname = arrayOfNulls<String>(count)
                    val dtctitle = arrayOfNulls<Long>(count)


                    //dtc
                    if ("E106".equals(type.uppercase())) {
                        for (i in 0 until count) {
                            //dtc decode
                            val e4 = unit_size  * i * 2
                            // Record i starts at character 18 + unit_size*2*i. In an E106 record,
                            // characters 0-4 are the code for dtc_convert, 4-6 go to
                            // get_ecuid_str, and 6-8 go to get_dtc_type_id, whose result is used
                            // as an index into xxStringList.
                            val current_index = connectStr.substring(
                                e4 + 18,
                                e4 + ((unit_size) * 2 + 18)
                            )
                            val car_brand_temp = DataStoreUtils.getSyncData("car_brand", "0")
                            // A stored car_brand of 30 is passed to dtc_convert as 0, and 0 is
                            // also the default when nothing is stored.
                            val car_brand = if (("30" == (car_brand_temp))) "0" else car_brand_temp
                            val dtc = dtc_convert(current_index.substring(0, 4).uppercase(), car_brand)
                            val ecu_function_id = get_ecuid_str(current_index.substring(4, 6).uppercase())
                            val dtc_info = get_dtc_type_id(current_index.substring(6, 8).uppercase())
                            dtcarr[i] = dtc
                            dtcname[i] = ecu_function_id
                            dtctitle[i] = dtc_info
                        }
                        // Sleeps 1.5 seconds for each table that is still empty, up to three
                        // seconds in all, before the lookups below.
                        if (xxDtcList != null) {
                            if (xxDtcList!!.size == 0) Thread.sleep(1500)
                        } else {
                            Thread.sleep(1500)
                        }
                        if (xxStringList != null) {
                            if (xxStringList!!.size == 0) Thread.sleep(1500)
                        } else {
                            Thread.sleep(1500)
                        }
                        // ZhenDuanUtils.toHexString resolves the converted codes against
                        // xxDtcList. A null result for an entry switches that entry to the
                        // fallback below.
                        val dtcarrs = ZhenDuanUtils.toHexString(xxDtcList, *Arrays.copyOf(dtcarr, count))
                        for (i in dtcarrs.indices) {
                            val title_index = dtctitle[i]!!
                            // An index outside the text table gives an empty type string instead
                            // of throwing.
                            val dtc_type = if (title_index >= 0 && title_index < xxStringList!!.size) xxStringList!![title_index.toInt()] else ""
                            if (dtcarrs[i] != null) {
                                // Code, ECU name and type text are joined into one row with the
                                // ,&$ separator.
                                arrayList!!.add(dtcarrs[i] + ",&$" +dtcname[i] + ",&$" +  dtc_type)
                            } else {
                                val e4 = unit_size * i * 2
                                val current_index = connectStr.substring(
                                    e4 + 18,
                                    e4 + ((unit_size* 2 )+ 18)
                                )
                                // The fallback formats the raw record with dtc2str, followed by
                                // the quoted text of entry 110 of xxStringList, or nothing if the
                                // table is shorter.
                                val dtc_str = dtc2str(current_index.uppercase())
                                val private_desc = xxStringList!!.getOrNull(110)
                                val des = if (private_desc == null) "" else private_desc.substring(private_desc.indexOf("\"") + 1, private_desc.lastIndexOf("\""))
                                arrayList!!.add( dtc_str + " " + des + ",&$" +dtcname[i] + ",&$" +  dtc_type)
                            }
                        }
                    } else {  // freeze_data_info
                        // E104 and E108 records are added as their raw 16 hex characters.
                        for (i in 0 until count) {
                            //freezing frame
                            val e4 = unit_size  * i * 2
                            val current_index = connectStr.substring(
                                e4 + 18,
                                e4 + ((unit_size) * 2 + 18)
                            )
                            arrayList!!.add(current_index)
                        }
                    }
                    // The rows were appended on this thread, so case 5 only refreshes and closes
                    // the dialog.
                    val vuMessage = handler.obtainMessage()
                    vuMessage.what = 5
                    handler.sendMessage(vuMessage)
                }
            } else if (("E109".equals(type.uppercase()) || "E10B".equals(type.uppercase())||"E10D".equals(type.uppercase()))&&connectStr.length>22) { //im o2 车辆监测
                val moshi =  connectStr.substring(12, 14)
                val countHex = connectStr.substring(14, 16) //数据条数
                val countNumber = getHexInt(countHex)

                val DTCinfoLen =  16 + 4 * countNumber
                if (connectStr.length<DTCinfoLen+8)   return
                val crcSubstring1 = connectStr.substring(DTCinfoLen, DTCinfoLen + 4) //校验和
                val crcSubstring2 = connectStr.substring(0, DTCinfoLen)
                if (crcSubstring1.equals(HexUtil.getCrcString(crcSubstring2))) {
                    if (timer2 != null) {
                        timer2!!.cancel() //成功回来一条数据就取消延时 接着开启下一条延时
                    }
                    if (charList != null) {
                        charList!!.clear()
                    }
                    // Unlike the E103 branch, toIntOrNull sends a non-numeric moshi to the
                    // nothing-found path instead of throwing.
                    if (moshi.toIntOrNull() == 1 && countNumber > 0) {
                        for (ii in 0 until countNumber) {
                            val startIdex = 16 + ii * 4 //开始切割的位置
                            val idValue = connectStr.substring(startIdex, startIdex + 4)

                            // The same 4-character id is passed for all four DataFlowBean fields.
                            val dataFlowBean = DataFlowBean(idValue, idValue, idValue, idValue)
                            listE103!!.add(dataFlowBean)
                        }
                        haszhichi = true
                        val vuMessage = handler.obtainMessage()
                        vuMessage.what = 3
                        if (xxStringList!!.size == 0) {
                            handler.sendMessageDelayed(vuMessage, 1000)
                        } else {
                            handler.sendMessage(vuMessage)
                        }
                    } else {
                        haszhichi = false
                        val vuMessage = handler.obtainMessage()
                        if ("E109".equals(type.uppercase())) { //没有im

                            vuMessage.obj =   HiRes.getString(R.string.has_no_im)
                        } else if ("E10B".equals(type.uppercase())) { //没有o2

                            vuMessage.obj =  HiRes.getString(R.string.has_no_o2)
                        } else if ("E10D".equals(type.uppercase())) { //没有车辆监控

                            vuMessage.obj =  HiRes.getString(R.string.has_no_vehicle_surveillance)
                        }
                        vuMessage.what = 4
                        handler.sendMessage(vuMessage)
                    }
                }
            } else if ("E10A".equals(type.uppercase()) && connectStr.length>22) { //bi_directional info
             // One entry: a two-byte index at 12 to 16, the CRC at 16 to 20, then 0d0a. getDaduan
             // turns the index into a text-table line, and the quoted part of that line becomes
             // the row.
             if (connectStr.length == 24) { //一条数据的情况
                 val crcSubstring1 = connectStr.substring(16, 20) //校验和
                 val crcSubstring2 = connectStr.substring(0, 16) //要校验的数据
                 val calcCRC: String = HexUtil.getCrcString(crcSubstring2)
                 val indexBi =  connectStr.substring(12, 16) //bi_directional info
                 if(crcSubstring1.equals(calcCRC)){
                     val des4 = getDaduan(indexBi)
                     if (timer2 != null) {
                         timer2!!.cancel() //成功回来一条数据就取消延时 接着开启下一条延时
                     }
                     if (charList!= null) {
                         charList!!.clear()
                     }
                     if (xxStringList!!.size == 0)
                         Thread.sleep(1000)
                     val title = xxStringList!!.getOrNull(des4)
                     if (title != null) {
                         val bi_title = title.substring(title.indexOf("\"") + 1, title.lastIndexOf("\""))
                         arrayList!!.add(bi_title)
                     }
                     handler.sendEmptyMessage(5)

                 }
                }

             else if (connectStr.length == 132) { //132 is a maxlenth  一包最多12条数据
                 val crcSubstring1 = connectStr.substring(124, 128) //校验和
                 val crcSubstring2 = connectStr.substring(0, 124) //要校验的数据
                 val calcCRC = HexUtil.getCrcString(crcSubstring2)

                 if (crcSubstring1.equals(calcCRC)) { // check crc is correct
                     for (i in 0..11) {
                         val indexBi =  connectStr.substring(12 + i * 8, 16 + i * 8)
                         val indexBiVol =  connectStr.substring(16 + i * 8, 20 + i * 8)
                         if (timer2 != null) {
                             timer2!!.cancel() //成功回来一条数据就取消延时 接着开启下一条延时
                         }
                         if (charList!= null) {
                             charList!!.clear()
                         }
                         if (xxStringList!!.size == 0)
                             Thread.sleep(1000)

                         val des4 = getDaduan(indexBi)
                         val bi_des = xxStringList!!.getOrNull(des4)
                         val des2 = getDaduan(indexBiVol)
                         val vol_des = xxStringList!!.getOrNull(des2)
                         // A pair whose title or value index is outside the table is skipped; the
                         // others become title : value rows.
                         if (bi_des == null || vol_des == null) continue
                         val bi_title_str = bi_des.substring(bi_des.indexOf("\"") + 1, bi_des.lastIndexOf("\""))
                         val vol_value_str = vol_des.substring(vol_des.indexOf("\"") + 1, vol_des.lastIndexOf("\""))
                         arrayList!!.add(bi_title_str + " : " + vol_value_str)
                     }
                     handler.sendEmptyMessage(5)
                 }
             }
         } else if (("E10C".equals(type.uppercase()) || "E10E".equals(type.uppercase()))&&connectStr.length>22) { //OXYGEN_MONITORING_TEST_MSG VEHICLE_MONITORING_TEST_MSG
             // In E10C and E10E a 24-character frame carries one title index and is handled like
             // the single E10A entry.
             if (connectStr.length == 24 && connectStr.endsWith("0d0a")) { //一条数据的情况
                 val crcSubstring1 = connectStr.substring(16, 20) //校验和
                 val crcSubstring2 = connectStr.substring(0, 16) //要校验的数据
                 val calcCRC: String = HexUtil.getCrcString(crcSubstring2)
                 val indexBi =  connectStr.substring(12, 16)
                 if(crcSubstring1.equals(calcCRC)){
                     val des4 = getDaduan(indexBi)
                     if (timer2 != null) {
                         timer2!!.cancel() //成功回来一条数据就取消延时 接着开启下一条延时
                     }
                     if (charList!= null) {
                         charList!!.clear()
                     }
                     if (xxStringList!!.size == 0)
                         Thread.sleep(1000)
                     val title = xxStringList!!.getOrNull(des4)
                     if (title != null) {
                         val bi_title = title.substring(title.indexOf("\"") + 1, title.lastIndexOf("\""))
                         arrayList!!.add(bi_title)
                     }
                     handler.sendEmptyMessage(5)
                 }
             } else {
                 // Otherwise the count is one hex byte at 12, and each entry is 304 characters
                 // from 14: a 4-character title index and 300 characters, 150 bytes, of text. With
                 // count 1 the CRC is at 318 to 322, so at least 326 characters are needed.
                 val countHex = connectStr.substring(12, 14) //数据条数
                 val countNumber = getHexInt(countHex)
                 val DTCinfoLen = 14 + 304 * countNumber
                 if (connectStr.length < DTCinfoLen + 8) return
                 val crcSubstring1 = connectStr.substring(DTCinfoLen, DTCinfoLen + 4) //校验和
                 val crcSubstring2 = connectStr.substring(0, DTCinfoLen)
                 if (crcSubstring1.equals(HexUtil.getCrcString(crcSubstring2))) {
                     if (timer2 != null) {
                         timer2!!.cancel() //成功回来一条数据就取消延时 接着开启下一条延时
                     }
                     if (charList != null) {
                         charList!!.clear()
                     }
                     for (ii in 0 until countNumber) {
                         val startIdex = 14 + ii * 304 //开始切割的位置
                         val indexTitle = connectStr.substring(startIdex, startIdex + 4)
                         val valueHex = connectStr.substring(startIdex + 4, startIdex + 304)
                         val title_str: String
                         // Title ffff means no title. A known index puts the quoted title and a
                         // colon before the value, which hexStringToString decodes as UTF-8.
                         if ("ffff".equals(indexTitle.toLowerCase())) { //没有标题
                             title_str = ""
                         } else {
                             val des4 = getDaduan(indexTitle)
                             if (xxStringList!!.size == 0)
                                 Thread.sleep(1000)
                             val title = xxStringList!!.getOrNull(des4)
                             title_str = if (title == null) "" else title.substring(title.indexOf("\"") + 1, title.lastIndexOf("\"")) + " : "
                         }
                         arrayList!!.add(title_str + hexStringToString(valueHex))
                     }
                     handler.sendEmptyMessage(5)
                 }
             }
         } else if ("0001".equals(type.uppercase()) || (connectStr.endsWith("0a"))) { //没有数据
                // Every frame that reaches here ends with 0d0a, so the 0a test always holds. Any
                // frame not handled above lands here, including a known type that failed its
                // length test. It clears the buffer and posts case 4 with no text.
                if (timer2 != null) {
                    timer2!!.cancel()
                }
                if (charList != null) {
                    charList!!.clear()
                }
                handler.sendEmptyMessage(4)
            }
        }
    }

    /**
     * Converts the hex text to bytes and then to a long with DaXiaoDuanConvertUtils, then back
     * through hex to an Int. The round trip keeps the value, but a long below zero or above
     * 7fffffff makes Integer.parseInt throw NumberFormatException.
     */
    fun getDaduan(s1: String): Int {
        val bit = DaXiaoDuanConvertUtils.string2Bytes(s1);
        val dd = DaXiaoDuanConvertUtils.getLong(bit, true);
        val hex_value = java.lang.Long.toHexString(dd);
        val hex_data_len = Integer.parseInt(hex_value, 16);
        return hex_data_len
    }


    /**
     * Parses plain hex with the most significant digit first: 1a gives 26, and non-hex text throws
     * NumberFormatException.
     */
    fun getHexInt(s1: String): Int {
        val hex_data_len = Integer.parseInt(s1, 16);
        return hex_data_len
    }


     /**
      * Returns null for null or empty input. Spaces are removed, each pair of hex digits becomes a
      * byte, and the bytes are read as UTF-8, so 4142 gives AB. An odd final digit is dropped, and
      * a pair that does not parse leaves a zero byte.
      */
     fun hexStringToString(s: String?): String? {
        var s = s
        if (s == null || s == "") {
            return null
        }
        s = s.replace(" ", "")
        val baKeyword = ByteArray(s.length / 2)
        for (i in baKeyword.indices) {
            try {
                baKeyword[i] = (0xff and s.substring(i * 2, i * 2 + 2).toInt(16)).toByte()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        try {
            s = String(baKeyword,Charsets.UTF_8)
        } catch (e1: Exception) {
            e1.printStackTrace()
        }
        return s
    }
    /**
     * Shared by all instances for as long as the process lives: request state, the result lists
     * the adapter shows, the decrypted tables and the passphrase.
     */
    companion object {
        /**
         * One dialog manager instance, shown by sendData and dismissed by the handler cases.
         */
        val manager: GlobalDialogManager? = GlobalDialogManager.getInstance()
        var totalPages = 0
        var currentpage = 0
        var messageStr: String? = null
        var cishu = 0
        var bianhao = 0
        var sb3: String = ""
        var haszhichi = false
        var arrayList: ArrayList<String>? = null
        var listE103: ArrayList<DataFlowBean>? = null
        /**
         * The decrypted text and DTC tables, kept in file line order. Code indexes xxStringList by
         * number, so the line order is part of the format.
         */
        var xxStringList: ArrayList<String>? = ArrayList();
        var xxDtcList: ArrayList<String>? = ArrayList();
    }

    //onItemClick
    override fun onItemClick(view: View, postion: Int) {
        // Acts only when the current request is the top-level list for this screen's position, so
        // taps on page or detail rows do nothing.
        if (
        "E003" == messageStr!!.uppercase(Locale.getDefault()) && position == 2 ||//数据流
        "E007" == messageStr!!.uppercase(Locale.getDefault()) && position == 3 || //冻结帧
        "E005" == messageStr!!.uppercase(Locale.getDefault()) && position == 4 || //DTC
        "E009" == messageStr!!.uppercase(Locale.getDefault()) && position == 5 || //IM
         "E00B" == messageStr!!.uppercase(Locale.getDefault()) && position == 6 || //O2
            "E00D" == messageStr!!.uppercase(Locale.getDefault()) && position == 7) { //VEHICLE
            // haszhichi is true only after a list reply with entries, so a nothing-found row
            // cannot be tapped.
            if (!haszhichi) return
            // IM, O2 and vehicle monitoring rows send the matching detail code with the entry's
            // protocol number, lowercased, as payload, without paging.
            if ("E009".equals(messageStr)) {
                constraint_pre_next!!.visibility = View.GONE
                val temp_prtl_id = listE103!![postion].getProtocolNumber()
                messageStr =  "E00A"
                sendData(StringBuilder(temp_prtl_id.lowercase()), messageStr!!)
            }else if ("E00B".equals(messageStr)) {
                constraint_pre_next!!.visibility = View.GONE
                val temp_prtl_id = listE103!![postion].getProtocolNumber()
                messageStr =  "E00C"
                sendData(StringBuilder(temp_prtl_id.lowercase()), messageStr!!)
            }else if ("E00D".equals(messageStr)) {
                constraint_pre_next!!.visibility = View.GONE
                val temp_prtl_id = listE103!![postion].getProtocolNumber()
                messageStr =  "E00E"
                sendData(StringBuilder(temp_prtl_id.lowercase()), messageStr!!)
            }
            else {
                // Data stream, freeze frame and DTC rows open paged views. For DTC the bar stays
                // hidden, because its request always starts at page 0 with a fixed large count.
                constraint_pre_next!!.visibility = View.VISIBLE
                if ("E005".equals(messageStr))    constraint_pre_next!!.visibility = View.GONE
                val totalnumber = listE103!![postion].getTotalNumber()
                val numberT = getDaduan(totalnumber);
                // Pages round up: a total of 23 at 10 per page gives 2, plus 1 for the remainder,
                // so 3 pages; a total of 20 gives 2.
                var dataL: Int = numberT / fenyepage

                if (numberT % fenyepage > 0) {
                    dataL++
                }
                // The tapped row index becomes bianhao, sent as the entry number in every page
                // request.
                bianhao = postion
                currentpage = 0
                totalPages = dataL

                tv_currentpage!!.text =  (currentpage + 1).toString()
                tv_totalpage!!.text =     (dataL).toString()


                sendDataStream(
                    bianhao,
                    currentpage,
                    fenyepage
                )
            }
        }
    }

    /**
     * The payload is the entry number as hex, then two little-endian bytes each for page index and
     * page size, and messageStr becomes the page code. Positions other than 2 to 4 add nothing and
     * keep messageStr.
     */
    fun sendDataStream(bianhao: Int, currentpage: Int, fenyepage: Int) {
       val bianhaoHex = intToHex(bianhao)

        // intduoBytes gives two little-endian bytes, formatted as hex and cut to four characters:
        // page 1 gives 0100, and a page size of 10 gives 0a00.
        val pid1 = HexUtil.formatHexString(HexUtil.intduoBytes(currentpage, 2, ByteOrder.LITTLE_ENDIAN))
        val pid2 = pid1.substring(0,4);

        val len1 = HexUtil.formatHexString(HexUtil.intduoBytes(fenyepage, 2, ByteOrder.LITTLE_ENDIAN))
        val len2 = len1.substring(0,4);
        val sb = StringBuilder()
        if (position == 2) { //数据流
            messageStr = "E004"
            sb.append(bianhaoHex)
            sb.append(pid2)
            sb.append(len2)
        }
        else if (position == 3) { //冻结帧
            messageStr = "E008"
            sb.append(bianhaoHex)
            sb.append(pid2)
            sb.append(len2)
        }
        else if (position == 4) { //dtc
            messageStr = "E006"
            sb.append(bianhaoHex)
            sb.append("0000")
            // DTC requests always start at page 0000 and ask for 10000 entries, which is 0x2710,
            // sent little-endian as 1027.
            val pid3 =HexUtil.formatHexString(HexUtil.intduoBytes(10000, 2, ByteOrder.LITTLE_ENDIAN))
            val   end_frame = pid3.substring(0,4);

            sb.append(end_frame)
        }


        sendData(sb, messageStr!!)
    }

    /**
     * Pads to two digits only: 5 gives 05 and 255 gives ff, while 256 gives the three digits 100.
     */
    private fun intToHex(param: Int): String? {
        var str = Integer.toHexString(param)
        if (str.length == 1) {
            str = "0$str"
        }
        return str
    }



    /**
     * Declared only; the bodies are in the native library, and callers in this class pass their
     * hex fields uppercased.
     */
    external fun calc_result(s: String?): String?

    external fun get_dtc_type_id(dtc: String): Long

    external fun get_ecuid_str(ecu_functio_id: String): String

    external fun dtc_convert(dtc: String, car:String): Long

    external fun get_prtl_str(s: String?): String?

    external fun dtc2str(uppercase: String): String


    /**
     * A one-shot 5-second timer: onTick does nothing, and onFinish posts what 90 to the handler
     * set in onCreate.
     */
    class MyCounter(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        lateinit var handler: Handler

        override fun onTick(millisUntilFinished: Long) {
        }

        override fun onFinish() {
            handler.sendEmptyMessage(90) //时间到之后往主界面发送一条消息
        }
    }

    /**
     * Built like MyCounter but posts 91, which case 91 turns into a resend;
     * onCharacteristicChanged restarts it on every packet.
     */
    class MyCounter2(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        lateinit var handler:Handler

        override fun onTick(millisUntilFinished: Long) {
        }

        override fun onFinish() {
            handler.sendEmptyMessage(91) //时间到之后往主界面发送一条消息
        }
    }
}
