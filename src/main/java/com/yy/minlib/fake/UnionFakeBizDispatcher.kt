/*
 * Callbacks that send template, follow-state, seat-view and lifecycle events to business code.
 */
package com.yy.minlib.fake

import android.view.View

interface UnionFakeBizDispatcher {
    fun attachTemplate(view: View, templateId: String)
    fun updateFollowState(isFollowed: Boolean)
    fun hideSeatView()
    fun onReset()
    fun onDestroy()
}
