/*
 * Connects one GiftModule to two event buses and routes each delivered event to the matching
 * handler method on that module. The first bindEvent call stores the target and subscribes to
 * thirty-seven event types on the default RxBus and up to eight on the bus returned for "Live",
 * keeping each subscription's disposable in mSniperDisposableList. The types tested in
 * projectEventConsume are exactly the default-bus registrations, in the same order, and those in
 * pluginEventConsume are exactly the "Live" ones. Both consume methods check the shared invoke
 * flag, then test the object against each type, call the handler inside a try block, and report
 * any Throwable through BusEventErrorHandler.
 */
package com.yy.live.module.giftmodule;

import com.duowan.mobile.entlive.events.IFlowerClient_onFlowerSendResult_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onFreeGift_TipsShow_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onFreeGift_Toast_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onSendFreeGiftWithError_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onSendPaidGiftExtend_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onTeamPkFreeGiftNotice_EventArgs;
import com.duowan.mobile.entlive.events.IGiftUIListener_onChangeGiftIconState_EventArgs;
import com.duowan.mobile.entlive.events.IScenePacketClient_onScenePacketTipShown_EventArgs;
import com.duowan.mobile.entlive.events.WallThumpGiftEffectUrlEventArgs;
import com.duowan.mobile.entlive.events.WebOpenGiftComponentEventArgs;
import com.duowan.mobile.livebasebiz.event.IChatEmotionClient_onChatInputSwitch_EventArgs;
import com.duowan.mobile.livebasebiz.events.IPKClient_onPKStop_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.live.module.giftmodule.event.NewPkShowGiftEvent;
import com.yy.live.module.giftmodule.event.UpdateGiftModuleVisibleEvent;
import com.yy.mobile.RxBus;
import com.yy.mobile.livebizwrapper.guideview.loginguide.event.LoginGuideGiftIconEventArgs;
import com.yy.mobile.livebizwrapper.nobleseat.core.SendGiftTipsEvent;
import com.yy.mobile.livebizwrapper.nobleseat.core.UnionTemplateChangeEvent;
import com.yy.mobile.livebizwrapper.slidefunction.events.IBasicFunctionClient_onSlideFunctionComponentStateChanged_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs;
import com.yy.mobile.plugin.main.events.IEntIdentityClient_onNobelGrowupCardRsp_EventArgs;
import com.yy.mobile.plugin.main.events.IFirstRechargeClient_closeFirstReChargeDialog_EventArgs;
import com.yy.mobile.plugin.main.events.IFirstRechargeClient_loadGiftCompnont_EventArgs;
import com.yy.mobile.plugin.main.events.IFirstRechargeClient_onRechargeEffect_EventArgs;
import com.yy.mobile.plugin.main.events.IFirstRechargeClient_showFirstRechargeDialog_EventArgs;
import com.yy.mobile.plugin.main.events.IFirstRechargeClient_showPkFirstRechargeDialog_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onHideGiftComponentImmediately_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onHideGiftComponent_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onHideGiftIcon_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onHideSceneGiftIcon_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onShowGiftIcon_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onShowSceneGiftIcon_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs;
import com.yy.mobile.plugin.main.events.ITouchClearScreen_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_closeActWindow_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;
import com.yy.mobile.ui.firstrecharge.events.IFirstRechargeClient_onFirstRechargeInfo_EventArgs;
import com.garvato.core.annualfestival.YearCeremonyConfigEvent;
import com.garvato.core.messagequeue.ToastEntity;
import com.garvato.core.noble.event.NobleEvent;
import com.garvato.core.scenepacket.MeetDogPacketTargetEventArg;
import com.garvato.core.scenepacket.ScenePacketCloseNotifyEventArgs;
import com.garvato.core.scenepacket.ScenePacketQueryNotifyEventArgs;

/**
 * Binder for a single GiftModule; invoke, target, mSniperDisposableList, mProjectConsumer and
 * mPluginConsumer are not declared here, so they come from EventProxy and are shared by the three
 * methods below.
 */
public class GiftModule$$EventBinder extends EventProxy<GiftModule> {
    /**
     * Only one call takes effect while invoke stays true: compareAndSet switches it from false to
     * true once and fails afterwards, so a second bindEvent, even with a different GiftModule,
     * neither replaces target nor adds duplicate subscriptions. Until this call succeeds, both
     * consume methods see invoke as false and drop every object they are given.
     */
    @Override
    public void bindEvent(GiftModule target){
        if (invoke.compareAndSet(false,true)) {
            // target is written only here, so every handler call in the consume methods goes to
            // the module passed to the first successful bindEvent.
            this.target = target;
            // Each default-bus registration passes true as register's second argument and
            // subscribes the one shared mProjectConsumer, so routing by type happens later in
            // projectEventConsume through instanceof checks. Each returned disposable is appended
            // to mSniperDisposableList, one entry per subscription; a full first call with "Live"
            // resolving to an RxBus adds 37 + 8 = 45 entries.
            mSniperDisposableList.add(RxBus.getDefault().register(ScenePacketQueryNotifyEventArgs.class, true)
                .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ScenePacketCloseNotifyEventArgs.class, true)
                .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ITouchClearScreen_EventArgs.class, true)
                .subscribe(mProjectConsumer));
            // The type registered here is handled in projectEventConsume by
            // onSlideFunctionStateChanged; the handler name differs from the event name, so look
            // up handlers through the consume method, not by matching names.
            mSniperDisposableList.add(RxBus.getDefault().register(IBasicFunctionClient_onSlideFunctionComponentStateChanged_EventArgs.class, true)
                .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IGiftClient_onSendPaidGiftExtend_EventArgs.class, true)
                .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(UnionTemplateChangeEvent.class, true)
                .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IGiftClient_onSendFreeGiftWithError_EventArgs.class, true)
                .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ISubscribeClient_onSubscribeResult_EventArgs.class, true)
                .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IPKClient_onPKStop_EventArgs.class, true)
                .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IFirstRechargeClient_onFirstRechargeInfo_EventArgs.class, true)
                .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IFirstRechargeClient_onRechargeEffect_EventArgs.class, true)
                .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(UpdateGiftModuleVisibleEvent.class, true)
                .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(NewPkShowGiftEvent.class, true)
                .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IFirstRechargeClient_loadGiftCompnont_EventArgs.class, true)
                .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IFirstRechargeClient_showFirstRechargeDialog_EventArgs.class, true)
                .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IFirstRechargeClient_showPkFirstRechargeDialog_EventArgs.class, true)
                .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IFirstRechargeClient_closeFirstReChargeDialog_EventArgs.class, true)
                .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_closeActWindow_EventArgs.class, true)
                .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IGiftUIListener_onHideGiftIcon_EventArgs.class, true)
                .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IEntIdentityClient_onNobelGrowupCardRsp_EventArgs.class, true)
                .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IGiftUIListener_onShowGiftIcon_EventArgs.class, true)
                .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IGiftUIListener_onShowSceneGiftIcon_EventArgs.class, true)
                .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IGiftUIListener_onHideSceneGiftIcon_EventArgs.class, true)
                .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChatEmotionClient_onChatInputSwitch_EventArgs.class, true)
                .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true)
                .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelInfo_EventArgs.class, true)
                .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginSucceed_EventArgs.class, true)
                .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IGiftUIListener_onHideGiftComponent_EventArgs.class, true)
                .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IGiftUIListener_onHideGiftComponentImmediately_EventArgs.class, true)
                .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IGiftUIListener_onChangeGiftIconState_EventArgs.class, true)
                .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true)
                .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(WallThumpGiftEffectUrlEventArgs.class, true)
                .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onKickOff_EventArgs.class, true)
                .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(WebOpenGiftComponentEventArgs.class, true)
                .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(NobleEvent.class, true)
                .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(YearCeremonyConfigEvent.class, true)
                .subscribe(mProjectConsumer));
            // Last unconditional subscription; from here on, each registration depends on the
            // "Live" plugin bus being available at this moment.
            mSniperDisposableList.add(RxBus.getDefault().register(LoginGuideGiftIconEventArgs.class, true)
                .subscribe(mProjectConsumer));
            // The "Live" bus is fetched three times in each block and used only when the result is
            // an RxBus; otherwise that subscription is skipped with no error or log. Since invoke
            // is already true, a later bindEvent cannot add it, so if the bus is missing on the
            // first call none of the eight plugin types is subscribed by this binder.
            if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(IFlowerClient_onFlowerSendResult_EventArgs.class, true)
                    .subscribe(mPluginConsumer));
            }
            // The same guard is repeated for each plugin type, and each block subscribes
            // mPluginConsumer instead of mProjectConsumer, which keeps these eight types separate
            // from the default-bus ones.
            if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(MeetDogPacketTargetEventArg.class, true)
                    .subscribe(mPluginConsumer));
            }
            if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(IGiftClient_onFreeGift_TipsShow_EventArgs.class, true)
                    .subscribe(mPluginConsumer));
            }
            if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(IGiftClient_onTeamPkFreeGiftNotice_EventArgs.class, true)
                    .subscribe(mPluginConsumer));
            }
            if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(IScenePacketClient_onScenePacketTipShown_EventArgs.class, true)
                    .subscribe(mPluginConsumer));
            }
            if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
                // This is the only registration in the method that passes false as register's
                // second argument; every other one, on either bus, passes true.
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(IGiftClient_onFreeGift_Toast_EventArgs.class, false)
                    .subscribe(mPluginConsumer));
            }
            if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
                // ToastEntity is subscribed here as a whole type, so pluginEventConsume receives
                // every ToastEntity posted on this bus, not only those related to gifts.
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(ToastEntity.class, true)
                    .subscribe(mPluginConsumer));
            }
            if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(SendGiftTipsEvent.class, true)
                    .subscribe(mPluginConsumer));
            }
        }
    }

    /**
     * The method does nothing until a bindEvent call has claimed the binder. The checks are
     * separate if statements with no else or return, so an object is tested against all eight
     * types; one that is an instance of several of them would reach each matching handler in the
     * order written, and one that matches none is dropped without notice.
     */
    @Override
    public void pluginEventConsume(Object o) {
        if (invoke.get()) {
            // Each handler call sits in its own try block catching Throwable, Errors included. The
            // failure is reported with the target, a label string, the event and the exception,
            // and is not rethrown, so the remaining checks still run and the bus subscription sees
            // no exception.
            if (o instanceof IFlowerClient_onFlowerSendResult_EventArgs){
                try {
                    target.onFlowerSendResult((IFlowerClient_onFlowerSendResult_EventArgs) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onFlowerSendResult", o, e);
                }
            }
        // MeetDogPacketTargetEventArg is a plugin-bus type here, whereas the other scene packet
        // events, query and close, arrive on the default bus and are handled in
        // projectEventConsume.
        if (o instanceof MeetDogPacketTargetEventArg){
                try {
                    target.onMeetDogPacketTarget((MeetDogPacketTargetEventArg) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onMeetDogPacketTarget", o, e);
                }
            }
        if (o instanceof IGiftClient_onFreeGift_TipsShow_EventArgs){
                try {
                    target.onFreeGiftTipsShow((IGiftClient_onFreeGift_TipsShow_EventArgs) o);
                } catch (Throwable e) {
                    // The label reported here is "onFreeGiftTipsDue" while the method called is
                    // onFreeGiftTipsShow; error reports from this path appear under the label, so
                    // search logs by that string.
                    BusEventErrorHandler.reportError(target, "onFreeGiftTipsDue", o, e);
                }
            }
        if (o instanceof IGiftClient_onTeamPkFreeGiftNotice_EventArgs){
                try {
                    target.onTeamPkFreeGiftNotice((IGiftClient_onTeamPkFreeGiftNotice_EventArgs) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onTeamPkFreeGiftNotice", o, e);
                }
            }
        if (o instanceof IScenePacketClient_onScenePacketTipShown_EventArgs){
                try {
                    target.onScenePacketTipShown((IScenePacketClient_onScenePacketTipShown_EventArgs) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onScenePacketTipShown", o, e);
                }
            }
        // Failures in onFreeGiftToast are reported under the label "onGiftPacketToastReceived",
        // not under the handler's name.
        if (o instanceof IGiftClient_onFreeGift_Toast_EventArgs){
                try {
                    target.onFreeGiftToast((IGiftClient_onFreeGift_Toast_EventArgs) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onGiftPacketToastReceived", o, e);
                }
            }
        // Every ToastEntity goes to onCloseFreeGiftToast on the strength of the type check alone,
        // and its failures are labelled "onGiftPacketToastShow".
        if (o instanceof ToastEntity){
                try {
                    target.onCloseFreeGiftToast((ToastEntity) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onGiftPacketToastShow", o, e);
                }
            }
        // SendGiftTipsEvent is the last plugin type tested; failures in onSendGiftTips are
        // reported as "onReceiveRightBottomTips". After this block the method returns without
        // signalling whether any handler matched.
        if (o instanceof SendGiftTipsEvent){
                try {
                    target.onSendGiftTips((SendGiftTipsEvent) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onReceiveRightBottomTips", o, e);
                }
            }
        }
    }

    /**
     * This method follows the same pattern as pluginEventConsume for the thirty-seven default-bus
     * types. Adding an event needs both a register call in bindEvent and a block here: a type
     * tested here but never registered there gets no subscription, and a registered type with no
     * block here is delivered and then ignored.
     */
    @Override
    public void projectEventConsume(Object o) {
        // target is assigned only inside the successful bindEvent, and this check stops any
        // handler call from being made before that call has claimed the binder.
        if (invoke.get()) {
            if (o instanceof ScenePacketQueryNotifyEventArgs){
                try {
                    target.onScenePacketQueryNotify((ScenePacketQueryNotifyEventArgs) o);
                } catch (Throwable e) {
                    // The label "onScenePacketQuery" is shorter than the handler name
                    // onScenePacketQueryNotify; reports for this handler use the label.
                    BusEventErrorHandler.reportError(target, "onScenePacketQuery", o, e);
                }
            }
        if (o instanceof ScenePacketCloseNotifyEventArgs){
                try {
                    target.onScenePacketClose((ScenePacketCloseNotifyEventArgs) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onScenePacketClose", o, e);
                }
            }
        if (o instanceof ITouchClearScreen_EventArgs){
                try {
                    target.onTouchClearScreen((ITouchClearScreen_EventArgs) o);
                } catch (Throwable e) {
                    // Failures in onTouchClearScreen are reported as "onSwipeLandScape", a label
                    // unrelated to the event or handler name.
                    BusEventErrorHandler.reportError(target, "onSwipeLandScape", o, e);
                }
            }
        if (o instanceof IBasicFunctionClient_onSlideFunctionComponentStateChanged_EventArgs){
                try {
                    target.onSlideFunctionStateChanged((IBasicFunctionClient_onSlideFunctionComponentStateChanged_EventArgs) o);
                } catch (Throwable e) {
                    // The label keeps the event's long name,
                    // "onSlideFunctionComponentStateChanged", while the called method is
                    // onSlideFunctionStateChanged.
                    BusEventErrorHandler.reportError(target, "onSlideFunctionComponentStateChanged", o, e);
                }
            }
        if (o instanceof IGiftClient_onSendPaidGiftExtend_EventArgs){
                try {
                    target.onSendPaidGiftExtend((IGiftClient_onSendPaidGiftExtend_EventArgs) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onSendPaidGiftExtend", o, e);
                }
            }
        if (o instanceof UnionTemplateChangeEvent){
                try {
                    target.onUnionTemplateChange((UnionTemplateChangeEvent) o);
                } catch (Throwable e) {
                    // onUnionTemplateChange failures are reported under
                    // "unionLiveTemplateIsChange".
                    BusEventErrorHandler.reportError(target, "unionLiveTemplateIsChange", o, e);
                }
            }
        if (o instanceof IGiftClient_onSendFreeGiftWithError_EventArgs){
                try {
                    target.onSendFreeGiftWithError((IGiftClient_onSendFreeGiftWithError_EventArgs) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onSendFreeGiftWithError", o, e);
                }
            }
        if (o instanceof ISubscribeClient_onSubscribeResult_EventArgs){
                try {
                    target.onSubscribeResult((ISubscribeClient_onSubscribeResult_EventArgs) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onSubscribeResult", o, e);
                }
            }
        if (o instanceof IPKClient_onPKStop_EventArgs){
                try {
                    target.onPkStop((IPKClient_onPKStop_EventArgs) o);
                } catch (Throwable e) {
                    // The label "onPKStop" differs in case from the handler onPkStop, so a
                    // case-sensitive search for the method name will not find these reports.
                    BusEventErrorHandler.reportError(target, "onPKStop", o, e);
                }
            }
        if (o instanceof IFirstRechargeClient_onFirstRechargeInfo_EventArgs){
                try {
                    target.onFirstRechargeInfo((IFirstRechargeClient_onFirstRechargeInfo_EventArgs) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onFirstRechargeInfo", o, e);
                }
            }
        // A recharge effect event and a first-recharge info event are separate types with separate
        // handlers; neither check returns early, so one object matching both types would run both.
        if (o instanceof IFirstRechargeClient_onRechargeEffect_EventArgs){
                try {
                    target.onRechargeEffect((IFirstRechargeClient_onRechargeEffect_EventArgs) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onRechargeEffect", o, e);
                }
            }
        if (o instanceof UpdateGiftModuleVisibleEvent){
                try {
                    target.onUpdateGiftModuleVisible((UpdateGiftModuleVisibleEvent) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onUpdateGiftModuleVisible", o, e);
                }
            }
        // As in every block here, a match does not end the method: the remaining checks still run
        // on the same object before it returns.
        if (o instanceof NewPkShowGiftEvent){
                try {
                    target.onNewPkShowGift((NewPkShowGiftEvent) o);
                } catch (Throwable e) {
                    // onNewPkShowGift failures are reported as "newPkShowGiftCompnont", spelled as
                    // shown.
                    BusEventErrorHandler.reportError(target, "newPkShowGiftCompnont", o, e);
                }
            }
        // In the first-recharge and act-window blocks that follow, the labels drop the handler's
        // "on" prefix, for example "loadGiftCompnont" for onLoadGiftComponent and
        // "showFirstRechargeDialog" for onShowFirstRechargeDialog.
        if (o instanceof IFirstRechargeClient_loadGiftCompnont_EventArgs){
                try {
                    target.onLoadGiftComponent((IFirstRechargeClient_loadGiftCompnont_EventArgs) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "loadGiftCompnont", o, e);
                }
            }
        if (o instanceof IFirstRechargeClient_showFirstRechargeDialog_EventArgs){
                try {
                    target.onShowFirstRechargeDialog((IFirstRechargeClient_showFirstRechargeDialog_EventArgs) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "showFirstRechargeDialog", o, e);
                }
            }
        // The PK first-recharge dialog has its own event type and handler, separate from the plain
        // first-recharge dialog check above it.
        if (o instanceof IFirstRechargeClient_showPkFirstRechargeDialog_EventArgs){
                try {
                    target.onShowPkFirstRechargeDialog((IFirstRechargeClient_showPkFirstRechargeDialog_EventArgs) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "showPkFirstRechargeDialog", o, e);
                }
            }
        // The event type name spells "ReCharge" with a capital C, while the handler is
        // onCloseFirstRechargeDialog; the label keeps the event's spelling.
        if (o instanceof IFirstRechargeClient_closeFirstReChargeDialog_EventArgs){
                try {
                    target.onCloseFirstRechargeDialog((IFirstRechargeClient_closeFirstReChargeDialog_EventArgs) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "closeFirstReChargeDialog", o, e);
                }
            }
        if (o instanceof IWebViewClient_closeActWindow_EventArgs){
                try {
                    target.onCloseActWindow((IWebViewClient_closeActWindow_EventArgs) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "closeActWindow", o, e);
                }
            }
        // Gift icon show and hide, and the scene gift icon pair below, are four distinct types,
        // each with its own handler; they do not share a check.
        if (o instanceof IGiftUIListener_onHideGiftIcon_EventArgs){
                try {
                    target.onHideGiftIcon((IGiftUIListener_onHideGiftIcon_EventArgs) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onHideGiftIcon", o, e);
                }
            }
        if (o instanceof IEntIdentityClient_onNobelGrowupCardRsp_EventArgs){
                try {
                    target.onNobelGrowupCardRsp((IEntIdentityClient_onNobelGrowupCardRsp_EventArgs) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onNobelGrowupCardRsp", o, e);
                }
            }
        if (o instanceof IGiftUIListener_onShowGiftIcon_EventArgs){
                try {
                    target.onShowGiftIcon((IGiftUIListener_onShowGiftIcon_EventArgs) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onShowGiftIcon", o, e);
                }
            }
        if (o instanceof IGiftUIListener_onShowSceneGiftIcon_EventArgs){
                try {
                    target.onShowSceneGiftIcon((IGiftUIListener_onShowSceneGiftIcon_EventArgs) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onShowSceneGiftIcon", o, e);
                }
            }
        if (o instanceof IGiftUIListener_onHideSceneGiftIcon_EventArgs){
                try {
                    target.onHideSceneGiftIcon((IGiftUIListener_onHideSceneGiftIcon_EventArgs) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onHideSceneGiftIcon", o, e);
                }
            }
        if (o instanceof IChatEmotionClient_onChatInputSwitch_EventArgs){
                try {
                    target.onChatInputSwitch((IChatEmotionClient_onChatInputSwitch_EventArgs) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onChatInputSwitch", o, e);
                }
            }
        // Channel join, info update and leave are handled in separate blocks; leave is tested much
        // later, after the gift component checks, and with independent if statements that order
        // matters only for an object of more than one type.
        if (o instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs){
                try {
                    target.onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", o, e);
                }
            }
        // Failures in onUpdateCurrentChannelInfo are labelled "updateCurrentChannelInfo", without
        // the "on" prefix.
        if (o instanceof IChannelLinkClient_updateCurrentChannelInfo_EventArgs){
                try {
                    target.onUpdateCurrentChannelInfo((IChannelLinkClient_updateCurrentChannelInfo_EventArgs) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "updateCurrentChannelInfo", o, e);
                }
            }
        if (o instanceof IAuthClient_onLoginSucceed_EventArgs){
                try {
                    target.onLoginSucceed((IAuthClient_onLoginSucceed_EventArgs) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onLoginSucceed", o, e);
                }
            }
        // Hiding the gift component and hiding it immediately are separate types with separate
        // handlers; one event does not trigger the other unless it is an instance of both types.
        if (o instanceof IGiftUIListener_onHideGiftComponent_EventArgs){
                try {
                    target.onHideGiftComponent((IGiftUIListener_onHideGiftComponent_EventArgs) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onHideGiftComponent", o, e);
                }
            }
        if (o instanceof IGiftUIListener_onHideGiftComponentImmediately_EventArgs){
                try {
                    target.onHideGiftComponentImmediately((IGiftUIListener_onHideGiftComponentImmediately_EventArgs) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onHideGiftComponentImmediately", o, e);
                }
            }
        // The handler is onChangeGiftIconStateEvent while the label is "onChangeGiftIconState".
        if (o instanceof IGiftUIListener_onChangeGiftIconState_EventArgs){
                try {
                    target.onChangeGiftIconStateEvent((IGiftUIListener_onChangeGiftIconState_EventArgs) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onChangeGiftIconState", o, e);
                }
            }
        // Leave-channel failures are reported as "leaveCurrentChannel", matching the event name,
        // not the handler onLeaveCurrentChannel.
        if (o instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs){
                try {
                    target.onLeaveCurrentChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "leaveCurrentChannel", o, e);
                }
            }
        if (o instanceof WallThumpGiftEffectUrlEventArgs){
                try {
                    target.onWallThumpGiftEffectUrl((WallThumpGiftEffectUrlEventArgs) o);
                } catch (Throwable e) {
                    // onWallThumpGiftEffectUrl failures are reported as "receiveWallThumpGift".
                    BusEventErrorHandler.reportError(target, "receiveWallThumpGift", o, e);
                }
            }
        // Login success and kick-off both arrive on the default bus, but in separate blocks; their
        // relative order here follows registration order, not any order in which they happen.
        if (o instanceof IAuthClient_onKickOff_EventArgs){
                try {
                    target.onKickOff((IAuthClient_onKickOff_EventArgs) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onKickOff", o, e);
                }
            }
        if (o instanceof WebOpenGiftComponentEventArgs){
                try {
                    target.onWebOpenGiftComponent((WebOpenGiftComponentEventArgs) o);
                } catch (Throwable e) {
                    // onWebOpenGiftComponent failures are reported under "openGiftComponent".
                    BusEventErrorHandler.reportError(target, "openGiftComponent", o, e);
                }
            }
        if (o instanceof NobleEvent){
                try {
                    target.onNobleEvent((NobleEvent) o);
                } catch (Throwable e) {
                    // Any NobleEvent goes to onNobleEvent, decided by type alone, and its failures
                    // are labelled "onNobleModuleEvents".
                    BusEventErrorHandler.reportError(target, "onNobleModuleEvents", o, e);
                }
            }
        if (o instanceof YearCeremonyConfigEvent){
                try {
                    target.onYearCeremonyConfig((YearCeremonyConfigEvent) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onYearCeremonyConfig", o, e);
                }
            }
        // Last default-bus type tested; failures in onLoginGuideGiftIcon are reported as
        // "onLoginGuideGiftAnim". The method returns nothing and gives no sign of whether any
        // handler ran.
        if (o instanceof LoginGuideGiftIconEventArgs){
                try {
                    target.onLoginGuideGiftIcon((LoginGuideGiftIconEventArgs) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onLoginGuideGiftAnim", o, e);
                }
            }
        }
    }
}
