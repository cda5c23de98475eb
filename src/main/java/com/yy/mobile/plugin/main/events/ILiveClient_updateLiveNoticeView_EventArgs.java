/*
 * Event payload for refreshing a notice view: styled notice text fixed at construction, plus a
 * visibility flag and a subscription record that both stay writable.
 */
package com.yy.mobile.plugin.main.events;

import android.text.SpannableStringBuilder;

import com.yy.mobile.ui.basicfunction.livenotice.model.SubscriptionInfo;

public final class ILiveClient_updateLiveNoticeView_EventArgs {
    public final SpannableStringBuilder noticeText;
    /**
     * The constructor never sets this, so it stays null until someone assigns it, and no getter
     * exposes it.
     */
    public SubscriptionInfo subscriptionInfo;
    /**
     * Not final, unlike the text, so it can be changed after the event is built.
     */
    public boolean visible;

    public ILiveClient_updateLiveNoticeView_EventArgs(SpannableStringBuilder noticeText, boolean visible) {
        this.noticeText = noticeText;
        this.visible = visible;
    }

    public SpannableStringBuilder getNoticeText() {
        return noticeText;
    }

    public boolean getVisible() {
        return visible;
    }
}
