/*
 * Implements IGiftUICore in two ways. Some calls only post an event object on the default RxBus
 * for listeners elsewhere to handle. Others store a value in a field that a paired getter returns:
 * setGiftPanelMargin feeds getGiftPanelHeight through gravity, setBarrageVisible feeds
 * isGiftComboShowing through storeVisible, and setLandscapeMode feeds isGiftAnimating through
 * extraVisible. In the same way, setGiftPanelClickable feeds isGiftPanelShowing through
 * componentVisible, and setGiftPanelEnabled feeds isGiftPanelLocked through giftIconVisible. The
 * container and anchor rect are likewise stored and handed back.
 */
package com.yy.mobile.ui.gift.core;

import android.graphics.Rect;
import android.widget.RelativeLayout;

import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onHideFirstChargeRedhot_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onHideGiftComponent_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onHideGiftIcon_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onShowFirstChargeRedhot_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onShowGiftIcon_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_showGiftBag_EventArgs;
import com.yy.mobile.ui.uidux.UnionUiStoreWrapper;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.gift.core.IGiftUICore;

import java.lang.ref.WeakReference;

public class GiftUIImpl extends AbstractBaseCore implements IGiftUICore {
    public static final String TAG = "GiftUIImpl";

    /**
     * Held weakly so this core does not keep the layout alive; getGiftContainer returns null if no
     * container was ever set or the layout has been collected.
     */
    public WeakReference<RelativeLayout> layoutRef;
    /**
     * Returned by getGiftPanelHeight; it is 17 until setGiftPanelMargin stores another value.
     */
    public int gravity = 17;
    public boolean giftIconVisible = false;
    public boolean storeVisible = false;
    public boolean componentVisible = false;
    public boolean extraVisible = false;
    /**
     * Null until setGiftAnchorRect is called, and getGiftAnchorRect returns it as is.
     */
    public Rect giftRect;
    public boolean defaultEnabled = true;

    @Override
    public void setBarrageVisible(boolean visible) {
        // Posts the follow action to the union UI store first, then records the flag that
        // isGiftComboShowing reports.
        UnionUiStoreWrapper.INSTANCE.postUnionFollowAction(visible);
        storeVisible = visible;
    }

    @Override
    public void clearGiftAnimation() {
        RxBus.getDefault().post(new IGiftUIListener_onHideGiftIcon_EventArgs());
    }

    @Override
    public void setLandscapeMode(boolean isLandscape) {
        extraVisible = isLandscape;
    }

    @Override
    public int getGiftPanelHeight() {
        return gravity;
    }

    @Override
    public Rect getGiftAnchorRect() {
        return giftRect;
    }

    @Override
    public RelativeLayout getGiftContainer() {
        return layoutRef != null ? layoutRef.get() : null;
    }

    @Override
    public void showGiftPanel() {
        //显示礼物界面
        RxBus.getDefault().post(new IGiftUIListener_showGiftBag_EventArgs());
    }

    @Override
    public boolean isGiftPanelShowing() {
        return componentVisible;
    }

    @Override
    public void setGiftAnchorRect(Rect rect) {
        // Stores a copy, so later changes to the caller's Rect do not move the stored anchor.
        giftRect = new Rect(rect);
    }

    @Override
    public void setGiftContainer(RelativeLayout container) {
        // Each call replaces the reference; the previous container is no longer reachable from
        // here.
        layoutRef = new WeakReference<RelativeLayout>(container);
    }

    @Override
    public void setGiftPanelHeight(int positon) {
        // The given value travels as the payload of the first-charge hide event; nothing is stored
        // here.
        RxBus.getDefault().post(new IGiftUIListener_onHideFirstChargeRedhot_EventArgs(positon));
    }

    @Override
    public void resetGiftLayout() {
        RxBus.getDefault().post(new IGiftUIListener_onShowGiftIcon_EventArgs());
    }

    @Override
    public void setGiftPanelTop(int dimen) {
        // The given value travels as the payload of the first-charge show event; nothing is stored
        // here.
        RxBus.getDefault().post(new IGiftUIListener_onShowFirstChargeRedhot_EventArgs(dimen));
    }

    @Override
    public boolean isGiftAnimating() {
        return extraVisible;
    }

    @Override
    public boolean isGiftComboShowing() {
        return storeVisible;
    }

    @Override
    public void setGiftPanelEnabled(boolean enabled) {
        //设置是否显示礼物
        giftIconVisible = enabled;
        // Logs every call, including ones that repeat the current value.
        MLog.info(TAG, "setGiftIconVisible visible=" + enabled);
    }

    @Override
    public void setGiftPanelMargin(int margin) {
        gravity = margin;
    }

    @Override
    public void setGiftPanelClickable(boolean clickable) {
        componentVisible = clickable;
    }

    @Override
    public void dismissGiftPanel() {
        RxBus.getDefault().post(new IGiftUIListener_onHideGiftComponent_EventArgs());
    }


    @Override
    public boolean isGiftPanelLocked() {
        return giftIconVisible;
    }
}
