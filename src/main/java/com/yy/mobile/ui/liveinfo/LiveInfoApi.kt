/*
 * Contract for a live-info view: showing state, visibility stream, view binding, hiding and
 * follow-click callback.
 */
package com.yy.mobile.ui.liveinfo

import android.view.View
import io.reactivex.subjects.BehaviorSubject

interface LiveInfoApi {

    fun isShowing(): Boolean

    fun bindView(view:View)

    fun hide2()

    fun getVisibilityStream(): BehaviorSubject<Boolean>

    fun setClickFollowListener(listener: ClickFollowListener)
}
