/*
 * Reports a bug to an issue-tracker REST endpoint. It creates an issue from the feedback text,
 * then attaches screenshots and, when a log time is given, a compressed log package. sendFeedback
 * builds a BugUploadInfo and a BugJson, posts the issue, and on success stores the returned key
 * and attachments URL and moves postState to TO_POST_LOG. Log compression starts right after the
 * create request; its completion callback polls postState every second and uploads the log only
 * once the issue exists, or stops once creation has failed. A 400 on creation and any failed log
 * upload share one BugReportRetryHandle, and when its budget runs out onError discards the
 * temporary log.
 */
package com.garvato.core.bugreport;

import android.content.Context;
import android.os.Handler;

import com.google.gson.JsonObject;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.http.AbstractUploadRequest;
import com.yy.mobile.http.DefaultRequestParam;
import com.yy.mobile.http.MultipartPostRequest;
import com.yy.mobile.http.RequestError;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.RequestParam;
import com.yy.mobile.http.ResponseErrorListener;
import com.yy.mobile.http.ResponseListener;
import com.yy.mobile.http.StringPostRequest;
import com.yy.mobile.plugin.main.PluginBus;
import com.yy.mobile.plugin.main.events.ISuggestClient_onSendFeedback_EventArgs;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.BasicFileUtils;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.LogCompressListener;
import com.yy.mobile.util.log.LogManager;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.valid.BlankUtil;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.shenqu.ShenquUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * One instance holds the state of the latest report. Each sendFeedback call replaces uploadInfo,
 * bugJson and retryHandle, so callbacks still pending from an earlier report act on the new
 * fields.
 */
public class BugReportImpl extends AbstractBaseCore implements LogCompressListener, IBugReport,
        BugReportRetryHandle.OnBugReportListener {

    public static final String TAG = "BugReportImpl";
    /**
     * The base endpoint ends with a slash, so the attachments URL built from it needs no extra
     * separator.
     */
    public final String issueUrl = "https://issues.example/rest/api/2/issue/";

    // 上传log的最大体积为10M
    public final int maxLogSize = 1024*1024*10;
    /**
     * Set by each sendFeedback call, then filled with issueKey, attachmentsUrl and logPath as
     * responses and compression results arrive.
     */
    public BugUploadInfo uploadInfo;
    /**
     * Supplies both create bodies (toNormalJson first, toOtherJson on retry) and the Authorization
     * header for every request.
     */
    public BugJson bugJson;
    /**
     * Read by the log wait loop and by onError, and reset to CREATING_BUG by each create attempt.
     */
    public POST_STATE postState = POST_STATE.CREATING_BUG;
    /**
     * One handle per report, so creation retries and log retries draw on the same budget.
     */
    public BugReportRetryHandle retryHandle;


    /**
     * CREATING_BUG lasts until the create response arrives. TO_POST_LOG is set once the key is
     * known. CREATING_BUG_ERROR is set when creation gives up, and it stops the
     * log wait loop.
     */
    private enum POST_STATE {
        CREATING_BUG, //创建bug在这个阶段
        CREATING_BUG_ERROR,
        TO_POST_LOG,   //这个阶段开始提交log
    }

    /**
     * Reports without a log: only the issue and screenshots are sent, logPath stays null, and the
     * retry handle serves only the 400 retry of creation.
     */
    @Override
    public void sendFeedback(String bugDetail, ArrayList<String> screenshots) {
        Toast.makeText(getContext(), "正在上报Bug，请不要退出手机ExampleApp", Toast.LENGTH_SHORT).show();

        // uploadInfo must exist before BugJson is built from it, and retryHandle must be set
        // before the request, because the error listener calls it.
        setUploadInfo(new BugUploadInfo(bugDetail, null, screenshots));
        setBugJson(new BugJson(uploadInfo)); //传入 BugUploadInfo 来转成 BugJson
        setRetryHandle(new BugReportRetryHandle());
        submitBugInfo(bugJson.toNormalJson());

        PluginBus.INSTANCE.get().post(new ISuggestClient_onSendFeedback_EventArgs());
    }

    private void setUploadInfo(BugUploadInfo uploadInfo) {
        this.uploadInfo = uploadInfo;
    }
    private void setBugJson(BugJson bugJson) {
        this.bugJson = bugJson;
    }
    /**
     * Registering this instance as listener is what routes an exhausted retry budget to onError.
     */
    private void setRetryHandle(BugReportRetryHandle retryHandle){
        this.retryHandle = retryHandle;
        retryHandle.setListener(this);
    }

    /**
     * Same flow plus a log: logSource is parsed into milliseconds and logs are compressed.
     * Compression ends in onCompressFinished, which waits for the issue to exist before uploading.
     */
    @Override
    public void sendFeedback(String bugDetail, String logSource, ArrayList<String> screenshots) {
        Toast.makeText(getContext(), "正在上报Bug，请不要退出手机ExampleApp", Toast.LENGTH_SHORT).show();

        setRetryHandle(new BugReportRetryHandle());
        setUploadInfo(new BugUploadInfo(bugDetail, logSource, screenshots));
        setBugJson(new BugJson(uploadInfo)); //传入 BugUploadInfo 来转成 BugJson
        submitBugInfo(bugJson.toNormalJson());

        // log上传
        long timestamp = com.yy.mobile.plugin.ycloud.YcloudDateUtils.parseDateHourToMillis(uploadInfo.logSource);
        LogManager.getInstance().setCompressListener(this);
        // The listener is set before compressing so the result reaches onCompressFinished; the 3
        // and the empty string are passed to LogManager unchanged.
        LogManager.getInstance().compressLogs(timestamp, 3, LoginUtil.getCurrentUid(), "");

        //通知反馈已发送
        PluginBus.INSTANCE.get().post(new ISuggestClient_onSendFeedback_EventArgs());
    }

    @Override
    public Context getContext() {
        return BasicConfig.getInstance().getAppContext();
    }

    /**
     * Takes the body as a parameter so a retry can resend the alternate JSON through the same
     * path.
     */
    private void submitBugInfo(String bugJson) {
        // Every attempt, retries included, puts the state back to CREATING_BUG so the wait loop
        // keeps waiting.
        postState = POST_STATE.CREATING_BUG;
        // A blank body or a missing bugJson returns here without changing state or using the retry
        // handle.
        if (BlankUtil.isBlank(bugJson) || BlankUtil.isNull(this.bugJson)) {
            MLog.error(TAG, "[submitBugInfo] mBugUploadInfo || mBugJson is null!");
            return;
        }

        StringPostRequest<String> submitBugInfoRequest
                = new StringPostRequest<String>(issueUrl, new DefaultRequestParam(), null, null);
        submitBugInfoRequest.getHeaders().put("Content-Type", "application/json;charset=UTF-8");
        submitBugInfoRequest.setBody(bugJson);

        MLog.info(TAG, bugJson);


        // On success the response's key field names the new issue.
        ResponseListener<String> mSubmitBugInfoListener = new ResponseListener<String>() {
            @Override
            public void onResponse(String data) {
                MLog.info(TAG, "[submitBugInfo][onResponse]submitBugInfo = " + data);
                JsonObject dataJson = JsonParser.parseJson(data, JsonObject.class);
                uploadInfo.issueKey = dataJson.get("key").getAsString();

                // Example: with key K the attachments URL becomes issueUrl followed by
                // K/attachments; the slash check adds a separator only if issueUrl lacks one.
                StringBuilder imageUrlBuilder = new StringBuilder(issueUrl);
                if (!imageUrlBuilder.toString().endsWith("/")) {
                    imageUrlBuilder.append("/");
                }
                imageUrlBuilder.append(uploadInfo.issueKey).append("/").append("attachments");
                uploadInfo.attachmentsUrl = imageUrlBuilder.toString();
                // The state changes before the screenshots go out, so the polling loop in
                // waitAndPostLog uploads the log on its next tick.
                setPostState(POST_STATE.TO_POST_LOG);
                uploadScreenshots();
                Toast.makeText(getContext(), "成功上报bug，感谢您的反馈", Toast.LENGTH_SHORT).show();
            }
        };
        // There are three outcomes. A socket timeout, or any status other than 400, marks creation
        // as failed with no retry, which stops the log wait. A 400 retries with the alternate body
        // through the shared budget.
        ResponseErrorListener mSubmitBugInfoErrorListener = new ResponseErrorListener() {
            @Override
            public void onErrorResponse(RequestError error) {
                MLog.error(TAG, "[submitBugInfo][onErrorResponse] error: " + error + " responseData = " + error.responseData);
                if (error != null && error.toString().contains("java.net.SocketTimeoutException")) {
                    Toast.makeText(getContext(), "请使用公司内网进行bug上报", Toast.LENGTH_SHORT).show();
                    setPostState(POST_STATE.CREATING_BUG_ERROR);
                }else {
                    // A null error or missing response data counts as a non-400 failure.
                    if (error == null || error.responseData == null || error.responseData.statusCode != 400) {
                        setPostState(POST_STATE.CREATING_BUG_ERROR);
                    } else {
                        MLog.info(TAG, "[submitBugInfo][onErrorResponse] bad http data, now retry with default data...");
                        // 当收到400时，直接用默认的字符串重试
                        retryHandle.scheduleRetry(new Runnable() {
                            @Override
                            public void run() {
                                // The retry reads the bugJson field when it fires, so it uses
                                // whichever report is current at that moment.
                                submitBugInfo(BugReportImpl.this.bugJson.toOtherJson());
                            }
                        });
                    }
                }
            }
        };
        submitBugInfoRequest.setResponseListener(mSubmitBugInfoListener);
        submitBugInfoRequest.setErrorListener(mSubmitBugInfoErrorListener);
        sendRequest(submitBugInfoRequest);
    }

    /**
     * Polls postState on the calling thread's Looper, so it must be called from a thread that has
     * one. The first run is posted at once, and the runnable posts itself again every 1000 ms
     * while creation is pending.
     */
    private void waitAndPostLog() {
        final Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                //这里内部有两次判断逻辑，是判断两次
                // 一次是判断在 创建bug 阶段有没有错误出现
                // 一次判断是等待创建bug的请求响应回来
                // 两次的逻辑虽然不太一样，但是目的是一样的
                if (postState == POST_STATE.TO_POST_LOG) {
                    submitBugLog();
                    // The loop stops by not posting again; removeCallbacks also drops any copy
                    // still queued.
                    handler.removeCallbacks(this);
                } else if (postState == POST_STATE.CREATING_BUG_ERROR){
                    handler.removeCallbacks(this);
                }else {
                    handler.postDelayed(this, 1000);
                }
            }
        });
    }

    private void setPostState(POST_STATE state) {
        this.postState = state;
    }

    /**
     * Sends one multipart request per screenshot to attachmentsUrl, so it must run after the issue
     * key is known. The requests carry no listeners, so their outcome never touches postState or
     * the retry budget.
     */
    private void uploadScreenshots() {
        if (!BlankUtil.isEmpty(uploadInfo.screenshotPaths)) {
            MLog.info(TAG, "[submitBugLog] uploading image...");
            for (int i = 0; i < uploadInfo.screenshotPaths.size(); i++) {
                RequestParam imgParam = new DefaultRequestParam();
                File imgFile = new File(uploadInfo.screenshotPaths.get(i));
                // Example: the first path shot.png is sent as bug截图1.png. A name with no dot gives
                // lastIndexOf -1, so the whole name becomes the extension.
                String lastName = imgFile.getName().substring(imgFile.getName().lastIndexOf(".") + 1);
                imgParam.putFileWrapper("file", new RequestParam.FileWrapper( imgFile, "bug截图" + (i + 1) + "." + lastName));
                MultipartPostRequest<String> imageRequest = new MultipartPostRequest<String>(uploadInfo.attachmentsUrl, imgParam, null, null);
                sendRequest(imageRequest);
            }
        }
    }

    //在 bug 创建完成后，才调用此接口
    private void submitBugLog() {
        // Needs both a log path and an attachments URL; if either is missing it returns without a
        // retry.
        if (BlankUtil.isNull(uploadInfo)||BlankUtil.isBlank(uploadInfo.logPath)) {
            MLog.error(TAG ,"[submitBugLog] mBugUploadInfo.mLogPath is null!");
            return;
        }

        if (BlankUtil.isBlank(uploadInfo.attachmentsUrl)) {
            MLog.error(TAG, "[submitBugLog] String mBugUploadInfo.mLogPostUrl is null");
            return;
        }

        // On success the temporary log package is deleted.
        ResponseListener<String> responseListener = new ResponseListener<String>() {
            @Override
            public void onResponse(String response) {
                MLog.info(TAG, "[submitBugLog][onResponse] response = " + response);
                if (BasicFileUtils.isFileExisted(uploadInfo.logPath)) {
                    BasicFileUtils.deleteDirectory(uploadInfo.logPath); //丢弃临时log日志文件
                }
                deleteLogFile();
            }
        };
        // Each upload error uses one retry. The package is resent if it still exists; otherwise
        // logs are compressed again, which leads back here through onCompressFinished.
        ResponseErrorListener errorListener = new ResponseErrorListener() {
            @Override
            public void onErrorResponse(RequestError requestError) {
                MLog.error(TAG, "[submitBugLog][onErrorResponse] error: " + requestError + " responseData = " + requestError.responseData);
                // log文件还在就重新上传，否则重新压缩log
                retryHandle.scheduleRetry(new Runnable() {
                    @Override
                    public void run() {
                        if (BasicFileUtils.isFileExisted(uploadInfo.logPath)) {
                            submitBugLog();
                        }else {
                            MLog.infoTagged(TAG, "[submitBugLog][onErrorResponse] no file exists in mBugUploadInfo.mLogPath = %s, now try to compress again...", uploadInfo.logPath);
                            compressLog();
                        }
                    }
                });
            }
        };

        if (BasicFileUtils.isFileExisted(uploadInfo.logPath)) {
            File tarZipLog = new File(uploadInfo.logPath);
            //上传log的大小小于10M
            if (tarZipLog.length() < maxLogSize) {
                MLog.info(TAG, "uploading log...");
                RequestParam requstParam = new DefaultRequestParam();
                MLog.infoTagged(TAG, "[submitBugLog] file.length() = %s, file path = %s", tarZipLog.length(), uploadInfo.logPath);
                // The attachment is named after the issue key with the suffix _yylog.zip.
                requstParam.putFileWrapper("file", new RequestParam.FileWrapper(tarZipLog, uploadInfo.issueKey + "_yylog.zip"));
                MultipartPostRequest<String> logRequest = new MultipartPostRequest<String>(uploadInfo.attachmentsUrl, requstParam, responseListener, errorListener);
                sendRequest(logRequest);
            }
        } else {
            MLog.errorWithObject(TAG, "no log %s exits!", uploadInfo.logPath);
            // Each retry compresses again; onCompressFinished then waits and uploads. Every pass
            // uses up one retry from the shared budget.
            retryHandle.scheduleRetry(new Runnable() {
                @Override
                public void run() {
                    compressLog();
                }
            });
        }
    }

    /**
     * Repeats the compression from sendFeedback. The listener is registered again because
     * onCompressFinished and onCompressError both clear it.
     */
    private void compressLog() {
        MLog.info(TAG, "[noLogHandler] starting to compress...");
        long timestamp = com.yy.mobile.plugin.ycloud.YcloudDateUtils.parseDateHourToMillis(uploadInfo.logSource);
        LogManager.getInstance().setCompressListener(this);
        LogManager.getInstance().compressLogs(timestamp, 3, LoginUtil.getCurrentUid(), "");
    }

    @Override
    public void onCompressFinished(String packPath) {
        // Unregisters first, so later compressions do not reach this instance until compressLog
        // registers it again.
        LogManager.getInstance().setCompressListener(null);
        MLog.info(TAG, "[onCompressFinished] packPath = " + packPath);
        // Only an existing package is recorded and waited on; a missing one ends the log path with
        // no retry.
        if (BasicFileUtils.isFileExisted(packPath)) {
            uploadInfo.logPath = packPath;
            waitAndPostLog();
        } else {
            MLog.errorWithObject(TAG, "[BugReportImpl][onCompressFinished] no file in packPath, packPath = %s", packPath);
        }
    }

    /**
     * Compression errors are only logged: no retry is scheduled and the wait loop never starts.
     */
    @Override
    public void onCompressError(int errNo) {
        LogManager.getInstance().setCompressListener(null);
        MLog.error(TAG, "[BugReportImpl][onCompressError] errNo = " + errNo);
    }

    /**
     * Called by the retry handle once its budget is spent, from either the creation stage or the
     * log stage.
     */
    @Override
    public void onError() {
        MLog.error(TAG, "[onError] after retry still error exits, delete temporary log");
        if (BasicFileUtils.isFileExisted(uploadInfo.logPath)) {
            BasicFileUtils.deleteDirectory(uploadInfo.logPath); //丢弃临时log日志文件
        }
        // A failure during creation becomes CREATING_BUG_ERROR, so the toast below shows for
        // creation failures but not when only the log upload failed in TO_POST_LOG.
        if (postState == POST_STATE.CREATING_BUG) {
            setPostState(POST_STATE.CREATING_BUG_ERROR);
        }
        if (postState == POST_STATE.CREATING_BUG_ERROR) {
            Toast.makeText(getContext(), "反馈失败，请稍后重试！", Toast.LENGTH_SHORT).show();
        }
    }

    private void deleteLogFile() {
        if (BasicFileUtils.isFileExisted(uploadInfo.logPath)) {
            BasicFileUtils.deleteDirectory(uploadInfo.logPath); //丢弃临时log日志文件
        }
    }

    /**
     * Every request passes through here to get the auth header from bugJson and the no-check token
     * header, so bugJson must be set before any request.
     */
    private void sendRequest(AbstractUploadRequest request) {
        request.getHeaders().put("Authorization", bugJson.buildAuthHeader());
        request.getHeaders().put("X-Atlassian-Token", "nocheck");
        request.setShouldCache(true);
        RequestManager.getInstance().addRequest(request);
    }


    /**
     * Holds the parsed feedback text together with the paths and URLs gathered as the report
     * proceeds.
     */
    class BugUploadInfo {
        public String logPath;       //打包了log的临时压缩文件的保存路径
        public String logSource;    //log时间
        public String attachmentsUrl;  //bug附件（截图和log）的上传路径
        public ArrayList<String> screenshotPaths;
        public String subSummary;
        public String moduleName;
        public String summary;
        public String reporter;
        public String header;
        public String bugDetail; //反馈信息
        public String extraInfo;
        public String issueKey;
        public String pending;

        /**
         * bugDetail and screenshots must be non-null, since contains and addAll are called on
         * them. The list is copied, so later changes to the caller's list do not affect the
         * upload.
         */
        public BugUploadInfo(String bugDetail, String logSource, ArrayList<String> screenshots) {
            splitBugDetail(bugDetail);
            this.logSource = logSource;
            this.extraInfo = "";
            this.screenshotPaths = new ArrayList<String>();
            this.screenshotPaths.addAll(screenshots);
        }

        /**
         * Example: "x#mod#sub#sum#rep" gives header "[mod][sub]", summary "sum" and reporter
         * "rep". With four parts the header is just "[mod]". With no "#", or fewer than two parts,
         * every field is the whole text. split drops trailing empty parts, which shifts the
         * last-two-part picks.
         */
        private void splitBugDetail(String bugDetail) {
            // The length check catches text such as "abc#", which contains "#" but splits into a
            // single part.
            if (!bugDetail.contains("#") || bugDetail.split("#").length < 2) {
                this.bugDetail = bugDetail;
                this.header = bugDetail;
                this.subSummary = bugDetail;
                this.moduleName = bugDetail;
                this.summary = bugDetail;
                this.reporter = bugDetail;

                MLog.error(TAG, "[BugUploadInfo][splitBugDetail] bugDetail bad format! bugDetail = " + bugDetail);
                return;
            }
            this.bugDetail = bugDetail;
            String[] spans = bugDetail.split("#");
            // spans[0] is never used; the module always comes from the second part.
            this.moduleName = spans[1];
            if (spans.length > 4) {
                this.header = "[" + this.moduleName + "][" + spans[2]+ "]";
            } else {
                this.header = "[" + this.moduleName + "]";
            }
            // Summary and reporter are the last two parts whatever the count. Example: "x#mod"
            // gives summary "x" and reporter "mod", the same value as moduleName.
            this.summary = spans[spans.length - 2];
            this.reporter = spans[spans.length - 1];

            this.subSummary = "";
            // subSummary is the first non-blank piece of summary after splitting on line breaks,
            // spaces, commas, periods, semicolons, and question and exclamation marks in ASCII and
            // full-width forms. Example: "app crashes, again" gives "app". If every piece is blank
            // it stays empty.
            String[] spans2 = this.summary.split("\n|\r|,|，|。|；|;| |？|\\?|！|!");
            for (int i = 0; i < spans2.length; ++i) {
                if (!BlankUtil.isBlank(spans2[i])) {
                    this.subSummary += spans2[i];
                    break;
                }
            }

            MLog.info(TAG, "[BugUploadInfo][splitBugDetail] mSubSummary = " + subSummary);
        }
    }



}
