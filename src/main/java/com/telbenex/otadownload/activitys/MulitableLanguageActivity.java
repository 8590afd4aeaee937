/*
 * Lets the user pick the app's display language from a fixed list or follow the system setting.
 * The list shows mData, and the current app locale is passed to the adapter. A click records flags
 * in DataStoreUtils and applies the chosen locale through LanguagesManager. It then cancels toasts
 * held by two other screens and finishes with RESULT_OK so the caller can react to the change.
 * DataStoreUtils is initialised in onCreate, before any click stores data.
 */
package com.telbenex.otadownload.activitys;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.telbenex.otadownload.ConstAct;
import com.telbenex.otadownload.R;
import com.telbenex.otadownload.adapter.LanguageSelectAdapter;
import com.telbenex.otadownload.ble.ScanActivity;
import com.telbenex.otadownload.common.HiBaseActivity;
import com.telbenex.otadownload.view.SpringListView;

import java.util.ArrayList;
import java.util.Locale;

import org.devio.as.proj.biz_home.home.StandTestDeleteFragment;
import org.devio.hi.library.language.LanguagesManager;
import org.devio.hi.library.util.DataStoreUtils;
import org.devio.hi.library.util.HiRes;
import org.devio.hi.ui.title.HiNavigationBar;

/**
 * <p>描述：更改应用内语言。
 *1.在提供内置支持的语言中选用。
 *2.系统语言跟随系统
 * </p>
 */
@Route(path = ConstAct.DOLANUAGE)
public class MulitableLanguageActivity extends HiBaseActivity {
    private SpringListView listView;
    private LanguageSelectAdapter adapter ;
    private ArrayList<String> mData;

    private TextView tvLanguageSystem;
    private Button bt_cn,bt_en,bt_tw,bt_auto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mulitablelanguage_layout2);
        DataStoreUtils.INSTANCE.init(this);
        // Read before the adapter is created so the adapter can be given the locale currently in
        // use.
        Locale currentLanguage= LanguagesManager.getAppLanguage(this);

        listView = findViewById(R.id.spring_listview);

        // initData must run first, because the adapter is built from mData.
        initData();
        initView();
        adapter = new LanguageSelectAdapter(this, mData,currentLanguage);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Both flags are written on every click. selectlanguage starts as 1 and is
                // overwritten with 5 only in the default branch.
                DataStoreUtils.INSTANCE.putSyncData("changelanuage", true);
                DataStoreUtils.INSTANCE.putSyncData("selectlanguage",1);
                Log.i("data",""+i);
                // Click positions 1 to 13 map to fixed locales in the same order as mData entries
                // 0 to 12: position 1 gives Locale.CHINA and position 13 gives "es". Any other
                // position, such as 0 or 14, goes to default. Languages without a Locale constant
                // are built from a bare language code, so no country is set.
                switch (i){
                    case 1:  //中文
                        LanguagesManager.setAppLanguage(MulitableLanguageActivity.this, Locale.CHINA);
                        break;
                    case 2:  //english
                        LanguagesManager.setAppLanguage(MulitableLanguageActivity.this, Locale.ENGLISH);
                        break;
                    case 3:  //德语
                        LanguagesManager.setAppLanguage(MulitableLanguageActivity.this, Locale.GERMANY);
                        break;
                    case 4:  //日语
                        LanguagesManager.setAppLanguage(MulitableLanguageActivity.this, Locale.JAPAN);
                        break;
                    case 5:  //波兰语
                        LanguagesManager.setAppLanguage(MulitableLanguageActivity.this, new Locale("pl"));
                        break;
                    case 6:  //波斯语
                        LanguagesManager.setAppLanguage(MulitableLanguageActivity.this, new Locale("fa"));
                        break;
                    case 7:  //俄语
                        LanguagesManager.setAppLanguage(MulitableLanguageActivity.this, new Locale("ru"));
                        break;
                    case 8:  //意大利语
                        LanguagesManager.setAppLanguage(MulitableLanguageActivity.this, new Locale("it"));
                        break;
                    case 9:  //法语
                        LanguagesManager.setAppLanguage(MulitableLanguageActivity.this, new Locale("fr"));
                        break;
                    case 10:  //韩语
                        LanguagesManager.setAppLanguage(MulitableLanguageActivity.this, new Locale("ko"));
                        break;
                    case 11:  //荷兰语
                        LanguagesManager.setAppLanguage(MulitableLanguageActivity.this, new Locale("nl"));
                        break;
                    case 12:  //葡萄牙语
                        LanguagesManager.setAppLanguage(MulitableLanguageActivity.this, new Locale("pt"));
                        break;
                    case 13:  //西班牙语
                        LanguagesManager.setAppLanguage(MulitableLanguageActivity.this, new Locale("es"));
                        break;
                    // Follow-system path: it defers to the system locale and records
                    // selectlanguage as 5 in place of the 1 written above.
                    default:
                        LanguagesManager.setSystemLanguage(MulitableLanguageActivity.this);
                        DataStoreUtils.INSTANCE.putSyncData("selectlanguage",5);
                        break;
                }
                // Runs after every branch, so any click closes the screen.
                reStart();
            }
        });


    }

    private void initView() {
        HiNavigationBar navigationBar= findViewById(R.id.navibar);
        navigationBar.setBackgroundColor(HiRes.INSTANCE.getColor(R.color.blue2));

        navigationBar.setTitle(getString(R.string.language_set));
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
        mData.add("简体中文");
        mData.add("English");
        mData.add("Deutsch");
        mData.add("日本語");
        mData.add("Polski");
        mData.add("فارسی");
        mData.add("Русский");
        mData.add("Italiano");
        mData.add("Français");
        mData.add("한국어");
        mData.add("Nederlandse");
        mData.add("Português");
        mData.add("Español");
        // The last entry, index 13, is the follow-system choice. Its text comes from a string
        // resource, so it follows the current language.
        mData.add(getString(R.string.str_follow_system));
    }

    /**
     * Cancels any toast still held in the companion objects of ScanActivity and
     * StandTestDeleteFragment, each only if it is non-null. It then sets RESULT_OK and closes; the
     * caller receives only the result code and no data Intent.
     */
    private void reStart() {

        if (ScanActivity.Companion.getMToast()!=null){
            ScanActivity.Companion.getMToast().cancel();
        }
        if (StandTestDeleteFragment.Companion.getMToast()!=null){
            StandTestDeleteFragment.Companion.getMToast().cancel();
        }

        setResult(RESULT_OK);
        finish();
    }
}
