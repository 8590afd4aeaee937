/*
 * Draws a battery icon: an outline, a fill whose size tracks a percent power value, and a terminal
 * nub, laid out horizontally or vertically as chosen by the orientation attribute. The XML
 * constructor reads the color, orientation and starting power from styled attributes. onMeasure
 * caches the measured size that both draw paths scale from. setPower and setColor store new values
 * and call invalidate, so onDraw repaints with them.
 */
package com.telbenex.otadownload.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.telbenex.otadownload.R;

public class BatteryView extends View {

    private Context mContext;
    /**
     * Percent of the battery shown full; it defaults to 100 here, but the XML constructor replaces
     * it with the attribute value or 30.
     */
    private int mPower =100;
    private int mColor;//电池中电量的颜色
    private int width;//控件宽度
    private int height;//控件高度
    private int orientation;//电量方向

    public BatteryView(Context context) {
        super(context);
        this.mContext =context;
    }

    public BatteryView(Context context, AttributeSet attrs) {
        super(context,attrs);
        this.mContext =context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Battery);
        mColor = typedArray.getColor(R.styleable.Battery_batteryColor,Color.WHITE);//设置白色为默认值
        orientation = typedArray.getInt(R.styleable.Battery_batteryOrientation,0);//默认水平布局
        mPower = typedArray.getInt(R.styleable.Battery_batteryPower,30);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        typedArray.recycle();//须手动调用回收
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Cached here because the draw methods read the width and height fields rather than
        // querying the view, so these hold the latest measured size before each onDraw.
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Orientation 0 gives the horizontal style; any other value gives the vertical one.
        if(orientation==0){
            drawHorizontalBattery(canvas);
        }else {
            drawVerticalBattery(canvas);
        }
    }

    /**
     * 绘制水平电池样式
     * @param canvas
     */
    private void drawHorizontalBattery(Canvas canvas) {
        //绘制电池外形
        Paint paint = new Paint();
        paint.setColor(mColor);
        paint.setStyle(Paint.Style.STROKE);
        //按比例确定线宽
        float paintWidth = width/20f;
        float paintHalfWidth = paintWidth/2f;
        paint.setStrokeWidth(paintWidth);
        // A stroke is centered on the rect edge, so insetting by half of it keeps the outline
        // inside the view, and the right edge leaves room for the nub; e.g. width 200 gives stroke
        // 10 and an outline from 5 to 185.
        RectF outLineHollowRect = new RectF(paintHalfWidth,paintHalfWidth,width-paintWidth-paintHalfWidth,height-paintHalfWidth);
        // The outline color comes from the batterylinearcolor resource, replacing the paint color
        // set above.
        paint.setColor(mContext.getResources().getColor(R.color.batterylinearcolor));
        canvas.drawRect(outLineHollowRect,paint);

        //绘制电池电量
        paint.setStrokeWidth(0);//绘制电量部分，填充即可，不需要设置线宽
        paint.setStyle(Paint.Style.FILL);
        //更新填充区域
        RectF middleRect;
        // Fill width scales the inner span by percent, e.g. width 200 gives stroke 10, inner span
        // 180, and 50% gives 90. The rect starts at paintWidth, so its right edge is offset by the
        // stroke too.
        float middleRectWidth = (width-2*paintWidth)*mPower/100f;
        middleRect = new RectF(paintWidth,paintWidth,paintWidth+middleRectWidth,height-paintWidth);
        // Below 20 percent the fill is red, otherwise it takes the green resource color; together
        // the two checks cover every value.
        if (mPower < 20) {
            paint.setColor(Color.RED);
        }
        if(mPower>=20){
            //绘制颜色
            paint.setColor(mContext.getResources().getColor(R.color.batterycolorgreen));
        }
        canvas.drawRect(middleRect,paint);

        //绘制电池右侧凸起部分
        RectF smallRightRect = new RectF(width-paintWidth,height*0.25f,width,height*0.75f);
        paint.setColor(mContext.getResources().getColor(R.color.white));
        canvas.drawRect(smallRightRect,paint);
    }

    /**
     * 绘制垂直电池样式
     * @param canvas
     */
    private void drawVerticalBattery(Canvas canvas) {
        //绘制电池外形
        Paint paint = new Paint();
        paint.setColor(mColor);
        paint.setStyle(Paint.Style.STROKE);
        //按比例确定线宽
        float centerHeight = height;
        // In the vertical style the stroke is one twentieth of the height, not of the width.
        float paintWidth = centerHeight/20f;
        float paintHalfWidth = paintWidth/2f;
        paint.setStrokeWidth(paintWidth);
        // The cap height is the stroke rounded to whole pixels; e.g. height 190 gives stroke 9.5
        // and cap 10.
        int capHeight = (int) (0.5f+paintWidth);
        RectF outLineHollowRect = new RectF(paintHalfWidth,capHeight+paintHalfWidth,width-paintHalfWidth,height-paintHalfWidth);
        canvas.drawRect(outLineHollowRect,paint);

        //绘制电池电量
        paint.setStrokeWidth(0);//绘制电量部分，填充即可，不需要设置线宽
        // Empty space above the fill, as the unfilled percent of the span below the cap; e.g.
        // height 200, cap 10 and stroke 10 give a span of 180, so at 70 percent the fill starts 54
        // pixels lower.
        float powerPercent = (height -capHeight-paintWidth)*(100-mPower)/100f;
        //更新填充区域
        RectF middleRect = new RectF(paintWidth,capHeight+paintWidth+powerPercent,width-paintWidth,height-paintWidth);
        paint.setStyle(Paint.Style.FILL);
        // The fill and the top nub share this paint, so both take mColor; the vertical style has
        // no low-power color change.
        canvas.drawRect(middleRect,paint);
        RectF smallBtmRect = new RectF(width/4f,0,width*0.75f,capHeight);
        canvas.drawRect(smallBtmRect,paint);
    }

    /**
     * 设置电量百分比
     * @param mPower
     */
    public void setPower(int mPower) {
        // Negative values are replaced by 100, other values are stored as given, and invalidate
        // schedules a redraw.
        this.mPower =mPower;
        if(mPower <0){
            this.mPower =100;
        }
        invalidate();
    }

    /**
     * 设置颜色
     * @param color
     */
    public void setColor(int color){
        this.mColor =color;
        invalidate();
    }

    /**
     * 获取当前显示的电量百分比
     */
    public int getPower(){
        return mPower;
    }
}
