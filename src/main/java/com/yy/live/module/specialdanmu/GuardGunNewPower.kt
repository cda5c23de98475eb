/*
 * Renders a two-row guard danmu into one ARGB bitmap. The top row holds an optional scaled icon, a
 * stroked level label and an outlined sender name. Below it sits a pill-shaped gradient background
 * with optional corner and right icons and the message text. The Builder creates one instance
 * through the private constructor and sets its names, icons and colors. createPowertoShell then
 * reads those fields, so every Builder call must come before it.
 */
package com.yy.live.module.specialdanmu

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.text.TextUtils
import android.util.DisplayMetrics

import com.yy.mobile.config.BasicConfig
import com.yy.mobile.richtext.EmoticonFilter
import com.yy.mobile.ui.basicgunview.newgunpower.GunNewPower
import com.yy.mobile.util.log.MLog

import kotlin.math.max

/**
 * The constructor is private, so instances come only from Builder; content and the bitmap field
 * used below come from the parent.
 */
class GuardGunNewPower private constructor(senderUid: Long, content: String) : GunNewPower(content, senderUid) {
    /**
     * Optional icons. A null one is not drawn; a null left icon also takes no width in the top
     * row.
     */
    private var leftBitmap: Bitmap? = null;
    private var rightBitmap: Bitmap? = null;
    private var cornerBitmap: Bitmap? = null;

    /**
     * Both default to empty, so without setGuardInfo the top row holds only the icon.
     */
    private var guardLevelName: String = ""
    private var senderUserName: String = ""

    private val fillPaint: Paint;
    private val strokePaint: Paint;
    private val textPaint: Paint;
    /**
     * outlinePaint is the same object as strokePaint, so a change to one changes both; it draws
     * the dark outline beneath the sender name.
     */
    private val outlinePaint: Paint;
    private val contentPaint: Paint;

    /**
     * Two-stop gradients for the pill's fill and border. Both start fully transparent, so an unset
     * gradient draws nothing visible.
     */
    private var fillColors: IntArray;
    private var strokeColors: IntArray;

    companion object {
        private val logTag = "GuardGunNewPower"

        /**
         * Returns transparent instead of failing. An unknown color is logged, and any other
         * Throwable from parsing is swallowed silently.
         */
        private fun parseColorSafe(colorStr: String): Int {
            var color = Color.parseColor("#00000000");
            try {
                try {
                    color = Color.parseColor(colorStr);
                } catch (e: IllegalArgumentException) {
                    MLog.info(logTag, "parseColor Unknown color");
                }
            } catch (t: Throwable) {
            }
            return color;
        }
    }

    init {
        fillPaint = Paint();
        fillPaint.isAntiAlias = true;
        fillPaint.textAlign = Paint.Align.LEFT;
        // Text sizes use scaledDensity so they follow the user's font scale, while stroke widths
        // and gaps use density.
        fillPaint.textSize = 11f * displayMetrics().scaledDensity;
        fillPaint.typeface = Typeface.DEFAULT_BOLD;
        fillPaint.strokeWidth = 0f;
        fillPaint.isFakeBoldText = false;
        fillPaint.style = Paint.Style.FILL;

        strokePaint = Paint();
        strokePaint.isAntiAlias = true;
        strokePaint.textSize = 11f * displayMetrics().scaledDensity;
        strokePaint.typeface = Typeface.DEFAULT_BOLD;
        strokePaint.style = Paint.Style.STROKE;
        strokePaint.strokeWidth = 1f * displayMetrics().density;
        strokePaint.isFakeBoldText = true;
        strokePaint.color = parseColorSafe("#80000000");


        textPaint = Paint();
        textPaint.isAntiAlias = true;
        textPaint.textAlign = Paint.Align.LEFT;
        textPaint.textSize = 11f * displayMetrics().scaledDensity;
        textPaint.typeface = Typeface.DEFAULT_BOLD;
        textPaint.style = Paint.Style.FILL;
        textPaint.isFakeBoldText = false;
        textPaint.color = Color.parseColor("#ffffff")

        outlinePaint = strokePaint;

        contentPaint = Paint();
        contentPaint.isAntiAlias = true;
        contentPaint.textAlign = Paint.Align.LEFT;
        contentPaint.textSize = 13f * displayMetrics().scaledDensity;
        contentPaint.typeface = Typeface.DEFAULT_BOLD;
        contentPaint.style = Paint.Style.FILL_AND_STROKE;
        contentPaint.color = Color.WHITE;
        contentPaint.setShadowLayer(3f, 0f, 0f, parseColorSafe("#B3000000"));

        fillColors = intArrayOf( parseColorSafe("#00000000"),parseColorSafe("#00000000") );
        strokeColors = intArrayOf( parseColorSafe("#00000000"), parseColorSafe("#00000000") )
    }

    // Display metrics of the app context, falling back to the system resources
    private fun displayMetrics(): DisplayMetrics {
        val res = BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem();
        return res.displayMetrics;
    }
    /**
     * Measures both rows, allocates a bitmap just large enough, then draws into it; the extra 4px
     * of width matches the 4px translate applied before drawing.
     */
    override fun createPowertoShell(context: Context) {
        val startLeftX = 4 * displayMetrics().density;
        val startY = 4 * displayMetrics().density;

        val firstFrameHeight: Float = getTextHeight(textPaint).toFloat();

        var leftBitmapWidth: Float = 0f;
        var leftBitmapHeight: Float = 0f;

        if (null != leftBitmap) {
            // Icon height is capped at the top row's text height, and its width keeps the aspect
            // ratio: a 60x40 icon in a 30px row becomes 45x30.
            leftBitmapHeight = if (leftBitmap!!.height > firstFrameHeight) {
                firstFrameHeight
            } else {
                leftBitmap!!.height.toFloat()
            }
            leftBitmapWidth = leftBitmapHeight * (
                    leftBitmap!!.width.toFloat() / leftBitmap!!.height.toFloat());
        }


        val levelTxtWidth = measureText(context, fillPaint, guardLevelName)
        val nameTxtWidth = measureText(context, textPaint, senderUserName)
        // Top row width is a 4dp margin, then the icon, a 1dp gap, the level label, a 4dp gap and
        // the name.
        val firstFrameWidth = startLeftX + leftBitmapWidth + 1 * displayMetrics().density + levelTxtWidth + 4 * displayMetrics().density + nameTxtWidth;

        val secondFrameHeight = 2 * displayMetrics().density + getTextHeight(contentPaint) + (2.5f * displayMetrics().density);
        val contentTxtWidth = measureText(context, contentPaint, content!!)
        // startLeftX and startY are both 4dp, so this is 24dp of padding plus the text plus one
        // row height. The pill is drawn secondFrameHeight narrower, which leaves room for the
        // right icon's overhang.
        val secondFrameWidth = (3 * startLeftX) + contentTxtWidth + (3 * startY) + secondFrameHeight


        val width = max(firstFrameWidth, secondFrameWidth) + 4f
        // Height stacks the top row, a 2dp gap, the pill and 4px of slack.
        val height = firstFrameHeight + 2 * displayMetrics().density + secondFrameHeight + 4f
        bitmap = Bitmap.createBitmap(width.toInt(), height.toInt(), Bitmap.Config.ARGB_8888);

        val canvas = Canvas();
        canvas.setBitmap(bitmap);

        canvas.save();
        canvas.translate(4f, 0f);
        val x = startLeftX - 1 * displayMetrics().density;
        // Centres the icon vertically in the top row.
        val y = firstFrameHeight / 2 - leftBitmapHeight  / 2;

        if (null != leftBitmap) {
            val bmp = Bitmap.createScaledBitmap(leftBitmap!!, leftBitmapWidth.toInt(), leftBitmapHeight.toInt(), true);
            canvas.drawBitmap(bmp, x,y , null)
        }

        val levelTxtLeft = x + leftBitmapWidth + 1 * displayMetrics().density;
        // The stroke pass comes first and the fill pass second, so the dark outline stays beneath
        // the colored label; both passes take fillPaint's metrics for the baseline.
        canvas.drawText(guardLevelName, levelTxtLeft, getBaseline(firstFrameHeight, fillPaint), strokePaint);
        canvas.drawText(guardLevelName, levelTxtLeft, getBaseline(firstFrameHeight, fillPaint), fillPaint);

        val nameTxtLeft = levelTxtLeft + levelTxtWidth + 4 * displayMetrics().density;
        // firstFrameHeight is this same text height, but the second half is integer-divided, so
        // the shift is 0 for even heights and 0.5 for odd ones (15: 7.5 - 7 = 0.5). The baseline
        // passed below subtracts it back, so the net baseline is unchanged.
        val baseLine = firstFrameHeight / 2 - getTextHeight(textPaint) / 2;
        canvas.save();
        canvas.translate(0f, baseLine);
        // Outline first, then the white fill, as with the level label.
        EmoticonFilter.drawText(context, canvas, senderUserName, nameTxtLeft, getBaseline(firstFrameHeight, textPaint) - baseLine, nameTxtWidth.toInt(), getTextHeight(textPaint), outlinePaint,2);
        EmoticonFilter.drawText(context, canvas, senderUserName, nameTxtLeft, getBaseline(firstFrameHeight, textPaint) - baseLine, nameTxtWidth.toInt(), getTextHeight(textPaint), textPaint,2);
        canvas.restore();


        val contentTop = firstFrameHeight + 2 * displayMetrics().density;
        // The pill spans 24dp plus the content width; a radius of half its height gives fully
        // round ends.
        val rect = RectF(0F, contentTop, secondFrameWidth - secondFrameHeight, contentTop + secondFrameHeight)
        val bgPaint = Paint()
        bgPaint.isAntiAlias = true
        bgPaint.style = Paint.Style.FILL
        val radius = secondFrameHeight / 2
        // The gradient runs diagonally from the pill's top-left to its bottom-right corner, with
        // the two colors evenly spaced.
        bgPaint.shader = LinearGradient(0f,contentTop,secondFrameWidth - secondFrameHeight,
            contentTop + secondFrameHeight,fillColors,null, Shader.TileMode.CLAMP)
        canvas.drawRoundRect(rect, radius, radius, bgPaint)

        val bgRect = RectF(0F, contentTop, secondFrameWidth - secondFrameHeight, contentTop + secondFrameHeight)
        val bgStrokePaint = Paint()
        bgStrokePaint.isAntiAlias = true
        bgStrokePaint.style = Paint.Style.STROKE
        bgStrokePaint.strokeWidth = 2f
        bgStrokePaint.shader = LinearGradient(0f,contentTop,secondFrameWidth - secondFrameHeight, contentTop + secondFrameHeight,strokeColors,null,Shader.TileMode.CLAMP)
        canvas.drawRoundRect(bgRect, radius, radius, bgStrokePaint)

        if (null != cornerBitmap) {
            // Corner and right icons are scaled to a square the pill's height; the corner icon
            // sits at the pill's left end.
            val bmp = Bitmap.createScaledBitmap(cornerBitmap!!, secondFrameHeight.toInt(), secondFrameHeight.toInt(), true);
            canvas.drawBitmap(bmp, 0f, contentTop, null)
        }

        if (null != rightBitmap) {
            val bmp = Bitmap.createScaledBitmap(rightBitmap!!, secondFrameHeight.toInt(), secondFrameHeight.toInt(), true);
            // Starts radius plus 3dp left of the pill's end, so the icon overhangs that end by
            // radius minus 3dp, inside the extra width reserved above.
            canvas.drawBitmap(bmp, (secondFrameWidth - secondFrameHeight) - radius - 3*displayMetrics().density, contentTop, null)

        }
        canvas.save();
        canvas.translate(0f, contentTop + 2 * displayMetrics().density);
        // The translate adds 2dp that the baseline argument takes away again, so the text baseline
        // lands at contentTop plus the baseline centred in the pill; x is 11dp into the pill.
        EmoticonFilter.drawText(context, canvas, content!!, startLeftX * 3 - displayMetrics().density , getBaseline(secondFrameHeight,contentPaint) - 2 * displayMetrics().density, contentTxtWidth.toInt(), getTextHeight(contentPaint), contentPaint, 2);

        // The two restores undo the content translate and then the initial 4px shift.
        canvas.restore();
        canvas.restore();
    }

    /**
     * Colors only the level label text, not the pill; a null or empty value keeps the paint's
     * default color.
     */
    private fun setFillColor(fillColor: String?) {
        if (TextUtils.isEmpty(fillColor)) {
            return
        }
        fillPaint.color = parseColorSafe(fillColor!!)
    }

    /**
     * Integer ascent-to-descent height. It serves as the top row's height and as the height passed
     * to EmoticonFilter.
     */
    private fun getTextHeight(paint: Paint): Int {
        val metrics = paint.fontMetricsInt
        return metrics.descent - metrics.ascent
    }

    /**
     * Width comes from EmoticonFilter with the same paint and a baseline centred in one text
     * height, matching how the text is later drawn.
     */
    private fun measureText(context: Context, paint: Paint, text: String): Float {
        return EmoticonFilter.getTextWidth(context, text, 0f, getBaseline(getTextHeight(paint).toFloat(),paint), 0, getTextHeight(paint), paint, 2)
    }

    /**
     * Baseline that vertically centres the font's top-to-bottom box in a line, lineHeight/2 minus
     * (top+bottom)/2. With top -12, bottom 3 and lineHeight 14, this gives 15/2 - 3 + 7 = 11.5.
     */
    private fun getBaseline(lineHeight: Float, paint: Paint): Float {
        val fontMetrics = paint.fontMetrics;
        val fontHeight = fontMetrics.bottom - fontMetrics.top;
        return (fontHeight / 2) -  fontMetrics.bottom + (lineHeight / 2);

    }

    /**
     * Wraps one instance made at construction. Every setter mutates it and build returns that same
     * object, so calls made after build still change it.
     */
    class Builder(senderUid: Long, content: String) {
        private val power: GuardGunNewPower = GuardGunNewPower(senderUid, content);

        fun setFillColor(fillColor: String?): Builder {
            power.setFillColor(fillColor)
            return this
        }

        fun setStrokeGradient(start: String?, end: String?): Builder {
            // Both ends are required; if either is null or empty, the transparent default is kept.
            if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) {
                return this;
            }
            power.strokeColors = intArrayOf(parseColorSafe(start!!), parseColorSafe(end!!))
            return this
        }

        fun setGuardInfo(guardLevelName: String, senderUserName: String): Builder {
            power.guardLevelName = guardLevelName
            power.senderUserName = senderUserName
            return this
        }

        fun setIcons(leftBitmap: Bitmap?, cornerBitmap: Bitmap?, rightBitmap: Bitmap?): Builder {
            power.leftBitmap = leftBitmap;
            power.rightBitmap = rightBitmap;
            power.cornerBitmap = cornerBitmap;
            return this
        }

        fun setFillGradient(contentBgL: String, contentBgR: String): Builder {
            // There is no empty check here; a value parseColorSafe cannot read turns that stop
            // transparent.
            power.fillColors = intArrayOf( parseColorSafe(contentBgL),parseColorSafe(contentBgR) )
            return this
        }

        fun build(): GuardGunNewPower {
            return power
        }
    }

}
