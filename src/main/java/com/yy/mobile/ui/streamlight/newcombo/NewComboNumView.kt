/*
 * Renders a combo count such as "25x" as a row of per-character images taken from one of four
 * image sets. setValue or reset stores the number and style, then rebuildChars turns the number
 * into characters, requests layout and redraws. onMeasure adds up the image widths to size the
 * view exactly, and onDraw places each image left to right at its intrinsic size. Both go through
 * getDigitDrawable, which maps a character to a resource for the current style and loads it
 * through loadDrawable.
 */
package com.yy.mobile.ui.streamlight.newcombo

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.bratevik.utils.FP

class NewComboNumView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val tag = "NewComboNumView"

    /**
     * Characters shown, in order; rebuilt from num by rebuildChars and read by both onMeasure and
     * onDraw.
     */
    val chars: MutableList<Char> = mutableListOf()
    val bounds = RectF()
    /**
     * Selects the image set and must be 1 to 4, because getDigitDrawable indexes resTable with
     * style - 1.
     */
    var style = 1

    val resSet1 = arrayOf(
            R.drawable.ic_combo_num_1_0,
            R.drawable.ic_combo_num_1_1,
            R.drawable.ic_combo_num_1_2,
            R.drawable.ic_combo_num_1_3,
            R.drawable.ic_combo_num_1_4,
            R.drawable.ic_combo_num_1_5,
            R.drawable.ic_combo_num_1_6,
            R.drawable.ic_combo_num_1_7,
            R.drawable.ic_combo_num_1_8,
            R.drawable.ic_combo_num_1_9,
            R.drawable.ic_combo_num_1_x
    )

    val resSet2 = arrayOf(
            R.drawable.ic_combo_num_2_0,
            R.drawable.ic_combo_num_2_1,
            R.drawable.ic_combo_num_2_2,
            R.drawable.ic_combo_num_2_3,
            R.drawable.ic_combo_num_2_4,
            R.drawable.ic_combo_num_2_5,
            R.drawable.ic_combo_num_2_6,
            R.drawable.ic_combo_num_2_7,
            R.drawable.ic_combo_num_2_8,
            R.drawable.ic_combo_num_2_9,
            R.drawable.ic_combo_num_2_x
    )

    val resSet3 = arrayOf(R.drawable.ic_combo_num_3_0,
            R.drawable.ic_combo_num_3_1,
            R.drawable.ic_combo_num_3_2,
            R.drawable.ic_combo_num_3_3,
            R.drawable.ic_combo_num_3_4,
            R.drawable.ic_combo_num_3_5,
            R.drawable.ic_combo_num_3_6,
            R.drawable.ic_combo_num_3_7,
            R.drawable.ic_combo_num_3_8,
            R.drawable.ic_combo_num_3_9,
            R.drawable.ic_combo_num_3_x)

    val resSet4 = arrayOf(R.drawable.ic_combo_num_4_0,
            R.drawable.ic_combo_num_4_1,
            R.drawable.ic_combo_num_4_2,
            R.drawable.ic_combo_num_4_3,
            R.drawable.ic_combo_num_4_4,
            R.drawable.ic_combo_num_4_5,
            R.drawable.ic_combo_num_4_6,
            R.drawable.ic_combo_num_4_7,
            R.drawable.ic_combo_num_4_8,
            R.drawable.ic_combo_num_4_9,
            R.drawable.ic_combo_num_4_x)

    // Indexed by style - 1; each row holds digits 0-9 followed by the "x" sign
    private val resTable = arrayOf(resSet1, resSet3, resSet2, resSet4)

    private var num: Long = 0

    /**
     * The view's width depends on how many characters there are, so layout is requested as well as
     * a redraw; for num 25 the list becomes 2, 5, x.
     */
    private fun rebuildChars() {
        chars.clear()
        formatNum(num)?.map {
            chars.add(it)
        }
        requestLayout()
        invalidate()
    }

    /**
     * Shows "0x" rather than clearing the view, and keeps the current style.
     */
    fun reset() {
        num = 0
        rebuildChars()
    }

    /**
     * Holds the image being drawn during onDraw and is set back to null once drawing ends.
     */
    var currentDrawable: Drawable? = null

    override fun onDraw(canvas: Canvas) {
        // Images sit side by side from x 0 at their intrinsic sizes; with widths 20, 20 and 15
        // they cover 0-20, 20-40 and 40-55. A character with no image is skipped and takes no
        // space.
        var left = 0f
        chars.forEach {
            val d = getDigitDrawable(it)
            currentDrawable = d
            if (d != null) {
                val cWidth = d.intrinsicWidth.toFloat()
                val cHeight = d.intrinsicHeight.toFloat()

                bounds.top = 0f
                bounds.left = left
                bounds.right = bounds.left + cWidth
                bounds.bottom = cHeight
                d.setBounds(bounds.left.toInt(), bounds.top.toInt(), bounds.right.toInt(), bounds.bottom.toInt())
                d.draw(canvas)
                left = bounds.right
            }
        }
        currentDrawable = null
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var finalWidthMeasureSpec = widthMeasureSpec
        var finalHeightMeasureSpec = heightMeasureSpec
        // When there are characters, the parent's specs are ignored: width is the sum of image
        // widths plus horizontal padding, height is the first image's height plus vertical
        // padding, and both use EXACTLY.
        if (!FP.empty(chars)) {
            val t = getDigitDrawable(chars.first())?.intrinsicHeight ?: 0
            var w = 0
            chars.forEach {
                w += getDigitDrawable(it)?.intrinsicWidth ?: 0
            }
            finalWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec(w + paddingLeft + paddingRight, View.MeasureSpec.EXACTLY)
            finalHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(t + paddingBottom + paddingTop, View.MeasureSpec.EXACTLY)
        }
        setMeasuredDimension(finalWidthMeasureSpec, finalHeightMeasureSpec)
    }

    /**
     * Rebuilds only when the number or the style changes, so repeated calls with the same values
     * trigger no layout pass.
     */
    fun setValue(style: Int = 1, num: Long) {
        if (this.num != num || this.style != style) {
            this.num = num
            this.style = style
            rebuildChars()
        }
    }

    /**
     * Resource 0 is logged and gives null; a missing resource prints the stack trace and also
     * gives null, so callers treat null as no image.
     */
    private fun loadDrawable(resource: Int): Drawable? {
        var drawable: Drawable? = null
        if (resource == 0) {
            MLog.error("SafeDrawableUtil", "Drawable resource ID can not be #0x !")
            return null
        }
        try {
            drawable = BasicConfig.getInstance().appContext.resources.getDrawable(resource)
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
        }

        return drawable
    }

    /**
     * Appends the character that selects the "x" image, so 7 becomes "7x".
     */
    private fun formatNum(num: Long): String? {
        return "${num}x"
    }

    /**
     * Any character other than 0-9 or x, such as the minus sign of a negative number, gives null.
     * Each call loads the image again rather than reusing one.
     */
    private fun getDigitDrawable(c: Char): Drawable? {
        var d: Drawable? = null
        val set = style - 1
        when (c) {
            '0' -> d = loadDrawable(resTable[set][0])
            '1' -> d = loadDrawable(resTable[set][1])
            '2' -> d = loadDrawable(resTable[set][2])
            '3' -> d = loadDrawable(resTable[set][3])
            '4' -> d = loadDrawable(resTable[set][4])
            '5' -> d = loadDrawable(resTable[set][5])
            '6' -> d = loadDrawable(resTable[set][6])
            '7' -> d = loadDrawable(resTable[set][7])
            '8' -> d = loadDrawable(resTable[set][8])
            '9' -> d = loadDrawable(resTable[set][9])
            'x' -> d = loadDrawable(resTable[set][10])
        }
        return d
    }

    // Lazily filled cache of child views looked up by id
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * A null lookup result is stored, but the next call searches again because the cache only
     * short-circuits non-null entries.
     */
    fun getView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var v = viewCache!![id]
        if (v == null) {
            v = findViewById(id)
            viewCache!![id] = v
        }
        return v
    }

    /**
     * Entries stay until this is called, so views looked up earlier keep being returned.
     */
    fun clearViewCache() {
        viewCache?.clear()
    }
}
