/*
 * Singleton that turns channel text traffic from the live-room bus into receiver callbacks and
 * RxBus events. Incoming messages for the current sub-channel or a subscribed one are converted
 * and handed to the message receiver. A message whose sender is the logged-in user is also
 * reported as a successful send. Send-result events are converted and re-posted as feedback-tip
 * events on the default RxBus. Both subscriptions are made once, in the enum constructor, and are
 * observed on the Android main thread.
 */
package com.duowan.mobile.basemedia.channel;

import com.duowan.mobile.basemedia.api.LiveRoomRxBus;
import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.channel.ChannelChatApi;
import com.duowan.mobile.basemedia.api.channel.IChannelMessageReceiver;
import com.duowan.mobile.basemedia.api.channel.basechannel.TextChatSvcResult;
import com.duowan.mobile.basemedia.api.event.IChannelLinkClient_onCurrentChatSendMessageFeedbackTips_EventArgs;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.sdkwrapper.valrelin.event.ReceiveChannelMsgEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.SendMsgResEventArgs;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public enum ChannelChatProcessor implements EventCompat, ChannelChatApi {

    INSTANCE;

    public static final String TAG = "ChannelChatProcessor";

    public IChannelMessageReceiver mChannelMsgReceiver;

    /**
     * The receiver is assigned before the subscriptions are registered, so an event delivered
     * right away still finds it set.
     */
    ChannelChatProcessor() {
        MLog.info(TAG, "init");
        onEventBind();
        mChannelMsgReceiver = new ChannelMessageReceiver();
        initRxBusEvent();
    }

    private void initRxBusEvent() {
        LiveRoomRxBus.getBus().register(ReceiveChannelMsgEventArgs.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ReceiveChannelMsgEventArgs>() {
                    @Override
                    public void accept(ReceiveChannelMsgEventArgs args) throws Exception {
                        if (args == null) {
                            MLog.info(TAG, "ReceiveChannelMsgEventArgs == null, so return");
                            return;
                        }

                        long ssid = args.getSubSid();
                        // A message is delivered only if its sub-channel id matches the current
                        // channel's or appears in the subscribed multi-channel list; messages from
                        // other sub-channels are dropped without logging.
                        if ((ssid == ChannelApi.Factory.get().getCurrentChannelInfo().subSid || ChannelApi.Factory.get().getSubscribedMutiChannelSSidList().contains(ssid)) && mChannelMsgReceiver != null) {
                            mChannelMsgReceiver.onTextReceived(ChannelMessageUtils.toSessOnText(args));
                            // Success feedback is checked only for messages that passed the
                            // filter, and only after the receiver has been given them.
                            notifySuccessEvent(args);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        MLog.errorWithThrowableTag(TAG, "ReceiveChannelMsgEventArgs error ", e);
                    }
                });

        LiveRoomRxBus.getBus().register(SendMsgResEventArgs.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SendMsgResEventArgs>() {
                    @Override
                    public void accept(SendMsgResEventArgs args) {
                        if (args == null) {
                            MLog.info(TAG, "SendMsgResEventArgs == null, so return");
                            return;
                        }

                        // Conversion and posting are wrapped so that an exception is logged here
                        // instead of reaching the error consumer, which in RxJava would end the
                        // subscription.
                        try {
                            TextChatSvcResult textChatRes = ChannelMessageUtils.toTextChatSvcResult(args);
                            MLog.info(TAG, "textChatRes.uid: %d, LoginUtil.getUid(): %d",textChatRes.uid, LoginUtil.getCurrentUid());
                            // The uid comparison affects only logging; the feedback event is
                            // posted for every send result, whoever sent it.
                            if (textChatRes.uid == LoginUtil.getCurrentUid()) {
                                MLog.info(TAG, "SendMsgResEventArgs: send message failed, reason = " +
                                        textChatRes.reason);
                            }
                            RxBus.getDefault().post(new IChannelLinkClient_onCurrentChatSendMessageFeedbackTips_EventArgs(textChatRes));
                        } catch (Throwable e) {
                            MLog.errorWithThrowable(TAG, e);
                        }
                    }
                }, RxUtils.errorConsumer(TAG, "SendMsgResEventArgs error"));
    }

    /**
     * A channel message echoed back with the logged-in user's uid is taken as proof that the
     * user's own send succeeded.
     */
    private void notifySuccessEvent(ReceiveChannelMsgEventArgs args) {
        if (LoginUtil.isLogined()) {
            if (args.getUid() == LoginUtil.getCurrentUid()) {
                //返回自己即表示消息发送成功
                TextChatSvcResult textChatRes = new TextChatSvcResult();
                // Reason 0 marks success; it is the only field set here, so the other fields keep
                // TextChatSvcResult's defaults.
                textChatRes.reason = 0;
                MLog.info(TAG, "notify send message Success msg=%s", args.getText());
                RxBus.getDefault().post(new IChannelLinkClient_onCurrentChatSendMessageFeedbackTips_EventArgs(textChatRes));
            }
        }
    }

    @Override
    public void onEventBind() {
    }

    @Override
    public void onEventUnBind() {
    }

    @Override
    public IChannelMessageReceiver getChannelMessageReceiver() {
        return mChannelMsgReceiver;
    }
}
