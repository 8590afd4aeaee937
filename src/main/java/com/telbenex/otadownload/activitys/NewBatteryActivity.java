package com.telbenex.otadownload.activitys;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.telbenex.otadownload.ConstAct;
import com.telbenex.otadownload.R;
import com.telbenex.otadownload.adapter.BankCardFilterAdapter;
import com.telbenex.otadownload.adapter.MainAdapter;
import com.telbenex.otadownload.bean.EnjoyBean;
import com.telbenex.otadownload.bean.MotoTypeBean;
import com.telbenex.otadownload.bean.NewBatteryBean;
import com.telbenex.otadownload.common.HiBaseActivity;
import com.telbenex.otadownload.fragment.ShowEnjoyDialogFragment;
import com.telbenex.otadownload.view.FormatAutoCompleteTextView;
import com.telbenex.otadownload.viewmodel.NewBatteryViewModel;
import com.maning.library.MClearEditText;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.devio.hi.library.util.DataStoreUtils;
import org.devio.hi.library.util.HiDisplayUtil;
import org.devio.hi.library.util.HiRes;
import org.devio.hi.ui.title.HiNavigationBar;

/**
 * Acts as its own listener for list-row taps, view clicks, dialog confirmations and autocomplete
 * picks. The two onItemClick overloads are told apart only by their parameter types: one handles
 * saved-list rows, the other handles the stand autocomplete dropdown.
 */
@Route(path = ConstAct.NEWBATTERY)
public class NewBatteryActivity extends HiBaseActivity implements
        OnItemClickListener, View.OnClickListener, ShowEnjoyDialogFragment.EnsureListener, AdapterView.OnItemClickListener {

    protected ActionBar mActionBar;
    protected Toolbar mToolbar;
    protected SwipeRecyclerView mRecyclerView;
    /**
     * Latest list from the view model's LiveData, replaced on every change. Row taps, swipe
     * deletes and refreshData index into it by adapter position, so it must match what mAdapter
     * shows.
     */
    protected List<NewBatteryBean> mDataList;
    protected RecyclerView.LayoutManager mLayoutManager;
    protected RecyclerView.ItemDecoration mItemDecoration;
    /**
     * mAdapter drives the visible list. mAdapter2 is built over the in/out map.
     */
    protected MainAdapter mAdapter;
    protected MainAdapter mAdapter2;
    private NewBatteryViewModel mNewBatteryViewModel;
    /**
     * Maps type keys "0" to "5" to their display strings. Saved profiles store the key, and
     * findStandKey turns the shown text back into it.
     */
    private HashMap<String, String> typeListMap;
    /**
     * Maps "0" and "1" to the two in/out display strings, reverse-looked-up by findStandCheneiKey
     * when saving.
     */
    private HashMap<String, String> typeListMap2;


    protected Button btnNewbattery;
    private RelativeLayout mRlMenu;
    private ImageView ivClose;
    protected Button btnQuickCreate;
    private MClearEditText editBatteryName;
    private MClearEditText editBatteryType;
    private MClearEditText editTextChenei;
    private FormatAutoCompleteTextView editBatteryStand;
    private MClearEditText editShuzi;
    private MClearEditText editShuzijis;
    /**
     * Set from the type choice in setType and from showRlMenuView. When true, the value field is
     * read-only, the range is 0 to 100000, and the minimum-of-10 check on create is skipped.
     */
    private boolean isMotoBattery;
    private Animation shake;
    /**
     * Value that came with the last stand choice. It is copied into both value fields so the save
     * path can always read it from editShuzi.
     */
    private String batteryValue;
    private String cheneiValue;
    /**
     * Id of the last in/out choice returned by the dialog.
     */
    private int cheneiId;
    private String batteryStand;
    private String batteryType;
    /**
     * Public static bounds for the value field, shared by every instance. rerefreshViewBatteryType
     * sets 0..100000 for motorcycle batteries and 10..2000 otherwise. The setRegion watcher skips
     * all checks if either bound is -1.
     */
    public static int MAX_MARK = 100000;
    public static int MIN_MARK = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById, and the list is wired before initView
        // runs.
        setContentView(getContentView());

        mRecyclerView = findViewById(R.id.recycler_view);

        mLayoutManager = createLayoutManager();
        // createAdapter also fills typeListMap, and createAdapter2 fills typeListMap2. Both maps
        // must exist before the save path calls the reverse lookups.
        mAdapter = createAdapter();
        mAdapter2 = createAdapter2();

        mRecyclerView.setLayoutManager(mLayoutManager);
        //添加事件
        mRecyclerView.setOnItemClickListener(this);
        //添加菜单
        mRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        mRecyclerView.setOnItemMenuClickListener(mMenuItemClickListener);

        mRecyclerView.setAdapter(mAdapter);
        mNewBatteryViewModel = new ViewModelProvider(this).get(NewBatteryViewModel.class);
        // Each emission updates the adapter, then replaces mDataList, then runs refreshData.
        // refreshData must see the new list, so mDataList is assigned before it runs.
        mNewBatteryViewModel.getAllWords().observe(this, new Observer<List<NewBatteryBean>>() {
            @Override
            public void onChanged(@Nullable final List<NewBatteryBean> words) {
                // Update the cached copy of the words in the adapter.
                mAdapter.notifyDataSetChanged(words);
                NewBatteryActivity.this.mDataList = words;
                refreshData();
            }
        });
        // Shake animation played on a field that fails validation in the create path.
        shake = AnimationUtils.loadAnimation(this, R.anim.shake2);
        initView();
        initCreateView();
        initData();
    }

    /**
     * Binds the title bar, with a back icon that finishes the activity, and the form views. Every
     * clickable form view routes to this activity's onClick switch.
     */
    private void initView() {
        HiNavigationBar mHiNavigationBar = findViewById(R.id.nav_bar_newbattery);
        mHiNavigationBar.setBackgroundColor(HiRes.INSTANCE.getColor(R.color.white));
        mHiNavigationBar.setTitle(getString(R.string.str_newbattery));
        mHiNavigationBar.setTitleColor(HiRes.INSTANCE.getColor(R.color.black));
        mHiNavigationBar.addLeftImageView(getResources().getDrawable(R.mipmap.nav_back), R.id.nav_bar_title)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });


        btnNewbattery = findViewById(R.id.btn_newbattery);
        mRlMenu = findViewById(R.id.rlMenu);
        ivClose = findViewById(R.id.iv_close);

        btnQuickCreate = findViewById(R.id.btn_quick_create);
        editBatteryName = findViewById(R.id.edit_battery_name);
        editBatteryType = findViewById(R.id.edit_battery_type);
        editTextChenei = findViewById(R.id.edit_chenei);
        editBatteryStand = findViewById(R.id.edit_battery_stand);
        editShuzi = findViewById(R.id.edit_shuzi);
        editShuzijis = findViewById(R.id.edit_shuzijis);


        btnNewbattery.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        btnQuickCreate.setOnClickListener(this);
        // Type, stand, in/out and JIS fields open pickers when clicked instead of taking typed
        // text.
        editBatteryType.setOnClickListener(this);
        editBatteryStand.setOnClickListener(this);
        editTextChenei.setOnClickListener(this);
        editShuzijis.setOnClickListener(this);
        mRlMenu.setOnClickListener(this);

    }

    /**
     * Installs clear-button callbacks on the form fields. Only the value field acts on clear: it
     * empties itself when the battery is not a motorcycle type, because that field is read-only
     * for motorcycle batteries.
     */
    public void initCreateView() {
        editBatteryType.setOnClearClickListener(false, new MClearEditText.OnClearClickListener() {
            @Override
            public void onClick() {
            }
        });
        editTextChenei.setOnClearClickListener(false, new MClearEditText.OnClearClickListener() {
            @Override
            public void onClick() {
            }
        });
        editBatteryStand.setOnClearClickListener(false, new MClearEditText.OnClearClickListener() {
            @Override
            public void onClick() {
            }
        });
        editShuzi.setOnClearClickListener(false, new MClearEditText.OnClearClickListener() {
            @Override
            public void onClick() {
                if (!isMotoBattery) {
                    editShuzi.getText().clear();
                }
            }
        });
        editShuzijis.setOnClearClickListener(false, new MClearEditText.OnClearClickListener() {
            @Override
            public void onClick() {
            }
        });
    }

    private BankCardFilterAdapter adapter;

    /**
     * Builds the suggestion list for the stand autocomplete from an inline table. The table
     * alternates a quoted name and a value, separated by commas. For example, the pair
     * "\"YB2.5L-BS(iGEL)\", 25" becomes MotoTypeBean("YB2.5L-BS(iGEL)", "25").
     */
    public void initData() {

        List<MotoTypeBean> bankCardList = new ArrayList<>();
        String s = "\"YB2.5L-BS(iGEL)\", 25,\"YB3L-BS(IGEL)\", 35, \"YTX4L-BS(IGEL)\", 50,\"YTZ5S(IGEL)\", 60,\"YTX5L-BS(iGEL)\", 65,\"YB5L-BS(iGEL)\", 70,\"YB6.5L-BS(IGEL)\", 75,\"UTX7A-BS(iGEL)\", 100,\"YB7BL-BS(IGEL)\", 80,\"YB9-BS(iGEL)\", 90,\"YTX9-BS(iGEL)\", 120,\"YTX12L-BS(iGEL)\", 120,\"YTX4L-BS(DS)\", 50,\"YB5L-BS(DS)\", 70,\"51814\", 100,\"51913\", 100,\"53030\", 180,\"12N10-3A\", 110,\"12N10-3A-1\", 110,\"12N10-3A-2\", 110,\"12N10-3B\", 110,\"12N11-3A-1\", 130,\"12N12A-4A-1\", 120,\"12N14-3A\", 130,\"12N16-3B\", 190,\"12N24-3\", 200,\"12N24-3A\", 200,\"12N5.5-3B\", 60,\"12N5.5-4A\", 60,\"12N5.5A-3B\", 60,\"12N5-3B\", 40,\"12N5-4B\", 40,\"12N7-3B\", 80,\"12N7-4A\", 80,\"12N7-4B\", 80,\"12N7D-3B\", 80,\"12N9-3A\", 90,\"12N9-3A-1\", 90,\"12N9-3B\", 90,\"12N9-4B-1\", 90,\"ETX12\", 311,\"ETX14\", 338,\"YTX20-BS\", 441,\"YTX20H-BS\", 495,\"YTX20HL-BS\", 495,\"YTX20L-BS\", 459,\"YTX24HL-BS\", 527,\"YTX4L-BS\", 171,\"YTX50L-BS\", 482,\"YTX5L-BS\", 162,\"YTX7A-BS\", 189,\"YTX7L-BS\", 189,\"YTX9-BS\", 279,\"YTZ10S\", 333,\"YTZ12S\", 270,\"YTZ14S\", 351,\"ETX15\", 351,\"ETX15L\", 351,\"ETX16\", 455,\"ETX16L\", 455,\"ETX18\", 527,\"ETX18L\", 527,\"ETX20L\", 441,\"ETX9\", 243,\"FTZ10S\", 333,\"FTZ12S\", 315,\"HYB16A-AB\", 200,\"SY50-N18L-AT\", 250,\"SYB14L-A2\", 180,\"SYB14L-B2\", 180,\"SYB16L-B\", 240,\"Y50-N18A-A\", 250,\"Y50-N18L-A\", 250,\"Y50-N18L-A3\", 250,\"Y60-N24-A\", 290,\"Y60-N24AL-B\", 290,\"YB10A-A2\", 150,\"YB10L-A2\", 150,\"YB10L-B\", 150,\"YB10L-B2\", 150,\"YB12A-A\", 160,\"YB12A-B\", 160,\"YB12AL-A\", 160,\"YB12B-B2\", 160,\"YB12C-A\", 160,\"YB14-A2\", 180,\"YB14A-A1\", 180,\"YB14A-A2\", 180,\"YB14-B2\", 180,\"YB14L-A1\", 180,\"YB14L-A2\", 180,\"YB14L-B2\", 180,\"YB16AL-A2\", 190,\"YB16-B\", 230,\"YB16B-A\", 230,\"YB16B-A1\", 230,\"YB16-B-CX\", 250,\"YB16C-B\", 230,\"YB16CL-B\", 230,\"YB16HL-A-CX\", 250,\"YB16L-B\", 230,\"YB18-A\", 230,\"YB18L-A\", 230,\"YB2.5L\", 10,\"YB2.5L-C\", 10,\"YB2.5L-C-1\", 10,\"YB30CL-B\", 290,\"YB30L-B\", 290,\"YB3L-A\", 20,\"YB3L-B\", 20,\"YB4L-A\", 50,\"YB4L-B\", 50,\"YB5L-B\", 50,\"YB7-A\", 60,\"YB7B-B\", 120,\"YB7C-A\", 90,\"YB7L-B\", 120,\"YB9A-A\", 120,\"YB9-B\", 120,\"YB9L-A2\", 120,\"YB9L-B\", 120,\"YHD-12\", 230,\"YIX30L\", 513,\"YT12A-BS\", 302,\"YT12B-BS\", 302,\"YT14B-4\", 351,\"YT4B-BS\", 108,\"YT4L-BS\", 99,\"YT5L-BS\", 149,\"YT7B-BS\", 185,\"YT9B-4\", 225,\"YTR4A-BS\", 99,\"YTX12-BS\",\t 333,\"YTX14AH-BS\", 369,\"YTX14AHL-BS\", 369,\"YTX14-BS\", 360,\"YTX14L-BS\", 360,\"YTX15L-BS\", 378,\"YTX16-BS\", 378,\"YTX16-BS-1\", 378,\"YTZ7L-BS\", 225,\"YTZ7S\", 225,\"ULT1\", 163,\"ULT2\", 326,\"ULT3\", 326,\"ULT4\", 521,\"ULT5\",782,\"ULT1B\", 163,\"ULT2B\", 206\n";
        // Pairing only works if the token count is even and no name holds a comma. An odd count
        // would make ll[i+1] run past the end.
        String[] ll = s.split(",");
        for (int i = 0; i < ll.length; i+=2) {

            String datiltle = ll[i].replace("\"", "").trim();
            // trim also strips the tab before 333 and the trailing newline after the last value,
            // so they become "333" and "206".
            String datiltle2 = ll[i+1].trim();
            MotoTypeBean motoTypeBean = new MotoTypeBean(datiltle, datiltle2);
            bankCardList.add(motoTypeBean);
        }
        adapter = new BankCardFilterAdapter(this, bankCardList);
        adapter.setFormatAutoCompleteTextView(editBatteryStand);
        editBatteryStand.setAdapter(adapter);
        // The dropdown opens after the first typed character.
        editBatteryStand.setThreshold(1);
        editBatteryStand.setOnItemClickListener(this);
        //设置下拉框的水平偏移，正数表示向右，负数表示向左
        editBatteryStand.setDropDownHorizontalOffset(-HiDisplayUtil.dp2px(0));
        //设置下拉框的宽度，这里使用的是屏幕宽度减去60dp
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Dropdown spans the screen minus 60dp. For example, a 1080px-wide screen at density 3
        // gives 1080 - 180 = 900px.
        editBatteryStand.setDropDownWidth(metrics.widthPixels - HiDisplayUtil.dp2px(60));

    }

    /**
     * Runs after a type choice, which setType pairs with an emptied batteryStand. It shows the
     * type and clears the stand and value. It then sets the value range and field state for
     * motorcycle or other batteries.
     */
    public void rerefreshViewBatteryType() {
        if (batteryType != null && !batteryType.isEmpty()) {
            editBatteryType.setText(batteryType);
            editBatteryStand.setText("");
            editShuzi.setText("");
            // Puts a range-enforcing watcher on the value field in place of the one of an
            // earlier type choice.
            setRegion(editShuzi);

            if (isMotoBattery) {
                editShuzijis.setVisibility(View.GONE);
                editShuzi.setVisibility(View.VISIBLE);
                editShuzi.setHint(getString(R.string.quick_str_edit_shuzi));
                editShuzi.setRightDrawable(getResources().getDrawable(R.mipmap.xiangsu2));
                editShuzi.setEnabled(false);
                MIN_MARK = 0;
                MAX_MARK = 100000;

            } else {
                // The stand field was emptied earlier in this method, so the text compared here is
                // empty. The range therefore becomes 10 to 2000 with the value field editable.
                if (!("JIS".equals(editBatteryStand.getText().toString()))) {
                    editShuzijis.setVisibility(View.GONE);
                    editShuzi.setVisibility(View.VISIBLE);
                    editShuzi.setEnabled(true);
                    // The stand field is made non-focusable so it is filled through its picker or
                    // suggestions rather than typed into.
                    editBatteryStand.setFocusable(false);
                    editShuzi.setRightDrawable(getResources().getDrawable(R.drawable.edit_vol));
                    editShuzi.setHint(getString(R.string.quick_str_edit_shuzi_zuida));

                    MIN_MARK = 10;
                    MAX_MARK = 2000;
                } else {
                    editShuzijis.setVisibility(View.VISIBLE);
                    editShuzi.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Shows the in/out choice and moves focus on to the stand field, the next field of the form.
     */
    public void rerefreshViewCheneiValue() {
        if (cheneiValue != null && !cheneiValue.isEmpty()) {
            editTextChenei.setText(cheneiValue);
            editTextChenei.clearFocus();
            editBatteryStand.requestFocus();
        }
    }

    /**
     * Shows the chosen stand and copies its value into both the plain and the JIS value field. The
     * save path reads editShuzi whichever field is visible.
     */
    public void rerefreshViewBatteryStand() {

        if (batteryStand != null && !batteryStand.isEmpty()) {
            editBatteryStand.setText(batteryStand);
            editShuzi.setText(batteryValue);
            editShuzijis.setText(batteryValue);
            editBatteryStand.clearFocus();
            editShuzi.requestFocus();

        }

        // A stand of exactly "JIS" opens the JIS picker and swaps in the JIS value field. Any
        // other stand shows the plain value field.
        if (batteryStand != null && "JIS".equals(batteryStand)) {
            onSelectBatteryStandJIS();
            editShuzijis.setVisibility(View.VISIBLE);
            editShuzi.setVisibility(View.GONE);
        } else {
            editShuzijis.setVisibility(View.GONE);
            editShuzi.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(View view, int adapterPosition) {
        int id1 = mDataList.get(adapterPosition).getBatteryid();
        String tt = mDataList.get(adapterPosition).getBatterytype();
        String bn = mDataList.get(adapterPosition).getBatteryname();
        int ch = mDataList.get(adapterPosition).getChenei();
        // Title is type/stand/value, where type is the typeListMap key stored on save. For
        // example, key "1", stand "YTX9-BS" and value "279" give "1/YTX9-BS/279".
        String tt2 = tt + "/" + mDataList.get(adapterPosition).getBatterystand() + "/" + mDataList.get(adapterPosition).getBatteryvalue();
        DataStoreUtils.INSTANCE.putSyncData("select_batteryid", id1);
        DataStoreUtils.INSTANCE.putSyncData("select_cheneiwai", ch);
        DataStoreUtils.INSTANCE.putSyncData("select_batterytitle", tt2);
        // Prefixing "" turns a null name into the string "null" instead of passing null to the
        // store.
        DataStoreUtils.INSTANCE.putSyncData("select_batteryname", "" + bn);

        // Redraws the list so the adapter can reflect the new selection.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Gives every row one right-side delete item 80dp wide and as tall as the row.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            // 构建一个SwipeMenuItem。

            int width = getResources().getDimensionPixelSize(R.dimen.dp_80);

            SwipeMenuItem deleteItem = new SwipeMenuItem(NewBatteryActivity.this)
                    .setBackground(R.drawable.selector_red) //设置背景。
                    .setText(R.string.newbattery_delete_str) //设置文本。
                    .setTextColor(Color.WHITE) //文本颜色。
                    .setWidth(width) // 设置菜单宽度。
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT); // 高度。

            rightMenu.addMenuItem(deleteItem);
        }
    };

    /**
     * 菜单点击
     */
    private OnItemMenuClickListener mMenuItemClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int position) {

            // The menu is closed before the row may be removed by the view model update.
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection();//菜单类型
            menuBridge.getPosition();
            // Only right-side items exist, so only this direction is acted on.
            if (direction == SwipeRecyclerView.RIGHT_DIRECTION) {
                int id = mDataList.get(position).getBatteryid();
                // Hands the row's id to the view model. A resulting list change reaches the
                // observer and refreshData.
                mNewBatteryViewModel.updateShow(id);
                int id2 = DataStoreUtils.INSTANCE.getSyncData("select_batteryid", -1);
                // If the affected row was the selected one, the selection keys go back to their
                // empty state: id -1, the default title, an empty name and in/out 0. The next
                // refreshData then picks the first remaining row.
                if (id == id2) {
                    DataStoreUtils.INSTANCE.putSyncData("select_batteryid", -1);
                    DataStoreUtils.INSTANCE.putSyncData("select_batterytitle", getString(R.string.stand_select_battery));
                    DataStoreUtils.INSTANCE.putSyncData("select_batteryname", "");
                    DataStoreUtils.INSTANCE.putSyncData("select_cheneiwai", 0);
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    };


    /**
     * Reverse lookup from a displayed type string to its typeListMap key, stopping at the first
     * match. Unknown text yields "0", the same as the key of the plain type. For example, the text
     * of quick_liselect yields "4".
     */
    private String findStandKey(String txt) {
        String key = "0";

        for (Map.Entry<String, String> entry : typeListMap.entrySet()) {
            if (entry.getValue().toString().equals(txt)) {
                key = entry.getKey().toString();
                break;
            }
        }
        return key;
    }

    /**
     * Same reverse lookup over typeListMap2 for the in/out text. The result is parsed as an int
     * when saving, so a missing match gives 0.
     */
    private String findStandCheneiKey(String txt) {
        String key = "0";

        for (Map.Entry<String, String> entry : typeListMap2.entrySet()) {
            if (entry.getValue().toString().equals(txt)) {
                key = entry.getKey().toString();
                break;
            }
        }
        return key;
    }

    /**
     * Forward lookup from a typeListMap key to its display string, returning "0" when the key is
     * absent.
     */
    private String findStand(String result) {
        String txt = "0";

        for (Map.Entry<String, String> entry : typeListMap.entrySet()) {
            if (entry.getKey().toString().equals(result)) {
                txt = entry.getValue().toString();
                break;
            }
        }
        return txt;
    }


    protected int getContentView() {
        return R.layout.activity_newbattery;
    }

    /**
     * 创建LayoutManager
     */
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    /**
     * 创建分割线
     */
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // Divider drawn in the setting-background colour of the hi UI library.
        return new DefaultItemDecoration(ContextCompat.getColor(this, org.devio.hi.ui.R.color.color_setting_background));
    }

    /**
     * 创建MainAdapter
     */
    protected MainAdapter createAdapter() {
        // Keys are stored on saved profiles, so changing a key's meaning changes how existing rows
        // read.
        typeListMap = new HashMap<String, String>();
        typeListMap.put("5", getString(R.string.quick_dianchiselect_motuoche));
        typeListMap.put("0", getString(R.string.quick_dianchiselect_putong));
        typeListMap.put("3", getString(R.string.quick_dianchiselect_agmpb));
        typeListMap.put("2", getString(R.string.quick_dianchiselect_agmjl));
        typeListMap.put("1", getString(R.string.quick_dianchiselect_gel));
        typeListMap.put("4", getString(R.string.quick_liselect));

        return new MainAdapter(this, typeListMap);
    }

    /**
     * 创建MainAdapter
     */
    protected MainAdapter createAdapter2() {
        typeListMap2 = new HashMap<String, String>();
        typeListMap2.put("0", getString(R.string.chewai_str1));
        typeListMap2.put("1", getString(R.string.chenei_str1));

        return new MainAdapter(this, typeListMap2);
    }

    /**
     * Closes the form, brings back the create button and hides the soft keyboard.
     */
    public void hideRlMenuView() {
        mRlMenu.setVisibility(View.GONE);
        btnNewbattery.setVisibility(View.VISIBLE);
        hideInput();
    }

    /**
     * Opens the form. If the type field already shows the motorcycle type, the value field is
     * locked. Otherwise the field that matches the current stand text ("JIS" or not) is shown.
     */
    public void showRlMenuView() {
        //摩托车电池
        if (getResources().getString(R.string.quick_dianchiselect_motuoche).equals(editBatteryType.getText().toString())) {
            isMotoBattery = true;
            editShuzi.setEnabled(false);
            editShuzi.setRightDrawable(getResources().getDrawable(R.mipmap.xiangsu2));
        } else {
            editShuzi.setEnabled(true);
            if (!("JIS".equals(editBatteryStand.getText().toString()))) {
                editShuzi.setVisibility(View.VISIBLE);
                editShuzijis.setVisibility(View.GONE);
            } else {
                editShuzi.setVisibility(View.GONE);
                editShuzijis.setVisibility(View.VISIBLE);
            }
        }
        mRlMenu.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the button's space in the layout while the form is
        // open.
        btnNewbattery.setVisibility(View.INVISIBLE);
    }

    public void showInput(final EditText et) {
        et.requestFocus();
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
    }

    public void hideInput() {
        InputMethodManager imm = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null when the window has no decor yet, in which case there is no
        // token and nothing to hide.
        View v = getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_newbattery:
                showRlMenuView();
                break;
            case R.id.iv_close:
                hideInput();
                hideRlMenuView();
                break;
            case R.id.edit_battery_type:
                onSelectBatteryType();
                break;
            case R.id.edit_battery_stand:

                // The stand picker depends on the type, so a type must be chosen first. The
                // motorcycle flag picks which grid the dialog shows.
                if ("".equals(editBatteryType.getText().toString())) {
                    Toast.makeText(this, getString(R.string.quick_test_pleasebatterytype), Toast.LENGTH_SHORT).show();
                } else {
                    if (isMotoBattery) {
                        onSelectBatteryStand(isMotoBattery);
                    } else {
                        onSelectBatteryStand(isMotoBattery);
                    }
                }
                break;
            case R.id.edit_chenei:
                onSelectCheneiType();
                break;

            case R.id.edit_shuzijis:
                onSelectBatteryStandJIS();
                break;

            // Validates in order: name, in/out, type, stand, then whichever value field is
            // visible. It stops at the first failure with a shake and a toast.
            case R.id.btn_quick_create:
                if (editBatteryName.getText().toString().trim().isEmpty()) {
                    editBatteryName.startAnimation(shake);
                    showToast(getString(R.string.feikong_name));
                    return;
                }
                if (editTextChenei.getText().toString().trim().isEmpty()) {
                    editTextChenei.startAnimation(shake);
                    showToast(getString(R.string.please_select_chenei));
                    return;
                }
                if (editBatteryType.getText().toString().trim().isEmpty()) {
                    editBatteryType.startAnimation(shake);
                    showToast(getString(R.string.feikong_type));
                    return;
                }
                if (editBatteryStand.getText().toString().trim().isEmpty()) {
                    editBatteryStand.startAnimation(shake);
                    showToast(getString(R.string.feikong_stand));
                    return;
                }
                if (editShuzi.getText().toString().trim().isEmpty() && editShuzi.getVisibility() == View.VISIBLE) {
                    editShuzi.startAnimation(shake);
                    showToast(getString(R.string.feikong_shuzi));
                    return;
                }
                if (editShuzijis.getText().toString().trim().isEmpty() && editShuzijis.getVisibility() == View.VISIBLE) {
                    editShuzijis.startAnimation(shake);
                    showToast(getString(R.string.feikong_shuzi));
                    return;
                }

                // Non-motorcycle values below 10 are rejected, matching the MIN_MARK set for those
                // types. For example, "8" fails, while "10" passes.
                if (Integer.valueOf(editShuzi.getText().toString()) < 10 && !this.isMotoBattery) {
                    editShuzi.startAnimation(shake);
                    showToast(getString(R.string.feikong_xiaoyu400));
                    return;
                }
                hideRlMenuView();
                //保存数据库

                int idIndex = 0;
                // The shown texts are turned back into map keys, so a profile stores the type key
                // and the in/out number rather than display strings.
                String typeIndex = findStandKey(editBatteryType.getText().toString().trim());
                int cheneiIndex = Integer.valueOf(findStandCheneiKey(editTextChenei.getText().toString().trim()));
                // Id 0 and the fixed 0 are passed as-is. The value comes from editShuzi, which the
                // JIS path also fills.
                NewBatteryBean b1 = new NewBatteryBean(idIndex, editBatteryName.getText().toString(), typeIndex, editBatteryStand.getText().toString(), editShuzi.getText().toString(), 0, cheneiIndex);

                // The list refresh arrives through the LiveData observer after the insert.
                mNewBatteryViewModel.insert(b1);
                mAdapter.notifyDataSetChanged();

                break;
            default:
                break;
        }

    }


    /**
     * Keeps the stored selection valid after each list change. flag ends true only when no row's
     * id matches the stored id. For example, a stored 7 against rows [3, 5] selects row 3, while a
     * stored 5 leaves things alone. An empty list is left untouched.
     */
    public void refreshData() {
        if (mDataList.size() > 0) {
            boolean flag = false;
            int id1 = DataStoreUtils.INSTANCE.getSyncData("select_batteryid", -1);
            for (int i = 0; i < mDataList.size(); i++) {
                int id2 = mDataList.get(i).getBatteryid();
                if (id1 == id2) {
                    flag = false;
                    break;
                } else {
                    flag = true;
                }

            }
            if (flag) {
                int id = mDataList.get(0).getBatteryid();
                String tt = mDataList.get(0).getBatterytype();
                String bn = mDataList.get(0).getBatteryname();
                int ch = mDataList.get(0).getChenei();
                String tt2 = tt + "/" + mDataList.get(0).getBatterystand() + "/" + mDataList.get(0).getBatteryvalue();
                DataStoreUtils.INSTANCE.putSyncData("select_batteryid", id);
                DataStoreUtils.INSTANCE.putSyncData("select_batterytitle", tt2);
                DataStoreUtils.INSTANCE.putSyncData("select_cheneiwai", ch);
                DataStoreUtils.INSTANCE.putSyncData("select_batteryname", "" + bn);

                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Dialog callback. str tells which picker answered: "0" is type, "1" is stand, "3" is in/out,
     * and "5" is a JIS choice. EnjoyBean supplies the description, value and id.
     */
    @Override
    public void onEnsureData(EnjoyBean mList, String str) {
        String text = mList.getDescription();
        String bv = mList.getValue();
        int ci = mList.getId();
        if ("0".equals(str)) {
            // The type counts as motorcycle only when its text equals the motorcycle string.
            if (getResources().getString(R.string.quick_dianchiselect_motuoche).equals(text)) {
                setType(text, 1, true);
            } else {
                setType(text, 1, false);
            }
        } else if ("1".equals(str)) {
            editShuzijis.setVisibility(View.GONE);
            editShuzi.setVisibility(View.VISIBLE);
            setBatteryStand(text, bv, 1, true);
        } else if ("3".equals(str)) {
            setCheneiValue(ci, text);
        } else if ("5".equals(str)) {
            // A JIS choice is applied only when a stand has already been set. It forces the stand
            // text to "JIS", puts the value in editShuzi for saving and the description in the JIS
            // field.
            if (batteryStand != null && !batteryStand.isEmpty()) {
                editBatteryStand.setText("JIS");
                editShuzi.setText(bv);
                editShuzijis.setText(text);
                editBatteryStand.clearFocus();
                editShuzijis.requestFocus();
                editShuzijis.setVisibility(View.VISIBLE);
                editShuzi.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Opens the type picker, which answers through onEnsureData with code "0".
     */
    public void onSelectBatteryType() {
        ShowEnjoyDialogFragment.showFragment(this, this, false, 60, 100);
    }

    public void onSelectCheneiType() {
        ShowEnjoyDialogFragment.showCheneiFragment(this, this, false, 32, 100);
    }

    /**
     * Opens the stand grid, passing the motorcycle flag so the dialog can pick its content.
     */
    public void onSelectBatteryStand(boolean isMotoBattery) {
        if (isMotoBattery) {
            ShowEnjoyDialogFragment.showFragmentGrid(this, this, true, 70, 100, isMotoBattery);
        } else {
            ShowEnjoyDialogFragment.showFragmentGrid(this, this, true, 43, 100, isMotoBattery);
        }
    }

    public void onSelectBatteryStandJIS() {
        ShowEnjoyDialogFragment.showFragmentGridJis(this, this, true, 70, 100, false, false);
    }

    /**
     * Stores the type and motorcycle flag and empties batteryStand. The num argument is not read.
     * It then refreshes the form for the new type.
     */
    public void setType(String str, int num, boolean isMotoBattery) {
        batteryType = str;
        this.isMotoBattery = isMotoBattery;
        batteryStand = "";
        rerefreshViewBatteryType();
    }

    /**
     * Stores the stand and its value, then refreshes the stand fields. The num and motorcycle
     * arguments are not read.
     */
    public void setBatteryStand(String str, String bv, int num, boolean isMotoBattery) {
        batteryStand = str;
        batteryValue = bv;
        rerefreshViewBatteryStand();
    }

    public void setCheneiValue(int ci, String bv) {
        cheneiId = ci;
        cheneiValue = bv;
        rerefreshViewCheneiValue();
    }

    private TextWatcher regionWatcher;

    /**
     * Adds a watcher that caps the typed value at MAX_MARK using the current static bounds.
     */
    public void setRegion(final EditText et) {
        et.removeTextChangedListener(regionWatcher);
        et.addTextChangedListener(regionWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // start > 1 means the edit began at the third character or later. Shorter input is
                // not checked here.
                if (start > 1) {
                    if ((MIN_MARK != -1) && (MAX_MARK != -1)) {
                        String str = s.toString();
                        int num = Integer.parseInt(str);
                        // Setting the text again re-enters the watcher with a value at the cap, so
                        // it stops after one rewrite. For example, with MAX_MARK 2000, typing
                        // "2500" becomes "2000".
                        if (num > MAX_MARK) {
                            str = String.valueOf(MAX_MARK);
                            et.setText(str);
                        }
                        if (num < MIN_MARK) {
                            str = String.valueOf(MIN_MARK);
                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && !s.equals("")) {
                    if ((MIN_MARK != -1) && (MAX_MARK != -1)) {
                        int value = 0;
                        try {
                            // Text that is not a number falls back to MIN_MARK, which never
                            // exceeds the cap, so no rewrite happens.
                            value = Integer.parseInt(s.toString());
                        } catch (NumberFormatException e) {
                            value = MIN_MARK;
                        }
                        if (value > MAX_MARK) {
                            et.setText(String.valueOf(MAX_MARK));
                        }
                        if (value < MIN_MARK) {
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (adapter.getItem(position).getMotoStand() != null && !adapter.getItem(position).getMotoStand().isEmpty()) {
            editBatteryStand.setContentText(adapter.getItem(position).getMotoStand());
            editShuzi.setText(adapter.getItem(position).getMotoValue());
            editShuzijis.setText(adapter.getItem(position).getMotoValue());
            editBatteryStand.clearFocus();
            editShuzi.requestFocus();
        }
    }
}
