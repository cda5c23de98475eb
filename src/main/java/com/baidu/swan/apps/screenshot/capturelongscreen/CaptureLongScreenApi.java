/*
 * Captures a long screenshot of the current mini-program page and opens it in a preview fragment
 * for sharing. captureLongScreen checks the optional logo and banner paths, builds the share and
 * screenshot callbacks, and then asks for the capture scope. Once the scope is granted, a static
 * flag stops two captures from running together, and doLongScreenShot is called. doLongScreenShot
 * covers the window with a still image, hides the action bar and bottom bar, saves the web view
 * scroll, and starts SwanAppLongScreenShotUtils. recoverView undoes these steps on the UI thread.
 * Each end callback calls recoverView and clears the flag.
 */
package com.baidu.swan.apps.screenshot.capturelongscreen;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.swan.apps.api.base.ISwanApiContext;
import com.baidu.swan.apps.api.base.SwanBaseApi;
import com.baidu.swan.apps.api.module.interaction.ToastApi;
import com.baidu.swan.apps.api.result.SwanApiResult;
import com.baidu.swan.apps.core.fragment.SwanAppFragment;
import com.baidu.swan.apps.embed.page.PageContainerType;
import com.baidu.swan.apps.ioc.SwanAppRuntime;
import com.baidu.swan.apps.lifecycle.SwanAppController;
import com.baidu.swan.apps.res.widget.toast.UniversalToast;
import com.baidu.swan.apps.runtime.Swan;
import com.baidu.swan.apps.runtime.SwanApp;
import com.baidu.swan.apps.setting.oauth.OAuthUtils;
import com.baidu.swan.apps.setting.oauth.TaskResult;
import com.baidu.swan.apps.setting.oauth.request.Authorize;
import com.baidu.swan.apps.tabbar.controller.SwanAppBottomBarViewController;
import com.baidu.swan.apps.util.SwanAppUIUtils;
import com.baidu.swan.apps.util.SwanAppUtils;
import com.baidu.swan.apps.util.typedbox.TypedCallback;
import com.baidu.webkit.sdk.WebView;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * 长截屏分享API入口
 */
public class CaptureLongScreenApi extends SwanBaseApi {

    /**
     * Used as the banner value when the caller gives no banner, and passed to the builder in place
     * of a real file path.
     */
    public static final String DEFAULT_BANNER_NAME = "defaultBanner";
    private static final String TAG = "CaptureLongScreenApi";

    // API 方法名称
    private static final String CAPTURE_LONG_SCREEN_API_NAME = "captureLongScreen";
    private static final String WHITELIST_CAPTURE_LONG_SCREEN = "swanAPI/captureLongScreen";

    private static final String PARAMS_KEY_LOGO = "logo";
    private static final String PARAMS_KEY_BANNER = "banner";

    /**
     * Static, so it guards all instances in the process. The authorize callback sets it, and the
     * end callbacks reset it.
     */
    public static final AtomicBoolean IN_CAPTURE_ALREADY = new AtomicBoolean(false);
    /**
     * Public static bitmaps. doLongScreenShot sets them, and each new instance clears them.
     * sOriginLinkQrCode holds the bitmap that getQRCode returns directly. sShortLinkQrCode is
     * filled later by its callback.
     */
    public static Bitmap sShortLinkQrCode = null;
    public static Bitmap sOriginLinkQrCode = null;
    private static final String MSG_LOADING_IMG = "分享图生成中";
    /**
     * 最大滑动次数，根据真机性能由低到高，分别是3、5、8
     */
    private static final int MAX_COUNT_LOW_PERFORMANCE = 3;
    private static final int MAX_COUNT_MIDULE_PERFORMANCE = 5;
    private static final int MAX_COUNT_HIGH_PERFORMANCE = 8;

    private ImageView mCoverImgView;
    /**
     * The web view scroll offset taken just before capture. recoverView scrolls back to it. It is
     * static, so the latest capture overwrites it.
     */
    private static int sViewPosition;
    /**
     * Kept, like mWebView, so that recoverView can undo the changes doLongScreenShot made to them.
     */
    private View mActionBar;
    private WebView mWebView;
    /**
     * The QR code is 53dp square with a 3dp margin. Both values are converted to pixels once per
     * instance.
     */
    private final int mQrSize = SwanAppUIUtils.dp2px(53);
    private final int mQrMargin = SwanAppUIUtils.dp2px(3);
    /**
     * 结果码：0表示成功，1001表示截屏失败，1002表示用户取消，1003表示分享失败，1004表示重复调用
     */
    private static final int ERR_CODE_SUCCESS = 0;
    private static final int ERR_CODE_CAPTURE_FAIL = 1001;
    private static final int ERR_CODE_SHARE_CANCEL = 1002;
    private static final int ERR_CODE_SHARE_FAIL = 1003;
    private static final int ERR_CODE_DUP_INVOKE = 1004;

    private static final String ERR_MSG_SUCCESS = "share success";
    private static final String ERR_MSG_CAPTURE_FAIL = "capture long screen fail";
    private static final String ERR_MSG_SHARE_CANCEL = "share cancel";
    private static final String ERR_MSG_SHARE_FAIL = "share fail";
    private static final String ERR_MSG_DUP_INVOKE = "duplicate invoke swan.captureLongScreen";


    /**
     * @see SwanBaseApi
     */
    public CaptureLongScreenApi(ISwanApiContext apiContext) {
        super(apiContext);
        // Created up front. doLongScreenShot only makes a new one if this is null.
        mCoverImgView = new ImageView(apiContext.getContext());
        // Drops QR bitmaps left over from an earlier instance.
        sShortLinkQrCode = null;
        sOriginLinkQrCode = null;
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected String getApiModule() {
        return "Utils";
    }
    /**
     * Returns ok as soon as the parameters are valid. The real outcome reaches the JS callback cb
     * later, through the authorize, screenshot and share callbacks.
     */
    public SwanApiResult captureLongScreen(String params) {
        logInfo("#" + CAPTURE_LONG_SCREEN_API_NAME, false);
        return handleParseCommonParam(params, true, true, true,
                new CommonApiHandler() {
                    @Override
                    public SwanApiResult handle(SwanApp swanApp, Activity activity,
                                                JSONObject data, String cb) {
                        Application appContext = SwanAppRuntime.getAppContext();

                        final String logoPath;
                        // optString gives an empty string when the key is missing, so a logo is
                        // optional and an empty path is passed on as it is. A given path is mapped
                        // to a real file path and must exist. Otherwise status 202 is returned at
                        // once and no capture starts.
                        String logoPathTmp = data.optString(PARAMS_KEY_LOGO);
                        if (!TextUtils.isEmpty(logoPathTmp)) {
                            logoPathTmp = SwanAppController.getInstance().getSwanFilePaths().relativeToRealPath(logoPathTmp);
                            if (logoPathTmp == null || !new File(logoPathTmp).exists()) {
                                return new SwanApiResult(HttpURLConnection.HTTP_ACCEPTED, "logo path invalid");
                            }
                        }
                        logoPath = logoPathTmp;


                        final String bannerPath;
                        String bannerPathTmp = data.optString(PARAMS_KEY_BANNER);
                        // With no banner, DEFAULT_BANNER_NAME is used. A given banner is checked
                        // like the logo and rejected with 202 if it cannot be found.
                        if (TextUtils.isEmpty(bannerPathTmp)) {
                            bannerPath = DEFAULT_BANNER_NAME;
                        } else {
                            bannerPathTmp = SwanAppController.getInstance().getSwanFilePaths().relativeToRealPath(bannerPathTmp);
                            if (bannerPathTmp == null || !new File(bannerPathTmp).exists()) {
                                return new SwanApiResult(HttpURLConnection.HTTP_ACCEPTED, "banner path invalid");
                            }
                            bannerPath = bannerPathTmp;
                        }
                        // Each share outcome reports its code to cb, restores the page views, and
                        // releases the capture flag. compareAndSet(true, false) only clears a flag
                        // that is set.
                        OnSwanAppLongScreenShareCallback screenShareCallback = new OnSwanAppLongScreenShareCallback() {
                            @Override
                            public void onSuccess() {
                                invokeCallback(cb, new SwanApiResult(ERR_CODE_SUCCESS, ERR_MSG_SUCCESS));
                                recoverView();
                                IN_CAPTURE_ALREADY.compareAndSet(true, false);
                            }

                            @Override
                            public void onCancel() {
                                invokeCallback(cb, new SwanApiResult(ERR_CODE_SHARE_CANCEL, ERR_MSG_SHARE_CANCEL));
                                recoverView();
                                IN_CAPTURE_ALREADY.compareAndSet(true, false);
                            }

                            @Override
                            public void onFail() {
                                invokeCallback(cb, new SwanApiResult(ERR_CODE_SHARE_FAIL, ERR_MSG_SHARE_FAIL));
                                recoverView();
                                IN_CAPTURE_ALREADY.compareAndSet(true, false);
                            }
                        };
                        OnSwanAppLongScreenShotCallback screenShotCallback = new OnSwanAppLongScreenShotCallback() {
                            @Override
                            public void onSuccess(final Bitmap bitmap) {
                                // Restores the page views as soon as the bitmap is ready. The
                                // capture flag is left set while the preview is shown, and the
                                // share callbacks clear it later.
                                recoverView();
                                SwanAppUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Built and started on the UI thread, because the
                                        // screenshot callback may arrive on another thread.
                                        SwanAppLongScreenPreviewFragment fragment = SwanAppLongScreenPreviewFragment.newInstance(PageContainerType.FRAGMENT);
                                        fragment.isTransparent = true;
                                        fragment.startFragment(screenShareCallback, bitmap);
                                    }
                                });
                            }

                            @Override
                            public void onFail(SwanApiResult result) {
                                // The detailed failure in result is dropped, and cb always gets
                                // 1001.
                                invokeCallback(cb, new SwanApiResult(ERR_CODE_CAPTURE_FAIL, ERR_MSG_CAPTURE_FAIL));
                                recoverView();
                                IN_CAPTURE_ALREADY.compareAndSet(true, false);
                            }
                        };
                        // Authorization finishes asynchronously, so the ok result above is
                        // returned before any capture begins.
                        swanApp.getSetting().checkOrAuthorize(appContext,
                                "scope_capture_long_screen", new TypedCallback<TaskResult<Authorize.Result>>() {
                                    @Override
                                    public void onCallback(TaskResult<Authorize.Result> result) {
                                        if (!OAuthUtils.isAuthorizeOk(result)) {
                                            // A refused scope reports 10005. The capture flag is
                                            // never touched on this path.
                                            invokeCallback(cb, new SwanApiResult(10005, "system deny"));
                                            return;
                                        }

                                        //防重复触发
                                        if (IN_CAPTURE_ALREADY.compareAndSet(false, true)) {
                                            doLongScreenShot(logoPath, bannerPath, screenShotCallback);
                                        } else {
                                            invokeCallback(cb, new SwanApiResult(ERR_CODE_DUP_INVOKE, ERR_MSG_DUP_INVOKE));
                                        }
                                    }
                                });
                        return SwanApiResult.ok();
                    }
                });
    }

    /**
     * 执行长截屏
     *
     * @param logoPath           logo路径名
     * @param bannerPath         banner路径
     * @param screenShotCallback 截屏结果回调
     */
    public void doLongScreenShot(final String logoPath, final String bannerPath, final OnSwanAppLongScreenShotCallback screenShotCallback) {
        final Activity activity = Swan.get().getActivity();
        // Fails before any view is changed. onFail still calls recoverView, which null-checks
        // every view it touches.
        if (activity == null) {
            screenShotCallback.onFail(new SwanApiResult(ERR_CODE_CAPTURE_FAIL, "activity is null"));
            return;
        }
        // getQRCode returns a bitmap at once and may also deliver one later through the callback.
        // Both are kept in the static fields.
        sOriginLinkQrCode = SwanAppRuntime.getSocialShareRuntime().getQRCode(mQrSize, mQrMargin, new TypedCallback<Bitmap>() {
            @Override
            public void onCallback(Bitmap qrcode) {
                sShortLinkQrCode = qrcode;
            }
        });

        final SwanAppFragment topFragment = SwanAppController.getInstance().getTopSwanAppFragment();
        // This check comes after the QR request, so a missing fragment still leaves the QR fields
        // filled.
        if (topFragment == null) {
            screenShotCallback.onFail(new SwanApiResult(ERR_CODE_CAPTURE_FAIL, "fragment is null"));
            return;
        }
        //1、设置布局显示处理
        SwanAppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Casts the decor view to FrameLayout so the overlay can be added to it.
                FrameLayout decorView = (FrameLayout) activity.getWindow().getDecorView();
                if (mCoverImgView == null) {
                    mCoverImgView = new ImageView(SwanAppRuntime.getAppContext());
                }
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mCoverImgView.setLayoutParams(layoutParams);
                // Puts a still image of the current screen on top of the window. The action bar is
                // hidden, the bottom bar closed and the web view scrolled beneath it. recoverView
                // removes it.
                mCoverImgView.setImageBitmap(SwanAppUIUtils.getFullScreenshot());
                mCoverImgView.setClickable(false);
                decorView.addView(mCoverImgView);

                // The loading text is first passed through getSubStringCN with a limit of 14. The
                // toast lasts up to 5000 ms with a mask, and recoverView cancels it.
                String msg = ToastApi.getSubStringCN(CaptureLongScreenApi.MSG_LOADING_IMG, 14);
                UniversalToast.makeText(SwanAppRuntime.getAppContext(), msg)
                        .setDuration(5000)
                        .setShowMask(true)
                        .showHighLoadingToast();

                //2、actionBarLayout
                mActionBar = topFragment.getSwanAppActionBarRoot();
                if (mActionBar != null) {
                    mActionBar.setVisibility(View.INVISIBLE);
                }
                //3、tabFragmentContainer2
                int bottomTabContainerHeight = 0;
                SwanAppBottomBarViewController ctrl = topFragment.getSwanAppBottomBarViewController();
                if (ctrl != null) {
                    // The bottom bar height is read only when closeBottomBar returns true.
                    // Otherwise 0 is passed to the builder.
                    if (ctrl.closeBottomBar(false)) {
                        bottomTabContainerHeight = ctrl.getBottomTabLayout().getHeight();
                    }
                }
                //4、代码动态获取实例
                mWebView = (WebView) SwanAppController.getInstance()
                        .getBdWebViewBySlaveId(topFragment.getSlaveWebViewId());
                // The scroll offset is saved before capture starts, so recoverView can return the
                // page to where the user left it.
                sViewPosition = mWebView.getScrollY();
                //5、开启长截屏
                SwanAppLongScreenShotUtils.Builder builder =
                        new SwanAppLongScreenShotUtils.Builder(SwanAppRuntime.getAppContext())
                                .setTarget(mWebView)
                                .setCallback(screenShotCallback)
                                .setLogo(logoPath)
                                .setBanner(bannerPath)
                                .setMaxScrollCount(getMaxScrollCount())
                                .setBottomBarHeight(bottomTabContainerHeight)
                                .setIsNaviStyleCustom(topFragment.isEnableNaviStyleCustom());
                // All settings are fixed in the builder. startMesureAndCaptureScreen then reports
                // through screenShotCallback.
                SwanAppLongScreenShotUtils utils = new SwanAppLongScreenShotUtils(builder);
                utils.startMesureAndCaptureScreen();
            }
        });

    }

    /**
     * 恢复视图显示
     */
    public void recoverView() {
        // Runs on the UI thread and null-checks each view, so it can also run after an early
        // failure in doLongScreenShot.
        SwanAppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Activity activity = Swan.get().getActivity();
                //1、页面恢复显示
                if (mWebView != null) {
                    mWebView.setScrollY(sViewPosition);
                }
                //2、顶部显示
                if (mActionBar != null) {
                    mActionBar.setVisibility(View.VISIBLE);
                }
                //3、恢复tabfragment显示
                SwanAppFragment fragment = SwanAppController.getInstance().getTopSwanAppFragment();
                if (fragment != null) {
                    SwanAppBottomBarViewController ctrl = fragment.getSwanAppBottomBarViewController();
                    if (ctrl != null) {
                        ctrl.openBottomBar(false);
                    }
                }
                //4、视图去除
                if (mCoverImgView != null && activity != null) {
                    FrameLayout decorView = (FrameLayout) activity.getWindow().getDecorView();
                    decorView.removeView(mCoverImgView);
                }
                UniversalToast.cancelToast();
            }
        });
    }


    /**
     * 根据机型获取最大滑动次数
     *
     * @return 最大滑动次数
     */
    public int getMaxScrollCount() {
        int maxCount;
        // Maps the device performance level to a scroll limit. For example, "2" gives 5 and "3"
        // gives 8. "1" and any other value give 3.
        String p = SwanAppRuntime.getSwanDevicePerformance().getPerformanceLevel();
        switch (p) {
            case "1":
                maxCount = MAX_COUNT_LOW_PERFORMANCE;
                break;
            case "2":
                maxCount = MAX_COUNT_MIDULE_PERFORMANCE;
                break;
            case "3":
                maxCount = MAX_COUNT_HIGH_PERFORMANCE;
                break;
            default:
                maxCount = MAX_COUNT_LOW_PERFORMANCE;
                break;
        }
        return maxCount;
    }
}
