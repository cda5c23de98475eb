/*
 * Files a report on another user that includes that user's recent IM messages. The constructor
 * binds bus events, listens for IM messages and requests recent messages for userUid, which are
 * collected into imIds. submit stores the report fields and uploads the screenshot tagged with
 * CONTEXT_TAG. A matching upload-success event builds JSON for the content, user info and extended
 * info, then sends the report with KEY_REPORT_CONTEXT in its params. The report-result event
 * drives the listener callbacks, and destroy disposes the IM subscription and unbinds events.
 */
package com.yy.mobile.ui.report.module;

import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.RxBus;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.plugin.main.events.IReportClient_onReport_EventArgs;
import com.yy.mobile.plugin.main.events.IReportUploadClient_onUploadFail_EventArgs;
import com.yy.mobile.plugin.main.events.IReportUploadClient_onUploadSuccess_EventArgs;
import com.yy.mobile.ui.report.event.ReportQueryImMsgEventArgs;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.im.request.QueryImMsgAction;
import com.garvato.core.report.IReportCore;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportModule extends EmptyEventCompat {

    /**
     * Tags this module's uploads and reports so the shared bus events can be filtered down to its
     * own requests.
     */
    public final static String CONTEXT_TAG          = "ImReportModule_XXX";
    private static final int    REPORT_APP_ID        = 15013;
    public static final String KEY_REPORT_CONTEXT   = "ReportContext";

    /**
     * Filled asynchronously by the IM query; a report sent before the reply arrives contains only
     * the messages collected so far.
     */
    private final List<String> imIds        = new ArrayList<>();
    private final List<Disposable> disposables = new ArrayList<>();
    private ReportModuleListener listener;
    private long mineUid;
    private long userUid;
    private String content;
    private int reportType;
    private String captureUrl;

    public ReportModule(long mineUid, long userUid) {
        // The IM subscription is registered before the query is issued, so the reply has a
        // listener when it is posted.
        onEventBind();
        this.mineUid = mineUid;
        this.userUid = userUid;
        subscribeQueryImMsg();
        YYStore.INSTANCE.requestAsync(new QueryImMsgAction(this.userUid, 30L));
    }


    /**
     * Disposes the IM subscription, drops the collected messages and unbinds events.
     */
    public void destroy() {
        disposeSubscriptions();
        imIds.clear();
        onEventUnBind();
    }

    public void setListener(ReportModuleListener listener) {
        this.listener = listener;
    }

    public void submit(int reportType, String content, String captureUrl) {
        // Both IDs must be positive; otherwise the listener gets RESULT_INVALID_USER and nothing
        // is sent.
        if (mineUid > 0 && userUid > 0) {
            this.content = content;
            this.reportType = reportType;
            this.captureUrl = captureUrl;
            submitReport();
        } else {
            notifyListener(ReportModuleListener.RESULT_INVALID_USER);
            MLog.info(CONTEXT_TAG, "submitReport mMineUid = " + mineUid + " mUserUid = " + userUid);
        }
    }

    public void onUploadSuccess(IReportUploadClient_onUploadSuccess_EventArgs eventArgs) {
        String path = eventArgs.getUrl();
        // The upload event's report type and title are held as width and height and passed on to
        // uploadReport.
        int width = eventArgs.getReportType();
        String height = eventArgs.getTitle();
        String context = eventArgs.getContext();
        // Only uploads tagged with CONTEXT_TAG continue to the report; any others are logged and
        // ignored.
        if (!StringUtils.isEmpty(context) && context.equals(CONTEXT_TAG)) {
            uploadReport(path, width, height);
        } else {
            MLog.info(CONTEXT_TAG, "onUploadSuccess context = " + context);
        }
    }

    public void onUploadFail(IReportUploadClient_onUploadFail_EventArgs eventArgs) {
        // Here the event's file path field is what gets compared with CONTEXT_TAG.
        String context = eventArgs.getFilePath();
        if (!StringUtils.isEmpty(context) && context.equals(CONTEXT_TAG)) {
            notifyListener(ReportModuleListener.RESULT_UPLOAD_FAIL);
        } else {
            MLog.info(CONTEXT_TAG, "onUploadFail context = " + context);
        }
    }

    public void onReport(IReportClient_onReport_EventArgs eventArgs) {
        int code = eventArgs.getResultCode();
        Map<String, String> extendInfo = eventArgs.getReportParams();
        // Only results whose params contain KEY_REPORT_CONTEXT, as set in uploadReport, are
        // handled; its value is not checked.
        if (extendInfo != null && extendInfo.size() > 0 && extendInfo.containsKey(KEY_REPORT_CONTEXT)) {
            // Code 0 calls onSubmitted and code 1 sends RESULT_REPORTED; any other code produces
            // no callback.
            if (code == 0) {
                notifySuccess();
            } else if (code == 1) {
                notifyListener(ReportModuleListener.RESULT_REPORTED);
            }
        } else {
            MLog.info(CONTEXT_TAG, "onReport extendInfo =" + extendInfo);
        }
    }

    private void notifySuccess() {
        if (listener != null) {
            listener.onSubmitted();
        }
    }

    /**
     * Calls are skipped while no listener is set, so results that arrive before setListener are
     * lost.
     */
    private void notifyListener(final int state) {
        if (listener != null)
            listener.onResult(state);
    }

    private void submitReport() {
        // Without a screenshot path nothing is uploaded and the listener is not told, so the flow
        // stops silently.
        if (captureUrl == null || captureUrl.isEmpty()) {
            return;
        }
        // The upload carries the report type and content and is tagged with CONTEXT_TAG, which
        // onUploadSuccess and onUploadFail match against.
        CoreFactory.getCore(IReportCore.class).uploadScreenshot(captureUrl, reportType, content, CONTEXT_TAG);
    }

    /**
     * siceSize carries the upload event's report type into sendReport; the JSON blocks are built
     * from the uploaded path and the stored fields.
     */
    private void uploadReport(String path, int siceSize, String index) {
        String content = buildContentJson(path);
        String userInfo = buildUserInfo();
        String extendInfo = buildExtendInfo(path);
        Map<String, String> params = new HashMap<>();
        // onReport checks for this entry to recognise the result as belonging to this module.
        params.put(KEY_REPORT_CONTEXT, CONTEXT_TAG);

        CoreFactory.getCore(IReportCore.class).sendReport(
                2,
                41,
                siceSize,
                userUid,
                content,
                userInfo,
                extendInfo,
                params);
    }

    /**
     * Builds the report body: a text node with the user's description, one text node per collected
     * IM message, then an image node with the uploaded URL. With two messages, the contents array
     * holds four nodes in that order.
     */
    private String buildContentJson(String imageUrl) {
        JSONObject contentJson = new JSONObject();
        try {
            Date curDate = new Date();// 获取当前时间
            // createTime uses the device's default time zone, at minute precision.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String createTime = formatter.format(curDate);

            contentJson.put("id", "im_report_" + mineUid + "_" + userUid);
            contentJson.put("title", "");
            contentJson.put("type", 8);
            contentJson.put("createTime", createTime);

            JSONArray contentsArray = new JSONArray();

            JSONObject textNode = new JSONObject();
            textNode.put("type", 1);
            textNode.put("value", "用户描述：" + content);
            contentsArray.put(textNode);

            // 每条IM消息作为一个文本节点
            if (imIds != null && imIds.size() > 0) {
                for (int i = 0; i < imIds.size(); i++) {
                    JSONObject textNodeAdd = new JSONObject();
                    textNodeAdd.put("type", 1);
                    textNodeAdd.put("value", "im：" + imIds.get(i));
                    contentsArray.put(textNodeAdd);
                }
            }

            JSONObject imageNode = new JSONObject();
            imageNode.put("type", 2);
            imageNode.put("value", imageUrl);
            contentsArray.put(imageNode);

            contentJson.put("contents", contentsArray);
        } catch (JSONException e) {
            MLog.errorWithThrowable(CONTEXT_TAG, e);
        }
        return contentJson.toString();
    }

    /**
     * uid and sid are sent empty; only appId carries a value.
     */
    private String buildUserInfo() {
        JSONObject infoJson = new JSONObject();
        try {
            infoJson.put("uid", "");
            infoJson.put("sid", "");
            infoJson.put("appId", REPORT_APP_ID);
        } catch (JSONException e) {
            MLog.errorWithThrowable(CONTEXT_TAG, e);
        }
        return infoJson.toString();
    }

    /**
     * Every reported-party field is sent empty; the only value is the image URL, wrapped as a
     * one-element array of url objects.
     */
    private String buildExtendInfo(String imageUrl) {
        JSONObject extJson = new JSONObject();
        try {
            extJson.put("submitPhoneNum", "");
            extJson.put("reportedLocation", "");
            extJson.put("reportedPhoneNum", "");
            extJson.put("lianmaiUid", "");
            extJson.put("reportedSid", "");
            extJson.put("reportedSsid", "");
            extJson.put("reportedVideoId", "");
            extJson.put("reportedVideoAppid", "");
            extJson.put("reportedVideoTitle", "");
            extJson.put("reportedVideoOnlineNum", "");

            JSONArray array = new JSONArray();
            JSONObject img = new JSONObject();
            img.put("url", imageUrl);
            array.put(img);

            extJson.put("reportedCaptureUrl", array);
        } catch (JSONException e) {
            MLog.errorWithThrowable(CONTEXT_TAG, e);
        }
        return extJson.toString();
    }

    private void subscribeQueryImMsg() {
        Disposable disposable = RxBus.getDefault().register(ReportQueryImMsgEventArgs.class)
            .subscribe(new Consumer<ReportQueryImMsgEventArgs>() {
                @Override
                public void accept(ReportQueryImMsgEventArgs reportQueryImMsgEventArgs) throws Exception {
                    // Keeps only replies whose ID equals userUid; each matching reply appends to
                    // imIds, so repeated replies accumulate.
                    if (reportQueryImMsgEventArgs.getMsgId() == userUid) {
                        List<String> msgList = reportQueryImMsgEventArgs.getImMsgs();
                        if (!FP.isNullOrEmpty((Collection) msgList)) {
                            imIds.addAll(msgList);
                        }
                    }
                }
            }, RxUtils.errorConsumer(CONTEXT_TAG));

        disposables.add(disposable);
    }

    private void disposeSubscriptions() {
        for (Disposable disposable : disposables) {
            disposable.dispose();
        }
    }

    private EventBinder eventBinder;

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused across bind calls.
        if (this.eventBinder == null) {
            this.eventBinder = new ReportModule$$EventBinder();
        }
        this.eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (this.eventBinder != null) {
            this.eventBinder.unBindEvent();
        }
    }

}
