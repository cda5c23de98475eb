/*
 * Supplies the component's GeneralDecorationPresenter. bindPresenter records the view, makes a new
 * presenter and returns it, and unbindPresenter clears both references. The init and release hooks
 * are empty, so binding does nothing more.
 */
package com.yy.mobile.ui.mic;

import com.yy.android.sniper.api.mvp.PresenterBinder;
import com.yy.mobile.ui.newgeneral.decoration.GeneralDecorationPresenter;

public class NewMicFreedomSpeakerComponent$$PresenterBinder<P extends GeneralDecorationPresenter, V extends NewMicFreedomSpeakerComponent> implements PresenterBinder<P, V> {
  public P presenter;

  public V view;

  private void initPresenter() {
  }

  private void releasePresenter() {
  }

  @Override
  public P bindPresenter(V targetView) {
    view = targetView;
    presenter = (P) new GeneralDecorationPresenter();
    initPresenter();
    return presenter;
  }

  @Override
  public void unbindPresenter() {
    releasePresenter();
    view = null;
    presenter = null;
  }
}
