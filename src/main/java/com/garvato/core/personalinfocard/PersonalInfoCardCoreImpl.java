/*
 * Decides when to send an open-mic request after a drag-onto-mic event, and whether to play the
 * mic-up animation. A drag event for the logged-in user's own channel starts a 500 ms timer. An
 * invite to the logged-in user while that timer is pending cancels it and sends the request at
 * once without animation. An invite shortly before a drag suppresses the drag. When the timer
 * fires, the request is sent, and a successful reply's URL is posted as a show-animation event.
 */
package com.garvato.core.personalinfocard;

import android.text.TextUtils;

import com.yy.android.sniper.api.event.EventBinder;
import com.yy.ent.mobile.memeda.domain.mobile.pb.nano.PersonalInfoCardPro;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.livebasebiz.event.ILianMaiClient_onInviteLianMai_EventArgs;
import com.yy.mobile.livebasebiz.media.BaseMediaEventUtil;
import com.yy.mobile.livebasebiz.media.IEventProcessor;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateDragAddMic_EventArgs;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.CoreFactory;
import com.garvato.core.mobilelive.IMobileLiveCore;
import com.garvato.core.personalinfocard.event.IShowSvgaEvent;
import com.garvato.core.statistic.IHiidoStatisticCore;
import com.garvato.core.user.IUserCore;
import com.garvato.core.user.UserInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class PersonalInfoCardCoreImpl extends AbstractBaseCore implements IPersonalInfoCardCore {
    public static final String TAG = "PersonalInfoCardCoreImpl";

    /**
     * Set on each invite to the logged-in user. It starts at 0, so a first drag event is never
     * suppressed.
     */
    public long lastInviteTime;
    /**
     * The pending 500 ms timer, if any. A timer that has fired or been cancelled reports itself as
     * disposed.
     */
    public Disposable delayTimer;
    public EventBinder eventBinder;

    public PersonalInfoCardCoreImpl() {
        onEventBind();
        // Drag events can arrive through both the event binder and this processor. If both deliver
        // the same event, the second call restarts the timer rather than adding a second one.
        registerMicStateListener();
    }

    private void registerMicStateListener() {
        BaseMediaEventUtil.processEvent(IChannelMicStateClient_channelMicStateDragAddMic_EventArgs.class,
                new IEventProcessor<IChannelMicStateClient_channelMicStateDragAddMic_EventArgs>() {
                    @Override
                    public void process(IChannelMicStateClient_channelMicStateDragAddMic_EventArgs eventArgs) {
                        onChannelMicStateDragAddMic(eventArgs);
                    }
                }, TAG);
    }

    /**
     * Returns true only when a timer was still pending and has now been cancelled. The invite
     * handler relies on this to know whether a drag was waiting.
     */
    private boolean cancelDelayTimer() {
        Disposable temp = delayTimer;
        if (null == temp || temp.isDisposed()) {
            return false;
        }
        delayTimer.dispose();
        return true;
    }

    /**
     * 延迟500毫秒后发送上麦请求并展示动画；期间收到连麦邀请则取消计时。
     */
    private void startDelayShowMicUpTimer(final long uid) {
        // Any earlier timer is cancelled first, so at most one delayed request is pending at a
        // time.
        cancelDelayTimer();
        delayTimer = Observable.timer(500, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                MLog.info(TAG, "startDelayShowMicupTimer: sendMicUpReq");
                sendMicUpReq(true, uid);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                MLog.errorWithThrowableTag(TAG, "startDelayShowMicupTimer: exception:", throwable);
            }
        });
    }

    public void onChannelMicStateDragAddMic(IChannelMicStateClient_channelMicStateDragAddMic_EventArgs args) {
        long uid = args.getUid();
        long channelId = args.getChannelId();
        if (LoginUtil.isLogined() && LoginUtil.getCurrentUid() == channelId) {
            // A drag within 500 ms after an invite is ignored. For example, an invite at t
            // followed by a drag at t+300 is dropped, while a drag at t+600 starts the timer.
            if (System.currentTimeMillis() - lastInviteTime <= 500) {
                return;
            }

            MLog.info(TAG, "channelMicStateDragAddMic: ");
            startDelayShowMicUpTimer(uid);
        }
    }

    public void onInviteLianMai(ILianMaiClient_onInviteLianMai_EventArgs args) {
        long uid = args.getInvitee();
        long position = args.getInviter();

        if (LoginUtil.isLogined() && LoginUtil.getCurrentUid() == uid) {
            boolean canceled = cancelDelayTimer();
            MLog.logFormat(TAG, "onInviteLianMai: stopDelayShowMicUpTimer:%b", canceled);
            // Only a drag that was still waiting turns into a request. It is sent without
            // animation, using the inviter id as the reported uid.
            if (canceled) {
                sendMicUpReq(false, position);
            }
            lastInviteTime = System.currentTimeMillis();
        }
    }

    //region Private Method
    private void sendMicUpReq(final boolean needShowSvg, final long uid) {
        // Sent only when logged in and the live core is not connected, and only if current user
        // info is available.
        if (LoginUtil.isLogined() && !CoreFactory.getCore(IMobileLiveCore.class).isConnected()) {
            MLog.info(TAG, "#sendMicUpReq");
            IUserCore userCore = CoreFactory.getCore(IUserCore.class);
            if (userCore == null || userCore.getCurrentUserInfo() == null) {
                return;
            }

            Map<String, String> keyValues = new HashMap<>();
            // uid goes only into the statistics event. The request itself uses the current user's
            // id as the channel id and the nickname, if set, as the token.
            keyValues.put("key1", String.valueOf(uid));
            IHiidoStatisticCore hiidoStatisticCore = CoreFactory.getCore(IHiidoStatisticCore.class);
            hiidoStatisticCore.sendEventStatistic(LoginUtil.getCurrentUid(), "51002", "0013", keyValues);

            UserInfo userInfo = userCore.getCurrentUserInfo();
            PersonalInfoCardPro.OpenMicReq request = new PersonalInfoCardPro.OpenMicReq();
            request.channelId = userInfo.userId;
            if (!TextUtils.isEmpty(userInfo.nickName)) {
                request.token = userInfo.nickName;
            }

            sendEntRequest(PersonalInfoCardPro.OpenMicRsp.class, request)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Consumer<PersonalInfoCardPro.OpenMicRsp>() {
                        @Override
                        public void accept(PersonalInfoCardPro.OpenMicRsp rsp) throws Exception {

                            MLog.info(TAG, "sendOpenMicReq complete->url:" + rsp.message + ",result:" + rsp.resultCode);
                            // Requests sent after an invite skip the animation, but the response
                            // is still logged.
                            if (!needShowSvg) {
                                return;
                            }

                            if (rsp.resultCode == 0 && !TextUtils.isEmpty(rsp.message)) {
                                // The reply message is used as the animation URL. If it is
                                // malformed, the exception is thrown out of accept, and RxJava
                                // hands it to the error consumer.
                                IShowSvgaEvent event = new IShowSvgaEvent(new URL(rsp.message), null);
                                event.putParam("source", "micup");
                                event.setOffset(250, 250, true);
                                RxBus.getDefault().post(event);
                            }
                        }
                    }, RxUtils.errorConsumer(TAG, "sendOpenMicReq error"));
        }
    }

    //endregion

    //region event bind and un bind
    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused, so unbinding and rebinding act on the same
        // instance.
        if (eventBinder == null) {
            eventBinder = new PersonalInfoCardCoreImpl$$EventBinder();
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
//endregion
}
