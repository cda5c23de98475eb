/*
 * Shows site-wide broadcasts in a web-view fragment over the top of the live room. Incoming
 * broadcasts are filtered by protocol, given a display time, and appended as WebBroadCastMessage
 * to the "top_area_queue" of BroadCastQueueManager. WebBroadCastMessage events from the Live bus
 * then create or reload a hidden top web view, which receives the JSON through ys_sendData once
 * its page finishes. JS calls from the page show it and lock the queue for showTime, hide it and
 * unlock, or request a channel switch. End notices for that queue remove the fragment, and
 * onDispose removes it and tears the queue down.
 */
package com.yy.live.module.tempbroadcast;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.channel.IChannelJumpDiversity;
import com.duowan.mobile.entlive.events.IChannelRevenueClient_onQuanfuBroadcast_EventArgs;
import com.duowan.mobile.livebasebiz.help.WebViewEventListener;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.live.helper.DialogFactory;
import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialogListener;
import com.yy.mobile.plugin.main.events.IJscallMethodClient_ys_channelChange_EventArgs;
import com.yy.mobile.plugin.main.events.IJscallMethodClient_ys_closeTopWebView_EventArgs;
import com.yy.mobile.plugin.main.events.IJscallMethodClient_ys_showTopWebView_EventArgs;
import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.ui.utils.ChannelSwitchDialogUtil;
import com.yy.mobile.ui.widget.BaseFragment;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.WebViewUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewFragmentInterface;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragmentApi;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.channel.ProtocolFilterUtils;
import com.garvato.core.live.livecore.JoinChannelIntent;
import com.garvato.core.messagequeue.BroadCastEntity;
import com.garvato.core.messagequeue.WebBroadCastMessage;
import com.garvato.core.messagequeue.newqueue.BroadCastQueueManager;
import com.garvato.core.mobilelive.IMobileLiveCore;

import org.json.JSONObject;

public class AllBroadcastModule extends ELBasicModule implements EventCompat {

    public static final String TAG = "AllBroadcastModule";
    /**
     * Tag used to find an existing top web view in the child fragment manager, so a single
     * fragment is reused.
     */
    public static final String TOP_WEBVIEW_TAG = "top_webview";
    /**
     * Strip added in init; the relayout methods skip their work while this is null.
     */
    public View broadcastView;
    /**
     * Current top web-view fragment; removeTopWebView nulls it, while closeTopWebView only hides
     * it.
     */
    public BaseLinkFragment topWebView;

    /**
     * Display time from setShowtime; it is stamped on each queued message and used as the queue
     * lock timeout. It keeps its last value between broadcasts.
     */
    public int showTime;

    public Activity activity;
    /**
     * Set only by showTopWebView and reset whenever a new page load starts, so
     * createOrShowTopWebView pushes data into the page only after the page has been shown.
     */
    public boolean topWebViewShown = false;

    public EventBinder eventBinder;

    @Override
    public void init(ELModuleContext ctx, String name) {
        super.init(ctx, name);
        // activity must be set before addBroadcastView, which inflates its layout with it.
        this.activity = ctx.getComponent().getActivity();
        addBroadcastView();
    }

    public void onQuanfuBroadcastEvent(IChannelRevenueClient_onQuanfuBroadcast_EventArgs args) {
        handleQuanfuBroadcast(args);
    }

    public void onWebBroadCastReceived(WebBroadCastMessage msg) {
        if (msg != null) {
            MLog.info(TAG, "onReceivedBroadCast ,webBroadCastMessage,time=" + msg.time + ",url=" + msg.webUrl + ",json=" + msg.jsonStr);
            createOrShowTopWebView(msg.webUrl, msg.jsonStr);
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // When visible, the strip width is set to the shorter screen side and the margin is reset;
        // when hidden, only the margin is reset.
        if (visible) {
            relayoutBroadcastView();
        } else {
            updateBroadcastMargin();
        }
    }

    public void handleQuanfuBroadcast(IChannelRevenueClient_onQuanfuBroadcast_EventArgs broadcastData) {
        try {
            // The filter depends on the connection state. While connected, the broadcast is
            // dropped if shouldAllowProtocol(extras) is true; otherwise it is dropped if
            // shouldInterceptProtocol(extras) is true.
            boolean isConnected = CoreFactory.getCore(IMobileLiveCore.class).isConnected();
            if (isConnected) {
                if (ProtocolFilterUtils.shouldAllowProtocol(broadcastData.extras)) {
                    MLog.info(TAG, "onFullServiceBroadcastReceive: isInterceptProtocolDefaultIntercept");
                    return;
                }
            } else {
                if (ProtocolFilterUtils.shouldInterceptProtocol(broadcastData.extras)) {
                    MLog.info(TAG, "onFullServiceBroadcastReceive: isInterceptProtocolDefaultNoIntercept");
                    return;
                }
            }
        } catch (Throwable e) {
            // If filtering throws, the error is logged and the broadcast is still queued.
            MLog.error(TAG, "onFullServiceBroadcastReceive: ProtocolFilterUtils", e);
        }

        // type is used as the page URL and content as the JSON later handed to the page.
        String url = broadcastData.type;
        String json = broadcastData.content;
        // Must run before msg.time is set, because it updates showTime.
        setShowtime(json);
        WebBroadCastMessage msg = new WebBroadCastMessage();
        msg.jsonStr = json;
        msg.webUrl = url;
        msg.time = showTime;

        // The message is appended to the top-area queue instead of shown directly; display happens
        // when a WebBroadCastMessage event arrives.
        BroadCastQueueManager.INSTANCE.addMsgToLast2(msg, "top_area_queue");

        MLog.info(TAG, "onFullServiceBroadcastReceive,time::" + showTime + ",url=" + url + ",json=" + json);
    }

    public void onBroadCastNotify(BroadCastEntity notify) {
        MLog.info(TAG, "[zs][onBroadCastNotify] end:" + notify);
        if (notify == null) {
            return;
        }

        // Only an ended notice for the top-area queue removes the web view; notices for other
        // queues, or not yet ended, are ignored.
        if (notify.end && notify.queueType.equals("top_area_queue")) {

            removeTopWebView();
        }
    }

    public void onWebBroadCastMessage(WebBroadCastMessage msg) {
        onWebBroadCastReceived(msg);
    }

    private static final int TOP_MARGIN_DEFAULT = 40;

    /**
     * Returns the smaller of display width and height, for example 1080 for 1080x1920, so the
     * value is the same in either orientation.
     */
    public int getMinScreenSide() {
        Point point = getDisplaySize(mContext, null);

        int width = point.x;
        int height = point.y;
        return width >= height ? height : width;
    }

    public void addBroadcastView() {
        // allocateLayout supplies the module's container; the RelativeLayout params set here are
        // what the relayout methods cast back to.
        ViewGroup rootView = mModuleContext.allocateLayout(this);
        broadcastView = LayoutInflater.from(activity).inflate(R.layout.allserverbroadcast_layout, null);
        int height = activity.getResources().getDimensionPixelOffset(R.dimen.all_channel_bc_height);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
        // 40 dp converted to pixels for the screen density, for example 120 px at density 3.
        layoutParams.topMargin = (int) ResolutionUtils.convertDpToPixel(TOP_MARGIN_DEFAULT, mContext);
        rootView.addView(broadcastView, layoutParams);
    }

    public void relayoutBroadcastView() {
        if (broadcastView != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) broadcastView.getLayoutParams();
            params.width = getMinScreenSide();
            params.topMargin = (int) ResolutionUtils.convertDpToPixel(TOP_MARGIN_DEFAULT, mContext);
            broadcastView.requestLayout();
        }
    }

    public void updateBroadcastMargin() {
        if (broadcastView != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) broadcastView.getLayoutParams();
            params.topMargin = (int) ResolutionUtils.convertDpToPixel(TOP_MARGIN_DEFAULT, mContext);
            broadcastView.requestLayout();
        }
    }

    /**
     * Reads "showtime" from the JSON and adds 1000. Examples: {"showtime":5000} gives 6000, and a
     * missing key gives 0 + 1000 = 1000. A parse error leaves the previous value unchanged.
     */
    public void setShowtime(String json) {
        try {
            JSONObject object = new JSONObject(json);
            int showTimeTemp = object.optInt("showtime");
            showTime = showTimeTemp + 1000;
        } catch (Throwable e) {
            MLog.error(TAG, "setShowtime onQuanfuBroadcast", e);
        }
        // The fallback of 11000 applies only when the result is 0, either from "showtime" = -1000
        // or from a parse failure before any value was ever set.
        if (showTime == 0) {
            showTime = 10 * 1000 + 1000;
        }
    }

    @Override
    public void onDispose() {
        super.onDispose();
        // The fragment is removed before the queue is unlocked and dropped, so no queued broadcast
        // is left bound to this module.
        removeTopWebView();
        BroadCastQueueManager.INSTANCE.unlockQueue("top_area_queue");
        BroadCastQueueManager.removeQueue("top_area_queue");
    }

    private BaseLinkFragment createTopWebViewFragment(String url) {
        // A one-element array lets the anonymous listener clear the reference in onDestroy2; this
        // clears only the local array slot, not topWebView.
        final BaseLinkFragment[] webViewFragment = new BaseLinkFragment[1];
        webViewFragment[0] = CoreApiManager.getInstance().getApi(WebViewFragmentApi.class).createWebViewFragment(url);
        webViewFragment[0].setInstanceLifeCycleListener(new BaseFragment.ILifeCycleListener() {
            @Override
            public void onAttach2(BaseFragment fragment) {

            }

            @Override
            public void onDestroy2(BaseFragment fragment) {
                webViewFragment[0] = null;
            }

            @Override
            public void onSelectedChanged(BaseFragment fragment, boolean selected) {

            }

            @Override
            public void onPause2(BaseFragment fragment) {

            }

            @Override
            public void onStop2(BaseFragment fragment) {

            }

            @Override
            public void onHiddenChanged2(BaseFragment fragment, boolean hidden) {

            }

            @Override
            public void onResume2(BaseFragment fragment) {

            }

            @Override
            public void onDetach3(BaseFragment fragment) {

            }
        });
        ((IWebViewFragmentInterface) webViewFragment[0]).setEnablePullRefresh(false);
        // Pull-to-refresh is turned off before the fragment is returned.
        return webViewFragment[0];
    }

    public void createOrShowTopWebView(String url, final String json) {
        // mContext is also used as the view finder below, so without it nothing can be shown.
        if (mContext == null) {
            MLog.info(TAG, "createOrShowTopWebView] mContext: " + null);
            return;
        }

        // On each page finish, the web view background is made transparent (color 0) and the
        // broadcast JSON is sent into the page as a quoted JS string.
        final WebViewEventListener webViewEventListener = new WebViewEventListener() {

            @Override
            public void onPageFinished(WebView WebView, String url) {
                if (WebView != null) {
                    MLog.info(TAG, "onPageFinished]");
                    WebView.setBackgroundColor(0);
                    WebView.loadUrl(WebViewUtils.buildJsCall("ys_sendData", toJsStringLiteral(json)));
                }
            }
        };

        FragmentManager fragmentManager = mModuleContext.getComponent().getChildFragmentManager();
        // A fragment with this tag means a top web view already exists and is reused instead of
        // created.
        Fragment fragment = fragmentManager.findFragmentByTag(TOP_WEBVIEW_TAG);
        if (fragment == null) {
            MLog.info(TAG, "[createOrShowTopWebView] create");

            // For a new fragment, the shown flag is reset and the container is kept INVISIBLE, so
            // the page loads out of sight until showTopWebView makes it visible.
            topWebViewShown = false;
            this.topWebView = createTopWebViewFragment(url);

            ((IWebViewFragmentInterface) this.topWebView).setWebViewEventLister(webViewEventListener);
            View contailner = mContext.findViewById(R.id.topWebviewFragment_container);
            if (contailner != null) {
                contailner.setVisibility(View.INVISIBLE);
            }
            fragmentManager.beginTransaction().replace(R.id.topWebviewFragment_container, this.topWebView, TOP_WEBVIEW_TAG).commitAllowingStateLoss();
        } else {
            MLog.info(TAG, "[createOrShowTopWebView] show");

            topWebView = (BaseLinkFragment) fragment;
            // An existing fragment with no web view or no loaded URL is removed and nothing is
            // shown for this message; the next message then takes the create branch.
            if (((IWebViewFragmentInterface) topWebView).getWebView() == null || ((IWebViewFragmentInterface) topWebView).getWebView().getUrl() == null) {
                topWebViewShown = false;
                fragmentManager.beginTransaction().remove(topWebView).commitAllowingStateLoss();
            } else {
                ((IWebViewFragmentInterface) topWebView).setEnablePullRefresh(false);

                // If the same URL is loaded and already shown, only the new data is pushed into
                // the page, without a reload.
                if (((IWebViewFragmentInterface) topWebView).getWebView().getUrl().equals(url) && topWebViewShown) {

                    MLog.info(TAG, "webview is not null");
                    ((IWebViewFragmentInterface) topWebView).getWebView().loadUrl(WebViewUtils.buildJsCall(
                            "ys_sendData", toJsStringLiteral(json)));
                } else {
                    // Otherwise the URL is reloaded with the listener and the fragment is hidden
                    // until the page calls ys_showTopWebView.
                    topWebViewShown = false;
                    ((IWebViewFragmentInterface) topWebView).setWebViewEventLister(webViewEventListener);
                    ((IWebViewFragmentInterface) topWebView).setUrl(url, true);
                    fragmentManager.beginTransaction().hide(topWebView).commitAllowingStateLoss();
                }
            }
        }
    }

    private static String toJsStringLiteral(String value) {
        // JSONObject.quote returns a double-quoted, escaped string literal, for example null
        // becomes "". U+2028 and U+2029 are escaped as well, because JavaScript treats them as
        // line terminators inside string literals.
        return JSONObject.quote(value == null ? "" : value)
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029");
    }

    private void removeTopWebView() {
        // Removal is committed allowing state loss so it can run after state is saved; failures
        // are logged, and topWebView is nulled in every case.
        if (topWebView != null && mModuleContext != null) {
            try {

                mModuleContext.getComponent().getChildFragmentManager().beginTransaction().remove(topWebView).commitAllowingStateLoss();

            } catch (Throwable t) {
                MLog.error(TAG, "removeTopWebView error:", t);
            }

        }
        topWebView = null;
    }

    private void showTopWebView() {
        MLog.info(TAG, "showTopWebView");
        if (mContext == null) {
            MLog.info(TAG, "showTopWebView mContext is null!!!");
            return;
        }

        if(activity == null){
            MLog.info(TAG, "showTopWebView mActivity is null!!!");
            return;
        }

        // Showing requires a fragment created earlier by createOrShowTopWebView. The container is
        // made visible here, undoing the INVISIBLE set at creation.
        if (topWebView != null) {
            topWebViewShown = true;
            View container = mContext.findViewById(R.id.topWebviewFragment_container);
            container.setVisibility(View.VISIBLE);
            mModuleContext.getComponent().getChildFragmentManager().beginTransaction().show(topWebView).commitAllowingStateLoss();
        } else {
            MLog.info(TAG, "showTopWebView mTopWebView is null!!!");
        }
    }

    /*
     * 收到能执行ys_showTopWebView的消息，为了防止被覆盖，锁队列
     */
    public void onShowTopWebViewEvent(IJscallMethodClient_ys_showTopWebView_EventArgs args) {
        MLog.info(TAG, "#ys_showTopWebView");
        showTopWebView();
        // Because of the timeout, the queue unlocks after showTime even if no close call ever
        // arrives.
        BroadCastQueueManager.INSTANCE.lockQueueWithTimeout("top_area_queue", showTime);
    }

    public void onCloseTopWebViewEvent(IJscallMethodClient_ys_closeTopWebView_EventArgs args) {
        MLog.info(TAG, "#ys_closeTopWebView");
        closeTopWebView();
        // Unlocking lets the next queued broadcast be displayed.
        BroadCastQueueManager.INSTANCE.unlockQueue("top_area_queue");
    }

    public void onChannelChangeEvent(IJscallMethodClient_ys_channelChange_EventArgs args) {
        MLog.info(TAG, "#ys_channelChange");
        switchChannel(args.getTopCid(), args.getSubCid());
        // The queue is unlocked as soon as the dialog is requested, before the user answers it.
        BroadCastQueueManager.INSTANCE.unlockQueue("top_area_queue");
    }

    private void switchChannel(final long topid, final long subid) {
        MLog.infoTagged(TAG, "channelChange topcid=%d,subcid=%d", topid, subid);
        if (mContext == null) {
            return;
        }

        if (CoreApiManager.getInstance().getApi(NavigationUtilApi.class) != null) {
            // A switch is offered only if the current channel is unknown or its subSid differs
            // from subid; the same sub-channel does nothing.
            if (ChannelApi.Factory.get().getCurrentChannelInfo() == null
                    || (ChannelApi.Factory.get().getCurrentChannelInfo().subSid != subid)) {
                if (!ICoreManagerBase.getCore(IChannelJumpDiversity.class).isJumpDiversityEnabled()) {
                    MLog.info(TAG, "jumpChannel enable = false");
                    return;
                }

                // On OK, the top view is hidden, the queue is dropped, and the target channel is
                // joined with quick-back and the extras bundle. Cancel does nothing.
                ChannelSwitchDialogUtil.INSTANCE.showDialog(new DialogFactory(mContext), "确定", "取消", false, new OkCancelDialogListener() {
                    @Override
                    public void onOk() {
                        closeTopWebView();
                        BroadCastQueueManager.removeQueue("top_area_queue");
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("needDialog820", false);
                        JoinChannelIntent intent = JoinChannelIntent.newBuilder(topid, subid).setExtras(bundle).setQuickBack(true).build2();
                        intent.join(mContext);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        }
    }

    /**
     * Only hides the fragment, keeping it for reuse by createOrShowTopWebView; no state flag is
     * changed.
     */
    private void closeTopWebView() {
        MLog.info(TAG, "closeTopWebView");
        if (mContext == null) {
            return;
        }
        if (topWebView != null) {
            mModuleContext.getComponent().getChildFragmentManager().beginTransaction().hide(topWebView).commitAllowingStateLoss();
            if (MLog.isDebuggable3()) {
                MLog.debug(TAG, "closeTopWebView end!");
            }
        }
    }

    /**
     * Fills the given point, or a new one, with the default display size; with no window manager
     * it returns the point unchanged, (0,0) for a new one.
     */
    public Point getDisplaySize(Context context, Point point) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (point == null) {
            point = new Point();
        }
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getSize(point);
        }
        return point;
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created lazily and reused across rebinds; its once-only flag prevents
        // duplicate subscriptions.
        if (eventBinder == null) {
            eventBinder = new AllBroadcastModule$$EventBinder();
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
