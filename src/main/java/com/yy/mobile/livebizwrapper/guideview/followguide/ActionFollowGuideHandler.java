/*
 * Follow guide of type 1 that tries to show after the user has sent enough gifts or chat messages
 * in the current channel. Each event counts toward a threshold taken from the attention guide bar
 * config and then calls tryShowFollowGuide, which applies the base class checks. Both counters
 * reset on leaving the channel, and this class's binder is bound and unbound together with the
 * base one.
 */
package com.yy.mobile.livebizwrapper.guideview.followguide;

import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.livebasebiz.IFollowGuideDiversity;
import com.yy.mobile.livebizwrapper.events.LiteChatSendMessageEvent;
import com.yy.mobile.livebizwrapper.guideview.event.SendGiftBtnClickEventArgs;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;

public class ActionFollowGuideHandler extends AbsFollowGuideHandler {
    public EventBinder actionEventBinder;
    public static final String TAG = "ActionFollowGuideHandler";

    /**
     * Counts only events that passed the early checks in the handlers below.
     */
    public int sendGiftCount;
    public int sendChatCount;

    public ActionFollowGuideHandler() {
        sendGiftCount = 0;
        sendChatCount = 0;
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public void onChannelLeft() {
        sendGiftCount = 0;
        sendChatCount = 0;
    }

    @Override
    public void onEventBind() {
        // The base binder is bound first, then this class's binder, so the handler receives both
        // the channel events and the action events.
        super.onEventBind();
        if (null == actionEventBinder) {
            actionEventBinder = new ActionFollowGuideHandler$$EventBinder();
        }
        actionEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (actionEventBinder != null) {
            actionEventBinder.unBindEvent();
        }
    }

    public void onSendGiftButtonClick(SendGiftBtnClickEventArgs event) {
        MLog.info(TAG, "onSendGiftButtonClick:");
        boolean shouldShowFollowGuide = LoginFollowGuideManager.getInstance().shouldShowExpandGuide();
        if (!shouldShowFollowGuide) {
            return;
        }

        // Without an enabled config the threshold stays 0, so every counted click tries to show
        // the guide.
        int curNeedGiftTimes = 0;

        IAttentionGuideCore gudeCore = CoreFactory.getCore(IAttentionGuideCore.class);
        AttentionGuideBarConfig config = gudeCore.getBarConfig();
        if (config != null && config.getStatus() > 0) {
            curNeedGiftTimes = config.getGiftTimes();
        }
        sendGiftCount++;
        // For example, with gift times 3, the first and second clicks return here, while the third
        // and every later click call tryShowFollowGuide, whose own checks may still stop it.
        if (sendGiftCount < curNeedGiftTimes) {
            MLog.info(TAG, "sendGiftCount:" + sendGiftCount + " vs " + curNeedGiftTimes);
            return;
        }

        tryShowFollowGuide();
    }

    public void onLiteChatSendMessage(LiteChatSendMessageEvent event) {
        MLog.log(TAG, "onLiteChatSendMessage: event = %s", event);
        boolean shouldShowFollowGuide = LoginFollowGuideManager.getInstance().shouldShowExpandGuide();
        if (!shouldShowFollowGuide) {
            return;
        }
        int curNeedSpeechTimes = 0;
        IFollowGuideDiversity followGuideDiversity = CoreFactory.getCore(IFollowGuideDiversity.class);
        // A missing diversity core does not block. Only a present core that returns false does,
        // and that happens before the message is counted.
        if (followGuideDiversity != null && !followGuideDiversity.shouldShowGuide()) {
            MLog.warn(TAG, "not login, can not show follow guide");
            return;
        }

        IAttentionGuideCore gudeCore = CoreFactory.getCore(IAttentionGuideCore.class);
        AttentionGuideBarConfig config = gudeCore.getBarConfig();
        if (config != null && config.getStatus() > 0) {
            curNeedSpeechTimes = config.getSpeechTimes();
        }

        // Same threshold rule as for gifts, using the speech times from the config.
        sendChatCount++;
        if (sendChatCount < curNeedSpeechTimes) {
            MLog.info(TAG, "sendChatCount:" + sendChatCount + " vs " + curNeedSpeechTimes);
            return;
        }

        tryShowFollowGuide();
    }
}
