/*
 * A RelativeLayout base that has OrientationManagerImpl inflate a portrait and a landscape layout
 * and move the views from getViews() between them. Construction runs onPreInit(), then sets up the
 * manager with the current resource orientation, then calls onViewsAttached(). Subclasses must be
 * able to answer the IOrientationInfo methods during this superclass init.
 */
package com.yy.mobile.ui.gift.gifttab.orientationsolution

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.annotation.IdRes
import com.yy.mobile.ui.gift.gifttab.orientationsolution.manager.IOrientationManager
import com.yy.mobile.ui.gift.gifttab.orientationsolution.manager.OrientationManagerImpl
import java.util.HashMap

abstract class OrientationAutoAdaptiveView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : RelativeLayout(context, attrs, defStyleAttr), IOrientationInfo, IOrientationManager {

    private val manager = OrientationManagerImpl()

    init {
        init()
    }

    private fun init() {
        onPreInit()
        initManager2(this, this, resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
        onViewsAttached(this)
    }

    override fun initManager2(parent: ViewGroup, info: IOrientationInfo, isLandscape: Boolean) {
        manager.initManager2(parent, info, isLandscape)
    }

    override fun switchOrientation(isLandscape: Boolean) {
        manager.switchOrientation(isLandscape)
    }

    /**
     * Besides swapping layouts, this re-runs onViewsAttached() and notifies each view in
     * getViews() that implements IOrientationChangeListener. The listeners are called even when
     * the manager ignored a request for the orientation already shown.
     */
    fun changeOrientation(isLandscape: Boolean) {
        switchOrientation(isLandscape)
        onViewsAttached(this)
        for (pair in getViews()) {
            val v = pair.first
            if (v is IOrientationChangeListener) {
                v.onOrientationChange(isLandscape)
            }
        }
    }

    private var viewCache: HashMap<Int, View?>? = null //视图缓存

    open fun findViewCached(@IdRes id: Int): View? {
        val cache = viewCache ?: HashMap<Int, View?>().also {
            viewCache = it
        }
        // Entries stay cached until clearViewCache() is called. A null result is stored, but ?:
        // does not treat it as a hit, so a missing id is looked up again on each call.
        return cache[id] ?: findViewById<View?>(id).also {
            cache[id] = it
        }
    }

    open fun clearViewCache() {
        viewCache?.let {
            it.clear()
        }
    }

    open fun onPreInit() {

    }

    open fun onViewsAttached(group: ViewGroup) {

    }
}
