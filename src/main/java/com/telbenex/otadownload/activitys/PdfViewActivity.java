package com.telbenex.otadownload.activitys;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.telbenex.otadownload.ConstAct;
import com.telbenex.otadownload.R;
import com.telbenex.otadownload.common.HiBaseActivity;

import org.devio.hi.library.util.HiRes;
import org.devio.hi.ui.title.HiNavigationBar;

/**
 * pdf预览：首页打开时不带文件，只有标题栏
 */
@Route(path = ConstAct.DOPDFVIEW)
public class PdfViewActivity extends HiBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdf_layout);
        HiNavigationBar navigationBar = findViewById(R.id.navibar);
        navigationBar.setBackgroundColor(HiRes.INSTANCE.getColor(R.color.color_title_green));
        navigationBar.setTitle(getString(R.string.home_pdf));
        navigationBar.setTitleColor(HiRes.INSTANCE.getColor(R.color.white));
        navigationBar.addLeftImageView(getResources().getDrawable(R.mipmap.nav_back), R.id.nav_bar_title).setOnClickListener(v -> finish());
    }
}
