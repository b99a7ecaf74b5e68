/*
 * An ImageView that paints a coin on top of its image: a filled outer circle, a smaller inner
 * circle inset by the ring width, and the coin count centered as text. Text size, ring width and
 * count come from XML attributes or defaults. init builds the paints and measures the text into
 * mBound, which onDraw uses to center the text vertically. onMeasure defaults to a 60dp square
 * unless a side has a fixed or parent size. setCoinCount and setTextSize change state only; reDraw
 * makes the change visible.
 */
package com.sohu.auto.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.sohu.auto.base.BaseApplication;
import com.sohu.auto.base.R;
import com.sohu.auto.base.utils.DensityUtils;

/**
 * 金币UI
 */

public class CoinView extends AppCompatImageView {
    /**
     * 外层背景
     */
    private Paint mPaintOut;

    /**
     * 内层背景
     */
    private Paint mPaintIn;

    /**
     * 金币个数字符串
     */
    private String mCoinCount;

    /**
     * 金币数字画笔
     */
    private Paint mTextPaint;

    /**
     * 字体大小
     */
    private int mTextSize = 25;

    /**
     * Kept for the dp and sp conversions in init and setTextSize.
     */
    private Context mContext;

    /**
     * Holds the pixel bounds of mCoinCount at the current text size; they are measured in init and
     * setTextSize.
     */
    private Rect mBound;

    /**
     * mWidth and mHeight start at 60dp in init and are then changed by onMeasure; mRingWidth is in
     * px.
     */
    private int mHeight,mWidth,mRingWidth;

    public CoinView(Context context) {
        super(context);
        // Without attributes, the count text is "25" and the ring is 8dp.
        mCoinCount = "25";
        mRingWidth = DensityUtils.dip2px(BaseApplication.getBaseApplication(), 8);
        mContext=context;
        init();
    }



    public CoinView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs,defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CoinView,defStyleAttr, 0);
        // The fallback 25 here is in raw pixels, not sp.
        mTextSize = array.getDimensionPixelSize(R.styleable.CoinView_cvTextSize, 25);
        mRingWidth=array.getDimensionPixelSize(R.styleable.CoinView_cvRingWidth, DensityUtils.dip2px(BaseApplication.getBaseApplication(),8));
        // getString returns null when the attribute is absent, hence the fallback below.
        mCoinCount = array.getString(R.styleable.CoinView_cvCount);
        if (mCoinCount == null) {
            mCoinCount = "25";
        }
        array.recycle();
        mContext = context;
        init();
    }

    public CoinView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    private void init() {
        // This default size is what onMeasure keeps for a wrap_content side.
        mHeight = mWidth = DensityUtils.dip2px(mContext, 60);
        mPaintIn=new Paint();
        mPaintIn.setAntiAlias(true);
        mPaintIn.setStyle(Paint.Style.FILL);
        mPaintIn.setColor(Color.parseColor("#FFF95E"));
        mPaintOut = new Paint();
        mPaintOut.setAntiAlias(true);
        mPaintIn.setStyle(Paint.Style.FILL);
        mPaintOut.setColor(Color.parseColor("#F8E71C"));
        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(Color.parseColor("#EAB716"));
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setFakeBoldText(true);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mBound = new Rect();
        // Measured after the text size is set, so the bounds match the paint that draws the text.
        mTextPaint.getTextBounds(
                mCoinCount, 0, mCoinCount.length(), mBound);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super's result is overwritten by setMeasuredDimension below, so the image content does
        // not affect the size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        //MeasureSpec.EXACTLY:MATCH_PARENT或者固定值
        //MeasureSpec.AT_MOST:一般是wrap_content,表示自身能获取或需要的最大尺寸
        //MeasureSpec.UNSPECIFIED:不指定
        if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
            //设置了默认的wrap属性,现在默认为60dp宽
        } else if (heightMode == MeasureSpec.AT_MOST) {
            // Height is wrap_content here, so it stays 60dp while the width takes the spec size.
            // For example, a 200px width gives 200px by 60dp.
            mWidth = MeasureSpec.getSize(widthMeasureSpec);
        } else if (widthMode == MeasureSpec.AT_MOST) {
            mHeight = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            // Only EXACTLY sides copy the spec size; any other mode keeps 60dp.
            if (widthMode == MeasureSpec.EXACTLY) {
                mWidth = MeasureSpec.getSize(widthMeasureSpec);
            }
            if (heightMode == MeasureSpec.EXACTLY) {
                mHeight = MeasureSpec.getSize(heightMeasureSpec);
            }
        }
        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The image is drawn first and the coin on top. Both circles are centered and sized by
        // width only: a width of 120 with mRingWidth 16 gives an outer radius of 60 and an inner
        // radius of 52.
        super.onDraw(canvas);
        //外边框
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2, mPaintOut);
        //内边框
        canvas.drawCircle(getWidth() / 2, getHeight() / 2,  (getWidth()-mRingWidth) / 2, mPaintIn);
        // With CENTER alignment the x value is the text's middle. The baseline (height +
        // textHeight) / 2 centers the text vertically: height 120 and bound height 20 give a
        // baseline at 70.
        canvas.drawText(mCoinCount, getWidth() / 2,
                (getHeight() + mBound.height()) / 2, mTextPaint);
    }

    /**
     * The new count shows on the next draw, for example after reDraw.
     */
    public void setCoinCount(int count) {
        mCoinCount = String.valueOf(count);
    }

    public  void setTextSize(int size){
        // The argument is in sp and converted to px. The bounds are measured again so vertical
        // centering follows the new size.
        mTextSize = DensityUtils.sp2px(mContext,size);
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.getTextBounds(
                mCoinCount, 0, mCoinCount.length(), mBound);
    }

    /**
     * Schedules onDraw so that changes from the setters appear.
     */
    public void reDraw() {
        invalidate();
    }
}
