/*
 * Pairs a BottomToolbarComponent with a new BottomToolbarPresenter. bindPresenter stores the view,
 * creates a presenter and returns it; unbindPresenter clears both references. The binding hooks
 * between the two do nothing.
 */
package com.yy.mobile.ui.bottomviewbusiness;

import com.yy.android.sniper.api.mvp.PresenterBinder;

public class BottomToolbarComponent$$PresenterBinder<P extends BottomToolbarPresenter, V extends BottomToolbarComponent>
		implements PresenterBinder<P, V> {
	public BottomToolbarComponent component;
	public BottomToolbarPresenter presenter;

	@Override
	public BottomToolbarPresenter bindPresenter(BottomToolbarComponent v) {
		this.component = v;
		this.presenter = new BottomToolbarPresenter();
		initBinding();
		return presenter;
	}

	@Override
	public void unbindPresenter() {
		releaseBinding();
		component = null;
		presenter = null;
	}

	private void initBinding() {
		
	}

	private void releaseBinding() {
		
	}
}
