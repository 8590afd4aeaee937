/*
 * Drives a swipe-enabled RecyclerView in which row 0 is a header form for choosing a battery type
 * and standard and starting a test, and every later row shows one stored test result. Header
 * clicks go to the OnQuickFirstItemClickListener given through setClickCallBack, so it must be set
 * before the header is tapped. Result-row delete and share clicks go to the OnButtonClickListener
 * from the constructor. setType and setBatteryStand store header state in fields and request a
 * rebind, and onBindViewHolder writes those fields back into the form. The header's numeric field
 * is limited by a TextWatcher that reads the static MIN_MARK and MAX_MARK, which each header bind
 * resets.
 */
package com.telbenex.otadownload.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.TextAppearanceSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import cn.we.swipe.helper.WeSwipeProxyAdapter;

import com.telbenex.otadownload.R;
import com.telbenex.otadownload.bean.MotoTypeBean;
import com.telbenex.otadownload.bean.QuickTestBean;
import com.telbenex.otadownload.callback.OnButtonClickListener;
import com.telbenex.otadownload.callback.OnQuickFirstItemClickListener;
import com.telbenex.otadownload.callback.OnRecyclerItemClickListener;
import com.telbenex.otadownload.model.QuickTestHeadRecycleViewHolder;
import com.telbenex.otadownload.model.StandRecycleDeleteViewHolder;
import com.maning.library.MClearEditText;

import java.util.ArrayList;
import java.util.List;

import org.devio.hi.library.util.HiDisplayUtil;

/**
 * The item count equals mDatas.size(), so mDatas index 0 fills the header slot and its values are
 * never displayed; results are read from index 1 onward.
 */
public class QuickRecyclerViewAdapter extends WeSwipeProxyAdapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * notifyDataSetChanged(List) refills this list in place instead of replacing it, so the list
     * object stays the same for the adapter's lifetime.
     */
    public List<QuickTestBean> mDatas = new ArrayList<>();
    private OnRecyclerItemClickListener listener;
    private OnButtonClickListener<QuickTestBean> btnListener;
    private OnQuickFirstItemClickListener clickCallBack;
    /**
     * Suggestion source for the battery-standard field; every header bind wraps it in a new
     * BankCardFilterAdapter.
     */
    private ArrayList<MotoTypeBean> models;
    /**
     * Header form state kept across rebinds, because onBindViewHolder rewrites the header fields
     * from these values each time.
     */
    private String batteryType, batteryStand, batteryValue;
    /**
     * Decides which stand-field click path opens the picker, and which numeric bounds the header
     * bind applies.
     */
    private boolean isMotoBattery;
    /**
     * Static, so the bounds are shared by every adapter instance and read by the watcher at each
     * keystroke; -1 in either one switches the range check off.
     */
    public static int MIN_MARK = 0;
    public static int MAX_MARK = 100000;

    public QuickRecyclerViewAdapter(Context context, OnButtonClickListener btnListener,
                                    ArrayList<MotoTypeBean> models) {
        this.mContext = context;
        this.btnListener = btnListener;
        this.models = models;
    }

    /**
     * Copies the elements, so later edits to the caller's list do not reach the adapter; a null
     * argument leaves the data and views untouched. The removal is announced with the old size
     * before the full refresh.
     */
    public void notifyDataSetChanged(List<QuickTestBean> mDatas) {
        if (null != mDatas) {
            int sizeTemp = this.mDatas.size();
            this.mDatas.clear();
            notifyItemRangeRemoved(0, sizeTemp);
            this.mDatas.addAll(mDatas);
            notifyDataSetChanged();
        }
    }

    /**
     * Clearing batteryStand makes the next header bind fill only the type and blank the stand and
     * value fields; postion is the row asked to rebind.
     */
    public void setType(String type, int postion, boolean is_moto) {
        this.batteryType = type;
        this.isMotoBattery = is_moto;
        batteryStand = "";
        notifyItemChanged(postion);
    }

    /**
     * The next header bind writes these into the stand and numeric fields and moves focus to the
     * numeric field.
     */
    public void setBatteryStand(String batterystand, String batteryvalue, int postion, boolean is_moto) {
        this.batteryStand = batterystand;
        this.batteryValue = batteryvalue;
        notifyItemChanged(postion);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType: 0 gives the header layout, and any other value
        // gives a result row.
        if (viewType == 0) {
            return new QuickTestHeadRecycleViewHolder(LayoutInflater.from(mContext).inflate(R.layout.head_quick_test_item_view, parent,
                    false));
        } else
            return new StandRecycleDeleteViewHolder(LayoutInflater.from(mContext).inflate(R.layout.quick_test_item_view, parent,
                    false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof QuickTestHeadRecycleViewHolder) {
            final QuickTestHeadRecycleViewHolder headHolder = (QuickTestHeadRecycleViewHolder) holder;
            headHolder.getEtBatteryType().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Throws if setClickCallBack has not been called yet.
                    clickCallBack.onSelectBatteryType();
                }
            });
            headHolder.getEtBatteryType().setOnClearClickListener(false, new MClearEditText.OnClearClickListener() {
                @Override
                public void onClick() {
                }
            });

            // A tap on the stand field opens the picker only for non-moto types, while the clear
            // icon opens it only for moto types; with no type chosen, both paths show a toast
            // instead.
            headHolder.getEtBatteryStand().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("".equals(headHolder.getEtBatteryType().getText().toString())) {
                        Toast.makeText(mContext, mContext.getString(R.string.quick_test_pleasebatterytype), Toast.LENGTH_SHORT).show();
                    } else if (!isMotoBattery)
                        clickCallBack.onSelectBatteryStand(isMotoBattery);
                }
            });
            headHolder.getEtBatteryStand().setOnClearClickListener(false, new MClearEditText.OnClearClickListener() {
                @Override
                public void onClick() {
                    if ("".equals(headHolder.getEtBatteryType().getText().toString())) {
                        Toast.makeText(mContext, mContext.getString(R.string.quick_test_pleasebatterytype), Toast.LENGTH_SHORT).show();
                    } else if (isMotoBattery)
                        clickCallBack.onSelectBatteryStand(isMotoBattery);
                }
            });

            headHolder.getBtnTest().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the three field texts and the field views themselves, so the callback
                    // can read or change the fields directly.
                    clickCallBack.onTest(headHolder.getEtBatteryType().getText().toString(), headHolder.getEtBatteryStand().getText().toString(), headHolder.getEtShuzi().getText().toString(),
                            headHolder.getEtBatteryType(), headHolder.getEtBatteryStand(), headHolder.getEtShuzi());
                    // Stores the current stand and value so a later header rebind restores them;
                    // the rebind is requested for position 1, the first result row.
                    setBatteryStand(headHolder.getEtBatteryStand().getText().toString(), headHolder.getEtShuzi().getText().toString(), 1, true);
                }
            });
            // Runs on every header bind while a type is set, so the stand and value fields are
            // blanked each time unless the next block restores them.
            if (null != batteryType && !batteryType.isEmpty()) {
                headHolder.getEtBatteryType().setText(batteryType);
                headHolder.getEtBatteryStand().setText("");
                headHolder.getEtShuzi().setText("");
                // Each bind replaces the TextWatcher of the earlier bind.
                setRegion(headHolder.getEtShuzi());
                // Moto types leave the stand field focusable for typing with suggestions and allow
                // values 0 to 100000. Other types make it tap-only and allow 10 to 2000.
                if (isMotoBattery) {
                    headHolder.getEtBatteryStand().setFocusableInTouchMode(true); // 是否可触控
                    headHolder.getEtBatteryStand().setFocusable(true);
                    headHolder.getEtShuzi().setHint(mContext.getString(R.string.quick_str_edit_shuzi));
                    MIN_MARK = 0;
                    MAX_MARK = 100000;
                } else {
                    headHolder.getEtBatteryStand().setFocusable(false);
                    headHolder.getEtShuzi().setHint(mContext.getString(R.string.quick_str_edit_shuzi_zuida));
                    MIN_MARK = 10;
                    MAX_MARK = 2000;
                }
            }

            // Comes after the type block so that a stored stand and value override the blanking
            // done there.
            if (null != batteryStand && !batteryStand.isEmpty()) {
                headHolder.getEtBatteryStand().setContentText(batteryStand);
                headHolder.getEtShuzi().setText(batteryValue);
                headHolder.getEtBatteryStand().clearFocus();
                headHolder.getEtShuzi().requestFocus();
            }

            // A fresh filter adapter is built on every header bind from the same models list.
            final BankCardFilterAdapter adapter = new BankCardFilterAdapter(mContext, models);
            adapter.setFormatAutoCompleteTextView(headHolder.getEtBatteryStand()); //设置搜索匹配项

            headHolder.getEtBatteryStand().setAdapter(adapter); // 设置适配器
            // Suggestions appear after one typed character.
            headHolder.getEtBatteryStand().setThreshold(1);
            headHolder.getEtBatteryStand().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Suggestions with an empty stand are ignored. A chosen one fills both fields
                    // and is also stored through setBatteryStand, so it survives the next header
                    // rebind.
                    if (adapter.getItem(i).getMotoStand() != null && !adapter.getItem(i).getMotoStand().isEmpty()) {
                        headHolder.getEtBatteryStand().setContentText(adapter.getItem(i).getMotoStand());
                        headHolder.getEtShuzi().setText(adapter.getItem(i).getMotoValue());
                        headHolder.getEtBatteryStand().clearFocus();
                        headHolder.getEtShuzi().requestFocus();
                        setBatteryStand(adapter.getItem(i).getMotoStand(),
                                adapter.getItem(i).getMotoValue(), 1, true);
                    }

                }
            });
            // The dropdown starts at the field's left edge and spans the screen width minus 30 dp.
            headHolder.getEtBatteryStand().setDropDownHorizontalOffset(-HiDisplayUtil.dp2px(0));
            // 获取屏幕的宽度
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            // 设置下拉宽度
            headHolder.getEtBatteryStand().setDropDownWidth(dm.widthPixels - HiDisplayUtil.dp2px(30));

        } else if (holder instanceof StandRecycleDeleteViewHolder) {
            final StandRecycleDeleteViewHolder standHolder = (StandRecycleDeleteViewHolder) holder;
            standHolder.getTvStandTime().setText(mDatas.get(position).getTesttime());
            // The status string must parse as an integer, or Integer.valueOf throws. Only values 1
            // to 6 set text, colour and icon; any other value, such as -1, leaves what the
            // recycled view last showed.
            if (Integer.valueOf(mDatas.get(position).getBatterystatus()) == 1) {
                standHolder.getTvStandStatus().setText(mContext.getString(R.string.stand_test_battery_status_1));
                standHolder.getTvStandStatus().setTextColor(mContext.getResources().getColor(R.color.color_battery_ok));
                standHolder.getIvStandStatus().setImageResource(R.mipmap.stand_battery_ok);
            } else if (Integer.valueOf(mDatas.get(position).getBatterystatus()) == 2) {
                standHolder.getTvStandStatus().setText(mContext.getString(R.string.stand_test_battery_status_2));
                standHolder.getTvStandStatus().setTextColor(mContext.getResources().getColor(R.color.red));
                standHolder.getIvStandStatus().setImageResource(R.mipmap.stand_battery_bad);
            } else if (Integer.valueOf(mDatas.get(position).getBatterystatus()) == 3) {
                standHolder.getTvStandStatus().setText(mContext.getString(R.string.stand_test_battery_status_3));
                standHolder.getTvStandStatus().setTextColor(mContext.getResources().getColor(R.color.color_battery_ok));
                standHolder.getIvStandStatus().setImageResource(R.mipmap.stand_battery_ok);
            } else if (Integer.valueOf(mDatas.get(position).getBatterystatus()) == 4) {
                standHolder.getTvStandStatus().setText(mContext.getString(R.string.stand_test_battery_status_4));
                standHolder.getTvStandStatus().setTextColor(mContext.getResources().getColor(R.color.color_battery_ok));
                standHolder.getIvStandStatus().setImageResource(R.mipmap.stand_battery_warn);
            } else if (Integer.valueOf(mDatas.get(position).getBatterystatus()) == 5) {
                standHolder.getTvStandStatus().setText(mContext.getString(R.string.stand_test_battery_status_5));
                standHolder.getTvStandStatus().setTextColor(mContext.getResources().getColor(R.color.red));
                standHolder.getIvStandStatus().setImageResource(R.mipmap.stand_battery_bad);
            } else if (Integer.valueOf(mDatas.get(position).getBatterystatus()) == 6) {
                standHolder.getTvStandStatus().setText(mContext.getString(R.string.stand_test_battery_status_6));
                standHolder.getTvStandStatus().setTextColor(mContext.getResources().getColor(R.color.color_battery_ok));
                standHolder.getIvStandStatus().setImageResource(R.mipmap.stand_battery_warn);
            }
            // The number passed to getSpanString is the length of the unit suffix: 1 for "v" and
            // "%", 2 for "mΩ", and 0 for the CCA value, which has no unit.
            String ccavalue = mDatas.get(position).getCcavalue();
            String voltage = mDatas.get(position).getBatteryvoltage() + "v";
            String resistance = mDatas.get(position).getBatteryinternalresistance() + "m\u03A9";
            String electricity = mDatas.get(position).getBatteryelectriccharge() + "%";
            standHolder.getTextviewCca().setText(getSpanString(mContext, ccavalue, 0));
            standHolder.getTextviewVoltage().setText(getSpanString(mContext, voltage, 1));
            standHolder.getTextviewResistance().setText(getSpanString(mContext, resistance, 2));
            standHolder.getTextviewElectricity().setText(getSpanString(mContext, electricity, 1));
            // Appending "" turns the value into a String for setText.
            standHolder.getTv_temp_cca().setText(mDatas.get(position).getBatterystand() + "");
            standHolder.getTvDelete().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the swipe proxy is told about the removal; the bean stays in mDatas and
                    // is handed to the listener.
                    proxyNotifyItemRemoved(position);
                    proxyNotifyDataSetChanged();
                    btnListener.OnDelete(mDatas.get(position));
                }
            });
            standHolder.getIvShare().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // view1 is hidden only while onShareClick runs on the row's itemView, then
                    // shown again.
                    standHolder.getView1().setVisibility(View.INVISIBLE);
                    btnListener.onShareClick(holder.itemView, mDatas.get(position));
                    standHolder.getView1().setVisibility(View.VISIBLE);
                }
            });

            standHolder.getMenuItem().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            // Row 1 animates from 0 to its percentage over 500 ms and uses the old colour pair;
            // every other row sets the progress at once.
            if (position == 1) {
                standHolder.getCircleProgressNormal().setProgressInTime(0, Integer.valueOf(mDatas.get(position).getBaifenprogress()), 500);
                standHolder.getCircleProgressNormal().setNormalBarColor(mContext.getResources().getColor(R.color.progress_bar_old_color_1));
                standHolder.getCircleProgressNormal().setReachBarColor(mContext.getResources().getColor(R.color.progress_bar_old_color_2));

                // Progress 0 together with status -1 shows dashes in place of the readings and
                // hides the status icon; the detection time is also hidden when batteryvalue is
                // 10000.
                if (Integer.valueOf(mDatas.get(position).getBaifenprogress()) == 0 && Integer.valueOf(mDatas.get(position).getBatterystatus()) == -1) {
                    standHolder.getTvStandStatus().setText("--");
                    standHolder.getTextviewCca().setText("--");
                    standHolder.getTextviewVoltage().setText("--");
                    standHolder.getTextviewResistance().setText("--");
                    standHolder.getTextviewElectricity().setText("--");

                    standHolder.getIvStandStatus().setVisibility(View.INVISIBLE);
                    if (Integer.valueOf(mDatas.get(position).getBatteryvalue()) == 10000)
                        standHolder.getTvDetectionTime().setVisibility(View.GONE);
                    else
                        standHolder.getTvDetectionTime().setVisibility(View.VISIBLE);
                } else {
                    standHolder.getIvStandStatus().setVisibility(View.VISIBLE);
                    standHolder.getTvDetectionTime().setVisibility(View.VISIBLE);
                }
            } else {
                // Visibility is reset here because holders are recycled, and one bound at row 1
                // may have hidden these views.
                standHolder.getIvStandStatus().setVisibility(View.VISIBLE);
                standHolder.getTvDetectionTime().setVisibility(View.VISIBLE);
                standHolder.getCircleProgressNormal().setProgress(Integer.valueOf(mDatas.get(position).getBaifenprogress()));
                standHolder.getCircleProgressNormal().setNormalBarColor(mContext.getResources().getColor(R.color.progress_bar_color_2));
                standHolder.getCircleProgressNormal().setReachBarColor(mContext.getResources().getColor(R.color.progress_bar_color_1));
                standHolder.getTvStandStatus().setTextColor(mContext.getResources().getColor(R.color.color_d3d3d3));
            }
            // A CCA of 0 with any status other than -1 shows "<10" and ">300mΩ" in place of the
            // raw numbers. Running last lets this override the values set above.
            if (Integer.valueOf(ccavalue) == 0 && Integer.valueOf(mDatas.get(position).getBatterystatus()) != -1) {
                standHolder.getTextviewCca().setText(getSpanString(mContext, "<10", 0));
                standHolder.getTextviewResistance().setText(getSpanString(mContext, ">300m\u03A9", 2));
            }
        }

    }

    /**
     * Styles the last lastnumber characters with style1 and the rest with style0; 0 puts the whole
     * string in style0. Example: "12.6v" with 1 gives style0 on "12.6" (0 to 4) and style1 on "v"
     * (4 to 5).
     */
    public SpannableString getSpanString(Context mContext, String cca_value, int lastnumber) {
        SpannableString spannableString = new SpannableString(cca_value);
        if (lastnumber != 0) {
            spannableString.setSpan(new TextAppearanceSpan(mContext, R.style.style0), 0, spannableString.length() - lastnumber, Spannable
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new TextAppearanceSpan(mContext, R.style.style1), spannableString.length() - lastnumber, spannableString
                    .length(), Spannable
                    .SPAN_EXCLUSIVE_EXCLUSIVE);

        } else
            spannableString.setSpan(new TextAppearanceSpan(mContext, R.style.style0), 0, spannableString.length(), Spannable
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public void setOnItemClickListener(OnRecyclerItemClickListener listener) {
        this.listener = listener;
    }

    public void setClickCallBack(OnQuickFirstItemClickListener clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every other position is a result row.
        if (position == 0)
            return 0;
        else return 1;
    }

    /**
     * Remembers the last watcher so that setRegion can remove it before adding a new one, which
     * keeps a field from holding two watchers.
     */
    private TextWatcher regionWatcher;

    public void setRegion(final EditText et) {
        et.removeTextChangedListener(regionWatcher);
        et.addTextChangedListener(regionWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The check runs only when the edit starts at the third character or later.
                // Example: a non-moto type allows 10 to 2000, and typing "2500" has start 3 on the
                // fourth digit, so val 2500 exceeds 2000 and the text becomes "2000". That setText
                // calls the watcher again, but 2000 is within range, so it stops there.
                if (start > 1) {
                    //判断最大范围，自动替换为最大范围的数值
                    if (MIN_MARK != -1 && MAX_MARK != -1) {
                        int val = Integer.parseInt(s.toString());
                        if (val > MAX_MARK) {
                            String str = String.valueOf(MAX_MARK);
                            et.setText(str);
                        }
                        if (val < MIN_MARK) {
                            String str = String.valueOf(MIN_MARK);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text that does not parse leaves val at MIN_MARK, which is within the range, so
                // empty or non-numeric text is left as it is; only values above MAX_MARK are
                // rewritten.
                if (s == null || s.equals("")) return;
                //判断最大范围，自动替换为最大范围的数值
                if (MIN_MARK != -1 && MAX_MARK != -1) {
                    int val = MIN_MARK;
                    try {
                        val = Integer.parseInt(s.toString());
                    } catch (NumberFormatException e) {

                    }
                    if (val > MAX_MARK) {
                        String str = String.valueOf(MAX_MARK);
                        et.setText(str);
                    }
                    if (val < MIN_MARK) {
                        String str = String.valueOf(MIN_MARK);
                    }
                }
            }

        });
    }

}
