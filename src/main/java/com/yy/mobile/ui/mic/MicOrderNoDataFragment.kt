/*
 * Shows the no-data view for the mic order list and shrinks its icon when the container is too
 * short to fit it together with the tip text. The container and icon heights live in the companion
 * object, so a height measured by one instance is reused by later ones. onCreateView adjusts at
 * once when a height is already known. Otherwise the global layout listener added in onViewCreated
 * measures the root view, stores its height and adjusts once. onDestroyView removes that listener
 * again.
 */
package com.yy.mobile.ui.mic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.RelativeLayout
import com.yy.mobile.base.utils.DensityUtils
import com.yy.mobile.ui.common.NoDataFragment
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

class MicOrderNoDataFragment : NoDataFragment() {

    /**
     * Set after the first adjustment made by the layout listener, so later layout passes of this
     * view do nothing.
     */
    private var layoutAdjusted = false
    private var rootView: View? = null
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            if (layoutAdjusted) return
            // Nothing to do while the container height is unchanged
            if (MicOrderNoDataFragment.containerHeight > 0 &&
                    MicOrderNoDataFragment.containerHeight == rootView?.measuredHeight) {
                // layoutAdjusted stays false here, so the listener keeps checking on each pass in
                // case the height changes later.
                return
            }
            // A missing root view stores 0, which makes isContentTooTall true because its right
            // side becomes -50.
            MicOrderNoDataFragment.containerHeight = rootView?.measuredHeight ?: 0
            adjustIconLayout(rootView?.findViewById<ImageView>(R.id.no_data_icon))
            layoutAdjusted = true
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        MLog.info("MicOrderNoDataFragment", "onCreateView")
        val view = super.onCreateView(inflater, container, savedInstanceState)
        rootView = view
        if (containerHeight > 0 && view != null) {
            adjustIconLayout(view.findViewById<ImageView>(R.id.no_data_icon))
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        MLog.info("MicOrderNoDataFragment", "onDestroyView")
        rootView?.viewTreeObserver?.apply { removeGlobalOnLayoutListener(layoutListener) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        MLog.info("MicOrderNoDataFragment", "onViewCreated")
        rootView?.viewTreeObserver?.apply { addOnGlobalLayoutListener(layoutListener) }
    }

    /**
     * True when the icon plus both gaps need at least the container height minus a 50 px margin.
     * For example, a container of 600 with icon 500 and gaps 40 and 10 gives 550 >= 550, so the
     * icon is shrunk.
     */
    private val isContentTooTall: Boolean
        get() = (iconHeight + textGap + bottomGap) >= (containerHeight - 50)

    private fun adjustIconLayout(iconView: ImageView?) {
        iconView?.apply {
            // The measured height replaces the shared value for every instance, so later checks
            // use the real drawable size instead of the 200 dp default. An unmeasured icon (height
            // 0) keeps the old value.
            if (measuredHeight > 0 && measuredHeight != iconHeight) {
                iconHeight = measuredHeight
            }
            if (isContentTooTall) {
                val layoutParams = this.layoutParams
                layoutParams.width = 400
                layoutParams.height = 400
                this.layoutParams = layoutParams
            } else {
                // Replaces the params with new RelativeLayout params, so the icon's parent must be
                // a RelativeLayout for the centering rule to apply.
                this.layoutParams = RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    addRule(RelativeLayout.CENTER_IN_PARENT)
                }
            }
            MLog.infoTagged(TAG, "%d, %d, %d, %d, %s",
                    containerHeight, iconHeight, textGap, bottomGap, this@MicOrderNoDataFragment.toString())
        }
    }

    companion object {
        private const val TAG = "MicOrderNoDataFragment"
        private var containerHeight = 0
        private val textGap = DensityUtils.spToPx(17.0f)
        private val bottomGap = DensityUtils.dpToPx(5.0f)
        private var iconHeight = DensityUtils.dpToPx(200.0f)
        fun newInstance(drawableRes: Int, tips: CharSequence): MicOrderNoDataFragment {
            val bundle = Bundle().apply {
                putCharSequence("TIP_PARAM", tips)
                putInt("DRAWABLE_PARAM", drawableRes)
            }
            // The values go in the arguments bundle, which the framework keeps when it recreates
            // the fragment.
            return MicOrderNoDataFragment().apply { arguments = bundle }
        }
    }
}
