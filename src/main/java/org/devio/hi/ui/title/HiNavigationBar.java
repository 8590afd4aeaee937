package org.devio.hi.ui.title;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.devio.hi.ui.R;

/**
 * 标题栏：居中的标题，左右两侧可添加图标按钮。布局属性 nav_title、title_text_color、
 * title_text_size、hor_padding 给出初始标题和样式
 */
public class HiNavigationBar extends FrameLayout {
    private final TextView titleView;
    private final LinearLayout leftContainer;
    private final LinearLayout rightContainer;
    private final int iconSize;

    public HiNavigationBar(Context context) {
        this(context, null);
    }

    public HiNavigationBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HiNavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        iconSize = dp(40);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HiNavigationBar, defStyleAttr, 0);
        String title = a.getString(R.styleable.HiNavigationBar_nav_title);
        int titleColor = a.getColor(R.styleable.HiNavigationBar_title_text_color, Color.BLACK);
        int titleSize = a.getDimensionPixelSize(R.styleable.HiNavigationBar_title_text_size, sp(18));
        int horPadding = a.getDimensionPixelSize(R.styleable.HiNavigationBar_hor_padding, dp(8));
        a.recycle();

        leftContainer = new LinearLayout(context);
        leftContainer.setGravity(Gravity.CENTER_VERTICAL);
        leftContainer.setPadding(horPadding, 0, horPadding, 0);
        addView(leftContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START));

        rightContainer = new LinearLayout(context);
        rightContainer.setGravity(Gravity.CENTER_VERTICAL);
        rightContainer.setPadding(horPadding, 0, horPadding, 0);
        addView(rightContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));

        titleView = new TextView(context);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(titleColor);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        if (title != null) titleView.setText(title);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public TextView getTitle() {
        return titleView;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    /**
     * 左侧追加一个图标，图标缩放到统一的正方形大小
     */
    public ImageView addLeftImageView(Drawable drawable, int viewId) {
        return addImageView(leftContainer, drawable, viewId, iconSize);
    }

    /**
     * 左侧追加一个图标，保持图片自身大小
     */
    public ImageView addLeftImageView2(Drawable drawable, int viewId) {
        return addImageView(leftContainer, drawable, viewId, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public ImageView addRightImageView(Drawable drawable, int viewId) {
        return addImageView(rightContainer, drawable, viewId, iconSize);
    }

    public ImageView addRightImageView2(Drawable drawable, int viewId) {
        return addImageView(rightContainer, drawable, viewId, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private ImageView addImageView(LinearLayout container, Drawable drawable, int viewId, int size) {
        ImageView imageView = new ImageView(getContext());
        imageView.setId(viewId);
        imageView.setImageDrawable(drawable);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int padding = dp(8);
        imageView.setPadding(padding, padding, padding, padding);
        container.addView(imageView, new LinearLayout.LayoutParams(size, size));
        return imageView;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private int sp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }
}
