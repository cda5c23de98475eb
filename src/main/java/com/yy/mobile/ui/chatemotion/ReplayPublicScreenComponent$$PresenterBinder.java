/*
 * Links a ReplayPublicScreenComponent to a newly created ReplayPublicScreenPresenter.
 * bindPresenter stores the view and returns a fresh presenter on each call, and unbindPresenter
 * drops both references. onBind and onUnbind do no work here.
 */
package com.yy.mobile.ui.chatemotion;

import com.yy.android.sniper.api.mvp.PresenterBinder;
import com.yy.mobile.ui.basicvideomodel.ReplayPublicScreenPresenter;

public class ReplayPublicScreenComponent$$PresenterBinder<P extends ReplayPublicScreenPresenter, V extends ReplayPublicScreenComponent> implements PresenterBinder<P, V> {


    public ReplayPublicScreenComponent view;
    public ReplayPublicScreenPresenter presenter;


    @Override
	   public ReplayPublicScreenPresenter bindPresenter(ReplayPublicScreenComponent view) {
	       this.view = view;
	       presenter = new ReplayPublicScreenPresenter();
	       onBind();
	       return presenter;
	   }

	
	@Override
	public void unbindPresenter() {
		onUnbind();
		view = null;
		presenter = null;
	}
	
	private void onBind() {
    }

   private void onUnbind() {
   }
}
