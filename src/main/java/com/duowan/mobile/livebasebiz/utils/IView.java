package com.duowan.mobile.livebasebiz.utils;

import android.view.View;

/**
 * A view part of the live room that owns a root view and shows or hides it.
 */
public interface IView {

    View getView();

    void show();

    void hide();
}
