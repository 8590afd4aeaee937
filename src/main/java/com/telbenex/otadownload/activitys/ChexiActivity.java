/*
 * Builds a tabbed car-selection screen: a navigation bar with a back arrow, a tab strip whose
 * layout and styling come from one Demo value, and a ViewPager with one ChexiFragment page per tab
 * title. The Demo value drives both the inflated tab layout and the tab titles, so the strip and
 * the pager stay in step. The tab strip is looked up only after the Demo layout has been inflated
 * into the container.
 */
package com.telbenex.otadownload.activitys;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.telbenex.otadownload.R;
import com.telbenex.otadownload.common.HiBaseActivity;
import com.telbenex.otadownload.fragment.ChexiFragment;
import com.telbenex.otadownload.model.Demo;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import org.devio.hi.library.util.HiRes;
import org.devio.hi.ui.title.HiNavigationBar;

@Route(path = "/telbenex/chexi")
public class ChexiActivity extends HiBaseActivity{

    public static native String calc_result(String Optmult);

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chexi);


        Demo demo = getDemo();
        initNavView();
        ViewGroup container = findViewById(R.id.tab);
        // attachToRoot is false, so inflate returns the inflated root and addView then attaches
        // it; the container only supplies the layout params.
        container.addView(LayoutInflater.from(this).inflate(demo.layoutResId, container, false));

        ViewPager mViewPager = findViewById(R.id.viewpager);

        SmartTabLayout viewPagerTab = findViewById(R.id.viewpagertab);

        // Demo configures the tab strip before the strip is bound to the pager.
        demo.setup(viewPagerTab);

        FragmentPagerItems items = new FragmentPagerItems(this);
        // One page per title resource from demo.tabs(), each a new ChexiFragment titled with the
        // resolved string; an empty tabs() gives a pager with no pages.
        for (int titleRes : demo.tabs()) {
            items.add(FragmentPagerItem.of(getString(titleRes), ChexiFragment.class));
        }
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(),items);
        mViewPager.setAdapter(adapter);
        // Bound after setAdapter so the strip can read the page titles from the adapter.
        viewPagerTab.setViewPager(mViewPager);

    }

    private void initNavView() {

        HiNavigationBar navigationBar = findViewById(R.id.navibar);
        navigationBar.setBackgroundColor(HiRes.INSTANCE.getColor(R.color.color_title_green));
        navigationBar.setTitle("Choose cars");
        navigationBar.setTitleColor(HiRes.INSTANCE.getColor(R.color.white));
        ImageView imageView= navigationBar.addLeftImageView(getResources().getDrawable(R.mipmap.nav_back),R.id.nav_bar_title ) ;

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });
    }

    /**
     * Always the same Demo, looked up by its constant name.
     */
    private Demo getDemo() {
        return Demo.valueOf("INDICATOR_TRICK1");
    }
}
