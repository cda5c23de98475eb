/*
 * Pairs a NoFaceComponent with a newly created NoFaceComponentPresenter: bindPresenter records the
 * component and makes the presenter, and unbindPresenter clears both. No further bindings are set
 * up or released.
 */
package com.yy.social.ui;

import com.yy.android.sniper.api.mvp.PresenterBinder;

public class NoFaceComponent$$PresenterBinder<P extends NoFaceComponentPresenter, V extends NoFaceComponent> implements PresenterBinder<P, V> {
	public P presenter;
	public V component;

	@Override
	public P bindPresenter(V component) {
		this.component = component;
		this.presenter = (P)new NoFaceComponentPresenter();
		this.initBindings();
		return presenter;
	}

	@Override
	public void unbindPresenter() {
		this.releaseBindings();
		// Both references are cleared so the binder holds nothing after unbinding.
		this.component = null;
		this.presenter = null;
	}

	private void initBindings() {
		//no bindings
	}

	private void releaseBindings() {
	}
}
