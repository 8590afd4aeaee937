/*
 * Builds a modal dialog from the dialog_view_charge2 layout with a title, message, optional image
 * and two buttons, plus either a list of choices or a progress bar with text. Setters store text
 * and options in fields and return the dialog for chaining. onCreate binds the views, refreshView
 * copies the stored values onto them, and initEvent forwards button and list clicks to the
 * registered listeners. Because show calls refreshView again, values set between shows appear on
 * the next show. Methods that touch views directly, such as setProgressVisable, need the views
 * bound in onCreate, so they work only after the dialog has been created.
 */
package com.telbenex.otadownload.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telbenex.otadownload.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChargeDialog extends Dialog {
    public TextView titleTv;
    public TextView iv_look;
    public ImageView iv_ota3;
    private Button negtiveBn;
    private Button positiveBn;
    public TextView messageTv;
    private String message;
    private String title;
    private String negtive;
    private Context mContext;
    public ImageView ivClose;
    /**
     * Minus one means no image, and refreshView then hides imageIv.
     */
    private int imageResId = -1;
    public ImageView imageIv;
    private View columnLineView;//垂直分割线
    private boolean isSingle = false;//是否单个按钮
    private ProgressBar progressbar;
    public View view1;
    /**
     * Receives the two button clicks; while it is null, those clicks do nothing.
     */
    public OnClickBottomListener onClickBottomListener;
    public LinearLayout linear_view;

    public TextView getMessageTv() {
        return messageTv;
    }

    public ConstraintLayout getTv_top() {
        return tv_top;
    }

    public Button getNegtiveBn() {
        return negtiveBn;
    }

    public void setNegtiveBn(Button negtiveBn) {
        this.negtiveBn = negtiveBn;
    }

    public Button getPositiveBn() {
        return positiveBn;
    }

    public void setPositiveBn(Button positiveBn) {
        this.positiveBn = positiveBn;
    }

    ConstraintLayout tv_top;

    public ChargeDialog(Context context) {
        // Uses the CustomDialog theme for the window.
        super(context, R.style.CustomDialog);
        this.mContext =context;
    }

    public TextView getIv_look() {return iv_look;}

    public View getView1() {
        return view1;
    }

    public void setView1(View view1) {
        this.view1 = view1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: setContentView must come before initView's lookups, and initView before
        // refreshView and initEvent, which both use the bound fields.
        setContentView(R.layout.dialog_view_charge2);
        // Touches outside the window do not dismiss it, so ivClose is the way to close it without
        // a listener.
        setCanceledOnTouchOutside(false);
        initView();
        refreshView();
        initEvent();
    }

    private void initEvent() {
        negtiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onClickBottomListener != null){
                    onClickBottomListener.onNegtiveClick();
                }
            }
        });
        positiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onClickBottomListener != null){
                    onClickBottomListener.onPositiveClick();
                }
            }
        });
        // The row position indexes choiceItems, so the text passed is the entry shown at that row.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(onSingleClickBottomListener != null){
                    onSingleClickBottomListener.onPositiveClick(position, choiceItems.get(position));
                }
            }
        });
        // The close icon dismisses directly without notifying either listener.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    private void refreshView() {
        // An empty or null title hides the title view, while an empty message or negative text
        // leaves the layout's own text in place.
        if(!TextUtils.isEmpty(title)){
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        }else {
            titleTv.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(message)){
            messageTv.setText(message);
        }

        if(!TextUtils.isEmpty(negtive)){
            negtiveBn.setText(negtive);
        }

        if(imageResId != -1){
            imageIv.setImageResource(imageResId);
            imageIv.setVisibility(View.VISIBLE);
        }else {
            imageIv.setVisibility(View.GONE);
        }

        // A choice list replaces the message; its window gravity and button visibility come from
        // setSingleChoiceItems.
        if(choiceItems != null){
            // A new adapter is built on every refresh, so item changes show on the next show.
            listView.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, choiceItems));
            listView.setVisibility(View.VISIBLE);
            messageTv.setVisibility(View.GONE);
            negtiveBn.setVisibility(choiceShowNegtive ? View.VISIBLE : View.GONE);
            getWindow().setGravity(choiceGravity);
        }
    }

    @Override
    public void show(){
        // On the first call super.show creates the dialog, which runs onCreate and its
        // refreshView; this second refresh applies values set after creation.
        super.show();
        refreshView();
    }

    public LinearLayout getLinear_view() {
        return linear_view;
    }

    public void setLinear_view(LinearLayout linear_view) {
        this.linear_view = linear_view;
    }

    private void initView() {
        negtiveBn = findViewById(R.id.negtive);
        positiveBn = findViewById(R.id.positive);
        titleTv = findViewById(R.id.title);
        messageTv = findViewById(R.id.message);
        imageIv = findViewById(R.id.image);
        iv_ota3 = findViewById(R.id.iv_ota3);
        iv_look = findViewById(R.id.tv_look);
        columnLineView = findViewById(R.id.column_line);
        ivClose = findViewById(R.id.iv_close);
        progressBar1 = findViewById(R.id.progressBar1);
        tv_text1 = findViewById(R.id.tv_text1);
        charge_menu = findViewById(R.id.charge_menu);
        tv_top = findViewById(R.id.tv_top);
        linear_view = findViewById(R.id.linear_view);
        view1 = findViewById(R.id.view1);
        listView = findViewById(R.id.list_view);

    }

    /**
     * onPositiveClick has an empty default, so a listener needs to implement only onNegtiveClick.
     */
    public interface OnClickBottomListener{
        /**
         * 点击取消按钮事件
         */
        public void onNegtiveClick();

        /**
         * 点击确定按钮事件
         */
        default void onPositiveClick() {
        }
    }

    public interface OnSingleClickBottomListener{
        /**
         * 点击列表中的一项
         */
        void onPositiveClick(int position, String text);
    }

    private ListView listView;
    private List<String> choiceItems;
    private int choiceGravity;
    private boolean choiceShowNegtive;
    public OnSingleClickBottomListener onSingleClickBottomListener;

    /**
     * Shows the map's values, in its iteration order, as a list in place of the message; the
     * position passed to the listener is the index in that order.
     */
    public ChargeDialog setSingleChoiceItems(Map<String, String> items, int gravity, boolean showNegtive){
        // The values are copied into a new list at call time, so later map changes are not shown;
        // items must not be null.
        this.choiceItems = new ArrayList<>(items.values());
        this.choiceGravity = gravity;
        this.choiceShowNegtive = showNegtive;
        return this;
    }

    public ChargeDialog setOnSingleClickBottomListener(OnSingleClickBottomListener onSingleClickBottomListener){
        this.onSingleClickBottomListener = onSingleClickBottomListener;
        return this;
    }

    public ChargeDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener){
        this.onClickBottomListener =onClickBottomListener;
        return this;
    }
    ConstraintLayout charge_menu;

    /**
     * Leaves progress mode: shows the negative button and hides the progress bar and its text.
     */
    public ChargeDialog setButtonVisable(){
        negtiveBn.setVisibility(View.VISIBLE);
        progressBar1.setVisibility(View.GONE);
        tv_text1.setVisibility(View.GONE);
        return this;
    }
    TextView tv_text1;
    ProgressBar progressBar1;

    public TextView getTv_text1() {
        return tv_text1;
    }

    public ProgressBar getProgressbar() {
        return progressBar1;
    }

    /**
     * Hides the negative button, shows progressBar1 and tv_text1, and recolors charge_menu;
     * setButtonVisable reverses the visibility changes but keeps the background color.
     */
    public ChargeDialog setProgressVisable(){
        negtiveBn.setVisibility(View.GONE);
        progressBar1.setVisibility(View.VISIBLE);
        tv_text1.setVisibility(View.VISIBLE);
        charge_menu.setBackgroundColor(mContext.getResources().getColor(R.color.tabtitle_color));
        return this;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Only stored; it is shown on the next refreshView, at creation or at the next show.
     */
    public ChargeDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * Hides the negative button at once, but a later refresh with choice items sets its visibility
     * again from choiceShowNegtive.
     */
    public ChargeDialog setBtnVisableGone(){
        negtiveBn.setVisibility(View.GONE);
        return this;
    }

    public String getTitle() {
        return title;
    }

    public ChargeDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getNegtive() {
        return negtive;
    }


    public ChargeDialog setNegtive(String negtive) {
        this.negtive = negtive;
        return this;
    }

    public int getImageResId() {
        return imageResId;
    }

    public boolean isSingle() {
        return isSingle;
    }

    public ChargeDialog setSingle(boolean single) {
        isSingle = single;
        return this;
    }

    /**
     * Takes effect at the next refresh; pass -1 to hide the image.
     */
    public ChargeDialog setImageResId(int imageResId){
        this.imageResId = imageResId;
        return this;
    }
}
