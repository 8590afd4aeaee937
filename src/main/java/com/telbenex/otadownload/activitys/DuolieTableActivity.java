/*
 * Shows a loading dialog, then clears it through a round trip between a background HandlerThread
 * and the main thread. onCreate builds a 16-row grid of sample strings, shows the dialog, and
 * posts message 1 to the worker. ChildCallback logs on the worker and forwards what=1 to
 * mUIHandler, which dismisses the dialog and shows the grid on the main thread. The dialog field
 * is shared by these steps and must be set before the message is sent.
 */
package com.telbenex.otadownload.activitys;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.telbenex.otadownload.ConstAct;
import com.telbenex.otadownload.R;
import com.telbenex.otadownload.common.HiBaseActivity;
import com.telbenex.otadownload.view.CommonDialog;

import java.util.ArrayList;

import org.devio.hi.library.util.HiRes;
import org.devio.hi.ui.title.HiNavigationBar;

/**
 * <p>描述：多列加载表格</p>
 */

@Route(path = ConstAct.DUOLIETABLEACT)
public class DuolieTableActivity extends HiBaseActivity{
    private LinearLayout mContentView;
    private ArrayList<ArrayList<String>> mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_table_test);
        initView();
        mContentView = findViewById(R.id.contentView);

        initDisplayOpinion();
        // Row 0 is the header: "标题" followed by "标题0" to "标题4", six cells. Then come 15 body rows,
        // each with its own label "标题j" plus "数据0" to "数据4", giving 16 rows of 6 cells.
        mData=new ArrayList<>();
        ArrayList<String> title=new ArrayList<>();
        title.add("标题");
        for (int i=0;i<5;i++){
            title.add("标题"+i);
        }
        mData.add(title);
        for (int j=0;j<15;j++){
            ArrayList<String> body=new ArrayList<>();
            body.add("标题"+j);
            for (int i1=0;i1<5;i1++){
                body.add("数据"+i1);
            }
            mData.add(body);
        }
        // Must run before the message below is sent, because mUIHandler dereferences dialog when
        // the reply arrives.
        initDialog();
        HandlerThread mChildThread = new HandlerThread("jiazaibiaoge");
        mChildThread.start();
        // The Handler runs ChildCallback on the new thread's looper, so handleMessage executes off
        // the main thread.
        Handler mChildHandler = new Handler(mChildThread.getLooper(), new ChildCallback());
        mChildHandler.sendEmptyMessage(1);
        // The thread ends once that message is handled.
        mChildThread.quitSafely();


    }

    /**
     * Shared by initDialog, the button listener and mUIHandler; it is null until initDialog runs.
     */
    CommonDialog dialog;
    private void initDialog() {
        dialog=new CommonDialog(this);
        dialog.setMessage("正在加载表格中。。")
                .setTitle("表格")
                .setSingle(true).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                dialog.dismiss();
            }

            @Override
            public void onNegtiveClick() {
                dialog.dismiss();
            }
        }).show();

    }

    private void initView() {
        HiNavigationBar navigationBar= findViewById(R.id.navibar);
        navigationBar.setBackgroundColor(HiRes.INSTANCE.getColor(R.color.color_title_green));
        navigationBar.setTitle("TableTest");
        navigationBar.setTitleColor(HiRes.INSTANCE.getColor(R.color.white));
        ImageView imageView= navigationBar.addLeftImageView(getResources().getDrawable(R.mipmap.nav_back),R.id.nav_bar_title ) ;
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });
    }


    private void initDisplayOpinion() {
        DisplayMetrics metric = getResources().getDisplayMetrics();
    }

    class ChildCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            Log.e("表格加载开始", "当前线程：" + 3 + Thread.currentThread());
            Message message = new Message();
            message.what = 1;
            // Views must not be touched from this worker thread, so the result is handed to
            // mUIHandler, which runs on the main thread.
            mUIHandler.sendMessage(message);
            // Returning false lets the Handler fall through to its own handleMessage, which does
            // nothing here.
            return false;
        }
    }
    /**
     * Created with the no-argument constructor while the activity is constructed on the main
     * thread, so it binds to the main looper.
     */
    private Handler mUIHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what == 1 is handled; any other code is ignored.
            if (msg.what == 1) {
                // 关闭对话框
                dialog.dismiss();
                // The grid goes into mContentView, one line of equal cells per row.
                for (ArrayList<String> row : mData) {
                    LinearLayout line = new LinearLayout(DuolieTableActivity.this);
                    for (String cell : row) {
                        TextView text = new TextView(DuolieTableActivity.this);
                        text.setText(cell);
                        line.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                    }
                    mContentView.addView(line);
                }
            }
        }
    };

}
