/*
 * Draws a chart highlight marker for MPAndroidChart. refreshContent fills the layout's text with
 * the highlighted value. draw paints a rounded box with a small triangular arrow pointing at the
 * touch point, then renders the layout inside the box. The box goes above the point, or below it
 * when there is not enough room above, and keeps a gap of the arrow, an offset and half the dot
 * bitmap's height. Sizes are given in dp and converted to pixels when the fields are initialized.
 */
package com.telbenex.otadownload.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.TypedValue;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Utils;
import com.telbenex.otadownload.R;

public class CustomMPLineChartMarkerView extends MarkerView {
    private final TextView tvContent;

    public CustomMPLineChartMarkerView(Context context) {
        super(context, R.layout.layout_for_custom_marker_view);
        tvContent = findViewById(R.id.tvContent);
        // The bitmap's height sets the gap between the touch point and the arrow tip.
        bitmapForDot = BitmapFactory.decodeResource(getResources(), R.mipmap.car_audi_1);
        bitmapWidth = bitmapForDot.getWidth();
        bitmapHeight = bitmapForDot.getHeight();
    }

    /**
     * 图表Dot图片
     */
    private Bitmap bitmapForDot;

    /**
     * bitmap宽
     */
    private int bitmapWidth;

    /**
     * bitmap高
     */
    private int bitmapHeight;
    // callbacks everytime the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        // Candle entries show their high value and other entries show y, both formatted to two
        // decimals with thousands separators.
        if (e instanceof CandleEntry) {

            CandleEntry ce = (CandleEntry) e;

            tvContent.setText(Utils.formatNumber(ce.getHigh(), 2, true));
        } else {
            tvContent.setText(Utils.formatNumber(e.getY(), 2, true));
        }

        // The superclass call comes after setting the text, so the marker layout is measured with
        // the new content.
        super.refreshContent(e, highlight);
    }

    /**
     * 画图指示器颜色
     */
    private final int DEFAULT_INDICATOR_COLOR = -159432;

    /**
     * 箭头高度
     */
    private final int ARROW_HEIGHT = dp2px(5);
    /**
     * 箭头宽度
     */
    private final int ARROW_WIDTH = dp2px(10);

    /**
     * 箭头与触摸点的偏移量
     */
    private final float ARROW_OFFSET = dp2px(2);

    /**
     * 背景框圆角
     */
    private final float BG_CORNER = dp2px(2);
    /**
     * 重写系统 Draw() 方法
     */
    @Override
    public void draw(Canvas canvas, final float posX, final float posY) {

        // Without a chart reference, the library's default marker drawing is used.
        if (getChartView() == null) {
            super.draw(canvas, posX, posY);
            return;
        }

        // 背景框颜色
        Paint mBgPaint = new Paint();
        mBgPaint.setStyle(Paint.Style.FILL);
        mBgPaint.setAntiAlias(true);
        mBgPaint.setColor(DEFAULT_INDICATOR_COLOR);

        Paint mArrowPaint = new Paint();
        mArrowPaint.setStyle(Paint.Style.FILL);
        mArrowPaint.setAntiAlias(true);
        mArrowPaint.setColor(DEFAULT_INDICATOR_COLOR);
        // 当前布局框宽高
        float mWidth = getWidth();
        float mHeight = getHeight();

        /* 保存旧画布*/
        final int checkpoint = canvas.save();

        //点击视图移动画布到
        canvas.translate(posX, posY);
        /* 绘制箭头*/
        Path mPath = new Path();
        //当触摸点纵坐标小于  箭头偏移量 + 箭头高度 + 图表Dot图片的一半
        if (posY < ARROW_OFFSET + ARROW_HEIGHT + (bitmapHeight / 2f) + mHeight) {
            //画布移动到底部
            canvas.translate(0, ARROW_OFFSET + ARROW_HEIGHT + (bitmapHeight / 2f) + mHeight);
            // The arrow tip points up at the touch point, and its base sits inside the box by the
            // corner radius, so the box drawn after it covers the base.
            mPath.moveTo(0, -(ARROW_HEIGHT + mHeight));
            mPath.lineTo(ARROW_WIDTH / 2f, -(mHeight - BG_CORNER));
            mPath.lineTo(-ARROW_WIDTH / 2f, -(mHeight - BG_CORNER));
            mPath.lineTo(0, -(ARROW_HEIGHT + mHeight));
            //绘制左上角 背景画布
            RectF mBgArc = new RectF(-(mWidth / 2f), -(mHeight), mWidth / 2f, 0);
            canvas.drawPath(mPath, mArrowPaint);
            canvas.drawRoundRect(mBgArc, BG_CORNER, BG_CORNER, mBgPaint);
            //画布移动到左上角
            canvas.translate(-mWidth / 2f, -(mHeight));
        } else {
            //画布移动到 左上角
            canvas.translate(0, -mHeight - ARROW_HEIGHT - ARROW_OFFSET - (bitmapHeight / 2f));
            // 底部中心起点 画一个 等腰三角形
            mPath.moveTo(0, ARROW_HEIGHT + mHeight);
            // Mirror of the branch above: the tip lies ARROW_HEIGHT below the box bottom and
            // points down at the touch point.
            mPath.lineTo(ARROW_WIDTH / 2f, mHeight - BG_CORNER);
            mPath.lineTo(-ARROW_WIDTH / 2f, mHeight - BG_CORNER);
            mPath.lineTo(0, ARROW_HEIGHT + mHeight);

            //绘制左下角 背景矩形
            RectF mBgArc = new RectF(-(mWidth / 2f), 0, mWidth / 2f, mHeight);
            canvas.drawPath(mPath, mArrowPaint);
            canvas.drawRoundRect(mBgArc, BG_CORNER, BG_CORNER, mBgPaint);
            //画布移动到左下角
            canvas.translate(-mWidth / 2f, 0);
        }
        //绘制文字
        draw(canvas);


        //恢复画布
        canvas.restoreToCount(checkpoint);
    }


    /**
     * 转换Int类型为指定dp的像素大小
     */
    private int dp2px(int dpValues) {
        // The cast truncates the pixel value toward zero, dropping any fraction.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpValues, getResources().getDisplayMetrics()));
    }
}
