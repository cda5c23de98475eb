/*
 * View contract that the bottom toolbar presenter drives. It exposes the host activity, toasts,
 * panel and bar refresh, visibility switches for the gift, share, speak and full screen buttons
 * and the input bar, and hooks for speak guide and placeholder update events. LianMai state is
 * passed as an int using the two constants below.
 */
package com.yy.mobile.ui.bottomviewbusiness;

import android.app.Activity;

import com.yy.mobile.mvp.MvpView;
import com.yy.mobile.ui.speakguide.SpeakGuideEvent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Bottom toolbar view.
 */
public interface IBottomToolbar extends MvpView {

    /**
     * 初始未连麦状态, 和连麦已断开状态
     */
    int LIANMAI_STATE_NONE = 0;

    /**
     * 连麦活跃状态, 包括连麦中, 等待连麦.
     */
    int LIANMAI_STATE_ACTIVE = 1;

    /**
     * Source retention means this marker annotation exists only for tools and is gone at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface LianMaiButtonState {

    }


    Activity getActivity();

    void setBottomContainerState(int bottomContainerState);

    void showToast(String str);

    void hideLianMaiPanel();

    void refreshBottomBar();

    void setGiftButtonVisible(boolean visible);
    void setShareButtonVisible(boolean visible);
    void setSpeakButtonVisible(boolean visible);
    void setFullScreenButtonVisible(boolean visible);

    void setInputBarVisible(boolean visible, boolean animation);

    void onSpeakGuide(SpeakGuideEvent event);

    void onBottomBarPlaceHolderUpdate(BottomBarPlaceHolderUpdateEvent event);

    void setLianMaiControlsVisible(boolean visible, boolean active);

}
