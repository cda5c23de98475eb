/*
 * Runs the in-room report flow for a channel. showReport or showUserReport chooses between two
 * paths. The anchor path takes a screenshot, saves it at half scale as a JPEG and then opens a
 * reason dialog. The user path opens a user report dialog directly. Channel ids are cached in
 * topSid and subSid and refreshed by resetSidCache at each entry point. The JSON payloads built
 * from them and from anchorUid, appId, channelName and selectedReason are handed to the dialogs or
 * to IReportCore. The generated binder delivers bus events that close the loop: an upload success
 * tagged with TAG leads to sendReport, and a successful report result then posts an
 * UploadScreenshot statistics request.
 */
package com.yy.mobile.ui.report;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.http.RequestError;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.RequestParam;
import com.yy.mobile.http.ResponseErrorListener;
import com.yy.mobile.http.ResponseListener;
import com.yy.mobile.plugin.main.events.IReportClient_onReport_EventArgs;
import com.yy.mobile.plugin.main.events.IReportUploadClient_onUploadFail_EventArgs;
import com.yy.mobile.plugin.main.events.IReportUploadClient_onUploadSuccess_EventArgs;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.streamcompat.VideoStreamCompat;
import com.yy.mobile.ui.basicfunction.report.BaseModule;
import com.yy.mobile.ui.widget.dialog.ReportPopupDialog;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.CommonUtils;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.TelephonyUtils;
import com.yy.mobile.util.YYFileUtils;
import com.yy.mobile.util.YYImageUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.LinkUriProvider;
import com.garvato.core.basechannel.IChannelLinkCore;
import com.garvato.core.media.IMediaCoreForAudience;
import com.garvato.core.report.IReportCore;
import com.garvato.core.report.OnReportItemClickListener;
import com.garvato.core.utils.CommonParamUtil;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.athena.util.FP;

/**
 * 举报模块
 */
public class ReportModule extends BaseModule {
    static final long DEFAULT_SID = 0;
    static final long DEFAULT_SSID = 0;
    /**
     * A value of -1 means no separate uid was given, and onLiveUploadSuccess then keeps anchorUid
     * as it is.
     */
    static final long DEFAULT_YYLOVE_UID = -1;
    static final long INVALID_UID = 0;
    /**
     * A non-positive appId is replaced by DEFAULT_APP_ID_FINAL wherever payloads are built.
     */
    static final int DEFAULT_APP_ID = -1;
    /**
     * Result value for success in postReportResult. The upload-failure path passes this plus one,
     * which is sent as code 1.
     */
    private static final int REPORT_CONTEXT_KEY_DEFAULT = 0;
    /**
     * Key put into the extendInfo map sent with each report. onReport posts a result only when the
     * returned params contain it.
     */
    public static final String REPORT_CONTEXT_KEY = "ReportContext";
    public static final int DEFAULT_APP_ID_FINAL = 15013;
    public static final String TAG = "ReportModule";

    /**
     * 用户举报弹窗
     */
    public ReportPopupDialog userDialog;

    /**
     * 主播举报弹窗
     */
    public ReportPopupDialog anchorDialog;

    /**
     * 主播uid
     */
    public long anchorUid;
    /**
     * Cached channel ids, where 0 means not yet fetched. getTopSid and getSubSid fill them lazily
     * from IChannelLinkCore.
     */
    public long topSid;
    public long subSid;

    /**
     * 截图文件路径
     */
    public String screenshotPath = "";

    /**
     * 频道名称
     */
    public String channelName = "";

    /**
     * 截图生成的处理器
     */
    public Disposable screenshotDisposable;

    /**
     * 截图文件名紧紧只是文件名，截图文件带有文件夹路径
     */
    public String screenshotFileName = "";

    /**
     * Set by showReport. When it is not -1, it replaces anchorUid as the reported uid at send
     * time.
     */
    public long yyloveUid = DEFAULT_YYLOVE_UID;
    public int appId = DEFAULT_APP_ID;
    /**
     * 是否优先举报视频
     */
    public boolean preferVideo = false;
    /**
     * Reason text picked in whichever dialog is open. It is cleared to empty each time a dialog is
     * shown, and buildProductParam receives it as extraData.
     */
    public String selectedReason;
    /**
     * Created lazily in onEventBind and reused across bind and unbind cycles.
     */
    public EventBinder eventBinder;

    public ReportModule(Activity activity) {
        super(activity);
    }

    private long getOnlineCount() {
        // Returns 0 (DEFAULT_SSID) when the channel core is absent. Otherwise it counts users in
        // the lazily cached sub-channel.
        return CoreFactory.getCore(IChannelLinkCore.class) != null ? CoreFactory.getCore(IChannelLinkCore.class).getSubChannelOnlineCount(getSubSid()) : DEFAULT_SSID;
    }

    private long getSubSid() {
        // A sub-channel id that really is 0 can never be cached, so it is queried again on each
        // call.
        if (subSid == DEFAULT_SSID) {
            subSid = CoreFactory.getCore(IChannelLinkCore.class).getCurrentChannelInfo().subSid;
        }
        return subSid;
    }

    private long getTopSid() {
        if (topSid == DEFAULT_SID) {
            topSid = CoreFactory.getCore(IChannelLinkCore.class).getCurrentChannelInfo().topSid;
        }
        return topSid;
    }

    /**
     * 重置一下topSid和subSid的缓存
     * 重置后立即查询，确保在下一次使用topSid和subSid时，他们都是最新的
     */
    private void resetSidCache() {
        topSid = DEFAULT_SID;
        subSid = DEFAULT_SSID;
        // The getters are called right away so the ids are fetched now, and later reads use the
        // cache until the next reset.
        getTopSid();
        getSubSid();
    }

    /**
     * 生成截图Flowable
     */
    private Flowable<String> createScreenshotFlowable() {

        MLog.info(TAG, "screenshotAndSave:");

        // The screenshot is taken on the main thread through subscribeOn. A null bitmap becomes an
        // error, so subscribers take their failure branch instead of receiving null.
        return Flowable.create(new FlowableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(FlowableEmitter<Bitmap> e) throws Exception {
                Bitmap res = ReportScreenShot.getScreenshot(getActivity());
                if (res != null) {
                    e.onNext(res);
                    e.onComplete();
                } else {
                    e.onError(new IllegalStateException("截图失败"));
                }
            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(AndroidSchedulers.mainThread())
                .map(new Function<Bitmap, String>() {
                    @Override
                    public String apply(Bitmap bitmap) throws Exception {
                        return saveScreenshot(bitmap);
                    }
                });
    }

    /**
     * 发送语音举报
     */
    private void sendSoundReport() {

        MLog.info(TAG, "sendSoundReportInfo");

        // An empty record url means there is nothing to send, so only the str_report_success_tip
        // toast is shown and no report is sent.
        String url = SoundReportHelper.Companion.getInstance().buildRecordUrl();
        if (!TextUtils.isEmpty(url)) {
            // Reuses the upload-success path with report type 6 and the recording url in place of
            // a screenshot url.
            onLiveUploadSuccess(url, 6, channelName);
        } else {
            if (getActivity() != null) {
                Toast.makeText(getActivity(), R.string.str_report_success_tip, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 构建Json形式的举报信息
     */
    private String buildScreenshotReportJson(String url) {
        JSONObject reportJson = new JSONObject();
        try {
            Date date = new Date();
            String time = CommonUtils.getSimpleDateFormat("yyyy-MM-dd HH:mm").format(date);

            // The id joins anchorUid and the top sid. For example, anchorUid 123 and top sid 456
            // give default_report_123_456.
            reportJson.put("id", "default_report_" + anchorUid + "_" + getTopSid());
            reportJson.put("title", channelName);
            // The object type is the fixed value 4. Content item 1 holds the channel name and item
            // 2 holds the url.
            reportJson.put("type", 4);
            reportJson.put("createTime", time);
            JSONArray contentList = new JSONArray();
            JSONObject contentJsonObj1 = new JSONObject();
            contentJsonObj1.put("type", 1);
            contentJsonObj1.put("value", channelName);
            contentList.put(contentJsonObj1);
            JSONObject contentJsonObj2 = new JSONObject();
            contentJsonObj2.put("type", 2);
            contentJsonObj2.put("value", url);
            contentList.put(contentJsonObj2);
            reportJson.put("contents", contentList);
        } catch (Throwable t) {
            MLog.error(TAG, t);
        }

        return reportJson.toString();
    }

    /**
     * 展示主播举报
     *
     * @param anchorId 主播 id
     */
    private void showAnchorReport(final long anchorId) {

        MLog.info(TAG, "showReportAnchor: reportUid %s", anchorId);

        if (!checkActivityValid()) {
            MLog.info(TAG, "not checkActivityValid");
            // The toast uses the app context because the activity failed the validity check.
            Toast.makeText(BasicConfig.getInstance().getAppContext(), R.string.main_str_report_fail, Toast.LENGTH_SHORT).show();
            return;
        }
        // Disposing the previous chain first cancels any screenshot still in flight, so only the
        // newest call opens the dialog.
        RxUtils.safeDispose(screenshotDisposable);
        screenshotDisposable = createScreenshotFlowable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // Reads the path from the screenshotPath field set by saveScreenshot
                        // instead of the emitted value s. Both hold the path assigned in
                        // saveScreenshot.
                        showReportWithPath(getScreenshotPath(ReportModule.this), anchorId);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The activity may be gone by the time the error arrives, so the toast is
                        // shown only while it is still valid.
                        if (isActivityValid(ReportModule.this)) {
                            Toast.makeText(getActivity(), R.string.main_str_report_fail, Toast.LENGTH_SHORT).show();
                        }
                        MLog.info(TAG, "report anchor fail：" + throwable);
                    }
                });

    }

    /**
     *
     * 上报举报结果
     *
     * @param result         举报结果 (0: 成功，1: 失败)
     */
    private void postReportResult(int result) {

        MLog.info(TAG, "postReportResultInfo result = " + result);


        long uid = LoginUtil.getCurrentUid();
        // Requires a positive anchor uid, a logged-in uid and a generated file name.
        // screenshotFileName is set only in generateScreenshotPath, so nothing is posted unless a
        // screenshot path was generated.
        if (anchorUid <= 0 || uid <= 0 || StringUtils.isBlank(screenshotFileName)) {
            MLog.info(TAG, "postReportResultInfo return");
            return;
        }
        //UploadScreenshot://UploadScreenshot?code={0,1}&uid=&pUid=&topSid=&subSid=&fileName=
        //code:0  截图上传成功 1 截图上传失败
        RequestParam requestParam = CommonParamUtil.getRequestParams();
        requestParam.put("uri", "UploadScreenshot");
        // Any result other than REPORT_CONTEXT_KEY_DEFAULT (0) is sent as code 1, which matches
        // the code legend above.
        if (result == REPORT_CONTEXT_KEY_DEFAULT) {
            requestParam.put("code", "0");
        } else {
            requestParam.put("code", "1");
        }
        requestParam.put("uid", String.valueOf(uid));
        requestParam.put("pUid", String.valueOf(anchorUid));
        requestParam.put("topSid", String.valueOf(getTopSid()));
        requestParam.put("subSid", String.valueOf(getSubSid()));
        requestParam.put("fileName", screenshotFileName);
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "requestParam = " + requestParam);
        }
        // Both outcomes are only logged. Nothing is retried or shown to the user.
        RequestManager.getInstance().queryStringCached(LinkUriProvider.supervisionStatisticsUrl, requestParam, new ResponseListener<String>() {
            @Override
            public void onResponse(String response) {
                MLog.info(TAG, "report success");
            }
        }, new ResponseErrorListener() {
            @Override
            public void onErrorResponse(RequestError error) {
                MLog.info(TAG, "report failed");
            }
        }, false);
    }

    /**
     * 构建举报主播信息
     */
    private String buildAnchorExtParam() {
        JSONObject extParUrlEncoder = new JSONObject();
        try {
            extParUrlEncoder.put("uid", anchorUid);
            extParUrlEncoder.put("sid", getTopSid());
            // For example, an appId of -1 or 0 gives 15013, while an appId of 20 stays 20.
            extParUrlEncoder.put("appId", appId <= 0 ? DEFAULT_APP_ID_FINAL : appId);
        } catch (JSONException e) {
            MLog.error(TAG, "Empty Catch on buildAnchorExtParUrlEncoder", e);
        }
        return extParUrlEncoder.toString();
    }

    /**
     * 文件名组成 设备ID+_+timestamp+_+uid+_+android+_+mobileyy.jpg
     */
    private String generateScreenshotName() {
        // Without an activity the device id part is empty, so the name starts with an underscore.
        String deviceId = getActivity() != null ? TelephonyUtils.getDeviceId(getActivity()) : "";//设备ID
        String sys = "android";//操作系统
        String timestmp = System.currentTimeMillis() + "";//时间戳
        String uid = LoginUtil.getCurrentUid() + "";//uid
        String product = "mobileyy";//产品名称
        String format = ".jpg";//图片类型
        // For example, device id D, time 1000 and uid 42 give D_1000_42_android_mobileyy.jpg.
        return deviceId + "_" + timestmp + "_" + uid + "_" + sys + "_" + product + format;
    }

    private String generateScreenshotPath() {
        // Files go into a reported folder under the app root dir. A failed mkdirs is only logged,
        // and the path is returned anyway.
        File reportedFolder = new File(BasicConfig.getInstance().getRootDir().getAbsolutePath() + "/reported");
        if (!reportedFolder.exists()) {
            if (!reportedFolder.mkdirs()) {
                MLog.error(TAG, "generateScreenshotPath is not exists");
            }
        }
        // Keeps the bare name for postReportResult. The return value is the full path.
        screenshotFileName = "yy_report_" + generateScreenshotName();
        return reportedFolder.getAbsolutePath() + "/" + screenshotFileName;
    }

    @Override
    public void destroy() {
        MLog.info(TAG, "destroy!!!");
        super.destroy();
        // Disposing the pending screenshot chain stops its callbacks, so no dialog opens after
        // destroy.
        RxUtils.safeDispose(screenshotDisposable);
        if (anchorDialog != null) {
            // Each dialog is unbound and dropped, so a later show creates a fresh one.
            anchorDialog.onEventUnBind();
            anchorDialog = null;
        }
        if (userDialog != null) {
            userDialog.onEventUnBind();
            userDialog = null;
        }
    }

    public void closeReport() {

        MLog.info(TAG, "closeReport");

        if (anchorDialog != null) {
            MLog.info(TAG, "closeReport dismiss anchor report");
            // Only dismisses. The dialogs stay cached for reuse.
            anchorDialog.dismissLiveReasonDialog();
        }
        if (userDialog != null) {
            MLog.info(TAG, "closeReport dismiss user report");
            userDialog.dismissLiveReasonDialog();
        }
    }

    public static String getScreenshotPath(ReportModule p) {
        return p.screenshotPath;
    }

    /**
     * 设置更改举报参数的行为
     */
    private void setParamRewriteStrategy(ReportPopupDialog dialog) {

        if (dialog != null) {
            dialog.setParmRewriteStrategy(new ReportPopupDialog.ParmRewriteStrategy() {

                @Override
                public String rewriteStringParm(int style, String productorValue) {
                    // For style 6, the product param is rebuilt around the sound recording url
                    // with no reason, and the channel and type become 2 and 18. All other styles
                    // keep the values the dialog supplied.
                    if (style == 6) {
                        String url = SoundReportHelper.Companion.getInstance().buildRecordUrl();
                        return buildProductParamOf(ReportModule.this, url, null);
                    }
                    return productorValue;
                }

                @Override
                public int rewriteIntParm(int style, int reportChannel) {

                    if (style == 6) {
                        return 2;
                    }
                    return reportChannel;
                }

                @Override
                public long rewriteLongParm(int style, long reportType) {
                    if (style == 6) {
                        return 18;
                    }
                    return reportType;
                }
            });
        }

    }

    public void showReportDefault(long reportUid, long yyloveUid) {
        // Passes DEFAULT_APP_ID, so payloads fall back to DEFAULT_APP_ID_FINAL unless the media
        // core supplies a positive app id.
        showReport(reportUid, yyloveUid, DEFAULT_APP_ID);
    }

    public void showUserReport(long reportUid) {
        // Unlike showReport, this skips the uid and channel-core checks. It always opens the user
        // dialog with videoExist false, so setSoundViolationStyle receives true.
        if (!checkActivityValid()) {
            MLog.info(TAG, "showSoundReport activity invalid");
            return;
        }
        resetSidCache();
        anchorUid = reportUid;
        showReportUser(reportUid, false);
    }

    public void showReportWithPreference(long reportUid, long yyloveUid, int appId, boolean preferVideo) {
        // preferVideo stays on the module, so it also affects later showReport calls until it is
        // set again.
        this.preferVideo = preferVideo;
        showReport(reportUid, yyloveUid, appId);
    }

    public void showReport(long reportUid, long yyloveUid, final int appId) {
        // appId is stored before validation, so it is kept even when the method returns early.
        this.appId = appId;
        if (!checkActivityValid()) {
            MLog.error(TAG, "not checkActivityValid");
            Toast.makeText(BasicConfig.getInstance().getAppContext(), R.string.main_str_report_fail, Toast.LENGTH_SHORT).show();
            return;
        }
        if (reportUid == INVALID_UID) {
            MLog.error(TAG, "report uid is 0L");
            return;
        }
        if (CoreFactory.getCore(IChannelLinkCore.class) == null) {
            MLog.error(TAG, "getChannelLinkCore is not");
            return;
        }
        // Refreshes the channel ids so that payloads use the channel the user is in now, not an
        // older cached one.
        resetSidCache();

        MLog.info(TAG, "showReport: reportUid %s, yyloveUid %s", reportUid, yyloveUid);

        anchorUid = reportUid;
        this.yyloveUid = yyloveUid;

        List<Long> videoUids = VideoStreamCompat.getInstance().getVideoUids();

        MLog.debug(TAG, "showReport: videoUids %s, topMicUid %s", videoUids, CoreFactory.getCore(IChannelLinkCore.class).getCurrentTopMicId());

        // Decision order: a reported uid on video gets an anchor report. The top-mic uid while
        // video exists, or preferVideo with video, reports the first video uid. Anything else gets
        // a user report with videoExist true. For example, reporting top-mic uid 5 while videoUids
        // is [9] reports 9.
        if (videoUids.contains(reportUid)) {
            showAnchorReport(anchorUid);
        } else if (reportUid == CoreFactory.getCore(IChannelLinkCore.class).getCurrentTopMicId() && !FP.empty(VideoStreamCompat.getInstance().getVideoUids())) {
            anchorUid = VideoStreamCompat.getInstance().getVideoUids().get(0);
            showAnchorReport(anchorUid);
        } else if (preferVideo && !FP.empty(VideoStreamCompat.getInstance().getVideoUids())) {
            anchorUid = VideoStreamCompat.getInstance().getVideoUids().get(0);
            showAnchorReport(anchorUid);
        } else {
            showReportUser(reportUid, true);
        }
    }

    private String buildUserExtParam(long reportUid) {
        JSONObject extParUrlEncoder = new JSONObject();
        try {
            // The payload names the reporter as ruid, the reported user as suid and the current
            // top-mic uid as uid. The fixed chid 31 matches the value passed to the user dialog's
            // constructor.
            extParUrlEncoder.put("chid", 31);
            extParUrlEncoder.put("uid", CoreFactory.getCore(IChannelLinkCore.class).getCurrentTopMicId());
            extParUrlEncoder.put("ruid", LoginUtil.getCurrentUid());
            //被举报人uid
            extParUrlEncoder.put("suid", reportUid);
            extParUrlEncoder.put("sid", getTopSid());
        } catch (Throwable e) {
            MLog.error(TAG, "Empty Catch on buildUserExtParUrlEncoder", e);
        }
        return extParUrlEncoder.toString();
    }

    private void bindProductParamBuilder(ReportPopupDialog dialog) {
        if (dialog != null) {
            dialog.setBuildProductorParmListener(new ReportPopupDialog.OnBuildProductorParmListener() {
                @Override
                public String buildProductorParm(String screenshotUrl, String selectedItemName) {
                    // The dialog calls this with the uploaded screenshot url and the selected
                    // item, and the item ends up as extraData.
                    return buildProductParamOf(ReportModule.this, screenshotUrl, selectedItemName);
                }
            });
        }
    }

    private void showReportWithPath(final String path, final long reportUid) {

        MLog.info(TAG, "showReportWithPath: path %s, reportUid %s", path, reportUid);

        // The anchor path always refreshes the channel name, whereas showReportWithPath's user
        // counterpart fills it only when empty.
        channelName = CoreFactory.getCore(IChannelLinkCore.class).getCurrentChannelInfo().channelName;
        if (anchorDialog == null) {
            // Created once with style 1 and then reused. Each show sets the room id and listeners
            // again, replacing those from the previous show.
            anchorDialog = new ReportPopupDialog(getActivity(), true);
            anchorDialog.setStyle(1);
        }
        anchorDialog.setRoomId(reportUid);
        // Reset so that a reason from a previous report is not sent with this one.
        selectedReason = "";
        anchorDialog.setItemClickListener(new OnReportItemClickListener() {
            @Override
            public void onItemClick(int style, String item) {

                MLog.info(TAG, "anchorReportPopupDialog onReportItemClick style = " + style + " reason = " + item);

                selectedReason = item;
            }
        });
        anchorDialog.setBeforeReportListener(new ReportPopupDialog.BeforeReportListener() {
            @Override
            public boolean shouldReport(int style) {

                MLog.info(TAG, "anchorReportPopupDialog beforeReport style = " + style);

                if (getActivity() != null) {
                    Toast.makeText(getActivity(), R.string.str_report_success_new, Toast.LENGTH_SHORT).show();
                }
                // shouldReport always returns false, so the dialog never submits itself. Sound
                // reports go through sendSoundReport. Other styles upload the screenshot with TAG
                // as context, and onUploadSuccess later matches that context to call sendReport.
                if (6 == style) {
                    sendSoundReport();
                } else {
                    CoreFactory.getCore(IReportCore.class).uploadScreenshot(path, style, channelName, TAG);
                }
                return false;
            }
        });
        bindProductParamBuilder(anchorDialog);
        anchorDialog.showLiveReasonDialog();
    }

    private void showReportUser(long reportUid, boolean videoExist) {

        MLog.info(TAG, "showReportUser: reportUid %s, hasVideo %s", reportUid, videoExist);

        if (TextUtils.isEmpty(channelName)) {
            channelName = CoreFactory.getCore(IChannelLinkCore.class).getCurrentChannelInfo().channelName;
        }
        selectedReason = "";
        // Built once with the current payloads. Later shows update only the room id and, through
        // setReportReason, the ext param. The JSON from buildScreenshotReportJson(null) and
        // buildProductParam(null, null) therefore stays as it was at first creation.
        if (userDialog == null) {
            userDialog = new ReportPopupDialog(getActivity(), 1, 31, reportUid,
                    buildScreenshotReportJson(null), buildUserExtParam(reportUid), buildProductParam(null, null), null, null, true);
        } else {
            userDialog.setRoomId(reportUid);
            userDialog.setReportReason(buildUserExtParam(reportUid));
        }
        userDialog.setItemClickListener(new OnReportItemClickListener() {
            @Override
            public void onItemClick(int style, String item) {

                MLog.info(TAG, "userReportPopupDialog onReportItemClick style = " + style + " reason = " + item);

                selectedReason = item;
            }
        });

        userDialog.setSoundViolationStyle(!videoExist);

        userDialog.setBeforeReportListener(new ReportPopupDialog.BeforeReportListener() {
            @Override
            public boolean shouldReport(int style) {

                MLog.info(TAG, "userReportPopupDialog beforeReport style = " + style);

                String recordUrl = SoundReportHelper.Companion.getInstance().buildRecordUrl();
                // Style 6 is handled here and returns false, with a different toast depending on
                // whether a recording url exists. Every other style returns true and lets the
                // dialog submit on its own.
                if (6 == style && TextUtils.isEmpty(recordUrl)) {
                    if (getActivity()!=null) {
                        Toast.makeText(getActivity(), R.string.str_report_success_tip, Toast.LENGTH_SHORT).show();
                    }
                    return false;
                } else if (6 == style) {
                    if (getActivity()!=null) {
                        Toast.makeText(getActivity(), R.string.str_report_success_new, Toast.LENGTH_SHORT).show();
                    }

                    sendSoundReport();
                    return false;
                }
                return true;
            }
        });
        // The user dialog gets the rewrite strategy, while the anchor dialog gets the
        // product-param builder instead.
        setParamRewriteStrategy(userDialog);
        userDialog.showLiveReasonDialog();
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is reused. Its compareAndSet flag turns any repeated bindEvent into a no-op.
        if (eventBinder == null) {
            eventBinder = new ReportModule$$EventBinder();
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

    /**
     * 有举报结果事件发生
     */
    public void onReport(IReportClient_onReport_EventArgs event) {

        int code = event.getResultCode();
        Map<String, String> extendInfo = event.getReportParams();

        MLog.info(TAG, "onReport extendInfo =" + extendInfo + " code = " + code);

        // Only results whose params contain REPORT_CONTEXT_KEY, as put by onLiveUploadSuccess, and
        // whose code is 0 trigger postReportResult. Any other result is only logged.
        if (extendInfo != null && extendInfo.size() > 0) {
            if (extendInfo.containsKey(REPORT_CONTEXT_KEY)) {
                if (code == 0) {
                    postReportResult(REPORT_CONTEXT_KEY_DEFAULT);
                }
            }
        }
    }

    public void onUploadFail(IReportUploadClient_onUploadFail_EventArgs event) {
        String context = event.getFilePath();
        // Compares the event's file path with TAG. On a match it posts result 1, which is sent as
        // failure code 1.
        if (!StringUtils.isEmpty(context) && context.equals(TAG)) {
            postReportResult(REPORT_CONTEXT_KEY_DEFAULT + 1);
        } else {
            MLog.info(TAG, "onUploadFail context = " + context);
        }
    }

    public void onUploadSuccess(IReportUploadClient_onUploadSuccess_EventArgs event) {
        String upLoadContext = event.getUrl();//截图url
        int reportType = event.getReportType();
        String title = event.getTitle();//频道标题
        String context = event.getContext();//上下文

        MLog.info(TAG, "screenShot url = " + upLoadContext);

        // Only uploads started with TAG as context are turned into reports, so uploads with any
        // other context are only logged.
        if (!StringUtils.isEmpty(context) && context.equals(TAG)) {
            //上传举报截图成功
            onLiveUploadSuccess(upLoadContext, reportType, title);

        } else {

            MLog.info(TAG, "onUploadSuccess context = " + context);
        }
    }

    private void onLiveUploadSuccess(String upLoadContext, int reportType, String title) {
        // The report child is 18 by default and 50 when reportType is 8. For example, reportType 3
        // gives 18 and reportType 8 gives 50.
        int formatTag = 18;
        if (reportType == 8) {
            formatTag = 50;
        }
        // A yyloveUid given to showReport overrides anchorUid, and the override stays in the field
        // for later payloads.
        if (yyloveUid != DEFAULT_YYLOVE_UID) {
            anchorUid = yyloveUid;
        }
        // The title from the event replaces channelName before the payload builders read it.
        channelName = title;
        String extInfo = buildScreenshotReportJson(upLoadContext);
        String extParUrlEncoder = buildAnchorExtParam();
        String extProductParam = buildProductParam(upLoadContext, selectedReason);

        MLog.info(TAG, "onLiveUploadSuccess type=" + 2 + "child=" + formatTag + "style=" + reportType + "anchoruid=" + anchorUid
                + "content=" + extInfo + "extParUrlEncoder=" + extParUrlEncoder + "extProductParam" + extProductParam + "title=" + channelName);

        // With no positive uid the report is dropped, and the user only sees the tip toast.
        if (anchorUid > 0) {
            Map<String, String> extendInfo = new HashMap<>();
            // The TAG marker comes back in onReport's params and gates postReportResult.
            extendInfo.put(REPORT_CONTEXT_KEY, TAG);

            CoreFactory.getCore(IReportCore.class).sendReport(2, formatTag, reportType, anchorUid, extInfo, extParUrlEncoder, extProductParam, extendInfo);
        } else {
            MLog.info(TAG, "onLiveUploadSuccess anchorUid is 0");
            if (getActivity() != null) {
                Toast.makeText(getActivity(), R.string.str_report_success_tip, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 保存截图，返回截图文件路径
     */
    private String saveScreenshot(Bitmap bitmap) {
        // The path is assigned before the save, so it is stored and returned even if scaling or
        // writing fails.
        screenshotPath = generateScreenshotPath();
        try {
            // Scales the bitmap by 0.5 and writes it as a JPEG at quality 80.
            Bitmap resizeBitmap = YYImageUtils.scaleBitmap(bitmap, 0.5f);
           if (resizeBitmap != null) {
                YYFileUtils.saveBitmapToFile(resizeBitmap, screenshotPath, Bitmap.CompressFormat.JPEG, 80);
            } else {
                MLog.info(TAG, "compress faild resizeBitmap");
            }
        } catch (Exception ex) {
            MLog.info(TAG, "compress faild " + ex.toString());
        }
        MLog.info(TAG, "saveScreenshot: " + screenshotPath);
        return screenshotPath;
    }

    private String buildProductParam(String url, String extParUrlEncoder) {
        JSONObject extProductParam = new JSONObject();
        try {
            extProductParam.put("submitPhoneNum", "");
            extProductParam.put("reportedLocation", "");
            extProductParam.put("reportedPhoneNum", "");
            if (!TextUtils.isEmpty(extParUrlEncoder)) {
                extProductParam.put("extraData", extParUrlEncoder);
            }
            // withSsid holds the media core's latency value and is sent as reportedVideoId. It
            // stays 0 when there is no media core.
            long withSsid = 0;
            int appId = this.appId;
            if (appId <= 0) {
                appId = DEFAULT_APP_ID_FINAL;
            }
            JSONArray lianmaiUidJsonArray = new JSONArray();
            List<Long> videoUids = VideoStreamCompat.getInstance().getVideoUids();
            if (!FP.empty(videoUids)) {
                for (Long videoUid : videoUids) {
                    JSONObject uid = new JSONObject();
                    uid.put("uid", videoUid);
                    lianmaiUidJsonArray.put(uid);
                }
            }
            // App id precedence is the media core's video app id if positive, else this.appId if
            // positive, else 15013. For example, a core value of 0 with appId -1 gives 15013.
            if (CoreFactory.getCore(IMediaCoreForAudience.class) != null) {
                withSsid = CoreFactory.getCore(IMediaCoreForAudience.class).getLatency();
                appId = CoreFactory.getCore(IMediaCoreForAudience.class).getVideoAppId();
                if (appId <= 0) {
                    appId = this.appId;
                    if (appId <= 0) {
                        appId = DEFAULT_APP_ID_FINAL;
                    }
                }
            }
            MLog.info(TAG, "AppId: " + appId);
            extProductParam.put("lianmaiUid", lianmaiUidJsonArray);
            // These getters read the cached ids, so the values reflect the last resetSidCache or
            // lazy fetch.
            extProductParam.put("reportedSid", getTopSid());
            extProductParam.put("reportedSsid", getSubSid());
            extProductParam.put("reportedVideoId", withSsid);
            extProductParam.put("reportedVideoAppid", appId);
            extProductParam.put("reportedVideoTitle", channelName);

            extProductParam.put("reportedVideoOnlineNum", getOnlineCount());

            JSONArray urlJsonArray = new JSONArray();
            JSONObject url1 = new JSONObject();
            // url may be null, as in the user dialog's first build. org.json drops null values, so
            // the array then holds one empty object.
            url1.put("url", url);
            urlJsonArray.put(url1);
            extProductParam.put("reportedCaptureUrl", urlJsonArray);
        } catch (JSONException e) {
            MLog.error(TAG, e);
        }
        return extProductParam.toString();
    }

    /**
     * 构建举报的产品参数
     *
     * @param module        举报模块
     * @param uploadContext 截图或录音的url
     * @param reasonItem    选中的举报原因
     */
    public static String buildProductParamOf(ReportModule module, String uploadContext, String reasonItem) {
        // A static bridge that lets anonymous listeners reach the private builder. The third
        // argument ends up as extraData.
        return module.buildProductParam(uploadContext, reasonItem);
    }

    public static boolean isActivityValid(ReportModule module) {
        return module.checkActivityValid();
    }

    public static String setSelectedReason(ReportModule module, String reason) {
        module.selectedReason = reason;
        return reason;
    }

    public static String getChannelName(ReportModule module) {
        return module.channelName;
    }

    public static void sendSoundReportOf(ReportModule module) {
        module.sendSoundReport();
    }

    public static String saveModuleScreenshot(ReportModule module, Bitmap bitmap) {
        return module.saveScreenshot(bitmap);
    }

    public static void showReportWithPathOf(ReportModule module, String path, long reportUid) {

        module.showReportWithPath(path, reportUid);
    }
}
