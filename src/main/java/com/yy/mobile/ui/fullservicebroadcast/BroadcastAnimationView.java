/*
 * Hosts a full-screen broadcast effect by stacking a banner row, a Y2A player and an SVGA view in
 * one RelativeLayout, all created once in initViews. Callers store type and level through
 * setBannerData, then start play2, playCommonY2aAnimation or playCommonSvgaAnimation; each path
 * loads an animation and may post playBannerRunnable on the main-looper handler so the banner
 * appears after a delay. Y2A files come from a resource download, a background unzip or a given
 * path, and playerListener plays them after a successful load and posts playLayoutRunnable to
 * resize the player from its reported size and bannerLevel. onDestroy removes pending runnables,
 * cancels the latest unzip task and releases the player and banner.
 */
package com.yy.mobile.ui.fullservicebroadcast;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Looper;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.yy.live.module.commonfuncnotice.CommonAnimationSpriteFactory;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.disk.BaseLruHelper;
import com.yy.mobile.liveapi.gift.listener.DefaultOnLoadResourcesListener;
import com.yy.mobile.ui.gift.BigGift.BigGiftEffectDownloader;
import com.yy.mobile.ui.turntable.core.TurnTableAnimationResManager;
import com.yy.mobile.ui.utils.YYDownloadUtils;
import com.yy.mobile.util.FileUtil;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.SvgaUntifyPlayerEntry;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.yy.union.builtin.R;
import com.yy.y2aplayerandroid.Y2APlayer;
import com.yy.y2aplayerandroid.Y2APlayerListener;
import com.garvato.core.messagequeue.BCItem;
import com.garvato.core.resources.YYResourcesManagerImpl;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 入口view
 *
 */
public class BroadcastAnimationView extends RelativeLayout {

    public static final String TAG = "BroadcastAnimationView";
    /**
     * Kept for later use by getScreenWidth and the lazily created SVGAParser; initViews returns
     * early when it is null.
     */
    public final Context context;
    public BroadcastLinearLayout bannerLayout;

    public BroadcastAnimationView(Context context) {
        super(context);
        this.context = context;
        // initViews must run after context is assigned, since it reads the field and returns early
        // when it is null.
        initViews();
    }

    public BroadcastAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public BroadcastLinearLayout getRealBanner() {
        return bannerLayout;
    }

    /**
     * Returns the shorter side of the display, so the value is the portrait width even in
     * landscape: a 1920x1080 display gives 1080 either way.
     */
    public int getScreenWidth() {
        Point point = getDisplaySize(context, null);
        if (point.x >= point.y) {
            return point.y;
        } else {
            return point.x;
        }
    }

    /**
     * 初始化view
     */
    private void initViews() {
        if (context == null) {
            return;
        }
        // Cached once here; playLayoutRunnable sizes the player from this value, so a later
        // rotation does not change it.
        screenWidth = getScreenWidth();
        // The null checks let initViews run more than once without adding duplicates; children are
        // added banner, player, SVGA view, and RelativeLayout draws later children above earlier
        // ones.
        if (bannerLayout == null) {
            bannerLayout = new BroadcastLinearLayout(context);
            // The banner sits 50dp below the top of this view, full width and centred.
            int topMargin = (int) ResolutionUtils.convertDpToPixel(50, BasicConfig.getInstance().getAppContext());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = topMargin;
            params.addRule(CENTER_HORIZONTAL);
            bannerLayout.setLayoutParams(params);
            addView(bannerLayout);
        }
        if (y2aPlayer == null) {
            y2aPlayer = new Y2APlayer(context);
            y2aPlayer.setListener(playerListener);
            addView(y2aPlayer);
        }
        if (svgaImageView == null) {
            svgaImageView = new SVGAImageView(context);
            svgaImageView.setBackgroundColor(Color.TRANSPARENT);
            // The SVGA view is fixed at 200dp high, pinned to the top and centred, independent of
            // the Y2A player's computed size.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) ResolutionUtils.convertDpToPixel(200, BasicConfig.getInstance().getAppContext()));
            params.addRule(CENTER_HORIZONTAL);
            params.addRule(ALIGN_PARENT_TOP);
            svgaImageView.setLayoutParams(params);
            addView(svgaImageView);
        }
    }

    /**
     * play2 indexes this array by bannerType 1 to 4 (type 1 uses index 0, type 4 uses index 3), so
     * the order must match those types.
     */
    public String[] y2aUrls = new String[] {

            // 红包y2a
            "http://res.example/0136b9ee-2269-4e68-b2ba-068dbfc91e6c.y2a"

            , "http://res.example/9725500c-779b-401a-9994-e9412873c579.y2a"

            // hotball y2a
            , "http://res.example/52f28eba-c62e-4757-8d23-115f7a329394.y2a"

            , "http://res.example/d2b47869-0ed0-4ed4-85ba-c4daea3c1a7d.y2a"

    };

    /**
     * Both are set by setBannerData; bannerType selects the animation in play2 and the
     * backgrounds, bannerLevel selects the player's top margin in playLayoutRunnable.
     */
    public int bannerType = 0;
    public int bannerLevel = 0;

    /**
     * Types 1 to 4 download a fixed Y2A resource and show the banner only once it has loaded;
     * types 5 and 6 unpack a file from the turntable resource directory and post the banner at
     * once, whether or not the animation loads. Any other type does nothing. The delay is 500 ms,
     * raised to 800 ms for types 2, 4 and 6.
     */
    public void play2() {
        MLog.info(TAG, "play");
        // The length check guarantees indexes 0 to 3 exist before any branch reads them.
        if (y2aPlayer == null || y2aUrls.length < 4) {
            return;
        }
        int delayTime = 500;
        if (bannerType == 1) {
            //金币红包
            playY2aAnimation3(y2aUrls[0], delayTime);
        } else if (bannerType == 2) {
            //钻石红包
            playY2aAnimation3(y2aUrls[1], 800);

        } else if (bannerType == 3) {
            //金球
            playY2aAnimation3(y2aUrls[2], delayTime);

        } else if (bannerType == 4) {
            //钻石球
            playY2aAnimation3(y2aUrls[3], 800);
        } else if (bannerType == 6 || bannerType == 5) {
            String banner_11 = "";
            if (bannerType == 6) {
                // 钻石樱花
                delayTime = 800;
                // The stored value is passed to YYDownloadUtils.getFileName, and the resulting
                // name is looked up under the turntable resource root.
                banner_11 = CommonPref.getInstance().getString("diamond");
            } else {
                // 神樱
                banner_11 = CommonPref.getInstance().getString("gold");
            }
            String fileName = YYDownloadUtils.getInstance().getFileName(banner_11);
            String resRoot = TurnTableAnimationResManager.getInstance().getResDirPath();
            playY2aAnimationBySdCard(resRoot, fileName);
            // Posted regardless of the unzip outcome, so for type 6 the banner appears 800 ms
            // after this call even if the animation never plays.
            handler.postDelayed(playBannerRunnable, delayTime);
        }
    }

    /**
     * Type and level are stored before the bannerLayout null check, so play2 and
     * playLayoutRunnable still see them after onDestroy has cleared the banner. Type 100 records
     * the sid through setCommonSid, all others through setSid. Types not listed below leave the
     * current backgrounds unchanged.
     */
    public void setBannerData(long sid, SpannableString txtInfo, int type, int level, String bannerBkgUrl) {
        MLog.info(TAG, "setBannerData , sid:" + sid + " span:" + txtInfo + " type:" + type + " level:" + level + " bannerBkgUrl:" + bannerBkgUrl);
        this.bannerLevel = level;
        this.bannerType = type;
        if (bannerLayout == null) {
            return;
        }
        if (txtInfo != null) {
            bannerLayout.setTxtInfo(txtInfo);
        }
        if (type == 100) {
            bannerLayout.setCommonSid(sid);
        } else {
            bannerLayout.setSid(sid);
        }

        if (type == 1) {
            //金币红包
            bannerLayout.setHengFuBg(R.drawable.red_packet_gold_bg);
            bannerLayout.setSidBg(R.drawable.red_packet_sid_bg);
        } else if (type == 2) {
            //钻石红包
            bannerLayout.setHengFuBg(R.drawable.red_packet_diamond_bg);
            bannerLayout.setSidBg(R.drawable.red_packet_sid_bg);
        } else if (type == 3) {
            //金球
            bannerLayout.setHengFuBg(R.drawable.hotball_gold_new_bg);
            bannerLayout.setSidBg(R.drawable.hotball_sid_new_bg);
        } else if (type == 4) {
            //钻石球
            bannerLayout.setHengFuBg(R.drawable.hotball_diamond_bg);
            bannerLayout.setSidBg(R.drawable.hotball_sid_new_bg);
        } else if (type == 6) {
            // 钻石樱花
            bannerLayout.setHengFuBg(R.drawable.cherryblossoms_diamond_bg);
            bannerLayout.setSidBg(R.drawable.cb_broadcast_diamond_sidbg);
        } else if (type == 5) {
            // 神樱
            bannerLayout.setHengFuBg(R.drawable.cherryblossoms_god_bg);
            bannerLayout.setSidBg(R.drawable.cb_broadcast_god_sidbg);
        } else if (type == 100) {
            // With no URL, type 100 falls back to the diamond hot-ball drawables; with a URL only
            // the main background is loaded from it and the sid background keeps its previous
            // value.
            if (StringUtils.isEmpty(bannerBkgUrl)) {
                bannerLayout.setHengFuBg(R.drawable.hotball_diamond_bg);
                bannerLayout.setSidBg(R.drawable.hotball_sid_new_bg);
            } else {
                bannerLayout.setHengFuUrlBkg(bannerBkgUrl);
            }
        }
    }

    /**
     * 播放横幅
     */
    public void playBanner() {
        MLog.info(TAG, "playBannerAnimation");
        // Posted rather than run directly so show() always happens on the main looper, and
        // onDestroy can still remove it if it has not run yet.
        handler.post(playBannerRunnable);
    }

    /**
     * Shared by every play path and removed by onDestroy; getRealBanner returns null after
     * onDestroy, which makes a late run a no-op.
     */
    public final Runnable playBannerRunnable = new Runnable() {
        @Override
        public void run() {
            if (getRealBanner() != null) {
                MLog.info(TAG, "mBroadcastLinearLayout playTotalAnim");
                getRealBanner().show();
            }
        }
    };

    /**
     * Despite the parameter name, the value is a local file path: for "/a/b/x.a2m" the directory
     * "/a/b" is registered with the LRU helper under TAG. Failures are only logged.
     */
    private void markY2aCache(String url) {
        // 在LRU缓存中标记一下，以免被清除
        try {
            String rootDir = new File(url).getParent();
            BaseLruHelper.INSTANCE.putGiftLru(rootDir, TAG);
        } catch (Throwable e) {
            MLog.warn(TAG, "y2a lru fail");
        }
    }

    /**
     * @param y2aUrl       y2a地址
     * @param playDelayMs  动画延时播放
     */
    private void playY2aAnimation3(final String y2aUrl, final int playDelayMs) {
        MLog.info(TAG, "playY2aAnimation url: " + y2aUrl + " delayMillis: " + playDelayMs);
        if (StringUtils.isEmpty(y2aUrl)) {
            return;
        }
        YYResourcesManagerImpl.INSTANCE.request3(y2aUrl, new DefaultOnLoadResourcesListener() {
            @Override
            public void onFileLoaded(File dir) {
                MLog.info(TAG, "playY2aAnimation(), onUnzipSuccess, fileName:" + dir.getName()
                        + "filePath:" + dir.getAbsolutePath());
                String y2aPath = BigGiftEffectDownloader.INSTANCE.findA2mFilePath(dir);
                // The player is checked again because this callback can arrive after onDestroy has
                // set it to null.
                if (!StringUtils.isNullOrEmpty(y2aPath) && y2aPlayer != null) {
                    y2aPlayer.load(y2aPath);
                    markY2aCache(y2aPath);
                    handler.postDelayed(playBannerRunnable, playDelayMs);
                } else {
                    MLog.warn(TAG, "playY2aAnimation(), unZip Error:, y2aPath = " + y2aPath);
                }
            }

            @Override
            public void onError(String errorMsg) {
                MLog.info(TAG, "playY2aAnimation(), onUnzipError, error:" + errorMsg);
            }

            @Override
            public void onUnzipError2(String errorMsg) {
                MLog.info(TAG, "playSvgaAnimation(), onDownloadError, error:" + errorMsg);
            }
        }, true, true);
    }

    /**
     * @param resRoot 资源根目录
     * @param y2aFileName y2a文件名（包括后缀）
     */
    private void playY2aAnimationBySdCard(final String resRoot, final String y2aFileName) {
        MLog.info(TAG, "playY2aAnimationBySdCard resRoot: " + resRoot + " fileName: " + y2aFileName);
        if (StringUtils.isEmpty(y2aFileName)) {
            return;
        }
        // definition the path
        final String unPackFolder = resRoot + File.separator + y2aFileName.replace(".y2a", "");
        final String y2aFilePath = unPackFolder + File.separator + y2aFileName.replace(".y2a", ".a2m");
        loadOrUnzipSvga(y2aFileName, resRoot, unPackFolder, y2aFilePath);
    }

    /**
     * Fills the given point, or a new one when null, with the default display size; getSize is
     * used from API 13 and getWidth/getHeight below it.
     */
    public Point getDisplaySize(Context context, Point point) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (point == null) {
            point = new Point();
        }
        Display display = manager.getDefaultDisplay();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            display.getSize(point);
        } else {
            point.x = display.getWidth();
            point.y = display.getHeight();
        }
        return point;
    }

    /**
     * 播放y2a动画时调整区域大小
     */
    public final Runnable playLayoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (y2aPlayer == null) {
                return;
            }
            Point y2ASizer = y2aPlayer.getY2ASizer();
            MLog.info(TAG, "screenW=" + screenWidth + " x=" + y2ASizer.x + " y=" + y2ASizer.y);
            // A non-positive width would divide by zero, so the previous layout is kept instead.
            if (y2ASizer.x <= 0) {
                return;
            }
            int calculateheight = Math.round(screenWidth * ((float) y2ASizer.y / y2ASizer.x));
            RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(screenWidth, calculateheight);
            if (bannerLevel == 2 || bannerLevel == 3) {
                para.topMargin = -(int) ResolutionUtils.convertDpToPixel(18, BasicConfig.getInstance().getAppContext());
            } else if (bannerLevel == 5) {
                para.topMargin = -(int) ResolutionUtils.convertDpToPixel(75, BasicConfig.getInstance().getAppContext());
            } else if (bannerLevel == 100) {
                para.topMargin = -(int) ResolutionUtils.convertDpToPixel(18, BasicConfig.getInstance().getAppContext());
            } else if (bannerLevel == 65281 || bannerLevel == 65282) {
                para.topMargin = -(int) ResolutionUtils.convertDpToPixel(8, BasicConfig.getInstance().getAppContext());
            } else {
                para.topMargin = -(int) ResolutionUtils.convertDpToPixel(43, BasicConfig.getInstance().getAppContext());
            }

            MLog.info(TAG, "[mPlayLayoutRunnable],mPlayer topMargin:::" + para.topMargin);
            para.addRule(CENTER_HORIZONTAL);
            y2aPlayer.setLayoutParams(para);
            y2aPlayer.requestLayout();
        }
    };

    /**
     * The item is handed to the listener before load so that onLoaded can add sprites for its
     * event type and labels. The banner is posted after 500 ms only when the banner already holds
     * info text.
     */
    public void playCommonY2aAnimation(String y2aFilePath, BCItem bcItem) {
        MLog.info(TAG, "playCommonY2aAnimation y2aFilePath: " + y2aFilePath + " bcItem: " + bcItem);
        if (y2aPlayer != null) {
            playerListener.setBcItem(bcItem);
            y2aPlayer.load(y2aFilePath);
            markY2aCache(y2aFilePath);
            if (bannerLayout.hasInfoText()) {
                handler.postDelayed(playBannerRunnable, 500);
            }
        }
    }

    /**
     * The parser is created lazily and reused across calls. A missing file is only logged by the
     * exists check; the FileInputStream constructor then throws, which the catch block logs. The
     * stream is closed from several places, which is harmless because closing an already closed
     * stream has no effect.
     */
    public void playCommonSvgaAnimation(String svgaFilePath) {
        MLog.info(TAG, "playCommonSvgaAnimation path: " + svgaFilePath);
        if (svgaParser == null) {
            svgaParser = new SVGAParser(context);
        }
        FileInputStream fis = null;
        try {
            File file = new File(svgaFilePath);
            if (file.exists()) {
                MLog.info(TAG, "playCommonSvgaAnimation file is exists");
            }
            fis = new FileInputStream(file);
            final FileInputStream finalFis = fis;
            SvgaUntifyPlayerEntry.INSTANCE.playLocalFileSvga(svgaParser, fis, svgaFilePath, new SVGAParser.ParseCompletion() {

                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    MLog.info(TAG, "parseAndStartSvgaAnim complete");
                    showEntity(videoItem, new SVGACallback() {
                        @Override
                        public void onStep(int i, double v) {

                        }

                        @Override
                        public void onPause() {
                            MLog.info("CommonFuncNoticeController", "->playSvga onPause ");
                        }

                        @Override
                        public void onRepeat() {

                        }

                        @Override
                        public void onFinished() {
                            closeInputStream(finalFis);
                        }
                    });
                    closeInputStream(finalFis);
                }

                @Override
                public void onError() {
                    closeInputStream(finalFis);
                    MLog.error(TAG, "playSvga error =");
                }
            }, true);

            // Posted whether or not parsing later succeeds; it depends only on the banner already
            // having info text.
            if (bannerLayout.hasInfoText()) {
                handler.postDelayed(playBannerRunnable, 500);
            }
        } catch (Throwable throwable) {
            MLog.errorWithThrowable(TAG, throwable);
        } finally {
            closeInputStream(fis);
        }
    }

    /**
     * Accepts null and swallows any close failure, so callers can use it from finally blocks and
     * callbacks alike.
     */
    private void closeInputStream(InputStream is) {
        try {
            if (is != null) {
                is.close();
            }
        } catch (Throwable t) {
            MLog.info(TAG, "closeInputStream exception:" + t.getMessage());
        }
    }

    /**
     * Holds only the most recent task; an earlier task still running is no longer reachable from
     * here, so onDestroy can cancel only this one.
     */
    public UnZipCheckSvgaResRunnable unzipRunnable;

    /**
     * A new instance is created for every run. The fields are set just before each execute, and
     * onDestroy cancels the latest task through the unzipRunnable reference.
     */
    public class UnZipCheckSvgaResRunnable implements Runnable {
        /**
         * fileName is the archive name inside resRoot and also the key in unzipResults; targetDir
         * is the unpack folder and y2aPath the file loaded once the task ends.
         */
        public String fileName;
        public String resRoot;
        public String targetDir;
        public String y2aPath;

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public void setPaths(String resRoot, String targetDir, String y2aPath) {
            this.resRoot = resRoot;
            this.targetDir = targetDir;
            this.y2aPath = y2aPath;
        }

        /**
         * Runs on a YYTaskExecutor thread. result is true whenever no exception is thrown,
         * including when unzipping is skipped, and a true entry in unzipResults makes later calls
         * load directly without a new task.
         */
        @Override
        public void run() {
            boolean result;
            FileInputStream fileInputStream = null;
            BufferedInputStream unzipInputStream = null;
            try {
                File dir = new File(resRoot);
                File unpacked = new File(targetDir);
                // skip unzipping when the root dir can't be created or the unpack folder already has content
                boolean skipUnzip = !dir.exists() ? !dir.mkdir() : unpacked.list() != null && unpacked.list().length > 0;
                if (!skipUnzip) {
                    File zipFolder = new File(resRoot + File.separator + fileName);
                    fileInputStream = new FileInputStream(zipFolder);
                    unzipInputStream = new BufferedInputStream(fileInputStream);
                    File unZipFolder = new File(targetDir);
                    // If the unpack folder cannot be created nothing is extracted, but the streams
                    // are still closed and the result stays true.
                    if (unZipFolder.exists() || unZipFolder.mkdir()) {
                        unzipStreamInto(unzipInputStream, unZipFolder + File.separator);
                    }
                    unzipInputStream.close();
                    unzipInputStream = null;
                }
                result = true;
            } catch (Throwable throwable) {
                result = false;
                MLog.error(TAG, throwable.getMessage());
            } finally {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e) {
                        MLog.warn(TAG, e.getMessage());
                    }
                }
                if (unzipInputStream != null) {
                    try {
                        unzipInputStream.close();
                    } catch (IOException e) {
                        MLog.warn(TAG, e.getMessage());
                    }
                }
            }
            // save unzip result
            unzipResults.put(fileName, result);
            // Loading happens on the main thread even when result is false; onLoaded plays only
            // when errorCode is 0.
            YYTaskExecutor.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    // Checked because this post goes through YYTaskExecutor rather than handler,
                    // so onDestroy does not remove it and the player may already be null.
                    if (y2aPlayer != null) {
                        // load and play
                        y2aPlayer.load(y2aPath);
                        markY2aCache(y2aPath);
                    }
                }
            });
        }
    }

    public SVGAImageView svgaImageView;

    /**
     * 展示svga
     */
    private void showEntity(SVGAVideoEntity videoItem, SVGACallback callback) {
        if (null != svgaImageView) {
            svgaImageView.stopAnimation();
            svgaImageView.setCallback(callback);
            SVGADrawable drawable = new SVGADrawable(videoItem);
            svgaImageView.setImageDrawable(drawable);
            svgaImageView.setLoops(1);
            svgaImageView.startAnimation();
        }
    }

    public SVGAParser svgaParser;
    public Y2APlayer y2aPlayer;
    /**
     * Synchronized because the unzip task writes it on a background thread while loadOrUnzipSvga
     * reads it on the main thread.
     */
    public final Map<String, Boolean> unzipResults = Collections.synchronizedMap(new HashMap<String, Boolean>());
    /**
     * Bound to the main looper so every posted runnable touches views on the UI thread.
     */
    public final SafeDispatchHandler handler = new SafeDispatchHandler(Looper.getMainLooper());
    public int screenWidth = 0;

    /**
     * Runnables are removed first so none runs against the player after it is nulled. Clearing
     * unzipResults means a later play runs the unzip task again, which skips extraction when the
     * folder already has content. The final removeCallbacksAndMessages also drops anything else
     * posted to this handler.
     */
    public void onDestroy() {
        MLog.info(TAG, "onDestroy");
        handler.removeCallbacks(playBannerRunnable);
        handler.removeCallbacks(playLayoutRunnable);
        YYTaskExecutor.cancelTask(unzipRunnable);
        if (y2aPlayer != null) {
            y2aPlayer.stop();
            y2aPlayer.close();
            y2aPlayer.setListener(null);
            y2aPlayer = null;
        }
        if (bannerLayout != null) {
            bannerLayout.hide();
            bannerLayout = null;
        }
        unzipResults.clear();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * targetDir must end with a separator because entry names are appended directly. Entries
     * resolving outside targetDir are skipped, directory entries are created, and a file is
     * rewritten only when its existing size differs from the entry size; getSize returns -1 when
     * the size is unknown, so such entries are always written.
     */
    private void unzipStreamInto(BufferedInputStream unzipInputStream, String targetDir) {
        FileOutputStream out = null;
        InputStream in = null;
        ZipInputStream zipInputStream = null;
        try {
            zipInputStream = new ZipInputStream(unzipInputStream);
            ZipEntry entry = null;
            byte[] buffer = new byte[1024];
            while ((entry = zipInputStream.getNextEntry()) != null) {
                String fileName = entry.getName();
                File fileInFile = new File(targetDir + fileName);
                if (!isInsideDir(fileInFile, targetDir)) {
                    MLog.warn(TAG, "skip zip entry outside target dir: " + fileName);
                    zipInputStream.closeEntry();
                    continue;
                }
                if (entry.isDirectory()) {
                    fileInFile.mkdirs();
                    continue;
                }
                boolean needUnzip = true;
                long realSize = 0;
                if (fileInFile.exists()) {
                    in = new FileInputStream(fileInFile);
                    // On a freshly opened local file, available() serves as the file length for
                    // the size comparison.
                    realSize = in.available();
                    in.close();
                    in = null;
                }
                if (realSize == entry.getSize()) {
                    needUnzip = false;
                }
                if (needUnzip) {
                    out = new FileOutputStream(targetDir + fileName);
                    int len = 0;
                    while ((len = zipInputStream.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                    out.close();
                    out = null;
                }
                zipInputStream.closeEntry();
            }
            zipInputStream.close();
            zipInputStream = null;
        } catch (IOException e) {
            MLog.error(TAG, e.getMessage());
            // if error occurred, delete the folder
            FileUtil.deleteFile(targetDir);
        } finally {
            if (zipInputStream != null) {
                try {
                    zipInputStream.close();
                } catch (IOException e) {
                    MLog.warn(TAG, e.getMessage());
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    MLog.warn(TAG, e.getMessage());
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    MLog.error(TAG, e.getMessage());
                }
            }
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links: with base "/r/x" the entry "../y" becomes
     * "/r/y" and is rejected. Appending the separator keeps "/r/xy" from counting as inside
     * "/r/x".
     */
    private boolean isInsideDir(File file, String dir) throws IOException {
        String base = new File(dir).getCanonicalPath();
        String path = file.getCanonicalPath();
        return path.equals(base) || path.startsWith(base + File.separator);
    }

    /**
     * Only a stored true loads directly; a missing or false entry starts a fresh background task,
     * so a failed unzip is retried on the next call, and the new task replaces unzipRunnable.
     */
    private void loadOrUnzipSvga(String fileName, String resRoot, String unPackFolder, String y2aFilePath) {
        Boolean unzipped = unzipResults.get(fileName);
        if (unzipped != null && unzipped) {
            if (y2aPlayer != null) {
                y2aPlayer.load(y2aFilePath);
                markY2aCache(y2aFilePath);
            }
        } else {
            unzipRunnable = new UnZipCheckSvgaResRunnable();
            unzipRunnable.setFileName(fileName);
            unzipRunnable.setPaths(resRoot, unPackFolder, y2aFilePath);
            YYTaskExecutor.execute(unzipRunnable);
        }
    }

    /**
     * Registered with the player in initViews. bcItem is replaced only by playCommonY2aAnimation,
     * so play2 paths reuse whatever item was stored last, or null before any.
     */
    public final Y2APlayerArgsListener playerListener = new Y2APlayerArgsListener() {

        // 可以获取到实际的BroadCastEntity.EventType.XXX 类型
        public BCItem bcItem;

        @Override
        public void setBcItem(BCItem bcItem) {
            this.bcItem = bcItem;
        }

        @Override
        public void onLoaded(int errorCode) {
            MLog.info(TAG, "onLoaded errorCode=" + errorCode);
            // On a zero error code, sprites are added for the item's event type (0 when there is
            // no item), the layout resize is posted and play starts; the resize runs on a later
            // turn of the main loop, after play has been called.
            if (y2aPlayer != null && errorCode == 0) {
                CommonAnimationSpriteFactory.INSTANCE.addSpritesOfType(bcItem == null ? 0 : bcItem.eventType, y2aPlayer,
                        bcItem == null ? null : bcItem.lables);
                handler.post(playLayoutRunnable);
                y2aPlayer.play(1.0f, 1);
            }
        }

        @Override
        public void onDestroyed() {

        }

        @Override
        public void onPlayed(int errorCode) {
            MLog.info(TAG, "onPlayed errorCode=" + errorCode);
        }

        @Override
        public void onStopped() {
            MLog.info(TAG, "wwd Player onStopped!");
            // Null-checked because the listener is cleared only after the player is stopped and
            // closed in onDestroy.
            if (y2aPlayer != null) {
                y2aPlayer.stop();
            }
        }
    };

    /**
     * Lets the anonymous listener field receive the current BCItem through its declared type while
     * still serving as the player's listener.
     */
    interface Y2APlayerArgsListener extends Y2APlayerListener {

        void setBcItem(BCItem bcItem);

    }
}
