/*
 * Base for bottom-anchored, full-screen personal-card dialogs: a subclass supplies only a layout
 * id, which onCreateView inflates, while onCreateDialog strips the window's title, background,
 * dimming and animation. Helpers build dp-scaled rounded backgrounds, shorten large counts and
 * find child views through a cache that holds only between view creation and onDestroyView, which
 * empties it.
 */
package com.yy.minlib.newfake.personal

import android.app.Dialog
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.yy.mobile.config.BasicConfig

abstract class FakeBasePersonalDialog : DialogFragment(){

    abstract fun getLayoutResId(): Int
    /**
     * Maps view ids to found views; created lazily by findCachedView.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * description: 创建圆角背景
     * param: color:背景颜色 radius:radius strokeWidth:边线宽 strokeColor:边线颜色
     */
    fun createRadiusBackground(
        color: String,
        radius: Int,
        strokeWidth: Float = 0f,
        strokeColor: Int? = null
    ): GradientDrawable {
        val gradientDrawable = GradientDrawable()
        gradientDrawable.shape = GradientDrawable.RECTANGLE
        // Radius is in dp, scaled by density: 8 at density 2.0 gives 16px; system resources stand
        // in without an app context.
        gradientDrawable.cornerRadius = radius.toFloat() * (BasicConfig.getInstance()?.appContext?.resources
            ?: Resources.getSystem()).displayMetrics.density
        // An empty color leaves the shape unfilled; a string Color.parseColor cannot read throws
        // IllegalArgumentException.
        if (color.isNotEmpty()) gradientDrawable.setColor(Color.parseColor(color.trim()))
        // A stroke is drawn only when a color is given; its dp width is scaled and truncated to
        // whole pixels.
        strokeColor?.let {
            gradientDrawable.setStroke(
                (strokeWidth * (BasicConfig.getInstance()?.appContext?.resources
                    ?: Resources.getSystem()).displayMetrics.density).toInt(), strokeColor
            )
        }
        return gradientDrawable
    }

    fun formatCount(count: Int): String {
        // Counts up to and including 10000, negatives too, are returned as plain numbers.
        if (count <= 10000) {
            return count.toString()
        }
        val big: Int = (count / 10000f).toInt()
        // Keeps one truncated decimal: 12345 gives "1.2w", and 19999 gives "1.9w", never rounding
        // up.
        val little: Int = count % 10000 / 1000
        return big.toString() + "." + little + "w"
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = dialog.window
        if (window != null) {
            window.decorView.setBackgroundColor(Color.TRANSPARENT)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            window.setGravity(Gravity.BOTTOM or Gravity.CENTER)
            window.setWindowAnimations(0)
            window.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
            )
        }
        return dialog
    }

    override fun getTheme(): Int {
        return android.R.style.Theme_Light_NoTitleBar
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(getLayoutResId(), container, false)
    }

    fun isActivityAlive(): Boolean {
        // isDestroyed exists only from API 17, so older devices check isFinishing alone.
        return (activity != null && !requireActivity().isFinishing && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !requireActivity().isDestroyed))
    }

    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var contain = viewCache?.get(id)
        if (contain == null) {
            // Null when the fragment has no view; a lookup that finds nothing is stored as null
            // and retried next call.
            contain = view ?: return null
            contain = contain.findViewById(id)
            viewCache?.put(id, contain)
        }
        return contain
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
