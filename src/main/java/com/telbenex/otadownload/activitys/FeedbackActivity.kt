/*
 * Hosts the feedback screen by putting FeedbackFragment into the window's content root, so the
 * fragment owns what the user sees. onCreate calls neither initViews nor initListeners, so the
 * local fields stay null and onClick is never registered by this activity.
 */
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
import com.telbenex.otadownload.common.HiBaseActivity
import com.telbenex.otadownload.fragment.FeedbackFragment
import com.telbenex.otadownload.view.IOSLoad
import org.devio.hi.library.util.HiRes
import org.devio.hi.ui.title.HiNavigationBar

/**
 * The feedback screen shows FeedbackFragment, which checks and sends the form. The form of its own
 * below (initViews, onClick) is not shown: it checks the fields before showing the loading view and
 * sends nothing.
 */
@Route(path = ConstAct.DOFEEDBACK)
class FeedbackActivity:HiBaseActivity(),View.OnClickListener{
    var et_mail:EditText? = null
    private var btn_submit:Button? = null
    var et_suggest_problem:EditText? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the fragment itself; replacing again would
        // throw away that restored instance.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, FeedbackFragment()).commit()
        }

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
                var tt =""+System.currentTimeMillis()
                var d = SDcardUtils.getMd5Value("MD5_KEY_PLACEHOLDER"+tt+"MD5_KEY_PLACEHOLDER")
                d.lowercase()
                var mailad = et_mail?.text?.toString()
                var msg = et_suggest_problem?.text?.toString()
                // A blank or spaces-only email stops submission; if et_mail is null, mailad is
                // null, the comparison is false and the check passes.
                if (""== mailad?.trim()){
                    Toast.makeText(this,getString(R.string.str_feedback_4),Toast.LENGTH_SHORT).show()
                    return
                }
                if (""== msg?.trim()){
                    Toast.makeText(this,getString(R.string.str_feedback_5),Toast.LENGTH_SHORT).show()
                    return
                }

                // Length counts the untrimmed text, so "abc" followed by seven spaces (10
                // characters) passes even though the trimmed text is 3.
                if (msg?.length!!<10){
                    Toast.makeText(this,getString(R.string.str_feedback_7),Toast.LENGTH_SHORT).show()
                    return
                }
                // Only the loading view is shown after the checks pass; nothing in this method
                // sends the form.
                IOSLoad.Builder(this).show()
            }
        }
    }

}
