/*
 * Draws one danmu entry into a bitmap: a rounded, gradient-filled pill with the sender's nickname
 * and message centered inside. createPowertoShell measures the text to size the bitmap, paints the
 * background through drawGradientBackground, and then draws the text. The background colors come
 * from getGradientColors, keyed on teamLevel. The text paint may be handed in and shared with
 * other entries, or built here when absent.
 */
package com.garvato.core.invincibledanmu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.duowan.mobile.livebasebiz.utils.StringUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.ui.basicgunview.newgunpower.GunNewPower;
import com.yy.mobile.util.DimenConverter;

public class InvincibleDanmuInfo extends GunNewPower {

    /**
     * These pixel sizes are computed once at class load from the app context, so BasicConfig must
     * already hold a context before this class is first used.
     */
    public static final int LEFT_PADDING = DimenConverter.dip2px(BasicConfig.getInstance().getAppContext(), 8f);

    public static final int RIGHT_PADDING = DimenConverter.dip2px(BasicConfig.getInstance().getAppContext(), 8f);

    public static final int HEIGHT = DimenConverter.dip2px(BasicConfig.getInstance().getAppContext(), 30f);

    public static final int BORDER_MARGIN = DimenConverter.dip2px(BasicConfig.getInstance().getAppContext(), 4f);

    /**
     * Possibly shared with other entries from the same batch; createPowertoShell sets its
     * alignment to center, which affects every sharer.
     */
    public Paint textPaint;

    /**
     * Selects the background gradient; the default 0 falls to the default color pair.
     */
    public int teamLevel = 0;

    public InvincibleDanmuInfo(String content, Paint textPaint) {
        super(content, -1L);
        this.textPaint = textPaint;
    }

    @Override
    public void createPowertoShell(Context context) {
        // The fallback paint takes its size from the inherited mTextSize field; alignment is set
        // on the next line in both cases.
        if (textPaint == null) {
            textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setTextSize(DimenConverter.sp2px(BasicConfig.getInstance().getAppContext(), mTextSize));
            textPaint.setColor(Color.WHITE);
        }
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Nickname is passed through truncateWithDots with a limit of 6, then joined with ": " and
        // the content; a null nickname with content "hi" gives ": hi".
        String destStr = "";
        if (nickName != null) {
            destStr = StringUtil.truncateWithDots(nickName, 6);
        }
        destStr += ": " + content;

        // Width is both paddings plus the measured text width rounded half-up; if paddings are 16
        // px each and the text measures 100.4 px, width is 16+100+16=132.
        int rc = LEFT_PADDING + (int) (0.5f + textPaint.measureText(destStr)) + RIGHT_PADDING;

        width = rc;
        height = HEIGHT;

        bitmap = Bitmap.createBitmap(rc, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas();
        canvas.setBitmap(bitmap);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        int fontTotalHeight = (int) (-fontMetrics.ascent + fontMetrics.descent);
        // The background is inset by BORDER_MARGIN at top and bottom, and its corner radius equals
        // LEFT_PADDING.
        drawGradientBackground(canvas, 0, BORDER_MARGIN, width, height - BORDER_MARGIN, LEFT_PADDING);
        // Baseline centers the glyph box vertically: with height 60, ascent -30 and descent 8, the
        // total is 38 and y = (int)(30 + (19 - 8) + 0.5) = 41.
        int y = (int) (height / 2 + (fontTotalHeight / 2 - fontMetrics.descent) + 0.5);
        // x is half the width because the paint is center-aligned; the rounded clip set in
        // drawGradientBackground still applies to this text.
        canvas.drawText(destStr, rc / 2, y, textPaint);
    }

    /**
     * Clips the canvas to a rounded rectangle and fills it with a horizontal two-color gradient;
     * the clip stays in effect after return.
     */
    private void drawGradientBackground(Canvas canvas, int left, int top, int right, int bottom, float corner) {

        // Set the corner radius in pixels
        final float cornerRadius = corner;

        // The eight values are x and y radius pairs for the four corners, all set to the same
        // radius here.
        float[] outerRadii = {0, 0, 0, 0, 0, 0, 0, 0};
        outerRadii[0] = cornerRadius;
        outerRadii[1] = cornerRadius;
        outerRadii[2] = cornerRadius;
        outerRadii[3] = cornerRadius;
        outerRadii[4] = cornerRadius;
        outerRadii[5] = cornerRadius;
        outerRadii[6] = cornerRadius;
        outerRadii[7] = cornerRadius;

        // Create a new round rectangle with custom corners
        Path r = new Path();
        r.addRoundRect(new RectF(left, top, right, bottom), outerRadii, Path.Direction.CW);

        // clipPath on canvas with round rectangle
        canvas.clipPath(r);

        Paint paint = new Paint();
        //创建渐变颜色
        LinearGradient quadfLinearGradient = new LinearGradient(left, 0, right, 0,
                getGradientColors(teamLevel), null, Shader.TileMode.REPEAT);
        paint.setStyle(Paint.Style.FILL);
        paint.setShader(quadfLinearGradient);
        canvas.drawRect(left, top, right, bottom
                , paint);
    }


    /**
     * 设置渐变颜色透明化
     *
     * @return int[]
     */
    private int[] getGradientColors(int teamLevel) {
        //渐变颜色
        int[] mGradientColors = new int[2];
        // Levels 1, 2, 3–4 and 5–7 each pick a pair; every other value, including 0 and -1, uses
        // the same pair as levels 5–7.
        switch (teamLevel) {
            case 1:
                //浅蓝
                mGradientColors[0] = Color.parseColor("#bf2e92e6");
                mGradientColors[1] = Color.parseColor("#bf01c7ce");
                break;
            case 2:
                //珊瑚红
                mGradientColors[0] = Color.parseColor("#bfd63c48");
                mGradientColors[1] = Color.parseColor("#bffa6849");
                break;
            case 3:
            case 4:
                //淡紫
                mGradientColors[0] = Color.parseColor("#bf8c42f1");
                mGradientColors[1] = Color.parseColor("#bfe16ee2");
                break;
            case 5:
            case 6:
            case 7:
                //土黄色
                mGradientColors[0] = Color.parseColor("#bffb761d");
                mGradientColors[1] = Color.parseColor("#bfe8a401");
                break;
            default:
                mGradientColors[0] = Color.parseColor("#bffb761d");
                mGradientColors[1] = Color.parseColor("#bfe8a401");
                break;
        }
        return mGradientColors;
    }
}
