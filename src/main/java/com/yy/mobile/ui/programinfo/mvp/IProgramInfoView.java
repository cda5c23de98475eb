package com.yy.mobile.ui.programinfo.mvp;

import android.view.View;

/**
 * The programme info header as its presenter drives it; T is the component that hosts it.
 */
public interface IProgramInfoView<T> {
    View getRootView();

    T getIViewHost();

    long getCurrentUid();

    void onSetNickName(String name);

    void onUpdateOnlineCount(String onlineAudienceNumStr);

    void onLoadFace(String iconUrl, int iconIndex);

    void onLoadAuthV(int imgRes);

    void onProfileAnchor(long uid);

    void onUpdateFollowState();
}
