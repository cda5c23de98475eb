/*
 * Connects a GalleryBigDetailFragment to the event buses. bindEvent subscribes three profile,
 * follow and subscription event types on the default RxBus through mProjectConsumer, and twelve
 * gallery event types on the "plugin_main" bus through mPluginConsumer. projectEventConsume and
 * pluginEventConsume route each incoming object by its runtime type to the matching handler on the
 * fragment. Each handler call is wrapped so that a thrown error goes to BusEventErrorHandler
 * instead of reaching the bus. The fragment creates this binder in onEventBind and passes itself
 * to bindEvent. The invoke flag links the three methods: both consume methods drop events until
 * bindEvent has set it.
 */
package com.yy.mobile.ui.gallery;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs;
import com.yy.mobile.plugin.main.events.IGalleryClient_onAddPhotoComment_EventArgs;
import com.yy.mobile.plugin.main.events.IGalleryClient_onBatchDetelePhoto_EventArgs;
import com.yy.mobile.plugin.main.events.IGalleryClient_onCancelSendComment_EventArgs;
import com.yy.mobile.plugin.main.events.IGalleryClient_onClearComment_EventArgs;
import com.yy.mobile.plugin.main.events.IGalleryClient_onCloseComment_EventArgs;
import com.yy.mobile.plugin.main.events.IGalleryClient_onCommentPraise_EventArgs;
import com.yy.mobile.plugin.main.events.IGalleryClient_onGalleryCombineAuth_EventArgs;
import com.yy.mobile.plugin.main.events.IGalleryClient_onNewQueryPhotoDec_EventArgs;
import com.yy.mobile.plugin.main.events.IGalleryClient_onOpenComment_EventArgs;
import com.yy.mobile.plugin.main.events.IGalleryClient_onPhotoPrase_EventArgs;
import com.yy.mobile.plugin.main.events.IGalleryClient_onPublishComment_EventArgs;
import com.yy.mobile.plugin.main.events.IGalleryClient_onSendComment_EventArgs;
import com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

/**
 * target, invoke, mSniperDisposableList and both consumers are not declared here and come from
 * EventProxy. This subclass only chooses which event classes are registered on which bus, and
 * which target method each class maps to.
 */
public class GalleryBigDetailFragment$$EventBinder extends EventProxy<GalleryBigDetailFragment> {
    @Override
    public void bindEvent(GalleryBigDetailFragment target) {
        // compareAndSet lets only the call that turns invoke from false to true register anything.
        // A later bindEvent while invoke is still true returns without adding a second set of
        // subscriptions, which would otherwise deliver every event to the fragment twice.
        if(this.invoke.compareAndSet(false, true)) {
            // target is stored before any subscription is added, so the consume methods, which
            // call target directly, always have it set once events can arrive.
            this.target = target;
            // Every returned Disposable is kept in mSniperDisposableList. These three
            // project-level types go to mProjectConsumer and are exactly the types that
            // projectEventConsume tests for.
            this.mSniperDisposableList.add(RxBus.getDefault().register(ISubscribeClient_onSubscribeResult_EventArgs.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(IProfileClient_onRequestProfile_EventArgs.class, true).subscribe(this.mProjectConsumer));
            // Each plugin registration repeats the bus lookup and checks it before casting to
            // RxBus. When "plugin_main" is absent or is not an RxBus, that gallery event is
            // quietly left unsubscribed and the fragment never receives it, with no error raised.
            if(EventApi.getPluginBus("plugin_main") != null && EventApi.getPluginBus("plugin_main") instanceof RxBus) {
                this.mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_main")).register(IGalleryClient_onNewQueryPhotoDec_EventArgs.class, true).subscribe(this.mPluginConsumer));
            }

            // The same guarded pattern repeats for each gallery event type. Each one adds its own
            // Disposable to the shared list and feeds the same mPluginConsumer, so the order of
            // these blocks has no effect on dispatch.
            if(EventApi.getPluginBus("plugin_main") != null && EventApi.getPluginBus("plugin_main") instanceof RxBus) {
                this.mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_main")).register(IGalleryClient_onOpenComment_EventArgs.class, true).subscribe(this.mPluginConsumer));
            }

            if(EventApi.getPluginBus("plugin_main") != null && EventApi.getPluginBus("plugin_main") instanceof RxBus) {
                this.mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_main")).register(IGalleryClient_onCloseComment_EventArgs.class, true).subscribe(this.mPluginConsumer));
            }

            if(EventApi.getPluginBus("plugin_main") != null && EventApi.getPluginBus("plugin_main") instanceof RxBus) {
                this.mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_main")).register(IGalleryClient_onCancelSendComment_EventArgs.class, true).subscribe(this.mPluginConsumer));
            }

            if(EventApi.getPluginBus("plugin_main") != null && EventApi.getPluginBus("plugin_main") instanceof RxBus) {
                this.mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_main")).register(IGalleryClient_onSendComment_EventArgs.class, true).subscribe(this.mPluginConsumer));
            }

            if(EventApi.getPluginBus("plugin_main") != null && EventApi.getPluginBus("plugin_main") instanceof RxBus) {
                this.mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_main")).register(IGalleryClient_onPublishComment_EventArgs.class, true).subscribe(this.mPluginConsumer));
            }

            if(EventApi.getPluginBus("plugin_main") != null && EventApi.getPluginBus("plugin_main") instanceof RxBus) {
                this.mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_main")).register(IGalleryClient_onAddPhotoComment_EventArgs.class, true).subscribe(this.mPluginConsumer));
            }

            if(EventApi.getPluginBus("plugin_main") != null && EventApi.getPluginBus("plugin_main") instanceof RxBus) {
                this.mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_main")).register(IGalleryClient_onPhotoPrase_EventArgs.class, true).subscribe(this.mPluginConsumer));
            }

            if(EventApi.getPluginBus("plugin_main") != null && EventApi.getPluginBus("plugin_main") instanceof RxBus) {
                this.mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_main")).register(IGalleryClient_onBatchDetelePhoto_EventArgs.class, true).subscribe(this.mPluginConsumer));
            }

            if(EventApi.getPluginBus("plugin_main") != null && EventApi.getPluginBus("plugin_main") instanceof RxBus) {
                this.mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_main")).register(IGalleryClient_onCommentPraise_EventArgs.class, true).subscribe(this.mPluginConsumer));
            }

            if(EventApi.getPluginBus("plugin_main") != null && EventApi.getPluginBus("plugin_main") instanceof RxBus) {
                this.mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_main")).register(IGalleryClient_onClearComment_EventArgs.class, true).subscribe(this.mPluginConsumer));
            }

            if(EventApi.getPluginBus("plugin_main") != null && EventApi.getPluginBus("plugin_main") instanceof RxBus) {
                this.mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_main")).register(IGalleryClient_onGalleryCombineAuth_EventArgs.class, true).subscribe(this.mPluginConsumer));
            }

        }
    }

    @Override
    public void pluginEventConsume(Object event) {
        // Events that arrive while invoke is false are dropped without a trace. Each type test
        // below is a separate if, not an else-if, so the remaining tests still run after one
        // handler returns or throws.
        if(this.invoke.get()) {
            if(event instanceof IGalleryClient_onNewQueryPhotoDec_EventArgs) {
                // Any Throwable from the handler, including Errors, is passed to reportError with
                // the target, the handler label and the event, and is then swallowed. One failing
                // handler therefore neither ends the subscription nor stops the later checks.
                try {
                    this.target.onNewQueryPhotoDec((IGalleryClient_onNewQueryPhotoDec_EventArgs)event);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "onNewQueryPhotoDec", event, e);
                }
            }

            if(event instanceof IGalleryClient_onOpenComment_EventArgs) {
                try {
                    this.target.onOpenComment((IGalleryClient_onOpenComment_EventArgs)event);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "onOpenComment", event, e);
                }
            }

            if(event instanceof IGalleryClient_onCloseComment_EventArgs) {
                try {
                    this.target.onCloseComment((IGalleryClient_onCloseComment_EventArgs)event);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "onCloseComment", event, e);
                }
            }

            if(event instanceof IGalleryClient_onCancelSendComment_EventArgs) {
                try {
                    this.target.onCancelSendComment((IGalleryClient_onCancelSendComment_EventArgs)event);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "onCancelSendComment", event, e);
                }
            }

            if(event instanceof IGalleryClient_onSendComment_EventArgs) {
                try {
                    this.target.onSendComment((IGalleryClient_onSendComment_EventArgs)event);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "onSendComment", event, e);
                }
            }

            if(event instanceof IGalleryClient_onPublishComment_EventArgs) {
                try {
                    this.target.onPublishComment((IGalleryClient_onPublishComment_EventArgs)event);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "onPublishComment", event, e);
                }
            }

            if(event instanceof IGalleryClient_onAddPhotoComment_EventArgs) {
                try {
                    this.target.onAddPhotoComment((IGalleryClient_onAddPhotoComment_EventArgs)event);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "onAddPhotoComment", event, e);
                }
            }

            // The event class is spelled onPhotoPrase while the fragment method is onPhotoPraise.
            // The label given to reportError follows the event spelling, as it does for
            // onBatchDetelePhoto below.
            if(event instanceof IGalleryClient_onPhotoPrase_EventArgs) {
                try {
                    this.target.onPhotoPraise((IGalleryClient_onPhotoPrase_EventArgs)event);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "onPhotoPrase", event, e);
                }
            }

            if(event instanceof IGalleryClient_onBatchDetelePhoto_EventArgs) {
                try {
                    this.target.onBatchDeletePhoto((IGalleryClient_onBatchDetelePhoto_EventArgs)event);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "onBatchDetelePhoto", event, e);
                }
            }

            if(event instanceof IGalleryClient_onCommentPraise_EventArgs) {
                try {
                    this.target.onCommentPraise((IGalleryClient_onCommentPraise_EventArgs)event);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "onCommentPraise", event, e);
                }
            }

            if(event instanceof IGalleryClient_onClearComment_EventArgs) {
                try {
                    this.target.onClearComment((IGalleryClient_onClearComment_EventArgs)event);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "onClearComment", event, e);
                }
            }

            if(event instanceof IGalleryClient_onGalleryCombineAuth_EventArgs) {
                try {
                    this.target.onGalleryCombineAuth((IGalleryClient_onGalleryCombineAuth_EventArgs)event);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "onGalleryCombineAuth", event, e);
                }
            }

        }
    }

    @Override
    public void projectEventConsume(Object event) {
        // Same invoke guard and per-type try/catch as pluginEventConsume, applied to the three
        // types registered on the default RxBus.
        if(this.invoke.get()) {
            if(event instanceof ISubscribeClient_onSubscribeResult_EventArgs) {
                try {
                    this.target.onSubscribeResult((ISubscribeClient_onSubscribeResult_EventArgs)event);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "onSubscribeResult", event, e);
                }
            }

            if(event instanceof IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs) {
                try {
                    this.target.onQueryBookAnchorBatchResult((IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs)event);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "onQueryBookAnchorBatchResult", event, e);
                }
            }

            if(event instanceof IProfileClient_onRequestProfile_EventArgs) {
                try {
                    this.target.onRequestProfile((IProfileClient_onRequestProfile_EventArgs)event);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "onRequestProfile", event, e);
                }
            }

        }
    }
}
