/*
 * Connects bus events, channel changes and host lifecycle calls to a RevenueActAssisant that
 * manages the revenue activity bars in a container layout. Construction binds events first, then
 * creates the assistant, then attaches it to the channel revenue core on an io thread and requests
 * the current channel's activity data. Most handlers forward event fields to the assistant,
 * initialising it lazily through ensureAssistantInit first. Every handler checks the assistant for
 * null, because destory sets it to null and an event may arrive before the constructor assigns it.
 * Joining a channel or a TuoRen change rebuilds the bar, leaving only tears it down, and destory
 * unbinds, releases the assistant and disposes the subscription.
 */
package com.yy.mobile.ui.revenueact;

import android.content.Context;
import android.widget.RelativeLayout;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.livebasebiz.event.IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs;
import com.duowan.mobile.livebasebiz.event.IChatEmotionClient_onChatEmotionComponentShow_EventArgs;
import com.duowan.mobile.livebasebiz.event.IChatEmotionClient_onChatInputSwitch_EventArgs;
import com.duowan.mobile.livebasebiz.event.IPluginCenterClient_pluginCenterViewShow_EventArgs;
import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.liveapi.revenue.WebViewLocationEventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelTuoRenChanged_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_addNewWebLayoutPX_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_addNewWebLayout_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_closeWebByactId_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_exeJs_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_notifyDataToWeb_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_resWebToServer_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_setActWebSite_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_setWebViewHeight_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_setWebViewWidth_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_showOrHideWebByActId_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_startAct_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_startWebByActId_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_updateCompetRevenueAct_EventArgs;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.nativeactivity.event.CloseActNativeEventArg;
import com.yy.mobile.ui.nativeactivity.event.StartActNativeEventArg;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.channel.revenue.IChannelRevenueCore;
import com.garvato.core.mobilelive.IMobileLiveCore;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * 主持人和用户收入活动条
 */
public class RevenueActController extends EmptyEventCompat  {

    /**
     * Public and not final; used as the tag for every MLog call in this class.
     */
    public static String TAG = "[3-活动条-RevenueActController]";

    /**
     * Null after destory, and also null between onEventBind and its assignment in the constructor,
     * which is why every handler tests it before use.
     */
    public RevenueActAssisant assistant;

    /**
     * Holds only the disposable from the most recent subscribeChannelRevenue call, which each
     * resetActBar replaces; destory disposes whatever it holds at that point through
     * RxUtils.safeDispose.
     */
    public Disposable subscription;

    /**
     * Created lazily in onEventBind and kept afterwards, so unbinding and binding again reuse the
     * same binder instance.
     */
    public EventBinder eventBinder;

    /**
     * Delegates with useTemplate set to true.
     */
    public RevenueActController(Context context, RelativeLayout controllerContainer, Component onOrientationChangeListener) {
        this(context, controllerContainer, onOrientationChangeListener, true);
    }

    /**
     * Order matters. onEventBind runs before the assistant exists, so any event delivered in
     * between finds a null assistant and is skipped by the guards. subscribeChannelRevenue runs
     * last because its io-thread task reads the assistant field and passes it to attachWebView.
     */
    public RevenueActController(Context context, RelativeLayout controllerContainer, Component onOrientationChangeListener, boolean useTemplate) {
        onEventBind();
        assistant = new RevenueActAssisant(context, controllerContainer, onOrientationChangeListener, useTemplate);
        subscribeChannelRevenue();
    }

    public void onStartWebByActId(IWebViewClient_startWebByActId_EventArgs args) {
        ensureAssistantInit();
        if (assistant != null && args != null) {
            assistant.addOrUpdateWebActBar(args.getActUrl(), args.getActName(), args.getActId(),
                    args.getPriority(), args.isCompetition(), args.getExtraParams(), null, null, args.getSource());
        }
    }

    /**
     * Unlike onStartWebByActId, only the id and url come from the event. The remaining arguments
     * are fixed: 1L, false, an empty string and two nulls, with the event class name as a string
     * literal last.
     */
    public void onStartAct(IWebViewClient_startAct_EventArgs args) {
        ensureAssistantInit();
        if (assistant != null && args != null) {
            assistant.createOrUpdateWebActBar(args.getActId(), args.getActUrl(),
                    1L, false, "", null, null,
                    "IWebViewClient_startAct_EventArgs");
        }
    }

    public void onStartActNative(StartActNativeEventArg arg) {
        ensureAssistantInit();
        if (assistant != null && arg != null) {
            assistant.startActNative(arg.actName, arg.priority, arg.actView, arg.width, arg.height);
        }
    }

    public void onWebViewLocation(WebViewLocationEventArgs args) {
        ensureAssistantInit();
        if (assistant != null && args != null) {
            assistant.updatePortraitBottomMarginByMode(args.getLocationMode(), args.getMarginBottom());
        }
    }

    /**
     * The close and notify handlers skip ensureAssistantInit, so they act on the assistant in
     * whatever state it is in without initialising it first.
     */
    public void onCloseActNative(CloseActNativeEventArg arg) {
        if (assistant != null && arg != null) {
            assistant.closeActNative(arg.actName);
        }
    }

    public void onCloseWebByActId(IWebViewClient_closeWebByactId_EventArgs args) {
        if (assistant != null && args != null) {
            assistant.closeByActName(args.getActId());
        }
    }

    /**
     * The JS method name passed to notifyDataToWeb varies by path. It is "notifyActData" here,
     * "refreshAct" from onResWebToServer, and the event's own method name from onExeJs.
     */
    public void onNotifyDataToWeb(IWebViewClient_notifyDataToWeb_EventArgs args) {
        if (assistant != null && args != null) {
            assistant.notifyDataToWeb("notifyActData", args.getPayload(), args.getAction());
        }
    }

    public void onUpdateCompetRevenueAct(IWebViewClient_updateCompetRevenueAct_EventArgs args) {
        ensureAssistantInit();
        if (assistant != null && args != null) {
            assistant.updateCompetRevenueAct(args.getUrl(), args.getActId());
        }
    }

    public void onResWebToServer(IWebViewClient_resWebToServer_EventArgs args) {
        ensureAssistantInit();
        if (assistant != null && args != null) {
            assistant.notifyDataToWeb("refreshAct", args.getPayload(), args.getAction());
        }
    }

    public void onExeJs(IWebViewClient_exeJs_EventArgs args) {
        ensureAssistantInit();
        if (assistant != null && args != null) {
            assistant.notifyDataToWeb(args.getJsMethod(), args.getPayload(), args.getAction());
        }
    }

    public void onShowOrHideWebByActId(IWebViewClient_showOrHideWebByActId_EventArgs args) {
        ensureAssistantInit();
        if (assistant != null && args != null) {
            assistant.showOrHideWebByActId(args.getActId(), args.getCallback());
        }
    }

    public void onSetWebViewHeight(IWebViewClient_setWebViewHeight_EventArgs args) {
        ensureAssistantInit();
        if (assistant != null && args != null) {
            assistant.setWebViewHeight(args.getUrl(), args.getCallback());
        }
    }

    public void onSetWebViewWidth(IWebViewClient_setWebViewWidth_EventArgs args) {
        ensureAssistantInit();
        if (assistant != null && args != null) {
            assistant.setWebViewWidth(args.getUrl(), args.getCallback());
        }
    }

    public void onChatInputSwitch(IChatEmotionClient_onChatInputSwitch_EventArgs args) {
        if (assistant != null && args != null) {
            assistant.onChatInputSwitch(args.getChatInputOn());
        }
    }

    /**
     * The event is never read, so no null check on it is needed. Show maps to true here and
     * dismiss to false, through the same assistant call onChatInputSwitch uses.
     */
    public void onChatEmotionComponentShow(IChatEmotionClient_onChatEmotionComponentShow_EventArgs args) {
        if (assistant != null) {
            assistant.onChatInputSwitch(true);
        }
    }

    public void onChatEmotionComponentDismiss(IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs args) {
        if (assistant != null) {
            assistant.onChatInputSwitch(false);
        }
    }

    /**
     * The flag is inverted, so when the plugin center view becomes visible the activity bars are
     * hidden, and vice versa.
     */
    public void onPluginCenterViewShow(IPluginCenterClient_pluginCenterViewShow_EventArgs args) {
        if (assistant != null && args != null) {
            assistant.setRevenueActVisiable(!args.getVisible());
        }
    }

    public void onSetActWebSite(IWebViewClient_setActWebSite_EventArgs args) {
        ensureAssistantInit();
        String siteId = args.getSiteId();
        Map<String, Integer> counts = args.getCounts();
        if (assistant != null && args != null) {
            assistant.setActWebSite(siteId, counts);
        }
    }

    /**
     * The last argument is false here and true in onAddNewWebLayoutPX; otherwise the two handlers
     * are identical.
     */
    public void onAddNewWebLayout(IWebViewClient_addNewWebLayout_EventArgs args) {
        ensureAssistantInit();
        if (assistant != null && args != null) {
            assistant.addNewWebLayout(args.getUrl(), args.getCallback(), false);
        }
    }

    public void onAddNewWebLayoutPX(IWebViewClient_addNewWebLayoutPX_EventArgs args) {
        ensureAssistantInit();
        if (assistant != null && args != null) {
            assistant.addNewWebLayout(args.getUrl(), args.getCallback(), true);
        }
    }

    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs args) {
        resetActBar();
    }

    /**
     * Unlike resetActBar, leaving only calls destory on the assistant and does not resubscribe, so
     * no new revenue request follows from this event.
     */
    public void onLeaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs args) {
        if (assistant != null) {
            assistant.destory();
        }
    }

    public void onChannelTuoRenChangedEvent(IChannelLinkClient_onChannelTuoRenChanged_EventArgs args) {
        resetActBar();
    }


    /**
     * Shared by join success and the TuoRen change. It tears down the assistant's state with
     * destory, then subscribeChannelRevenue reattaches the same assistant and requests data for
     * the now-current channel. It does nothing when the assistant is null, e.g. after destory.
     */
    private void resetActBar() {
        if (assistant != null) {
            MLog.info(TAG, "[shobal][resetActBar ]");
            assistant.destory();
            subscribeChannelRevenue();
        }
    }

    /**
     * Events are unbound before the assistant is released. The assistant then gets destory, the
     * same call resetActBar uses, followed by realDestory, and is nulled so later handler and
     * lifecycle calls fall through their null checks. The latest revenue subscription is disposed
     * last.
     */
    public void destory() {
        onEventUnBind();
        if (assistant != null) {
            assistant.destory();
            assistant.realDestory();
            assistant = null;
        }
        RxUtils.safeDispose(subscription);
    }

    /**
     * Initialises lazily before forwarding, so an orientation change can be the first call that
     * runs init.
     */
    public void onOrientationChange(boolean portrait) {
        ensureAssistantInit();
        if (assistant != null) {
            assistant.onOrientationChange(portrait);
        }
    }

    public void onResume() {
        if (assistant != null) {
            assistant.onResume();
            MLog.info(TAG, "onResume");
        }
    }

    public void setRevenueActVisiable(boolean visable) {
        if (assistant != null) {
            assistant.setRevenueActVisiable(visable);
        }
    }

    /**
     * Calls init only when the assistant exists and getInitStatus reports false; handlers call
     * this before forwarding so the assistant is set up on first use.
     */
    public void ensureAssistantInit() {
        if (assistant != null && !assistant.getInitStatus()) {
            assistant.init();
        }
    }

    // Attaches the assistant to the revenue core on an io thread, then requests the channel's activity data
    public void subscribeChannelRevenue() {
        // observeOn(Schedulers.io()) moves the consumer onto an io thread, so the core calls below
        // run off the caller's thread. The assistant field is read when the task runs, not when it
        // is scheduled.
        subscription  = Observable.just(true).observeOn(Schedulers.io())
            .subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) throws Exception {
                    CoreFactory.getCore(IChannelRevenueCore.class).attachWebView(assistant);
                    initChannelRevenue();
                }
            });
    }

    /**
     * Nothing is requested when there is no current channel or when the business id is not one of
     * "anchor", "entertainment" or "party". Each path that does request first asks for channel
     * info and then sends the revenue request with the top and sub sid and 0L.
     */
    public void initChannelRevenue() {
        ChannelInfo info = ChannelApi.Factory.get().getCurrentChannelInfo();

        if (info == null) {
            MLog.info(TAG, "initData: error ");
            return;
        }

        // For "anchor" both requests go out only if the mobile live core reports a non-null live
        // type. For "entertainment" or "party" they go out unconditionally.
        if ("anchor".equals(ChannelApi.Factory.get().getBusinessId())) {
            if (CoreFactory.getCore(IMobileLiveCore.class).getLiveType() != null) {
                CoreFactory.getCore(IChannelRevenueCore.class).requestChannelInfo(info.topSid, info.subSid);
                CoreFactory.getCore(IChannelRevenueCore.class).sendRevenueRequest(info.topSid, info.subSid, 0L);
                MLog.info(TAG, "initData: anchor," + info.topSid + "," + info.subSid);
            }
        } else if ("entertainment".equals(ChannelApi.Factory.get().getBusinessId()) || "party".equals(ChannelApi.Factory.get().getBusinessId())) {
            CoreFactory.getCore(IChannelRevenueCore.class).requestChannelInfo(info.topSid, info.subSid);
            CoreFactory.getCore(IChannelRevenueCore.class).sendRevenueRequest(info.topSid, info.subSid, 0L);
            MLog.info(TAG, "initData: " + info.topSid + "," + info.subSid);
        }
    }

    /**
     * super runs first, then the binder is created once and bound. bindEvent ignores repeat calls
     * while already bound, so calling onEventBind twice does not double the subscriptions.
     */
    @Override
    public void onEventBind() {
        super.onEventBind();
        if (eventBinder == null) {
            eventBinder = new RevenueActController$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    /**
     * If no binder was ever created, only the super call runs.
     */
    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }
}
