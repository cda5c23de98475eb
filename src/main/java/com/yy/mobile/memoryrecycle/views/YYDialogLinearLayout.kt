/*
 * LinearLayout-based dialog root: each size change is handed to a YYDialogContainerHelper, which
 * clamps this view's size and copies it to every ancestor, and child views are cached by id.
 */
package com.yy.mobile.memoryrecycle.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/**
 *
 * dialog的根layout
 *
 * 如果你的dialog需要wrap或match为parent的宽度，用这个类
 * 常规的dialog,提供刷新父布局的功能在重写 onSizeChanged 中，调用 containerHelper.syncLayoutSize
 */
@Suppress("NAME_SHADOWING")
open class YYDialogLinearLayout : LinearLayout {



    /**
     * Reads the display and resources during construction, so it relies on this view's context
     * already being set.
     */
    val containerHelper = YYDialogContainerHelper(this)

    constructor(context: Context) : super(context)

    /**
     * The helper decides per orientation whether to clamp, and it may call setLayoutParams, which
     * leads to another layout pass.
     */
    override fun onSizeChanged(newWidth: Int, newHeight: Int, oldw: Int, oldh: Int) {
        containerHelper.syncLayoutSize(newWidth, newHeight, oldw, oldh)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {}


    private var cachedViews: HashMap<Int, View?>? = null

    /**
     * The map is made on first use; a found view is served from it until clearViewCache, while an
     * id that finds nothing is searched again on the next call.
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
        // Needed after children are swapped out, or else references to the old views keep being
        // returned.
        cachedViews?.clear()
    }
}
