/*
 * Fetches the splash ad list from the server, downloads the best-fitting image or video for each
 * ad into local storage, and caches the raw ad list. querySplashAd runs on demand and again on
 * each move of the app to the background, through the event binder set up in the constructor. The
 * HTTP response is handed to the IO scheduler and parsed. Each usable ad is reported and its media
 * is downloaded if absent, and the JSON array is stored in sCachedData and in a file.
 * getCachedData reads that cache back: from memory first, then the file, then a preference entry.
 */
package com.garvato.core.splash;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.baseapi.common.SplashAdInfo;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.http.ProgressInfo;
import com.yy.mobile.http.ProgressListener;
import com.yy.mobile.http.RequestError;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.RequestParam;
import com.yy.mobile.http.ResponseErrorListener;
import com.yy.mobile.http.ResponseListener;
import com.yy.mobile.plugin.homeapi.core.IAdPosMonitorCore;
import com.yy.mobile.plugin.main.events.IForeBackgroundClient_onFore2background_EventArgs;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.FileUtil;
import com.yy.mobile.util.MD5Utils;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.YYSchedulers;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.CoreFactory;
import com.garvato.core.UriProvider;
import com.garvato.core.utils.CommonParamUtil;

import java.io.File;

public class SplashCoreImpl extends AbstractBaseCore implements ISplashCore {

    public static final String TAG = "SplashCoreImpl";
    public static final String KEY_CODE = "code";
    public static final String KEY_DATA = "data";
    public static final String PREF_SPLASH_DATA = "splash_data";
    /**
     * Volatile because it is written on the IO scheduler thread and read by getCachedData on the
     * caller's thread; it holds the last ad array text and is null until the file is read or a
     * response is parsed.
     */
    public static volatile String sCachedData;
    /**
     * Name of the cache file under the app's internal files directory, used by both getCachedData
     * and saveCache.
     */
    public static final String CACHE_FILE_NAME = "mysplashadinfo.txt";
    public EventBinder eventBinder;

    /**
     * Binds the background event at construction, so querySplashAd fires on each
     * foreground-to-background switch for as long as this instance stays bound.
     */
    public SplashCoreImpl() {
        onEventBind();
    }

    /**
     * Looks up the cached ad array in three tiers: the in-memory field, then the cache file, then
     * the preference value; it returns an empty string when none has data. A value read from the
     * file is kept in sCachedData, but a preference value is not.
     */
    public static String getCachedData() {
        if (!StringUtils.isEmpty(sCachedData)) {
            return sCachedData;
        }
        File file = new File(BasicConfig.getInstance().getAppContext().getFilesDir().getPath(), CACHE_FILE_NAME);
        byte[] bytes;
        // Reads under the class lock that saveCache also takes, so this read cannot overlap a
        // write made by saveCache.
        synchronized (SplashCoreImpl.class) {
            bytes = FileUtil.readBytes(file);
        }
        // A null or empty read falls through to the preference check.
        if (bytes != null && bytes.length > 0) {
            sCachedData = new String(bytes);
            return sCachedData;
        }
        if (CommonPref.getInstance().contains(PREF_SPLASH_DATA)) {
            return CommonPref.getInstance().getString(PREF_SPLASH_DATA);
        }
        return "";
    }

    /**
     * Issues a cached string request to the splash endpoint with the common parameters. Only a
     * successful response is parsed; errors are just logged and leave the existing cache
     * untouched.
     */
    private void requestSplashAd() {
        ResponseListener<String> listener = new ResponseListener<String>() {
            @Override
            public void onResponse(String s) {
                // Parsing and file work are moved to the IO scheduler instead of running on the
                // listener's callback thread.
                YYSchedulers.ioScheduler.scheduleDirect(() -> dispatchResponse(SplashCoreImpl.this, s));
            }
        };

        ResponseErrorListener h = new ResponseErrorListener() {
            @Override
            public void onErrorResponse(RequestError error) {
                MLog.debug(TAG, "[dev][splashad][rsp] error");
            }
        };

        String url = UriProvider.splashInfo;
        RequestParam params = CommonParamUtil.getRequestParams();
        RequestManager.getInstance().queryStringCached(url, params, listener, h, RequestManager.getInstance().isDefaultFlag());
    }

    /**
     * Static entry used by the scheduled task to reach the instance's private parser.
     */
    public static void dispatchResponse(SplashCoreImpl splashCore, String s) {
        splashCore.parseSplashAdResponse(s);
    }

    /**
     * Writes the text to the cache file, turning null into an empty file. getBytes uses the
     * platform default charset, matching the new String(bytes) in getCachedData, and the write
     * holds the same class lock.
     */
    public static void saveCache(String s) {
        if (s == null) {
            s = "";
        }
        synchronized (SplashCoreImpl.class) {
            FileUtil.writeBytes(
                    BasicConfig.getInstance().getAppContext().getFilesDir().getPath(),
                    CACHE_FILE_NAME,
                    s.getBytes());
        }
    }

    /**
     * Parses a response of the form {code, data:[...]} and continues only when code is 0 and data
     * is an array.
     */
    private void parseSplashAdResponse(String s) {
        MLog.logFormat(TAG, "[splashAd]response:%s", s);
        JsonArray jsonArray;
        // Input that is not a JSON object, lacks a numeric code field, or has a non-array data
        // member raises a RuntimeException here; it is logged, and the cache stays as it was.
        try {
            JsonParser jsonParser = new JsonParser();
            JsonObject elm = jsonParser.parse(s).getAsJsonObject();
            if (elm.getAsJsonPrimitive(KEY_CODE).getAsInt() != 0) {
                return;
            }

            jsonArray = elm.getAsJsonArray(KEY_DATA);
            if (jsonArray == null) {
                return;
            }
        } catch (RuntimeException e) {
            MLog.errorWithThrowable(TAG, e);
            return;
        }

        try {
            // Each entry is handled on its own. A failure in one entry's media handling is caught
            // by the inner catch, and the loop moves on to the next entry.
            for (int i = 0; i < jsonArray.size(); i++) {
                SplashAdInfo splashAdInfo = com.yy.mobile.util.json.JsonParser.parseElement(jsonArray.get(i), SplashAdInfo.class);
                // Entries without any image variants are neither reported nor downloaded, though
                // they remain in the array saved at the end.
                if (splashAdInfo == null || splashAdInfo.images.size() <= 0) {
                    continue;
                }
                if (!TextUtils.isEmpty(splashAdInfo.adId)) {
                    // Reports the ad id to the position monitor with the label mobile-start.
                    CoreFactory.getCore(IAdPosMonitorCore.class).reportPosition(splashAdInfo.adId, true, false, "mobile-start");
                }

                try {
                    String imageUrl = "";
                    String dirName = "";
                    // diff holds the aspect ratio of the closest image seen so far, not a gap;
                    // starting at Float.MAX_VALUE lets any finite first ratio win.
                    float diff = Float.MAX_VALUE;
                    float ratio = ResolutionUtils.getScreenRatio(getContext(), null);
                    // pick the resource whose aspect ratio is closest to the screen's
                    for (SplashAdInfo.SplashAdImg img : splashAdInfo.images) {
                        float tmp = img.ratioW / img.ratioH;
                        // Example with a screen ratio of 0.5 and images of ratio 0.5625, then
                        // 0.46. The first gives a gap of 0.0625, smaller than the huge initial
                        // gap, so diff becomes 0.5625. The second gives 0.04, which is less than
                        // 0.0625, so diff becomes 0.46 and its media is chosen.
                        if (Math.abs(tmp - ratio) < Math.abs(diff - ratio)) {
                            String tmpImageUrl = "";
                            String tmpDirName = "";
                            // diff moves to this image even if it has neither video nor thumb; in
                            // that case imageUrl and dirName keep the earlier pick.
                            diff = tmp;
                            // A video is preferred over the thumbnail, and the folder name, video
                            // or image, follows the chosen media type.
                            if (!FP.isNullOrEmpty((CharSequence) img.video)) {
                                tmpImageUrl = img.video;
                                tmpDirName = "video";

                            } else if (!FP.isNullOrEmpty((CharSequence) img.thumb)) {
                                tmpImageUrl = img.thumb;
                                tmpDirName = "image";

                            }
                            if (!FP.isNullOrEmpty((CharSequence) tmpImageUrl) && !FP.isNullOrEmpty((CharSequence) tmpDirName)) {
                                imageUrl = tmpImageUrl;
                                dirName = tmpDirName;
                            }
                        }
                    }

                    // Nothing is downloaded when no image in the entry had a video or thumb URL.
                    if (!FP.isNullOrEmpty((CharSequence) imageUrl) && !FP.isNullOrEmpty((CharSequence) dirName)) {
                        MLog.logFormat(TAG, "[splashAd] ratio:%s  dirName:%s  path:%s", diff, dirName, imageUrl);
                        //取文件后缀
                        String postFix = imageUrl.substring(imageUrl.lastIndexOf("."));
                        // Naming the file by the URL's MD5 plus its extension maps one URL to one
                        // file, for example .../ad.mp4 becomes <md5>.mp4 in the video folder. This
                        // lets the exists check below skip repeat downloads.
                        String fileName = MD5Utils.getStringMd5(imageUrl) + postFix;
                        File rootFile = BasicConfig.getInstance().getRootDir();
                        // mkdir creates only this one directory level, not missing parents.
                        if (!rootFile.exists()) {
                            rootFile.mkdir();
                        }
                        File childFile = new File(rootFile.getAbsoluteFile() + File.separator + dirName);
                        if (!childFile.exists()) {
                            childFile.mkdir();
                        }
                        File target = new File(childFile.getAbsolutePath() + File.separator + fileName);
                        // A file already at this path counts as downloaded, and the download
                        // starts only otherwise. Its listeners only log the outcome, and progress
                        // is ignored.
                        if (!target.exists()) {
                            MLog.logFormat(TAG, "[splashAd]splashAd not exists!, start download:%s", imageUrl);
                            ResponseListener<String> listener = new ResponseListener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    MLog.logFormat(TAG, "[splashAd]download success response:%s", response);
                                }
                            };

                            ResponseErrorListener errorListener = new ResponseErrorListener() {
                                @Override
                                public void onErrorResponse(RequestError exception) {
                                    MLog.logFormat(TAG, "[splashAd]download failed:%s", exception);
                                }
                            };

                            ProgressListener progressListener = new ProgressListener() {
                                @Override
                                public void onProgress(ProgressInfo progressInfo) {
                                }
                            };

                            RequestManager.getInstance().downloadFile(imageUrl, target.getAbsolutePath(), listener, errorListener, progressListener, true);
                        }
                    }
                } catch (Throwable t) {
                    MLog.errorWithThrowableTag(TAG, "[splashAd]splashAd exception", t);
                }
            }

            // Once a response with data has been processed, the preference entry is removed so
            // getCachedData no longer falls back to it.
            if (CommonPref.getInstance().contains(PREF_SPLASH_DATA)) {
                CommonPref.getInstance().remove(PREF_SPLASH_DATA);
            }

            // The whole data array, including skipped entries, is what gets cached.
            String data = jsonArray.toString();
            if (!StringUtils.isBlank(data)) {
                //set cache
                if (!StringUtils.equal(sCachedData, data)) {
                    sCachedData = data;
                    saveCache(jsonArray.toString());
                }
            }
        } catch (Exception e) {
            MLog.info(TAG, "[splashAd]splashad json exception" + e);
        }
    }

    @Override
    public void querySplashAd() {
        MLog.debug(TAG, "[splashAd] querySplashAd");
        requestSplashAd();
    }

    /**
     * Each foreground-to-background switch delivered by the event binder starts a fresh query.
     */
    public void onAppBackground(IForeBackgroundClient_onFore2background_EventArgs args) {
        querySplashAd();
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused; its compareAndSet guard makes repeated bindEvent
        // calls register nothing new.
        if (eventBinder == null) {
            eventBinder = new SplashCoreImpl$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // Releases the subscriptions through the binder; the binder field is kept for a later
        // onEventBind.
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }
}
