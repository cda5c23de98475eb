/*
 * Singleton that handles channel power events from the live-room bus and answers role queries for
 * the logged-in user in the current channel. At construction it subscribes on the main thread to
 * text-ban events and to speak-whitelist changes. A text-ban event aimed at the current channel
 * becomes a disable-all-text event on the default RxBus. Each role check takes the channel's top
 * and sub ids from ChannelProcessor and asks the power info held by the channel API. Role changes
 * are sent through the live protocol only while a user is logged in.
 */
package com.duowan.mobile.basemedia.channel;

import com.duowan.mobile.basemedia.api.LiveRoomRxBus;
import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.channel.ChannelLoginPowerApi;
import com.duowan.mobile.basemedia.utils.RolesChangeFeedbackUtils;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onDisableAllText_EventArgs;
import com.yy.mobile.sdkwrapper.valrelin.LiveProtocol;
import com.yy.mobile.sdkwrapper.valrelin.event.ChangeUsersInSpeakWhiteListEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.ForbitTextEventArgs;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.channel.ChannelLoginUserPowerInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * 频道登录用户权限相关处理类
 */

public enum ChannelLoginPowerProcessor implements EventCompat, ChannelLoginPowerApi {

    INSTANCE;

    public static final String TAG = "ChannelLoginPowerProcessor";

    /**
     * The constructor runs on first use of INSTANCE, so the subscriptions exist only after some
     * code has touched the enum.
     */
    private ChannelLoginPowerProcessor() {
        MLog.info(TAG, "init");
        onEventBind();
        initRxEvent();
    }

    /**
     * Errors from either stream go to an error consumer labelled with that event's class name.
     */
    private void initRxEvent() {
        LiveRoomRxBus.getBus().register(ForbitTextEventArgs.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ForbitTextEventArgs>() {
                    @Override
                    public void accept(ForbitTextEventArgs args) throws Exception {
                        parseForbitTextEvent(args);
                    }
                }, RxUtils.errorConsumer("ForbitTextEventArgs"));

        LiveRoomRxBus.getBus().register(ChangeUsersInSpeakWhiteListEventArgs.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ChangeUsersInSpeakWhiteListEventArgs>() {
                    @Override
                    public void accept(ChangeUsersInSpeakWhiteListEventArgs args) throws Exception {
                        parseChangeUsersInSpeakWhiteListEvent(args);
                    }
                }, RxUtils.errorConsumer("ChangeUsersInSpeakWhiteListEventArgs"));
    }

    private void parseForbitTextEvent(ForbitTextEventArgs forbitTextEventArgs) {
        if (forbitTextEventArgs == null) {
            MLog.info(TAG, "ForbitTextEventArgs == null, so return");
            return;
        }

        // Power info is fetched before the channel match is checked, and only its ids are used in
        // the posted event; the event's disable flag comes from the current channel info.
        ChannelLoginUserPowerInfo mCurrentChannelLoginUserPowerInfo = getCurrentChannelLoginUserPowerInfo();
        ChannelInfo currentChannelInfo = ChannelProcessor.INSTANCE.getCurrentChannelInfo();
        // The event's uid getter is compared with the top channel id and its sub id with the sub
        // channel id; unless both match, nothing is posted or logged.
        if (forbitTextEventArgs.getUid() == currentChannelInfo.topSid && forbitTextEventArgs.getSubSid() == currentChannelInfo.subSid) {
            // Types 1 and 2 post the same event built from the same values; any other type posts
            // nothing but is still logged below.
            if (forbitTextEventArgs.getForbidType() == 1) {
                RxBus.getDefault().post(new IChannelLinkClient_onDisableAllText_EventArgs(mCurrentChannelLoginUserPowerInfo.topSid, mCurrentChannelLoginUserPowerInfo.subSid, mCurrentChannelLoginUserPowerInfo.userId, currentChannelInfo.disableAllText));
            } else if (forbitTextEventArgs.getForbidType() == 2) {
                RxBus.getDefault().post(new IChannelLinkClient_onDisableAllText_EventArgs(mCurrentChannelLoginUserPowerInfo.topSid, mCurrentChannelLoginUserPowerInfo.subSid, mCurrentChannelLoginUserPowerInfo.userId, currentChannelInfo.disableAllText));
            }
            MLog.info(TAG, "onSetChannelText mTopSid = " + forbitTextEventArgs.getUid() + " mSubSid = " +
                    forbitTextEventArgs.getSubSid() + " mAdmin =" + forbitTextEventArgs.getAdminUid() +
                    " currentChannelInfo.disableAllText = " + currentChannelInfo.disableAllText);
        }
    }

    private void parseChangeUsersInSpeakWhiteListEvent(ChangeUsersInSpeakWhiteListEventArgs changeUsersInSpeakWhiteListEventArgs) {
    }

    @Override
    public void onEventBind() {

    }

    @Override
    public void onEventUnBind() {

    }

    /**
     * Delegates to the channel API, so every role check below reads the power info held there at
     * call time rather than a copy kept in this class.
     */
    @Override
    public ChannelLoginUserPowerInfo getCurrentChannelLoginUserPowerInfo() {
        return ChannelApi.Factory.get().getCurrentChannelLoginUserPowerInfo();
    }

    /**
     * 是否频道管理
     */
    @Override
    public boolean isChannelAdmin() {
        // Each role check pairs the current channel's top and sub ids with the same power info;
        // the four checks below follow this pattern with a different role method.
        ChannelInfo channelInfo = ChannelProcessor.INSTANCE.getCurrentChannelInfo();
        ChannelLoginUserPowerInfo mCurrentChannelLoginUserPowerInfo = getCurrentChannelLoginUserPowerInfo();
        return mCurrentChannelLoginUserPowerInfo.isChannelAdmin(channelInfo.topSid, channelInfo.subSid);
    }

    /**
     * 是否频道MA
     */
    @Override
    public boolean isChannelMA() {
        ChannelInfo channelInfo = ChannelProcessor.INSTANCE.getCurrentChannelInfo();
        ChannelLoginUserPowerInfo mCurrentChannelLoginUserPowerInfo = getCurrentChannelLoginUserPowerInfo();
        return mCurrentChannelLoginUserPowerInfo.isChannelMA(channelInfo.topSid, channelInfo.subSid);
    }

    /**
     * 是否频道OW
     */
    @Override
    public boolean isChannelOW() {
        ChannelInfo channelInfo = ChannelProcessor.INSTANCE.getCurrentChannelInfo();
        ChannelLoginUserPowerInfo mCurrentChannelLoginUserPowerInfo = getCurrentChannelLoginUserPowerInfo();
        return mCurrentChannelLoginUserPowerInfo.isChannelOW(channelInfo.topSid, channelInfo.subSid);
    }

    /**
     * 是否频道POLICE
     */
    @Override
    public boolean isChannelPOLICE() {
        ChannelInfo channelInfo = ChannelProcessor.INSTANCE.getCurrentChannelInfo();
        ChannelLoginUserPowerInfo mCurrentChannelLoginUserPowerInfo = getCurrentChannelLoginUserPowerInfo();
        return mCurrentChannelLoginUserPowerInfo.isChannelPOLICE(channelInfo.topSid, channelInfo.subSid);
    }

    /**
     * 是否频道VP
     */
    @Override
    public boolean isChannelVP() {
        ChannelInfo channelInfo = ChannelProcessor.INSTANCE.getCurrentChannelInfo();
        ChannelLoginUserPowerInfo mCurrentChannelLoginUserPowerInfo = getCurrentChannelLoginUserPowerInfo();
        return mCurrentChannelLoginUserPowerInfo.isChannelVP(channelInfo.topSid, channelInfo.subSid);
    }

    /**
     * Arguments are reordered for the protocol call: userId first, then tsid and ssid, then role
     * and isAdd as given.
     */
    @Override
    public void setUserChannelRoler(long tsid, long ssid, long userId, int role, int isAdd) {
        if (LoginUtil.isLogined()) {
            LiveProtocol.Factory.getInstance().changeUserRole(userId, tsid, ssid, role, isAdd);
            // The target uid is recorded with the feedback helper only when the request was
            // actually sent.
            RolesChangeFeedbackUtils.getInstance().setAuthUid(userId);
        } else {
            // A logged-out caller gets only a log line; no request is made and the feedback uid is
            // left unchanged.
            MLog.info(TAG, "setUserChannelRoler userId is on login");
        }
    }
}
