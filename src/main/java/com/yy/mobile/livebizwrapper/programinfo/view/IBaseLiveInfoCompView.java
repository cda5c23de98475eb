/*
 * Declares the calls a presenter makes on a live program info view: showing it, filling title,
 * subtitle, description, start status and cover, swapping a content view, toggling record, follow,
 * ad and live badge, loading and message display, and reading back the start state and biz holder.
 */
package com.yy.mobile.livebizwrapper.programinfo.view;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.yy.mobile.livebizwrapper.programinfo.IProgramInfoBizHolder;
import com.yy.mobile.mvp.MvpView;

public interface IBaseLiveInfoCompView extends MvpView {
    void setVisible(boolean visible);
    void setTitleAndStyle(String style, int gameId, int subId);
    void setTitle(String title);
    void setSubtitle(String subTitle);
    void setDescription(String desc);
    void setStatus(boolean isStart, String time);
    void setCoverDrawable(Drawable drawable);
    void setContentView(View view);
    void removeContentView(View view);
    boolean isLiveStarted();
    void setLiveBadge(boolean show);
    void setRecordEnabled(boolean enable);
    void setFollowEnabled(boolean enable);
    void setAdEnabled(boolean enable);
    void showLoading();
    void hideLoading();
    void clearContent();
    void showMessage(String message);
    IProgramInfoBizHolder getBizHolder();
}
