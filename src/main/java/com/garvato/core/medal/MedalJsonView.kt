/*
 * Renders a horizontal row of medal icons, one ImageView per config passed to showMedals, after
 * clearing any previous icons. Each icon's size is taken from its resource dimensions, halved and
 * capped at 16 dp tall, then converted to pixels. Glide loads the image: true-love medals are
 * composed by TloveMedal from a decoded name and fan level, gold-master medals are drawn by
 * composeMedalDrawable with the name over a stretched background, and other configs load straight
 * into the view. composeMedalDrawable depends on measureMedalWidth to size the text paint and the
 * canvas, and on scaleBitmap to stretch the background slices. Clicking an icon logs its config
 * and, when iconClickable is true, routes to the config's directUrl.
 */
package com.garvato.core.medal

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Base64
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.plugin.homeapi.ui.home.FontUtils
import com.yy.mobile.ui.tlove.TloveMedal
import com.yy.mobile.util.Base64Utils
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.MLog
import com.garvato.core.medal.bean.BaseMedalConfig
import com.garvato.core.medal.bean.GoldMasterMedalConfig
import com.garvato.core.medal.bean.TrueLoveMedalConfig

class MedalJsonView : LinearLayout {
    private val logTag  = "MedalJsonView"
    /**
     * Fallback width in dp, used when a resource reports a zero size; it is converted to pixels
     * only when layout params are built.
     */
    private val defaultWidth = 34
    /**
     * Height cap in dp: taller icons are shrunk to it with their aspect ratio kept, and it is also
     * the fallback height.
     */
    private val maxHeight = 16

    var iconMarginRight = 0;

    /**
     * Left margin in pixels for every icon. Params are built inside showMedals, so a change only
     * applies to the next call.
     */
    var iconMarginLeft = 0;

    /**
     * When false, a click still logs the config but skips navigation. Every constructor sets it to
     * true.
     */
    var iconClickable = false;

    constructor(context: Context) : super(context) {
        orientation = HORIZONTAL
        // Converts 3 dp to pixels, truncated; at density 2.0 this gives 6 px. Resources come from
        // the app context when BasicConfig has one, otherwise from system resources.
        iconMarginRight = (3.0f * (BasicConfig.getInstance()?.appContext?.resources?: Resources.getSystem()).displayMetrics.density).toInt()
        iconClickable = true
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        orientation = HORIZONTAL
        iconMarginRight = (3.0f * (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density).toInt()
        iconClickable = true
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        orientation = HORIZONTAL
        iconMarginRight = (3.0f * (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density).toInt()
        iconClickable = true
    }

    /**
     * Builds the icons in list order, so they appear left to right in that order. An empty list
     * simply leaves the row empty.
     */
    fun showMedals(medalList: MutableList<BaseMedalConfig>) {
        removeAllViews()
        for (config in medalList) {
            var width: Int
            var height: Int
            val view = ImageView(context)
            // A missing url is only logged: the icon is still created, given a listener and added.
            if (config.res?.url == null)
                MLog.info(logTag, "config not suitable, $config");
            // A null res gives 0 here and so falls into the fallback size below.
            width = (config.res?.getWidth() ?: 0) / 2
            height = (config.res?.getHeight() ?: 0) / 2
            // Example: a 60x40 resource halves to 30x20; 20 exceeds 16, so width becomes 30*16/20
            // = 24 and height 16. A zero dimension gives 34x16 instead.
            if (width == 0 || height == 0) {
                width = defaultWidth
                height = maxHeight
            }  else if (height > maxHeight) {
                width = width * maxHeight / height
                height = maxHeight
            }
            view.scaleType = ImageView.ScaleType.FIT_XY
            // These pixel sizes match the ones passed to TloveMedal for true-love medals, so the
            // composed image fills the view.
            val params = LayoutParams(
                    ((width.toFloat() * (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density).toInt()),
                    ((height.toFloat() * (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density).toInt()))
            params.rightMargin = iconMarginRight
            params.leftMargin = iconMarginLeft
            params.gravity = Gravity.CENTER
            if (config is TrueLoveMedalConfig)  {
                // The name arrives Base64 encoded and is decoded to a UTF-8 string before the load
                // starts, so the callback reuses the decoded value.
                val medalName = String(Base64Utils.decode(config.tlove.medalName, Base64.NO_WRAP))
                val fansLevel = StringUtils.parseInt(config.tlove.fansLv)
                Glide.with(view).load(config.res?.url).into(object : SimpleTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        // Only the exact string "1" marks a custom medal; any other value, null
                        // included, does not.
                        val isTloveCustom = config.tlove.custom == "1"
                        val levelBG = TloveMedal.getInstance().getLevelIcon(fansLevel, isTloveCustom, context)
                        val drawable = TloveMedal.getInstance().composeMedalScaled(
                                (width.toFloat() * (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density).toInt(),
                                (height.toFloat() * (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density).toInt(),
                                resource, levelBG, medalName, isTloveCustom, context)
                        view.setImageDrawable(drawable)
                    }
                })
            } else if (config is GoldMasterMedalConfig)  {
                val medalName = String(Base64Utils.decode(config.goldMaster.medalName, Base64.NO_WRAP))
                Glide.with(view).load(config.res?.url).into(object : SimpleTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        // composeMedalDrawable can return null, for an empty name or a null
                        // drawable, and the view is then given no image.
                        val drawable = this@MedalJsonView.composeMedalDrawable(
                                context,
                                medalName,
                                config.goldMaster.color,
                                resource as BitmapDrawable)

                        view.setImageDrawable(drawable)
                    }
                })
            }else {
                // Any other config type is shown as the plain loaded image, with no text.
                Glide.with(view).load(config.res?.url).into(view)
            }
            // Each listener captures the config of its own loop pass, so every icon routes to its
            // own directUrl.
            view.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    MLog.info(logTag, "config:" + config)
                    if (!iconClickable) {
                        return
                    }
                    ARouter.getInstance().build(config.directUrl).navigation()
                }
            })
            addView(view, params)
        }
    }

    /**
     * Produces a 16 dp tall medal whose width fits the text plus 15 dp on the left and 4 dp on the
     * right. The background bitmap is split at 15 dp into a left slice, kept in proportion, and a
     * right slice stretched to the remaining width.
     */
    fun composeMedalDrawable(context: Context, text: String?, color: String, drawable: BitmapDrawable?): BitmapDrawable? {
        // When StringUtils.isEmpty reports the text empty, null is returned before any drawing.
        if (StringUtils.isEmpty(text)) {
            return null
        }
        var height = (16f * ( BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density).toInt()
        val leftWidth = (15f * ( BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density).toInt()
        val textDisplacementY = 0.5f * ( BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density

        val textPaint = Paint()
        // A missing leading # is added, so "ff0000" becomes "#ff0000". A value that
        // Color.parseColor rejects is logged, and the paint keeps its default black.
        if (!StringUtils.isEmpty(color)) {
            var realColor = color
            if (!realColor.startsWith("#")) {
                realColor = "#$realColor"
            }
            try {
                textPaint.color = Color.parseColor(realColor)
            } catch (t: Throwable) {
                MLog.errorWithThrowableTag(logTag, "getMedalDrawable e:", t)
            }
        } else MLog.info(logTag, "color is null")

        if (drawable==null) {
            return null
        }
        // Besides measuring, this sets anti-aliasing and an 11 dp text size on textPaint, so it
        // must run before the text is drawn.
        val medalWidth: Int = measureMedalWidth(textPaint, text)

        val von = drawable.bitmap
        val vUMedal = Bitmap.createBitmap(medalWidth, height, Bitmap.Config.ARGB_4444)
        val c = Canvas(vUMedal!!)

        val pfd = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        c.drawFilter = pfd

        // split the background into a fixed left part and a stretchable right part
        var bmLeft = Bitmap.createBitmap(von, 0, 0, leftWidth, von!!.height)
        var bmRight = Bitmap.createBitmap(von, leftWidth, 0, von!!.width - leftWidth, von!!.height)
        // This is the left slice's width once scaled to the medal height with its aspect kept.
        // Example: a 48 px tall source, leftWidth 30 and height 32 give 32/48*30 = 20.
        val right: Int = (height * 1.0 / bmLeft.height * leftWidth).toInt()
        bmLeft = scaleBitmap(bmLeft, right, height)
        // The right slice fills whatever width remains after the scaled left slice, so only the
        // right part is stretched.
        bmRight = scaleBitmap(bmRight, medalWidth - right, height)
        val paint = Paint()
        c.drawBitmap(bmLeft, 0f, 0f, paint)
        c.drawBitmap(bmRight, right.toFloat(), 0f, paint)
        //draw text
        val fontMetrics = textPaint.getFontMetricsInt()
        // The font top is negative, so this centers the text vertically. Example: height 32, top
        // -30, bottom 8 gives (32-8+30)/2 = 27.
        val textDisplacement = (height - fontMetrics.bottom - fontMetrics.top) / 2

        // The text starts at the unscaled leftWidth, not at the scaled slice edge, and is raised
        // by half a dp.
        c.drawText(text!!, leftWidth.toFloat(), textDisplacement - textDisplacementY, textPaint)
        val der = BitmapDrawable(context.resources, vUMedal)
        der.setBounds(0, 0, medalWidth, height)
        return der
    }

    /**
     * Width and height are scaled by separate factors, so the aspect ratio is not kept. Filtering
     * is off.
     */
    fun scaleBitmap(bitmap: Bitmap, newWidth: Int, newHeight: Int): Bitmap {
        val scaleWidth = newWidth.toFloat() / bitmap.getWidth()
        val scaleHeight = newHeight.toFloat() / bitmap.getHeight()
        // create a matrix for the manipulation
        val matrix = Matrix()
        // resize the Bitmap
        matrix.postScale(scaleWidth, scaleHeight)
        // "RECREATE" THE NEW BITMAP
        return Bitmap.createBitmap(
                bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false)
    }

    /**
     * Draws white text over a copy of the bitmap at its intrinsic size. Text size and offset scale
     * with the ratio of the intrinsic height to the requested height.
     */
    fun drawMedalText(drawable: Drawable, width: Int, height: Int, text: String?, context: Context): Drawable? {
        val medalTextPaint = Paint()
        medalTextPaint.isAntiAlias = true
        medalTextPaint.typeface = FontUtils.getTypeface(context, FontUtils.FontType.DINCond_Bold)
        medalTextPaint.setColor(Color.WHITE)
        if (drawable is BitmapDrawable) {
            try {
                val originImageWidth = drawable.getIntrinsicWidth()
                val originImageHeight = drawable.getIntrinsicHeight()
                // Example: an intrinsic height of 64 with height 32 gives ratio 2, so the text
                // size is 20 dp.
                val ratio = (originImageHeight * 1.0f) / height
                val medalTextSize = ratio * 10.0f
                medalTextPaint.textSize = ScreenUtil.getInstance().dpToPx(medalTextSize).toFloat()

                MLog.info(logTag, "getMedalDrawableByUrl:"
                        + originImageWidth + " height:" + originImageHeight + " medalTextSize:" + medalTextSize)

                if (drawable.bitmap == null) {
                    return null
                }
                val imageBitmap = Bitmap.createBitmap(originImageWidth, originImageHeight, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(imageBitmap!!)

                val saveFlags = Canvas.ALL_SAVE_FLAG
                // The layer saved here is restored by restoreToCount below, after the bitmap and
                // text are drawn.
                val sc = canvas.saveLayer(null, null, saveFlags)
                canvas.drawBitmap(drawable.bitmap, 0f, 0f, null)

                val fontMetrics = medalTextPaint.fontMetricsInt
                // The baseline is set so the text's vertical middle sits on the image's center
                // line, which is added next.
                var baseline = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom
                baseline += originImageHeight / 2 //中线对准

                // Left text offset of 21 dp scaled by the ratio; ratio 2 places the text at 42 dp.
                val ratioItemView = 21 * ratio
                canvas.drawText(text!!, ScreenUtil.getInstance().dpToPx(ratioItemView).toFloat(), baseline.toFloat(), medalTextPaint)
                canvas.restoreToCount(sc)
                val tle = BitmapDrawable(context.resources, imageBitmap)
                tle.setBounds(0, 0, originImageWidth, originImageHeight)
                return tle
            } catch (e: Throwable) {
                // Any failure is logged, and control falls through to return null.
                MLog.error(logTag, "error:$e")
            }
        }
        return null

    }

    /**
     * Changes the paint it is given, and returns the measured text width plus 15 dp and 4 dp. At
     * density 2 and a text 50 px wide, this gives 50+30+8 = 88.
     */
    fun measureMedalWidth(txtPaint: Paint, text: String?): Int {
        // The text size is truncated to whole pixels before it is applied.
        val mTxtTextSize = (11f * ( BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density).toInt()
        txtPaint.isAntiAlias = true
        txtPaint.textSize = mTxtTextSize.toFloat()
        val mDrawableMarginLeft = (15f * ( BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density).toInt()
        val mDrawableMarginRight = (4f * ( BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density).toInt()

        return (txtPaint.measureText(text) + mDrawableMarginLeft + mDrawableMarginRight).toInt()
    }

}
