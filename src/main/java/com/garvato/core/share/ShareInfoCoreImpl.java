/*
 * Fetches the share wording configuration and the per-content default share language from two
 * endpoints, and caches each raw response as a file in the app's files directory. The constructor
 * starts both requests, unless a diversity switch core exists and disallows prefetch. On success
 * the response is parsed on the IO scheduler, the older preference entry is removed and the text
 * is written to file. On failure the cached file, or else the preference entry, is read back and
 * parsed. The parsed ShareDetailInfo fields feed getShareText, and the languageDefaults map,
 * guarded by languageDefaultsLock, feeds getDefaultShareLanguage.
 */
package com.garvato.core.share;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.http.RequestError;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.RequestParam;
import com.yy.mobile.http.ResponseErrorListener;
import com.yy.mobile.http.ResponseListener;
import com.yy.mobile.main.request.IRequestSwitchDiversity;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.FileUtil;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.YYSchedulers;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.UriProvider;
import com.garvato.core.share.model.ShareDetailInfo;
import com.garvato.core.share.model.ShareKey;
import com.garvato.core.time.ITimestampCore;
import com.garvato.core.utils.CommonParamUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * share info core logic
 *
 */

public class ShareInfoCoreImpl extends AbstractBaseCore implements IShareInfoCore {

    /**
     * Log tag used for every MLog call in this class.
     */
    public static final String logTag = "ShareInfoCoreImpl";

    /**
     * Parameter name sent with the share language request, always with the value "0".
     */
    public static final String platformIdKey = "platformId";

    /**分享的URL地址*/
    public String shareInfoUrl = UriProvider.share2Json;

    /**
     * Endpoint for the default share language list, queried through the cached request path in
     * requestShareLanguage.
     */
    public String shareLanguageUrl = UriProvider.shareLanguageDefault;

    /**直播分享的详细信息*/
    public ShareDetailInfo liveMine;
    /**
     * Each mine/theirs pair is chosen by getShareText: mine when shareType is 0, theirs for any
     * other value.
     */
    public ShareDetailInfo liveTheirs;
    /**神曲分享的详细信息*/
    public ShareDetailInfo shenQuMine;
    public ShareDetailInfo shenQuTheirs;
    /**短拍分享的详细信息*/
    public ShareDetailInfo duanPaiMine;
    public ShareDetailInfo duanPaiTheirs;
    /**开播预览分享的详细信息*/
    public ShareDetailInfo previewTheirs;
    /**话题分享的详细信息*/
    public ShareDetailInfo topicTheirs;
    /**服务器时间*/
    public long serverTimestamp = 0;
    /** 客户端时间记录*/
    public long clientTimestamp = 0;

    /**
     * Keyed by ShareKey(contentType, contentTypeSub, shareType) and rebuilt wholesale on each
     * parse; within this class it is read and written only while holding languageDefaultsLock.
     */
    public Map<ShareKey, ShareLanguageDefaultInfo> languageDefaults = new HashMap<>();

    /**
     * Private monitor, so that clearing and refilling languageDefaults is never seen half done by
     * getDefaultShareLanguage.
     */
    private final Object languageDefaultsLock = new Object();

    public ShareInfoCoreImpl() {
        onEventBind();

        // With no switch core registered both requests always go out; with one, they go out only
        // when allowPrefetch returns true.
        IRequestSwitchDiversity ab = CoreFactory.getCore(IRequestSwitchDiversity.class);
        if (ab == null) {
            requestShareInfo();
            requestShareLanguage();
            return;
        }
        if (ab.allowPrefetch()) {
            requestShareInfo();
            requestShareLanguage();
        }
    }

    /**
     * Parses with Gson and expects the objects live, shenqu and duanpai, each with mine and
     * theirs, plus preview and topic with theirs. There is no catch here, so a missing section or
     * non-object input throws to the caller. Fields assigned before the throw keep their new
     * values.
     */
    private void parseShareDetailInfo(String response) {
        JsonParser parser = new JsonParser();
        JsonObject infoJson = parser.parse(response).getAsJsonObject();

        liveMine = com.yy.mobile.util.json.JsonParser.parseElement(infoJson.getAsJsonObject("live").get("mine"), ShareDetailInfo.class);
        liveTheirs = com.yy.mobile.util.json.JsonParser.parseElement(infoJson.getAsJsonObject("live").get("theirs"), ShareDetailInfo.class);
        shenQuMine = com.yy.mobile.util.json.JsonParser.parseElement(infoJson.getAsJsonObject("shenqu").get("mine"), ShareDetailInfo.class);
        shenQuTheirs = com.yy.mobile.util.json.JsonParser.parseElement(infoJson.getAsJsonObject("shenqu").get("theirs"), ShareDetailInfo.class);
        duanPaiMine = com.yy.mobile.util.json.JsonParser.parseElement(infoJson.getAsJsonObject("duanpai").get("mine"), ShareDetailInfo.class);
        duanPaiTheirs = com.yy.mobile.util.json.JsonParser.parseElement(infoJson.getAsJsonObject("duanpai").get("theirs"), ShareDetailInfo.class);
        previewTheirs = com.yy.mobile.util.json.JsonParser.parseElement(infoJson.getAsJsonObject("preview").get("theirs"), ShareDetailInfo.class);
        topicTheirs = com.yy.mobile.util.json.JsonParser.parseElement(infoJson.getAsJsonObject("topic").get("theirs"), ShareDetailInfo.class);
    }

    /**
     * Expects {"code":0,"data":[...]}; optInt yields 0 for a missing code, so that counts as
     * success. Empty input, a nonzero code or a missing data array return early and leave the
     * previous map untouched.
     */
    private void parseLanguageDefaults(String data) {
        if (StringUtils.isEmpty(data)) {
            MLog.info(logTag, "parserJson response is null");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            int code = jsonObject.optInt("code");
            if (code != 0) {
                MLog.info(logTag, "parserJson code = " + code);
                return;
            }

            JSONArray jsonArray = jsonObject.optJSONArray("data");
            if (jsonArray == null) {
                MLog.info(logTag, "parserJson data = null");
                return;
            }

            // Clear and refill happen in one synchronized block, so a reader sees either the old
            // map contents or the complete new ones.
            synchronized (languageDefaultsLock) {
                languageDefaults.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject temp = jsonArray.optJSONObject(i);
                    // Array entries that are not JSON objects are skipped rather than aborting the
                    // whole parse.
                    if (temp == null) {
                        continue;
                    }
                    ShareLanguageDefaultInfo shareLanguageDefaultInfo = com.yy.mobile.util.json.JsonParser.parseJson(temp.toString(), ShareLanguageDefaultInfo.class);
                    if (shareLanguageDefaultInfo != null) {
                        // Entries with the same three key fields overwrite each other, so the last
                        // one in the array wins.
                        ShareKey key = new ShareKey(shareLanguageDefaultInfo.contentType, shareLanguageDefaultInfo.contentTypeSub, shareLanguageDefaultInfo.shareType);
                        languageDefaults.put(key, shareLanguageDefaultInfo);
                    }
                }
                //print log
                if (MLog.isDebuggable3())
                    MLog.debug(logTag, "parserJson - " + languageDefaults);
            }
        } catch (Exception e) {
            // If an exception is thrown after clear has run, the map keeps only the entries put
            // before the failure.
            MLog.error(logTag, "parserJson exception = " + e);
        }
    }

    /**
     * 分享本地缓存的key
     */
    public static final Object shareInfoLock = new Object();

    /**
     * Preference key of an older cached copy; it is read only as a fallback and removed once a
     * fresh response is written to file.
     */
    public static final String shareJsonInfoKey = "share_json_info";

    /**
     * Cache file name, resolved against the app's files directory by both the reader and the
     * writer.
     */
    public static final String myShareInfoFileName = "myshareinfo.txt";

    /**
     * 分享本地缓存的key
     */
    public static final Object shareLanguageLock = new Object();

    /**
     * Preference key of an older cached copy of the language list, handled the same way as
     * shareJsonInfoKey.
     */
    public static final String shareLanguageInfoKey = "key_share_language_info";

    /**
     * Cache file for the language list, guarded by shareLanguageLock.
     */
    public static final String myShareLanguageFileName = "mysharelanguage.txt";

    /**
     * @return 当前时间的时间戳 秒
     */
    @Override
    public long getCurrentTime() {
        // Prefers the timestamp core's clock and falls back to the system clock. Integer division
        // truncates to whole seconds, so 1,700 ms gives 1.
        ITimestampCore timestampCore = ICoreManagerBase.getCore(ITimestampCore.class);
        long currentTime;
        if (timestampCore != null) {
            currentTime = timestampCore.getCurrentTimeMillis();
        } else {
            currentTime = System.currentTimeMillis();
        }
        return currentTime / 1000;
    }

    /**
     * Public, so it can refetch after construction; it sends no request parameters.
     */
    public void requestShareInfo() {
        RequestManager.getInstance().queryString(shareInfoUrl, null,
            new ResponseListener<String>() {
                @Override
                public void onResponse(final String response) {
                    // An empty response is ignored, so the existing parsed fields and cache file
                    // stay as they were.
                    if (FP.isNullOrEmpty(response)) {
                        MLog.error(logTag, "response is empty or is not Success!");
                        return;
                    }
                    // Parsing and file I/O run on the IO scheduler, not on the response callback
                    // thread.
                    YYSchedulers.ioScheduler.scheduleDirect(new Runnable() {
                        @Override
                        public void run() {
                            parseShareDetailInfo(response);
                            // Parsing comes before the write, so a response that fails to parse
                            // throws before the cache file is replaced.
                            if (CommonPref.getInstance().contains(shareJsonInfoKey)) {
                                CommonPref.getInstance().remove(shareJsonInfoKey);
                            }

                            writeShareInfoFile(response);
                        }
                    });
                }
            },
            new ResponseErrorListener() {
                @Override
                public void onErrorResponse(RequestError error) {
                    YYSchedulers.ioScheduler.scheduleDirect(new Runnable() {
                        @Override public void run() {
                            // On a network error the last cached copy is parsed instead, so the
                            // share texts survive offline starts.
                            String response = readCachedShareInfo();
                            if (FP.isNullOrEmpty(response)) {
                                MLog.info(logTag, "response is null");
                                return;
                            }
                            parseShareDetailInfo(response);
                        }
                    });
                }
            }
        );
    }

    /**
     * Uses the legacy common parameters plus platformId; both callbacks mirror requestShareInfo,
     * but with the language parser and cache.
     */
    private void requestShareLanguage() {
        RequestParam params = CommonParamUtil.getLegacyRequestParams();
        params.put(platformIdKey, "0");
        RequestManager.getInstance().queryStringCached(shareLanguageUrl, params,
            new ResponseListener<String>() {
                @Override
                public void onResponse(final String response) {
                    if (FP.isNullOrEmpty(response)) {
                        MLog.error(logTag, "response is null");
                        return;
                    }
                    YYSchedulers.ioScheduler.scheduleDirect(new Runnable() {
                        @Override
                        public void run() {
                            parseLanguageDefaults(response);
                            // The preference copy is dropped once the response has parsed, because
                            // the file now holds the newer data.
                            if (CommonPref.getInstance().contains(shareLanguageInfoKey)) {
                                CommonPref.getInstance().remove(shareLanguageInfoKey);
                            }
                            writeShareLanguageFile(response);
                        }
                    });
                }
            },
            new ResponseErrorListener() {
                @Override
                public void onErrorResponse(RequestError error) {
                    YYSchedulers.ioScheduler.scheduleDirect(new Runnable() {
                        @Override public void run() {
                            String response = readCachedShareLanguage();
                            if (FP.isNullOrEmpty(response)) {
                                MLog.info(logTag, "response is null");
                                return;
                            }
                            parseLanguageDefaults(response);
                        }
                    });
                }
            },
            RequestManager.getInstance().isDefaultFlag()
        );
    }

    /**
     * Returns null when nothing has been parsed yet or the key is absent. The arguments map to
     * contentType, contentTypeSub and shareType, in the same order used when the map is filled.
     */
    @Override
    public ShareLanguageDefaultInfo getDefaultShareLanguage(int type, int id, int shareType) {
        synchronized (languageDefaultsLock) {
            if (languageDefaults != null && languageDefaults.size() > 0) {
                ShareKey key = new ShareKey(type, id, shareType);
                if (languageDefaults.containsKey(key)) {
                    return languageDefaults.get(key);
                }
            }
        }

        return null;
    }


    /**
     * The file is read under shareInfoLock so it never interleaves with writeShareInfoFile. Bytes
     * are decoded with the platform default charset, matching the writer. A missing or empty file
     * falls back to the preference value, and "" is returned when neither exists.
     */
    public static String readCachedShareInfo() {
        String cachedInfo = "";
        File file = new File(BasicConfig.getInstance().getAppContext().getFilesDir().getPath(), myShareInfoFileName);
        byte[] readFileFinishBytes = null;
        synchronized (shareInfoLock) {
            readFileFinishBytes = FileUtil.readBytes(file);
        }
        if (readFileFinishBytes != null && readFileFinishBytes.length > 0) {
            cachedInfo = new String(readFileFinishBytes);
        } else {
            //fallback to sp to read
            if (CommonPref.getInstance().contains(shareJsonInfoKey)) {
                cachedInfo = CommonPref.getInstance().getString(shareJsonInfoKey);
            }
        }
        return cachedInfo;
    }

    /**
     * Same fallback order as readCachedShareInfo: file first, then the preference value, then "".
     */
    private static String readCachedShareLanguage() {
        String cachedInfo = "";
        File file = new File(BasicConfig.getInstance().getAppContext().getFilesDir().getPath(), myShareLanguageFileName);
        byte[] readFileFinishBytes = null;
        synchronized (shareLanguageLock) {
            readFileFinishBytes = FileUtil.readBytes(file);
        }
        if (readFileFinishBytes != null && readFileFinishBytes.length > 0) {
            cachedInfo = new String(readFileFinishBytes);
        } else if (CommonPref.getInstance().contains(shareLanguageInfoKey)) {
            cachedInfo = CommonPref.getInstance().getString(shareLanguageInfoKey);
        }
        return cachedInfo;
    }

    /**
     * Null is written as an empty file, which readCachedShareInfo then treats as absent and falls
     * back to the preference.
     */
    public static void writeShareInfoFile(String strShareData) {
        if (strShareData == null) {
            strShareData = "";

        }
        synchronized (shareInfoLock) {
            FileUtil.writeBytes(BasicConfig.getInstance().getAppContext().getFilesDir().getPath(), myShareInfoFileName, strShareData.getBytes());
        }
    }

    /**
     * Same as writeShareInfoFile, but under shareLanguageLock, and an empty input is logged before
     * being written as an empty file.
     */
    public static void writeShareLanguageFile(String strShareData) {
        if (StringUtils.isEmpty(strShareData)) {
            MLog.info(logTag, "strShareData is null");
            strShareData = "";
        }
        synchronized (shareLanguageLock) {
            FileUtil.writeBytes(BasicConfig.getInstance().getAppContext().getFilesDir().getPath(), myShareLanguageFileName, strShareData.getBytes());
            if (MLog.isDebuggable3())
                MLog.debug(logTag, "writeBytes strShareData = " + strShareData);
        }
    }

    /**
     * Lists only the share detail fields and timestamps, not languageDefaults.
     */
    @Override
    public String toString() {
        return "ShareInfoCoreImpl{" + "shareInfoUrl='" + shareInfoUrl + '\'' +
            ", liveMine=" + liveMine + ", liveThier=" + liveTheirs +
            ", shenQuMine=" + shenQuMine + ", shenQuThier=" + shenQuTheirs +
            ", duanPaiMine=" + duanPaiMine + ", duanPaiThier=" + duanPaiTheirs +
            ", previewThier=" + previewTheirs + ", topicThier=" + topicTheirs +
            ", mServerTimestmap=" + serverTimestamp + ", mClientTimestmap=" + clientTimestamp +
            '}';
    }

    /**
     * Delegates to the ShareInfoModle singleton, which calls back into getShareText on the
     * registered IShareInfoCore.
     */
    @Override
    public ShareInfo getShareInfo(int type, int shareType, String objectTitle, String mAnchorName) {
        return ShareInfoModle.getInstance().buildShareInfo(type, shareType, objectTitle, mAnchorName);
    }

    /**
     * type picks the section: 0 live, 1 shenqu, 2 duanpai, each choosing mine when shareType is 0.
     * Types 3 and 4 always use theirs, and any other type returns null. kind picks the field, from
     * 0 (a random share word) to 6 (initDesc). For example, type 1, shareType 1 and kind 2 return
     * shenQuTheirs.titleFormat.
     */
    @Override
    public String getShareText(int type, int shareType, int kind) {
        //当前要分享的类型，
        ShareDetailInfo temp = null;
        // 根据当前请求获得当前的数据
        switch (type) {
            case 0:
                temp = (shareType == 0) ? liveMine : liveTheirs;
                break;
            case 1:
                temp = (shareType == 0) ? shenQuMine : shenQuTheirs;
                break;
            case 2:
                temp = (shareType == 0) ? duanPaiMine : duanPaiTheirs;
                break;
            case 3:
                temp = previewTheirs;
                break;
            case 4:
                temp = topicTheirs;
                break;
            default:
                break;
        }
        // Null here means the config has not been parsed yet or the type is unknown; callers fall
        // back to built-in templates.
        if (temp == null) {
            return null;
        }
        switch (kind) {
            case 0:
                return pickRandom(temp.shareWords);
            case 1:
                return temp.weiboTopic;
            case 2:
                return temp.titleFormat;
            case 3:
                return temp.defaultTitle;
            case 4:
                return temp.descFormat;
            case 5:
                return temp.defaultDesc;
            case 6:
                return temp.initDesc;
            default:
                MLog.info(logTag, "type:" + type + "position:" + shareType + "kind:" + kind + "temp:" + temp);
                break;
        }
        return null;
    }

    /**
     * Returns null for a missing or empty array. Math.random is in [0,1), so the index spans 0 to
     * length-1: with length 3 and 0.7, 2.1 floors to 2.
     */
    private String pickRandom(String[] shareWords) {
        if(shareWords == null || shareWords.length == 0) {
            return null;
        }
        return shareWords[(int) (Math.random()* shareWords.length)];
    }

}
