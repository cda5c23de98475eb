package com.yy.mobile.plugin.ycloud.logupload;

import android.os.Handler;
import android.os.SystemClock;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.valid.BlankUtil;
import com.yy.yycloud.bs2.BS2Factory;
import com.yy.yycloud.bs2.uploader.IUploader;
import com.garvato.core.CoreFactory;
import com.garvato.core.logupload.ILogUploadCore;
import com.garvato.core.logupload.UploadRequestInfo;

/**
 * One log pack's trip to BS2 storage: asks the log-upload core for an upload token
 * (PGetMobLogCollectTokenReq), and once the token arrives (onTokenReceived) uploads the pack with
 * the BS2 uploader. Failures go to {@link UploadResultHandle}, which retries them (request code 10:
 * token, 12: upload) and finally reports them here; every outcome reaches the listener as an
 * {@link UploadResponseResult}. uploadState ends as 9 (done) or -6 (failed), the two states the
 * core's queue drops.
 */
public class UploadBS2Request implements UploadResultHandle.OnUploadResultListener {
    public static final String TAG = "UploadBS2Request";
    public static final int REQUEST_TOKEN = 10;
    public static final int REQUEST_UPLOAD = 12;
    public static final int STATE_DONE = 9;
    public static final int STATE_FAILED = -6;

    public final Handler handler;
    public UploadBS2Info uploadInfo;
    public UploadRequestInfo uploadRequestInfo;
    public UploadResultHandle resultHandle;
    public UploadBS2RequestListener listener;
    public IUploader uploader;
    public volatile boolean quit = false;
    public long uploadStartElapsed;

    public UploadBS2Request(Handler handler) {
        this.handler = handler;
    }

    public void setResultHandle(UploadResultHandle resultHandle) {
        this.resultHandle = resultHandle;
        resultHandle.setResultListener(this);
    }

    public void setListener(UploadBS2RequestListener listener) {
        this.listener = listener;
        if (resultHandle != null) {
            resultHandle.setUploadHandle(listener);
        }
    }

    /**
     * Takes the pack described by info (uploadInfo already filled by the owner) and asks the core
     * for an upload token for its file name; the token comes back through the owner's setParams.
     */
    public void initUploadInfo(UploadRequestInfo info, IUploadBS2Request owner) {
        uploadRequestInfo = info;
        if (quit) {
            return;
        }
        MLog.info(TAG, "initUploadInfo owner = " + owner + ", file = " + uploadInfo.filename);
        requestToken();
    }

    public void requestToken() {
        CoreFactory.getCore(ILogUploadCore.class).uploadLogFile(uploadInfo.filename,
                uploadRequestInfo != null && Boolean.TRUE.equals(uploadRequestInfo.isFromHdid));
    }

    /**
     * The token reply: result 0 with a token starts the upload; anything else is a token failure
     * handed to the result handle (retried, then reported).
     */
    public void onTokenReceived(String token, int result) {
        if (quit) {
            return;
        }
        if (result != 0 || BlankUtil.isBlank(token)) {
            resultHandle.handleResult(REQUEST_TOKEN, result, "get upload token failed", true, "requestToken",
                    new Runnable() {
                        @Override
                        public void run() {
                            requestToken();
                        }
                    });
            return;
        }
        uploadInfo.token = token;
        startUpload();
    }

    public void startUpload() {
        if (quit) {
            return;
        }
        uploader = BS2Factory.getInstance().createUploader(BasicConfig.getInstance().getAppContext());
        uploader.addEventListener(new IUploader.IUploaderEventListener() {
            @Override
            public void onStarted(IUploader u) {
                uploadInfo.uploadState = 1;
            }

            @Override
            public void onProgress(IUploader u, float percentDone, long bytesTotal, long bytesTransferred) {
                uploadInfo.uploadedSize = bytesTransferred;
                uploadInfo.uploadProgroess = String.valueOf(percentDone);
            }

            @Override
            public void onError(IUploader u, int errorCode) {
                uploadInfo.uploadTimes++;
                resultHandle.handleResult(REQUEST_UPLOAD, errorCode, "upload to bs2 failed", true, "startUpload",
                        new Runnable() {
                            @Override
                            public void run() {
                                startUpload();
                            }
                        });
            }

            @Override
            public void onCompleted(IUploader u, String uploadId) {
                uploadInfo.uploadid = uploadId;
                uploadInfo.uploadCost = SystemClock.elapsedRealtime() - uploadStartElapsed;
                uploadInfo.uploadState = STATE_DONE;
                uploadInfo.url = BS2Factory.getInstance().buildUrl(uploadInfo.bucketname, uploadInfo.filename, null);
                UploadResponseResult result = new UploadResponseResult(REQUEST_UPLOAD, true, uploadInfo.url,
                        "", uploadInfo.uploadSessionid);
                deliver(result);
            }
        });
        uploadStartElapsed = SystemClock.elapsedRealtime();
        final String token = uploadInfo.token;
        // The uploader hands startUploadFile's content type on as the id of an upload to resume: a new
        // upload gives none there, and names the pack's type as its requests' content type instead.
        if (!BlankUtil.isBlank(uploadInfo.contentType)) {
            uploader.setExtraParam(uploadInfo.contentType);
        }
        int rc = uploader.startUploadFile(uploadInfo.bucketname, uploadInfo.filename, uploadInfo.uploadFilePath,
                null, new IUploader.IUploaderTokenDelegate() {
                    @Override
                    public String getToken(String uploadId, String bucketName, String objectKey) {
                        return token;
                    }
                });
        if (rc == 0) {
            rc = uploader.start();
        }
        if (rc != 0) {
            onUploadError(REQUEST_UPLOAD, rc, "bs2 uploader refused the file", false);
        }
    }

    /** Stops the upload; later token replies and retries do nothing. */
    public void quit() {
        quit = true;
        if (uploader != null) {
            uploader.stop();
        }
    }

    @Override
    public void onUploadError(int requestCode, int errorCode, String message, boolean isRetry) {
        uploadInfo.uploadState = STATE_FAILED;
        UploadResponseResult result = new UploadResponseResult(requestCode, errorCode, message, false);
        result.sessionid = uploadInfo.uploadSessionid;
        deliver(result);
    }

    @Override
    public void onRequestRejected() {
        onUploadError(REQUEST_UPLOAD, STATE_FAILED, "upload rejected", false);
    }

    public void deliver(UploadResponseResult result) {
        result.uploadBS2Info = uploadInfo;
        result.requestInfo = uploadRequestInfo;
        resultHandle.handleResponse(result);
    }

    /**
     * Receives the outcome of one upload, on the request's handler thread.
     */
    public interface UploadBS2RequestListener extends IUploadHandle {
        void onResponse(UploadResponseResult result);
    }
}
