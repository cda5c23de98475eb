/*
 * Handles reporting a replayed live video. It shows a report dialog for a screenshot, and when a
 * reason is chosen it shrinks and uploads the screenshot. When the upload-success event returns,
 * it sends a report carrying JSON content, extension and product parameters. Upload and report
 * results come back as bus events through its binder and are shown as toasts. Events are matched
 * to this module by comparing their context with TAG, or by the REPORT_CONTEXT key in the report
 * params, so other modules' results are ignored.
 */
package com.yy.mobile.ui.basicfunction.report;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.main.events.IReportClient_onReport_EventArgs;
import com.yy.mobile.plugin.main.events.IReportUploadClient_onUploadFail_EventArgs;
import com.yy.mobile.plugin.main.events.IReportUploadClient_onUploadSuccess_EventArgs;
import com.yy.mobile.ui.widget.dialog.ReportPopupDialog;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.CommonUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.YYFileUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.mobilelive.IMobileLiveCore;
import com.garvato.core.report.IReportCore;
import com.garvato.core.report.OnReportItemClickListener;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReplayReportModule extends BaseModule{
    public static final String TAG = "ReplayReportModule";
    /**
     * Used in ext and product params whenever appId is zero or negative, including the -1 set by
     * the five-argument constructor.
     */
    public static final int DEFAULT_APP_ID = 15013;
    public EventBinder eventBinder;
    public ReportPopupDialog reportDialog;
    /**
     * buildProductParams divides this by 1000 and formats it as minutes:seconds.
     */
    public int captureTime = 0;
    public long anchorUid;
    public String playId;
    public String title;
    public int appId;
    /**
     * Key put into the sendReport params map; onReport only toasts results whose params contain
     * it.
     */
    public static final String REPORT_CONTEXT = "ReportContext";

    public ReplayReportModule(Activity activity, String title , int captureTime,long anchorUid,String playId) {
        this(activity, title, captureTime, anchorUid, playId, -1);
    }

    /**
     * 通用直播回顾举报
     * @param activity
     * @param title
     * @param captureTime
     * @param anchorUid
     * @param playId
     * @param appId
     */
    public ReplayReportModule(Activity activity, String title , int captureTime,long anchorUid,String playId,int appId) {
        // The super constructor already calls onEventBind, so the binder is registered before
        // these fields are assigned.
        super(activity);
        this.appId = appId;
        this.title = title;
        this.captureTime = captureTime;
        this.anchorUid = anchorUid;
        this.playId = playId;
    }
    //-----------------------举报模块begin----------------------------

    /**
     *
     * @param filePath 截图路径
     */
    public void showReportDialog(final String filePath){
        // The dialog is created once and reused; the listeners are set again on every call, so the
        // latest filePath is the one captured.
        if (reportDialog == null) {
            reportDialog = new ReportPopupDialog(getActivity());
        }
        reportDialog.setReportType(3);
        reportDialog.setItemClickListener(new OnReportItemClickListener() {
            @Override
            public void onItemClick(int position, String reportContont) {
            }
        });
        reportDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                IMobileLiveCore mobileLiveCore = CoreFactory.getCore(IMobileLiveCore.class);
                mobileLiveCore.showErrorDialog();
            }
        });
        reportDialog.setBeforeReportListener(new ReportPopupDialog.BeforeReportListener() {
            @Override
            public boolean shouldReport(int reportId) {
                //压缩截图后上传
                compressScreenshot(filePath);
                MLog.info("ReplayReportModule", "uploadScreenshot path="+filePath);
                CoreFactory.getCore(IReportCore.class).uploadScreenshot(filePath, reportId, title, TAG);
                return false;
            }
        });
        reportDialog.setCancelable(true);
        reportDialog.setCanceledOnTouchOutside(true);
        reportDialog.show();
    }

    public String formatDuration(long captureTimeSeconds) {
        // hour holds the seconds left within the hour and minute the seconds left within the
        // minute.
        long hour =  (captureTimeSeconds%3600);
        long minute = (captureTimeSeconds%3600%60);
        // Total minutes rather than hours: e.g. 3725 s gives 125/60 = 2 plus 3725/3600*60 = 60, so
        // 62 minutes and 125%60 = 5 seconds, i.e. "62:05".
        int t_m = (int)(hour/60) + (int)(captureTimeSeconds/3600 * 60);
        int t_s = (int)minute;
        return padTwoDigits(t_m) + ":" + padTwoDigits(t_s);
    }

    public String padTwoDigits(int num) {
        String number = "" + num;
        // Only a one-character result is padded; -5 stays "-5" since its length is 2, and 123
        // stays "123".
        return (number.length() == 1) ? "0" + number : number;
    }

    /**
     * Screenshots wider than this are downsampled before upload.
     */
    public static final float MAX_IMAGE_WIDTH = 720f;
    /**
     * 压缩截图
     * @param filePath
     */
    private void compressScreenshot(String filePath) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first decode reads only the bounds, filling outWidth and outHeight without
        // allocating pixels.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, opts);
        opts.inJustDecodeBounds = false;
        int width = opts.outWidth;
        int height = opts.outHeight;
        // floor(width/720)+1 when wider: e.g. 1080 gives 2 and 1440 gives 3, while 720 or less
        // gives 1. BitmapFactory treats inSampleSize as a hint and may round it to a power of two.
        int ratio = (width > MAX_IMAGE_WIDTH) ? (int) (width / MAX_IMAGE_WIDTH) + 1 : 1;
        opts.inSampleSize = (ratio > 0) ? ratio : 1;
        try {
            Bitmap smallBitmap = BitmapFactory.decodeFile(filePath, opts);
            // Overwrites the original file as PNG, which ignores the quality value. A thrown error
            // is only logged, and the upload still proceeds with whatever file is at the path.
            YYFileUtils.saveBitmapToFile(smallBitmap, filePath, Bitmap.CompressFormat.PNG, 100);
        }catch (Throwable e){
            MLog.error(TAG, "compress faild ", e);
        }
    }

    public void setCaptureTime(int captureTime) {
        this.captureTime = captureTime;
    }

    public void closeReport() {
        MLog.info(TAG, "closeReport");
        // Dismissing fires the dismiss listener set in showReportDialog, and the instance is kept
        // for reuse.
        if(reportDialog!=null){
            MLog.info(TAG, "closeReport dismiss report");
            reportDialog.dismiss();
        }
    }
    //-----------------------举报模块end----------------------------

    //-----------------------------------------------------------
    //举报事件回调began
    //-----------------------------------------------------------
    public void onReport(IReportClient_onReport_EventArgs event) {
        int code = event.getResultCode();
        Map<String, String> map = event.getReportParams();
        // Only results tagged by reportUploadSuccess carry REPORT_CONTEXT; any other result is
        // just logged.
        if (null != map && map.size() > 0 && map.containsKey(REPORT_CONTEXT)) {
            MLog.info(TAG, "onReport code =" + code);
            // 0 means success and 1 a repeat report; -1, -2 and every other code show the generic
            // failure toast.
            if (code == 0) {//举报成功
                Toast.makeText(BasicConfig.getInstance().getAppContext(), R.string.str_report_success_new, Toast.LENGTH_SHORT).show();
            } else if (code == -1) {
                Toast.makeText(BasicConfig.getInstance().getAppContext(), R.string.main_str_report_fail, Toast.LENGTH_SHORT).show();
            } else if (code == -2) {
                Toast.makeText(BasicConfig.getInstance().getAppContext(), R.string.main_str_report_fail, Toast.LENGTH_SHORT).show();
            } else if(code == 1) {//重复举报
                Toast.makeText(BasicConfig.getInstance().getAppContext(), R.string.str_report_repeat, Toast.LENGTH_SHORT).show();
            }else{//默认失败提示
                Toast.makeText(BasicConfig.getInstance().getAppContext(), R.string.main_str_report_fail, Toast.LENGTH_SHORT).show();
            }
        } else {
            MLog.info(TAG, "onReport extendInfo =" + map);
        }
    }


    /**
     * 架构组件 上传失败回调
     * @param event
     */
    public void onUploadFail(IReportUploadClient_onUploadFail_EventArgs event) {
        // The context is read from getFilePath and must equal TAG; empty or other values belong to
        // another upload and are only logged.
        String context = event.getFilePath();
        if (StringUtils.isEmpty(context)
                || !context.equals(TAG)) {
            MLog.info(TAG, "onUploadFail context = " + context);
            return;
        }
        MLog.info(TAG, "onUploadFail");
        String errorMag = event.getFailReason();
        // A non-empty reason that isn't an existing file path gets the pause-specific toast; an
        // empty reason, or one naming an existing file, gets the generic one.
        if(!TextUtils.isEmpty(errorMag)&&!(new File(errorMag).exists())){
            Toast.makeText(BasicConfig.getInstance().getAppContext(),
                    R.string.main_str_report_fail_for_pause, Toast.LENGTH_SHORT).show();
        }else{
            Toast.makeText(BasicConfig.getInstance().getAppContext(), R.string.main_str_report_fail, Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * 架构组件 上传成功回调
     * @param event
     */
    public void onUploadSuccess(IReportUploadClient_onUploadSuccess_EventArgs event) {
        String filePath = event.getUrl();
        int style = event.getReportType();
        // This local title shadows the field and is only logged in reportUploadSuccess; the report
        // content uses the field title.
        String title = event.getTitle();
        String context = event.getContext();
        // Uploads without this module's TAG context are ignored, so only this module's screenshots
        // lead to a report.
        if (StringUtils.isEmpty(context)
                || !context.equals(TAG)) {
            MLog.info(TAG, "onUploadSuccess context = " + context);
            return;
        }

        reportUploadSuccess(filePath, style, title);
    }

    private void reportUploadSuccess(String filePath, int style, String title){
        String content = buildReportContent(filePath);
        String extParams = buildExtParams();
        String extProductParam = buildProductParams(filePath);
        // type and child are fixed values passed straight to sendReport, while style is the report
        // type carried through the upload.
        int type = 2;
        int child = 19;
        MLog.info(TAG, "type="+type+"child="+child+"style="+style+"anchoruid="+anchorUid+"content="+content+"extParUrlEncoder="+extParams+"extProductParam"+extProductParam+"title="+title);
        Map<String, String> map = new HashMap<>();
        // Tags the report so that onReport recognises its result.
        map.put(REPORT_CONTEXT, TAG);
        CoreFactory.getCore(IReportCore.class).sendReport(type, child, style, anchorUid, content, extParams, extProductParam, map);
    }

    private String buildExtParams() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", anchorUid);
            jsonObject.put("pid" ,playId);
            // On a JSON error, the error is logged and the partly filled object is still returned.
            jsonObject.put("appId" , appId <= 0 ? DEFAULT_APP_ID : appId);
        } catch (JSONException e) {
            MLog.warn(TAG, "Empty Catch on buildExtParUrlEncoder" + e);
        }

        return jsonObject.toString();
    }

    private String buildReportContent(String screenShot) {
        // The millisecond timestamp makes ids differ only for reports built in different
        // milliseconds.
        String id = "r_" + System.currentTimeMillis();
        int type = 3;
        Date date = new Date();
        String createTime = CommonUtils.getSimpleDateFormat("yyyy-MM-dd HH:mm").format(date);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);// unique for each report data
            jsonObject.put("title", title);
            jsonObject.put("type", type);
            jsonObject.put("createTime", createTime);
            JSONArray contentArray = new JSONArray();
            // 截图url
            JSONObject json = new JSONObject();
            // The single contents entry holds the uploaded screenshot URL returned by the upload
            // event.
            json.put("type", 2);
            json.put("value", screenShot);
            contentArray.put(json);
            jsonObject.put("contents", contentArray);
        } catch (JSONException e) {
            MLog.errorWithThrowable(TAG, e);
        }
        return jsonObject.toString();
    }

    private String buildProductParams(String screenShot) {
        JSONObject jsonObject = new JSONObject();
        try {
            // e.g. 125000 becomes 125 s, formatted as "02:05".
            jsonObject.put("captureTime", formatDuration(captureTime/1000));
            jsonObject.put("reportedVideoAppid" , appId <= 0 ? DEFAULT_APP_ID : appId);
        } catch (JSONException e) {
            MLog.errorWithThrowable(TAG, e);
        }
        return jsonObject.toString();
    }


    @Override
    public void onEventBind() {
        super.onEventBind();
        // Created lazily because this runs from BaseModule's constructor; eventBinder has no
        // initializer, so the value set here is not reset afterwards.
        if(eventBinder == null) {
            eventBinder = new ReplayReportModule$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // The binder is not nulled, so a later onEventBind reuses the same instance.
        if(eventBinder != null){
            eventBinder.unBindEvent();
        }
    }
}
