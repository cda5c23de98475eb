/*
 * Connects a WebViewController to the app-wide RxBus. bindEvent stores the target and subscribes
 * one shared inherited consumer to twenty event classes: web layout, sizing, act start and close,
 * JavaScript calls, channel, video site, chat emotion and plugin center events.
 * projectEventConsume then tests each incoming object by type and calls the target's handler for
 * it. The inherited invoke flag is the state the two methods share: bindEvent sets it once, and it
 * gates all dispatch. Every handler call runs in its own try block, so a failing handler is
 * reported through BusEventErrorHandler and does not stop the others.
 */
package com.yy.mobile.ui.webview;

import com.duowan.mobile.livebasebiz.event.IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs;
import com.duowan.mobile.livebasebiz.event.IChatEmotionClient_onChatEmotionComponentShow_EventArgs;
import com.duowan.mobile.livebasebiz.event.IChatEmotionClient_onChatInputSwitch_EventArgs;
import com.duowan.mobile.livebasebiz.event.IPluginCenterClient_pluginCenterViewShow_EventArgs;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.event.video.MediaVideoViewSiteChangeEvent;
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
import com.yy.mobile.sniper.BusEventErrorHandler;

/**
 * Typed to WebViewController so the inherited target field can be called without casts; the
 * subscriptions are collected in the inherited mSniperDisposableList.
 */
public class WebViewController$$EventBinder extends EventProxy<WebViewController> {

    /**
     * Takes no arguments; the controller is supplied later through bindEvent.
     */
    public WebViewController$$EventBinder() {
    }

    /**
     * Subscribes only once per binder instance; a second call, even with a different controller,
     * changes nothing, and the first target stays in place.
     */
    @Override
    public void bindEvent(WebViewController target) {
        // compareAndSet flips invoke from false to true atomically, so repeated or concurrent
        // calls cannot register the same event classes twice and cause duplicate dispatch.
        if (invoke.compareAndSet(false, true)) {
            // Stored alongside the subscriptions so that events delivered through them find the
            // controller to call.
            this.target = target;
            // Each register call yields a stream for one event class, and its subscription is kept
            // in mSniperDisposableList so the whole set can be disposed together. All streams feed
            // the same consumer, so routing depends on the type tests in projectEventConsume, not
            // on which subscription delivered the event.
            mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_addNewWebLayout_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_showOrHideWebByActId_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_setWebViewHeight_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_setWebViewWidth_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_startWebByActId_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_notifyDataToWeb_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_startAct_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_setActWebSite_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_closeWebByactId_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_updateCompetRevenueAct_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_resWebToServer_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_exeJs_EventArgs.class, true).subscribe(mProjectConsumer));
            // From here the list moves past web view events to channel, video site, chat emotion
            // and plugin center events. A class added here needs a matching instanceof branch in
            // projectEventConsume, or its events arrive and are dropped.
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onChannelTuoRenChanged_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(MediaVideoViewSiteChangeEvent.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChatEmotionClient_onChatInputSwitch_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChatEmotionClient_onChatEmotionComponentShow_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs.class, true).subscribe(mProjectConsumer));
            // The pixel variant of the add-layout event is a separate class with its own
            // subscription and its own branch, handled by onAddNewWebLayoutPx rather than
            // onAddNewWebLayout.
            mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_addNewWebLayoutPX_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IPluginCenterClient_pluginCenterViewShow_EventArgs.class, true).subscribe(mProjectConsumer));
        }
    }

    /**
     * Called with each object delivered on any subscribed stream. It tests the object against all
     * twenty classes in turn, in registration order, and calls every handler whose class matches.
     */
    @Override
    public void projectEventConsume(final Object o) {
        // Nothing is dispatched until bindEvent has run, so an object that arrives while invoke is
        // false is ignored.
        if (invoke.get()) {
            // The tests are separate ifs, not an else-if chain, so an object that is an instance
            // of more than one listed class reaches each matching handler, one after another.
            if (o instanceof IWebViewClient_addNewWebLayout_EventArgs) {
                try {
                    // Catching Throwable keeps a handler's exception or error inside this binder,
                    // so it does not propagate back into the RxBus stream, and the remaining type
                    // tests still run.
                    target.onAddNewWebLayout((IWebViewClient_addNewWebLayout_EventArgs) o);
                } catch (Throwable e) {
                    // The tag passed to reportError is the event name, not the handler name: here
                    // addNewWebLayout for onAddNewWebLayout.
                    BusEventErrorHandler.reportError(target, "addNewWebLayout", o, e);
                }
            }
            if (o instanceof IWebViewClient_showOrHideWebByActId_EventArgs) {
                try {
                    target.onShowOrHideWeb((IWebViewClient_showOrHideWebByActId_EventArgs) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "showOrHideWebByActId", o, e);
                }
            }
            if (o instanceof IWebViewClient_setWebViewHeight_EventArgs) {
                try {
                    target.onSetWebViewHeight((IWebViewClient_setWebViewHeight_EventArgs) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "setWebViewHeight", o, e);
                }
            }
            if (o instanceof IWebViewClient_setWebViewWidth_EventArgs) {
                try {
                    target.onSetWebViewWidth((IWebViewClient_setWebViewWidth_EventArgs) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "setWebViewWidth", o, e);
                }
            }
            if (o instanceof IWebViewClient_startWebByActId_EventArgs) {
                try {
                    target.onStartWebByActId((IWebViewClient_startWebByActId_EventArgs) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "startWebByActId", o, e);
                }
            }
            if (o instanceof IWebViewClient_notifyDataToWeb_EventArgs) {
                try {
                    target.onNotifyDataToWeb((IWebViewClient_notifyDataToWeb_EventArgs) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "notifyDataToWeb", o, e);
                }
            }
            if (o instanceof IWebViewClient_startAct_EventArgs) {
                try {
                    target.onStartAct((IWebViewClient_startAct_EventArgs) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "startAct", o, e);
                }
            }
            if (o instanceof IWebViewClient_setActWebSite_EventArgs) {
                try {
                    target.onSetActWebSite((IWebViewClient_setActWebSite_EventArgs) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "setActWebSite", o, e);
                }
            }
            // The event class spells its act id as byactId while the handler is onCloseWebByActId;
            // the error tag follows the class spelling.
            if (o instanceof IWebViewClient_closeWebByactId_EventArgs) {
                try {
                    target.onCloseWebByActId((IWebViewClient_closeWebByactId_EventArgs) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "closeWebByactId", o, e);
                }
            }
            if (o instanceof IWebViewClient_updateCompetRevenueAct_EventArgs) {
                try {
                    target.onUpdateCompetRevenueAct((IWebViewClient_updateCompetRevenueAct_EventArgs) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "updateCompetRevenueAct", o, e);
                }
            }
            if (o instanceof IWebViewClient_resWebToServer_EventArgs) {
                try {
                    target.onResWebToServer((IWebViewClient_resWebToServer_EventArgs) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "resWebToServer", o, e);
                }
            }
            if (o instanceof IWebViewClient_exeJs_EventArgs) {
                try {
                    target.onExeJs((IWebViewClient_exeJs_EventArgs) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "exeJs", o, e);
                }
            }
            // Channel link events go to handlers named after the event, and their error tags keep
            // the on prefix used in those event names.
            if (o instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                try {
                    target.onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", o, e);
                }
            }
            if (o instanceof IChannelLinkClient_onChannelTuoRenChanged_EventArgs) {
                try {
                    target.onChannelTuoRenChanged((IChannelLinkClient_onChannelTuoRenChanged_EventArgs) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onChannelTuoRenChanged", o, e);
                }
            }
            // MediaVideoViewSiteChangeEvent has no EventArgs suffix, and its tag is the handler
            // name onMediaVideoViewSiteChange.
            if (o instanceof MediaVideoViewSiteChangeEvent) {
                try {
                    target.onMediaVideoViewSiteChange((MediaVideoViewSiteChangeEvent) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onMediaVideoViewSiteChange", o, e);
                }
            }
            if (o instanceof IChatEmotionClient_onChatInputSwitch_EventArgs) {
                try {
                    target.onChatInputSwitch((IChatEmotionClient_onChatInputSwitch_EventArgs) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onChatInputSwitch", o, e);
                }
            }
            if (o instanceof IChatEmotionClient_onChatEmotionComponentShow_EventArgs) {
                try {
                    // The handler name is shorter than the event's: onChatEmotionShow handles the
                    // ComponentShow event, and the tag onChatEmotionComponentShow follows the
                    // event.
                    target.onChatEmotionShow((IChatEmotionClient_onChatEmotionComponentShow_EventArgs) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onChatEmotionComponentShow", o, e);
                }
            }
            if (o instanceof IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs) {
                try {
                    target.onChatEmotionDismiss((IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onChatEmotionComponentDismiss", o, e);
                }
            }
            if (o instanceof IWebViewClient_addNewWebLayoutPX_EventArgs) {
                try {
                    target.onAddNewWebLayoutPx((IWebViewClient_addNewWebLayoutPX_EventArgs) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "addNewWebLayoutPX", o, e);
                }
            }
            // Last branch; an object of any class not tested above passes through this method with
            // no effect.
            if (o instanceof IPluginCenterClient_pluginCenterViewShow_EventArgs) {
                try {
                    target.onPluginCenterViewShow((IPluginCenterClient_pluginCenterViewShow_EventArgs) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "pluginCenterViewShow", o, e);
                }
            }
        }
    }
}
