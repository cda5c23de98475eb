/*
 * Variant of LuckyBagGrabModule that builds its own full-size LinearLayout instead of asking the
 * context for a layout. It adds that layout to the activity's content view and removes it from its
 * parent when the module is disposed.
 */
package com.yy.live.module.luckyBag

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.yy.live.basic.module.management.ELModuleContext

class MobileLiveLuckyBagGrabModule : LuckyBagGrabModule() {

    override fun attachContainer(context: ELModuleContext?) {
        container = LinearLayout(mContext)
        val layout = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Because the base onCreate calls attachContainer, this container is added before the list
        // controller and popups are created in it.
        mContext.addContentView(container, layout)
        container?.setVisibility(View.VISIBLE)
    }

    override fun onDispose() {
        // The base cleanup runs first; then the container this class added is detached from its
        // parent view.
        super.onDispose()
        (container?.getParent() as ViewGroup).removeView(container)
    }
}
