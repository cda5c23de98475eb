/*
 * Shows a text over a background, each inside its own ShimmerFrameLayout. applyColors maps a type
 * and level to a base color and a highlight color. applyShimmer then writes the text and gives
 * both shimmer layouts a configuration built from those colors. The four child views are looked up
 * once in init from the inflated layout, so that layout must contain all four ids.
 */
package com.yy.mobile.ui.profile.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.yy.mobile.ui.widget.shimmer.Shimmer
import com.yy.mobile.ui.widget.shimmer.ShimmerFrameLayout
import com.yy.union.builtin.R

class BigCustomerPowerTagView
@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    private val textShimmer: ShimmerFrameLayout
    private val text: TextView
    private val backgroundShimmer: ShimmerFrameLayout
    private val background: ImageView

    init {
        LayoutInflater.from(context).inflate(R.layout.view_big_costomer_power_tag, this, true)
        textShimmer = findViewById(R.id.text_shimmer)
        text = findViewById(R.id.text)
        backgroundShimmer = findViewById(R.id.background_shimmer)
        background = findViewById(R.id.background)
    }

    // Type 0 picks a color pair by level 1 to 5. Types 1 and 2 each use one fixed pair whatever
    // the level, and any other value stays black on black. For example, type 0 with level 6 also
    // ends black, while type 2 with level 3 gives "#6f6f6f" and "#D29473".
    fun applyColors(content: String, type: Int, level: Int) {
        // 默认用黑色底色
        var baseColor = Color.BLACK
        // 默认是黑色的高光
        var highLightColor = Color.BLACK

        when (type) {
            0 -> {
                // type 为 0 时按 level 选色
                when (level) {
                    1 -> {
                        baseColor = Color.parseColor("#61bc10")
                        highLightColor = Color.parseColor("#C3E5A4")
                    }
                    2 -> {
                        baseColor = Color.parseColor("#0594f7")
                        highLightColor = Color.parseColor("#97D2FB")
                    }
                    3 -> {
                        baseColor = Color.parseColor("#fc22aa")
                        highLightColor = Color.parseColor("#FEA3DC")
                    }
                    4 -> {
                        baseColor = Color.parseColor("#ff3f3f")
                        highLightColor = Color.parseColor("#FFA6A6")
                    }
                    5 -> {
                        baseColor = Color.parseColor("#ff9900")
                        highLightColor = Color.parseColor("#FFD394")
                    }
                }
            }
            1 -> {
                baseColor = Color.parseColor("#a647ec")
                highLightColor = Color.parseColor("#E9B7A0")
            }
            2 -> {
                baseColor = Color.parseColor("#6f6f6f")
                highLightColor = Color.parseColor("#D29473")
            }
        }
        // The same base color is passed for both text and background, so only the highlight
        // differs from it.
        applyShimmer(content, baseColor, baseColor, highLightColor)
    }

    // Builds two separate ColorHighlightBuilder configs, one per shimmer layout, with the same
    // call sequence and SHIMMER_DURATION. Only their first base color argument differs.
    private fun applyShimmer(content: String, textBaseColor: Int, bgBaseColor: Int, highLightColor: Int) {
        text.text = content
        val builder = Shimmer.ColorHighlightBuilder().apply {
            g(textBaseColor)
            a(1.0f)
            h(highLightColor)
            a(1.0f)
            a(SHIMMER_DURATION)
        }
        textShimmer.a(builder.a())
        val bgBuilder = Shimmer.ColorHighlightBuilder().apply {
            g(bgBaseColor)
            a(1.0f)
            h(highLightColor)
            a(1.0f)
            a(SHIMMER_DURATION)
        }
        backgroundShimmer.a(bgBuilder.a())
    }

    companion object {
        const val SHIMMER_DURATION: Long = 3000
    }
}
