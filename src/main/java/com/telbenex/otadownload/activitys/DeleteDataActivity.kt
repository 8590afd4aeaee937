/*
 * Shows a list of delete options and removes stored test data for the battery saved under
 * "select_batteryid". A row tap does not delete anything directly: it posts a Message with what =
 * 1 and arg1 = the tapped position to handler, which opens a CommonDialog asking for confirmation.
 * Only the dialog's positive button calls the delete methods on the view models, all keyed by
 * batteryid. The view models and batteryid are set in onCreate before any tap can arrive.
 */
package com.telbenex.otadownload.activitys

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.widget.ProgressBar
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.telbenex.otadownload.ConstAct
import com.telbenex.otadownload.R
import com.telbenex.otadownload.adapter.DeleteSelectAdapter
import com.telbenex.otadownload.common.HiBaseActivity
import com.telbenex.otadownload.view.CommonDialog
import com.telbenex.otadownload.view.SpringListView
import com.telbenex.otadownload.viewmodel.ChargeTestViewModel
import com.telbenex.otadownload.viewmodel.QucikTestDeleteModel
import com.telbenex.otadownload.viewmodel.StandTestViewDeleteModel
import com.telbenex.otadownload.viewmodel.StartTestDeleteViewModel
import org.devio.hi.library.util.DataStoreUtils
import org.devio.hi.library.util.HiRes
import org.devio.hi.ui.title.HiNavigationBar

@Route(path = ConstAct.DODELETE)
class DeleteDataActivity:HiBaseActivity(){
    private var listView: SpringListView? = null
    private var mData: ArrayList<String>? = null
    private var adapter: DeleteSelectAdapter? = null

    /**
     * Stays 0 until onCreate reads the stored value; -1 after that means no battery has been
     * selected.
     */
    var batteryid = 0

    var mStandTestViewViewDeleteModel:StandTestViewDeleteModel? = null
    private var mQucikTestDeleteModel:QucikTestDeleteModel? = null
    var mStartTestViewViewDeleteModel:StartTestDeleteViewModel? = null
    var mChargeTestViewViewDeleteModel:ChargeTestViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.deletedata_language_layout2)
        listView = findViewById(R.id.spring_listview)
        // Must run before the getSyncData read below, which relies on the store being set up with
        // this context.
        DataStoreUtils.init(this)
        initData()
        initView()
        // Built after initData so the adapter receives the filled list rather than null.
        adapter = DeleteSelectAdapter(
            this,
            mData
        )

        mStandTestViewViewDeleteModel =ViewModelProvider(this).get(StandTestViewDeleteModel::class.java)
        mQucikTestDeleteModel =  ViewModelProvider(this)[QucikTestDeleteModel::class.java]

        mStartTestViewViewDeleteModel = ViewModelProvider(this)[StartTestDeleteViewModel::class.java]
        mChargeTestViewViewDeleteModel = ViewModelProvider(this)[ChargeTestViewModel::class.java]

        listView!!.adapter = adapter

        // Read once per creation, so a battery chosen elsewhere while this screen stays open is
        // not picked up.
        batteryid = DataStoreUtils.getSyncData("select_batteryid",-1)

        // Positions 1 to 5 each post arg1 equal to the position, so tapping position 3 posts arg1
        // = 3; any other position falls through the when and does nothing.
        listView!!.setOnItemClickListener { parent, view, position, id ->
            val message = Message()
            message.what = 1
            when (position) {
                1 -> {
                    // Only position 1 checks for a selected battery; positions 2 to 5 post their
                    // message even when batteryid is -1.
                    if (batteryid == -1){
                        Toast.makeText(this,getString(R.string.stand_select_battery),Toast.LENGTH_SHORT).show()
                        return@setOnItemClickListener
                    }
                    message.arg1 = 1
                    handler.sendMessage(message)
                }
                2 -> {
                    message.arg1 = 2
                    handler.sendMessage(message)
                }
                3 -> {
                    message.arg1 = 3
                    handler.sendMessage(message)
                }
                4 -> {
                    message.arg1 = 4
                    handler.sendMessage(message)
                }
                5 -> {
                    message.arg1 = 5
                    handler.sendMessage(message) }
            }
        }
       
    }


    private fun initView(){
        findViewById<HiNavigationBar>(R.id.navigate_bar).let {
            it.setBackgroundColor(HiRes.getColor(R.color.white))
            it.setTitle(this.getString(R.string.str_delete_data))
            it.setTitleColor(HiRes.getColor(R.color.black))
            val l = it.addLeftImageView(getResources().getDrawable(R.mipmap.nav_back),R.id.nav_bar_title)
            l.setOnClickListener {
                finish()
            }
        }

    }

    /**
     * The rows' order sets which position a tap reports, which the handler maps to a delete
     * action.
     */
    private fun initData(){
        mData = ArrayList()
        mData!!.add(getString(R.string.str_delete_data1))
        mData!!.add(getString(R.string.clear_wave_test))
        mData!!.add(getString(R.string.str_delete_data3))
        mData!!.add(getString(R.string.str_delete_data4))
        mData!!.add(getString(R.string.str_delete_data5))
    }

    /**
     * The status is copied from arg1 before the dialog opens, because the positive-click listener
     * runs later and must not depend on the recycled Message.
     */
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == 1) {
                val status = msg.arg1
                val dialog =
                    CommonDialog(this@DeleteDataActivity)
                dialog.setTitle(resources.getString(R.string.charge_title))
                    .setMessage("" + resources.getString(R.string.str_message_1))
                    .setOnClickBottomListener(object :
                        CommonDialog.OnClickBottomListener {
                        override fun onPositiveClick() {
                            // Status 1 clears standard test data, 2 wave data, 3 start test data,
                            // 4 charge data, and 5 runs all four of those calls in turn.
                            when(status){
                                1 ->{
                                    mStandTestViewViewDeleteModel?.deleteAll(batteryid)
                                }
                                2 ->{
                                    //删除波形测试数据
                                    mStartTestViewViewDeleteModel?.deleteWaveAll(batteryid)
                                }
                                3 ->{
                                    mStartTestViewViewDeleteModel?.deleteAll(batteryid)
                                }
                                4 ->{
                                    mChargeTestViewViewDeleteModel?.deleteAll(batteryid)
                                }
                                5 ->{
                                    mStandTestViewViewDeleteModel?.deleteAll(batteryid)
                                    mStartTestViewViewDeleteModel?.deleteWaveAll(batteryid)
                                    mStartTestViewViewDeleteModel?.deleteAll(batteryid)
                                    mChargeTestViewViewDeleteModel?.deleteAll(batteryid)

                                }
                            }
                            // The success toast shows as soon as the calls return, whatever they
                            // did, including when a view model field is null and the safe call
                            // skips it.
                            Toast.makeText(
                                this@DeleteDataActivity,
                                this@DeleteDataActivity.getString(R.string.str_message_2),
                                Toast.LENGTH_SHORT
                            ).show()
                            dialog.dismiss()
                        }

                        override fun onNegtiveClick() {
                            dialog.dismiss()
                        }
                    }).show()
                // These view tweaks run after show(), so they act on the dialog's own views:
                // larger message text, hidden progress bar, red confirm button.
                dialog.getMessageTv().setTextSize(18f)
                dialog.findViewById<ProgressBar>(R.id.progressBar1).visibility = android.view.View.GONE
                dialog.positiveBn.setBackgroundDrawable(resources.getDrawable(R.drawable.change_color_red))

            }
        }
    }

}
