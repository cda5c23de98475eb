/*
 * Declares the gift UI contract for a live room: panel show, dismiss, lock, size and position, the
 * container and anchor rectangle used by gift animations, animation and combo state, and the
 * landscape and barrage toggles. It extends IBaseCore, and the anchor rect and the container each
 * have a setter paired with a getter.
 */
package com.garvato.core.gift.core;

import android.graphics.Rect;
import android.widget.RelativeLayout;

import com.yy.mobile.annotation.ImplementationInfo;
import com.garvato.core.IBaseCore;

/**
 * The annotation names the implementing class and the plugin it belongs to.
 */
@ImplementationInfo(implClassName = "GiftUIImpl",
        pluginName = "entlive")
public interface IGiftUICore extends IBaseCore {

    void setBarrageVisible(boolean visible);

    boolean isGiftPanelLocked();

    boolean isGiftPanelShowing();

    void setLandscapeMode(boolean isLandscape);

    void setGiftAnchorRect(Rect rect);

    Rect getGiftAnchorRect();

    RelativeLayout getGiftContainer();

    void setGiftContainer(RelativeLayout container);

    void clearGiftAnimation();

    boolean isGiftAnimating();

    boolean isGiftComboShowing();

    int getGiftPanelHeight();

    void setGiftPanelTop(int top);

    void setGiftPanelHeight(int height);

    void setGiftPanelEnabled(boolean e);

    void setGiftPanelClickable(boolean c);

    void dismissGiftPanel();

    void resetGiftLayout();

    void setGiftPanelMargin(int margin);

    void showGiftPanel();

}
