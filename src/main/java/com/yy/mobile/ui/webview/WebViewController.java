/*
 * Overlays activity panels, either web pages hosted in fragments or native views and fragments, on
 * a channel screen and decides which one is visible. Each panel is keyed by its act name across
 * modules, views, fragments, nativeFragments and activeActs, and orderedModules plus currentIndex
 * pick the one shown, with a switch button cycling through them. init must run first: it creates
 * the maps, the behind layout, the button and the bus subscriptions, and destory releases them.
 * Bridge events parse a JSON string keyed by actId and answer "1" or "0" through a callback. Video
 * and orientation changes recompute layouts and call JavaScript functions in each page.
 */
package com.yy.mobile.ui.webview;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.livebasebiz.event.IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs;
import com.duowan.mobile.livebasebiz.event.IChatEmotionClient_onChatEmotionComponentShow_EventArgs;
import com.duowan.mobile.livebasebiz.event.IChatEmotionClient_onChatInputSwitch_EventArgs;
import com.duowan.mobile.livebasebiz.event.IPluginCenterClient_pluginCenterViewShow_EventArgs;
import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.RxBus;
import com.yy.mobile.base.utils.UrlUtils;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.event.video.MediaVideoViewSiteChangeEvent;
import com.yy.mobile.http.DiskCache;
import com.yy.mobile.liveapi.gift.ChannelRevenueConstant;
import com.yy.mobile.liveapi.revenue.IRevenueActApi;
import com.yy.mobile.liveapi.revenue.WebViewLocationEventArgs;
import com.yy.mobile.livebasebiz.media.IMediaCoreCacheApi;
import com.yy.mobile.livebizwrapper.plugincenter.control.IPluginCenterCore;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelTuoRenChanged_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_addNewWebLayoutPX_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_addNewWebLayout_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_closeActWindow_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_closeWebByactId_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_exeJs_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_hadActWebViewComponentReady_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_notifyDataToWeb_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_notifyResetVisible_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_resWebToServer_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_setActWebSite_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_setWebViewHeight_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_setWebViewWidth_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_showOrHideWebByActId_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_startAct_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_startWebByActId_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_updateCompetRevenueAct_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_webviewwidth_EventArgs;
import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.ui.NativeActivityFragment;
import com.yy.mobile.ui.actwindow.ActWindowMgr;
import com.yy.mobile.ui.meidabasicvideoview.IMediaAuxiliaryVideoViewFrameCore;
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite;
import com.yy.mobile.ui.nativeactivity.event.CloseActNativeEventArg;
import com.yy.mobile.ui.nativeactivity.event.StartActNativeEventArg;
import com.yy.mobile.ui.widget.BaseFragment;
import com.yy.mobile.util.DimenConverter;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewEventListener;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewFragmentInterface;
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragmentApi;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.channel.ChannelMessage;
import com.garvato.core.channel.ChannelState;
import com.garvato.core.channel.revenue.IChannelRevenueCore;
import com.garvato.core.media.IMediaCoreForAudience;
import com.garvato.core.mobilelive.IMobileLiveCore;
import com.garvato.core.mobilelive.MobileLiveType;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * webview的管理者
 * WebView真正对应的是Fragment
 */
@Deprecated
public class WebViewController extends EmptyEventCompat implements IWebViewController {

    public static final String TAG = "WebViewController";
    /**
     * Computed once at class load from 52 dp using the app context. It is the default bottom gap
     * for sized panels in portrait and for the mask's layout params.
     */
    public static final int bottomMarginPx = (int) ResolutionUtils.convertDpToPixel((float) 52, BasicConfig.getInstance().getAppContext());

    /**
     * Raw path that initCacheDir resolves through DiskCache. cacheReady only turns true once that
     * directory exists.
     */
    public static final String cacheDirPath = BasicConfig.getInstance().getRootDir() + File.separator + "image";

    /**
     * Layout and visibility records keyed by act name. The same WebViewModule objects are also
     * held in orderedModules, so a hidden flag set through either one is seen by both.
     */
    public final Map<String, WebViewModule> modules = new HashMap<>();
    /**
     * Act name to the view placed in behindLayout. Native panels store their own view. Web panels
     * store the fragment's root view once the page finishes loading.
     */
    public final Map<String, View> views = new HashMap<>();

    /**
     * Every layout builder reads this flag to choose between the portrait and landscape fields.
     * init sets it from the configuration and onOrientationChange updates it.
     */
    public boolean portraitMode = true;
    /**
     * Default size used until init replaces both values with the switch button bitmap's size.
     * buttonHeight lifts the button above a panel and raises the minimum top margin in
     * layoutActMargin.
     */
    public int buttonWidth = 48;
    public int buttonHeight = 39;

    /**
     * Iterates the HashMap in its own order and uses the first active act whose module is not
     * hidden. It broadcasts that module's cachedWidth, stores the same value as revenueMode and
     * passes it to onWebWidthChanged, then stops. Callers post it after layout changes so the
     * broadcast width follows the panel now shown. destory sets it to null, which is why most
     * callers check for null first.
     */
    public Runnable widthUpdater = new Runnable() {
        @Override
        public void run() {
            if (activeActs != null && views != null) {
                for (String key : activeActs.keySet()) {
                    if (modules.get(key).hidden) {
                        continue;
                    }
                    RxBus.getDefault().post(new IWebViewClient_webviewwidth_EventArgs(modules.get(key) == null ? 0 : (int) modules.get(key).cachedWidth));
                    ChannelRevenueConstant.revenueMode = (int) (modules.get(key) == null ? 0 : modules.get(key).cachedWidth);
                    onWebWidthChanged(ChannelRevenueConstant.revenueMode);
                    return;
                }

            }
        }
    };

    /**
     * These static values are shared by all instances and filled by updateScreenSize. The short
     * and long sides do not depend on orientation: a 1080 by 2340 screen gives short 1080 and long
     * 2340 either way.
     */
    public static int screenShortSide = 0;
    public static int screenLongSide = 0;
    public static float screenDensity = 0;
    /**
     * Rotation order built by insertIntoOrder, highest priority first and priority 0 at the front.
     * currentIndex is the slot of the visible entry, or -1 when the list is empty.
     */
    public List<WebViewModule> orderedModules = new ArrayList<WebViewModule>();
    public int currentIndex = -1;
    /**
     * Acts that count as present. Only the keys matter, and the value is always 1. A size above
     * one shows the switch button and triggers repaintRunnable.
     */
    public Map<String, Object> activeActs;
    /**
     * init sets this to 40 dp for the "anchor" business and 38 dp otherwise, floored to whole
     * pixels. Added to statusBarHeight, it is the highest top edge a panel may reach.
     */
    public int topOffset;//距顶端距离
    /**
     * Taken from the decor view's visible frame top. getStatusBarHeight supplies the value when
     * the frame reports zero or less.
     */
    public int statusBarHeight = 0;
    /**
     * Set to 0 or 1 by refreshVideoState, updateVideoSite and updateLocationMode. It is passed to
     * pages in dealSecondAnc and dealKeyboardEvent.
     */
    public int videoMode = 0;
    public RelativeLayout container;
    public RelativeLayout behindLayout;
    public Context context;
    public ImageView switchButton;
    public MediaVideoViewSite currentVideoSite;
    /**
     * Last location event kept from the bus. In portrait, buildWebLayoutParams uses mode 2's
     * bottom margin. Mode 1 resets the margin and replaces this field.
     */
    public WebViewLocationEventArgs locationMode;
    /**
     * Scratch array reused by alignSwitchButton for getLocationOnScreen, so no new array is
     * allocated on each repaint.
     */
    public int[] locationBuf = new int[2];
    /**
     * Web fragments keyed by act name. init creates this map, and startWebAct and onStartAct read
     * it without a null check.
     */
    public Map<String, BaseLinkFragment> fragments;
    /**
     * Native activity fragments keyed by act name. Removing an entry also removes its bundle
     * listener in NativeActivityFragment.
     */
    public Map<String, BaseLinkFragment> nativeFragments;

    public EventBinder eventBinder;
    public View maskView;
    /**
     * init fills this with a top margin of topOffset plus buttonHeight, a bottom margin of
     * bottomMarginPx and right alignment.
     */
    public RelativeLayout.LayoutParams maskLayoutParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.MATCH_PARENT);

    /**
     * Set by onViewCreated in whichever web fragment listener fired last. Because it is shared,
     * the webShown toggles in page callbacks apply to that most recent web view, not to the act
     * being handled.
     */
    public View currentWebView;
    /**
     * Only acts when more than one act is active. It aligns the switch button above the first
     * non-hidden act in map order. destory nulls it, so posting code checks for null.
     */
    public Runnable repaintRunnable = new Runnable() {
        @Override
        public void run() {
            if (MLog.isDebuggable3()) {
                MLog.debug(TAG, "rapaint start run");
            }
            if (activeActs == null || modules == null) {
                return;
            }
            if (activeActs.size() > 1) {
                for (String key : activeActs.keySet()) {
                    if (modules.get(key).hidden) {
                        continue;
                    }
                    alignSwitchButtonTo(key);
                    if (MLog.isDebuggable3()) {
                        MLog.debug(TAG, "repaint the key:" + key);
                    }
                    return;
                }
            }
        }

    };

    /**
     * Color.parseColor throws IllegalArgumentException at construction if giftTxtColor cannot be
     * parsed.
     */
    public ForegroundColorSpan giftTextSpan = new ForegroundColorSpan(Color.parseColor(ChannelMessage.giftTxtColor));
    public FragmentManager fragmentManager;
    public boolean cacheReady = false;
    public int smallMargin = (int) ResolutionUtils.convertDpToPixel((float) 18, BasicConfig.getInstance().getAppContext());
    /**
     * A no-argument Handler binds to the Looper of the thread that constructs the controller.
     * leaveChannel removes every pending callback and message on it.
     */
    public Handler handler = new Handler();
    /**
     * While true, onChatInputSwitch returns at once, so keyboard events cannot make visible a
     * container the plugin center has hidden.
     */
    public boolean pluginCenterShowing;
    public float scale;
    public Boolean visibleFlag = true;
    public File cacheDir;

    /**
     * Holds the three bus subscriptions made in init. clear disposes them and keeps the container
     * usable for a later init.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Chooses videoMode from the media core's codec count and first-frame time. For a live
     * "anchor" business one stream is enough. Otherwise it needs at least two streams and a
     * positive time: streamSize 2 with secUid 0 gives 0. updateLocationMode can then override the
     * choice, and outside "anchor" updateVideoSite can override it again from the view site. The
     * result is dispatched on the main thread.
     */
    private void refreshVideoState() {
        // Without the cache API instance, videoMode and the pages are left unchanged.
        if (IMediaCoreCacheApi.getInstance() == null) {
            return;
        }

        int streamSize = CoreFactory.getCore(IMediaCoreForAudience.class).getVideoCodec();
        long secUid = CoreFactory.getCore(IMediaCoreForAudience.class).getFirstFrameTime();
        MLog.info(TAG, "onVideoChanged streamSize =" + streamSize + "  secUid = " + secUid);

        if ("anchor".equals(ChannelApi.Factory.get().getBusinessId())
                && CoreFactory.getCore(IMobileLiveCore.class).getLiveType() != null
                && CoreFactory.getCore(IMobileLiveCore.class).getLiveType() != MobileLiveType.NOT_LIVING) {
            if (streamSize >= 1) {
                videoMode = 1;
            } else {
                videoMode = 0;
            }
            updateLocationMode();
            dispatchVideoModeOnMain(videoMode);
        } else {
            if (streamSize >= 2 && secUid > 0) {
                videoMode = 1;
            } else {
                videoMode = 0;
            }
            updateLocationMode();

            if (!"anchor".equals(ChannelApi.Factory.get().getBusinessId())) {
                updateVideoSite();
            }

            dispatchVideoModeOnMain(videoMode);
        }
    }

    /**
     * Tears down every panel for the old channel, then requests the new channel's acts.
     * Join-channel and the channel change event both go through here.
     */
    private void resetChannel() {
        leaveChannel();
        reloadChannelActs();
    }

    /**
     * Precondition: context must be an Activity, because it is cast without a check. isDestroyed
     * is only consulted on API 17 and higher. Older devices rely on isFinishing alone.
     */
    public boolean checkActivityValid() {
        if (context == null) {
            return false;
        }
        Activity activity = (Activity)context;
        if (activity.isFinishing()) {
            return false;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
            return false;
        }

        return true;
    }


    /**
     * 根据槽位机制排序
     */
    protected static class WebViewModule {
        /**
         * Pixel size of a sized panel, taken from the URL, the native view or the bridge.
         * buildWebLayoutParams uses these directly.
         */
        public float width;
        public float height;
        /**
         * Copy of width that widthUpdater broadcasts. onSetWebViewWidth changes width but not this
         * copy.
         */
        public float cachedWidth;
        /**
         * Position and size in dp for buildScaledLayoutParams, or in pixels for buildLayoutParams,
         * depending on which bridge call filled them.
         */
        public int portraitX;
        public int portraitY;
        public int landscapeX;
        public int landscapeY;
        public int landscapeWidth;
        public int landscapeHeight;
        public String actName;
        /**
         * When set and sized is false, onOrientationChange lays the panel out in pixels with
         * buildLayoutParams instead of scaling dp.
         */
        public boolean portrait = false;
        public int portraitWidth;
        public int portraitHeight;
        /**
         * True for panels sized by URL, native view or priority registration. It selects
         * buildWebLayoutParams and makes the layout and show/hide bridge calls reply "0".
         */
        public boolean sized = false;
        /**
         * Rotation state set by insertIntoOrder, switchToNextAct and removeFromOrder.
         * refreshVisibility turns it into View visibility.
         */
        public boolean hidden = false;
        /**
         * Visibility asked for by the page. Page-finished callbacks and onSetActWebSite apply it
         * to currentWebView.
         */
        public boolean webShown = false;
        public boolean firstShow = true;

        /**
         * Higher values sit earlier in orderedModules. Priority 0 always goes to the front.
         */
        public long priority = 1;
    }

    /**
     * Returns the container's bottom in screen terms by adding the status bar height. It returns 0
     * when the container is missing or not yet measured, and layoutActMargin then falls back to
     * screenLongSide.
     */
    private int getContainerBottom() {
        if (container == null) {
            return 0;
        }

        if (container.getHeight() > 0) {
            return container.getHeight() + statusBarHeight;
        }

        return 0;
    }

    /**
     * If mkdirs fails, an error is logged and cacheReady stays false. No exception is raised.
     */
    private void initCacheDir() {
        cacheDir = DiskCache.getCacheDir(BasicConfig.getInstance().getAppContext(), cacheDirPath);
        if (!cacheDir.exists()) {
            boolean b = cacheDir.mkdirs();
            if (!b) {
                MLog.error(TAG, "Can't create webviewcontrol cache dir " + cacheDir);
                return;
            }
        }
        cacheReady = true;
    }

    /**
     * Clears modules, rotation, views and fragments, but leaves activeActs and nativeFragments
     * alone. It then asks the revenue core for competition and channel acts of the current top and
     * sub channel. "anchor" needs a non-null live type, "entertainment" and "party" always
     * request, and any other business requests nothing.
     */
    private void reloadChannelActs() {
        if (modules != null) {
            modules.clear();
        }
        if (orderedModules != null) {
            orderedModules.clear();
        }

        currentIndex = -1;
        if (views != null) {
            views.clear();
        }
        if (fragments != null) {
            fragments.clear();
        }

        if ("anchor".equals(ChannelApi.Factory.get().getBusinessId())) {
            if (CoreFactory.getCore(IMobileLiveCore.class).getLiveType() != null) {
                requestCompetitionAct(ChannelApi.Factory.get().getCurrentChannelInfo().topSid,
                        ChannelApi.Factory.get().getCurrentChannelInfo().subSid);
                requestChannelAct(ChannelApi.Factory.get().getCurrentChannelInfo().topSid,
                        ChannelApi.Factory.get().getCurrentChannelInfo().subSid);
            }
        } else if ("entertainment".equals(ChannelApi.Factory.get().getBusinessId()) ||
                "party".equals(ChannelApi.Factory.get().getBusinessId())) {
            requestCompetitionAct(ChannelApi.Factory.get().getCurrentChannelInfo().topSid,
                    ChannelApi.Factory.get().getCurrentChannelInfo().subSid);
            requestChannelAct(ChannelApi.Factory.get().getCurrentChannelInfo().topSid,
                    ChannelApi.Factory.get().getCurrentChannelInfo().subSid);
        }
    }

    /**
     * Records the status bar height and the screen density, then orders width and height into
     * short and long sides. Any failure, including a context that is not an Activity, is logged
     * and leaves the previous values.
     */
    private void updateScreenSize() {
        if (context == null) {
            return;
        }
        try {
            Activity activity = (Activity)context;
            DisplayMetrics metric = new DisplayMetrics();
            Window window = activity.getWindow();
            Rect frame = new Rect();
            window.getDecorView().getWindowVisibleDisplayFrame(frame);
            statusBarHeight = frame.top;
            if (statusBarHeight <= 0) {
                statusBarHeight = getStatusBarHeight(context);
            }
            if (activity.getWindowManager() != null && activity.getWindowManager().getDefaultDisplay() != null) {
                activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
            }
            screenDensity = metric.density;
            int v = ResolutionUtils.getScreenWidth(activity);
            int h = ResolutionUtils.getScreenHeight(activity);
            if (v < h) {
                screenShortSide = v;
                screenLongSide = h;
            } else {
                screenShortSide = h;
                screenLongSide = v;
            }
        } catch (Exception ex) {
            MLog.error(TAG, "getScreensize error cannot change context to activity:" + ex);
        }
    }

    /**
     * True only when behindLayout exists, has a parent, still has the behind id, and is a direct
     * child of a non-null container. Web acts are not started otherwise.
     */
    private boolean isBehindLayoutAttached() {
        return !(behindLayout == null || behindLayout.getParent() == null
                || behindLayout.getId() != R.id.webviewcontrol_behind || container == null
                || container.indexOfChild(behindLayout) == -1);
    }

    /**
     * Resets every panel and the revenue state. Fragment removal needs a valid activity and an
     * attached behind layout. View removal is posted to the container and re-checks the activity,
     * because it can run after destory. switchButton must already exist, so init creates it before
     * it calls this method.
     */
    private void leaveChannel() {
        MLog.info(TAG, "do leave channel things");

        locationMode = null;
        handler.removeCallbacksAndMessages(null);
        CoreFactory.getCore(IChannelRevenueCore.class).hideActivityEntry();
        CoreFactory.getCore(IChannelRevenueCore.class).refreshActData();

        ChannelRevenueConstant.revenueMode = 0;
        RxBus.getDefault().post(new IWebViewClient_webviewwidth_EventArgs(0));
        switchButton.setVisibility(View.INVISIBLE);
        // Each view is captured in a final local before posting, because views is cleared further
        // down before the posted task runs.
        for (String key : modules.keySet()) {
            // A fragment id above zero means it was added to a container, so there is something to
            // remove.
            if (checkActivityValid() && fragments.get(key) != null && fragments.get(key).getId() > 0) {
                if (!(
                        behindLayout == null || behindLayout.getParent() == null
                                || behindLayout.getId() == View.NO_ID)) {
                    fragmentManager.beginTransaction().remove(fragments.get(key)).commitAllowingStateLoss();
                }
            }
            final View view = views.get(key);
            if (view != null) {
                container.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!checkActivityValid()) {
                            return;
                        }

                        if (container != null) {
                            container.removeView(view);
                        }
                        if (null != behindLayout) {
                            behindLayout.removeView(view);
                        }
                    }
                });
            }
        }

        if (!FP.isNullOrEmpty(nativeFragments)) {
            for (Map.Entry<String, BaseLinkFragment> entry : nativeFragments.entrySet()) {
                // The bundle listener is dropped even when the fragment cannot be removed, so no
                // callback reaches this controller afterwards.
                NativeActivityFragment.removeListener(entry.getKey());
                if (checkActivityValid() && fragmentManager != null
                        && entry.getValue().getId() > 0) {
                    if (!(
                            behindLayout == null || behindLayout.getParent() == null
                                    || behindLayout.getId() == View.NO_ID)) {
                        fragmentManager.beginTransaction()
                                .remove(entry.getValue()).commitAllowingStateLoss();
                    }
                }
            }
            nativeFragments.clear();
        }

        if (modules != null) {
            modules.clear();
        }
        if (orderedModules != null) {
            orderedModules.clear();
        }

        currentIndex = -1;
        if (views != null) {
            views.clear();
        }
        if (fragments != null) {
            fragments.clear();
        }
        if (activeActs != null) {
            activeActs.clear();
        }

        ActWindowMgr.INSTANCE.closeAllWindows();
    }

    /**
     * Shows each active act's view whose module exists and is not hidden, and makes the others
     * invisible. lastActName ends as the last visible act in map order. With two or more acts and
     * one visible, the button is aligned above it and then shown, and widthUpdater is posted on
     * its view. Otherwise the button is hidden. Listeners receive whether any panel is visible.
     */
    private void refreshVisibility() {
        boolean visibleWeb = false;
        if (FP.isNullOrEmpty(modules) || FP.isNullOrEmpty(activeActs)) {
            return;
        }
        String lastActName = null;
        for (String actName : activeActs.keySet()) {
            View actV = views.get(actName);
            WebViewModule module = modules.get(actName);

            if (actV != null) {
                if (module != null && !module.hidden) {
                    // Both branches make the view visible; the first showing only clears
                    // firstShow.
                    if (module.firstShow) {
                        module.firstShow = false;
                        actV.setVisibility(View.VISIBLE);
                    } else {
                        actV.setVisibility(View.VISIBLE);
                    }
                    visibleWeb = true;
                    lastActName = actName;
                } else {
                    actV.setVisibility(View.INVISIBLE);
                }
            }
        }
        if (activeActs.size() > 1 && lastActName != null) {
            alignSwitchButton(lastActName, new Runnable() {
                @Override
                public void run() {
                    MLog.debug(TAG, " dragWebViewMap size :" + activeActs.size());
                    switchButton.setVisibility(activeActs.size() > 1? View
                            .VISIBLE:View.INVISIBLE);
                }
            });
            if (widthUpdater != null && views.get(lastActName) != null) {
                views.get(lastActName).post(widthUpdater);
            }
        } else {
            MLog.debug(TAG, "ivChange set invisible");
            switchButton.setVisibility(View.INVISIBLE);
        }

        RxBus.getDefault().post(new IWebViewClient_notifyResetVisible_EventArgs(visibleWeb));
    }

    /**
     * Refreshes the video site first, which can change videoMode, and then sends the site's
     * geometry to dealCurrentVideoMode in every page that has a module and a web fragment.
     */
    private void notifyVideoMode() {
        updateVideoSite();
        if (FP.isNullOrEmpty(views) || FP.isNullOrEmpty(modules) || FP.isNullOrEmpty(fragments)) {
            return;
        }

        String str = buildVideoModeJson();
        for (String actName : views.keySet()) {
            if (modules.get(actName) == null) {
                continue;
            }
            BaseLinkFragment fragment = fragments.get(actName);
            if (fragment instanceof IWebViewFragmentInterface) {
                ((IWebViewFragmentInterface) fragment).loadJavaScript(com.yy.mobile.util.WebViewUtils.buildJsCall("dealCurrentVideoMode", str));
            }
        }
    }

    /**
     * 获取当前视频画面的位置json参数
     */
    private String buildVideoModeJson() {
        // With no video site the result is an empty string. Otherwise currentSec is 0 when both
        // video dimensions are zero and 1 otherwise, followed by the style and the view's x, y, w
        // and h. The JSON text is passed through JSONObject.quote so it reaches buildJsCall as a
        // single escaped string literal.
        if (currentVideoSite == null) {
            return "";
        }
        JSONObject object = new JSONObject();
        try {

            if (currentVideoSite.getVideoWidth() == 0 && currentVideoSite.getVideoHeight() == 0) {
                object.put("currentSec", 0);
            } else {
                object.put("currentSec", 1);
            }

            object.put("videoMode", currentVideoSite.getStyle());
            object.put("x", currentVideoSite.getViewX());
            object.put("y", currentVideoSite.getViewY());
            object.put("w", currentVideoSite.getVideoWidth());
            object.put("h", currentVideoSite.getVideoHeight());
        } catch (JSONException e) {
            if (MLog.isDebuggable3()) {
                MLog.debug(TAG, "mediaVideoViewSite is wrong:" + e);
            }
        }

        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "current video model json is:" + object);
        }
        return JSONObject.quote(object.toString());
    }

    private void updateVideoSite() {
        // Replaces videoMode from the site, 0 when width and height are both zero and 1 otherwise.
        // A null site leaves videoMode as it was.
        currentVideoSite = CoreFactory.getCore(IMediaAuxiliaryVideoViewFrameCore.class).getViewSite();

        if (currentVideoSite == null) {
            return;
        }
        if (currentVideoSite.getVideoWidth() == 0 && currentVideoSite.getVideoHeight() == 0) {
            videoMode = 0;
        } else {
            videoMode = 1;
        }
    }

    private void alignSwitchButtonTo(String actName) {
        alignSwitchButton(actName, null);
    }

    /**
     * 只把actName对应的活动标记为隐藏，其余标记为显示；actName为空时全部隐藏
     */
    private void hideOnlyAct(String actName) {
        // When actName is null every module is marked hidden but refreshVisibility is not called,
        // so views keep their visibility until the next refresh.
        if (modules == null && activeActs == null) {
            return;
        }
        for (String key : activeActs.keySet()) {
            if (actName == null) {
                modules.get(key).hidden = true;
                continue;
            }
            modules.get(key).hidden = key.equals(actName);
        }
        if (actName != null) {
            refreshVisibility();
        }
    }

    private void dispatchVideoMode(int mode) {
        // For each view with a module, the method sends the mode to dealSecondAnc. It re-applies
        // buildWebLayoutParams to sized panels so a changed location mode moves them. With more
        // than one act it posts a repaint for visible panels so the switch button follows.
        if (FP.isNullOrEmpty(views) || FP.isNullOrEmpty(modules) || FP.isNullOrEmpty(activeActs)) {
            return;
        }
        for (String actName : views.keySet()) {
            if (modules.get(actName) == null) {
                continue;
            }
            if (!FP.isNullOrEmpty(fragments)) {
                BaseLinkFragment fragment = fragments.get(actName);
                if (fragment instanceof IWebViewFragmentInterface) {
                    ((IWebViewFragmentInterface) fragment).loadJavaScript(com.yy.mobile.util.WebViewUtils.buildJsCall("dealSecondAnc",
                            String.valueOf(mode)));
                }
            }
            if (modules.get(actName).sized && views.get(actName) != null) {
                views.get(actName).setLayoutParams(buildWebLayoutParams(actName));
            }
            if (activeActs.size() > 1 && !modules.get(actName).hidden && repaintRunnable != null) {
                views.get(actName).post(repaintRunnable);
            }
        }
    }

    /**
     * 保证在主线程中通知视频模式
     */
    private void dispatchVideoModeOnMain(final int mode) {
        // Views may only be touched on the main thread, so calls from other threads are posted to
        // the container. That path needs a non-null container.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            dispatchVideoMode(mode);
        } else {
            container.post(new Runnable() {
                @Override
                public void run() {
                    dispatchVideoMode(mode);
                }
            });
        }
    }

    public void destory() {
        // Failures while unbinding are logged and not rethrown, so the rest of the teardown still
        // runs. Web fragment listeners are cleared so page callbacks stop reaching this object.
        // context is nulled, which makes checkActivityValid return false in any task still queued.
        // Fragments stay in the FragmentManager.
        MLog.info(TAG, "webviewcontrol is destory " + this);
        CoreFactory.getCore(IChannelRevenueCore.class).onPageShown();
        CoreFactory.getCore(IChannelRevenueCore.class).hideActivityEntry();
        try {
            onEventUnBind();
        } catch (Throwable e) {
            MLog.errorWithThrowableTag(TAG, "destory ", e);
        }
        if (modules != null) {
            modules.clear();
        }
        if (orderedModules != null) {
            orderedModules.clear();
        }

        currentIndex = -1;
        if (views != null) {
            views.clear();
        }
        if (fragments != null) {
            for (Map.Entry<String, BaseLinkFragment> entry : fragments.entrySet()) {
                BaseLinkFragment fragment = entry.getValue();
                if (fragment != null && fragment instanceof IWebViewFragmentInterface) {
                    ((IWebViewFragmentInterface) fragment).setWebViewEventLister(null);
                }
            }
            fragments.clear();
        }
        if (!FP.isNullOrEmpty(nativeFragments)) {
            for (String actName : nativeFragments.keySet()) {
                NativeActivityFragment.removeListener(actName);
            }
            nativeFragments.clear();
        }
        if (activeActs != null) {
            activeActs.clear();
        }
        repaintRunnable = null;
        widthUpdater = null;
        context = null;
        container = null;
        fragmentManager = null;
        ChannelRevenueConstant.revenueMode = 0;
        currentWebView = null;
        disposables.clear();
        locationMode = null;
    }

    public void onSwitchClicked() {
        switchToNextAct();
    }

    @Override
    public Point getWebViewCenterLeftPosition(String actName) {
        // Returns the panel's left edge and vertical middle on screen. A view at (600, 900) with
        // height 300 gives (600, 1050). An empty name or an unknown act gives null.
        if (!StringUtils.isEmpty(actName) && views != null && views.get(actName) != null) {
            Point res = new Point();
            int[] location = new int[2];
            View v = views.get(actName);
            v.getLocationOnScreen(location);
            res.x = location[0];
            res.y = location[1] + v.getHeight() / 2;
            MLog.info(TAG, "get webview actname is:" + actName + ", position is x:" + res.x + ", y:" + res.y);
            return res;
        }
        return null;
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The generated binder is created once and reused. bindEvent runs on every call.
        if (eventBinder == null) {
            eventBinder = new WebViewController$$EventBinder();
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

    public void onChatInputSwitch(IChatEmotionClient_onChatInputSwitch_EventArgs event) {
        onChatInputSwitch(event.getChatInputOn());
    }

    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs event) {
        MLog.info(TAG, "join channel");
        // Resets first so the old channel's panels are gone before listeners hear that the act
        // component is ready.
        resetChannel();

        RxBus.getDefault().post(new IWebViewClient_hadActWebViewComponentReady_EventArgs(true));
    }

    public void onMediaVideoViewSiteChange(MediaVideoViewSiteChangeEvent event) {
        // Order matters: videoMode is recomputed, then the width is broadcast, then pages receive
        // the new video geometry.
        MLog.info(TAG, "onMediaVideoViewSiteChange called with: event = [" + event + "]");
        refreshVideoState();
        widthUpdater.run();
        notifyVideoMode();
    }

    public void onOrientationChange(boolean isLandscape) {
        // The flag is updated before any layout is built because every builder reads it. Sized
        // panels use buildWebLayoutParams, panels with the portrait flag use pixel values, and the
        // rest use scaled dp. Pages get changeOrientation with "0" for landscape and "1" for
        // portrait. Hidden or inactive acts skip the repaint and width posts.
        portraitMode = !isLandscape;
        if (FP.isNullOrEmpty(views) || FP.isNullOrEmpty(modules)) {
            return;
        }
        for (String actName : views.keySet()) {
            if (modules.get(actName) == null) {
                continue;
            }
            if (modules.get(actName).sized) {
                views.get(actName).setLayoutParams(buildWebLayoutParams(actName));
            } else if (modules.get(actName).portrait) {
                views.get(actName).setLayoutParams(buildLayoutParams(actName));
            } else {
                views.get(actName).setLayoutParams(buildScaledLayoutParams(actName));
            }
            if (!FP.isNullOrEmpty(fragments)) {
                BaseLinkFragment fragment = fragments.get(actName);
                if (fragment instanceof IWebViewFragmentInterface) {
                    ((IWebViewFragmentInterface) fragment).loadJavaScript(com.yy.mobile.util.WebViewUtils.buildJsCall("changeOrientation", isLandscape ? "0" : "1"));
                }
            }
            if (modules.get(actName).hidden || !activeActs.containsKey(actName)) {
                continue;
            }
            if (activeActs.size() > 1 && null != repaintRunnable) {
                views.get(actName).post(repaintRunnable);
            }
            if (this.widthUpdater != null) {
                views.get(actName).post(this.widthUpdater);
            }
        }
    }

    public void onResume() {
        // Only a landscape configuration causes a re-layout on resume. A portrait resume changes
        // nothing here.
        if (context != null && context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE) {
            onOrientationChange(true);
        }
    }

    public void setComponentVisibility(int i) {
        // 0 makes the container visible, 1 invisible and 2 gone. Any other value, or a missing
        // container, is ignored.
        MLog.info(TAG, "setComponentVisibility " + i);
        if (container == null) {
            return;
        }
        if (i == 1) {
            container.setVisibility(View.INVISIBLE);
            return;
        }
        if (i == 0) {
            container.setVisibility(View.VISIBLE);
            return;
        }
        if (i == 2) {
            container.setVisibility(View.GONE);
            return;
        }
    }

    /**
     * Does nothing in this class. widthUpdater calls it with the width it has just broadcast.
     */
    public void onWebWidthChanged(final int width) {
    }

    public void updateCompetRevenueAct(final String url, final String actName) {
        // The url argument holds JSON. actId is added to it before it is sent to
        // updateGiftCompetition. Text that does not parse is logged and dropped, and a null url
        // returns at once.
        if (url == null) {
            return;
        }
        try {
            if (MLog.isDebuggable3()) {
                MLog.debug(TAG, "updateCompetRevenueAct-----------------" + actName + ",json:" + url);
            }
            JSONObject object = new JSONObject(url);
            object.put("actId", actName);

            exeJsFunction("updateGiftCompetition", object.toString(), actName);

        } catch (JSONException e) {
            MLog.errorWithThrowableTag(TAG, "Empty Catch on updateCompetRevenueAct", e);
        }
    }

    public void updateLocationMode() {
        // Location mode 2 forces videoMode 1 and mode 1 forces 0. Any other mode, or no event,
        // leaves videoMode unchanged.
        if (locationMode == null) {
            return;
        }
        if (locationMode.getLocationMode() == 2) {
            videoMode = 1;
        } else if (locationMode.getLocationMode() == 1) {
            videoMode = 0;
        }
    }

    private void switchToNextAct() {
        if (modules == null && activeActs == null) {
            return;
        }
        // Nothing rotates until a panel has been inserted, because currentIndex stays -1 until
        // then.
        if (FP.isNullOrEmpty(orderedModules) || currentIndex < 0) {
            return;
        }
        // Wraps around: with three panels and currentIndex 2 the next slot is 0. With a single
        // panel next equals current, so it is hidden and then shown again and stays visible.
        int next = (currentIndex + 1) % orderedModules.size();
        if (next < orderedModules.size() && currentIndex < orderedModules.size()
                && modules.containsKey(orderedModules.get(currentIndex).actName)
                && modules.containsKey(orderedModules.get(next).actName)) {
            modules.get(orderedModules.get(currentIndex).actName).hidden = true;
            modules.get(orderedModules.get(next).actName).hidden = false;
            MLog.info(TAG, "changeVisibleView currenindex=" + currentIndex + ",actname=" + orderedModules.get(currentIndex).actName
                    + ",nextpos=" + next + ",nactname=" + orderedModules.get(next).actName);
            currentIndex = next;
            refreshVisibility();
        }
    }

    /**
     * 根据槽位机制增加
     */
    private void insertIntoOrder(String actName, boolean isCompet) {
        // Acts only for an act already in both modules and activeActs. Callers therefore register
        // the act with registerAct or updateActUrlSize first.
        if (modules == null || null == activeActs || !modules.containsKey(actName) || !activeActs
                .containsKey(actName)) {
            return;
        }
        WebViewModule item = modules.get(actName);

        if (orderedModules == null) {
            orderedModules = new ArrayList<WebViewModule>();
        }
        // Finds the first slot whose priority is non-zero and no greater than the new one;
        // priority 0 always takes slot 0. With priorities [0, 5, 3], a new 4 stops at index 2 and
        // the list becomes [0, 5, 4, 3]. An equal priority goes before the existing entry.
        int index = orderedModules.size();
        for (int i = 0; i < orderedModules.size(); ++i) {
            if (item.priority == 0 || orderedModules.get(i).priority != 0 && orderedModules.get(i).priority <= item
                    .priority) {
                index = i;
                break;
            }
        }

        // The first panel becomes current and visible. A panel inserted after the current slot
        // starts hidden. One inserted at or before it takes over: the old one is hidden and
        // currentIndex moves to the new index, which the add below then fills.
        if (currentIndex < 0) {
            currentIndex = 0;
            item.hidden = false;
        } else if (currentIndex < index) {
            item.hidden = true;
        } else {
            orderedModules.get(currentIndex).hidden = true;
            item.hidden = false;
            currentIndex = index;
        }

        orderedModules.add(index, item);
        MLog.info(TAG, "checkAndSetVisible current show pos=" + currentIndex + ",mModule=" + orderedModules.get(currentIndex).actName);
    }

    private void requestChannelAct(long tcId, long subId) {
        MLog.info(TAG, "reqChannelAct");
        // The trailing 0 is passed to the revenue core as given.
        CoreFactory.getCore(IChannelRevenueCore.class).sendRevenueRequest(tcId, subId, 0);
    }

    private void requestCompetitionAct(long tcId, long subId) {
        MLog.info(TAG, "reqCompetitionAct");
        CoreFactory.getCore(IChannelRevenueCore.class).requestChannelInfo(tcId, subId);
    }

    private void requestChannelLiveAct(long tcId, long subId) {
        MLog.info(TAG, "reqChannelLiveAct");
    }

    /**
     * 创建WebView
     */
    private BaseLinkFragment createWebFragment(String url) {
        // The one-element array lets the lifecycle listener clear the reference when the fragment
        // is destroyed. Pull-to-refresh is switched off when the fragment implements the web view
        // interface.
        final BaseLinkFragment[] holder = new BaseLinkFragment[1];
        holder[0] = CoreApiManager.getInstance().getApi(WebViewFragmentApi.class).createWebViewFragment(url, true, true);
        holder[0].setInstanceLifeCycleListener(new BaseFragment.ILifeCycleListener() {
            @Override
            public void onAttach2(BaseFragment fragment) {
            }

            @Override
            public void onResume2(BaseFragment fragment) {
            }

            @Override
            public void onPause2(BaseFragment fragment) {
            }

            @Override
            public void onStop2(BaseFragment fragment) {
            }

            @Override
            public void onDestroy2(BaseFragment fragment) {
                holder[0] = null;
            }

            @Override
            public void onDetach3(BaseFragment fragment) {
            }

            @Override
            public void onHiddenChanged2(BaseFragment fragment, boolean hidden) {
            }

            @Override
            public void onSelectedChanged(BaseFragment fragment, boolean selected) {
            }
        });

        if (holder[0] instanceof IWebViewFragmentInterface) {
            ((IWebViewFragmentInterface) holder[0]).setEnablePullRefresh(false);
        }
        return holder[0];
    }

    private RelativeLayout.LayoutParams buildScaledLayoutParams(String actName) {
        // Treats the module's position and size as dp and converts them to pixels. 100 dp at
        // density 3 becomes 300 px. Without a modules map the result wraps content. The act must
        // have a module.
        if (modules == null) {
            return new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        }

        RelativeLayout.LayoutParams lp;
        if (portraitMode) {
            lp = new RelativeLayout.LayoutParams(
                    (int) ResolutionUtils.convertDpToPixel(modules.get(actName).portraitWidth, context),
                    (int) ResolutionUtils.convertDpToPixel(modules.get(actName).portraitHeight, context));
            lp.topMargin = (int) ResolutionUtils.convertDpToPixel(modules.get(actName).portraitY, context);
            lp.leftMargin = (int) ResolutionUtils.convertDpToPixel(modules.get(actName).portraitX, context);
        } else {
            lp = new RelativeLayout.LayoutParams(
                    (int) ResolutionUtils.convertDpToPixel(modules.get(actName).landscapeWidth, context),
                    (int) ResolutionUtils.convertDpToPixel(modules.get(actName).landscapeHeight, context));
            lp.topMargin = (int) ResolutionUtils.convertDpToPixel(modules.get(actName).landscapeY, context);
            lp.leftMargin = (int) ResolutionUtils.convertDpToPixel(modules.get(actName).landscapeX, context);
        }
        return lp;
    }

    private RelativeLayout.LayoutParams buildLayoutParams(String actName) {
        // The same fields as the scaled variant, used directly as pixels. The pixel layout bridge
        // and onSetActWebSite fill them.
        if (modules == null) {
            return new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
        RelativeLayout.LayoutParams lp;
        if (portraitMode) {
            lp = new RelativeLayout.LayoutParams(modules.get(actName).portraitWidth, modules.get(actName).portraitHeight);
            lp.topMargin = modules.get(actName).portraitY;
            lp.leftMargin = modules.get(actName).portraitX;
        } else {
            lp = new RelativeLayout.LayoutParams(modules.get(actName).landscapeWidth, modules.get(actName).landscapeHeight);
            lp.topMargin = modules.get(actName).landscapeY;
            lp.leftMargin = modules.get(actName).landscapeX;
        }

        return lp;
    }

    private void removeAct(String actName) {
        // The rotation slot is removed first, so the next panel is already marked visible before
        // anything is detached. A native fragment is removed in preference to a view, and the view
        // is found by the tag addActView gave it. The maps are then cleared, refreshVisibility
        // applies the new state, and the act window is told to close.
        MLog.info(TAG, "removeNativeByAct :" + actName);

        if (CoreApiManager.getInstance().getApi(IRevenueActApi.class) != null) {
            CoreApiManager.getInstance().getApi(IRevenueActApi.class).hasFeature(actName);
        }

        removeFromOrder(actName);

        if (checkActivityValid()) {
            if (!(
                    behindLayout == null || behindLayout.getParent() == null
                            || behindLayout.getId() == View.NO_ID)) {
                if (fragmentManager != null && nativeFragments != null
                        && nativeFragments.get(actName) != null
                        && nativeFragments.get(actName).getId() > 0) {

                    MLog.debug(TAG, "remove fragment :" + nativeFragments.get(actName).toString());
                    fragmentManager.beginTransaction().remove(nativeFragments.get(actName)).commitAllowingStateLoss();

                } else if (views.containsKey(actName)) {
                    View view = behindLayout.findViewWithTag(actName);
                    if (view != null) {
                        MLog.debug(TAG, "remove view :" + view.toString());
                        behindLayout.removeView(view);
                    }
                }
            }
        }
        if (views != null) {
            views.remove(actName);
        }
        if (modules != null) {
            modules.remove(actName);
        }
        if (nativeFragments != null) {
            nativeFragments.remove(actName);
        }
        if (activeActs.containsKey(actName)) {
            activeActs.remove(actName);

        }
        NativeActivityFragment.removeListener(actName);
        // Once no act is left, the width broadcast and revenueMode drop to 0 so dependent layout
        // stops reserving space.
        if (activeActs.size() == 0) {
            RxBus.getDefault().post(new IWebViewClient_webviewwidth_EventArgs(0));
            ChannelRevenueConstant.revenueMode = 0;
        }
        {
            refreshVisibility();
        }
        {
            RxBus.getDefault().post(new IWebViewClient_closeActWindow_EventArgs("{\"from\":\"1\"}"));

        }
    }

    public void removeFromOrder(String actName) {
        // Removes the act's slot and keeps currentIndex on a valid entry. For [A, B, C] with B
        // current, removing B hides it and shows C at index 1 % 2 = 1. Removing C leaves B current
        // at 1. Removing A moves currentIndex to 0, still B. Only the first case refreshes
        // visibility.
        if (FP.isNullOrEmpty(actName) || modules == null || !modules.containsKey(actName)) {
            return;
        }

        WebViewModule moduleItem = modules.get(actName);
        int pos = orderedModules.indexOf(moduleItem);

        if (pos == -1) {
            return;
        }

        if (currentIndex == pos) {
            if (currentIndex >= 0 && currentIndex < orderedModules.size()) {
                WebViewModule module = orderedModules.remove(currentIndex);
                module.hidden = true;
                if (orderedModules.size() <= 0) {
                    currentIndex = -1;
                } else {
                    currentIndex = currentIndex % orderedModules.size();
                    {
                        if (currentIndex >= 0 && currentIndex < orderedModules.size()) {
                            WebViewModule moduleActive = orderedModules.get(currentIndex);
                            moduleActive.hidden = false;
                        }
                    }
                }

                refreshVisibility();
            }

        } else if (currentIndex < pos) {
            orderedModules.remove(pos);
        } else {
            --currentIndex;
            orderedModules.remove(pos);
        }
        // The current slot's name is only read when the list is non-empty, because currentIndex is
        // -1 otherwise.
        MLog.info(TAG, " remove act pos=" + pos + ",actname=" + actName + ",mcurrent=" + currentIndex + ",size="
                + orderedModules.size() + ",actname=" + (orderedModules.size() <= 0 ? "" : orderedModules.get(currentIndex).actName));
    }

    /**
     * 重置为webview大小的位置
     */
    public RelativeLayout.LayoutParams buildWebLayoutParams(String actName) {
        // Builds params from the module's pixel width and height. Portrait panels sit at the
        // bottom right with a bottom margin of bottomMarginPx. Landscape panels are right-aligned
        // 84 dp from the top. Without a context the result wraps content. The act must have a
        // module.
        if (context == null) {
            return new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
        RelativeLayout.LayoutParams lp = null;
        lp = new RelativeLayout.LayoutParams((int) (modules.get(actName).width), (int) (modules.get(actName).height));
        if (portraitMode) {
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            lp.bottomMargin = bottomMarginPx;

            int mode = locationMode == null ? 0 : locationMode.getLocationMode();
            // Mode 2 uses the event's bottom margin unless that would push the top above
            // statusBarHeight plus topOffset. With screenLongSide 2340, a margin of 2000, height
            // 400 and a limit of 174, the top would be -60, so the margin becomes 2340 - 174 - 400
            // = 1766.
            if (mode == 2) {
                float realHeight = screenLongSide - locationMode
                        .getMarginBottom() - modules.get(actName).height;
                if (realHeight < statusBarHeight + topOffset) {
                    lp.bottomMargin = (int) (screenLongSide - (statusBarHeight + topOffset) - modules.get(actName).height);
                } else {
                    lp.bottomMargin = locationMode.getMarginBottom();
                }
            } else if (mode == 1) {
                lp.bottomMargin = bottomMarginPx;
                // Mode 1 is applied once. The stored event is then replaced, so later builds do
                // not see mode 1 again.
                locationMode = new WebViewLocationEventArgs(0, 0);
            }
        } else {
            lp.topMargin = (int) ResolutionUtils.convertDpToPixel((float) 84, context);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        }
        return lp;
    }

    public void onChatInputSwitch(boolean show) {
        // The plugin center has priority over the keyboard. While it shows, pages get no keyboard
        // event and the container keeps its state.
        if (pluginCenterShowing) {
            return;
        }
        if (views == null || modules == null) {
            return;
        }
        // Pages receive dealKeyboardEvent with "show,0,videoMode", for example "true,0,1". The
        // container is hidden while input is open and shown again when it closes.
        for (String actName : views.keySet()) {
            if (modules.get(actName) == null || FP.isNullOrEmpty(fragments)) {
                continue;
            }
            BaseLinkFragment fragment = fragments.get(actName);
            if (fragment instanceof IWebViewFragmentInterface) {
                ((IWebViewFragmentInterface) fragment).loadJavaScript(com.yy.mobile.util.WebViewUtils.buildJsCall("dealKeyboardEvent", show + ",0," + videoMode));
            }

        }
        if (show && container != null) {
            container.setVisibility(View.INVISIBLE);
            return;
        }
        if (!show && container != null) {
            container.setVisibility(View.VISIBLE);
        }
    }

    public void applyWebViewHeight(final IWebViewClient_setWebViewHeight_EventArgs setWebViewHeight_eventArgs) {
        // h arrives in dp and is converted to pixels. Bad JSON, an unknown act or a missing
        // context replies "0", and success replies "1". In landscape only the height changes. The
        // new height is also written to module.height so later builds keep it.
        String url = setWebViewHeight_eventArgs.getUrl();
        IApiModule.IJSCallback callback = setWebViewHeight_eventArgs.getCallback();
        MLog.info(TAG, "setwebviewheight:" + url);

        int height = 0;
        String actName;
        try {
            JSONObject object = new JSONObject(url);
            actName = object.optString("actId");
            height = object.optInt("h");
        } catch (JSONException e) {
            replyCallback(callback, "0");
            return;
        }

        if (views == null || modules == null || views.get(actName) == null
                || modules.get(actName) == null || context == null) {
            replyCallback(callback, "0");
            return;
        }

        int h = (int) ResolutionUtils.convertDpToPixel(height, context);
        RelativeLayout.LayoutParams lpBottom = (RelativeLayout.LayoutParams) views.get(actName)
                .getLayoutParams();

        // Bottom alignment is cleared so the panel grows from its current top edge instead of its
        // bottom.
        lpBottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
        if (portraitMode) {
            int[] locationArr = new int[2];
            views.get(actName).getLocationOnScreen(locationArr);
            lpBottom = (RelativeLayout.LayoutParams) views.get(actName).getLayoutParams();
            // Keeps the panel's current top. If the new bottom passes the screen it moves up by
            // the overflow, and by bottomMarginPx more when there is room; otherwise the bottom
            // margin drops to 0. With y 1800, status bar 60, h 600, a long side of 2340 and a
            // margin of 156, the top becomes 1800 - 60 - 60 = 1680, then 1524.
            lpBottom.topMargin = locationArr[1] - statusBarHeight;
            lpBottom.height = h;
            modules.get(actName).height = lpBottom.height;
            lpBottom.bottomMargin = bottomMarginPx;
            if (lpBottom.height + lpBottom.bottomMargin + locationArr[1] > screenLongSide) {
                lpBottom.topMargin = locationArr[1] - (locationArr[1] + lpBottom.height - screenLongSide) - statusBarHeight;
                if (lpBottom.topMargin - (topOffset + statusBarHeight) - lpBottom.bottomMargin > 0) {
                    lpBottom.topMargin -= bottomMarginPx;
                } else {
                    lpBottom.bottomMargin = 0;
                }

                // The top never goes above the status bar plus topOffset, even if the bottom then
                // runs past the screen.
                if (lpBottom.topMargin < topOffset + statusBarHeight) {
                    lpBottom.topMargin = topOffset + statusBarHeight;
                }
            }
            views.get(actName).setLayoutParams(lpBottom);

            if (activeActs != null && activeActs.containsKey(actName)) {
                if (null != repaintRunnable && activeActs.size() > 1) {
                    views.get(actName).post(repaintRunnable);
                }
                if (this.widthUpdater != null) {
                    views.get(actName).post(this.widthUpdater);
                }
            }

        } else {
            lpBottom = (RelativeLayout.LayoutParams) views.get(actName).getLayoutParams();
            lpBottom.height = h;
            modules.get(actName).height = lpBottom.height;
            views.get(actName).setLayoutParams(lpBottom);
        }
        replyCallback(callback, "1");
    }

    public void init(Context context, RelativeLayout container, FragmentManager fragmentManager) {
        // Stored before delegating, so the shorter init does not fall back to the activity's own
        // fragment manager.
        this.fragmentManager = fragmentManager;
        init(context, container);
    }

    public void init(Context context, RelativeLayout container) {
        MLog.info(TAG, "webviewcontrol is onEntertaimentTemplateInit " + this);
        // The maps are created before anything that reads them. behindLayout is appended and the
        // switch button added after it, so the button is drawn above the panels. leaveChannel runs
        // only after switchButton exists, because it touches the button.
        fragments = new HashMap<>();
        nativeFragments = new HashMap<>();
        activeActs = new HashMap<>();
        this.container = container;
        container.setId(R.id.webviewcontrol_front);
        this.context = context;
        if (fragmentManager == null) {
            // Without a supplied manager, context must be a FragmentActivity because it is cast
            // directly.
            fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
        }
        behindLayout = new RelativeLayout(this.context);
        behindLayout.setId(R.id.webviewcontrol_behind);
        this.container.addView(behindLayout, -1, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        portraitMode = this.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        switchButton = new ImageView(this.context);
        Bitmap bitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.webview_active_change_btn);
        if (bitmap != null) {
            buttonWidth = bitmap.getWidth();
            buttonHeight = bitmap.getHeight();
            switchButton.setImageBitmap(bitmap);
        } else {
            MLog.error(TAG, "init bitmap is null");
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        switchButton.setVisibility(View.INVISIBLE);
        this.container.addView(switchButton, params);
        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSwitchClicked();
            }
        });
        updateScreenSize();
        initCacheDir();
        portraitMode = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // When the controller is created while already in a channel, panels are reset and
        // requested immediately instead of waiting for a join event.
        if (ChannelApi.Factory.get().getChannelState() == ChannelState.In_Channel) {
            leaveChannel();
            reloadChannelActs();
            refreshVideoState();
        }
        updateVideoSite();
        if ("anchor".equals(ChannelApi.Factory.get().getBusinessId())) {
            topOffset = (int) Math.floor(ResolutionUtils.convertDpToPixel((float) 40, this.context));
        } else {
            topOffset = (int) Math.floor(ResolutionUtils.convertDpToPixel((float) 38, this.context));
        }
        ChannelRevenueConstant.revenueMode = 0;
        maskView = new View(this.context);
        maskView.setBackgroundResource(R.color.black);
        maskView.setAlpha(0.5F);
        maskLayoutParams.topMargin = topOffset + buttonHeight;
        maskLayoutParams.bottomMargin = bottomMarginPx;
        maskLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        disposables.add(RxBus.getDefault().register(WebViewLocationEventArgs.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WebViewLocationEventArgs>() {
                    @Override
                    public void accept(WebViewLocationEventArgs args) throws Exception {
                        // Only a non-zero mode that differs from the stored event triggers a
                        // recompute and a dispatch to the pages. Mode 0 or a repeat is stored
                        // silently.
                        if (args.getLocationMode() != 0 && (locationMode == null || !locationMode.equals(args))) {
                            locationMode = args;
                            MLog.info(TAG, " mWebActLocationMode=" + locationMode.toString());
                            updateLocationMode();
                            dispatchVideoModeOnMain(videoMode);
                            return;
                        }
                        locationMode = args;
                        MLog.info(TAG, "return mWebActLocationMode=" + args.toString());
                    }
                }, RxUtils.errorConsumer(TAG, "switch webview postion exception")));
        disposables.add(RxBus.getDefault().register(StartActNativeEventArg.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<StartActNativeEventArg>() {
                    @Override
                    public void accept(StartActNativeEventArg eventArg) throws Exception {
                        startNativeAct(eventArg);
                    }
                }, RxUtils.errorConsumer(TAG)));
        disposables.add(RxBus.getDefault().register(CloseActNativeEventArg.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CloseActNativeEventArg>() {
                    @Override
                    public void accept(CloseActNativeEventArg eventArg) throws Exception {
                        closeNativeAct(eventArg);
                    }
                }, RxUtils.errorConsumer(TAG)));
        onEventBind();
        // Registering with the revenue core is the last step, after event binding, so it can only
        // reach a fully set-up controller.
        CoreFactory.getCore(IChannelRevenueCore.class).attachWebView(this);
        // The initial plugin center state is applied at once, so the container starts hidden if a
        // plugin is already active.
        onPluginCenterViewShow(new IPluginCenterClient_pluginCenterViewShow_EventArgs(
                CoreFactory.getCore(IPluginCenterCore.class).getCurrentActivatedPlugin() != null));
    }

    /**
     * 按系统资源计算状态栏高度
     */
    private int getStatusBarHeight(Context context) {
        try {
            // Returns the system value when it is at least the app's pixel size. Otherwise the
            // app's pixel size is scaled by system density over app density and rounded half away
            // from zero: 72 px at densities 2 and 3 gives 48. A missing resource returns 0.
            int resId = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android");
            if (resId > 0) {
                int appHeight = context.getResources().getDimensionPixelSize(resId);
                int systemHeight = Resources.getSystem().getDimensionPixelSize(resId);
                if (systemHeight >= appHeight) {
                    return systemHeight;
                }
                float density = context.getResources().getDisplayMetrics().density;
                float height = appHeight * Resources.getSystem().getDisplayMetrics().density / density;
                return (int) (height >= 0.0F ? height + 0.5F : height - 0.5F);
            }
        } catch (Resources.NotFoundException e) {
        }
        return 0;
    }

    public void setVisibleFlag(boolean visible) {
        visibleFlag = visible;
    }

    public void onSetWebViewHeight(final IWebViewClient_setWebViewHeight_EventArgs eventArgs) {
        applyWebViewHeight(eventArgs);
    }

    public void replyCallback(IApiModule.IJSCallback callback, String content) {
        // A null callback is ignored, so these handlers can run without a JavaScript caller.
        if (callback != null) {
            callback.invokeCallback(content);
        }
    }

    public void onAddNewWebLayout(IWebViewClient_addNewWebLayout_EventArgs addNewWebLayout_eventArgs) {
        String url = addNewWebLayout_eventArgs.getUrl();
        IApiModule.IJSCallback callback = addNewWebLayout_eventArgs.getCallback();

        try {
            MLog.info(TAG, "setlayout:" + url);
            JSONObject obj = new JSONObject(url);
            String actName = obj.optString("actId");
            // Sized panels keep the size from their URL or native view, so page layout requests
            // for them reply "0".
            if (modules != null && modules.get(actName) != null && modules.get(actName).sized) {
                replyCallback(callback, "0");
                return;
            }
            WebViewModule module;
            if (modules != null && modules.get(actName) != null) {
                module = modules.get(actName);
            } else {
                module = new WebViewModule();
            }
            module.actName = actName;
            // The act must already have a view. A new module is only stored after both position
            // objects parse, because getJSONObject and getInt throw on missing keys and the reply
            // is then "0".
            if (modules == null || views == null
                    || views.get(module.actName) == null) {
                replyCallback(callback, "0");
                return;
            }

            JSONObject portrait = obj.getJSONObject("portrait");
            module.portraitX = portrait.getInt("x");
            module.portraitY = portrait.getInt("y");
            module.portraitWidth = portrait.getInt("width");
            module.portraitHeight = portrait.getInt("height");

            JSONObject landscape = obj.getJSONObject("landscape");
            module.landscapeX = landscape.getInt("x");
            module.landscapeY = landscape.getInt("y");
            module.landscapeWidth = landscape.getInt("width");
            module.landscapeHeight = landscape.getInt("height");

            modules.put(module.actName, module);
            // Values from this call are treated as dp and scaled to the device.
            views.get(module.actName).setLayoutParams(buildScaledLayoutParams(module.actName));
        } catch (JSONException e) {
            MLog.info(TAG, "setlayout json is parse error , json is %s", url);
            replyCallback(callback, "0");
            return;
        }
        replyCallback(callback, "1");
    }

    /**
     * 显示和隐藏
     */
    public void onShowOrHideWeb(IWebViewClient_showOrHideWebByActId_EventArgs closeAct_eventArgs) {
        // The actId argument carries JSON with actId and isShow, and isShow defaults to false when
        // absent. Sized acts reply "0". Visibility is set on the view directly, outside the
        // rotation, so a later refreshVisibility can override it.
        String url = closeAct_eventArgs.getActId();
        IApiModule.IJSCallback callback = closeAct_eventArgs.getCallback();

        String actName;
        boolean webShow;
        try {
            MLog.info(TAG, "showact:" + url);
            JSONObject obj = new JSONObject(url);
            actName = obj.optString("actId");
            webShow = obj.optBoolean("isShow");
            if (modules != null && modules.get(actName) != null && modules.get(actName).sized) {
                replyCallback(callback, "0");
                return;
            }
        } catch (JSONException e) {
            replyCallback(callback, "0");
            return;
        }
        if (views == null || modules == null
                || views.get(actName) == null || modules.get(actName) == null) {
            replyCallback(callback, "0");
            return;
        }

        if (webShow) {
            modules.get(actName).webShown = true;
            views.get(actName).setVisibility(View.VISIBLE);
        } else {
            modules.get(actName).webShown = false;
            views.get(actName).setVisibility(View.INVISIBLE);
        }
        replyCallback(callback, "1");
    }

    public void onSetWebViewWidth(IWebViewClient_setWebViewWidth_EventArgs setWebViewWidth_eventArgs) {
        String url = setWebViewWidth_eventArgs.getUrl();
        IApiModule.IJSCallback callback = setWebViewWidth_eventArgs.getCallback();
        MLog.info(TAG, "setwebviewWidth:" + url);

        String actName;
        int width;

        try {
            JSONObject obj = new JSONObject(url);
            actName = obj.optString("actId");
            width = obj.optInt("w");
        } catch (JSONException e) {
            replyCallback(callback, "0");
            return;
        }

        if (views == null || modules == null || views.get(actName) == null
                || modules.get(actName) == null || context == null) {
            replyCallback(callback, "0");
            return;
        }

        // Widths wider than the short screen side are rejected: 400 dp at density 3 is 1200 px,
        // which exceeds 1080. Only width changes, and cachedWidth keeps its old value.
        int w = (int) ResolutionUtils.convertDpToPixel(width, context) ;
        if (w > screenShortSide) {
            replyCallback(callback, "0");
            return;
        }
        RelativeLayout.LayoutParams lpFront = (RelativeLayout.LayoutParams) views.get(actName)
                .getLayoutParams();
        lpFront.width = w;
        modules.get(actName).width = lpFront.width;
        views.get(actName).setLayoutParams(lpFront);
        replyCallback(callback, "1");
    }

    public void onStartWebByActId(IWebViewClient_startWebByActId_EventArgs startWebByActId_eventArgs) {
        startWebAct(startWebByActId_eventArgs.getActUrl(),
                startWebByActId_eventArgs.getExtraParams(), startWebByActId_eventArgs.getActName(),
                startWebByActId_eventArgs.isCompetition(), startWebByActId_eventArgs.isForceShow(),
                startWebByActId_eventArgs.getPriority(), startWebByActId_eventArgs.getSource());
    }

    /**
     * Precondition: init has created fragments, which is read here without a null check.
     */
    public void startWebAct(String newurl, String jsonStr, String actName, boolean compet, boolean live, long priority, String from) {
        MLog.info(TAG, "new web is:" + newurl + ",actname:" + actName + ",priority=" + priority
                + ",from=" + from + ",isCompet:" + compet + ",islive:" + live + ",jsonstr:"
                + jsonStr);
        if (CoreApiManager.getInstance().getApi(IRevenueActApi.class) != null) {
            CoreApiManager.getInstance().getApi(IRevenueActApi.class).setFeature(actName,compet);
        }
        // An act whose web view already exists is updated in place. The same URL only pushes
        // jsonStr, through updateGiftCompetition for competition acts and refreshAct otherwise. A
        // new URL resizes from that URL, rebinds the listener so the page-finished data matches,
        // and loads it.
        if (fragments.get(actName) != null
                && ((IWebViewFragmentInterface) fragments.get(actName)).getWebView() != null) {

            if (newurl
                    .equals(((IWebViewFragmentInterface) fragments.get(actName)).getWebView().getUrl())) {

                if (compet)
                // 更新
                {
                    updateCompetRevenueAct(jsonStr, actName);
                } else {
                    exeJsFunction("refreshAct", jsonStr, actName);
                }
            } else {
                updateActUrlSize(newurl, actName, priority);
                bindWebListener(fragments.get(actName), jsonStr, actName, compet, true);
                ((IWebViewFragmentInterface) fragments.get(actName)).setUrl(newurl, true);
            }
        } else {
            if (!isBehindLayoutAttached()) {
                MLog.error(TAG, "startWebByActId behindRL not ready done!!!");
                return;
            }
            // A fragment entry without a web view is still starting, so a second one is not
            // created.
            if (fragments.containsKey(actName)) {
                MLog.info(TAG, "fragment has added %s", actName);
                return;
            }
            // The size from the URL registers the module and its activeActs entry. insertIntoOrder
            // needs both, so this step must come first.
            updateActUrlSize(newurl, actName, priority);

            BaseLinkFragment fragment = createWebFragment(newurl);
            BaseLinkFragment f = fragment;
            bindWebListener(fragment, jsonStr, actName, compet, false);

            fragments.put(actName, f);

            insertIntoOrder(actName, compet);

            if (checkActivityValid() && fragmentManager != null) {
                if (!(
                        behindLayout == null || behindLayout.getParent() == null
                                || behindLayout.getId() == View.NO_ID)) {
                    BaseLinkFragment baseLinkFragment = fragments.get(actName);
                    // The fragment is tagged with actName and added only if it is not yet
                    // attached. commitAllowingStateLoss lets this run after the activity has saved
                    // state.
                    if (baseLinkFragment != null && !baseLinkFragment.isAdded()) {
                        fragmentManager.beginTransaction().add(behindLayout.getId(),
                                baseLinkFragment, actName).commitAllowingStateLoss();
                    }
                }
            }
        }
    }

    public void onNotifyDataToWeb(IWebViewClient_notifyDataToWeb_EventArgs notifyDataToWeb_eventArgs) {
        String actName = notifyDataToWeb_eventArgs.getActName();
        String payload = notifyDataToWeb_eventArgs.getData();
        // Data is only delivered once the act's web view exists. Earlier calls are dropped, not
        // queued.
        if (fragments != null && fragments.get(actName) != null
                && ((IWebViewFragmentInterface) fragments.get(actName)).getWebView() != null) {
            exeJsFunction("notifyActData", payload, actName);
        }
    }

    public void onAllActsRemoved() {
    }

    public void onPause() {
    }

    private void startNativeAct(StartActNativeEventArg eventArg) {
        MLog.info(TAG, "startActNative :" + eventArg.toString());
        String actName = eventArg.actName;
        long priority = eventArg.priority;
        Class<? extends NativeActivityFragment> clazz = eventArg.fragmentClass;

        View view = eventArg.actView;

        int width = eventArg.width;
        int height = eventArg.height;
        int size = views == null ? 0 : views.size();

        // A fragment class takes precedence. A plain view is only used with positive width and
        // height.
        if (clazz != null) {
            addNativeActClass(actName, clazz, priority);
        } else if (view != null && width > 0 && height > 0) {
            addActIfValid(actName, view, width, height, priority);
        }

    }

    private void addNativeActClass(String actName, Class<? extends NativeActivityFragment> clazz, long priority) {
        // An existing native fragment for the act is reused. Fragment.instantiate needs a public
        // no-argument constructor, and a failure is logged and the act is skipped.
        if (FP.isNullOrEmpty(actName) || clazz == null) {
            return;
        }
        NativeActivityFragment fragment = (NativeActivityFragment) nativeFragments.get(actName);
        if (fragment == null && context != null) {
            try {
                fragment = (NativeActivityFragment) Fragment.instantiate(context, clazz.getName());
            } catch (Exception e) {
                MLog.errorWithThrowableTag(TAG, "instantiate fragment exception :", e);
            }
        }
        if (fragment != null) {
            addNativeActFragment(actName, fragment, priority);
        }
    }

    private void closeNativeAct(CloseActNativeEventArg eventArg) {
        MLog.info(TAG, "closeActNative :" + eventArg.toString());
        String actName = eventArg.actName;
        // After removal, onAllActsRemoved runs once no view is left.
        if (!FP.isNullOrEmpty(actName)) {
            removeAct(actName);
        }

        if (views != null && views.size() == 0) {
            onAllActsRemoved();
        }
    }

    private void addActIfValid(String actName, View actView, int width, int height, long priority) {
        if (!FP.isNullOrEmpty(actName) && actView != null && width > 0 && height > 0) {
            addActView(actName, actView, width, height, priority);
        }
    }

    /**
     * 添加Act内容
     */
    private void addActView(final String actName, final View actView, int width, int height,
                            final long priority) {
        // Duplicate act names and an invalid activity are ignored. The view is stored and made
        // invisible until its first global layout, which removes the listener, so it runs once,
        // and then refreshes visibility and the button. registerAct must precede insertIntoOrder
        // so the act is in activeActs. The tag lets removeAct find the view later.
        MLog.info(TAG, "addActName :: actName :" + actName + " actView: " + actView + " priority :" + priority
                + " width :" + width + " height :" + height);
        if (FP.isNullOrEmpty(actName)) {
            return;
        }
        if (CoreApiManager.getInstance().getApi(IRevenueActApi.class) != null) {
            CoreApiManager.getInstance().getApi(IRevenueActApi.class).setFeature(actName,false);
        }
        if (!checkActivityValid()) {
            return;
        }
        if (behindLayout == null || behindLayout.getParent() == null
                || behindLayout.getId() == View.NO_ID) {
            return;
        }
        if (views.containsKey(actName)) {
            return;
        }
        views.put(actName, actView);
        actView.setVisibility(View.INVISIBLE);
        actView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        actView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        refreshVisibility();
                        if (activeActs.size() > 1 && modules.get(actName) != null && !modules
                                .get(actName).hidden && views.get(actName) != null) {
                            if (null != repaintRunnable) {
                                views.get(actName).post(repaintRunnable);
                            }
                        }
                        if (widthUpdater != null && views.get(actName) != null) {
                            views.get(actName).post(widthUpdater);
                        }

                    }
                });

        registerAct(actName, priority, width, height);

        insertIntoOrder(actName, false);

        RelativeLayout.LayoutParams params = buildWebLayoutParams(actName);
        // A view already carrying this tag is only re-laid out, not added a second time.
        if (behindLayout.findViewWithTag(actName) == null) {
            actView.setTag(actName);
            if (params != null) {
                behindLayout.addView(actView, params);
            } else {
                behindLayout.addView(actView);
            }
        } else {
            actView.setLayoutParams(params);
        }
    }

    @Deprecated
    private void addNativeActFragment(final String actName,
                                      final NativeActivityFragment actNativeFragment, final long priority) {
        MLog.info(TAG, "addActName :: actName :" + actName + " actNativeFragment: " + actNativeFragment.toString() + " priority :"
                + priority);
        if (FP.isNullOrEmpty(actName)) {
            return;
        }
        if (CoreApiManager.getInstance().getApi(IRevenueActApi.class) != null) {
            CoreApiManager.getInstance().getApi(IRevenueActApi.class).setFeature(actName,false);
        }
        if (!checkActivityValid()) {
            return;
        }

        if (fragmentManager == null) {
            return;
        }
        if (behindLayout == null || behindLayout.getParent() == null
                || behindLayout.getId() == View.NO_ID) {
            return;
        }
        // A registered fragment that is detached is only re-added, keeping its existing slot and
        // priority.
        if (nativeFragments.containsKey(actName)) {
            BaseLinkFragment baseLinkFragment = nativeFragments.get(actName);
            if (baseLinkFragment != null && !baseLinkFragment.isAdded()) {
                fragmentManager.beginTransaction().add(behindLayout.getId(), baseLinkFragment, actName).commitAllowingStateLoss();
                return;
            }
        }
        // Registers with size 0 by 0, which still marks the module sized and active, so the
        // fragment competes in the rotation.
        updateActPriority(actName, priority);
        insertIntoOrder(actName, false);
        nativeFragments.put(actName, actNativeFragment);

        // When the fragment bundles, it receives the hosting activity, if still valid, and its act
        // name.
        NativeActivityFragment.addListener(actName, new NativeActivityFragment.OnBundleListener() {
            @Override
            public void onBundle(NativeActivityFragment fragment) {
                if (fragment != null) {

                    if (checkActivityValid()) {
                        fragment.setActivity((Activity) context);
                    }
                    fragment.setActName(actName);
                }
            }
        });

        if (!actNativeFragment.isAdded()) {
            fragmentManager.beginTransaction().add(behindLayout.getId(), actNativeFragment, actName).commitAllowingStateLoss();
        }

    }

    /**
     * 登记活动的优先级和大小，并加入活动列表
     */
    private void registerAct(final String actName, final long priority, int width, int height) {
        // Creates the module if needed and marks it sized, which puts the act in activeActs. width
        // is copied into cachedWidth so widthUpdater broadcasts the new size.
        if (modules != null && !modules.containsKey(actName)) {
            WebViewModule module = new WebViewModule();
            modules.put(actName, module);
        }

        if (modules == null || !modules.containsKey(actName)) {
            return;
        }
        WebViewModule module = modules.get(actName);
        module.sized = true;
        module.priority = priority;
        module.width = width;
        module.cachedWidth = module.width;
        module.height = height;
        module.actName = actName;
        if (modules != null && modules.get(actName) != null && modules.get(actName).sized) {
            activeActs.put(actName, 1);
        }
    }

    private void updateActPriority(final String actName, final long priority) {
        registerAct(actName, priority, 0, 0);
    }

    private void setActSize(String actName, int width, int height) {
        if (modules != null && modules.containsKey(actName)) {
            WebViewModule module = modules.get(actName);
            module.width = width;
            module.cachedWidth = module.width;
            module.height = height;
        }
    }

    public void onCloseWebByActId(IWebViewClient_closeWebByactId_EventArgs closeWebByactId_eventArgs) {
        // Unlike removeAct, this works on web fragments, and view removal is posted so it
        // re-checks the activity when it runs.
        String actId = closeWebByactId_eventArgs.getActId();
        MLog.info(TAG, "web is close-----------------" + actId);

        if (CoreApiManager.getInstance().getApi(IRevenueActApi.class) != null) {
            CoreApiManager.getInstance().getApi(IRevenueActApi.class).hasFeature(actId);
        }
        removeFromOrder(actId);
        if (checkActivityValid()) {
            if (fragments != null && fragments.get(actId) != null
                    && fragments.get(actId).getId() > 0) {
                if (!(
                        behindLayout == null || behindLayout.getParent() == null
                                || behindLayout.getId() == View.NO_ID)) {
                    fragmentManager.beginTransaction().remove(fragments.get(actId))
                            .commitAllowingStateLoss();
                }
            }
        }
        // The view is captured before the maps are cleared, because the posted task runs later.
        final View actView = views.get(actId);
        if (actView != null) {
            container.post(new Runnable() {
                @Override
                public void run() {
                    if (!checkActivityValid()) {
                        return;
                    }

                    if (container != null) {
                        container.removeView(actView);
                    }
                    if (behindLayout != null) {
                        behindLayout.removeView(actView);
                    }
                }
            });
        }
        if (views != null) {
            views.remove(actId);
        }
        if (modules != null) {
            modules.remove(actId);
        }
        if (fragments != null) {
            fragments.remove(actId);
        }

        if (activeActs.containsKey(actId)) {
            activeActs.remove(actId);
        }
        if (activeActs.size() == 0) {
            RxBus.getDefault().post(new IWebViewClient_webviewwidth_EventArgs(0));
            ChannelRevenueConstant.revenueMode = 0;
        }
        {
            refreshVisibility();
        }
        {
            RxBus.getDefault().post(new IWebViewClient_closeActWindow_EventArgs("{\"from\":\"1\"}"));
            if (views != null && views.size() == 0) {
                onAllActsRemoved();
            }
        }

    }

    /**
     * 工具函数
     */
    private int mapGet(Map<String, Integer> map, String key, int defaultValue) {
        // A null map or a missing key gives the default. Values must be Integer, because the
        // result is unboxed.
        if (map == null) {
            return defaultValue;
        }
        Integer value = map.get(key);
        if (value == null) {
            return defaultValue;
        }
        return value;
    }

    public void onUpdateCompetRevenueAct(IWebViewClient_updateCompetRevenueAct_EventArgs updateCompetRevenueAct_eventArgs) {
        String url = updateCompetRevenueAct_eventArgs.getActId();
        String actName = updateCompetRevenueAct_eventArgs.getUrl();
        updateCompetRevenueAct(url, actName);
    }

    public void onResWebToServer(IWebViewClient_resWebToServer_EventArgs resWebToServer_eventArgs) {
        String action = resWebToServer_eventArgs.getAction();
        String payload = resWebToServer_eventArgs.getPayload();

        exeJsFunction("refreshAct", action, payload);
    }

    public void onStartAct(IWebViewClient_startAct_EventArgs startAct_eventArgs) {
        String newurl = startAct_eventArgs.getActId();
        final String actName = startAct_eventArgs.getActUrl();
        MLog.info(TAG, "startAct new web is:" + newurl + ",actName:" + actName);

        // Web panels are only created once the behind layout is in place.
        if (!isBehindLayoutAttached()) {
            MLog.error(TAG, "startAct behindRL not ready done!!!");
            return;
        }

        // Returns when the act already has a web view and a current web view exists. Otherwise a
        // fragment entry that is already present also stops creation.
        if (fragments.get(actName) != null
                && ((IWebViewFragmentInterface) fragments.get(actName)).getWebView() != null
                && currentWebView != null) {
            return;
        } else {
            if (fragments.containsKey(actName)) {
                MLog.info(TAG, " actName : %s has exist , return", actName);
                return;
            }

            // Sized from the URL with priority 1. The act is not placed in the rotation here.
            updateActUrlSize(newurl, actName, 1);

            BaseLinkFragment fragment = createWebFragment(newurl);
            fragments.put(actName, fragment);
            if (checkActivityValid()) {
                if (fragmentManager != null) {
                    if (!(
                            behindLayout == null || behindLayout.getParent() == null
                                    || behindLayout.getId() == View.NO_ID)) {
                        BaseLinkFragment baseLinkFragment = fragments.get(actName);
                        if (baseLinkFragment != null && !baseLinkFragment.isAdded()) {
                            fragmentManager.beginTransaction().add(behindLayout.getId(),
                                    baseLinkFragment, actName).commitAllowingStateLoss();
                        }
                    }
                }
            }

            ((IWebViewFragmentInterface) fragment).setWebViewEventLister(new IWebViewEventListener() {
                @Override
                public void onPageFinished(WebView variableWebView, String url) {
                    if (fragments == null || fragments.get(actName) == null || null == views || null == modules) {
                        return;
                    }
                    // Once the page finishes, the fragment's root view becomes the act's view. It
                    // gets pixel layout, and the module's webShown is applied to the current web
                    // view.
                    views.put(actName, fragments.get(actName).getView());
                    final WebViewModule fmodule = modules.get(actName);
                    if (fmodule != null && currentWebView != null) {
                        views.get(fmodule.actName).setLayoutParams(buildLayoutParams(fmodule.actName));
                        if (fmodule.webShown) {
                            currentWebView.setVisibility(View.VISIBLE);
                        } else {
                            currentWebView.setVisibility(View.INVISIBLE);
                        }
                    }

                }

                @Override
                public void onReceivedTitle(WebView variableWebView, String title) {
                }

                @Override
                public void shouldOverrideUrlLoading(WebView view, String url) {
                }

                @Override
                public Animation createAnim(int state, boolean enter, int animId) {
                    return null;
                }

                @Override
                public void changeHeight(int height) {
                }

                @Override
                public void handleBackAction() {
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap icon) {
                    if (view != null) {
                        // Color 0 is fully transparent, so the channel shows through the page.
                        view.setBackgroundColor(0);
                    }
                }

                @Override
                public void onReceivedError(WebView variableWebView, int errorCode, String description,
                                            String failingUrl) {

                }

                @Override
                public void onViewCreated(View view) {
                    currentWebView = view;
                }

                @Override
                public void onActWebData(String data) {

                }
            });

        }

    }

    public void onSetActWebSite(IWebViewClient_setActWebSite_EventArgs setActWebSite_eventArgs) {
        // Replaces any existing module for the act with a hidden, unsized one carrying the
        // portrait flag, so orientation changes use pixel layout. isWebShow defaults to 1, so the
        // panel counts as shown unless 0 is given. counts must map names to Integer values.
        String actName = setActWebSite_eventArgs.getSiteId();
        Map counts = setActWebSite_eventArgs.getCounts();

        MLog.info(TAG, "setActWebSite actName : " + actName + " , site : " + counts);
        WebViewModule module = new WebViewModule();
        module.actName = actName;
        module.sized = false;
        module.hidden = true;
        module.portrait = true;
        module.portraitX = mapGet(counts, "portraitX", 0);
        module.portraitY = mapGet(counts, "portraitY", 0);
        module.portraitWidth = mapGet(counts, "portraitWidth", 0);
        module.portraitHeight = mapGet(counts, "portraitHeight", 0);
        module.landscapeX = mapGet(counts, "landscapeX", 0);
        module.landscapeY = mapGet(counts, "landscapeY", 0);
        module.landscapeWidth = mapGet(counts, "landscapeWidth", 0);
        module.landscapeHeight = mapGet(counts, "landscapeHeight", 0);
        module.webShown = mapGet(counts, "isWebShow", 1) == 1;
        modules.put(module.actName, module);
        // The layout is applied now only if the act's view and a current web view exist. Otherwise
        // the page-finished callback applies it later.
        if (views != null && views.get(module.actName) != null && currentWebView != null) {
            views.get(module.actName).setLayoutParams(buildLayoutParams(module.actName));
            if (module.webShown) {
                currentWebView.setVisibility(View.VISIBLE);
            } else {
                currentWebView.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void onExeJs(IWebViewClient_exeJs_EventArgs exeJs_eventArgs) {
        String funName = exeJs_eventArgs.getFunName();
        String params = exeJs_eventArgs.getParams();
        String actName = exeJs_eventArgs.getActName();
        exeJsFunction(funName, params, actName);
    }

    public void exeJsFunction(String funName, String params, String actName) {
        MLog.info(TAG, "[startWebByActId] exeJs funName=" + funName + ",actName=" + actName);
        // Does nothing without fragments. Null or empty params become an empty string. The params
        // are trimmed and passed through JSONObject.quote, so the page receives them as one string
        // argument.
        if (fragments == null || FP.isNullOrEmpty(fragments)) {
            return;
        }
        BaseLinkFragment fragment = fragments.get(actName);
        if (fragment != null && fragment instanceof IWebViewFragmentInterface) {
            if (FP.isNullOrEmpty(params)) {
                params = "";
            }
            ((IWebViewFragmentInterface) fragment).loadJavaScript(com.yy.mobile.util.WebViewUtils.buildJsCall(funName, JSONObject.quote(params.trim())));
        }
    }

    public void onChannelTuoRenChanged(IChannelLinkClient_onChannelTuoRenChanged_EventArgs onChannelTuoRenChanged_eventArgs) {
        onChannelTuoRenChanged_eventArgs.getChannelInfo();

        MLog.info(TAG, "tuoren event");
        // The channel is reset on this event the same way as on join.
        resetChannel();
    }

    public void onChatEmotionShow(IChatEmotionClient_onChatEmotionComponentShow_EventArgs chatEmotionComponentShow_eventArgs) {
        // The emotion panel counts as chat input opening or closing.
        onChatInputSwitch(true);
    }

    public void onChatEmotionDismiss(IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs chatEmotionComponentDismiss_eventArgs) {
        onChatInputSwitch(false);
    }

    public void onAddNewWebLayoutPx(IWebViewClient_addNewWebLayoutPX_EventArgs addNewWebLayoutPX_eventArgs) {
        String url = addNewWebLayoutPX_eventArgs.getUrl();
        IApiModule.IJSCallback callback = addNewWebLayoutPX_eventArgs.getCallback();
        try {
            MLog.info(TAG, "setPXlayout:" + url);
            JSONObject obj = new JSONObject(url);
            String actName = obj.optString("actId");
            // The pixel variant of the layout bridge. It sets the portrait flag so orientation
            // changes keep pixel values, rejects sized acts, and needs the act's view.
            if (modules != null && modules.get(actName) != null && modules.get(actName).sized) {
                replyCallback(callback, "0");
                return;
            }
            WebViewModule module;
            if (fragments == null || modules.get(actName) == null) {
                module = new WebViewModule();
            } else {
                module = modules.get(actName);
            }
            module.actName = actName;
            if (modules == null || views == null
                    || views.get(module.actName) == null) {
                replyCallback(callback, "0");
                return;
            }
            JSONObject portrait = obj.getJSONObject("portrait");
            module.portrait = true;
            module.portraitX = portrait.getInt("x");
            module.portraitY = portrait.getInt("y");
            module.portraitWidth = portrait.getInt("width");
            module.portraitHeight = portrait.getInt("height");

            JSONObject landscape = obj.getJSONObject("landscape");
            module.landscapeX = landscape.getInt("x");
            module.landscapeY = landscape.getInt("y");
            module.landscapeWidth = landscape.getInt("width");
            module.landscapeHeight = landscape.getInt("height");

            modules.put(module.actName, module);
            views.get(module.actName).setLayoutParams(buildLayoutParams(module.actName));
        } catch (JSONException e) {
            MLog.info(TAG, "setlayout json is parse error , json is %s", url);
            replyCallback(callback, "0");
            return;
        }
        replyCallback(callback, "1");
    }

    public void onPluginCenterViewShow(IPluginCenterClient_pluginCenterViewShow_EventArgs pluginCenterViewShow_eventArgs) {
        boolean show = pluginCenterViewShow_eventArgs.getVisible();
        MLog.info(TAG, "pluginCenterViewShow isShow:" + show);
        // A missing container leaves pluginCenterShowing unchanged.
        if (container == null) {
            return;
        }
        pluginCenterShowing = show;
        if (show) {
            container.setVisibility(View.INVISIBLE);
        } else {
            container.setVisibility(View.VISIBLE);
        }
    }

    public void alignSwitchButton(final String actName, final Runnable runnable) {
        // Places the switch button just above the panel. Portrait subtracts the status bar because
        // the container starts below it: a panel at screen y 900 with a 60 px bar and a 39 px
        // button gives a top margin of 801. The runnable runs after the margin is set, and then
        // the panel's layout is requested.
        if (FP.isNullOrEmpty(views) || views.get(actName) == null) {
            return;
        }

        views.get(actName).getLocationOnScreen(locationBuf);
        RelativeLayout.LayoutParams flp = (RelativeLayout.LayoutParams) switchButton
                .getLayoutParams();

        if (portraitMode) {
            flp.topMargin = locationBuf[1] - statusBarHeight - buttonHeight;
        } else {
            flp.topMargin = locationBuf[1] - buttonHeight;
        }
        switchButton.requestLayout();
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "lvchange position is:" + locationBuf[1] + ",height is:" + buttonHeight);
        }
        if (runnable != null) {
            runnable.run();
        }
        views.get(actName).requestLayout();
    }

    private void updateActUrlSize(final String newurl, final String actName, final long priority) {
        // Reads width and height from the URL through UrlUtils and converts them to pixels. An
        // existing module only gets new dimensions and keeps its sized flag and priority. A new
        // module is created sized with the given priority. If parsing fails the module is removed,
        // so the act does not become active below.
        try {

            UrlUtils.UrlEntity entity = UrlUtils.parseUrlConfig(newurl);
            int w = DimenConverter.dip2px(BasicConfig.getInstance().getAppContext(), entity.width);
            int h = DimenConverter.dip2px(BasicConfig.getInstance().getAppContext(), entity.height);

            if (modules != null && modules.get(actName) != null) {
                if (modules.get(actName) != null) {
                    modules.get(actName).width = w;
                    modules.get(actName).cachedWidth = modules.get(actName).width;
                }
            } else {
                WebViewModule module = new WebViewModule();
                module.sized = true;
                module.width = w;
                module.cachedWidth = module.width;
                module.priority = priority;
                module.actName = actName;
                if (modules != null) {
                    modules.put(actName, module);
                }
            }

            if (modules != null) {
                if (modules.get(actName) != null) {
                    modules.get(actName).height = h;
                } else {
                    WebViewModule module = new WebViewModule();
                    module.sized = true;
                    module.priority = priority;
                    module.actName = actName;
                    module.height = h;
                    if (modules != null) {
                        modules.put(actName, module);
                    }
                }
            }
        } catch (Exception ex) {
            MLog.error(TAG, "parse url is error, the url is:" + newurl);
            if (modules != null && modules.get(actName) != null) {
                modules.remove(actName);
            }
        }
        // Only sized modules enter activeActs, so the size from the URL decides whether the act
        // joins the rotation and the button count.
        if (modules != null && modules.get(actName) != null && modules.get(actName).sized) {
            activeActs.put(actName, 1);
        }
    }

    /**
     * 绑定WebFragment，监听使用
     */
    private void bindWebListener(final BaseLinkFragment fragment, final String variableJsonStr,
                                 final String variableActName, final boolean variableCompet, final boolean able3dtouch) {
        ((IWebViewFragmentInterface) fragment).setWebViewEventLister(new IWebViewEventListener() {

            @Override
            public void handleBackAction() {

            }

            @Override
            public void onActWebData(String data) {
            }

            // Pages that finish after the activity is gone are ignored. Otherwise the fragment's
            // root view is stored, the initial data is pushed through the same path as
            // startWebAct, repaint and width are posted, dp layout is applied, and webShown is
            // applied to the current web view.
            @Override
            public void onPageFinished(WebView variableWebView, String url) {
                if (!checkActivityValid()) {
                    return;
                }

                if (fragments == null || fragments.get(variableActName) == null || variableWebView == null) {

                    return;
                }
                views.put(variableActName, fragments.get(variableActName).getView());
                final WebViewModule module = modules.get(variableActName);
                if ( currentWebView != null && module != null ) {
                    if ( variableCompet ) {// 更新
                        updateCompetRevenueAct(variableJsonStr, variableActName);
                    } else {
                        exeJsFunction("refreshAct",variableJsonStr, variableActName);
                    }

                    if (null != repaintRunnable) {
                        views.get(module.actName).post(repaintRunnable);
                    }
                    if ( widthUpdater != null ) {
                        views.get(module.actName).post(widthUpdater);
                    }

                    views.get(module.actName).setLayoutParams(buildScaledLayoutParams(module.actName));

                    if ( module.webShown ) {
                        currentWebView.setVisibility(View.VISIBLE);
                    } else {
                        currentWebView.setVisibility(View.INVISIBLE);
                    }
                }

            }

            @Override
            public void onReceivedError(WebView variableWebView, int errorCode, String description, String failingUrl) {
            }

            @Override
            public void onReceivedTitle(WebView variableWebView, String title) {
            }

            @Override
            public void shouldOverrideUrlLoading(WebView view, String url) {
            }

            @Override
            public Animation createAnim(int state, boolean enter, int animId) {
                return null;
            }

            @Override
            public void changeHeight(int height) {

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap icon) {
                if (view != null) {
                    view.setBackgroundColor(0);
                }
            }

            @Override
            public void onViewCreated(View view) {
                currentWebView = view;
            }
        });
    }

    /**
     * 修改WebView的topMargin
     */
    private void layoutActMargin(String actName, int top) {
        // Clamps a requested top margin. If the panel would pass the container bottom and the
        // request is below the top limit, it is raised to fit: bottom 2340, height 600, bar 60 and
        // margin 156 give 1524, never above the bar plus topOffset. Otherwise the top is at least
        // topOffset plus buttonHeight, leaving room for the switch button.
        if (context == null) {
            return;
        }
        final RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) views.get(actName).getLayoutParams();


        int containerBottom = getContainerBottom();
        int realContainerHeight = containerBottom > 0 ? containerBottom : screenLongSide;
        if (top + rlp.height + statusBarHeight + bottomMarginPx > realContainerHeight
                && top > topOffset + statusBarHeight) {
            rlp.topMargin = realContainerHeight - statusBarHeight - rlp.height - bottomMarginPx;
            if (rlp.topMargin < statusBarHeight + topOffset) {
                rlp.topMargin = statusBarHeight + topOffset;
            }
        } else {
            if (top < topOffset + buttonHeight) {
                rlp.topMargin = topOffset + buttonHeight;
            } else {
                rlp.topMargin = top;
            }
        }

        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "margintop is " + rlp.topMargin);
        }

        views.get(actName).requestLayout();

    }
}
