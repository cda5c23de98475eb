/*
 * Footer contract: loading and no-more states, hiding, heights, and the view itself.
 */
package com.yy.mobile.baseapi.verticalswitch.loadmore;

import android.view.View;

public interface ILoadMoreAdapter {
    void showNoMore();
    int getMaxHeight();
    int getMinHeight();
    View getView();
    void hide();
    void showLoading();
    boolean isLoading();
}
