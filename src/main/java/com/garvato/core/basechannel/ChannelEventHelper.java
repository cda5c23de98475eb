/*
 * Passes channel broadcasts and lifecycle events on to app features. The constructor binds bus
 * events and subscribes to two broadcasts from the ent core, reposting them on RxBus on the main
 * thread. The text-flow repost comes back through the event binder to onReceiveTextFlow, which
 * hands the message to the chat emotion core and, when the config switch is 1, also posts it as
 * danmu. Joining a channel starts a chat record and a timer, and leaving stops the record,
 * disposes the timer and clears disposables.
 */
package com.garvato.core.basechannel;

import com.duowan.mobile.entlive.PluginBus;
import com.duowan.mobile.entlive.events.IGiftClient_appendGiftDanMu_EventArgs;
import com.duowan.mobile.livebasebiz.privatechat.IChatEmotionCore;
import com.duowan.mobile.main.kinds.Kinds;
import com.example.configcenter.Publess;
import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.ent.mobile.memeda.domain.mobile.pb.nano.PersonalInfoCardPro;
import com.yy.ent.textflow.domain.nano.TextFlow;
import com.yy.mobile.RxBus;
import com.yy.mobile.entlive.nameplate.INameplateDeversityapi;
import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.TextFlowMessage;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.ui.quickback.QuickBackManager;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.report.IReportCore;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 处理频道内的事件
 */
public class ChannelEventHelper extends EmptyEventCompat {

    public static final String TAG = "ChannelEventHelper";
    public static ChannelEventHelper instance;

    /**
     * Bus handlers are bound before the broadcast subscriptions that post onto the bus are
     * created.
     */
    public ChannelEventHelper() {
        onEventBind();
        subscribeChannelPubMsg();
        subscribeTextFlowCast();
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * building a helper.
     */
    public static ChannelEventHelper getInstance() {
        if (instance == null) {
            synchronized (ChannelEventHelper.class) {
                if (instance == null) {
                    instance = new ChannelEventHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Cleared each time the current channel is left.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    private void subscribeChannelPubMsg() {
        // Reposts each channel public-message broadcast unchanged on RxBus on the main thread;
        // errors go to a logging consumer tagged with TAG.
        CoreFactory.getEntCore().registerBroadcast(PersonalInfoCardPro.ChannelPubMsgBroadcast.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PersonalInfoCardPro.ChannelPubMsgBroadcast>() {
                    @Override
                    public void accept(PersonalInfoCardPro.ChannelPubMsgBroadcast broadcast) throws Exception {
                        MLog.info(TAG, "onReceiveChannelPubMsgBroadCast");
                        RxBus.getDefault().post(broadcast);
                    }
                }, RxUtils.errorConsumer(TAG, "PersonalInfoCardPro.ChannelPubMsgBroadcast error"));
    }

    private void subscribeTextFlowCast() {
        CoreFactory.getEntCore().registerBroadcast(TextFlow.TextFlowCast.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TextFlow.TextFlowCast>() {
                    @Override
                    public void accept(TextFlow.TextFlowCast broadcast) throws Exception {
                        // Text flows are reposted only while the nameplate core reports enabled;
                        // otherwise they are dropped, so onReceiveTextFlow never sees them.
                        if (CoreFactory.getCore(INameplateDeversityapi.class).isNameplateEnabled()) {
                            MLog.info(TAG, "onReceive，TextFlow.TextFlowCast:　" + broadcast.toString());
                            RxBus.getDefault().post(broadcast);
                        }

                    }
                }, RxUtils.errorConsumer(TAG, "registTextFlowBroadCast TextFlow.TextFlowCast error"));
    }

    public void onLeaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs channel) {
        // The report core is looked up on each call and skipped when null.
        if (CoreFactory.getCore(IReportCore.class) != null) {
            CoreFactory.getCore(IReportCore.class).stopChatRecord();
        }
        TimerUtil.Companion.disposeTimer();
        // QuickBackManager is reset only when the left channel's topSid equals getTotalDuration
        // and its subSid equals getExtraTime.
        if (channel.getChannelInfo().topSid == QuickBackManager.Companion.getINSTANCE().getTotalDuration() && channel.getChannelInfo().subSid == QuickBackManager.Companion.getINSTANCE().getExtraTime()) {
            QuickBackManager.Companion.getINSTANCE().reset();
        }
        disposables.clear();
    }

    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs eventArgs) {
        if (CoreFactory.getCore(IReportCore.class) != null) {
            CoreFactory.getCore(IReportCore.class).startChatRecord();
        }
        // Disposes any earlier timer before startTime is called below.
        TimerUtil.Companion.disposeTimer();
        int time = 5;
        TimeUnit timeUnit = TimeUnit.MINUTES;
        boolean isHitAbTest = Kinds.of(FollowGuideExitABTest.class).isExperiment();
        ExitAttentionGuideConfig config = CoreFactory.getCore(IFollowNewGuideCore.class).getExitAttentionGuideConfig();

        // The default delay is 5 minutes. With the experiment hit and a config whose status and
        // trigger time are both positive, the trigger time is used in seconds: a trigger of 30
        // gives 30 seconds, while 0 keeps 5 minutes.
        if (isHitAbTest && config != null && config.getStatus() > 0 && config.getTriggerTime() > 0) {
            time = config.getTriggerTime();
            timeUnit = TimeUnit.SECONDS;
        }
        MLog.infoTagged(TAG, "onJoinChannelSuccess isHitAbTest: %b , exitAttentionGuideConfig: %s delayTime: %d , timeUnit: %s", isHitAbTest, config, time, timeUnit);
        TimerUtil.Companion.startTime(time, timeUnit);
    }

    public void onReceiveTextFlow(TextFlow.TextFlowCast cast) {
        // The message is built from cast before the null check; uid is copied only when cast and
        // its user are both present and otherwise keeps TextFlowMessage's value.
        TextFlowMessage message = new TextFlowMessage(cast);
        if (cast != null && cast.user != null) {
            message.uid = cast.user.uid;
        }

        CoreFactory.getCore(IChatEmotionCore.class).handleChannelMessage(message);
        MLog.info(TAG, "onReviceTextFlow, appendChannelMsg:" + message);

        dispatchDanmu(message);
    }

    /**
     * 分发弹幕消息
     */
    private void dispatchDanmu(TextFlowMessage message) {
        // The switch is read from Publess for each message, so a config change applies to the next
        // message; any value other than 1 drops the danmu.
        int mSwitch = Publess.of(AtmosphereMsgBulletSwitchData.class).getData().mSwitch;
        // 开关控制
        if (mSwitch == 1) {
            PluginBus.INSTANCE.get().post(new IGiftClient_appendGiftDanMu_EventArgs(message));
        }
    }

    public EventBinder eventBinder;

    @Override
    public void onEventBind() {
        super.onEventBind();
        if (eventBinder == null) {
            eventBinder = new ChannelEventHelper$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }
}
