/*
 * Shows a bottom-anchored dialog that lists battery choices in a RecyclerView and reports the
 * tapped entry to a listener supplied by the caller. A static show method creates the fragment,
 * sets the mode flags, the listener and the height ratio, and then calls show. The flags must be
 * set before show because onCreate reads them in _initData to fill mEnjoyBeans. onCreateDialog
 * sizes the window from the screen height and finds the views, and setAdapter uses the same flags
 * to pick a four-column grid or a spaced list. Tapping an entry passes it and its getType() to the
 * listener and closes the dialog; the submit and close views only close it.
 */
package com.telbenex.otadownload.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbenex.otadownload.R;
import com.telbenex.otadownload.bean.EnjoyBean;
import com.telbenex.otadownload.view.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ShowEnjoyDialogFragment extends DialogFragment {
    /**
     * Filled by _initData in onCreate and handed to the adapter as its backing list, so entries
     * marked selected in onCreate are the same objects the rows display.
     */
    private List<EnjoyBean> mEnjoyBeans = new ArrayList<>();

    private EnsureListener mEnsureListener;

    private TextView mTVSubmit;
    private TextView tvMiaoshu;
    private RecyclerView mRv;
    private BaseQuickAdapter<EnjoyBean, BaseViewHolder> mBaseAdapter;
    private ImageView ivClose;

    private Context mContext;
    private static final String HOBBY_KEY_ENJOY = "hobby_key_enjoy";
    private boolean isMotoBattery = false;
    /**
     * Read only when gridvalue is true and isMotoBattery is false, because the motorcycle check in
     * _initData runs first.
     */
    boolean isJIS = false;

    public void setMotoBattery(boolean motoBattery) {
        isMotoBattery = motoBattery;
    }

    public void setJIS(boolean JIS) {
        isJIS = JIS;
    }

    /**
     * 对话框高度为 screenHeight * heightScaleNum / heightScaleDen
     */
    public int heightScaleNum = 50;
    /**
     * With the defaults of 50 and 100 the dialog is half the screen height. A denominator of 0
     * makes the integer division in onCreateDialog throw ArithmeticException.
     */
    public int heightScaleDen = 100;

    public void setHeightScaleNum(int heightScaleNum) {
        this.heightScaleNum = heightScaleNum;
    }

    public void setHeightScaleDen(int heightScaleDen) {
        this.heightScaleDen = heightScaleDen;
    }
    /**
     * When true, _initData builds a specification list shown in a four-column grid, and the header
     * asks for a battery standard. When false, a short type list is shown in a single column.
     */
    public boolean gridvalue = false;
    /**
     * Read only when gridvalue is false. It swaps the six-entry type list for a two-entry list and
     * narrows the row spacing from 5 to 2.
     */
    public boolean cheneivalue = false;
    public void setGridvalue(boolean gridvalue) {
        this.gridvalue = gridvalue;
    }

    public boolean isCheneivalue() {
        return cheneivalue;
    }

    public void setCheneivalue(boolean cheneivalue) {
        this.cheneivalue = cheneivalue;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The entries must exist before the loop below runs, because that loop can only mark
        // entries already present in mEnjoyBeans.
        _initData();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A caller may pass previously chosen beans under the key "list". They are compared
            // with the generated entries by getId only, not by identity.
            List<EnjoyBean> list = (List<EnjoyBean>) bundle.getSerializable("list");
            // An empty list returns early and leaves every entry unselected.
            if (list.size() == 0) {
                return;
            }
            // For each generated entry, the inner loop looks for a passed bean with the same id.
            // The break stops at the first match, so duplicate ids in the passed list still mark
            // an entry only once.
            for (int i = 0; i < mEnjoyBeans.size(); i++) {
                int id = mEnjoyBeans.get(i).getId();
                for (int j = 0; j < list.size(); j++) {
                    if (list.get(j).getId() == id) {
                        mEnjoyBeans.get(i).setSelected(true);
                        break;
                    }
                }
            }

        }
    }

    /**
     * Decides which list to build, in order of precedence: gridvalue, then isMotoBattery, then
     * isJIS; on the non-grid side, cheneivalue. For example, gridvalue true with isMotoBattery
     * true gives the motorcycle list even when isJIS is also true. gridvalue false with
     * cheneivalue false gives the six-entry type list.
     */
    private void _initData() {
        if (gridvalue){
            if (isMotoBattery){
                // Alternating quoted names and numbers, separated by commas. No name may contain a
                // comma, or the pairs would shift.
                String str = "\"YB2.5L-BS(iGEL)\", 25,\"YB3L-BS(IGEL)\", 35, \"YTX4L-BS(IGEL)\", 50,\"YTZ5S(IGEL)\", 60,\"YTX5L-BS(iGEL)\", 65,\"YB5L-BS(iGEL)\", 70,\"YB6.5L-BS(IGEL)\", 75,\"UTX7A-BS(iGEL)\", 100,\"YB7BL-BS(IGEL)\", 80,\"YB9-BS(iGEL)\", 90,\"YTX9-BS(iGEL)\", 120,\"YTX12L-BS(iGEL)\", 120,\"YTX4L-BS(DS)\", 50,\"YB5L-BS(DS)\", 70,\"51814\", 100,\"51913\", 100,\"53030\", 180,\"12N10-3A\", 110,\"12N10-3A-1\", 110,\"12N10-3A-2\", 110,\"12N10-3B\", 110,\"12N11-3A-1\", 130,\"12N12A-4A-1\", 120,\"12N14-3A\", 130,\"12N16-3B\", 190,\"12N24-3\", 200,\"12N24-3A\", 200,\"12N5.5-3B\", 60,\"12N5.5-4A\", 60,\"12N5.5A-3B\", 60,\"12N5-3B\", 40,\"12N5-4B\", 40,\"12N7-3B\", 80,\"12N7-4A\", 80,\"12N7-4B\", 80,\"12N7D-3B\", 80,\"12N9-3A\", 90,\"12N9-3A-1\", 90,\"12N9-3B\", 90,\"12N9-4B-1\", 90,\"ETX12\", 311,\"ETX14\", 338,\"YTX20-BS\", 441,\"YTX20H-BS\", 495,\"YTX20HL-BS\", 495,\"YTX20L-BS\", 459,\"YTX24HL-BS\", 527,\"YTX4L-BS\", 171,\"YTX50L-BS\", 482,\"YTX5L-BS\", 162,\"YTX7A-BS\", 189,\"YTX7L-BS\", 189,\"YTX9-BS\", 279,\"YTZ10S\", 333,\"YTZ12S\", 270,\"YTZ14S\", 351,\"ETX15\", 351,\"ETX15L\", 351,\"ETX16\", 455,\"ETX16L\", 455,\"ETX18\", 527,\"ETX18L\", 527,\"ETX20L\", 441,\"ETX9\", 243,\"FTZ10S\", 333,\"FTZ12S\", 315,\"HYB16A-AB\", 200,\"SY50-N18L-AT\", 250,\"SYB14L-A2\", 180,\"SYB14L-B2\", 180,\"SYB16L-B\", 240,\"Y50-N18A-A\", 250,\"Y50-N18L-A\", 250,\"Y50-N18L-A3\", 250,\"Y60-N24-A\", 290,\"Y60-N24AL-B\", 290,\"YB10A-A2\", 150,\"YB10L-A2\", 150,\"YB10L-B\", 150,\"YB10L-B2\", 150,\"YB12A-A\", 160,\"YB12A-B\", 160,\"YB12AL-A\", 160,\"YB12B-B2\", 160,\"YB12C-A\", 160,\"YB14-A2\", 180,\"YB14A-A1\", 180,\"YB14A-A2\", 180,\"YB14-B2\", 180,\"YB14L-A1\", 180,\"YB14L-A2\", 180,\"YB14L-B2\", 180,\"YB16AL-A2\", 190,\"YB16-B\", 230,\"YB16B-A\", 230,\"YB16B-A1\", 230,\"YB16-B-CX\", 250,\"YB16C-B\", 230,\"YB16CL-B\", 230,\"YB16HL-A-CX\", 250,\"YB16L-B\", 230,\"YB18-A\", 230,\"YB18L-A\", 230,\"YB2.5L\", 10,\"YB2.5L-C\", 10,\"YB2.5L-C-1\", 10,\"YB30CL-B\", 290,\"YB30L-B\", 290,\"YB3L-A\", 20,\"YB3L-B\", 20,\"YB4L-A\", 50,\"YB4L-B\", 50,\"YB5L-B\", 50,\"YB7-A\", 60,\"YB7B-B\", 120,\"YB7C-A\", 90,\"YB7L-B\", 120,\"YB9A-A\", 120,\"YB9-B\", 120,\"YB9L-A2\", 120,\"YB9L-B\", 120,\"YHD-12\", 230,\"YIX30L\", 513,\"YT12A-BS\", 302,\"YT12B-BS\", 302,\"YT14B-4\", 351,\"YT4B-BS\", 108,\"YT4L-BS\", 99,\"YT5L-BS\", 149,\"YT7B-BS\", 185,\"YT9B-4\", 225,\"YTR4A-BS\", 99,\"YTX12-BS\",\t 333,\"YTX14AH-BS\", 369,\"YTX14AHL-BS\", 369,\"YTX14-BS\", 360,\"YTX14L-BS\", 360,\"YTX15L-BS\", 378,\"YTX16-BS\", 378,\"YTX16-BS-1\", 378,\"YTZ7L-BS\", 225,\"YTZ7S\", 225,\"ULT1\", 163,\"ULT2\", 326,\"ULT3\", 326,\"ULT4\", 521,\"ULT5\",782,\"ULT1B\", 163,\"ULT2B\", 206\n";
                // After the split, even indexes hold names and odd indexes hold numbers. For
                // example, the first two pieces, "\"YB2.5L-BS(iGEL)\"" and " 25", become the
                // description YB2.5L-BS(iGEL) and the string "25".
                String[] split1 = str.split(",");
                for (int i = 0; i < split1.length; i+=2) {
                    String description = split1[i];
                    description = description.replace("\"", "");
                    // trim removes the space after each comma. On the number side it also removes
                    // the tab before 333 and the trailing newline after the last number.
                    description = description.trim();
                    String id = split1[i+1];
                    id = id.trim();
                    // Every parsed entry gets 0 as its first argument and "1" as its last.
                    mEnjoyBeans.add(new EnjoyBean(0,description, id,"1"));
                }
            }else {
                if (isJIS){
                    // Same comma-separated pair format as the motorcycle list. Each entry gets "5"
                    // as its last argument instead of "1".
                    String str = "\"26A17\", 185,\"26A19\", 185,\"30A19\", 211,\"34A19\", 245,\"26B17\", 185,\"28B17\", 195,\"28B19\", 190,\"34B17\", 240,\"34B19\", 240,\"36B20\", 260,\"38B19\", 267,\"38B20\", 267,\"40B19\", 271,\"42B19\", 291,\"44B19\", 311,\"44B20\", 301,\"46B24\", 297,\"50B24\", 326,\"55B24\", 377,\"60B24\", 400,\"65B24\", 427,\"32C24\", 195,\"48D26\", 252,\"50D20\", 313,\"55D23\", 323,\"55D26\", 291,\"65D23\", 378,\"65D26\", 377,\"65D31\", 344,\"70D23\", 427,\"75D23\", 468,\"75D26\", 450,\"75D31\", 388,\"80D23\", 500,\"80D26\", 490,\"85D23\", 532,\"85D26\", 527,\"90D26\", 562,\"95D31\", 567,\"105D31\", 659,\"110D26\", 460,\"115D31\", 740,\"95E41\", 476,\"100E41\", 507,\"105E41\", 542,\"110E41\", 579,\"115E41\", 616,\"120E41\", 641,\"130E41\", 689,\"115F51\", 575,\"130F51\", 689,\"145F51\", 737,\"150F51\", 770,\"170F51\", 945,\"145G51\", 689,\"155G51\", 724,\"165G51\", 712,\"180G51\", 872,\"195G51\", 945,\"190H52\", 780,\"210H52\", 919,\"225H52\", 1006,\"245H52\", 1175,\"NS40Z\", 282,\"NS50Z\", 301,\"NS60Z\", 330,\"NS70Z\", 457,\"N100Z\", 562,\"N120Z\", 641,\"N150Z\", 764,\"N200Z\", 975,\"54801\", 360,\"55415\", 440,\"55530\", 378,\"55566\", 457,\"56093\", 480,\"56318\", 503,\"56618\", 551,\"56620\", 551,\"57069\", 641,\"58500\", 503,\"58815\", 668\n";
                    String[] split1 = str.split(",");
                    for (int i = 0; i < split1.length; i+=2) {
                        String description = split1[i];
                        description = description.replace("\"", "");
                        description = description.trim();
                        String id = split1[i+1];
                        id = id.trim();
                        mEnjoyBeans.add(new EnjoyBean(0,description, id,"5"));
                    }
                }else{
                    // Nine fixed entries with first arguments 0 through 8, shown in this order.
                    mEnjoyBeans.add(new EnjoyBean(0, "CCA","1"));
                    mEnjoyBeans.add(new EnjoyBean(1, "DIN","1"));
                    mEnjoyBeans.add(new EnjoyBean(2, "JIS","1"));
                    mEnjoyBeans.add(new EnjoyBean(3, "EN","1"));
                    mEnjoyBeans.add(new EnjoyBean(4, "IEC","1"));
                    mEnjoyBeans.add(new EnjoyBean(5, "SAE","1"));
                    mEnjoyBeans.add(new EnjoyBean(6, "MCA","1"));
                    mEnjoyBeans.add(new EnjoyBean(7, "BCI","1"));
                    mEnjoyBeans.add(new EnjoyBean(8, "CA","1"));
                }
            }


        }else{
            if (cheneivalue){
                // getString needs an attached fragment, which holds by the time onCreate runs.
                // Display order follows insertion order, not the first argument.
                mEnjoyBeans.add(new EnjoyBean(1, getString(R.string.chenei_str1),"3"));
                mEnjoyBeans.add(new EnjoyBean(0, getString(R.string.chewai_str1),"3"));
            }else{
                // Rows appear in the order added, so the first arguments read 5, 0, 3, 2, 1, 4
                // down the list.
                mEnjoyBeans.add(new EnjoyBean(5, getString(R.string.quick_dianchiselect_motuoche),"0"));
                mEnjoyBeans.add(new EnjoyBean(0, getString(R.string.quick_dianchiselect_putong),"0"));
                mEnjoyBeans.add(new EnjoyBean(3, getString(R.string.quick_dianchiselect_agmpb),"0"));
                mEnjoyBeans.add(new EnjoyBean(2, getString(R.string.quick_dianchiselect_agmjl),"0"));
                mEnjoyBeans.add(new EnjoyBean(1, getString(R.string.quick_dianchiselect_gel),"0"));
                mEnjoyBeans.add(new EnjoyBean(4, getString(R.string.quick_liselect),"0"));
            }

        }

    }

    /**
     *
     * @param activity           当前的activity
     * @param ensureListener     监听器
     * @param sgridvalue         显示规格还是电池类型
     * @param heightScaleNum     高度比例的分子
     * @param heightScaleDen     高度比例的分母
     */
    public static void showFragment(Activity activity, EnsureListener ensureListener,boolean sgridvalue,int heightScaleNum,int heightScaleDen) {
        // Plain mode: motorcycle, chenei and JIS are all off, and only the caller's sgridvalue
        // chooses between the grid and the list.
        ShowEnjoyDialogFragment fragment = new ShowEnjoyDialogFragment();
        fragment.setEnsureListener(ensureListener);
        fragment.setMotoBattery(false);
        fragment.setGridvalue(sgridvalue);
        fragment.setCheneivalue(false);
        fragment.setJIS(false);
        fragment.setHeightScaleNum(heightScaleNum);
        fragment.setHeightScaleDen(heightScaleDen);
        fragment.show(activity.getFragmentManager(), "enjoy");
    }
    /**
     * Sets cheneivalue on, but if sgridvalue is true the grid branch in _initData and setAdapter
     * runs and cheneivalue is never read.
     */
    public static void showCheneiFragment(Activity activity, EnsureListener ensureListener,boolean sgridvalue,int heightScaleNum,int heightScaleDen) {
        ShowEnjoyDialogFragment fragment = new ShowEnjoyDialogFragment();
        fragment.setEnsureListener(ensureListener);
        fragment.setMotoBattery(false);
        fragment.setGridvalue(sgridvalue);
        fragment.setCheneivalue(true);
        fragment.setJIS(false);
        fragment.setHeightScaleNum(heightScaleNum);
        fragment.setHeightScaleDen(heightScaleDen);
        fragment.show(activity.getFragmentManager(), "enjoy");
    }

    /**
     * Same as showFragment except that the caller decides isMotoBattery, which matters only when
     * sgridvalue is true.
     */
    public static void showFragmentGrid(Activity activity, EnsureListener ensureListener,boolean sgridvalue,int heightScaleNum,int heightScaleDen,boolean isMotoBattery) {
        ShowEnjoyDialogFragment fragment = new ShowEnjoyDialogFragment();
        fragment.setEnsureListener(ensureListener);
        fragment.setMotoBattery(isMotoBattery);
        fragment.setGridvalue(sgridvalue);
        fragment.setCheneivalue(false);
        fragment.setJIS(false);
        fragment.setHeightScaleNum(heightScaleNum);
        fragment.setHeightScaleDen(heightScaleDen);
        fragment.show(activity.getFragmentManager(), "enjoy");
    }

    /**
     * Turns JIS mode on. If isMotoBattery is true, _initData still builds the motorcycle list
     * because that check comes first.
     */
    public static void showFragmentGridJis(Activity activity, EnsureListener ensureListener,boolean sgridvalue,int heightScaleNum,int heightScaleDen,boolean isMotoBattery,boolean isJIS) {
        ShowEnjoyDialogFragment fragment = new ShowEnjoyDialogFragment();
        fragment.setEnsureListener(ensureListener);
        fragment.setMotoBattery(isMotoBattery);
        fragment.setGridvalue(sgridvalue);
        fragment.setCheneivalue(false);
        fragment.setJIS(true);
        fragment.setHeightScaleNum(heightScaleNum);
        fragment.setHeightScaleDen(heightScaleDen);
        fragment.show(activity.getFragmentManager(), "enjoy");
    }

    /**
     * Private, so the listener can only be set through the static show methods.
     */
    private void setEnsureListener(EnsureListener mEnsureListener) {
        this.mEnsureListener = mEnsureListener;
    }


    /**
     * Receives the tapped bean and that bean's getType(), then the dialog dismisses itself.
     */
    public interface EnsureListener {
        void onEnsureData(EnjoyBean item, String type);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.MyDialog);
        mContext = getActivity();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_dialog_show_enjoy);
        // Touches outside the dialog do not close it. Closing goes through the close icon, the
        // submit view, an item tap, or the back key.
        dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.AnimBottom);
        WindowManager.LayoutParams wl = window.getAttributes();
        // Anchored to the bottom edge and stretched to full width, so only the height depends on
        // the scale fields.
        wl.gravity = Gravity.BOTTOM;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Multiplying before dividing keeps precision in integer math: a 1920 px screen with
        // heightScaleNum=50 and heightScaleDen=100 gives 1920*50/100 = 960 px, half the screen.
        wl.height = getActivity().getWindowManager().getDefaultDisplay().getHeight() * heightScaleNum / heightScaleDen;//这里就是设置弹窗的高度
        window.setAttributes(wl);
        // initView assigns tvMiaoshu, so it must run before the header text is set below.
        initView(dialog);

        // The header prompt follows gridvalue alone, whatever the other flags are.
        if (gridvalue){
            tvMiaoshu.setText(getActivity().getResources().getString(R.string.quick_test_pleasebatterystand));
        }else{
            tvMiaoshu.setText(getActivity().getResources().getString(R.string.quick_test_pleasebatterytype));
        }
        return dialog;
    }

    private void initView(Dialog dialog) {

        mRv = dialog.findViewById(R.id.rv);
        mTVSubmit = dialog.findViewById(R.id.tvBtn);
        ivClose = dialog.findViewById(R.id.iv_close);
        tvMiaoshu = dialog.findViewById(R.id.tv_miaoshu);

        setAdapter();
        setListener();
    }

    private void setListener() {
        // Neither the submit view nor the close icon calls the listener. A selection is reported
        // only from an item tap.
        mTVSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    private void setAdapter() {
        // The layout manager and item decoration are added only when the adapter is first built. A
        // later call just reattaches the existing adapter, so decorations are not stacked on the
        // RecyclerView.
        if (mBaseAdapter == null) {

            LinearLayoutManager mLayoutManager;

            if (gridvalue){
                // Four columns laid out vertically. The spacing decoration is given the same
                // column count so its offsets match the grid.
                GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4, GridLayoutManager.VERTICAL, false);
                mRv.addItemDecoration(new GridSpacingItemDecoration(4, getResources().getDimensionPixelSize(R.dimen.common_dimension_10), true));
                mRv.setLayoutManager(layoutManager);
            }else{
                if (cheneivalue){
                    mLayoutManager = new LinearLayoutManager(getActivity());
                    // The two-entry list uses 2-pixel offsets and the default list uses 5.
                    mRv.addItemDecoration(new SpacesItemDecoration(2));
                    mRv.setLayoutManager(mLayoutManager);
                }else{
                    mLayoutManager = new LinearLayoutManager(getActivity());
                    mRv.addItemDecoration(new SpacesItemDecoration(5));
                    mRv.setLayoutManager(mLayoutManager);
                }
            }

            // Each row binds only the description text; the selected flag set in onCreate is not
            // drawn here.
            mBaseAdapter = new BaseQuickAdapter<EnjoyBean, BaseViewHolder>(R.layout.item_enjoy_text, mEnjoyBeans) {
                @Override
                protected void convert(BaseViewHolder helper, EnjoyBean item) {
                    helper.<TextView>getView(R.id.tvEnjoy)
                            .setText(item.getDescription());

                }
            };
            mBaseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Any exception from the cast or the listener call is caught and ignored,
                    // including one from a null mEnsureListener, and dismiss still runs
                    // afterwards.
                    try {
                        EnjoyBean mEnjoyBean = (EnjoyBean) adapter.getItem(position);
                        mEnsureListener.onEnsureData(mEnjoyBean, mEnjoyBean.getType());
                    } catch (Exception e) {

                    }

                    dismiss();
                }
            });

        }

        mRv.setAdapter(mBaseAdapter);
    }


    /**
     * Adds a fixed pixel inset around list rows.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            // Each row gets the space on its left, right and bottom. For example, with space 5 a
            // row has 5 px on each of those sides.
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            // Only the first row gets a top inset, so each gap between rows comes from the upper
            // row's bottom inset alone and is not doubled.
            if (parent.getChildPosition(view) == 0) {
                outRect.top = space;
            }
        }
    }

}
