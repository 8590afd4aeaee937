/*
 * Shows a searchable list of rows read from an encrypted bundled asset. When the view is created,
 * a password is built from another asset. A single background thread then decrypts and parses the
 * list file into MenuBean rows. The rows are handed to the shared companion list on the main
 * thread, and MyHandler then shows the full list. Typing in the search box posts messages to
 * MyHandler, which either filters the shared list by title or resets it to the full list, and
 * switches between the list and the no-data frame.
 */
package org.devio.`as`.proj.biz_home.home

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telbenex.otadownload.R
import com.telbenex.otadownload.adapter.ObdMainAdapter
import com.telbenex.otadownload.bean.MenuBean
import com.telbenex.otadownload.ble.ScanActivity
import com.telbenex.otadownload.common.HiBaseFragment
import com.telbenex.otadownload.view.OnRecyclerViewItemClickListener
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import org.cryptonode.jncryptor.AES256JNCryptorInputStream
import org.devio.hi.library.util.HiRes
import org.devio.hi.ui.title.HiNavigationBar

class WaveformTestDeleteFragment : HiBaseFragment(), OnRecyclerViewItemClickListener {
    var mRecyclerView: RecyclerView? = null
    var search: AutoCompleteTextView? = null
    /**
     * Created in onViewCreated on the main thread, so its messages and posts run there, in the
     * order they are queued.
     */
    var myHandler: MyHandler? = null
    /**
     * A single-thread executor, so the decrypt-and-parse task runs off the main thread, one task
     * at a time.
     */
    var fixedThreadPool: ExecutorService? = null;
    var mAdapter: ObdMainAdapter? = null
    var frame_nodata: LinearLayout? = null
    var iv_nodata: ImageView? = null
    var tv_nodata: TextView? = null
    var activity_main: LinearLayout? = null

    fun hideInput(tv: AutoCompleteTextView?) {
        val inputMethodManager: InputMethodManager =
            activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager;
        inputMethodManager.hideSoftInputFromWindow(tv!!.getWindowToken(), 0);
    }

    /**
     * Checks the language code of the context's locale; for a Chinese locale the code is "zh", so
     * this returns true. The handler calls ScanActivity.isZh instead.
     */
    fun isZh(context: Context): Boolean {
        val locale = context.getResources().getConfiguration().locale
        val language = locale.language
        return language.endsWith("zh")
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_wave_test2
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mRecyclerView = view.findViewById(R.id.charge_recycleview)
        requireView().findViewById<HiNavigationBar>(R.id.nav_bar)
            .setBackgroundColor(HiRes.getColor(R.color.blue2))
        requireView().findViewById<HiNavigationBar>(R.id.nav_bar)
            .setTitleColor(HiRes.getColor(R.color.white))
        requireView().findViewById<HiNavigationBar>(R.id.nav_bar)
            .setTitle(resources.getString(R.string.nav_wave_test))
        search = view.findViewById<View>(R.id.search) as AutoCompleteTextView
        frame_nodata = view.findViewById(R.id.frame_nodata)
        iv_nodata = view.findViewById(R.id.iv_nodata)
        tv_nodata = view.findViewById(R.id.tv_nodata)
        activity_main = view.findViewById(R.id.activity_main)
        // Start state is the no-data frame with only its text showing and the list hidden, until
        // message 2 from the background task swaps them.
        tv_nodata!!.visibility = View.VISIBLE
        iv_nodata!!.visibility = View.GONE
        myHandler = MyHandler(this);
        fixedThreadPool =
            Executors.newSingleThreadExecutor()
        frame_nodata!!.visibility = View.VISIBLE
        mRecyclerView!!.visibility = View.GONE
        val stringBuffer = StringBuffer()
        val inputStream: InputStream
        // Read in full on the calling thread before the background task starts, because that task
        // needs sb3 to be set.
        inputStream = activity!!.getAssets().open("konabc.bin")
        val containerBuffer = ByteArray(1024)
        while (true) {
            val read = inputStream.read(containerBuffer)
            if (read == -1) break
            stringBuffer.append(String(containerBuffer, 0, read))
        };
        //从密钥文件的固定片段拼出解密密码
        val content = stringBuffer.toString()
        // The file must hold at least 48 characters or substring throws; the four slices give 6 +
        // 6 + 8 + 12 = 32 characters.
        val key =
            "${content.substring(4, 10)}${content.substring(12, 18)}${
                content.substring(
                    24,
                    32
                )
            }${content.substring(36, 48)}"
        inputStream.close()
        // Stored in the companion so the background task below can read it.
        sb3 = key
        search!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                // When Enter adds a line break, the else branch strips it with setText, which
                // fires this watcher again with clean text and so runs the search branch.
                if (search!!.text.indexOf("\r") < 0 && search!!.text.indexOf("\n") < 0) {//当输入的数据不含回车键
                    if (search!!.text != null && search!!.text.toString().length > 0) {//当输入的数据不为空
                        val msg = myHandler!!.obtainMessage();
                        msg.what = 1
                        msg.obj = search!!.text.toString().trim();
                        // The 20 ms delay queues the search on the handler instead of running it
                        // inside the watcher; each edit posts its own message.
                        myHandler!!.sendMessageDelayed(msg, 20)
                    } else {//当输入的数据为空,列表重置
                        val msg = myHandler!!.obtainMessage();
                        msg.what = 2
                        myHandler!!.sendMessageDelayed(msg, 20)
                    }
                } else {//当输入的数据是回车键
                    hideInput(search!!)//隐藏软键盘
                    search!!.setText(search!!.text.toString().replace("\r", "").replace("\n", ""))//去掉字符串中的回车键
                    search!!.setSelection(search!!.text.length)//设置输入框光标属性，在文字的最后
                }
            }

        })


        // Reset before the background task is started; the adapter below is handed this same
        // list, so rows appear once the handler fills and refreshes it.
        listbean = ArrayList()

        /////////////////////////offline start
        fixedThreadPool!!.execute(Runnable {//处理离线故障码数据
            // Rows are built here and handed to listbean on the main thread, where the search and
            // the adapter read it.
            val loaded = ArrayList<MenuBean>()
            try {
                var line: String? = null
                var br: BufferedReader? = null
                val stringList = mutableListOf<String?>()
                val inputStream: InputStream
                inputStream = context!!.assets!!.open("folder/dtc.bin")
                // Decrypts the asset as it is read, using the password from sb3 as a char array.
                val decryptor = AES256JNCryptorInputStream(inputStream, sb3.toCharArray())
                var inputStreamReader: InputStreamReader? =
                    null
                inputStreamReader = InputStreamReader(decryptor, "utf-8")
                br = BufferedReader(inputStreamReader)
                val t2 = System.currentTimeMillis()
                // A read error ends the loop but keeps the lines already collected.
                try {
                    //读取每一行所有信息
                    do {
                        line = br.readLine()
                        // Reading stops at end of file or at the first empty line, so lines after
                        // a blank one are not loaded.
                        if (line != null && line.length != 0) {
                            stringList.add(line)
                        } else
                            break
                    } while (true)
                } catch (e: Exception) {

                }


                stringList.forEach { it ->
                    val temp = it!!.split(" ")
                    val builder = StringBuilder()
                    for (i in 0..temp.size - 1) {
                        if (i > 1) {
                            builder.append("${temp[i]} ")
                        }
                    }
                    // Drops the trailing space left by the join; this is skipped when a line has
                    // only two tokens.
                    if (builder.length > 0)
                        builder.deleteCharAt(builder.length - 1)
                    loaded.add(
                        MenuBean(
                            temp[0], temp[1], builder.toString()
                        )
                    )
                }
                val t3 = System.currentTimeMillis()
                // Logs how long reading and parsing took, in milliseconds.
                Log.i("data", "t3-t2=" + (t3 - t2))
                decryptor.close()
                inputStream.close()
                br.close()
                inputStreamReader.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Posted to the main thread so listbean changes only there. The post is queued now and
            // message 2 at +50 ms, so the rows are in place before the reset shows them. This also
            // runs after a failure, publishing any rows built so far.
            myHandler!!.post { listbean.addAll(loaded) }
            val msg = myHandler!!.obtainMessage()
            msg.what = 2
            myHandler!!.sendMessageDelayed(msg, 50)
        })
        /////////////////////////offline end

        mAdapter = ObdMainAdapter(context, R.layout.zhenduan_list_item, listbean)
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = RecyclerView.VERTICAL
        mRecyclerView!!.layoutManager = layoutManager
        mRecyclerView!!.adapter = mAdapter
        //单击事件监听
        mAdapter!!.setOnItemClickListener(this)

        // Tapping the empty-state frame dismisses the keyboard.
        frame_nodata!!.setOnClickListener {
            hideInput(search!!)//隐藏软键盘
        }


    }

    private fun initView(view: View) {
    }

    fun initData() {
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onItemClick(view: View, postion: Int) {
        hideInput(search)//隐藏软键盘
    }

    companion object {
        /**
         * Shared by every instance and by the handler; it is changed only on the main thread and
         * replaced on each onViewCreated.
         */
        var listbean: ArrayList<MenuBean> = ArrayList()
        /**
         * Decryption password built in onViewCreated and read by the background task.
         */
        var sb3 = ""
    }

    class MyHandler : Handler {
        private val fragment: WaveformTestDeleteFragment?

        constructor(fragment: WaveformTestDeleteFragment?) {
            this.fragment = fragment
        }

        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 -> {
                    // Filtering is a case-insensitive substring match on txt_title in the default
                    // locale; for the keyword "ab", a title "xABy" matches. An empty result shows
                    // the no-data frame with the image for the current locale.
                    val keyword = msg.obj as String
                    val dataList = ArrayList<MenuBean>()

                    listbean.forEach {
                        if (it.txt_title.uppercase(Locale.getDefault()).contains(keyword.uppercase(Locale.getDefault()))) {
                            dataList.add(it)
                        }
                    }

                    // From here on, the no-data frame shows the image instead of the text.
                    fragment!!.tv_nodata!!.visibility = View.GONE
                    fragment!!.iv_nodata!!.visibility = View.VISIBLE
                    if (dataList.size == 0) {//无数据
                        fragment!!.frame_nodata!!.visibility = View.VISIBLE
                        fragment!!.mRecyclerView!!.visibility = View.GONE
                        if (ScanActivity.isZh(fragment!!.activity!!)) {
                            fragment!!.iv_nodata!!.setImageResource(R.mipmap.scan_empty_img_cn)
                        } else {
                            fragment!!.iv_nodata!!.setImageResource(R.mipmap.scan_empty_img_en)
                        }
                    } else {
                        fragment!!.frame_nodata!!.visibility = View.GONE
                        fragment!!.mRecyclerView!!.visibility = View.VISIBLE
                        fragment?.mAdapter?.setList(dataList)
                        fragment?.mAdapter?.notifyDataSetChanged()
                    }

                }

                // Resets to the full list; sent when the search box is emptied and once loading
                // has finished.
                2 -> {
                    fragment!!.frame_nodata!!.visibility = View.GONE
                    fragment!!.mRecyclerView!!.visibility = View.VISIBLE
                    fragment!!.tv_nodata!!.visibility = View.GONE
                    fragment!!.iv_nodata!!.visibility = View.VISIBLE
                    // Passes listbean itself to the adapter, while message 1 passes a fresh
                    // filtered copy.
                    fragment?.mAdapter?.setList(listbean)
                    fragment?.mAdapter?.notifyDataSetChanged()
                }
            }
        }
    }

}
