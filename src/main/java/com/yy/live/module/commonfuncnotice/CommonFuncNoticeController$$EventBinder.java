/*
 * Connects a CommonFuncNoticeController to two event buses. On its first call only, bindEvent
 * stores the controller as target and subscribes five event types on the default RxBus with
 * mProjectConsumer. It also subscribes three of the controller's item types on the "Live" plugin
 * bus with mPluginConsumer, and keeps every subscription in mSniperDisposableList.
 * projectEventConsume and pluginEventConsume choose the controller method by the event's runtime
 * type. Each call sits in its own try block, so a throwing handler is reported to
 * BusEventErrorHandler instead of being thrown back to the bus.
 */
package com.yy.live.module.commonfuncnotice;

import com.duowan.mobile.livebasebiz.publicmessage.PkChannelMessage;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IWebMp4Player_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;
import com.garvato.core.comfunctionnotice.CommonFuncNoticeEventArgs;

public class CommonFuncNoticeController$$EventBinder extends EventProxy<CommonFuncNoticeController> {

    @Override
    public void bindEvent(CommonFuncNoticeController source) {
        // The atomic flag goes from false to true once. A second bindEvent call therefore neither
        // replaces target nor adds duplicate subscriptions, and the same flag gates both consume
        // methods.
        if (invoke.compareAndSet(false, true)) {
        this.target = source;

        mSniperDisposableList
                .add(RxBus.getDefault().register(IWebMp4Player_EventArgs.class, true)
                        .subscribe(mProjectConsumer));

        mSniperDisposableList
                .add(RxBus.getDefault().register(CommonFuncNoticeEventArgs.class, true)
                        .subscribe(mProjectConsumer));

        mSniperDisposableList
                .add(RxBus.getDefault().register(PkChannelMessage.class, true)
                        .subscribe(mProjectConsumer));

        mSniperDisposableList
                .add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true)
                        .subscribe(mProjectConsumer));

        mSniperDisposableList
                .add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true)
                        .subscribe(mProjectConsumer));

        // The plugin bus is looked up again in each of the three blocks and used only if it is an
        // RxBus. When it is null or of another type, the AnimItem, ActBroadCastItem and
        // CommonTipsItem events are not subscribed at all, while the five project events still
        // are.
        if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
            mSniperDisposableList
                    .add(((RxBus) EventApi.getPluginBus("Live")).register(CommonFuncNoticeController.AnimItem.class, true)
                            .subscribe(mPluginConsumer));
        }

        if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
            mSniperDisposableList
                    .add(((RxBus) EventApi.getPluginBus("Live")).register(CommonFuncNoticeController.ActBroadCastItem.class, true)
                            .subscribe(mPluginConsumer));
        }

        if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
            mSniperDisposableList
                    .add(((RxBus) EventApi.getPluginBus("Live")).register(CommonFuncNoticeController.CommonTipsItem.class, true)
                            .subscribe(mPluginConsumer));
        }

        }
    }

    @Override
    public void pluginEventConsume(Object _o_) {
        // Events are dispatched only while the flag is set, and bindEvent sets it together with
        // assigning target.
        if (invoke.get()) {
            // The type checks are separate if statements, not else-if, and each has its own try,
            // so a failure in one handler does not stop the checks after it.
            if (_o_ instanceof CommonFuncNoticeController.AnimItem) {
                try {
                    target.startAnimItem((CommonFuncNoticeController.AnimItem) _o_);
                } catch (Throwable ex) {
                    // The reported label is the fixed string given here rather than the called
                    // method's name, so errors from startAnimItem show up under
                    // onReceiveBroadCast.
                    BusEventErrorHandler.reportError(target, "onReceiveBroadCast", _o_, ex);
                }
            }

            if (_o_ instanceof CommonFuncNoticeController.ActBroadCastItem) {
                try {
                    target.onReceiveActBroadCast((CommonFuncNoticeController.ActBroadCastItem) _o_);
                } catch (Throwable ex) {
                    BusEventErrorHandler.reportError(target, "onReceiveActBroadCast", _o_, ex);
                }
            }

            if (_o_ instanceof CommonFuncNoticeController.CommonTipsItem) {
                try {
                    target.onReceiveCommonTips((CommonFuncNoticeController.CommonTipsItem) _o_);
                } catch (Throwable ex) {
                    BusEventErrorHandler.reportError(target, "onReceiveCommonTipsBroadCast", _o_, ex);
                }
            }

        }
    }

    @Override
    public void projectEventConsume(Object _o_) {
        if (invoke.get()) {
            if (_o_ instanceof IWebMp4Player_EventArgs) {
                try {
                    target.onWebMp4Player(((IWebMp4Player_EventArgs) _o_));
                } catch (Throwable ex) {
                    BusEventErrorHandler.reportError(target, "onWebMp4Player", _o_, ex);
                }
            }

            if (_o_ instanceof CommonFuncNoticeEventArgs) {
                try {
                    target.showCommonFuncNotice(((CommonFuncNoticeEventArgs) _o_));
                } catch (Throwable ex) {
                    BusEventErrorHandler.reportError(target, "showCommonFuncNotice", _o_, ex);
                }
            }

            if (_o_ instanceof PkChannelMessage) {
                try {
                    // PkChannelMessage goes to appendChatDanmu, and its failures are reported
                    // under the label reciveChannelPkMarqueeMsg.
                    target.appendChatDanmu(((PkChannelMessage) _o_));
                } catch (Throwable ex) {
                    BusEventErrorHandler.reportError(target, "reciveChannelPkMarqueeMsg", _o_, ex);
                }
            }

            // Channel join and leave events are forwarded unchanged to the matching controller
            // callbacks.
            if (_o_ instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                try {
                    target.onJoinChannelSuccess(((IChannelLinkClient_onJoinChannelSuccess_EventArgs) _o_));
                } catch (Throwable ex) {
                    BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", _o_, ex);
                }
            }

            if (_o_ instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                try {
                    target.onLeaveChannel(((IChannelLinkClient_leaveCurrentChannel_EventArgs) _o_));
                } catch (Throwable ex) {
                    BusEventErrorHandler.reportError(target, "onLeaveChannel", _o_, ex);
                }
            }

        }
    }

}
