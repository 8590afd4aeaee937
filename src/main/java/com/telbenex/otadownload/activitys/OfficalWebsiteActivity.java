package com.telbenex.otadownload.activitys;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.telbenex.otadownload.ConstAct;
import com.telbenex.otadownload.R;
import com.telbenex.otadownload.common.HiBaseActivity;

import org.devio.hi.library.util.HiRes;
import org.devio.hi.ui.title.HiNavigationBar;

/**
 * 网页：标题为 navtitile，内容为 filepath 指向的网页或图片
 */
@Route(path = ConstAct.DOOFFICALWEBSITEACTIVITY)
public class OfficalWebsiteActivity extends HiBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.offical_website_layout);
        HiNavigationBar navigationBar = findViewById(R.id.navibar);
        navigationBar.setBackgroundColor(HiRes.INSTANCE.getColor(R.color.white));
        navigationBar.setTitle(getIntent().getStringExtra("navtitile"));
        navigationBar.setTitleColor(HiRes.INSTANCE.getColor(R.color.black));
        navigationBar.addLeftImageView(getResources().getDrawable(R.mipmap.nav_back), R.id.nav_bar_title).setOnClickListener(v -> finish());

        WebView webView = findViewById(R.id.web_view_site);
        // Links open in this view, not in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("filepath"));
    }
}
