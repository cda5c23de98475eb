/*
 * Triggers a reminder query two seconds after the user is in a channel, either at init if already
 * in one or after a join succeeds, and cancels the pending query on leave or dispose. Received
 * reminders become at most two chat-screen rich-text banners (type 1) and one popup (type 2) per
 * module instance. SkipUtils filters each reminder by whether its tid was already clicked and by a
 * per-day display count. Event delivery is wired through the generated EventBinder in onEventBind
 * and onEventUnBind.
 */
package com.yy.live.module.newGameReminder;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.mobile.RxBus;
import com.yy.mobile.livebizwrapper.chatscreen.event.INewGameReminder_EventArgs;
import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.NewGameReminderInfo;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.channel.ChannelState;
import com.garvato.core.newgamereminder.INewGameReminderCore;
import com.garvato.core.newgamereminder.IOnReceiveNewGameReminder_EventArgs;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * @Description: 调度执行
 */
public class NewGameReminderModule extends ELBasicModule {

    public static final String TAG = "NewGameReminderModule";

    // 公聊富文本提醒已处理次数，最多2条
    public int bannerShownCount = 0;
    // 弹窗提醒已处理次数，最多1次
    public int popupShownCount = 0;

    /**
     * Holds the single pending delayed query. It is replaced on each reschedule and disposed on
     * leave or dispose.
     */
    public Disposable requestDisposable;

    /**
     * Created lazily once and reused across bind and unbind cycles.
     */
    public EventBinder eventBinder;

    @Override
    public void init(ELModuleContext moduleContext, String moduleMgrName) {
        super.init(moduleContext, moduleMgrName);

        MLog.info(TAG, "init");

        // Covers a module created after the join already happened, when no join event will arrive.
        if(ChannelApi.Factory.get().getChannelState() == ChannelState.In_Channel) {
            delayRequestNewGameReminder();
        }
    }

    @Override
    public void onDispose() {
        super.onDispose();

        RxUtils.dispose(requestDisposable);
    }

    @Override
    public void onVisibilityChanged(boolean isVisibleToUser) {

    }

    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs eventArgs) {
        MLog.info(TAG, "onJoinChannelSuccess channelInfo = " + eventArgs.getChannelInfo());

        delayRequestNewGameReminder();
    }

    /**
     * 延时2秒后请求上新提醒
     */
    private void delayRequestNewGameReminder() {
        MLog.info(TAG, "delayRequestForPublicChatInit");

        // Disposing first leaves at most one query pending: joins at 0 s and 1 s produce a single
        // query at 3 s.
        RxUtils.dispose(requestDisposable);
        requestDisposable = Observable.just(0).delay(2, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // Only triggers the query; no result is consumed in this callback.
                        CoreFactory.getCore(INewGameReminderCore.class).queryNewGameReminders();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        MLog.errorWithThrowableTag(TAG, "delayRequestForPublicChatInit", throwable);
                    }
                });

    }

    public void onLeaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs eventArgs) {
        RxUtils.dispose(requestDisposable);
    }

    public void onReceiveNewGameReminder(final IOnReceiveNewGameReminder_EventArgs eventArgs) {
        // The counters are fields, so the limits hold across every batch this instance receives,
        // not per call. A type-1 info past the cap, a type-2 info after the first, or an unknown
        // type falls through to the error log.
        for(final NewGameReminderInfo info : eventArgs.infos) {
            // 公聊富文本提醒
            if(info.type == 1) {
                // The slot is used up before the skip and daily checks, so a suppressed banner
                // still counts: with three type-1 infos, the third is logged even if the first two
                // were skipped.
                if(bannerShownCount < 2) {
                    bannerShownCount++;

                    if(SkipUtils.hasSkipped(info.tid)) {
                        continue;
                    }

                    // Banners have a fixed daily limit of one per tid. The count is incremented
                    // only when the banner will actually be posted.
                    if(SkipUtils.isDailyLimitReached(1, info.tid)) {
                        continue;
                    } else {
                        SkipUtils.incrementDailyCount(info.tid);
                    }

                    ClickableSpan clickableSpan = new ClickableSpan() {

                        @Override
                        public void onClick(View widget) {
                            // A click navigates and marks the tid as clicked, which suppresses
                            // later reminders for the same tid.
                            SkipUtils.onSkipClick(info);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(0xFFB8DD5C);
                            ds.setUnderlineText(false);
                            ds.clearShadowLayer();
                        }
                    };
                    RxBus.getDefault().post(new INewGameReminder_EventArgs(info, clickableSpan));
                    continue;
                }
            }

            // 弹窗提醒
            if(info.type == 2) {
                // Only the first type-2 info is ever considered, even if it ends up suppressed
                // below.
                if(popupShownCount == 0) {
                    popupShownCount++;

                    if(SkipUtils.hasSkipped(info.tid)) {
                        continue;
                    }

                    // The popup's daily limit comes from the reminder itself; a limit of 0 means
                    // no limit, per isDailyLimitReached.
                    if(SkipUtils.isDailyLimitReached(info.dialogLimit, info.tid)) {
                        continue;
                    } else {
                        SkipUtils.incrementDailyCount(info.tid);
                    }

                    NewGameReminderPopupComponent component = new NewGameReminderPopupComponent();
                    component.setReminderInfo(info);
                    // show also schedules the popup's six-second auto-dismiss.
                    component.show(activity.getSupportFragmentManager(), NewGameReminderPopupComponent.TAG);
                    continue;
                }
            }

            // 未知类型或已超出展示次数
            MLog.error(TAG, "[kzm][onReceiveNewGameReminder] 未知上新提醒方式");
        }
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        if(eventBinder == null) {
            eventBinder = new NewGameReminderModule$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if(eventBinder != null) {
            // Guards an unbind that happens before any bind.
            eventBinder.unBindEvent();
        }
    }
}
