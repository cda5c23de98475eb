/*
 * Shows the noble shouting banner inside a RelativeLayout and keeps it positioned. The constructor
 * subscribes to NobleEvent on the main thread and binds bus events through the generated binder.
 * Only NobleEvent msgId 244 is handled: an Integer payload of 3905 opens a web popup, and a
 * NobleShoutingBean payload fills and shows the NobleShoutingView. Plugin shouting messages are
 * not shown directly but are reposted as revenue marquee messages. Chat input, PK start/stop,
 * orientation and video-site events rebuild the banner's layout params, and onDestroy releases the
 * subscriptions, pending messages and binder.
 */
package com.yy.mobile.ui.noble;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.duowan.mobile.entlive.PluginBus;
import com.duowan.mobile.entlive.events.INNobleClient_onNobleShoutingMessage_EventArgs;
import com.duowan.mobile.livebasebiz.event.IChatEmotionClient_onChatInputSwitch_EventArgs;
import com.duowan.mobile.livebasebiz.event.IPublicChatBroadcastClient_appendRevenueMessage_EventArgs;
import com.duowan.mobile.livebasebiz.event.MarqueePriority;
import com.duowan.mobile.livebasebiz.events.IPKClient_onPKStart_EventArgs;
import com.duowan.mobile.livebasebiz.events.IPKClient_onPKStop_EventArgs;
import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.event.video.MediaVideoViewSiteChangeEvent;
import com.yy.mobile.liveapi.pk.IPkCore;
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite;
import com.yy.mobile.ui.meidabasicvideoview.uicore.IMediaVideoBasicCore;
import com.yy.mobile.ui.utils.CommonWebPopupComponent;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewEventListener;
import com.garvato.core.CoreFactory;
import com.garvato.core.mobilelive.IMobileLiveCore;
import com.garvato.core.noble.INNobleCore;
import com.garvato.core.noble.bean.NobleInfoBean;
import com.garvato.core.noble.bean.NobleShoutingBean;
import com.garvato.core.noble.event.NobleEvent;
import com.garvato.core.url.LiveUriProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * @Discription 贵族广播
 */
public class NobleShoutigController extends EmptyEventCompat  {
    public EventBinder eventBinder;
    public static final String TAG = "NobleShoutigController";

    //展示 view
    public static final int MSG_SHOW_VIEW = 1;
    public static final int MAX_CALLS_FLAG = 2;
    public static final String REMAINING_CALLS_FORMAT = "今日剩余喊话:%d次";
    public static final String CALLS_USED_UP_TEXT = "喊话次数已使用完";
    /**
     * These static pixel sizes are computed when the class loads, so the application context from
     * BasicConfig must already be set by then.
     */
    public static final int MARGIN_7DP = (int)ResolutionUtils.convertDpToPixel(7, BasicConfig.getInstance().getAppContext());
    public static final int HEIGHT_50DP = (int)ResolutionUtils.convertDpToPixel(50, BasicConfig.getInstance().getAppContext());
    public static final int PADDING_4DP = (int)ResolutionUtils.convertDpToPixel(4, BasicConfig.getInstance().getAppContext());
    public static final int WIDTH_250DP = (int)ResolutionUtils.convertDpToPixel(250, BasicConfig.getInstance().getAppContext());
    public static final int WIDTH_330DP = (int)ResolutionUtils.convertDpToPixel(330, BasicConfig.getInstance().getAppContext());

    public final int BOTTOM_OFFSET = (int)ResolutionUtils.convertDpToPixel(50, BasicConfig.getInstance().getAppContext());
    /**
     * LANDSCAPE_MARGIN and PORTRAIT_MARGIN are dp counts that are converted to pixels only when
     * applied, unlike BOTTOM_OFFSET and MIN_HEIGHT_100DP, which are already in pixels.
     */
    public final int LANDSCAPE_MARGIN = 222;
    public final int PORTRAIT_MARGIN = 93;
    public final int LANDSCAPE_HEIGHT = 93;
    public final int DEFAULT_LEVEL = 1;
    public final int MIN_HEIGHT_100DP = (int) ResolutionUtils.convertDpToPixel(100, BasicConfig.getInstance().getAppContext());

    /**
     * Each params object is created once and then changed in place on every rebuild, so a rule set
     * earlier stays until it is explicitly cleared.
     */
    public RelativeLayout.LayoutParams portraitParams;
    public RelativeLayout.LayoutParams topParams;
    public final int MAX_LEVEL = 3;

    public CommonWebPopupComponent webPopup;
    public Context context;
    public RelativeLayout container;
    public boolean isLandscape = false;
    public MediaVideoViewSite videoViewSite;
    public int screenHeight;
    public int screenWidth;
    /**
     * Last chat-input state from onChatInputSwitch. buildPortraitParams reads it to pin the banner
     * to the top while input is open.
     */
    public boolean inputSwitched;
    /**
     * init sets this on the first displayed banner and onDestroy resets it. onMediaVideoModeChange
     * relays out only once it is true, and onNobleShoutingMessage picks the queue time from it.
     */
    public boolean isShoutingInitialized = false;

    public NobleShoutingView shoutingView = null;
    public CompositeDisposable disposables = new CompositeDisposable();
    public int lastMarginValue = LANDSCAPE_MARGIN;
    public int topMarginValue = PORTRAIT_MARGIN;
    public int displayMode = 1;

    /**
     * Main-looper handler. A MSG_SHOW_VIEW message makes the banner visible only if the view is
     * still flagged as showing.
     */
    public SafeDispatchHandler mainHandler = new SafeDispatchHandler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == MSG_SHOW_VIEW){
                if(shoutingView != null && shoutingView.isShowing()){
                    shoutingView.getView().setVisibility(View.VISIBLE);
                }
            }
        }
    };

    public NobleShoutigController(Context context, RelativeLayout container , int displayMode) {
        this.context = context;
        this.container = container;
        this.displayMode = displayMode;

        // The subscription goes into disposables so onDestroy can drop it. Errors are logged
        // through RxUtils.errorConsumer.
        Disposable nobleDisposable = RxBus.getDefault().toObservable(NobleEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NobleEvent>() {
                    @Override
                    public void accept(NobleEvent nobleEvent) throws Exception {
                        if (nobleEvent == null) {
                            MLog.debug(TAG, "wwd noble nobleEvent is null");
                            return;
                        }
                        MLog.debug(TAG, "wwd noble msgId=" + nobleEvent.msgId);
                        // Every other msgId is ignored after logging.
                        if (nobleEvent.msgId == 244) {

                            onNobleEvent(nobleEvent);
                        }
                    }
                }, RxUtils.errorConsumer(TAG, "NobleEvent error"));
        disposables.add(nobleDisposable);
        // Orientation is read once here; later changes arrive only through onOrientationChanged.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLandscape = true;
        }
        videoViewSite = CoreFactory.getCore(IMediaVideoBasicCore.class).getSite();
        Point point = ResolutionUtils.getScreenSize(context, null);
        screenHeight = point.y;
        screenWidth = point.x;
        // Event binding happens before shoutingView exists, which is why the bus handlers
        // null-check shoutingView.
        onEventBind();
        // Creating the view only adds a ViewStub to the container. Inflation waits for the first
        // layout call.
        shoutingView = new NobleShoutingView(this.context, this.container);
    }


    /**
     * Called lazily for the first non-queued banner. Setting layout params goes through getView,
     * which inflates the stub and binds its child views. The text and icon setters in onNobleEvent
     * depend on this running first.
     */
    private void init() {
        boolean pkInvited = CoreFactory.getCore(IPkCore.class).isPkInvited();
        if(isLandscape){
            shoutingView.setLayoutParams2(buildTopParams());
        }else {
            shoutingView.setLayoutParams2(buildPortraitParams(pkInvited));
        }
        isShoutingInitialized = true;
    }

    /**
     * Returns the shared portrait params. With chat input open, the banner sits 20 px below the
     * top; otherwise it is bottom-aligned. Each branch clears the opposite anchor with a 0 rule,
     * so switching never leaves both top and bottom set.
     */
    private RelativeLayout.LayoutParams buildPortraitParams(boolean pkInvited) {
        if (portraitParams == null) {
            portraitParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (inputSwitched) {
            portraitParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            portraitParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            portraitParams.topMargin = 20;
        } else {
            portraitParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            portraitParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            portraitParams.topMargin = 0;

            // The computed margin applies when the video site has style 1 and the mobile live core
            // is not connected, or when a PK invite is active. Example: a 1080x1920 screen with
            // BOTTOM_OFFSET 150 and MIN_HEIGHT_100DP 300 pixels gives 1920 - 810 - 150 - 300 - 20
            // = 640, or 637 with a PK invite.
            if (videoViewSite != null && videoViewSite.getStyle() == 1 && !CoreFactory.getCore(IMobileLiveCore.class).isConnected()) {
                int i = screenHeight - ((3 * screenWidth) / 4) - BOTTOM_OFFSET - MIN_HEIGHT_100DP - 20;
                if (pkInvited) {
                    i -= 3;
                }
                portraitParams.bottomMargin = i;
            } else {
                if (pkInvited) {
                    int i = screenHeight - ((3 * screenWidth) / 4) - BOTTOM_OFFSET - MIN_HEIGHT_100DP - 20;
                    i -= 3;
                    portraitParams.bottomMargin = i;
                } else {
                    // In every other bottom-aligned case, the margin is LANDSCAPE_MARGIN (222)
                    // converted from dp to pixels.
                    lastMarginValue = LANDSCAPE_MARGIN;
                    portraitParams.bottomMargin = (int) ResolutionUtils.convertDpToPixel(LANDSCAPE_MARGIN, BasicConfig.getInstance().getAppContext());
                }
            }
        }
        return portraitParams;
    }

    /**
     * Builds the shared top-aligned params used in landscape. Display modes 1 and 2 set the margin
     * to PORTRAIT_MARGIN; any other mode keeps the current topMarginValue, which starts at
     * PORTRAIT_MARGIN. The dp value is converted to pixels on each call.
     */
    private RelativeLayout.LayoutParams buildTopParams() {
        if (topParams == null) {
            topParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        switch (displayMode) {
            case 1:
                topMarginValue = PORTRAIT_MARGIN;
                break;

            case 2:
                topMarginValue = PORTRAIT_MARGIN;
                break;

            default:
                break;
        }

        // The single-argument addRule anchors the banner to the parent's top.
        topParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        topParams.topMargin = (int) ResolutionUtils.convertDpToPixel(topMarginValue, BasicConfig.getInstance().getAppContext());
        return topParams;
    }

    public void onChatInputSwitch(IChatEmotionClient_onChatInputSwitch_EventArgs event) {
        // The flag is stored even in landscape, so a later switch to portrait builds params with
        // the current input state.
        inputSwitched = event.getChatInputOn();
        if ((shoutingView != null) && (!this.isLandscape)) {
            boolean pkInvited = CoreFactory.getCore(IPkCore.class).isPkInvited();
            shoutingView.setLayoutParams2(buildPortraitParams(pkInvited));
        }
    }

    public void onPause() {}

    public void onResume() {}

    /**
     * Teardown order: mark the view uninitialized, dispose the NobleEvent subscription, drop
     * pending MSG_SHOW_VIEW messages, unbind bus events, then cancel the view's pending hide.
     */
    public void onDestroy() {
        isShoutingInitialized = false;
        disposables.clear();
        mainHandler.removeCallbacksAndMessages(null);
        onEventUnBind();
        if (shoutingView != null) {
            shoutingView.cancelHide();
        }
    }

    /**
     * Rebuilds params for the new orientation. The PK state is queried fresh only for portrait.
     */
    public void onOrientationChanged(boolean isLandscape) {
        this.isLandscape = isLandscape;

        if (shoutingView != null) {
            if (isLandscape) {
                shoutingView.setLayoutParams2(buildTopParams());
            } else {
                boolean pkInvited = CoreFactory.getCore(IPkCore.class).isPkInvited();
                shoutingView.setLayoutParams2(buildPortraitParams(pkInvited));
            }
        }
    }

    /*事件处理*/
    private void onNobleEvent(NobleEvent nobleEvent) {
        MLog.debug(TAG, "wwd noble NobleShouting onReceive!");
        // An Integer payload of 3905 opens the web popup; any other Integer value does nothing.
        if (nobleEvent.getMessage() instanceof Integer) {
            if (((Integer) nobleEvent.getMessage()).intValue() == 3905) {
                //弹出喇叭活动的弹窗
                NobleInfoBean nobleInfoBean = CoreFactory.getCore(INNobleCore.class).getNobleInfoBean();
                //拼接H5url的参数
                StringBuilder sb = new StringBuilder();
                sb.append(LiveUriProvider.NOBLE_SHOUTING_URL);
                // The type parameter falls back to 0 when no noble info is available.
                sb.append("?").append("type=").append(nobleInfoBean == null ? 0 : nobleInfoBean.type);

                // The asset value sent is DEFAULT_LEVEL * 600 minus asset / 1000, clamped at 0.
                // Example: asset 250000 gives 600 - 250 = 350; asset 700000 gives -100, which is
                // sent as 0; missing noble info sends 600.
                long remainingTimes = nobleInfoBean == null ? DEFAULT_LEVEL * 600-0 : (DEFAULT_LEVEL * 600 - nobleInfoBean.asset / 1000);
                if(remainingTimes <= 0L){
                    remainingTimes = 0L;
                }
                sb.append("&").append("asset=").append(remainingTimes);
                // One popup component is created lazily and reused, and its settings are reapplied
                // on every show.
                if(webPopup == null){
                    webPopup = new CommonWebPopupComponent();
                }
                // The context must be a FragmentActivity, since its fragment manager hosts the
                // popup. The popup size is 250 dp by 330 dp in pixels.
                webPopup.setUrl(sb.toString()).setWidth(WIDTH_250DP).setHeight(WIDTH_330DP).setDimBackground(true)
                        .setTransparentBackground(true).setCanceledOnTouchOutside(true).setGravity(Gravity.CENTER)
                        .setWebViewListener((IWebViewEventListener) null)
                        .show(((FragmentActivity)context).getSupportFragmentManager(), "NobleShoutingWebTag");
            }
        } else {
            try {
                // A payload that is not a NobleShoutingBean throws ClassCastException here, which
                // the catch below absorbs.
                NobleShoutingBean nobleShoutingBean = (NobleShoutingBean) nobleEvent.getMessage();
                if (nobleShoutingBean != null ) {{
                    // Beans flagged isQueue are not shown here.
                    if(!nobleShoutingBean.isQueue) {
                        MLog.debug(TAG, "wwd noble PlayShoutingView");

                        if(!isShoutingInitialized) {
                            init();
                        }

                        // The fixed icon and texts are filled only when there is no custom view.
                        // setCustomContent runs in both cases, so a null custom view clears any
                        // earlier one.
                        if(nobleShoutingBean.customView == null){
                            shoutingView.setNobleType(nobleShoutingBean.nobleType);
                            shoutingView.setUserNick(nobleShoutingBean.name);
                            shoutingView.setName(nobleShoutingBean.msg);
                        }
                        shoutingView.setCustomContent(nobleShoutingBean.customView, nobleShoutingBean.customParams);
                        shoutingView.show();

                    }
                }
                }
            } catch (Exception e) {
                if(!MLog.isDebugMode()) {
                    MLog.info(TAG, "error:" + e.toString());
                }
            }
        }
    }

    /**
     * Converts a plugin shouting message into a NobleShoutingQueueBean and posts it on the plugin
     * bus as a revenue message with NOBLE_CHAT priority, rather than showing it here. The custom
     * view and its layout params travel with the bean.
     */
    public void onNobleShoutingMessage(INNobleClient_onNobleShoutingMessage_EventArgs event) {
        String userName = event.getUserName();
        String message = event.getMessage();
        int nobleLevel = event.getNobleLevel();
        boolean anonymous = event.getAnonymous();
        MLog.debug(TAG, "wwd noble onNobleShoutingMessage");

        NobleShoutingQueueBean shoutingBean = new NobleShoutingQueueBean();
        // The queue time is 5500 once a banner has been initialized, and 6000 before that.
        shoutingBean.time = isShoutingInitialized ? 5500 : 6000;
        shoutingBean.msg = message;
        shoutingBean.nobleLevel = nobleLevel;
        shoutingBean.nickname = userName;
        shoutingBean.customView = event.getView();
        shoutingBean.customParams = event.getLayoutParams();
        // The current login uid is attached only for anonymous messages.
        if (anonymous) {
            shoutingBean.uid = LoginUtil.getCurrentUid();
        }

        PluginBus.INSTANCE.get().post(new IPublicChatBroadcastClient_appendRevenueMessage_EventArgs(shoutingBean, MarqueePriority.NOBLE_CHAT));
    }

    /**
     * Passes true rather than querying the PK core, so the PK bottom margin applies at once.
     * Landscape is left alone because it uses the top params.
     */
    public void onPKStart(IPKClient_onPKStart_EventArgs event) {
        if (!isLandscape && shoutingView != null) {
            shoutingView.setLayoutParams2(buildPortraitParams(true));
        }
    }

    public void onPKStop(IPKClient_onPKStop_EventArgs event) {
        // lastMarginValue is reset even in landscape. Portrait params are then rebuilt with PK
        // treated as off.
        lastMarginValue = LANDSCAPE_MARGIN;
        if (!isLandscape && shoutingView != null) {
            shoutingView.setLayoutParams2(buildPortraitParams(false));
        }
    }

    public void onMediaVideoModeChange(MediaVideoViewSiteChangeEvent event) {
        // The site is refreshed first because buildPortraitParams reads its style. The layout is
        // rebuilt only in portrait and only after init has run.
        videoViewSite = CoreFactory.getCore(IMediaVideoBasicCore.class).getSite();
        if (!isLandscape && isShoutingInitialized){
            boolean pkInvited = CoreFactory.getCore(IPkCore.class).isPkInvited();
            if(shoutingView != null){
                shoutingView.setLayoutParams2(buildPortraitParams(pkInvited));
            }
        }
    }

    private boolean isLayoutOverrideEnabled() {
        return false;
    }

    private boolean isPkLayoutOverrideEnabled() {
        return false;
    }

    /**
     * The binder is created once and reused; its own compareAndSet means repeat calls do not
     * resubscribe.
     */
    @Override
    public void onEventBind() {
        super.onEventBind();
        if (eventBinder == null) {
            eventBinder = new NobleShoutigController$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        // unBindEvent is called only if a binder was created.
        super.onEventUnBind();
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }
}
