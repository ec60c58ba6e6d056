/*
 * A ProgressBar that draws white text over itself, in one of two modes. Label mode, switched on by
 * setTobePublish(true), centers a fixed label. Otherwise setContent formats a percentage string,
 * and onDraw places it so it follows the filled edge of the bar. The bar position itself still
 * comes from the ProgressBar's own progress. onSizeChanged records the size and scales the text
 * size that onDraw depends on.
 */
package com.ralvaza.ctsitetool.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.app.App;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class InnerProgressBar extends ProgressBar {

    private String mContentText;
    /**
     * Drawn as "0" until setContent is first called.
     */
    private String mProgressValue = "0";
    private int mHeight;
    private Paint mPaint;
    private Rect mRect;
    private int mWidth;
    private boolean isTobePublish=false;

    public InnerProgressBar(Context context) {
        this(context,null);
    }

    public InnerProgressBar(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public InnerProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.WHITE);
        mPaint.setTextAlign(Paint.Align.CENTER);//居中显示
        mRect = new Rect();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // mContentText is assigned only by setTobePublish(true), so this branch relies on that
        // call having set it.
        if(isTobePublish) {
            mPaint.getTextBounds(mContentText, 0, mContentText.length(), mRect);
            //将文字居中显示
            int x = mWidth / 2;
            // The baseline sits half the text height below the middle, which roughly centers the
            // glyphs vertically; with height 24 and text height 14, y is 19.
            int y = mHeight / 2 + mRect.height() / 2;
            canvas.drawText(mContentText, x, y, mPaint);
            return;
        }
        mPaint.getTextBounds(mProgressValue,0,mProgressValue.length(),mRect);
        // At full progress the text is centered instead of following the edge.
        if (getProgress() == 100) {
            //将进度文字居中显示
            int x = mWidth / 2;
            int y = mHeight / 2 + mRect.height() / 2;
            canvas.drawText(mProgressValue, x, y, mPaint);
        }
        else {
            //文字开始显示的地点应该跟随着进度的改变而改变
            if ((getProgress() * 0.01 * mWidth) < mRect.width()) {
                // Because the text is center-aligned, this puts its left edge 4 pixels from the
                // start.
                int x = mRect.width() / 2 + 4;
                int y = mHeight / 2 + mRect.height() / 2;
                canvas.drawText(mProgressValue, x, y, mPaint);
            }
            else {
                //让文字末端对齐进度位置
                int x = (int) (getProgress() * 0.01 * mWidth) - mRect.width() / 2;
                int y = mHeight / 2 + mRect.height() / 2;
                canvas.drawText(mProgressValue, x, y, mPaint);
            }
        }
    }



    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //记录Progressbar的宽度和高度。
        mWidth = w;
        mHeight = h;
        //文字画笔的字体大小跟随高度变化
        mPaint.setTextSize(mHeight - 4);
    }
    //内容的显示为外部指定的进度加%符号
    public void setContent(double value) {
        // The value is rounded half-up to two decimals; 12.5 becomes "12.50%".
        DecimalFormat format = new DecimalFormat("#0.00");
        format.setRoundingMode(RoundingMode.HALF_UP);
        String result = format.format(value);
        double dValue = Double.parseDouble(result);
        // A rounded value that is whole shows without decimals, so 12.999 shows "13%".
        if (dValue == (int)dValue) {
            mProgressValue = (int)dValue + "%";
        } else {
            mProgressValue = result + "%";
        }
        //重置绑定给定字符串上的矩形大小
        mPaint.getTextBounds(mProgressValue, 0, mProgressValue.length(), mRect);
        // The percentage drawable is set again on every call, which restores it after label mode
        // has replaced it.
        setProgressDrawable(ContextCompat.getDrawable(App.getInstance(), R.drawable.shape_inner_progressbar));
    }

    public boolean isTobePublish() {
        return isTobePublish;
    }
    //如果显示的是待发布，就将内容区域的内容为待发布
    public void setTobePublish(boolean tobePublish) {
        isTobePublish = tobePublish;
        // Turning label mode off only clears the flag; the label drawable stays until the next
        // setContent.
        if (isTobePublish) {
            mContentText = "待发布";
            setProgressDrawable(ContextCompat.getDrawable(App.getInstance(), R.drawable.shape_inner_progressbar_text));
        }
    }
}
