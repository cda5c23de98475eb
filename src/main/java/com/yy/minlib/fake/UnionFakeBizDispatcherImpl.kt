/*
 * No-op UnionFakeBizDispatcher: every method returns at once, so calls routed to this
 * implementation have no effect.
 */
package com.yy.minlib.fake

import android.view.View

class UnionFakeBizDispatcherImpl : UnionFakeBizDispatcher{

    override fun onReset() {
    }

    override fun attachTemplate(view: View, templateId: String) {
    }

    override fun updateFollowState(isFollowed: Boolean) {
    }

    override fun hideSeatView() {
    }

    override fun onDestroy() {
    }
}
