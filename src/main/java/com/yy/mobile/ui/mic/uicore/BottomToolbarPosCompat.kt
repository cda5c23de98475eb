/*
 * Tracks which bottom toolbar views are showing and posts each change on the RxBus as a
 * placeholder update carrying the view's layout width, so listeners can reserve or release that
 * space. show and hide edit the shared list before posting; onClear empties it without posting.
 */
package com.yy.mobile.ui.mic.uicore

import android.view.View
import com.yy.mobile.RxBus
import com.yy.mobile.ui.bottomviewbusiness.BottomBarPlaceHolderUpdateEvent
import com.yy.mobile.util.log.MLog
import com.garvato.core.AbstractBaseCore
import java.util.LinkedList

/**
 *   Keeps track of the views currently shown in the bottom toolbar
 */
class BottomToolbarPosCompat:AbstractBaseCore() , IBottomToolbarPosCompat {

    private val views = LinkedList<View>();

    override fun hide(view: View) {
       MLog.info("BottomToolbarPosCompat","hide view=${view.hashCode()}")
        views.remove(view)
        RxBus.getDefault().post(BottomBarPlaceHolderUpdateEvent(false,view.layoutParams.width))
    }

    override fun show(view: View) {
        MLog.info("BottomToolbarPosCompat","show view=${view.hashCode()}")
        // Removing first keeps each view listed once and moves a re-shown view to the end.
        views.remove(view)
        views.add(view)
        RxBus.getDefault().post(BottomBarPlaceHolderUpdateEvent(true,view.layoutParams.width))
    }

    override fun onClear() {
        MLog.info("BottomToolbarPosCompat","onClear")
        views.clear()
    }

    override fun getViews(): List<View> {
        return views
    }
}
