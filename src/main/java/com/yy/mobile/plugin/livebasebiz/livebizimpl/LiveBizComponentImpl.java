/*
 * Creates the lite-chat and stream-line popups and the real or fake private-chat dialog. Each show
 * method returns early when its host is gone or the shared flag is already set. Otherwise it sets
 * the flag, then creates, initialises and shows a fresh dialog, so only one dialog is opened
 * through these methods while the flag stays true. This class never clears the flag.
 */
package com.yy.mobile.plugin.livebasebiz.livebizimpl;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.duowan.mobile.livebasebiz.api.LiveBizComponentApi;
import com.yy.mobile.plugin.livebasebiz.chatinput.litechat.LiteChatPopupComponent;
import com.yy.mobile.plugin.livebasebiz.privatechat.ui.AbstractPrivateChatComponent;
import com.yy.mobile.plugin.livebasebiz.privatechat.ui.FakePrivateChatComponent;
import com.yy.mobile.plugin.livebasebiz.privatechat.ui.PrivateChatComponent;
import com.yy.mobile.plugin.livebasebiz.slidefunction.streamline.StreamLineAbManager;
import com.yy.mobile.sdkwrapper.flowmanagement.base.util.ActivityCheckUtils;
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent;
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.channel.ChannelOneChat0neMessage;

/**
 * Builds the popup and private-chat components for the live room. All show methods share one
 * static flag, AbstractPrivateChatComponent.isShowing.
 */
public class LiveBizComponentImpl implements LiveBizComponentApi {

    @Override
    public PopupComponent createLiteChatPopupComponent(CharSequence content) {
        return LiteChatPopupComponent.newInstance(content);
    }

    @Override
    public PopupComponent createStreamLineCodeRatePopupComonent() {
        return StreamLineAbManager.createPopupComponent();
    }

    /**
     * Builds a PrivateChatComponent with initData already applied, but, unlike the show methods,
     * neither checks nor sets isShowing.
     */
    @Override
    public BasePopupComponent getPrivateChatComponent(ChannelOneChat0neMessage message, long myUid) {
        AbstractPrivateChatComponent privateChatComponent = PrivateChatComponent.newInstance();
        privateChatComponent.initData(message, myUid);
        return privateChatComponent;
    }

    @Override
    public void showFakePrivateChatComponent(FragmentManager fm, ChannelOneChat0neMessage message,
                                             long myUid) {
        // A destroyed manager cannot take a new fragment, and a set flag means a private-chat
        // dialog is already up, so both cases return without showing anything.
        if (fm.isDestroyed() || AbstractPrivateChatComponent.isShowing) {
            return;
        }
        // The flag is set before the dialog is created and shown, so a second call arriving
        // meanwhile is turned away by the check above.
        AbstractPrivateChatComponent.isShowing = true;
        FakePrivateChatComponent fakePrivateChatComponent = FakePrivateChatComponent.newInstance();
        fakePrivateChatComponent.initData(message, myUid);
        if (!fakePrivateChatComponent.isAdded()) {
            // Uses the same tag as the real dialog, so the fake and real dialogs share one
            // fragment tag.
            fakePrivateChatComponent.show(fm, "PrivateChatComponent");
        }
    }

    @Override
    public void showPrivateChatComponent(FragmentManager fm, ChannelOneChat0neMessage message,
                                         long myUid) {
        // Same checks as the fake variant, but a skipped call is logged with the current flag
        // value instead of returning silently.
        if (!fm.isDestroyed() && !AbstractPrivateChatComponent.isShowing) {
            AbstractPrivateChatComponent.isShowing = true;
            PrivateChatComponent privateChatComponent = PrivateChatComponent.newInstance();
            privateChatComponent.initData(message, myUid);
            if (!privateChatComponent.isAdded()) {
                privateChatComponent.show(fm, "PrivateChatComponent");
            } else {
                MLog.info("LiveBizComponentImpl", "showPrivateChatComponent component isAdded");
            }
        } else {
            MLog.info("LiveBizComponentImpl", "tag= " + AbstractPrivateChatComponent.isShowing);
        }
    }

    @Override
    public void showPrivateChatComponent(FragmentActivity activity, ChannelOneChat0neMessage message,
                                         long myUid) {
        // Tests the activity with ActivityCheckUtils instead of the manager's destroyed state,
        // then shows on the activity's support fragment manager.
        if (!ActivityCheckUtils.isActivityValid(activity) || AbstractPrivateChatComponent.isShowing) {
            return;
        }
        AbstractPrivateChatComponent.isShowing = true;
        PrivateChatComponent privateChatComponent = PrivateChatComponent.newInstance();
        privateChatComponent.initData(message, myUid);
        if (!privateChatComponent.isAdded()) {
            privateChatComponent.show(activity.getSupportFragmentManager(), "PrivateChatComponent");
        }
    }
}
