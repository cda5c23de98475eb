/*
 * Inflates a portrait and a landscape layout into one parent, shows only the one that matches the
 * current orientation, and moves the views listed by IOrientationInfo.getViews() into it.
 * initManager2() must run first, because it sets info, both layouts and isCurrentLandscape;
 * switchOrientation() does nothing until initialized is set. A switch hides the old layout and
 * detaches each listed view from its parent. It then reattaches each view under the container id
 * given in its pair inside the new layout and applies the cutout padding.
 */
package com.yy.mobile.ui.gift.gifttab.orientationsolution.manager

import android.view.View
import android.view.ViewGroup
import com.yy.immersion.CutoutUtils
import com.yy.mobile.base.utils.DensityUtils
import com.yy.mobile.ui.gift.gifttab.orientationsolution.IOrientationInfo
import com.yy.mobile.util.RomUtils
import com.yy.mobile.util.blockIfTrue
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import kotlin.properties.Delegates

internal class OrientationManagerImpl : IOrientationManager {
    companion object {
        const val TAG = "OrientationManagerImpl"
    }

    private var initialized = false

    private lateinit var info: IOrientationInfo

    private lateinit var portraitLayout: ViewGroup
    private lateinit var landscapeLayout: ViewGroup
    /**
     * Delegates.notNull() throws if this is read before initManager2() assigns it.
     */
    private var isCurrentLandscape: Boolean by Delegates.notNull()

    private fun fixOPPONotchScreen(viewGroup: ViewGroup) {
        if (RomUtils.isOppo() && CutoutUtils.hasCutout()) {
            viewGroup.findViewById<View>(R.id.layout_gift_panel)?.run {
                applyNotchPadding(this)
            }
            viewGroup.findViewById<View>(R.id.container_gift_top_parent)?.run {
                applyNotchPadding(this)
            }
            viewGroup.findViewById<View>(R.id.mask_view)?.run {
                blockIfTrue(!isCurrentLandscape) {
                    visibility = View.GONE
                    this
                } ?: run {
                    visibility = View.VISIBLE
                }
            }
            viewGroup.findViewById<View>(R.id.mask_view_right)?.run {
                blockIfTrue(!isCurrentLandscape) {
                    visibility = View.GONE
                    this
                } ?: run {
                    visibility = View.VISIBLE
                }
            }
        }
    }

    override fun initManager2(parent: ViewGroup, info: IOrientationInfo, isLandscape: Boolean) {
        this.info = info
        MLog.info(TAG, "initManager() isLandscape=$isLandscape")
        // Both layouts are inflated with no root and added to the parent hidden. After that,
        // switchOrientation() only changes their visibility.
        portraitLayout = View.inflate(parent.context, info.getPortraitLayoutId(), null) as ViewGroup
        portraitLayout.visibility = View.GONE
        parent.addView(portraitLayout)
        landscapeLayout = View.inflate(parent.context, info.getLandscapeLayoutId(), null) as ViewGroup
        landscapeLayout.visibility = View.GONE
        parent.addView(landscapeLayout)
        isCurrentLandscape = isLandscape
        val viewGroup = if (isCurrentLandscape) landscapeLayout else portraitLayout
        attachChildViews(viewGroup)
        viewGroup.run {
            visibility = View.VISIBLE
        }
        initialized = true
    }

    private fun attachChildViews(viewGroup: ViewGroup) {
        info.getViews().forEach { pair ->
            val vg = pair.first
            if (vg is View) {
                pair.second?.let {
                    // A view that already has a parent is logged and skipped, since addView would
                    // throw for it. The container id must exist in the layout, or the null lookup
                    // fails at addView.
                    if (null != vg.parent) {
                        MLog.error(TAG, "attachChildTo() Why you have a parent? ${vg.javaClass.simpleName}")
                    } else {
                        viewGroup.findViewById<ViewGroup>(it).addView(vg)
                    }
                }
            }
        }
        // The padding fix runs after each attach because it reads isCurrentLandscape, which
        // callers set before attaching.
        fixOPPONotchScreen(viewGroup)
    }

    private fun applyNotchPadding(view: View) {
        // In landscape, left and right padding are set to dpToPx(30f). In portrait both are reset
        // to 0. Top and bottom padding are kept as they are.
        val notchHeight = DensityUtils.dpToPx(30f)
        view.setPadding(if (isCurrentLandscape) notchHeight else 0, view.paddingTop, if (isCurrentLandscape) notchHeight else 0, view.paddingBottom)
    }

    private fun detachAllChildViews() {
        info.getViews().forEach { pair ->
            (pair.first as? View)?.let {
                val p = it.parent
                if (null != p) {
                    if (p is ViewGroup) {
                        p.removeView(it)
                    }
                } else {
                    MLog.error(TAG, "detachedAllChild() Why you not have a parent? ${it.javaClass.simpleName}")
                }
            }
        }
    }

    override fun switchOrientation(isLandscape: Boolean) {
        // Requests for the orientation already shown, or made before initManager2(), are ignored.
        if (initialized && isLandscape != isCurrentLandscape) {
            val viewGroup = if (isCurrentLandscape) landscapeLayout else portraitLayout
            // The old layout is picked before the flag changes. The flag is then updated before
            // attachChildViews(), so the notch padding uses the new orientation.
            isCurrentLandscape = isLandscape
            val newViewGroup = if (isCurrentLandscape) landscapeLayout else portraitLayout
            viewGroup.run {
                visibility = View.GONE
            }
            detachAllChildViews()
            attachChildViews(newViewGroup)
            newViewGroup.run {
                visibility = View.VISIBLE
            }
        }
    }
}
