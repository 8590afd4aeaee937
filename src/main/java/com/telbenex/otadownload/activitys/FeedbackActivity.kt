package com.telbenex.otadownload.activitys

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Route
import com.telbenex.otadownload.ConstAct
import com.telbenex.otadownload.R
import com.telbenex.otadownload.SDcardUtils
import com.telbenex.otadownload.api.ResponseData
import com.telbenex.otadownload.common.HiBaseActivity
import com.telbenex.otadownload.view.IOSLoad
import com.telbenex.otadownload.zhenduan.DeviceUuidFactory
import org.devio.`as`.proj.biz_login.api.FeedbackApi
import org.devio.`as`.proj.common.http.ApiFactory
import org.devio.hi.library.restful.HiCallback
import org.devio.hi.library.restful.HiResponse
import org.devio.hi.library.util.HiRes
import org.devio.hi.ui.title.HiNavigationBar

/**
 * Checks the feedback form, then sends the e-mail and message (FeedbackApi) while the loading view
 * shows.
 */
@Route(path = ConstAct.DOFEEDBACK)
class FeedbackActivity:HiBaseActivity(),View.OnClickListener{
    var et_mail:EditText? = null
    private var btn_submit:Button? = null
    var et_suggest_problem:EditText? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_feedback)
        initViews()
        initListeners()
        initData()

    }

    private fun initViews(){
        btn_submit = findViewById(R.id.btn_submit)
        findViewById<HiNavigationBar>(R.id.navigate_bar).let {
            it.setBackgroundColor(HiRes.getColor(R.color.white))
            it.setTitle(this.getString(R.string.set_setting_question))
            it.setTitleColor(HiRes.getColor(R.color.black))
            val l = it.addLeftImageView(getResources().getDrawable(R.mipmap.nav_back),R.id.nav_bar_title)
            l.setOnClickListener {
                finish()
            }
        }
        // The listener is set again in initListeners; setting it a second time just replaces the
        // same listener.
        btn_submit!!.setOnClickListener(this)
        et_mail = findViewById(R.id.et_mail)
        et_suggest_problem = findViewById(R.id.et_suggest_problem)

    }


    private fun initListeners(){
        btn_submit!!.setOnClickListener(this)
    }

    private fun initData(){

    }

    override fun onClick(v: View) {
        when(v.getId()){
            R.id.btn_submit ->{
                // Timestamp in milliseconds and the request's sign, md5 of key + timestamp + key.
                var tt =""+System.currentTimeMillis()
                var d = SDcardUtils.getMd5Value("MD5_KEY_PLACEHOLDER"+tt+"MD5_KEY_PLACEHOLDER")
                var mailad = et_mail?.text?.toString()
                var msg = et_suggest_problem?.text?.toString()
                // A null field gives a null trim result and skips this check; only a blank field
                // is refused.
                if (""== mailad?.trim()){
                    Toast.makeText(this,getString(R.string.str_feedback_4),Toast.LENGTH_SHORT).show()
                    return
                }
                if (""== msg?.trim()){
                    Toast.makeText(this,getString(R.string.str_feedback_5),Toast.LENGTH_SHORT).show()
                    return
                }

                // Counts the untrimmed text, so leading or trailing spaces count toward the
                // 10-character minimum.
                if (msg?.length!!<10){
                    Toast.makeText(this,getString(R.string.str_feedback_7),Toast.LENGTH_SHORT).show()
                    return
                }
                IOSLoad.Builder(this).show()
                ApiFactory.create2(FeedbackApi::class.java).request(tt, d.lowercase(), "1.1.1", "android", DeviceUuidFactory(this).uuid.toString(),
                    "", mailad!!, msg!!, "", "", "", "", "").enqueue(object : HiCallback<ResponseData> {
                    override fun onSuccess(response: HiResponse<ResponseData?>) {
                        IOSLoad.cancelDialog()
                        Toast.makeText(this@FeedbackActivity, getString(if (100 == response.code) R.string.str_feedback_8 else R.string.str_feedback_9), Toast.LENGTH_SHORT).show()
                    }

                    override fun onFailed(throwable: Throwable) {
                        IOSLoad.cancelDialog()
                        Toast.makeText(this@FeedbackActivity, getString(R.string.str_feedback_9), Toast.LENGTH_SHORT).show()
                    }
                })
            }
        }
    }

}
