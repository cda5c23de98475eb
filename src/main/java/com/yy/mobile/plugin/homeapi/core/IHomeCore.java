/*
 * Interface for home page state: lists of DoubleItemInfo kept per page id, plus loading status,
 * current and maximum position, a swipe toggle, top and bottom padding, and a title spannable.
 * removeDoubleItem returns a boolean result. The interface is marked FlavorDiffApi with
 * crossedFlavor "YY".
 */
package com.yy.mobile.plugin.homeapi.core;

import android.text.SpannableStringBuilder;

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi;
import com.garvato.core.live.livedata.DoubleItemInfo;

import java.util.List;

@FlavorDiffApi(crossedFlavor = "YY")
public interface IHomeCore {
    void addDoubleItem(String pageId, DoubleItemInfo item);

    boolean removeDoubleItem(String pageId, DoubleItemInfo item);

    List<DoubleItemInfo> getDoubleItems(String pageId);

    void clearDoubleItems(String pageId);

    boolean isLoading();
    void setCurrentPosition(int pos);
    int getCurrentPosition();
    void setMaxPosition(int max);
    int getMaxPosition();
    void setSwipeEnabled(boolean enabled);
    void setBottomPadding(int paddingBottom);
    int getBottomPadding();
    void setTopPadding(int paddingTop);
    int getTopPadding();
    void setTitleSpannable(SpannableStringBuilder titleSpannable);
    SpannableStringBuilder getTitleSpannable();
}
