/*
 * YYLinearLayout-based root for a dialog nested inside a layout: size changes go to a helper that
 * clamps only this view and never its parents, and child lookups are cached by id.
 */
package com.yy.mobile.memoryrecycle.views

import android.content.Context
import android.util.AttributeSet
import android.view.View

@Suppress("NAME_SHADOWING")
open class YYDialogLinearLayout2 : YYLinearLayout {


    /**
     * Its syncParents does nothing, so a clamp changes this view alone and ancestor sizes stay as
     * the layout set them.
     */
    val containerHelper = YYDialogContainerHelperNotApplyToParent(this)

    constructor(context: Context) : super(context)

    override fun onSizeChanged(newWidth: Int, newHeight: Int, oldw: Int, oldh: Int) {
        // Sends every new size to the helper, which may widen or shorten this view and request a
        // relayout.
        containerHelper.syncLayoutSize(newWidth, newHeight, oldw, oldh)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {}


    private var cachedViews: HashMap<Int, View?>? = null

    /**
     * Lazily builds the cache; hits return the stored view, and misses are retried each call
     * because a null entry reads back as absent.
     */
    open fun getCachedView(id: Int): View? {
        if (cachedViews == null) {
            cachedViews = HashMap()
        }
        var view = cachedViews?.get(id)
        if (view == null) {
            view = findViewById(id)
            cachedViews?.put(id, view)
        }
        return view
    }

    /**
     * 清除viewCache
     */
    open fun clearViewCache() {
        cachedViews?.clear()
    }
}
