/*
 * Supplies the UI components for the slots of a mobile live screen, one factory method per slot.
 * Most methods build a new instance on every call. The two popup factories that take a component
 * root first try to reuse the fragment held by that root's mic or online behavior. They reuse it
 * only when it is a BasePopupComponent that is not yet added, and otherwise fall back to a new
 * instance.
 */
package com.yy.mobile.yyapi;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.yy.live.module.miclist.LiveMicOrderComponent;
import com.yy.live.module.miclist.LiveOnlineComponent;
import com.yy.mobile.liveapi.mobilelive.api.mobileliveapi.IMobileLiveComponentProvider;
import com.yy.mobile.ui.arenapk.ArenaPkEffectComponent;
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.basicchanneltemplate.component.IComponentRoot;
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent;
import com.yy.mobile.ui.bottomviewbusiness.shopping.ShoppingEntry;
import com.yy.mobile.ui.channeltemplate.template.mobilelive.component.AnchorLiveDanMuComponent;
import com.yy.mobile.ui.channeltemplate.template.mobilelive.component.MobileLiveBasicInfoComponent;
import com.yy.mobile.ui.channeltemplate.template.mobilelive.component.MobileLiveNewGiftStream;
import com.yy.mobile.ui.channeltemplate.template.mobilelive.component.MobileLiveNobleJoinAnimation;
import com.yy.mobile.ui.channeltemplate.template.mobilelive.component.gift.MobileLiveAnchorAccentGiftComponnent;
import com.yy.mobile.ui.lianmai.mobilelive.component.MultiMicOrderComponent;
import com.yy.mobile.ui.pk.ChannelPkComponent;
import com.yy.mobile.ui.pk.ParkourTrackComponent;
import com.yy.mobile.ui.plugincenter.PluginCenterMutexContainer;
import com.yy.mobile.ui.programinfo.SecondVideoInfoComponent;
import com.yy.mobile.ui.shopping.IShoppingEntry;
import com.yy.mobile.util.log.MLog;
import com.yy.textsticker.TextStickerComponent;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.mic.uicore.IMicBehavior;
import com.garvato.core.mic.uicore.IOnlineBehavior;

public class MobileLiveComponentProviderImpl extends AbstractBaseCore implements IMobileLiveComponentProvider {

    @Override
    public Component createTopComponent() {
        // Each call returns a new container, so callers never share one instance.
        return new PluginCenterMutexContainer();
    }

    @Override
    public Component createBottomComponent() {
        return new MobileLiveNewGiftStream();
    }

    @Override
    public BasePopupComponent createGiftPopup() {
        // Built through the component's static newInstance factory, not its constructor.
        return MultiMicOrderComponent.newInstance();
    }

    @Override
    public Component createChatComponent() {
        return SecondVideoInfoComponent.newInstance();
    }

    @Override
    public Component createMicComponent() {
        return new ChannelPkComponent();
    }

    @Override
    public Component createRankComponent() {
        return new MobileLiveNobleJoinAnimation();
    }

    @Override
    public Component createVideoComponent() {
        return new MobileLiveBasicInfoComponent();
    }

    @Override
    public BasePopupComponent createPopupComponent(IComponentRoot componentRoot) {
        BasePopupComponent component;
        // The behavior is looked up twice, once for this check and once to fetch its component.
        if (componentRoot != null
                && componentRoot.getComponentBehavior(IMicBehavior.class) != null) {

            Fragment holder = componentRoot
                    .getComponentBehavior(IMicBehavior.class)
                    .getComponent();

            // Reuse the behavior's component only if it is a detached popup
            if (holder == null || holder.isAdded() || !(holder instanceof BasePopupComponent)) {
                // A null holder, an already added fragment, or a non-popup fragment all lead to a
                // new LiveMicOrderComponent, so an added fragment is never handed out a second
                // time.
                component = LiveMicOrderComponent.newInstance();
            } else {
                // The cast cannot fail because the instanceof test above passed. For example, a
                // BasePopupComponent with isAdded false is returned as is.
                component = (BasePopupComponent) holder;
            }
        } else {
            // With no root or no mic behavior, a new instance is always created.
            component = LiveMicOrderComponent.newInstance();
        }

        return component;
    }

    @Override
    public BasePopupComponent createSecondPopupComponent(IComponentRoot componentRoot) {

        BasePopupComponent component;

        // Same reuse rule as createPopupComponent, except that it uses the online behavior and
        // falls back to LiveOnlineComponent.
        if (componentRoot != null
                && componentRoot.getComponentBehavior(IOnlineBehavior.class) != null) {

            Fragment holder = componentRoot
                    .getComponentBehavior(IOnlineBehavior.class)
                    .getComponent();

            // Reuse the behavior's component only if it is a detached popup
            if (holder == null || holder.isAdded() || !(holder instanceof BasePopupComponent)) {
                component = LiveOnlineComponent.newInstance();
            } else {
                component = (BasePopupComponent) holder ;
            }
        } else {
            // With no root or no online behavior, a new LiveOnlineComponent is always created.
            component = LiveOnlineComponent.newInstance();
        }
        return component;
    }

    @Override
    public Component createBannerComponent() {
        return new ParkourTrackComponent();
    }

    @Override
    public PopupComponent createSettingPopup() {
        // createTopPopup returns the same component type, but each call creates its own instance.
        return new MobileLiveAnchorAccentGiftComponnent();
    }

    @Override
    public IShoppingEntry createShoppingEntry(Context context) {
        // Logs every creation under the tag "ShoppingEntry" before the entry is built.
        MLog.info("ShoppingEntry", "newShoppingEntryView");
        return new ShoppingEntry(context);
    }

    @Override
    public Component createInfoComponent() {
        return new ArenaPkEffectComponent();
    }

    @Override
    public BasePopupComponent createLotteryPopup() {
        // Always a new instance, without the behavior reuse check that createPopupComponent makes.
        return LiveMicOrderComponent.newInstance();
    }

    @Override
    public BasePopupComponent createRedPacketPopup() {
        // Always a new instance, without the behavior reuse check that createSecondPopupComponent
        // makes.
        return LiveOnlineComponent.newInstance();
    }

    @Override
    public Component createGuideComponent() {
        return new TextStickerComponent();
    }

    @Override
    public PopupComponent createTopPopup() {
        return new MobileLiveAnchorAccentGiftComponnent();
    }

    @Override
    public Component createSidebarComponent() {
        // Built through the static newInstance factory, so a new component comes back on each
        // call.
        return AnchorLiveDanMuComponent.newInstance();
    }
}
