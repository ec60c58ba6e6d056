/*
 * Produces a watermarked copy of a bitmap and leaves the source unchanged. The three placement
 * methods convert dp paddings to pixel offsets and pass them to createWaterMaskBitmap. That method
 * paints the source at 0,0 on a new ARGB_8888 bitmap of the same size, then paints the watermark
 * at the offset. The bottom-right variant builds its watermark by inflating v_water_tip, setting
 * the current time and rendering the layout to a bitmap. createWaterMaskBitmapByView draws text
 * directly with a Paint instead.
 */
package com.ralvaza.ctsitetool.ui.project.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ViewUtils;
import com.ralvaza.ctsitetool.R;
import com.luck.picture.lib.utils.DensityUtil;

public class ImageWaterUtil {

    public static Bitmap createWaterMaskLeftTop(
            Context context, Bitmap src, Bitmap watermark, int paddingLeft, int paddingTop) {

        // The dp paddings become the pixel offsets from the top-left corner.
        return createWaterMaskBitmap(src, watermark, DensityUtil.dip2px(context, paddingLeft),
                DensityUtil.dip2px(context, paddingTop));

    }

    public static Bitmap createWaterMaskRightTop(Context context,
                                                 Bitmap src, Bitmap watermark, int paddingRight, int paddingTop) {

        // Right-aligned x offset: with a source width of 1000, a watermark 200 wide and 15 dp at
        // density 2, left = 1000 − 200 − 30 = 770.
        int left = src.getWidth() - watermark.getWidth()
                - DensityUtil.dip2px(context, paddingRight);
        int top = DensityUtil.dip2px(context, paddingTop);

        return createWaterMaskBitmap(src, watermark, left, top);
    }

    public static Bitmap createWaterMaskRightBottom(Context context,
                                                    Bitmap src, int paddingRight, int paddingBottom) {
        // The text size follows the image width: a 860 px wide photo gives 860/86 = 10, which
        // TextView reads as sp.
        Bitmap view = getWaterView(src.getWidth() / 86f);

        int left = src.getWidth() - view.getWidth()
                - DensityUtil.dip2px( context,paddingRight);
        // The vertical offset uses the same rule, with height in place of width.
        int top = src.getHeight() - view.getHeight()
                - DensityUtil.dip2px(context,paddingBottom);
        return createWaterMaskBitmap(src, view, left, top);
    }

    private static Bitmap createWaterMaskBitmap(Bitmap src, Bitmap watermark,
                                                int paddingLeft, int paddingTop) {
        // Only this step checks for null; the right-side variants read src's width before they get
        // here.
        if (src == null) {
            return null;
        }
        int width = src.getWidth();
        int height = src.getHeight();
        //创建一个bitmap
        Bitmap newb = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);// 创建一个新的和SRC长度宽度一样的位图
        //将该图片作为画布
        Canvas canvas = new Canvas(newb);
        //在画布 0，0坐标上开始绘制原始图片
        canvas.drawBitmap(src, 0, 0, null);
        canvas.drawBitmap(watermark, paddingLeft, paddingTop, null);
        //保存
        canvas.save();
        //恢复
        canvas.restore();
        return newb;
    }

    private static Bitmap getWaterView(float textSize) {
        // A fresh layout is inflated on every call; only the date text is set, so the name view
        // keeps whatever the layout gives it.
        View layout = ViewUtils.layoutId2View(R.layout.v_water_tip);

        TextView dateTv = layout.findViewById(R.id.water_date_tv);
        TextView nameTv = layout.findViewById(R.id.water_name_tv);

        dateTv.setTextSize(textSize);
        nameTv.setTextSize(textSize);
        dateTv.setText(TimeUtils.getNowString());

        return ImageUtils.view2Bitmap(layout);
    }


    /**
     * Draws the current time 120 px and the app name 60 px above the bottom edge, right-aligned 30
     * px in from the right edge, in white 30 px text. A null src gives null.
     */
    public static Bitmap createWaterMaskBitmapByView(Bitmap src) {
        if (src == null) {
            return null;
        }
        int w = src.getWidth();
        int h = src.getHeight();
        Paint paint = getPaint(30f);

        //创建一个bitmap
        Bitmap newb = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);// 创建一个新的和SRC长度宽度一样的位图
        //将该图片作为画布
        Canvas canvas = new Canvas(newb);
        //在画布 0，0坐标上开始绘制原始图片
        canvas.drawBitmap(src, 0, 0, null);
        //在画布上绘制水印文字
        canvas.drawText(TimeUtils.getNowString(), w - 30f, h - 120f, paint);
        // The y values are text baselines: with h = 1000 the time sits on 880 and the app name on
        // 940. Because of the right alignment, both lines end at x = w − 30.
        canvas.drawText(StringUtils.getString(R.string.app_name), w - 30f, h - 60f, paint);
        //保存
        canvas.save();
        //恢复
        canvas.restore();
        return newb;
    }

    private static Paint getPaint(float textSize) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        // With RIGHT alignment, the x passed to drawText marks where the text ends, not where it
        // starts.
        paint.setTextAlign(Paint.Align.RIGHT);
        paint.setTextSize(textSize);
        return paint;
    }
}
