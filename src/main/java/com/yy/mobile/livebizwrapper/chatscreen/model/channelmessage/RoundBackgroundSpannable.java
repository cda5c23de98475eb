package com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import com.yy.mobile.util.ScreenUtil;

/**
 * 圆角背景色的文字span
 */
public class RoundBackgroundSpannable  extends ReplacementSpan {

    public int backgroundColor;
    public int cornerRadius;

    public RoundBackgroundSpannable(int backgroundColor, int cornerRadius) {
        this.backgroundColor = backgroundColor;
        this.cornerRadius = cornerRadius;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // 保存画笔颜色
        int tempColor = paint.getColor();
        // 设置颜色
        paint.setColor(backgroundColor);
        paint.clearShadowLayer();

        paint.setTextSize(ScreenUtil.getInstance().spToPx(10));
        int targetWidth = ScreenUtil.getInstance().dpToPx(8);
        int targetStart = ScreenUtil.getInstance().dpToPx(4);
        // 绘制区域
        RectF rect = new RectF(x + targetStart, top + ScreenUtil.getInstance().dpToPx(3), (int) paint.measureText(text, start, end) + targetWidth * 2 + x + targetStart, bottom - ScreenUtil.getInstance().dpToPx(1));
        // 绘制区域背景
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        // 绘制区域字体颜色
        paint.setColor(Color.BLACK);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Shifts the baseline so the glyph box is centred vertically. For example, top -10 and
        // bottom 3 put the baseline 3.5px below centerY.
        float baseline = rect.centerY() - fm.top / 2 - fm.bottom / 2; //基线中间点的y轴计算公式
        canvas.drawText(text, start, end, x + targetWidth + targetStart, baseline, paint);
        // 画笔颜色还原
        paint.setColor(tempColor);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Text width at 10sp, as in draw, plus 20dp, which is the 4dp offset plus 8dp padding on
        // each side. This matches the right edge of the drawn rectangle. At density 2, 50px of
        // text gives 90px.
        float oldSize = paint.getTextSize();
        paint.setTextSize(ScreenUtil.getInstance().spToPx(10));
        int width = (int) paint.measureText(text, start, end) + ScreenUtil.getInstance().dpToPx(20);
        paint.setTextSize(oldSize);
        return width;
    }
}
