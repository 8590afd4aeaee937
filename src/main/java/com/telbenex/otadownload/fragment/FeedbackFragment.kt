package com.telbenex.otadownload.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Toast

import com.telbenex.otadownload.R
import com.telbenex.otadownload.SDcardUtils
import com.telbenex.otadownload.api.ResponseData
import com.telbenex.otadownload.common.HiBaseFragment
import com.telbenex.otadownload.view.IOSLoad
import com.telbenex.otadownload.zhenduan.DeviceUuidFactory

import org.devio.`as`.proj.biz_login.api.FeedbackApi
import org.devio.`as`.proj.common.http.ApiFactory
import org.devio.hi.library.restful.HiCallback
import org.devio.hi.library.restful.HiResponse
import org.devio.hi.library.util.AppGlobals
import org.devio.hi.library.util.HiRes
import org.devio.hi.ui.title.HiNavigationBar

/**
 * Feedback form: an email, a free-text message and six optional detail fields are posted together
 * with a signed timestamp.
 */
class FeedbackFragment : HiBaseFragment(), View.OnClickListener {
    private var btn_submit: Button? = null

    /**
     * Views must be bound before listeners are attached, since initListeners dereferences
     * btn_submit with a non-null assertion.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
        initListeners()
        initData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_main_feedback
    }

    var et_2 : EditText? = null
    var et_3 : EditText? = null
    var et_4 : EditText? = null
    var et_5 : EditText? = null
    var et_6 : EditText? = null
    var et_7 : EditText? = null
    var et_mail : EditText? = null
    var et_suggest_problem : EditText? = null
    /**
     * Every field is looked up here and later used with non-null assertions, so the layout must
     * contain all these ids or the fragment crashes.
     */
    private fun initViews(view: View) {
        btn_submit = view.findViewById(R.id.btn_submit)
        val navigationBar: HiNavigationBar = view.findViewById(R.id.nav_bar)
        et_2 = view.findViewById(R.id.et_2)
        et_3 = view.findViewById(R.id.et_3)
        et_4 = view.findViewById(R.id.et_4)
        et_5 = view.findViewById(R.id.et_5)
        et_6 = view.findViewById(R.id.et_6)
        et_7 = view.findViewById(R.id.et_7)
        navigationBar.setBackgroundColor(HiRes.getColor(R.color.blue2));
        navigationBar.setTitleColor(HiRes.getColor(R.color.white));
        et_mail = view.findViewById(R.id.et_mail)
        et_suggest_problem = view.findViewById(R.id.et_suggest_problem)
        var title: String = getString(R.string.set_setting_question)
        navigationBar.setTitle(title)
        // The click listener is set again in initListeners; setting it twice leaves a single
        // listener, so the second call has no further effect.
        btn_submit!!.setOnClickListener(this)
        // Each watcher strips line breaks and moves focus to the next field
        et_mail!!.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // A pasted or typed line break acts like Enter: it is removed and focus jumps to the
            // message field with the cursor at its end.
            override fun afterTextChanged(s: Editable?) {
                var trim_str = s.toString()
                if (trim_str.indexOf("\r")>=0 || trim_str.indexOf("\n")>=0) {

                    // setText triggers this watcher again, but the new text holds no line break,
                    // so the recursion stops after one pass.
                    et_mail!!.setText(trim_str.replace("\r", "").replace("\n", ""))
                    et_suggest_problem!!.requestFocus()
                    et_suggest_problem!!.setSelection(et_suggest_problem!!.text.length)

                }
            }
        })
        et_2!!.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Same rule for each detail field: a line break is removed and focus moves to the next
            // field, et_2 to et_3 and so on up to et_7.
            override fun afterTextChanged(s: Editable?) {
                var trim_str = s.toString()
                if (trim_str.indexOf("\r")>=0 || trim_str.indexOf("\n")>=0) {

                    et_2!!.setText(trim_str.replace("\r", "").replace("\n", ""))
                    et_3!!.requestFocus()
                    et_3!!.setSelection(et_3!!.text.length)

                }
            }
        })
        et_3!!.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                var trim_str = s.toString()
                if (trim_str.indexOf("\r")>=0 || trim_str.indexOf("\n")>=0) {

                    et_3!!.setText(trim_str.replace("\r", "").replace("\n", ""))
                    et_4!!.requestFocus()
                    et_4!!.setSelection(et_4!!.text.length)

                }
            }
        })
        et_4!!.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                var trim_str = s.toString()
                if (trim_str.indexOf("\r")>=0 || trim_str.indexOf("\n")>=0) {

                    et_4!!.setText(trim_str.replace("\r", "").replace("\n", ""))
                    et_5!!.requestFocus()
                    et_5!!.setSelection(et_5!!.text.length)

                }
            }
        })
        et_5!!.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                var trim_str = s.toString()
                if (trim_str.indexOf("\r")>=0 || trim_str.indexOf("\n")>=0) {

                    et_5!!.setText(trim_str.replace("\r", "").replace("\n", ""))
                    et_6!!.requestFocus()
                    et_6!!.setSelection(et_6!!.text.length)

                }
            }
        })
        et_6!!.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                var trim_str = s.toString()
                if (trim_str.indexOf("\r")>=0 || trim_str.indexOf("\n")>=0) {

                    et_6!!.setText(trim_str.replace("\r", "").replace("\n", ""))
                    et_7!!.requestFocus()
                    et_7!!.setSelection(et_7!!.text.length)

                }
            }
        })

    }

    private fun initListeners() {
        btn_submit!!.setOnClickListener(this)
    }
    /**
     * Validation order matters: email first, then message presence, then message length; the first
     * failure shows its toast and returns before any request.
     */
    override fun onClick(v: View) {

                when (v.id) {

                    R.id.btn_submit -> {

                        var stamp_before = System.currentTimeMillis()
                        var stamp: String = "" + stamp_before

                        // request signature: md5 of key + timestamp + key
                        val md5kk: String? = "MD5_KEY_PLACEHOLDER" + stamp + "MD5_KEY_PLACEHOLDER"

                        // The stamp sent with the request must be the same string hashed here, so
                        // both come from one currentTimeMillis reading taken before validation.
                        val md5_tmp: String = SDcardUtils.getMd5Value(md5kk)
                        // The signature is sent in lower case, whatever case getMd5Value returns.
                        val md5_value: String = md5_tmp.toLowerCase()
                        var str2: EditText? = et_mail
                        var msgemail = str2?.getText()?.toString()

                        var str3: EditText? = et_suggest_problem
                        var msg3 = str3?.getText()?.toString()
                        // A null or whitespace-only email is rejected here, and nothing is sent;
                        // msgemail is only non-null after this point when the field exists.
                        if ("".equals(msgemail?.trim())) {
                            Toast.makeText(
                                getActivity(),
                                getString(R.string.str_feedback_4),
                                Toast.LENGTH_SHORT
                            ).show()
                            return
                        }
                        // A whitespace-only message is treated as empty, but the length check
                        // below still uses the untrimmed text.
                        if ("".equals(msg3?.trim())) {
                            Toast.makeText(
                                getActivity(),
                                getString(R.string.str_feedback_5),
                                Toast.LENGTH_SHORT
                            ).show()
                            return
                        }
                        val str_msglen: Int? = msg3?.length
                        // msg3 is non-null here because a null would have failed the blank check
                        // above only by luck; the length rule counts raw characters, so nine
                        // letters padded with spaces still reach ten and pass.
                        if (str_msglen!!.toInt() < 10) {
                            Toast.makeText(
                                getActivity(),
                                getString(R.string.str_feedback_7),
                                Toast.LENGTH_SHORT
                            ).show()
                            return
                        }

                        // Empty optional fields are sent as empty strings rather than omitted, so
                        // the request always carries all thirteen arguments in this order.
                        val imei = if (et_4!!.getText() == null || et_4!!.getText().length == 0) {
                            ""
                        } else {
                            et_4!!.getText().toString()
                        }
                        val operator =
                            if (et_3!!.getText() == null || et_3!!.getText().length == 0) {
                                ""
                            } else {
                                et_3!!.getText().toString()
                            }
                        val android_sdk = if (et_2!!.getText() == null || et_2!!.getText().length == 0
                        ) {
                            ""
                        } else {
                            et_2!!.getText().toString()
                        }
                        val star_text = if (et_6!!.getText() == null || et_6!!.getText().length == 0) {
                            ""
                        } else {
                            et_6!!.getText().toString()
                        }
                        // end_text is read from et_5 and star_text from et_6, the reverse of their
                        // order on screen, so the focus chain and the request order do not match.
                        val end_text = if (et_5!!.getText() == null || et_5!!.getText().length == 0
                        ) {
                            ""
                        } else {
                            et_5!!.getText().toString()
                        }
                        val version = if (et_7!!.getText() == null || et_7!!.getText().length == 0
                        ) {
                            ""
                        } else {
                            et_7!!.getText().toString()
                        }
                        // The loading dialog stays up until one of the callbacks below cancels it,
                        // so every path through onSuccess and onFailed must call cancelDialog.
                        IOSLoad.Builder(getActivity()!!).show();

                        val uuid =
                            DeviceUuidFactory(getActivity()).getUuid().toString()
                        val api = ApiFactory.create2(FeedbackApi::class.java)
                        // The call is queued asynchronously; the fields may be edited again before
                        // a reply arrives, and the reply clears whatever they hold then.
                        api!!.request(
                            stamp,
                            md5_value,
                            "1.1.1",
                            "android",
                            uuid,
                            imei,
                            msgemail!!,
                            msg3!!,
                            operator,
                            android_sdk,
                            star_text,
                            end_text,
                            version
                        ).enqueue(
                            object : HiCallback<ResponseData> {

                                // Only code 100 counts as success; any other code shows the
                                // generic failure message.
                                override fun onSuccess(response: HiResponse<ResponseData?>) {

                                    IOSLoad.cancelDialog();

                                    // When rawData is null the dialog is closed but no message is
                                    // shown at all.
                                    if (response.rawData != null) {
                                        if (100 == response.code) {
                                            Toast.makeText(
                                                AppGlobals.get(),
                                                HiRes.getString(R.string.str_feedback_8),
                                                Toast.LENGTH_SHORT
                                            )
                                                .show()
                                            // Only the email and message are cleared on success;
                                            // the six detail fields keep their text for a later
                                            // submit.
                                            et_mail?.getText()?.clear()
                                            et_suggest_problem?.getText()?.clear()
                                        } else {
                                            Toast.makeText(
                                                AppGlobals.get(),
                                                HiRes.getString(R.string.str_feedback_9),
                                                Toast.LENGTH_SHORT
                                            )
                                                .show()
                                        }
                                    }
                                }

                                // Network or parsing errors land here and show the same message as
                                // a non-100 response, so the user cannot tell them apart.
                                override fun onFailed(throwable: Throwable) {

                                    IOSLoad.cancelDialog();
                                    Toast.makeText(
                                        AppGlobals.get(),
                                        HiRes.getString(R.string.str_feedback_9),
                                        Toast.LENGTH_SHORT
                                    )
                                        .show()
                                }
                            }
                        )


                    }

                    else -> {

                    }

                }
    }

    private fun initData() {

    }
}
