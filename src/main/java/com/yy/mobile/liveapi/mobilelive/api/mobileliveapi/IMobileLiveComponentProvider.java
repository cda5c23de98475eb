/*
 * Provides each mobile live component, popup and shopping entry, keyed by its role. Callers get
 * parts through factory methods, not by creating them directly. The two popup factories that take
 * a root place the popup under a given component root; the shopping entry is tied to a Context.
 * What each part shows, and whether each call makes a new object, is up to the implementation.
 */
package com.yy.mobile.liveapi.mobilelive.api.mobileliveapi;

import android.content.Context;

import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.basicchanneltemplate.component.IComponentRoot;
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent;
import com.yy.mobile.ui.shopping.IShoppingEntry;
import com.garvato.core.IBaseCore;

/**
 * 移动直播所有组件实例的提供者。
 */
public interface IMobileLiveComponentProvider extends IBaseCore {

    /**
     * Screen area components come first; popup factories follow.
     */
    Component createVideoComponent();

    Component createMicComponent();

    Component createInfoComponent();

    Component createBannerComponent();

    Component createRankComponent();

    Component createTopComponent();

    Component createChatComponent();

    Component createSidebarComponent();

    Component createBottomComponent();

    Component createGuideComponent();

    BasePopupComponent createRedPacketPopup();

    BasePopupComponent createLotteryPopup();

    BasePopupComponent createGiftPopup();

    PopupComponent createSettingPopup();

    PopupComponent createTopPopup();

    IShoppingEntry createShoppingEntry(Context context);

    /**
     * Takes the root that the popup attaches to.
     */
    BasePopupComponent createPopupComponent(IComponentRoot componentRoot);

    /**
     * Second popup factory that also takes a root.
     */
    BasePopupComponent createSecondPopupComponent(IComponentRoot componentRoot);
}
