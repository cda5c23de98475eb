/*
 * Captures a web page taller than the screen as one long image by scrolling the WebView page by
 * page and screenshotting each step, then stitching the shots and adding a logo, a guide line and
 * a QR-code bar. Control bounces between two handlers: the main-thread handler sets the scroll
 * position and schedules a capture, and the HandlerThread's ScreenRunnable takes the screenshot,
 * stores it and sends back the next scroll height or a finish/error message. Stitching and
 * decoration run on an IO executor and report through the callback. Once the screen thread's
 * looper quits, on finish or failure, no later START message reaches it, so each instance performs
 * a single capture run. Static helpers write a bitmap to a PNG file and save a file to the album
 * after a storage permission request.
 */
package com.baidu.swan.apps.screenshot.capturelongscreen;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.baidu.swan.apps.R;
import com.baidu.swan.apps.SwanAppLibConfig;
import com.baidu.swan.apps.api.module.interaction.ToastApi;
import com.baidu.swan.apps.api.result.SwanApiResult;
import com.baidu.swan.apps.console.SwanAppLog;
import com.baidu.swan.apps.core.fragment.SwanAppFragment;
import com.baidu.swan.apps.ioc.SwanAppRuntime;
import com.baidu.swan.apps.lifecycle.SwanAppController;
import com.baidu.swan.apps.permission.RequestPermissionHelper;
import com.baidu.swan.apps.permission.RequestPermissionListener;
import com.baidu.swan.apps.res.widget.toast.UniversalToast;
import com.baidu.swan.apps.runtime.Swan;
import com.baidu.swan.apps.util.SwanAppExecutorUtils;
import com.baidu.swan.apps.util.SwanAppSaveImageToAlbumUtils;
import com.baidu.swan.apps.util.SwanAppUIUtils;
import com.baidu.swan.apps.util.SwanAppUtils;
import com.baidu.swan.apps.util.typedbox.TypedCallback;
import com.baidu.webkit.sdk.WebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class SwanAppLongScreenShotUtils {

    private static final boolean DEBUG = SwanAppLibConfig.DEBUG;
    /**
     * Time budget in milliseconds, counted from Builder construction rather than from the start of
     * capture; a screenshot taken after it aborts the run with MSG_SCROLL_ERROR.
     */
    public static final long MAX_SCREEN_SHOT_TIME = 5000;
    /**
     * Delay between setting the scroll position on the main thread and taking the screenshot on
     * the screen thread.
     */
    private static final long SCREENSHOT_WAIT_TIME = 300L;
    private static final String TAG = "CaptureLongScreen";

    private static final String PARAMS_NAME_SCREEN_THREAD = "ScreenThreadHandler";
    private static final String PARAMS_KEY_HEIGHT = "height";

    /**
     * MSG_SCROLL_START means "scroll" on the main handler and "capture" on the screen handler;
     * MSG_SCROLL_FINISH and MSG_SCROLL_ERROR are only sent to the main handler.
     */
    private static final int MSG_SCROLL_START = 0;
    private static final int MSG_SCROLL_FINISH = 1;
    private static final int MSG_SCROLL_ERROR = 2;

    private static final String IO_NAME_GEN_BITMAP = "genLongScreenBitmap";


    /**
     * These sizes are dp values converted with dp2px, except SHARE_GUIDE_TEXT_SIZE, which
     * Paint.setTextSize takes as raw pixels.
     */
    private static final int SHARE_FLOW_BAR_HEIGHT = 85;
    private static final int SHARE_LOGO_MARGIN_LEFT = 18;

    private static final int SHARE_GUIDE_BAR_HEIGHT = 35;
    private static final int SHARE_GUIDE_TEXT_SIZE = 48;
    private static final int SHARE_LOGO_MARGIN_TOP = 24;

    /**
     * Screenshots in capture order, appended on the screen thread and read on the IO thread only
     * after MSG_SCROLL_FINISH; mergeBitmaps uses the first mScrollCount entries.
     */
    private final List<Bitmap> mCacheBitmaps;

    private final Builder mBuilder;
    private final WebView mWebView;
    private final Context mContext;
    private final OnSwanAppLongScreenShotCallback mScreenShotCallback;
    /**
     * Number of screenshots this run takes: the page's totalScrollCount capped by the builder's
     * maxScrollCount, set before the first message is sent.
     */
    private int mScrollCount;

    private Handler mScreenThreadHandler;
    private Handler mMainThreadHandler;

    public SwanAppLongScreenShotUtils(Builder builder) {
        mBuilder = builder;
        mWebView = builder.webView;
        mContext = builder.context;
        mScreenShotCallback = builder.callback;
        mCacheBitmaps = new ArrayList<Bitmap>();
        // The capture thread is started here, at construction, not when capture begins.
        initHandler();
    }

    private void initHandler() {

        // Runs on the UI thread, since Android views such as the WebView must be scrolled from
        // there.
        mMainThreadHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                Bundle data = message.getData();
                final int what = message.what;
                switch (what) {
                    case MSG_SCROLL_START:
                        if (data == null) {
                            mScreenShotCallback.onFail(
                                    new SwanApiResult(1001, "height params invalid"));
                            break;
                        }
                        int height = data.getInt(PARAMS_KEY_HEIGHT);
                        // Scroll first, then ask the screen thread to capture after
                        // SCREENSHOT_WAIT_TIME, so each screenshot follows its own scroll.
                        mWebView.setScrollY(height);
                        mScreenThreadHandler.sendEmptyMessageDelayed(MSG_SCROLL_START, SCREENSHOT_WAIT_TIME);
                        break;
                    case MSG_SCROLL_FINISH:
                        // 拼接
                        SwanAppExecutorUtils.postOnIO(new Runnable() {
                            @Override
                            public void run() {
                                Bitmap bitmap = mergeBitmaps(mCacheBitmaps);
                                bitmap = createViewBarBitmap(bitmap);
                                mScreenShotCallback.onSuccess(bitmap);
                            }
                        }, IO_NAME_GEN_BITMAP);
                        break;
                    case MSG_SCROLL_ERROR:
                        mScreenShotCallback.onFail(new SwanApiResult(1001, "ScreenShot image too large"));
                        break;
                    default:
                        mScreenShotCallback.onFail(new SwanApiResult(1001, "invalid handler msg: fail to capture long screen"));
                }
            }
        };

        // The looper of this thread is quit by ScreenRunnable on finish or error, which ends the
        // thread.
        HandlerThread thread = new HandlerThread(PARAMS_NAME_SCREEN_THREAD);
        SwanAppLongScreenShotUtils.ScreenRunnable screenRunnable =
                new SwanAppLongScreenShotUtils.ScreenRunnable();
        thread.start();
        mScreenThreadHandler = new Handler(thread.getLooper(), screenRunnable);
    }

    /**
     * 通过handler复制host端网页全屏长截图
     */
    public void startMesureAndCaptureScreen() {
        if (mWebView == null) {
            return;
        }
        // Passing 0 for both specs means MeasureSpec.UNSPECIFIED, so getMeasuredHeight gives the
        // unconstrained content height while getHeight stays the visible viewport.
        mWebView.measure(0, 0);
        mBuilder.pageWidth = mWebView.getWidth();
        mBuilder.pageHeight = mWebView.getHeight();
        mBuilder.contentHeight = mWebView.getMeasuredHeight();
        // The view must already be laid out: a pageHeight of 0 makes this division throw. Example:
        // pageHeight 1000 and contentHeight 2500 give 2 full pages, surplusHeight 500, so
        // totalScrollCount becomes 3.
        mBuilder.totalScrollCount = mBuilder.contentHeight / mBuilder.pageHeight;
        mBuilder.surplusHeight = mBuilder.contentHeight - mBuilder.totalScrollCount * mBuilder.pageHeight;
        if (mBuilder.surplusHeight > 0) {
            mBuilder.totalScrollCount += 1;
        }
        // With the example above and maxScrollCount 5, three screenshots are taken; with
        // maxScrollCount 2, only two.
        mScrollCount = Math.min(mBuilder.totalScrollCount, mBuilder.maxScrollCount);

        if (DEBUG) {
            Log.d(TAG, "屏幕高度：" + mBuilder.pageHeight);
            Log.d(TAG, "页面剩余高度：" + mBuilder.surplusHeight);
            Log.d(TAG, "页面最多滚动次数：" + mBuilder.totalScrollCount);
            Log.d(TAG, "页面高度：" + mBuilder.contentHeight);
        }
        // Starts the ping-pong at scroll position 0, so the first screenshot is the top of the
        // page.
        Message message = new Message();
        Bundle data = new Bundle();
        data.putInt(PARAMS_KEY_HEIGHT, 0);
        message.setData(data);
        message.what = MSG_SCROLL_START;
        mMainThreadHandler.sendMessage(message);
    }

    // 拼接长图
    private Bitmap mergeBitmaps(List<Bitmap> bitmaps) {
        // Returns null for an empty list; createViewBarBitmap passes that null on to onSuccess.
        if (bitmaps.size() <= 0) {
            return null;
        }
        int statusBarHeight = SwanAppUIUtils.getStatusBarHeight();
        SwanAppFragment currentFragment = SwanAppController.getInstance().getTopSwanAppFragment();
        int topActionBarHeight = 0;
        if (currentFragment != null) {
            View actionBar = currentFragment.getSwanAppActionBarRoot();
            if (actionBar != null) {
                topActionBarHeight = actionBar.getHeight();
            }
        }
        // Height of status bar plus action bar, which sits at the top of every screenshot and is
        // cut out of each piece unless the navigation style is custom.
        int usualBarHeight = statusBarHeight + topActionBarHeight;
        int bitmapWidth = mBuilder.pageWidth;
        // Example for a full capture with contentHeight 2500, three shots and usualBarHeight 100:
        // 2500 - 100 * 2 = 2300. A capped capture of two 1000-pixel pages gives 2000 - 200 = 1800.
        int bitmapHeight = 0;
        // Canvas剪切的本质是圈定bitmap上绘制的内容的范围

        // 处理整个顶部气泡navi区的部分
        if (mScrollCount == mBuilder.totalScrollCount) {
            // 最后一次截屏时，直接计算差值, 如果是自定义navi区，不用去掉顶部bar高度
            bitmapHeight = mBuilder.contentHeight;
            if (!mBuilder.isNaviStyleCustom) {
                bitmapHeight -= usualBarHeight * (mScrollCount - 1);
            }
        } else {
            bitmapHeight = mBuilder.pageHeight * mScrollCount;
            if (!mBuilder.isNaviStyleCustom) {
                bitmapHeight -= usualBarHeight * mScrollCount;
            }
        }

        // RGB_565 has no alpha channel and uses 2 bytes per pixel, halving memory compared with
        // ARGB_8888.
        Bitmap result = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.RGB_565);
        // 将每个小bitmap绘制出来
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        for (int i = 0; i < mScrollCount; i++) {
            Bitmap bitmap = bitmaps.get(i);
            // 绘制区的偏移
            float dstTop = (mBuilder.isNaviStyleCustom ? bitmap.getHeight() : (bitmap.getHeight() - usualBarHeight)) * i;

            Rect srcRect; // 源bitmap的剪切范围
            RectF dstRect; // 画布Canvas的剪切范围

            // The last page of a full capture contributes only the bottom surplusHeight rows of
            // its screenshot, the part the earlier pieces did not cover.
            if (i == mBuilder.totalScrollCount - 1 && mBuilder.surplusHeight > 0) {
                // 最后一次截屏时，未被截取的区域由“下”后“上”
                int srcTop = bitmap.getHeight() - mBuilder.surplusHeight;
                srcRect = new Rect(0, srcTop, bitmap.getWidth(), bitmap.getHeight());
                dstRect = new RectF(0, dstTop, bitmap.getWidth(), dstTop + mBuilder.surplusHeight);
            } else if (mBuilder.isNaviStyleCustom) {
                // 新navi区，直接全部绘制出来
                srcRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                dstRect = new RectF(0, dstTop, bitmap.getWidth(), dstTop + bitmap.getHeight());
            } else {
                // 顶部旧navi区不绘制
                srcRect = new Rect(0, usualBarHeight, bitmap.getWidth(), bitmap.getHeight());
                // The source starts below the bar, so the destination is shortened by the same
                // usualBarHeight to keep a 1:1 scale.
                dstRect = new RectF(0, dstTop, bitmap.getWidth(), dstTop + bitmap.getHeight() - usualBarHeight);
            }
            // 一次进行绘制
            canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
        }
        return result;
    }

    /**
     * Writes the bitmap as PNG into the given file and returns that file, or null if opening or
     * writing throws an IOException.
     */
    public static File saveBitmap(Bitmap bitmap, File file) {
        File imgFilePath = file;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(imgFilePath);
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            return imgFilePath;
        } catch (IOException e) {
            if (DEBUG) {
                e.printStackTrace();
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                    // already failing
                }
            }
        }
        return null;
    }

    /**
     * Asks for WRITE_EXTERNAL_STORAGE with request code 7204 and a dialog, then saves the file to
     * the album and reports through saveImgCallback.
     */
    public static void saveImageToAlbum(final File file, final TypedCallback<SwanApiResult> saveImgCallback) {

        final Context context = Swan.get().getActivity();
        // Without a current activity the method returns without ever calling saveImgCallback.
        if (context == null) {
            return;
        }
        RequestPermissionListener permissionListener = new RequestPermissionListener() {
            @Override
            public void onAuthorizedSuccess(String permission) {
                // The save runs inside the permission callback; only the result report and the
                // toast are posted to the UI thread.
                final boolean result = SwanAppSaveImageToAlbumUtils.saveToAlbum(context, file);
                SwanAppUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Code 0 on success and 1001 on failure; a refused permission is reported
                        // separately with 10005.
                        int code = result ? 0 : 1001;
                        String msg = result ? "已保存至相册" : "图片保存失败，请重试";
                        SwanAppLog.i(TAG, msg);
                        saveImgCallback.onCallback(new SwanApiResult(code, msg));
                        // The message is passed through getSubStringCN with 14 before being shown
                        // as a toast with a mask.
                        String hitMsg = ToastApi.getSubStringCN(msg, 14);
                        UniversalToast.makeText(context, hitMsg)
                                .setHighlightDrawable(null)
                                .setDuration(1)
                                .setShowMask(true)
                                .showHighlightToast();
                    }
                });
            }

            @Override
            public void onAuthorizedFailed(int code, String msg) {
                SwanAppLog.i(TAG, "" + msg);
                saveImgCallback.onCallback(new SwanApiResult(10005, msg));
            }
        };

        RequestPermissionHelper.handleSystemAuthorizedWithDialog(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                7204,
                context,
                permissionListener
        );
    }

    /**
     * 创建白框/黑框，并制作logo
     */
    private Bitmap createViewBarBitmap(Bitmap bitmap) {
        // A null merge result is passed straight through as null.
        if (bitmap == null) {
            return null;
        }
        // 绘制Logo
        Bitmap finalBitmap = addFavicon(bitmap);
        final int width = finalBitmap.getWidth();
        final int height = finalBitmap.getHeight();
        // The guide strip is always created; the QR bar may be null, and is then left out.
        Bitmap guideBitmap = createGuideBitmap(width);
        Bitmap viewBarBitmap = createBarBitmap(width);

        int barHeight = 0;
        if (viewBarBitmap != null) {
            barHeight = viewBarBitmap.getHeight();
        }
        // Example: a 2300-pixel screenshot with a 100-pixel guide strip and a 255-pixel bar gives
        // 2655.
        final int newHeight = guideBitmap.getHeight() + height + barHeight;
        Bitmap newBitmap;
        // Returns null rather than calling createBitmap with a zero or negative size.
        if (newHeight > 0 && width > 0) {
            newBitmap = Bitmap.createBitmap(width, newHeight, Bitmap.Config.RGB_565);
        } else {
            return null;
        }

        Canvas canvas = new Canvas(newBitmap);
        // Stacked top to bottom: screenshot, guide strip at y = height, then the bar below the
        // guide.
        canvas.drawBitmap(finalBitmap, 0, 0, null);
        // 绘制提示语
        canvas.drawBitmap(guideBitmap, 0, height, null);
        if (viewBarBitmap != null) {
            canvas.drawBitmap(viewBarBitmap, 0, height + guideBitmap.getHeight(), null);
        }
        return newBitmap;
    }

    /**
     * 绘制Logo
     */
    private Bitmap addFavicon(Bitmap bitmap) {
        // An empty logo path, or a file that does not decode, leaves the screenshot unchanged.
        if (TextUtils.isEmpty(mBuilder.logo)) {
            return bitmap;
        }
        final Bitmap faviconBitmap = BitmapFactory.decodeFile(mBuilder.logo);
        if (faviconBitmap == null) {
            return bitmap;
        }
        final int left = SwanAppUIUtils.dp2px(SHARE_LOGO_MARGIN_LEFT);
        final int top = SwanAppUIUtils.dp2px(SHARE_LOGO_MARGIN_TOP);
        // Draws into the passed screenshot itself, which works because a bitmap from
        // createBitmap(width, height, config) is mutable; the same instance is returned.
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(faviconBitmap, left, top, null);
        return bitmap;
    }


    private Bitmap createGuideBitmap(int parentWidth) {
        // A white strip of SHARE_GUIDE_BAR_HEIGHT dp with the guide string centred horizontally
        // and vertically.
        int guideHeight = SwanAppUIUtils.dp2px(SHARE_GUIDE_BAR_HEIGHT);
        Bitmap bitmap = Bitmap.createBitmap(parentWidth, guideHeight, Bitmap.Config.RGB_565);
        bitmap.eraseColor(Color.WHITE);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(mContext.getResources().getColor(R.color.swan_app_share_guide_text));
        paint.setTextSize(SHARE_GUIDE_TEXT_SIZE);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Shifts the baseline so the text box is centred: with top -50 and bottom 10, distance is
        // 30 - 10 = 20, and a 100-pixel strip gives baseline 50 + 20 = 70. guideHeight / 2 is
        // integer division.
        float distance = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
        float baseLine = guideHeight / 2 + distance;
        canvas.drawText(mContext.getResources().getString(R.string.swan_app_share_guide_content),
                parentWidth / 2.0F, baseLine, paint);
        return bitmap;
    }


    private Bitmap createBarBitmap(int parentWidth) {
        // A strip filled with the share-bar colour, holding a logo on the left and a QR code on
        // the right.
        int barHeight = SwanAppUIUtils.dp2px(SHARE_FLOW_BAR_HEIGHT);
        Bitmap bitmap = Bitmap.createBitmap(parentWidth, barHeight, Bitmap.Config.RGB_565);
        bitmap.eraseColor(mContext.getResources().getColor(R.color.swan_app_share_bar));
        Canvas canvas = new Canvas(bitmap);
        // The bundled share logo is the default; a usable banner file replaces it below.
        Bitmap logoBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.swan_app_share_logo);

        // 读取banner图
        if (mBuilder.banner != null && !mBuilder.banner.equals("defaultBanner")) {
            final Bitmap bannerBitmap = BitmapFactory.decodeFile(mBuilder.banner);
            if (bannerBitmap != null) {
                int logoWidth = bannerBitmap.getWidth();
                int logoHeight = bannerBitmap.getHeight();
                // The banner is scaled to the default logo's height: a 240-pixel banner against a
                // 120-pixel logo gives scale 0.5, and the scaled copy is filtered.
                float scale = (float) logoBitmap.getHeight() / logoHeight;
                if (scale != 1f) {
                    Matrix matrix = new Matrix();
                    matrix.preScale(scale, scale);
                    logoBitmap = Bitmap.createBitmap(bannerBitmap, 0, 0, logoWidth, logoHeight, matrix, true);
                } else {
                    logoBitmap = bannerBitmap;
                }
            }
        }

        // Preference order: short-link QR code, then origin-link QR code, both static fields of
        // CaptureLongScreenApi, then a bundled drawable.
        Bitmap qrCodeBitmap = null;
        if (CaptureLongScreenApi.sShortLinkQrCode != null) {
            qrCodeBitmap = CaptureLongScreenApi.sShortLinkQrCode;
        } else if (CaptureLongScreenApi.sOriginLinkQrCode != null) {
            qrCodeBitmap = CaptureLongScreenApi.sOriginLinkQrCode;
        } else {
            qrCodeBitmap = BitmapFactory
                    .decodeResource(SwanAppRuntime.getAppContext().getResources(),
                            R.drawable.aiapp_alertdialog_button_day_bg_all_selector);
        }

        // If no QR bitmap is available, the bar is dropped and null is returned.
        if (qrCodeBitmap != null) {
            //第三方logo图绘制左上角
            canvas.drawBitmap(logoBitmap,
                    SwanAppUIUtils.dip2px(mContext, 14),
                    (barHeight - logoBitmap.getHeight()) / 2,
                    null);
            //二维码绘制到右上角
            canvas.drawBitmap(qrCodeBitmap,
                    parentWidth - qrCodeBitmap.getWidth() - (barHeight - qrCodeBitmap.getHeight()) / 2,
                    (barHeight - qrCodeBitmap.getHeight()) / 2,
                    null);
            return bitmap;
        }
        return null;
    }


    /**
     * Holds the caller's inputs from the setters, plus page metrics (width, heights, scroll
     * counts) that startMesureAndCaptureScreen writes later and the capture code reads.
     */
    public static final class Builder {
        private final Context context;
        private final long startTime;
        private WebView webView;
        private OnSwanAppLongScreenShotCallback callback;
        private int contentHeight = 0;
        private int surplusHeight = 0;
        private int totalScrollCount = 0;
        private int pageHeight = 0;
        private int pageWidth = 0;
        /**
         * Added to pageHeight on every scroll step, so each step moves by pageHeight +
         * bottomBarHeight.
         */
        private int bottomBarHeight;
        private String logo;
        private String banner;
        private boolean isNaviStyleCustom;
        /**
         * Upper bound on screenshots; when the page needs more, capture stops early and the image
         * covers only the first pages.
         */
        private int maxScrollCount;

        public Builder(Context context) {
            this.context = context;
            // Starts the MAX_SCREEN_SHOT_TIME budget when the builder is created.
            startTime = System.currentTimeMillis();
        }

        public Builder setTarget(WebView webView) {
            this.webView = webView;
            return this;
        }

        public Builder setCallback(OnSwanAppLongScreenShotCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setLogo(String logo) {
            this.logo = logo;
            return this;
        }

        public Builder setBanner(String banner) {
            this.banner = banner;
            return this;
        }

        public Builder setMaxScrollCount(int maxCount) {
            maxScrollCount = maxCount;
            return this;
        }

        public Builder setBottomBarHeight(int bottomBarHeight) {
            this.bottomBarHeight = bottomBarHeight;
            return this;
        }

        public Builder setIsNaviStyleCustom(boolean isCustom) {
            this.isNaviStyleCustom = isCustom;
            return this;
        }

        public SwanAppLongScreenShotUtils build() {
            return new SwanAppLongScreenShotUtils(this);
        }

    }

    /**
     * Screen-thread side of the loop; safeIndex counts the screenshots stored so far and decides
     * the next scroll height or the finish.
     */
    class ScreenRunnable implements Handler.Callback {
        AtomicInteger safeIndex = new AtomicInteger(0);

        @Override
        public boolean handleMessage(Message message) {
            if (message.what == MSG_SCROLL_START) {
                Bitmap screenshot = SwanAppUIUtils.getFullScreenshot();
                // A failed screenshot or an exceeded time budget ends the run with
                // MSG_SCROLL_ERROR.
                if (screenshot != null
                        && (System.currentTimeMillis() - mBuilder.startTime <= MAX_SCREEN_SHOT_TIME)) {
                    mCacheBitmaps.add(screenshot);
                    safeIndex.incrementAndGet();
                    Message msg = new Message();
                    msg.what = MSG_SCROLL_START;
                    Bundle data = new Bundle();
                    int index = safeIndex.get();
                    // Once mScrollCount shots are stored, this thread's looper quits and the main
                    // handler is told to stitch. Example with pageHeight 1000, bottomBarHeight 0
                    // and three full-capture shots: scrolls go 0, 1000, then 2500 (contentHeight).
                    if (index >= mScrollCount) {
                        msg.what = MSG_SCROLL_FINISH;
                        Looper.myLooper().quit();
                    } else {
                        // 滚动的高度包括顶部bar和页面高度
                        // 只有当totalScrollCount == maxScrollCount需要特殊处理，其他可以按正常逻辑执行
                        if (index == mScrollCount - 1) {
                            // In a full capture the last scroll goes to contentHeight; in a capped
                            // one it stays on the regular index * step grid.
                            if (mScrollCount == mBuilder.totalScrollCount) {
                                data.putInt(PARAMS_KEY_HEIGHT, mBuilder.contentHeight);
                            } else {
                                data.putInt(PARAMS_KEY_HEIGHT,
                                        index * (mBuilder.pageHeight + mBuilder.bottomBarHeight));
                            }
                        } else if (index > 0) {
                            // 取消第一次滚动，因为第一次滚动的高度为0，为了保证时序的正确性，需要添加
                            data.putInt(PARAMS_KEY_HEIGHT,
                                    index * (mBuilder.pageHeight + mBuilder.bottomBarHeight));
                        }
                    }

                    msg.setData(data);
                    mMainThreadHandler.sendMessage(msg);
                } else {
                    // Quits before reporting, so no further capture requests are handled.
                    Looper.myLooper().quit();
                    Message msg = new Message();
                    msg.what = MSG_SCROLL_ERROR;
                    mMainThreadHandler.sendMessage(msg);
                }
            }
            // Always reports the message as handled.
            return true;
        }
    }

}
