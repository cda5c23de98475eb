/*
 * ConstraintLayout root for dialog-style items: after each size change a YYDialogContainerHelper
 * clamps this view and may resize its ancestors, and child lookups are cached by id until the
 * cache is cleared.
 */
package com.yy.mobile.memoryrecycle.views

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

/**
 * item做成dialog样式的布局最父级用这个，然后drawable背景就可以起作用了
 */
@Suppress("NAME_SHADOWING")
open class YYDialogConstraintLayout : ConstraintLayout {


    /**
     * Built while this view is constructed, so its screen-based limits come from the display size
     * at that moment.
     */
    val containerHelper = YYDialogContainerHelper(this)

    constructor(context: Context) : super(context)

    override fun onSizeChanged(newWidth: Int, newHeight: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(newWidth, newHeight, oldw, oldh)
        // Runs after super, so ConstraintLayout handles the size first; the helper may then
        // rewrite layoutParams and cause another layout pass.
        containerHelper.syncLayoutSize(newWidth, newHeight, oldw, oldh)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {}


    private var cachedViews: HashMap<Int, View?>? = null

    open fun getCachedView(id: Int): View? {
        if (cachedViews == null) {
            cachedViews = HashMap()
        }
        var view = cachedViews?.get(id)
        // A null lookup is stored but reads back as null, so a missing id is searched again on
        // each call, while found views stay cached until clearViewCache.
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
