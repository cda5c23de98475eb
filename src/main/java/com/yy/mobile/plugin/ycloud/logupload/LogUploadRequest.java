/*
 * Drives one log upload from compression to result. start or startUploadTask registers this object
 * as LogManager's compress listener and calls uploadBS22. uploadBS22 either uploads an existing
 * pack file at once, or asks LogManager to collect logs for the request's time range while a
 * TIMEOUT_SECONDS timer runs. The finished, error and timeout paths then hand the pack to the
 * inherited request through initUploadInfo, or report failure to responseResultListener.
 * setUploadInfo must run first, because nearly every path reads uploadRequestInfo and the
 * request.uploadInfo it builds. The listener from getListener turns the upload outcome into
 * statistics, metadata reports, bus events and file cleanup before forwarding it.
 */
package com.yy.mobile.plugin.ycloud.logupload;

import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.ycloud.PluginBus;
import com.yy.mobile.plugin.ycloud.YcloudDateUtils;
import com.yy.mobile.plugin.ycloud.logupload.event.ILogUploadClient_onReceiveUpLoadUrl_EventArgs;
import com.yy.mobile.ui.utils.SingleToastUtil;
import com.yy.mobile.util.BasicFileUtils;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.YYSchedulers;
import com.yy.mobile.util.log.LogCompressListener;
import com.yy.mobile.util.log.LogManager;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.valid.BlankUtil;
import com.garvato.core.CoreFactory;
import com.garvato.core.alertmonitor.AlertEvent;
import com.garvato.core.logupload.ILogUploadCore;
import com.garvato.core.logupload.IUploadInfo;
import com.garvato.core.logupload.UploadRequestInfo;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * 使用BS2 SDK，上传一个日志压缩包
 */
public class LogUploadRequest extends AbstractUploadBS2Request
        implements LogCompressListener {

    public static final String TAG = "LogUploadRequest";

    /**
     * 日志收集压缩的超时时间（秒）
     */
    public static final int TIMEOUT_SECONDS = 120;

    /**
     * 上传是否被取消，用于标识Upload失效的问题。
     */
    public boolean quit = false;

    /**
     * 是否是意见反馈
     */
    public boolean isFeedBack = false;

    /**
     * Both strings default to empty and are overwritten from the request info in setUploadInfo;
     * equals and hashCode compare only these two.
     */
    public String uploadStartTime = "";
    public String uploadEndTime = "";
    public String uploadPath = "";
    public String uploadSessionid = "";
    public String uploadId = "";
    public String uploadChunkIp = "";
    public String uploadZone = "";
    public String uploadHost = "";
    /**
     * 上传回调
     */
    public IUploadResponseResult responseResultListener;
    /**
     * 当前上传请求信息
     */
    public UploadRequestInfo uploadRequestInfo;


    /**
     * 压缩超时任务
     */
    public Disposable compressDisposable;
    /**
     * Set from SystemClock.elapsedRealtime just before the timeout timer starts; the finish and
     * timeout paths subtract it, e.g. start 10000 and finish 35500 give compressTime 25500 ms.
     */
    public long compressStartTime = 0;

    /**
     * The only constructor sets this to 8.
     */
    public final int requestType;

    public LogUploadRequest(Handler handler) {
        super(handler);
        this.requestType = 8;
    }

    /**
     * 取消压缩超时任务
     */
    private void disposeCompressTask() {
        // Clearing the field after disposal records that no timer is pending, which
        // startTimeOutCount checks before it schedules a new one.
        MLog.info(TAG, "dispose mLogCompressDisposable");
        RxUtils.dispose(compressDisposable);
        compressDisposable = null;
    }

    /**
     * The failure result carries only success=false, with null info, zero codes and no message;
     * nothing is sent when no listener is set.
     */
    private void notifyUploadFailure() {
        UploadResponseResult uploadResponse = new UploadResponseResult(false);
        if (responseResultListener != null) {
            responseResultListener.onResponse(uploadResponse);
        }
    }


    /**
     * Cancels any earlier timer, then schedules a one-shot task on the computation scheduler to
     * fire after TIMEOUT_SECONDS unless a compression callback disposes it first.
     */
    private void startTimeOutCount() {
        MLog.infoTagged(TAG, "startTimeOutCount mLogCompressDisposable:$%s", compressDisposable);
        disposeCompressTask();

        if (compressDisposable == null)
            compressDisposable = YYSchedulers.computationScheduler.scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    // Runs on the computation scheduler's thread, so responseResultListener can be
                    // called from there rather than from the handler.
                    MLog.info(TAG, "anwei-startUpload Collect log more than " + TIMEOUT_SECONDS + " seconds");
                    // Unregistering stops a late compression callback from reaching this request
                    // after the timeout has been handled.
                    LogManager.getInstance().setCompressListener(null);
                    CoreFactory.getCore(ILogUploadCore.class).uploadLogFileWithMeta(uploadRequestInfo.mUploadSessionid, "",
                            LogUploadErrorCode.INSTANCE.getErrorMessage(-14), uploadRequestInfo.isFromHdid);
                    // Measured from compressStartTime, so a timeout records roughly 120000 ms.
                    request.uploadInfo.compressTime = SystemClock.elapsedRealtime() - compressStartTime;
                    // Feedback requests still go on to initUploadInfo after a timeout; other
                    // requests send a statistic with retcode -14 and zero size, cost and times,
                    // set uploadState to -6 and report failure.
                    if (uploadRequestInfo.mIsFeedBack) {
                        initUploadInfo();
                    } else {
                        LogUploadUtils.sendUploadStatistic(0, request.uploadInfo.compressTime, 0, 0, -14, uploadRequestInfo.mUploadSessionid);
                        request.uploadInfo.uploadState = -6;
                        notifyUploadFailure();
                    }
                }
            }, TIMEOUT_SECONDS, TimeUnit.SECONDS);
    }

    /**
     * Feedback requests never equal any other object, only themselves through the identity check;
     * non-feedback requests of this exact class are equal when their start and end strings match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || LogUploadRequest.class != o.getClass()) {
            return false;
        }

        LogUploadRequest request = (LogUploadRequest) o;

        // 意见反馈的请求互不相等
        if (isFeedBack || request.isFeedBack) {
            return false;
        }
        if (!uploadStartTime.equals(request.uploadStartTime)) {
            return false;
        }
        return uploadEndTime.equals(request.uploadEndTime);

    }

    @Override
    public int hashCode() {
        // Combines the same two strings as equals: 31 * hash(start) + hash(end).
        int result = uploadStartTime.hashCode();
        result = 31 * result + uploadEndTime.hashCode();
        return result;
    }

    /**
     * The listener is unregistered, the timer cancelled and both the statistic and the metadata
     * report sent before the quit check, so a cancelled request still reports the error but
     * notifies no one.
     */
    @Override
    public void onCompressError(int errNo) {
        LogManager.getInstance().setCompressListener(null);
        MLog.info(TAG, "anwei-onCompressError errNo = " + errNo + " mQuit = " + quit);

        disposeCompressTask();
        // Zeros pass sendUploadStatistic's non-negative checks, so size, costs and times are
        // recorded as 0 alongside errNo as retcode.
        LogUploadUtils.sendUploadStatistic(0, 0, 0, 0, errNo, uploadRequestInfo.mUploadSessionid);
        CoreFactory.getCore(ILogUploadCore.class).uploadLogFileWithMeta(uploadRequestInfo.mUploadSessionid, "",
                LogUploadErrorCode.INSTANCE.getErrorMessage(errNo), uploadRequestInfo.isFromHdid);
        if (quit) {
            return;
        }
        if (uploadRequestInfo.mIsFeedBack) {
            initUploadInfo();
        } else {
            notifyUploadFailure();
        }
    }

    /**
     * Registration must come before uploadBS22 so that compression callbacks started there reach
     * this object.
     */
    @Override
    public void start() {
        LogManager.getInstance().setCompressListener(this);
        uploadBS22();
    }

    /**
     * Setting quit makes later compression callbacks return early; cancel itself sends no failure
     * notification.
     */
    @Override
    public void cancel() {
        LogManager.getInstance().setCompressListener(null);
        quit = true;
        request.quit();
        disposeCompressTask();
    }

    /**
     * @param packPath 压缩包文件路径
     */
    @Override
    public void onCompressFinished(String packPath) {
        // The listener is unregistered and the timer cancelled before the quit check, so cleanup
        // happens even for cancelled requests.
        LogManager.getInstance().setCompressListener(null);
        MLog.info(TAG, "anwei-onCompressFinished packPath = " + packPath + " mQuit = " + quit);

        disposeCompressTask();

        if (quit) {
            return;
        }

        // When the pack exists, its size, path and file name replace the values copied in
        // setUploadInfo before the upload starts; when it is missing, failure is reported without
        // a statistic or metadata report.
        if (BasicFileUtils.isFileExisted(packPath)) {
            //开始上传

            //压缩耗时
            request.uploadInfo.compressTime = SystemClock.elapsedRealtime() - compressStartTime;
            request.uploadInfo.uploadSumSize = new File(packPath).length();
            MLog.info(TAG, "anwei-onCompressFinished uploadFileSize = " + request.uploadInfo.uploadSumSize);
            request.uploadInfo.uploadFilePath = packPath;
            request.uploadInfo.filename = BasicFileUtils.getFileName(packPath);
            initUploadInfo();

        } else {
            MLog.error(TAG, "anwei-startUpload() packPath non-existent");
            notifyUploadFailure();
        }
    }


    /**
     * Builds a new listener on each call; it reads responseResultListener and uploadRequestInfo
     * when a response arrives, not when it is created.
     */
    @Override
    public UploadBS2Request.UploadBS2RequestListener getListener() {
        return new UploadBS2Request.UploadBS2RequestListener() {
            @Override
            public void onResponse(UploadResponseResult result) {
                MLog.info(TAG, "anwei-onUploadStateResult result = " + result + "mResponseResultListener = " + responseResultListener);

                // A null result is dropped, and responseResultListener is not called.
                if (result != null) {
                    if (result.success) {
                        String url = result.uploadUrl;
                        // On success a FIFE upload only posts its URL on PluginBus and sends no
                        // statistic or metadata; other uploads report the URL when it is not blank
                        // and always send a statistic.
                        if (result.requestInfo.mUploadType == IUploadInfo.UploadType.FIFE) {
                            PluginBus.INSTANCE.get().post(new ILogUploadClient_onReceiveUpLoadUrl_EventArgs(url));
                        } else {
                            if (!BlankUtil.isBlank(url)) {
                                CoreFactory.getCore(ILogUploadCore.class).uploadLogFileWithMeta(result.sessionid, url,
                                        LogUploadErrorCode.INSTANCE.getErrorMessage(0), uploadRequestInfo.isFromHdid);
                            }

                            int error = 0;
                            // 60 * 1024 * 1024 = 62914560 bytes, so a successful 70 MB feedback
                            // pack is reported with retcode -15 instead of 0.
                            if (result.uploadBS2Info.isFeedBack && result.uploadBS2Info.uploadSumSize >= 60 * 1024 * 1024) {
                                //反馈的文件压缩包大文件大于60M
                                error = -15;
                            }
                            LogUploadUtils.sendUploadStatistic(result.uploadBS2Info.uploadSumSize,
                                    result.uploadBS2Info.compressTime,
                                    result.uploadBS2Info.uploadCost, result.uploadBS2Info.uploadTimes, error, result.sessionid);

                            if (result.uploadBS2Info.isFeedBack && !result.requestInfo.isAutoUpload) {
                                TextUtils.isEmpty(result.message);
                            }
                        }
                        // Every successful result deletes the uploaded pack path; success results
                        // must carry uploadBS2Info and requestInfo, since both are dereferenced
                        // here.
                        if (BasicFileUtils.isFileExisted(result.uploadBS2Info.uploadFilePath)) {
                            MLog.infoTagged(TAG, "remove uploadFilePath:%s", result.uploadBS2Info.uploadFilePath);
                            BasicFileUtils.deleteDirectory(result.uploadBS2Info.uploadFilePath);
                        }
                    } else {
                        // A failed FIFE upload posts "-1" in place of a URL.
                        if (result.requestInfo.mUploadType == IUploadInfo.UploadType.FIFE) {
                            PluginBus.INSTANCE.get().post(new ILogUploadClient_onReceiveUpLoadUrl_EventArgs("-1"));
                        } else {
                            LogUploadUtils.sendUploadStatistic(result.uploadBS2Info.uploadSumSize,
                                    result.uploadBS2Info.compressTime,
                                    result.uploadBS2Info.uploadCost, result.uploadBS2Info.uploadTimes, result.errorCode, result.sessionid);

                            // The metadata report uses the session id from uploadBS2Info, not
                            // result.sessionid as the success path does.
                            handerUploadError(result.requestCode, result.errorCode, result.message, result.uploadBS2Info);
                            CoreFactory.getCore(ILogUploadCore.class).uploadLogFileWithMeta(result.uploadBS2Info.uploadSessionid, "", LogUploadErrorCode.INSTANCE.
                                    getErrorMessage(result.errorCode), uploadRequestInfo.isFromHdid);
                        }
                    }

                    // Runs after the success and failure side effects, for both outcomes.
                    if (responseResultListener != null) {
                        responseResultListener.onResponse(result);
                    }

                }

            }
        };
    }


    @Override
    public String toString() {
        return "LogUploadRequest{" +
                "mUploadInfo=" + request.uploadInfo +
                ", mQuit=" + quit +
                ", mUploadStartTime='" + uploadStartTime + '\'' +
                ", mUploadEndTime='" + uploadEndTime + '\'' +
                ", mUploadPath='" + uploadPath + '\'' +
                ", mUploadSessionid='" + uploadSessionid + '\'' +
                ", mUploadId='" + uploadId + '\'' +
                ", mUploadChunkIp='" + uploadChunkIp + '\'' +
                ", mUploadZone='" + uploadZone + '\'' +
                ", mUploadHost='" + uploadHost + '\'' +
                "} ";
    }

    /**
     * 压缩日志文件；压缩包已存在时直接上传
     */
    public void uploadBS22() {
        // When mUploadPath already exists, compression is skipped: no timer starts and
        // compressStartTime keeps its previous value.
        MLog.info(TAG, "anwei-uploadBS2() mCurrentUploadInfo = " + uploadRequestInfo);
        if (BasicFileUtils.isFileExisted(uploadRequestInfo.mUploadPath)) {
            initUploadInfo();
        } else {
            try {
                // Both times are parsed before the timer starts, so an unparseable time goes
                // straight to the catch and reports -16 without collecting logs.
                long startTime = YcloudDateUtils.parseDateHourToMillis(uploadRequestInfo.mUploadStartTime);
                long endTime = YcloudDateUtils.parseDateHourToMillis(uploadRequestInfo.mUploadEndTime);
                MLog.info(TAG, "anwei-startUpload() mUploadStartTime = " + uploadRequestInfo.mUploadStartTime + " mUploadEndTime = " + uploadRequestInfo.mUploadEndTime +
                        " mCurrentUploadInfo.mIsFeedBack = " + uploadRequestInfo.mIsFeedBack);

                // Taken right before the timer starts so that compressTime covers the whole
                // collection and compression.
                compressStartTime = SystemClock.elapsedRealtime();
                startTimeOutCount();
                // Feedback collection uses only the start time, the current uid and the image
                // path; other requests pass both times, with the session id in place of the uid
                // when isFromHdid is set.
                if (uploadRequestInfo.mIsFeedBack) {  //意见反馈
                    LogManager.getInstance().collectFeedbackLogs(startTime
                            , 1 << 3, LoginUtil.getCurrentUid(), uploadRequestInfo.mImagePath);
                } else {
                    if (uploadRequestInfo.isFromHdid) {
                        LogManager.getInstance().collectLogs(startTime, endTime, 4, uploadRequestInfo.mUploadSessionid);
                    } else {
                        LogManager.getInstance().collectLogs(startTime, endTime, 4, LoginUtil.getCurrentUid());
                    }
                }
            } catch (Exception e) {
                // Reports error message -16 with an empty URL, sets uploadState to -6 and notifies
                // failure.
                CoreFactory.getCore(ILogUploadCore.class).uploadLogFileWithMeta(uploadRequestInfo.mUploadSessionid, "", LogUploadErrorCode.INSTANCE.
                        getErrorMessage(-16), uploadRequestInfo.isFromHdid);
                request.uploadInfo.uploadState = -6;
                notifyUploadFailure();
                e.printStackTrace();
                MLog.error(TAG, "anwei-uploadBS2 error");
            }
        }
    }

    /**
     * 上传
     */
    public void startUploadTask() {
        // Same steps as start: registers the listener, then runs uploadBS22.
        LogManager.getInstance().setCompressListener(this);
        uploadBS22();
    }

    /**
     * 设置上传日志信息
     */
    public void setUploadInfo(UploadRequestInfo uploadRequestInfo) {
        // Must be called before start; each call replaces request.uploadInfo with a fresh
        // UploadBS2Info, so progress fields such as uploadState and uploadedSize go back to their
        // defaults and uploadTimes stays 0.
        this.uploadRequestInfo = uploadRequestInfo;
        uploadStartTime = uploadRequestInfo.mUploadStartTime;
        uploadEndTime = uploadRequestInfo.mUploadEndTime;
        isFeedBack = uploadRequestInfo.mIsFeedBack;
        request.uploadInfo = new UploadBS2Info();
        request.uploadInfo.filename = uploadRequestInfo.mUploadName;
        request.uploadInfo.uploadid = uploadRequestInfo.mUploadId;
        request.uploadInfo.uploadStartTime = uploadRequestInfo.mUploadStartTime;
        request.uploadInfo.uploadEndTime = uploadRequestInfo.mUploadEndTime;
        request.uploadInfo.uploadFilePath = uploadRequestInfo.mUploadPath;
        request.uploadInfo.uploadSessionid = uploadRequestInfo.mUploadSessionid;
        request.uploadInfo.zone = uploadRequestInfo.mUploadZone;
        request.uploadInfo.isFeedBack = uploadRequestInfo.mIsFeedBack;
        request.uploadInfo.feedbackMsg = uploadRequestInfo.mFeedbackMsg;
        request.uploadInfo.contactInfo = uploadRequestInfo.mContactInfo;
        request.uploadInfo.imagePath = uploadRequestInfo.mImagePath;
        request.uploadInfo.appId = uploadRequestInfo.mAppId;
        request.uploadInfo.uploadCost = uploadRequestInfo.uploadCost;
        request.uploadInfo.uploadSumSize = uploadRequestInfo.filesize;
        request.uploadInfo.compressTime = uploadRequestInfo.compressTime;
        request.uploadInfo.uploadChunkHost = uploadRequestInfo.mUploadHost;
        request.uploadInfo.uploadChunkIp = uploadRequestInfo.mUploadChunkIp;
        request.uploadInfo.bucketname = uploadRequestInfo.mUploadBucketName;
        request.uploadInfo.contentType = uploadRequestInfo.mContentType;

        request.uploadInfo.uploadCurrentTime = uploadRequestInfo.uploadCurrentTime;
    }

    public void setResponseResultListener(IUploadResponseResult responseResultListener) {
        this.responseResultListener = responseResultListener;
    }

    /**
     * Forwards the token and chunk to the inherited request unchanged.
     */
    @Override
    public void setParams(String token, int chunk) {
        request.onTokenReceived(token, chunk);
    }


    /**
     * Builds the alert text from the info's toString plus ",message=", e.g.
     * "UploadBS2Info{...},message=timeout", or uses the message alone when the info is null;
     * requestCode is only logged.
     */
    private void handerUploadError(int requestCode, int errorCode, String message, UploadBS2Info uploadBS2Info) {
        String alertMessage = uploadBS2Info != null ? uploadBS2Info.toString() + ",message=" + message : message;

        CoreFactory.getCore(ILogUploadCore.class).reportUploadError(AlertEvent.AlertEventErrorType.UPLOAD_LOG_FAIL, errorCode, alertMessage);

        MLog.info(TAG, "anwei-handlerUploadError cerrorCode = " + errorCode + " requestCode = " + requestCode + " message = " + message);

        if (uploadBS2Info != null) {
            // Only feedback uploads with a non-empty message show a toast.
            if (uploadBS2Info.isFeedBack) {//提交Log失败了
                if (!TextUtils.isEmpty(message)) {
                    SingleToastUtil.showToast(message);
                }
            }
        }

    }

    /**
     * The existing-pack, finished-compression and feedback-fallback paths all end here, handing
     * uploadRequestInfo and this object to the inherited request.
     */
    public void initUploadInfo() {
        MLog.info(TAG, "anwei-initUploadInfo");
        request.initUploadInfo(uploadRequestInfo, this);
    }


}
