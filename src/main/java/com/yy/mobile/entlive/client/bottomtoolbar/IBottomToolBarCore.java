/*
 * Contract for whatever owns the bottom toolbar: it stores the toolbar's view, height, bounds and
 * visibility, and reads back the view and the visible flag.
 */
package com.yy.mobile.entlive.client.bottomtoolbar;

import android.graphics.Rect;
import android.view.View;

public interface IBottomToolBarCore {

    void setToolBarHeight(int height);

    void setToolBarBounds(Rect rect);

    void setToolBarView(View view);

    void setToolBarVisible(boolean visible);

    boolean isToolBarVisible();

    View getToolBarView();
}
