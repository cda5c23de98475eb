/*
 * Pairs a ReplayLiveComponent view with a newly created ReplayComponentPresenter: bindPresenter
 * stores both and returns the presenter, and unbindPresenter drops both references.
 */
package com.yy.mobile.ui.mobilelive.replay.uicore

import com.yy.android.sniper.api.mvp.PresenterBinder

open class `ReplayLiveComponent$$PresenterBinder`<P : ReplayComponentPresenter, V : ReplayLiveComponent> : PresenterBinder<P, V> {

	private var presenter: P? = null
	private var view: V? = null

	@Suppress("UNCHECKED_CAST")
	override fun bindPresenter(view: V): P {
		this.view = view
		presenter = ReplayComponentPresenter() as P
		onBind()
		return presenter!!
	}

	override fun unbindPresenter() {
		// Unbind hooks run before the references are cleared.
		onUnbind()
		view = null
		presenter = null
	}

	private fun onBind() {
	}

	private fun onUnbind() {
	}
}
