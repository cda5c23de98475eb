/*
 * Shows a web page inside a dialog window that sits as a bottom sheet in portrait and can take a
 * different size in landscape. Callers configure it through chained setters before it is shown.
 * onCreateDialog turns the size and gravity settings into window layout, onCreateView builds the
 * title bar and banner and adds the web fragment, and onOrientationChanged repeats the sizing when
 * the screen turns. Width, height and addedBannerHeight are shared by these steps, and each sizing
 * pass first removes any banner height already added. Web page calls, bus events and a channel
 * change can close the popup, and onDestroy posts a close event carrying the URL.
 */
package com.yy.mobile.liveapi.pk.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.entlive.events.IPKWebPopComponentClose_EventArgs;
import com.example.configcenter.Publess;
import com.jakewharton.rxbinding2.view.RxView;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.RxBus;
import com.yy.mobile.base.utils.UrlUtils;
import com.yy.mobile.base.view.CornerRectLayout;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.entlive.client.IWebViewRoundCornerCore;
import com.yy.mobile.liveapi.pk.common.bean.BannerInfo;
import com.yy.mobile.liveapi.pk.common.view.BannerView;
import com.yy.mobile.liveapi.pk.common.view.BannerViewPager;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_closeActWindow_EventArgs;
import com.yy.mobile.plugin.main.events.IWebView_Page_Close_EventArgs;
import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent;
import com.yy.mobile.ui.widget.BaseFragment;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewEventExtListener;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewEventListener;
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragmentApi;
import com.yy.union.builtin.R;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.channel.ChannelInfo;
import com.bratevik.utils.FP;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class PKWebPopComponent extends PopupComponent {
    public static final String TAG = "PKWebPopComponent";

    /**
     * 默认黑色半透明95%
     */
    public static final int DEFAULT_BACKGROUND_COLOR = Color.BLACK;
    /**
     * 242 of 255 is about 95% opacity. It is used whenever backgroundAlpha is left at -1.
     */
    public static final int DEFAULT_BACKGROUND_ALPHA = 242;

    /**
     * Made by createWebFragment in onCreateView. Its hashCode identifies this popup in
     * close-window events, and getWebView2 reads the WebView through it.
     */
    public BaseLinkFragment webFragment;
    /**
     * Channel ids captured when the view is created. A later successful join to a different pair
     * dismisses the popup.
     */
    public long topSid;
    public long subSid;

    /**
     * 标题
     */
    public static final String KEY_BUNDLE_TITLE = "BUNDLE_TITLE";
    public String title;

    /**
     * URL
     */
    public static final String KEY_BUNDLE_URL = "BUNDLE_URL";
    public String url;

    /**
     * Zero for width or height means not set. onCreateDialog and onOrientationChanged turn a zero
     * into MATCH_PARENT.
     */
    private static final int DEFAULT_WIDTH = 0;
    private static final int DEFAULT_HEIGHT = 0;

    /**
     * 宽
     */
    public static final String KEY_LANDSCAPE_WIDTH = "LANDSCAPE_WIDTH";
    public static final String KEY_LANDSCAPE_HEIGHT = "LANDSCAPE_HEIGHT";
    public static final String KEY_LANDSCAPE_GRAVITY = "LANDSCAPE_GRAVITY";

    public static final String KEY_PORTRAIT_WIDTH = "PORTRAIT_WIDTH";
    public static final String KEY_PORTRAIT_HEIGHT = "PORTRAIT_HEIGHT";
    public static final String KEY_PORTRAIT_GRAVITY = "PORTRAIT_GRAVITY";

    public static final String KEY_BUNDLE_WIDTH = "BUNDLE_WIDTH";
    /**
     * Window width in pixels or a LayoutParams constant. It is overwritten from layoutParamsMap
     * for the current orientation whenever that map has an entry.
     */
    public int width;

    /**
     * 高
     */
    public static final String KEY_BUNDLE_HEIGHT = "BUNDLE_HEIGHT";
    /**
     * While the banner is shown this includes BannerView.bannerHeight. Callers' own height is this
     * value minus addedBannerHeight.
     */
    public int height;
    // Banner height currently included in height; taken off before height is computed again.
    private int addedBannerHeight;

    /**
     * 重力
     */
    public static final String KEY_BUNDLE_GRAVITY = "BUNDLE_GRAVITY";
    /**
     * Zero picks BOTTOM | CENTER_HORIZONTAL when the window gravity is set.
     */
    public int gravity;

    /**
     * 布局ID
     */
    public static final String KEY_BUNDLE_LAYOUTID = "BUNDLE_LAYOUTID";
    public int layoutId;

    /**
     * 是否可点外部关闭
     */
    public static final String KEY_BUNDLE_ISENABLECLOSEOUTSIDE = "BUNDLE_ISENABLECLOSEOUTSIDE";
    /**
     * Read only while the dialog is built, so a change after onCreateDialog does not affect the
     * dialog already showing.
     */
    public boolean cancelOnOutsideTouch = true;

    /**
     * 是否显示TitleBar
     */
    public static final String KEY_BUNDLE_TITLEBARVISIBILITY = "BUNDLE_TITLEBARVISIBILITY";
    public int titleBarVisibility = View.VISIBLE;

    /**
     * 是否需要处理back键
     */
    public static final String KEY_BUNDLE_ISINTERCEPTBACKKEY = "BUNDLE_ISINTERCEPTBACKKEY";
    /**
     * When true the dialog consumes the back key, so pressing back does not close it.
     */
    public boolean interceptBackKey;
    /**
     * Theme passed to setStyle in onCreate.
     */
    public final int mStyle;

    /**
     * 是否支持横屏切换动画
     */
    public static final String KEY_BUNDLE_ISSUPPORTLANDSCAPEANIM = "BUNDLE_ISSUPPORTLANDSCAPEANIM";
    public boolean supportLandscapeAnim;
    /**
     * dimAmount: 如果需要Dialog显示区域之外的背景，可设置为默动背景度为0.2
     */
    public float dimAmount = 0.2f;
    /**
     * -1 means use DEFAULT_BACKGROUND_ALPHA. Any other value is a fraction from 0 to 1, scaled to
     * 0..255 in onCreateView.
     */
    public float backgroundAlpha = -1f;
    /**
     * Zero falls back to DEFAULT_BACKGROUND_COLOR in onCreateView.
     */
    public int backgroundColor;

    public String backText;
    public int backTextColor;

    /**
     * Orientation recorded by onCreateDialog or onOrientationChanged. onOrientationChanged
     * compares the new orientation with it to detect a real flip.
     */
    public boolean landscape = false;
    /**
     * Makes isLandscape report portrait whatever the device orientation. onDestroy clears it
     * again.
     */
    public boolean forcePortrait = false;

    /**
     * 是否开启边框隐藏
     */
    public boolean overlayBorderWhenLandscape = true;
    /**
     * True between onCreate and onDestroy. Work posted to the main thread checks it before
     * touching the popup.
     */
    public boolean created = false;

    public OnRefreshClickListener refreshClickListener;
    public OnBackClickListener backClickListener;
    public OnHelpClickListener helpClickListener;
    public OnSmallTitleClickListener smallTitleClickListener;

    public String webTag = "";
    /**
     * setShowStatusBar clears this. While it is false the banner is never shown, because
     * shouldShowBanner requires it.
     */
    public boolean adjustForStatusBar = true;

    public PKWebPopComponent(int style) {
        this.mStyle = style;
    }

    /**
     * Defaults to a full-screen light Holo theme without an action bar.
     */
    public PKWebPopComponent() {
        this(android.R.style.Theme_Holo_Light_NoActionBar_Fullscreen);
    }

    /**
     * Reports portrait whenever forcePortrait is set or no activity is attached. Otherwise it
     * follows the activity's current configuration, so it can differ from the landscape field.
     */
    private boolean isLandscape() {
        if (forcePortrait) {
            return false;
        }
        if (getActivity() == null) {
            return false;
        }
        return getActivity().getResources().getConfiguration().orientation
            == Configuration.ORIENTATION_LANDSCAPE;
    }

    public PKWebPopComponent setForcePortrait(boolean forcePortrait) {
        this.forcePortrait = forcePortrait;
        return this;
    }

    public PKWebPopComponent setInterceptBackKey(boolean interceptBackKey) {
        this.interceptBackKey = interceptBackKey;
        return this;
    }

    /**
     * Sizes the popup to the screen's long side minus the status bar, bottom aligned, in both
     * orientations. For example, a long side of 2340 and a status bar of 80 give a height of 2260.
     * The width of 0 later becomes MATCH_PARENT.
     */
    public PKWebPopComponent setShowStatusBar(boolean isShowStatusBar) {
        if (isShowStatusBar) {
            final int statusBarHeight = ScreenUtil.getStatusBarHeight();
            MLog.debug(TAG, "#setShowStatusBar statusBarHeight = %d", statusBarHeight);
            final int phoneHeight = ScreenUtil.getInstance().getLongSide();
            final int popHeight = phoneHeight -statusBarHeight;
            setPortraitLayout(0, popHeight, Gravity.BOTTOM);
            setLandscapeLayout(0, popHeight, Gravity.BOTTOM);
            this.adjustForStatusBar = false;
        }
        return this;
    }

    public PKWebPopComponent setWebTag(String tag) {
        this.webTag = tag;
        return this;
    }

    public String getWebTag() {
        return webTag;
    }

    /**
     * Asks the web view fragment API for the fragment's WebView. Returns null before onCreateView
     * has made the fragment.
     */
    public WebView getWebView2() {
        if (webFragment != null) {
            return CoreApiManager.getInstance().getApi(WebViewFragmentApi.class).getWebView(webFragment);
        }
        return null;
    }

    /**
     * The back area is shown only when a listener was set. Clicks are throttled to one per 500 ms,
     * and each accepted click runs the listener and then dismisses the dialog with state loss
     * allowed. The listener and the activity are checked again at click time, because the public
     * field can be cleared after setup.
     */
    private void setupBackButton() {
        if (backClickListener != null) {
            rootBackLayout.setVisibility(View.VISIBLE);
            disposables.add(clicksThrottled(rootBackLayout, 500)
                    .subscribe(o -> {
                        if (backClickListener == null) {
                            return;
                        }
                        if (getActivity() == null) {
                            return;
                        }
                        backClickListener.onBackClick();
                        dismissAllowingStateLoss();
                    }));
        }
    }

    /**
     * Same pattern as the back button, but the popup stays open after the listener runs.
     */
    private void setupHelpButton() {
        if (helpClickListener != null) {
            helpButton.setVisibility(View.VISIBLE);
            disposables.add(clicksThrottled(helpButton, 500)
                    .subscribe(o -> {
                        if (helpClickListener == null) {
                            return;
                        }
                        if (getActivity() == null) {
                            return;
                        }
                        helpClickListener.onHelpClick();
                    }));
        }
    }

    /**
     * Each accepted click runs the refresh listener first, then reloads the page through
     * getWebView2.
     */
    private void setupRefreshButton() {
        if (refreshClickListener != null) {
            refreshButton.setVisibility(View.VISIBLE);
            disposables.add(clicksThrottled(refreshButton, 500)
                    .subscribe(o -> {
                        if (refreshClickListener == null) {
                            return;
                        }
                        if (getActivity() == null) {
                            return;
                        }
                        refreshClickListener.onRefreshClick();
                        getWebView2().reload();
                    }));
        }
    }

    /**
     * Takes its text and color from setSmallTitleWithColor. The small title is shown only when a
     * click listener was given.
     */
    private void setupSmallTitle() {
        if (smallTitleClickListener != null) {
            smallTitleView.setVisibility(View.VISIBLE);
            smallTitleView.setText(smallTitle);
            smallTitleView.setTextColor(smallTitleColor);
            disposables.add(clicksThrottled(smallTitleView, 500)
                    .subscribe(o -> {
                        if (smallTitleClickListener == null) {
                            return;
                        }
                        if (getActivity() == null) {
                            return;
                        }
                        smallTitleClickListener.onSmallTitleClick();
                    }));
        }
    }

    public PKWebPopComponent enableLandscapeAnim() {
        supportLandscapeAnim = true;
        return this;
    }

    /** The look most room pages use: the default dark background at its default alpha. */
    public PKWebPopComponent applyDefaultStyle() {
        this.backgroundColor = DEFAULT_BACKGROUND_COLOR;
        this.backgroundAlpha = -1f;
        return this;
    }

    /** When set, screen rotation, which the opener locked, is enabled again once the popup is destroyed. */
    public boolean restoreOrientation;

    public PKWebPopComponent setRestoreOrientation(boolean restoreOrientation) {
        this.restoreOrientation = restoreOrientation;
        return this;
    }

    public PKWebPopComponent setCancelOnOutsideTouch(boolean cancelOnOutsideTouch) {
        this.cancelOnOutsideTouch = cancelOnOutsideTouch;
        return this;
    }

    public PKWebPopComponent setBackText(String text, int color) {
        this.backText = text;
        this.backTextColor = color;
        return this;
    }

    /**
     * The generic nav back drawable is swapped for this module's own back drawable. Any other id
     * is kept as given.
     */
    public PKWebPopComponent setBackIcon(int backIconResId) {
        if (backIconResId == R.drawable.icon_nav_back) {
            backIconResId = R.drawable.entlive_nav_back_normal;
        }
        this.backIconResId = backIconResId;
        return this;
    }

    public PKWebPopComponent setHelpIcon(int helpIconResId) {
        this.helpIconResId = helpIconResId;
        return this;
    }

    /**
     * A page title fills the title bar only when no explicit title was set, so a title given
     * through setTitle is not overwritten by the page.
     */
    private void updateTitle(String title) {
        if (titleView != null && FP.empty(this.title)) {
            titleView.setText(title);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Values are read from savedInstanceState, not from fragment arguments. On a first creation
     * the fields therefore keep what the setters assigned, and only a recreated popup takes the
     * values saved by onSaveInstanceState. A new CompositeDisposable is made here because
     * onDestroy disposes the previous one.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, mStyle);
        created = true;
        disposables = new CompositeDisposable();
        Bundle args = savedInstanceState;
        if (null != args) {
            title = args.getString(KEY_BUNDLE_TITLE);
            url = args.getString(KEY_BUNDLE_URL);
            width = args.getInt(KEY_BUNDLE_WIDTH);
            height = args.getInt(KEY_BUNDLE_HEIGHT);
            gravity = args.getInt(KEY_BUNDLE_GRAVITY);
            layoutId = args.getInt(KEY_BUNDLE_LAYOUTID);
            cancelOnOutsideTouch = args.getBoolean(KEY_BUNDLE_ISENABLECLOSEOUTSIDE, true);
            titleBarVisibility = args.getInt(KEY_BUNDLE_TITLEBARVISIBILITY, View.VISIBLE);
            interceptBackKey = args.getBoolean(KEY_BUNDLE_ISINTERCEPTBACKKEY, false);
            supportLandscapeAnim = args.getBoolean(KEY_BUNDLE_ISSUPPORTLANDSCAPEANIM, false);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // This later call overrides the true set above, so the configured value decides whether an
        // outside touch cancels.
        dialog.setCanceledOnTouchOutside(cancelOnOutsideTouch);
        // The landscape animation is used only when it was enabled and the screen is currently
        // landscape.
        if (supportLandscapeAnim && isLandscape()) {
            dialog.getWindow().setWindowAnimations(R.style.LandScapeDialogAnimation);
        } else {
            dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
        }

        // Records the orientation the dialog was built for. onOrientationChanged compares the new
        // orientation against it.
        landscape = isLandscape();
        hideNavigationBarIfLandscape(dialog);
        // Example: a portrait height of 800 with a banner of 120 is stored as 920. Subtracting 120
        // restores 800 before the map and banner steps run again, so the banner is never counted
        // twice.
        height -= addedBannerHeight;
        addedBannerHeight = 0;
        // Entries from setPortraitLayout or setLandscapeLayout override the plain fields for the
        // current orientation. A missing key leaves the matching field as it is.
        if (layoutParamsMap != null) {
            if (isLandscape()) {
                if (layoutParamsMap.containsKey(KEY_LANDSCAPE_WIDTH)) {
                    this.width = layoutParamsMap.get(KEY_LANDSCAPE_WIDTH);
                }
                if (layoutParamsMap.containsKey(KEY_LANDSCAPE_HEIGHT)) {
                    this.height = layoutParamsMap.get(KEY_LANDSCAPE_HEIGHT);
                }
                if (layoutParamsMap.containsKey(KEY_LANDSCAPE_GRAVITY)) {
                    this.gravity = layoutParamsMap.get(KEY_LANDSCAPE_GRAVITY);
                }
            } else {
                if (layoutParamsMap.containsKey(KEY_PORTRAIT_WIDTH)) {
                    this.width = layoutParamsMap.get(KEY_PORTRAIT_WIDTH);
                }
                if (layoutParamsMap.containsKey(KEY_PORTRAIT_HEIGHT)) {
                    this.height = layoutParamsMap.get(KEY_PORTRAIT_HEIGHT);
                }
                if (layoutParamsMap.containsKey(KEY_PORTRAIT_GRAVITY)) {
                    this.gravity = layoutParamsMap.get(KEY_PORTRAIT_GRAVITY);
                }
            }
        }
        MLog.debug(TAG, "#onCreateDialog height1 = %d", height);
        if (height == DEFAULT_HEIGHT) {
            height = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        // When a width is set but the landscape height is full, the width is narrowed to the
        // screen's short side. For example, a 1080 by 2340 screen gives 1080.
        if (width == DEFAULT_WIDTH) {
            width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else if (isLandscape() && height == ViewGroup.LayoutParams.MATCH_PARENT) {
            width = Math.min(ResolutionUtils.getScreenWidth(BasicConfig.getInstance().getAppContext()),
                ResolutionUtils.getScreenHeight(BasicConfig.getInstance().getAppContext()));
        }
        // This runs after the zero checks. A full-height window, whose height is MATCH_PARENT
        // (-1), therefore never gets banner room.
        if (shouldShowBanner()) {
            height = height + BannerView.bannerHeight;
            addedBannerHeight = BannerView.bannerHeight;
        }
        dialog.getWindow().setGravity(gravity == 0 ? Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL : gravity);
        MLog.debug(TAG, "#onCreateDialog height2 = %d", height);
        // The size is applied after the banner step, so the extra banner height is included.
        dialog.getWindow().setLayout(width, height);
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        // In landscape, the immersive flags lay the popup under the system bars and hide them.
        // overlayBorderWhenLandscape can be turned off through the URL parameter read in setUrl.
        if (overlayBorderWhenLandscape && isLandscape() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            dialog.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        // A value of exactly zero removes dimming. Any other value dims the area behind the dialog
        // by that amount.
        if (0 == dimAmount) {
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.dimAmount = dimAmount;
            dialog.getWindow().setAttributes(lp);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        if (interceptBackKey) {
            // Consumes only the back key. Returning false lets every other key go on to normal
            // handling.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return false;
                }
            });
        }
        return dialog;
    }

    /**
     * Keyed by the KEY_PORTRAIT_* and KEY_LANDSCAPE_* names. It stays null until one of the layout
     * setters runs.
     */
    public Map<String, Integer> layoutParamsMap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the popup layout and keeps references to its views in the public fields below.
        rootView = inflater.inflate(R.layout.pk_web_popup_component, container, false);
        roundRectLayout = rootView.findViewById(R.id.ll_content_layout);

        rootBackLayout = rootView.findViewById(R.id.root_back);
        backButton = rootView.findViewById(R.id.back);
        backWithTextView = rootView.findViewById(R.id.back_with_text);

        refreshButton = rootView.findViewById(R.id.refresh);
        helpButton = rootView.findViewById(R.id.help);
        titleView = rootView.findViewById(R.id.title);
        smallTitleView = rootView.findViewById(R.id.small_title);
        webContentLayout = rootView.findViewById(R.id.web_content);
        titleComponent = rootView.findViewById(R.id.title_component);
        iconView = rootView.findViewById(R.id.icon);
        bannerViewPager = rootView.findViewById(R.id.view_popup_component_banner);
        // A click anywhere on the banner pager dismisses the popup.
        bannerViewPager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        // Rounded corners depend on remote config, the current orientation and gravity.
        ICoreManagerBase.getCore(IWebViewRoundCornerCore.class).applyRoundCorner(
            roundRectLayout, isRoundRectEnabled(), isLandscape(), gravity);
        // The banner view's height equals the amount onCreateDialog added to the window height.
        // Without a banner the view is removed from the layout.
        if (shouldShowBanner()) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bannerViewPager.getLayoutParams();
            params.height = BannerView.bannerHeight;
            bannerViewPager.setLayoutParams(params);
            MLog.debug(TAG, "#mBannerView height = %d", params.height);
        } else {
            bannerViewPager.setVisibility(View.GONE);
        }

        if (iconResId != 0) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageResource(iconResId);
        }

        if (!FP.empty(backText)) {
            backWithTextView.setText(backText);
            backWithTextView.setTextColor(backTextColor);
        }
        if (this.backIconResId != 0) {
            backButton.setImageResource(backIconResId);
        }
        //设置 title 背景色
        if (titleBarBackgroundColor != 0) {
            titleComponent.setBackgroundColor(titleBarBackgroundColor);
        }
        //设置 webview 外的b背景色
        roundRectLayout.setBackgroundColor(backgroundColor == 0 ? DEFAULT_BACKGROUND_COLOR : backgroundColor);
        // For example, a backgroundAlpha of 0.5 gives (int) 127.5 = 127, and the -1 default gives
        // 242.
        roundRectLayout.getBackground().setAlpha(
            backgroundAlpha != -1 ? (int) (backgroundAlpha * 255) : DEFAULT_BACKGROUND_ALPHA);
        if (helpIconResId != 0) {
            helpButton.setImageResource(helpIconResId);
        }
        if (refreshIconResId != 0) {
            refreshButton.setImageResource(refreshIconResId);
        }
        // Web 区域
        webFragment = createWebFragment(url);
        FragmentManager fm = getContent().getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (webFragment.isDetached()) {
            MLog.info(TAG, "webFragment is detached ");
            ft.attach(webFragment);
            ft.commitAllowingStateLoss();
        } else {
            if (!webFragment.isAdded()) {
                ft.add(R.id.web_content, webFragment);
                ft.commitAllowingStateLoss();
                MLog.info(TAG, "webFragment add url = " + url);
            } else {
                MLog.error(TAG, "webFragment is added url = " + url);
            }
        }
        //设置 Title Color
        if (titleColor != 0) {
            titleView.setTextColor(titleColor);
        }
        // The title bar text set here comes only from setTitle. Page titles may fill it later
        // through updateTitle.
        titleComponent.setVisibility(titleBarVisibility);
        titleView.setText(title);

        // Each setup adds its click subscription to disposables, so disposables must already
        // exist, as onCreate ensures.
        setupBackButton();
        setupRefreshButton();
        setupHelpButton();
        setupSmallTitle();

        // Records the current channel so that onJoinChannelSuccess can tell when the user has
        // moved to another one.
        updateChannelSids();
        return rootView;
    }

    /**
     * If no channel info is available, the previous ids are kept; they are zero by default.
     */
    private void updateChannelSids() {
        final ChannelInfo channelInfo = ChannelApi.Factory.get().getCurrentChannelInfo();
        if (channelInfo != null) {
            topSid = channelInfo.topSid;
            subSid = channelInfo.subSid;
        }
    }

    /**
     * Holds the throttled click subscriptions. After dispose, anything added would be disposed at
     * once, which is why onCreate replaces it.
     */
    public CompositeDisposable disposables;

    /**
     * Re-enables rotation only when setRestoreOrientation asked for it. It also ends the click
     * subscriptions and announces on the bus that the popup with this URL has closed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        forcePortrait = false;
        created = false;
        if (restoreOrientation && getActivity() != null) {
            com.duowan.mobile.basemedia.utils.ScreenRotationUtils.enableRotation(getActivity());
        }
        disposables.dispose();
        disposables.clear();
        RxBus.getDefault().post(new IPKWebPopComponentClose_EventArgs(url));
    }

    /**
     * Drops the root view reference and, in landscape, reapplies low-profile mode to the dialog
     * window.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        hideNavigationBarIfLandscape(getDialog());
    }

    /**
     * Dismisses when the joined channel's top or sub id differs from the pair captured in
     * onCreateView. A join whose channel info is null is ignored.
     */
    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs arg) {
        final ChannelInfo channelInfo = arg.getChannelInfo();
        if (channelInfo == null) {
            return;
        }
        if (channelInfo.topSid != topSid || channelInfo.subSid != subSid) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * The banner needs a fixed height, portrait orientation, and status bar adjustment still on.
     * Full-height popups and landscape popups have no banner.
     */
    private boolean shouldShowBanner() {
        return this.height != ViewGroup.LayoutParams.MATCH_PARENT && !isLandscape() && adjustForStatusBar;
    }

    /**
     * Round corners are on only when the config exists and its flag equals 1. Missing config turns
     * them off.
     */
    private boolean isRoundRectEnabled(){
        ConnerConfig config = Publess.of(ConnerConfig.class).getData();
        MLog.info(TAG, "isWebRoundRect="+config);
        return null != config && config.isEnable() == 1;
    }

    /**
     * For URLs under one fixed prefix, the popup is dismissed when the orientation really flips.
     * Sizing then runs the same steps as onCreateDialog, without the dim, animation and system UI
     * setup, and applies the result to the window when a dialog exists. The size branch uses
     * isLandscape(), which reads the activity configuration, rather than the passed flag.
     */
    @Override
    public void onOrientationChanged(final boolean isLandscape) {
        if (!FP.empty(url)
            && url.startsWith("https://web.example/team_battle/")
            && landscape != isLandscape) {
            try {
                dismissAllowingStateLoss();
            } catch (Exception e) {
                MLog.error(TAG, "dismiss error:" + e);
            }
        }
        // Takes the passed flag, even when forcePortrait makes isLandscape report portrait.
        landscape = isLandscape;
        MLog.info(TAG, "isLandscape==" + isLandscape);
        height -= addedBannerHeight;
        addedBannerHeight = 0;
        if (layoutParamsMap != null) {
            if (isLandscape()) {
                if (layoutParamsMap.containsKey(KEY_LANDSCAPE_WIDTH)) {
                    this.width = layoutParamsMap.get(KEY_LANDSCAPE_WIDTH);
                }
                if (layoutParamsMap.containsKey(KEY_LANDSCAPE_HEIGHT)) {
                    this.height = layoutParamsMap.get(KEY_LANDSCAPE_HEIGHT);
                }
                if (layoutParamsMap.containsKey(KEY_LANDSCAPE_GRAVITY)) {
                    this.gravity = layoutParamsMap.get(KEY_LANDSCAPE_GRAVITY);
                }
            } else {
                if (layoutParamsMap.containsKey(KEY_PORTRAIT_WIDTH)) {
                    this.width = layoutParamsMap.get(KEY_PORTRAIT_WIDTH);
                }
                if (layoutParamsMap.containsKey(KEY_PORTRAIT_HEIGHT)) {
                    this.height = layoutParamsMap.get(KEY_PORTRAIT_HEIGHT);
                }
                if (layoutParamsMap.containsKey(KEY_PORTRAIT_GRAVITY)) {
                    this.gravity = layoutParamsMap.get(KEY_PORTRAIT_GRAVITY);
                }
            }
        }
        MLog.debug(TAG, "#onCreateDialog height1 = %d", height);
        if (height == DEFAULT_HEIGHT) {
            height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        if (width == DEFAULT_WIDTH) {
            width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else if (isLandscape() && height == ViewGroup.LayoutParams.MATCH_PARENT) {
            width = Math.min(ResolutionUtils.getScreenWidth(BasicConfig.getInstance().getAppContext()),
                ResolutionUtils.getScreenHeight(BasicConfig.getInstance().getAppContext()));
        }
        if (shouldShowBanner()) {
            height = height + BannerView.bannerHeight;
            addedBannerHeight = BannerView.bannerHeight;
        }
        // Before a dialog exists, no window is touched. onCreateDialog recomputes the sizes when
        // it runs.
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                window.setGravity(gravity == 0 ? Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL : gravity);
                MLog.debug(TAG, "#onCreateDialog height2 = %d", height);
                window.setLayout(width, height);
                window.getDecorView().setPadding(0, 0, 0, 0);
            }
        }
    }

    /**
     * Created lazily on the first bind and reused on later binds. onEventUnBind releases its
     * subscriptions.
     */
    public EventBinder eventBinder;

    @Override
    public void onEventBind() {
        super.onEventBind();
        if (eventBinder == null) {
            eventBinder = new com.yy.mobile.liveapi.pk.common.PKWebPopComponent$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    /**
     * Stops banner rotation while the popup is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (bannerViewPager != null) {
            bannerViewPager.stopTimer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        hideNavigationBarIfLandscape(getDialog());
        // Stops the timer before starting it, matching the stop in onPause, so rotation resumes
        // from a stopped state.
        if (bannerViewPager != null) {
            bannerViewPager.stopTimer();
            bannerViewPager.timer();
        }
    }

    /**
     * Does nothing in portrait or when the dialog, its context or its window is missing. Otherwise
     * it applies low profile only on devices that have a navigation bar.
     */
    private void hideNavigationBarIfLandscape(Dialog dialog) {
        if (!isLandscape()) {
            return;
        }
        if (dialog == null) {
            return;
        }
        if (dialog.getContext() == null) {
            return;
        }
        if (dialog.getWindow() == null) {
            return;
        }
        MLog.info(TAG, "hideNavigationBar for landscape");
        if (ScreenUtil.isNavigationBarAvailable(dialog.getContext())) {
            MLog.info(TAG, "has NavigationBar");
            ScreenUtil.setLowProfile(dialog.getWindow());
        }
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }

    /**
     * The flags value carries a fragment hashCode. Only a match with this popup's web fragment
     * hides it; other popups' close requests are ignored.
     */
    public void onCloseActWindow(IWebViewClient_closeActWindow_EventArgs args) {
        MLog.info(TAG, "closeActWindow" + args.hashCode());
        if (webFragment != null && args.getFlags() == webFragment.hashCode()) {
            hide();
        }
    }

    /**
     * After a web page closes, restores the landscape immersive flags on KitKat and later, while a
     * dialog window exists.
     */
    public void onPageClose(IWebView_Page_Close_EventArgs args) {
        MLog.info(TAG, "#onIWebView_Page_Close_EventArgs");
        if (getDialog() != null && getDialog().getWindow() != null) {
            if (isLandscape()&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getDialog().getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        }
    }

    /**
     * For iconResId, backIconResId, titleBarBackgroundColor, titleColor, refreshIconResId and
     * helpIconResId, zero keeps the layout's default, because onCreateView applies only non-zero
     * values.
     */
    public int iconResId;
    public int backIconResId;
    public int titleBarBackgroundColor;
    public int titleColor;
    public int refreshIconResId;
    public String smallTitle;
    public int smallTitleColor;

    public int helpIconResId;

    /**
     * View references filled in onCreateView. rootView is cleared again in onDestroyView.
     */
    public View rootView;
    public CornerRectLayout roundRectLayout;
    public ImageView iconView;
    public BannerViewPager bannerViewPager;
    public RelativeLayout webContentLayout;
    public RelativeLayout titleComponent;
    public LinearLayout rootBackLayout;
    public ImageView backButton;
    public TextView backWithTextView;
    public ImageView refreshButton;
    public ImageView helpButton;
    public TextView titleView;
    public TextView smallTitleView;

    /**
     * Height is saved without the banner share. A recreated popup therefore starts from the
     * configured height, and onCreateDialog adds the banner exactly once.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundle savedBundle = new Bundle();
        savedBundle.putString(KEY_BUNDLE_TITLE, title);
        savedBundle.putString(KEY_BUNDLE_URL, url);
        savedBundle.putInt(KEY_BUNDLE_WIDTH, width);
        savedBundle.putInt(KEY_BUNDLE_HEIGHT, height - addedBannerHeight);
        savedBundle.putInt(KEY_BUNDLE_GRAVITY, gravity);
        savedBundle.putInt(KEY_BUNDLE_LAYOUTID, layoutId);
        savedBundle.putBoolean(KEY_BUNDLE_ISENABLECLOSEOUTSIDE, cancelOnOutsideTouch);
        savedBundle.putInt(KEY_BUNDLE_TITLEBARVISIBILITY, titleBarVisibility);
        savedBundle.putBoolean(KEY_BUNDLE_ISINTERCEPTBACKKEY, interceptBackKey);
        savedBundle.putBoolean(KEY_BUNDLE_ISSUPPORTLANDSCAPEANIM, supportLandscapeAnim);
        outState.putAll(savedBundle);
    }

    public PKWebPopComponent setIcon(int iconResId) {
        this.iconResId = iconResId;
        return this;
    }

    public PKWebPopComponent setRefreshIcon(int refreshIconResId) {
        this.refreshIconResId = refreshIconResId;
        return this;
    }

    public PKWebPopComponent setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public PKWebPopComponent setTitleBarBackgroundColor(int titleBarBackgroundColor) {
        this.titleBarBackgroundColor = titleBarBackgroundColor;
        return this;
    }

    public PKWebPopComponent setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public PKWebPopComponent setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Parses the URL query. isOverlayBorderWhenLandscape=1 turns the landscape overlay on, any
     * other value present turns it off, and a missing parameter keeps the current setting. A parse
     * failure also leaves the setting unchanged.
     */
    public PKWebPopComponent setUrl(String webUrl) {
        this.url = webUrl;
        try {
            HashMap<String, String> params = UrlUtils.parseUrlParams(webUrl);
            if (params.containsKey("isOverlayBorderWhenLandscape")) {
                this.overlayBorderWhenLandscape = "1".equals(params.get("isOverlayBorderWhenLandscape"));
            }
        } catch (Exception e) {
            //ignore
        }
        return this;
    }

    /**
     * 设置整个背景色和透明度
     */
    public PKWebPopComponent setBackgroundColorWithAlpha(int backgroundColor, float backgroundAlpha) {
        // backgroundAlpha is a fraction from 0 to 1; -1 keeps the default alpha.
        this.backgroundColor = backgroundColor;
        this.backgroundAlpha = backgroundAlpha;
        return this;
    }

    /**
     * The stored values replace width, height and gravity each time a portrait dialog is sized. A
     * height or width of 0 becomes MATCH_PARENT.
     */
    public PKWebPopComponent setPortraitLayout(int width, int height, int gravity) {
        MLog.debug(TAG, "#setPortraitLayout width = %d, height = %d, gravity = %d", width, height, gravity);
        if (layoutParamsMap == null) {
            layoutParamsMap = new HashMap<>();
        }
        layoutParamsMap.put(KEY_PORTRAIT_WIDTH, width);
        layoutParamsMap.put(KEY_PORTRAIT_HEIGHT, height);
        layoutParamsMap.put(KEY_PORTRAIT_GRAVITY, gravity);
        return this;
    }

    public PKWebPopComponent setLandscapeLayout(int width, int height, int gravity) {
        MLog.debug(TAG, "#setLandscapeLayout width = %d, height = %d, gravity = %d", width, height, gravity);
        if (layoutParamsMap == null) {
            layoutParamsMap = new HashMap<>();
        }
        layoutParamsMap.put(KEY_LANDSCAPE_WIDTH, width);
        layoutParamsMap.put(KEY_LANDSCAPE_HEIGHT, height);
        layoutParamsMap.put(KEY_LANDSCAPE_GRAVITY, gravity);
        return this;
    }

    public PKWebPopComponent setTitleBarVisibility(int titleBarVisibility) {
        this.titleBarVisibility = titleBarVisibility;
        return this;
    }

    public PKWebPopComponent setTitleColor(int titleColor) {
        this.titleColor = titleColor;
        return this;
    }

    /**
     * throttleFirst passes the first click and drops the rest within the window. With 500 ms, taps
     * at 0, 200 and 600 ms yield the taps at 0 and 600.
     */
    public static Observable<Object> clicksThrottled(final View view, long throttle) {
        Observable<Object> clicks = RxView.clicks(view);
        return clicks.throttleFirst(throttle, TimeUnit.MILLISECONDS);
    }

    public interface OnRefreshClickListener {
        void onRefreshClick();
    }

    public interface OnBackClickListener {
        void onBackClick();
    }

    public interface OnHelpClickListener {
        void onHelpClick();
    }

    public interface OnSmallTitleClickListener {
        void onSmallTitleClick();
    }

    public PKWebPopComponent setOnRefreshClickListener(OnRefreshClickListener refreshClickListener) {
        this.refreshClickListener = refreshClickListener;
        return this;
    }

    public PKWebPopComponent setOnBackClickListener(OnBackClickListener backClickListener) {
        this.backClickListener = backClickListener;
        return this;
    }

    public PKWebPopComponent setOnHelpClickListener(OnHelpClickListener helpClickListener) {
        this.helpClickListener = helpClickListener;
        return this;
    }

    public PKWebPopComponent setSmallTitle(String smallTitle, OnSmallTitleClickListener listener) {
        // Delegates with a fixed default text color.
        setSmallTitleWithColor(smallTitle, Color.parseColor("#FFDD00"), listener);
        return this;
    }

    public PKWebPopComponent setSmallTitleWithColor(String smallTitle, int smallTitleColor, OnSmallTitleClickListener listener) {
        this.smallTitle = smallTitle;
        this.smallTitleColor = smallTitleColor;
        this.smallTitleClickListener = listener;
        return this;
    }

    static class ViewClicksObservableOnSubscrib implements ObservableOnSubscribe<Object> {
        public ObservableEmitter<Object> emitter;

        public ViewClicksObservableOnSubscrib() {
        }

        @Override
        public void subscribe(final ObservableEmitter<Object> e) throws Exception {
            this.emitter = e;
        }

        public ObservableEmitter<Object> getEmitter() {
            return emitter;
        }
    }

    /**
     * Returns null here, so the wrapper listener forwards nothing. An overriding subclass receives
     * the forwarded web view calls.
     */
    public IWebViewEventExtListener getWebViewEventExtListener() {
        return null;
    }

    /**
     * The wrapper listener is built once and kept in webViewEventListener. Later fragments reuse
     * it together with the extension listener captured at that first call.
     */
    private BaseLinkFragment createWebFragment(String url) {
        if (webViewEventListener == null) {
            final IWebViewEventExtListener eventListener = getWebViewEventExtListener();
            webViewEventListener = new IWebViewEventExtListener() {
                @Override
                public void changeHeight(int height) {
                    if (eventListener != null) {
                        eventListener.changeHeight(height);
                    }
                }

                @Override
                public Animation createAnim(int id, boolean enter, int duration) {
                    if (eventListener != null) {
                        return eventListener.createAnim(id, enter, duration);
                    }
                    return null;
                }

                @Override
                public void handleBackAction() {
                    if (eventListener != null) {
                        eventListener.handleBackAction();
                    }
                }

                @Override
                public String invokeFromWebPage(final String className, final String method, final String params,
                                                final IApiModule.IJSCallback callback, final Context context) {
                    MLog.info(TAG, "invokeFromWebPage() " + className + "," + method + "," + params);
                    // Two ui calls are handled here: closeHalfWindow, and showHalfWindowBanner
                    // while the banner can be shown. Every other call, including
                    // showHalfWindowBanner when no banner applies, goes to the extension listener
                    // and returns an empty string.
                    if (className.equals("ui")) {
                        if (method.equals("closeHalfWindow")) {
                            final ResultData result = new ResultData();
                            // Hiding runs on the main thread and only while the popup still
                            // exists. The result JSON is returned at once, and the callback later
                            // receives the same JSON wrapped in single quotes.
                            YYTaskExecutor.postToMainThread(new Runnable() {

                                @Override
                                public void run() {
                                    if (isCreated(PKWebPopComponent.this)) {
                                        PKWebPopComponent.this.hide();
                                        if (callback != null) {
                                            callback.invokeCallback("'" + JsonParser.toJson(result) + "'");
                                        }
                                    }
                                }
                            });
                            return JsonParser.toJson(result);
                        } else if (method.equals("showHalfWindowBanner") && isBannerVisible(PKWebPopComponent.this)) {
                            final ResultData result = new ResultData();
                            // Params identical to the last ones seen are skipped, so setBanners is
                            // not called again for the same list.
                            if (!lastBannerParams.equals(params)) {
                                lastBannerParams = params;
                                try {
                                    // lastBannerParams is already updated before parsing, so the
                                    // same failing text is not parsed twice. If parsing fails, the
                                    // error is logged, no update is posted, and the result is
                                    // still returned.
                                    final List <BannerInfo> list = new LinkedList <>(JsonParser.parseList(params, BannerInfo.class));
                                    YYTaskExecutor.postToMainThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            if (isCreated(PKWebPopComponent.this)) {
                                                getBannerViewPager(PKWebPopComponent.this).setBanners(list, getChildFragmentManager());
                                                if (callback != null) {
                                                    callback.invokeCallback("'" + JsonParser.toJson(result) + "'");
                                                }
                                            }
                                        }
                                    });
                                } catch (Exception e) {
                                    MLog.error(TAG, "showHalfWindowBanner->" + e);
                                }
                            }
                            return JsonParser.toJson(result);
                        }

                    }
                    if (eventListener != null) {
                        eventListener.invokeFromWebPage(className, method, params, callback, context);
                    }
                    return "";
                }

                public String lastBannerParams = "";

                @Override
                public void onActWebData(String specialWebData) {
                    if (eventListener != null) {
                        eventListener.onActWebData(specialWebData);
                    }
                }

                @Override
                public void onPageFinished(WebView webView, String newUrl) {
                    if (eventListener != null) {
                        eventListener.onPageFinished(webView, newUrl);
                    }
                }

                @Override
                public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                    if (eventListener != null) {
                        eventListener.onPageStarted(webView, url, favicon);
                    }
                }

                @Override
                public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                    if (eventListener != null) {
                        eventListener.onReceivedError(webView, errorCode, description, failingUrl);
                    }
                }

                @Override
                public void onReceivedTitle(WebView webView, String title) {
                    // Titles containing http are not shown in the title bar. Every title is still
                    // forwarded.
                    if (title != null && !title.contains("http")) {
                        applyWebTitle(PKWebPopComponent.this, title);
                    }
                    if (eventListener != null) {
                        eventListener.onReceivedTitle(webView, title);
                    }
                }

                @Override
                public void onViewCreated(View view) {
                    if (eventListener != null) {
                        eventListener.onViewCreated(view);
                    }
                }

                @Override
                public void shouldOverrideUrlLoading(WebView webView, String newUrl) {
                    if (eventListener != null) {
                        eventListener.shouldOverrideUrlLoading(webView, newUrl);
                    }
                }
            };
        }
        // Builds a web view fragment for the URL through the fragment API, with the wrapper
        // listener attached.
        final BaseLinkFragment linkFragment = CoreApiManager.getInstance().getApi(WebViewFragmentApi.class).
            createWebViewFragment(url, true, webViewEventListener, false, null, false);
        final BaseLinkFragment[] linkFragments = new BaseLinkFragment[]{linkFragment};
        // The destroy callback clears the array slot. The slot still holds the new fragment when
        // this method returns it.
        linkFragment.setInstanceLifeCycleListener(new BaseFragment.SimpleLifeCycleListener() {
            @Override
            public void onDestroy2(BaseFragment fragment) {
                linkFragments[0] = null;
            }
        });
        return linkFragments[0];
    }

    public static boolean isBannerVisible(PKWebPopComponent component) {
        return component.shouldShowBanner();
    }

    public static void applyWebTitle(PKWebPopComponent component, String title) {
        component.updateTitle(title);
    }

    /**
     * Read by posted main-thread work so that it skips a popup already destroyed.
     */
    public static boolean isCreated(PKWebPopComponent webPopComponent) {
        return webPopComponent.created;
    }

    /**
     * Wrapper listener handed to every web fragment made here. It is null until the first
     * createWebFragment call.
     */
    public IWebViewEventListener webViewEventListener;

    public static BannerViewPager getBannerViewPager(PKWebPopComponent component) {
        return component.bannerViewPager;
    }
}
