/*
 * Connects a GalleryAnchorDetailActivity to event buses and forwards each event to the matching
 * handler on that activity. bindEvent runs its body only once: it stores the target and subscribes
 * two project-level event types on the default RxBus to mProjectConsumer. It also subscribes eight
 * gallery event types on the "plugin_main" bus to mPluginConsumer, but only when that bus exists
 * and is an RxBus. Every subscription is kept in mSniperDisposableList. The two consume methods
 * drop events until the invoke flag is set, then dispatch by instanceof to the target, reporting
 * any Throwable through BusEventErrorHandler with a handler label.
 */
package com.yy.mobile.ui.gallery;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IConnectivityClient_onConnectivityChange_EventArgs;
import com.yy.mobile.plugin.main.events.IGalleryClient_onAddPhotoComment_EventArgs;
import com.yy.mobile.plugin.main.events.IGalleryClient_onBatchDetelePhoto_EventArgs;
import com.yy.mobile.plugin.main.events.IGalleryClient_onBatchHotPhotoList_EventArgs;
import com.yy.mobile.plugin.main.events.IGalleryClient_onBatchRecentPhotoList_EventArgs;
import com.yy.mobile.plugin.main.events.IGalleryClient_onNewQueryPhotoDec_EventArgs;
import com.yy.mobile.plugin.main.events.IGalleryClient_onPhotoPrase_EventArgs;
import com.yy.mobile.plugin.main.events.IGalleryClient_onQueryStaggerList_EventArgs;
import com.yy.mobile.plugin.main.events.IGalleryClient_onSharePhotoUrl_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class GalleryAnchorDetailActivity$$EventBinder extends EventProxy<GalleryAnchorDetailActivity> {
    @Override
    public void bindEvent(GalleryAnchorDetailActivity target) {
        // The atomic compare-and-set makes binding one-shot: a second call, even with a different
        // activity, does nothing and the first target stays bound.
        if (invoke.compareAndSet(false, true)) {
            // The target is stored before any subscription is made, so it is already set when the
            // consumers first dispatch to it.
            this.target = target;

            mSniperDisposableList.add(RxBus.getDefault().register(IConnectivityClient_onConnectivityChange_EventArgs.class, true)
                    .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginSucceed_EventArgs.class, true)
                    .subscribe(mProjectConsumer));

            // Each plugin block looks the bus up again. If "plugin_main" is absent or is not an
            // RxBus, that event type is skipped without any error, and the activity never receives
            // it.
            if (EventApi.getPluginBus("plugin_main") != null && EventApi.getPluginBus("plugin_main") instanceof RxBus) {
                final RxBus publicSubscriber = (RxBus)EventApi.getPluginBus("plugin_main");
                mSniperDisposableList.add(publicSubscriber.register(IGalleryClient_onNewQueryPhotoDec_EventArgs.class, true)
                        .subscribe(mPluginConsumer));
            }

            if (EventApi.getPluginBus("plugin_main") != null && EventApi.getPluginBus("plugin_main") instanceof RxBus) {
                final RxBus publicSubscriber = (RxBus)EventApi.getPluginBus("plugin_main");
                mSniperDisposableList.add(publicSubscriber.register(IGalleryClient_onAddPhotoComment_EventArgs.class, true)
                        .subscribe(mPluginConsumer));
            }

            if (EventApi.getPluginBus("plugin_main") != null && EventApi.getPluginBus("plugin_main") instanceof RxBus) {
                final RxBus publicSubscriber = (RxBus)EventApi.getPluginBus("plugin_main");
                mSniperDisposableList.add(publicSubscriber.register(IGalleryClient_onBatchDetelePhoto_EventArgs.class, true)
                        .subscribe(mPluginConsumer));
            }

            if (EventApi.getPluginBus("plugin_main") != null && EventApi.getPluginBus("plugin_main") instanceof RxBus) {
                final RxBus publicSubscriber = (RxBus)EventApi.getPluginBus("plugin_main");
                mSniperDisposableList.add(publicSubscriber.register(IGalleryClient_onPhotoPrase_EventArgs.class, true)
                        .subscribe(mPluginConsumer));
            }

            if (EventApi.getPluginBus("plugin_main") != null && EventApi.getPluginBus("plugin_main") instanceof RxBus) {
                final RxBus publicSubscriber = (RxBus)EventApi.getPluginBus("plugin_main");
                mSniperDisposableList.add(publicSubscriber.register(IGalleryClient_onSharePhotoUrl_EventArgs.class, true)
                        .subscribe(mPluginConsumer));
            }

            if (EventApi.getPluginBus("plugin_main") != null && EventApi.getPluginBus("plugin_main") instanceof RxBus) {
                final RxBus publicSubscriber = (RxBus)EventApi.getPluginBus("plugin_main");
                mSniperDisposableList.add(publicSubscriber.register(IGalleryClient_onQueryStaggerList_EventArgs.class, true)
                        .subscribe(mPluginConsumer));
            }

            if (EventApi.getPluginBus("plugin_main") != null && EventApi.getPluginBus("plugin_main") instanceof RxBus) {
                final RxBus publicSubscriber = (RxBus)EventApi.getPluginBus("plugin_main");
                mSniperDisposableList.add(publicSubscriber.register(IGalleryClient_onBatchHotPhotoList_EventArgs.class, true)
                        .subscribe(mPluginConsumer));
            }

            if (EventApi.getPluginBus("plugin_main") != null && EventApi.getPluginBus("plugin_main") instanceof RxBus) {
                final RxBus publicSubscriber = (RxBus)EventApi.getPluginBus("plugin_main");
                mSniperDisposableList.add(publicSubscriber.register(IGalleryClient_onBatchRecentPhotoList_EventArgs.class, true)
                        .subscribe(mPluginConsumer));
            }
        }
    }

    @Override
    public void pluginEventConsume(Object o) {
        // Until bindEvent has flipped invoke to true, plugin events are ignored rather than
        // dispatched to a null target.
        if (!invoke.get()) {
            return;
        }

        // The checks are separate ifs, not else-if chains, so an object matching several types
        // reaches several handlers. A Throwable from one handler is caught and reported, and the
        // checks that follow still run.
        if (o instanceof IGalleryClient_onNewQueryPhotoDec_EventArgs) {
            try {
                target.onNewQueryPhotoDec((IGalleryClient_onNewQueryPhotoDec_EventArgs) o);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "onNewQueryPhotoDec", o, e);
            }
        }
        if (o instanceof IGalleryClient_onAddPhotoComment_EventArgs) {
            try {
                target.onAddPhotoComment((IGalleryClient_onAddPhotoComment_EventArgs) o);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "onAddPhotoComment", o, e);
            }
        }
        if (o instanceof IGalleryClient_onBatchDetelePhoto_EventArgs) {
            try {
                target.onBatchDeletePhoto((IGalleryClient_onBatchDetelePhoto_EventArgs) o);
            } catch (Throwable e) {
                // The label passed to reportError follows the event-args class name. It therefore
                // reads onBatchDetelePhoto, while the handler actually called is
                // onBatchDeletePhoto.
                BusEventErrorHandler.reportError(target, "onBatchDetelePhoto", o, e);
            }
        }
        if (o instanceof IGalleryClient_onPhotoPrase_EventArgs) {
            try {
                target.onPhotoPraise((IGalleryClient_onPhotoPrase_EventArgs) o);
            } catch (Throwable e) {
                // As above, the reported label is onPhotoPrase, while the method invoked is
                // onPhotoPraise.
                BusEventErrorHandler.reportError(target, "onPhotoPrase", o, e);
            }
        }
        if (o instanceof IGalleryClient_onSharePhotoUrl_EventArgs) {
            try {
                target.onSharePhotoUrl((IGalleryClient_onSharePhotoUrl_EventArgs) o);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "onSharePhotoUrl", o, e);
            }
        }
        if (o instanceof IGalleryClient_onQueryStaggerList_EventArgs) {
            try {
                target.onQueryStaggerList((IGalleryClient_onQueryStaggerList_EventArgs) o);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "onQueryStaggerList", o, e);
            }
        }
        if (o instanceof IGalleryClient_onBatchHotPhotoList_EventArgs) {
            try {
                target.onBatchHotPhotoList((IGalleryClient_onBatchHotPhotoList_EventArgs) o);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "onBatchHotPhotoList", o, e);
            }
        }
        if (o instanceof IGalleryClient_onBatchRecentPhotoList_EventArgs) {
            try {
                target.onBatchRecentPhotoList((IGalleryClient_onBatchRecentPhotoList_EventArgs) o);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "onBatchRecentPhotoList", o, e);
            }
        }
    }

    @Override
    public void projectEventConsume(Object o) {
        // The same invoke guard applies to the connectivity and login events from the default bus.
        if (!invoke.get()) {
            return;
        }

        if (o instanceof IConnectivityClient_onConnectivityChange_EventArgs) {
            try {
                target.onConnectivityChange((IConnectivityClient_onConnectivityChange_EventArgs) o);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "onConnectivityChange", o, e);
            }
        }
        if (o instanceof IAuthClient_onLoginSucceed_EventArgs) {
            try {
                target.onLoginSucceed((IAuthClient_onLoginSucceed_EventArgs) o);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "onLoginSucceed", o, e);
            }
        }
    }
}
