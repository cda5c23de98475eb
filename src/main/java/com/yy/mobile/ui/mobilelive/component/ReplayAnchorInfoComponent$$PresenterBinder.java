/*
 * Creates and releases the presenter for a ReplayAnchorInfoComponent: bindPresenter stores the
 * component as owner, builds a new presenter and returns it, and unbindPresenter clears both
 * references. Both listener hooks are empty, so binding registers nothing.
 */
package com.yy.mobile.ui.mobilelive.component;

import com.yy.android.sniper.api.mvp.PresenterBinder;

public class ReplayAnchorInfoComponent$$PresenterBinder<P extends ReplayAnchorInfoCompPresenter, V extends ReplayAnchorInfoComponent> implements PresenterBinder<P, V> {
  public ReplayAnchorInfoComponent owner;

  public ReplayAnchorInfoCompPresenter presenter;

  @Override
  public ReplayAnchorInfoCompPresenter bindPresenter(ReplayAnchorInfoComponent param) {
    owner = param;
    presenter = new ReplayAnchorInfoCompPresenter();
    bindListeners();
    return presenter;
  }

  @Override
  public void unbindPresenter() {
    unbindListeners();
    owner = null;
    presenter = null;
  }

  private void bindListeners() {
  }

  private void unbindListeners() {
  }
}
