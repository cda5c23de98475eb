package com.yy.mobile.plugin.main.init;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.homeapi.model.HostLifeCircleEvent;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onTaskAwardRedDotState_EventArgs;
import com.yy.mobile.plugin.main.events.IConnectivityClient_onConnectivityChange_EventArgs;
import com.yy.mobile.plugin.main.events.ICouponRedPointClient_onCouponRedPointChange_EventArgs;
import com.yy.mobile.plugin.main.events.IEntIdentityClient_onNobleOverDue_EventArgs;
import com.yy.mobile.plugin.main.events.IFreeDataServiceCallback_onShowFreeDataErrorNotice_EventArgs;
import com.yy.mobile.plugin.main.events.ILivePushClient_removeNoticeRequest_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onAllTloveAnchor_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;
import com.yy.mobile.ui.profile.personal.ConfigureRedDotStatusEvent;
import com.yy.mobile.ui.profile.personal.ShoppingRedDotStatusEvent;
import com.garvato.core.im.event.NewUnreadMsgEntranceCountEventArgs;

public class DelayTaskImpl$$EventBinder extends EventProxy<DelayTaskImpl> {
    public DelayTaskImpl$$EventBinder() {
    }

    @Override
    public void bindEvent(DelayTaskImpl target) {
        if (this.invoke.compareAndSet(false, true)) {
            this.target = target;
            this.mSniperDisposableList.add(RxBus.getDefault().register(IConnectivityClient_onConnectivityChange_EventArgs.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginSucceed_EventArgs.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLogout_EventArgs.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(HostLifeCircleEvent.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(NewUnreadMsgEntranceCountEventArgs.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(ICouponRedPointClient_onCouponRedPointChange_EventArgs.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(IEntIdentityClient_onNobleOverDue_EventArgs.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(ITrueLoveClient_onAllTloveAnchor_EventArgs.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(ICavalierClient_onTaskAwardRedDotState_EventArgs.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(ShoppingRedDotStatusEvent.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(ConfigureRedDotStatusEvent.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(IFreeDataServiceCallback_onShowFreeDataErrorNotice_EventArgs.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(ILivePushClient_removeNoticeRequest_EventArgs.class, true).subscribe(this.mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object msg) {
        if (this.invoke.get()) {
            if (msg instanceof IConnectivityClient_onConnectivityChange_EventArgs) {
                try {
                    this.target.onConnectivityChange((IConnectivityClient_onConnectivityChange_EventArgs) msg);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "onConnectivityChange", msg, e);
                }
            }

            if (msg instanceof IAuthClient_onLoginSucceed_EventArgs) {
                try {
                    this.target.onLoginSucceed((IAuthClient_onLoginSucceed_EventArgs) msg);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "onLoginSucceed", msg, e);
                }
            }

            if (msg instanceof IAuthClient_onLogout_EventArgs) {
                try {
                    this.target.onLogout((IAuthClient_onLogout_EventArgs) msg);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "onLogout", msg, e);
                }
            }

            if (msg instanceof HostLifeCircleEvent) {
                try {
                    this.target.onHostLifeCircleChanged((HostLifeCircleEvent) msg);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "homeActivityStateChanged", msg, e);
                }
            }

            if (msg instanceof NewUnreadMsgEntranceCountEventArgs) {
                try {
                    this.target.onUnreadMsgEntranceCount((NewUnreadMsgEntranceCountEventArgs) msg);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "handlerNewUnreadMsgEntranceCount", msg, e);
                }
            }

            if (msg instanceof ICouponRedPointClient_onCouponRedPointChange_EventArgs) {
                try {
                    this.target.onCouponRedPointChange((ICouponRedPointClient_onCouponRedPointChange_EventArgs) msg);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "onCouponRedPointChange", msg, e);
                }
            }

            if (msg instanceof IEntIdentityClient_onNobleOverDue_EventArgs) {
                try {
                    this.target.onNobleOverDue((IEntIdentityClient_onNobleOverDue_EventArgs) msg);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "onNobleOverDue", msg, e);
                }
            }

            if (msg instanceof ITrueLoveClient_onAllTloveAnchor_EventArgs) {
                try {
                    this.target.onAllTloveAnchor((ITrueLoveClient_onAllTloveAnchor_EventArgs) msg);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "onAllTloveAnchor", msg, e);
                }
            }

            if (msg instanceof ICavalierClient_onTaskAwardRedDotState_EventArgs) {
                try {
                    this.target.onTaskAwardRedDotState((ICavalierClient_onTaskAwardRedDotState_EventArgs) msg);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "onTaskAwardRedDotState", msg, e);
                }
            }

            if (msg instanceof ShoppingRedDotStatusEvent) {
                try {
                    this.target.onShoppingRedDotStatus((ShoppingRedDotStatusEvent) msg);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "onShoppingRedDotStatus", msg, e);
                }
            }

            if (msg instanceof ConfigureRedDotStatusEvent) {
                try {
                    this.target.onConfigureRedDot((ConfigureRedDotStatusEvent) msg);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "onHasConfigureRedDot", msg, e);
                }
            }

            if (msg instanceof IFreeDataServiceCallback_onShowFreeDataErrorNotice_EventArgs) {
                try {
                    this.target.onShowFreeDataErrorNotice((IFreeDataServiceCallback_onShowFreeDataErrorNotice_EventArgs) msg);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "onShowFreeDataErrorNotice", msg, e);
                }
            }

            if (msg instanceof ILivePushClient_removeNoticeRequest_EventArgs) {
                try {
                    this.target.onRemoveNoticeRequest((ILivePushClient_removeNoticeRequest_EventArgs) msg);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "removeNoticeRequest", msg, e);
                }
            }

        }
    }
}
