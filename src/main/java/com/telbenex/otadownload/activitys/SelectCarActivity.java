/*
 * Lets the user pick a car brand from a fixed list, or type one in, and stores the choice in
 * DataStoreUtils before closing. The RecyclerView shows mData through CarAdapter, with this
 * activity as the click listener. A normal row saves its own position and name; the last row opens
 * a dialog whose text field supplies the name. Both paths write car_brand as the one-based
 * position and car_string as the name.
 */
package com.telbenex.otadownload.activitys;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.telbenex.otadownload.ConstAct;
import com.telbenex.otadownload.R;
import com.telbenex.otadownload.adapter.CarAdapter;
import com.telbenex.otadownload.common.HiBaseActivity;
import com.telbenex.otadownload.view.CommonMaterialDialog;
import com.telbenex.otadownload.view.OnRecyclerViewItemClickListener;

import java.util.ArrayList;

import org.devio.hi.library.util.DataStoreUtils;
import org.devio.hi.library.util.HiRes;
import org.devio.hi.ui.title.HiNavigationBar;

/**
 * <p>描述：选择车型界面</p>
 */
@Route(path = ConstAct.SELECT_CAT)
public class SelectCarActivity extends HiBaseActivity implements OnRecyclerViewItemClickListener {
    private RecyclerView listView;
    private ArrayList<String> mData;
    private CarAdapter adapter ;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_layout2);

        // Initialised here because onItemClick writes through DataStoreUtils.
        DataStoreUtils.INSTANCE.init(this);
        listView=findViewById(R.id.iv_recyview);
        initData();
        initView();

        adapter = new CarAdapter(this,mData);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setList(mData);

    }

    private void initView() {
        HiNavigationBar navigationBar= findViewById(R.id.navibar);
        navigationBar.setBackgroundColor(HiRes.INSTANCE.getColor(R.color.blue2));

        navigationBar.setTitle(getString(R.string.select_car));
        navigationBar.setTitleColor(HiRes.INSTANCE.getColor(R.color.white));
        ImageView imageView= navigationBar.addLeftImageView(getResources().getDrawable(R.mipmap.obd_back),R.id.nav_bar_title ) ;
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initData() {
        mData=new ArrayList<>();
        mData.add("FORD");
        mData.add("GM");
        mData.add("CHRYSLER");
        mData.add("BENZ");
        mData.add("BMW");
        mData.add("VW/AUDI");
        mData.add("PORSCHE");
        mData.add("JAGUAR");
        mData.add("VOLVO");
        mData.add("OPEL");
        mData.add("SAAB");
        mData.add("TOYOTA");
        mData.add("HONDA");
        mData.add("NISSAN");
        mData.add("MITSUBISHI");
        mData.add("MAZDA");
        mData.add("SUBARU");
        mData.add("SUZUKI");
        mData.add("ISUZU");
        mData.add("HYUNDAI");
        mData.add("KIA");
        mData.add("LAND_ROVER");
        mData.add("LEXUS");
        mData.add("CITROEN");
        mData.add("ROVER");
        mData.add("DAEWOO");
        mData.add("DAIHATSU");
        mData.add("FIAT");
        mData.add("PEUGEOT");
        // The last entry, index 29 of 30, is the manual-entry row that onItemClick detects as
        // position mData.size() - 1.
        mData.add(getString(R.string.manually_select_car));
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    CommonMaterialDialog dialog;

    @Override
    public void onItemClick(View view, int postion) {

        // The manual row is detected by position, not by text, so it must stay last in mData.
        if (postion == mData.size() - 1) {
            dialog = new CommonMaterialDialog(this);
            dialog.setTitle(getString(R.string.charge_title))
                    .setMessage(getString(R.string.select_car))
                    .setEditTextStringShow(true, 10)
                    .setOnClickBottomListener(new CommonMaterialDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {

                            String carString=dialog.getEditString().getText().toString();

                            // Blank or whitespace-only input shows a toast and leaves the dialog
                            // open; otherwise the untrimmed text is stored.
                            if (carString.trim().isEmpty()){
                                Toast.makeText(SelectCarActivity.this,getString(R.string.str_feedback_5),Toast.LENGTH_SHORT).show();

                            }else {
                                // For the manual row at position 29 this stores "30", the same
                                // one-based scheme that ordinary rows use.
                                DataStoreUtils.INSTANCE.putSyncData("car_brand", ""+(postion+1));
                                DataStoreUtils.INSTANCE.putSyncData("car_string",carString);


                                dialog.dismiss();
                                finish();
                            }
                        }

                        @Override
                        public void onNegtiveClick() {
                            dialog.dismiss();
                        }
                    }).show();


            // Input type and hint are set after show(), on the field the dialog already holds. The
            // delayed block below requests focus and opens the keyboard 100 ms later, after the
            // dialog has been shown.
            dialog.getEditString().setInputType( InputType.TYPE_CLASS_TEXT);
            dialog.getEditString().setHint(getString(R.string.please_input_car_band ));


            // 定时任务
            dialog.getEditString().postDelayed(() -> {
                // 立刻请求获取输入焦点
                dialog.getEditString().requestFocus();
                // 设置成可触摸、聚焦、获取焦点
                dialog.getEditString().setFocusableInTouchMode(true);
                // 开启输入法
                ((InputMethodManager) dialog.getEditString().getContext().getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(dialog.getEditString(), 0);

            }, 100);
        } else{
            // Ordinary row: position 0 (FORD) stores car_brand "1" and car_string "FORD", then
            // closes without asking for confirmation.
            DataStoreUtils.INSTANCE.putSyncData("car_brand", ""+(postion+1));
            DataStoreUtils.INSTANCE.putSyncData("car_string",mData.get(postion));
            finish();
        }
    }
}
