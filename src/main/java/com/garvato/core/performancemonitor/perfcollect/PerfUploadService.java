/*
 * Reports performance problems found on the device. A BugInfo built from a metric type and its
 * values goes to the statistics SDK in release builds. In debuggable builds it is posted as a new
 * issue to the issue tracker's REST API. Once the tracker returns the new issue key, the app logs
 * are packed and uploaded as an attachment, and each listed file is attached as well. Log packing
 * goes through the single LogManager listener, so pack requests are serialized with a pending-key
 * queue and a busy flag that every pack callback releases. Device and version strings are built
 * once and cached in static volatile fields.
 */
package com.garvato.core.performancemonitor.perfcollect;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.hiidostatis.api.StatisContent;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.http.BaseRequest;
import com.yy.mobile.http.DefaultRequestParam;
import com.yy.mobile.http.MultipartPostRequest;
import com.yy.mobile.http.RequestError;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.RequestParam;
import com.yy.mobile.http.ResponseErrorListener;
import com.yy.mobile.http.ResponseListener;
import com.yy.mobile.http.StringPostRequest;
import com.yy.mobile.perf.collect.Utils;
import com.yy.mobile.util.BasicFileUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.TelephonyUtils;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.LogCompressListener;
import com.yy.mobile.util.log.LogManager;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class PerfUploadService {
    public static final String LOG_TAG = "PerfUploadService";

    public static final String ISSUE_LATEST_URL = "https://bugtracker.example:8081/rest/api/latest/issue";
    public static final String SEARCH_URL = "https://bugtracker.example:8081/rest/api/2/search";
    public static final String ISSUE_URL = "https://bugtracker.example:8081/rest/api/2/issue";

    public static final String PROJECT_ID = "11000";
    public static final String ASSIGNEE_NAME = "perfowner";
    public static final String ISSUE_TYPE_ID = "1";

    public static final String PRIORITY_2 = "2";
    public static final String PRIORITY_3 = "3";
    public static final String PRIORITY_4 = "4";

    public static final int LOG_PACK_TYPE = 3;
    /**
     * Built on first use and reused after that. Two threads racing on the first call may both
     * compute it, and the last write wins.
     */
    public static volatile String sDeviceInfo;
    public static volatile String sVersionInfo;

    /**
     * The log manager holds one compress listener, so packs run one at a time. Keys that ask
     * for logs while a pack is running wait here, guarded by this list.
     */
    private static final ArrayList<String> sPendingLogKeys = new ArrayList<>();
    /**
     * True from the moment a pack is started until its callback runs compressNextLog. It is read
     * and written only while holding the sPendingLogKeys lock.
     */
    private static boolean sCompressing;

    /**
     * Clears the busy flag and takes the oldest waiting key in one locked step, then starts that
     * pack outside the lock; compressLogAndPost sets the flag again. If another caller takes the
     * free slot in between, the removed key is simply queued again behind it. With an empty queue
     * this only clears the flag.
     */
    private static void compressNextLog() {
        String next;
        synchronized (sPendingLogKeys) {
            sCompressing = false;
            if (sPendingLogKeys.isEmpty()) return;
            next = sPendingLogKeys.remove(0);
        }
        compressLogAndPost(next);
    }

    /**
     * The private constructor means only the nested subclasses create instances, through
     * createBugInfo. attachLog decides whether a log pack follows issue creation, attachments
     * holds file paths to attach one by one, and type is required by the statistics report, which
     * drops a bug whose type is null.
     */
    static class BugInfo {
        public boolean attachLog;
        public String summary;
        public String priority;
        public String description;
        public ArrayList<String> attachments;
        public String assignee;
        public String type;

        private BugInfo() {}
    }

    public static void uploadLog(String issueKey) {
        compressLogAndPost(issueKey);
    }

    public static void attachFile(String issueKey, String attachPath,
                                  String attachName) {
        attachFileIfExists(issueKey, attachPath, attachName);
    }

    /**
     * Unlike attachFile, this uploads without checking that the file exists. The log-pack caller
     * does that check itself before calling.
     */
    public static void postAttachment(String key, String attach, String name) {
        uploadAttachment(key, attach, name);
    }

    /**
     * Produces "model(serial/imei) release " followed by the version line and a newline. After the
     * first call the cached value is returned and appName is ignored.
     */
    public static String getDeviceInfo(String appName) {
        if (sDeviceInfo != null) return sDeviceInfo;

        String typeName = Build.MODEL;
        String serial = Build.SERIAL;
        String imei = TelephonyUtils.getImei(BasicConfig.getInstance().getAppContext());
        String androidVer = Build.VERSION.RELEASE;

        sDeviceInfo = typeName + "(" + serial + "/" + imei + ") " + androidVer + " " +
                getVersionInfo(appName) + "\n";
        return sDeviceInfo;
    }

    public static String getVersionInfo(String appName) {
        if (sVersionInfo != null) return sVersionInfo;

        PackageManager pm = BasicConfig.getInstance().getAppContext().getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(appName, PackageManager.GET_CONFIGURATIONS);
        } catch (PackageManager.NameNotFoundException e) {
            // The fallback text is returned without being stored in sVersionInfo, so a later call
            // tries the lookup again. getDeviceInfo still embeds this text in the string it
            // caches.
            return "find no application:" + appName;
        }
        ApplicationInfo ai = pi.applicationInfo;
        CharSequence appTitle = ai.loadLabel(pm);
        sVersionInfo = appTitle.toString() + " Version:" + pi.versionName + " ,buildno:" + pi.versionCode;
        MLog.debug(LOG_TAG, "sVersionInfo:" + sVersionInfo);
        return sVersionInfo;
    }

    public static void attachFileIfExists(String key, String path, String name) {
        if (BasicFileUtils.isFileExisted(path)) {
            uploadAttachment(key, path, name);
        }
    }

    /**
     * Only one pack may run at a time. A key that arrives while one is running is queued and
     * handled later by compressNextLog, once the running pack's callback fires.
     */
    public static void compressLogAndPost(final String key) {
        synchronized (sPendingLogKeys) {
            if (sCompressing) {
                sPendingLogKeys.add(key);
                return;
            }
            sCompressing = true;
        }
        long currentTime = System.currentTimeMillis();
        Date now = new Date(currentTime);
        // The time is taken when the request is made, so the zip name reflects the request time
        // rather than when packing finished.
        final SimpleDateFormat dateFormater = new SimpleDateFormat(
                "yyyy-MM-dd_HH:mm:ss", Locale.getDefault());
        final String dateStr = dateFormater.format(now);

        final LogCompressListener packTask = new LogCompressListener() {

            @Override
            public void onCompressError(final int errNo) {
                // The listener is cleared before compressNextLog runs. In the other order, this
                // null would overwrite the listener just set for the next pack.
                LogManager.getInstance().setCompressListener((LogCompressListener) null);
                MLog.error(LOG_TAG, "[UploadService][compressLogAndPost][onCompressError] errNo = " + errNo);
                // On error this key gets no log attachment, but the queue still advances.
                compressNextLog();
            }

            @Override
            public void onCompressFinished(final String packPath) {
                // 只要日志打包完成，就不应该再监听日志打包事件了
                LogManager.getInstance().setCompressListener((LogCompressListener) null);

                MLog.info(LOG_TAG, "[UploadService][compressLogAndPost][conCompressFinished] packPath = " + packPath);

                final String name = dateStr + "_appLogs.zip";
                // The upload runs on the executor. compressNextLog is called right after without
                // waiting for it, so the next pack can start while this upload is still in flight.
                YYTaskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (BasicFileUtils.isFileExisted(packPath)) {
                            postAttachment(key, packPath, name);
                        }
                    }
                });
                compressNextLog();

            }

        };

        // The listener is the only way the pack result comes back, so it must be set before
        // compressLogs is called.
        LogManager.getInstance().setCompressListener(packTask);
        LogManager.getInstance().compressLogs(currentTime, LOG_PACK_TYPE, 0, "");
    }

    /**
     * 使用android.util.Base64编码。
     *
     * @param bstr Base64编码输入数组
     * @return 输出编码后的字符串
     */
    public static String encodeBase64(byte[] bstr) throws UnsupportedEncodingException {
        // Base64.DEFAULT wraps output at 76 characters and ends it with a newline. Input under 57
        // bytes gives a single line, so the newline becomes a trailing space that trim removes.
        // Longer input would keep spaces inside the encoded text.
        return new String(Base64.encode(bstr, Base64.DEFAULT), "UTF-8")
                .replace('\n', ' ')
                .trim();
    }

    /**
     * A null bug does nothing, and a non-debuggable build only reports to statistics. Otherwise
     * the body sent is
     * {"fields":{project,issuetype,priority,environment,description,reporter,summary,assignee}},
     * where the nested objects carry an "id" or "name" key.
     */
    public static void createBug(final BugInfo bugInfo) {
        if (null == bugInfo) return;
        // 非调试包只上报到hiido；调试包才创建缺陷单并上传附件
        if (!BasicConfig.getInstance().isDebuggable()) {
            PerfHiidoHelper.reportBug(bugInfo);
            return;
        }
        try {
            Map<String, Object> fields = new HashMap<>();

            Map<String, Object> projectMap = new HashMap<>();
            projectMap.put("id", PROJECT_ID);
            fields.put("project", projectMap);

            Map<String, Object> issuetypeMap = new HashMap<>();
            issuetypeMap.put("id", ISSUE_TYPE_ID);
            fields.put("issuetype", issuetypeMap);

            Map<String, String> priorityMap = new HashMap<>();
            priorityMap.put("id", bugInfo.priority);
            fields.put("priority", priorityMap);

            // Holds the creation time in milliseconds, as a decimal string.
            fields.put("environment", String.valueOf(System.currentTimeMillis()));

            // The cached device and version line is placed before the bug's own description.
            fields.put("description", getDeviceInfo(BasicConfig.getInstance().getAppContext()
                    .getPackageName()) + bugInfo.description + "\n");

            Map reporterMap = new HashMap();
            reporterMap.put("name", "memleak");
            fields.put("reporter", reporterMap);

            fields.put("summary", bugInfo.summary);

            Map<String, String> assigneeMap = new HashMap<>();
            assigneeMap.put("name", bugInfo.assignee);
            fields.put("assignee", assigneeMap);

            Map<String, Map<String, Object>> bugJsonParas = new HashMap<>();
            bugJsonParas.put("fields", fields);

            if (BasicConfig.getInstance().isDebuggable()) {
                String jsonContent = new Gson().toJson(bugJsonParas);
                MLog.debug(LOG_TAG, "createBug:" + jsonContent);
            }

            RequestParam params = new DefaultRequestParam();

            // No success listener is passed here. It is attached below, before the request is
            // queued.
            StringPostRequest request = new StringPostRequest<>(ISSUE_LATEST_URL,
                    params, null, new ResponseErrorListener() {
                @Override
                public void onErrorResponse(RequestError error) {
                    MLog.info(LOG_TAG, "submitLeakBugInfo error");
                }
            });
            request.getHeaders().put("Authorization", "Basic " + encodeBase64("memleak:PASSWORD_PLACEHOLDER".getBytes()));
            request.getHeaders().put("Content-Type", "application/json;charset=UTF-8");
            request.setBody(new Gson().toJson(bugJsonParas));

            request.setResponseListener(new ResponseListener<String>() {
                @Override
                public void onResponse(final String response) {
                    // The reply is handled on the executor, and its "key" field is taken as the
                    // new issue key. A parse failure here is thrown inside that task, outside the
                    // catch of this method.
                    YYTaskExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            MLog.info(LOG_TAG, "create bug success! " + response);
                            JsonObject bugRspObj = JsonParser.parseJson(response, JsonObject.class);
                            String issueKey = bugRspObj.get("key").getAsString();
                            // 上传压缩日志包，通过监听打包完成回调，上传对应文件
                            if (bugInfo.attachLog) {
                                // This goes through the pack queue, so bugs created in quick
                                // succession each get their own log pack.
                                uploadLog(issueKey);
                            }
                            if (bugInfo.attachments != null && bugInfo.attachments.size() > 0) {
                                for (String path : bugInfo.attachments) {
                                    File file = new File(path);
                                    // attachFile silently skips paths that do not exist.
                                    attachFile(issueKey, file.getAbsolutePath(), file.getName());
                                }
                            }
                        }
                    });
                }
            });
            RequestManager.getInstance().addRequest(request);
        } catch (Exception e) {
            MLog.errorWithThrowableTag(LOG_TAG, "create bug error! ", e);
        }
    }

    /**
     * Builds ISSUE_URL + "/" + key + "/attachments", adding the slash only if it is missing. For
     * example, key ABC-12 gives ISSUE_URL/ABC-12/attachments. The file is sent as the multipart
     * field "file" under fileName.
     */
    public static void uploadAttachment(String key, final String filePath, String fileName) {
        StringBuilder urlBuilder = new StringBuilder(ISSUE_URL);
        if (!urlBuilder.toString().endsWith("/")) {
            urlBuilder.append("/");
        }
        String baseUrl = urlBuilder.append(key).append("/").append("attachments").toString();

        final ResponseListener<String> successListener = new ResponseListener<String>() {

            @Override
            public void onResponse(final String response) {
                MLog.info(LOG_TAG, "[postLog][onResponse] response = " + response);
                YYTaskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // The file is removed after a success and also after a failure (below). A
                        // failed upload is therefore not retried, and the caller's file is gone
                        // either way.
                        if (BasicFileUtils.isFileExisted(filePath)) {
                            BasicFileUtils.deleteDirectory(filePath);
                        }
                    }
                });
            }
        };

        final ResponseErrorListener errorListener = new ResponseErrorListener() {

            @Override
            public void onErrorResponse(RequestError error) {
                MLog.info(LOG_TAG, "[postLog][onErrorResponse] response = " + error + "responseData = "
                        + error.responseData);
                YYTaskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (BasicFileUtils.isFileExisted(filePath)) {
                            BasicFileUtils.deleteDirectory(filePath);
                        }
                    }
                });
            }
        };

        MLog.info(LOG_TAG, "[postFile] uploading file...");

        File file = new File(filePath);

        DefaultRequestParam requestParam = new DefaultRequestParam();
        requestParam.putFileWrapper("file",
                new RequestParam.FileWrapper(file, fileName));
        BaseRequest baseRequest = new MultipartPostRequest<>(
                baseUrl, requestParam, successListener, errorListener);
        try {
            baseRequest.getHeaders().put("Authorization", "Basic " + encodeBase64("memleak:PASSWORD_PLACEHOLDER".getBytes()));
            baseRequest.getHeaders().put("X-Atlassian-Token", "nocheck");
            RequestManager.getInstance().addRequest(baseRequest);
        } catch (UnsupportedEncodingException e) {
            MLog.errorWithThrowable(LOG_TAG, e);
        }
    }

    /**
     * Returns null when values is null or empty, or when perfType is neither "threads" nor
     * "memory". type is set only on a bug that was created.
     */
    public static BugInfo createBugInfo(String perfType, HashMap<String, String> tags,
                                        HashMap<String, String> values) {
        BugInfo bug = null;
        if (values != null && values.size() > 0) {
            if (StringUtils.equal(perfType, "threads")) {
                bug = new ThreadsBug(tags, values);
            } else if (StringUtils.equal(perfType, "memory")) {
                bug = new MemoryBug(tags, values);
            }
        }
        if (bug != null) bug.type = perfType;
        return bug;
    }

    private static class MemoryBug extends BugInfo {
        public MemoryBug(HashMap<String, String> tags, HashMap<String, String> values) {
            // Priority follows total memory: 600 or less gives "4", 601 to 750 gives "3", 751 to
            // 900 gives "2", and above 900 gives "1". For example, num 800 gives PRIORITY_2.
            int num = Utils.parseInteger(values.get("num"));  // 总内存
            int dnum = Utils.parseInteger(values.get("dnum")); // dalvik内存
            if (num <= 600)
                priority = PRIORITY_4;
            else if (num <= 750)
                priority = PRIORITY_3;
            else if (num <= 900)
                priority = PRIORITY_2;
            else
                priority = "1";

            attachLog = true;
            assignee = ASSIGNEE_NAME;
            summary = "Memory overflow:" + num + " dalvik:" + dnum + " !";
            description = values.get("allinfo");
            // An empty default keeps createBug's concatenation from inserting the text "null".
            if (description == null) description = "";
        }
    }

    private static class ThreadsBug extends BugInfo {
        public ThreadsBug(HashMap<String, String> tags, HashMap<String, String> values) {
            // Priority follows the thread count: 250 or less gives "4", 251 to 300 gives "3", 301
            // to 350 gives "2", and above 350 gives "1". For example, num 320 gives PRIORITY_2.
            int num = Utils.parseInteger(values.get("num"));
            if (num <= 250)
                priority = PRIORITY_4;
            else if (num <= 300)
                priority = PRIORITY_3;
            else if (num <= 350)
                priority = PRIORITY_2;
            else
                priority = "1";

            attachLog = true;
            assignee = ASSIGNEE_NAME;
            summary = "Threads overflow:" + num + " !";
            description = values.get("otdi");
            if (description == null) description = "";
        }
    }

    private static class PerfHiidoHelper {
        public static final String SKEY_KEY = "skey";
        public static final String VLEN_KEY = "vlen";

        public PerfHiidoHelper() {}

        /**
         * Null summary and description are sent as empty strings. Any Throwable from the SDK is
         * only logged, so a statistics failure never reaches createBug.
         */
        public static void reportBug(BugInfo bug) {
            if (bug == null || bug.type == null) return;
            StatisContent statisContent = new StatisContent();
            statisContent.put("perftype", bug.type);
            statisContent.put(SKEY_KEY, bug.summary == null ? "" : bug.summary);
            statisContent.put(VLEN_KEY, bug.description == null ? "" : bug.description);
            try {
                HiidoSDK.instance().reportStatisticContent("perfmonitor", statisContent);
                MLog.debug(LOG_TAG, "PerfHiidoHelper report success :" + bug.toString());
            } catch (Throwable t) {
                MLog.error(LOG_TAG, t.getMessage());
            }
        }
    }
}
