/*
 * Keeps the latest multi-device kick result (a SessMultiKick) in one shared instance. init binds
 * the generated event binder; after that, each join-progress event clears the stored value and
 * each multi-kick event replaces it. Callers read the value through getSessMultiKick, which
 * returns null until a kick event arrives after the most recent join.
 */
package com.yy.mobile.channelkick;

import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onCurrentMultiKick_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelProgress_EventArgs;
import com.yy.mobile.util.DontProguardClass;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.basechannel.SessMultiKick;

/**
 * 多端踢人管理器
 * 用于监听 加入频道的进度和多端踢人结果
 */
@DontProguardClass
public class MultiKickOffManager extends EmptyEventCompat {

    public static final String TAG = "MultiKickOffManager";

    private MultiKickOffManager() {}
    /**
     * The holder class builds INSTANCE on first use of getInstance, and class initialisation makes
     * that creation happen once.
     */
    private static class Holder {
        public static final MultiKickOffManager INSTANCE = new MultiKickOffManager();

        public Holder() {}
    }
    public static MultiKickOffManager getInstance() {
        return Holder.INSTANCE;
    }

    public EventBinder mEventBinder;


    /**
     * Must be called before any event reaches this manager; without it no binder exists and
     * mSessMultiKick is never set by events.
     */
    public void init() {
        onEventBind();
    }

    public SessMultiKick getSessMultiKick() {
        MLog.infoTagged(TAG, "getSessMultiKick called: %s", mSessMultiKick);
        return mSessMultiKick;
    }

    /**
     * The event arguments are not read; any join progress wipes the previous kick result so it is
     * not reused for the new channel.
     */
    public void onJoinChannelProcess(IChannelLinkClient_onJoinChannelProgress_EventArgs eventArgs) {
        MLog.info(TAG, "onJoinChannelProcess");
        //加入频道时把旧的踢人信息清掉
        updateSessMultiKick(null);
    }

    public void onCurrentMultiKick(IChannelLinkClient_onCurrentMultiKick_EventArgs eventArgs) {
        MLog.info(TAG, "onCurrentMultiKick() called with: eventArgs = [" + eventArgs + "]");
        updateSessMultiKick(eventArgs.getMultiKick());
    }

    /**
     * Written by the event handlers and updateSessMultiKick and read by getSessMultiKick, with no
     * locking or volatile.
     */
    public SessMultiKick mSessMultiKick;

    public void updateSessMultiKick(SessMultiKick sessionMultiKick) {
        MLog.info(TAG, "updateSessMultiKick() called with: sessMultiKick = [" + sessionMultiKick + "]");
        mSessMultiKick = sessionMultiKick;
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created lazily and reused, so a later onEventBind after an unbind binds
        // the same binder object again.
        if (mEventBinder == null) {
            mEventBinder = new MultiKickOffManager$$EventBinder();
        }
        mEventBinder.bindEvent(this);
    }

    /**
     * Unbinding is skipped when onEventBind never ran, since mEventBinder is then still null.
     */
    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (mEventBinder != null) {
            mEventBinder.unBindEvent();
        }
    }
}
