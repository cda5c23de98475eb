/*
 * Decides what happens after a failed upload step. Attempts are counted per method name in
 * retryTimes; while the count is under MAX_RETRY_TIMES, the retry runnable is scheduled
 * RETRY_DELAY_MS later on the computation scheduler. After that, the failure goes to
 * OnUploadResultListener as a rejection or an error. handleResponse posts results onto the handler
 * thread for uploadHandle. setResultListener and setUploadHandle must be called before results
 * arrive.
 */
package com.yy.mobile.plugin.ycloud.logupload;

import android.os.Handler;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.NetworkUtils;
import com.yy.mobile.util.YYSchedulers;
import com.yy.mobile.util.log.MLog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 处理上传结果，失败时按方法名延迟重试
 */
public class UploadResultHandle implements IUploadResultHandle {
    public static final int MAX_RETRY_TIMES = 5;
    public static final int RETRY_DELAY_MS = 6 * 1000;
    public static final String TAG = "UploadResultHandle";

    public OnUploadResultListener resultListener;
    public Handler handler;
    public IUploadHandle uploadHandle;

    /**
     * Counts are only incremented in this class and nothing here clears them, so a method's retry
     * budget lasts as long as this object unless a caller resets the map from getRetryTimes.
     */
    public Map<String, Integer> retryTimes = new HashMap<>();

    public UploadResultHandle( Handler handler) {
        this.handler = handler;
    }

    public void setResultListener(OnUploadResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public void setUploadHandle(IUploadHandle uploadHandle) {
        this.uploadHandle = uploadHandle;
    }

    public Map<String, Integer> getRetryTimes() {
        return retryTimes;
    }

    @Override
    public void handleResult(int requestCode, final int errorCode, final String message, boolean isRetry, final String methodName, Runnable retryRunnable) {
        // A method name with no entry counts as 0 attempts.
        int reTryTimes = retryTimes.get(methodName)== null ? 0 :retryTimes.get(methodName);
        MLog.infoTagged(TAG,"reTryTimes:%s requestCode:%s message:%s methodName:%s  errorCode:%s",reTryTimes,requestCode,message,methodName,errorCode);

        // Counts 0 and 1 always retry; from 2 to 4, request 12 with error 400 or 507 is rejected
        // at once without incrementing, e.g. count 2 with error 507 calls onRequestRejected; count
        // 5 falls to the final branch.
        if(reTryTimes < MAX_RETRY_TIMES){
            if(reTryTimes  > 1){
                if(requestCode == 12
                        && (errorCode == 400
                        || errorCode == 507)){
                    resultListener.onRequestRejected();
                    return;
                }
            }
            reTryTimes+=1;
            retryTimes.put(methodName,reTryTimes);
            YYSchedulers.computationScheduler.scheduleDirect(retryRunnable,RETRY_DELAY_MS, TimeUnit.MILLISECONDS);
        }else{
            // Without a network, the final error is reported as -12 in place of the server's error
            // code.
            if (!NetworkUtils.isNetworkStrictlyAvailable(BasicConfig.getInstance().getAppContext())) {
                resultListener.onUploadError(requestCode, -12,
                        message, isRetry);
            } else {
                // At the final stage request 12 with 400 or 507, and request 10 with 400, count as
                // rejections; everything else is an upload error.
                if (requestCode == 12
                        && (errorCode == 400
                        || errorCode == 507)){
                    resultListener.onRequestRejected();
                } else if (requestCode == 10
                        && errorCode == 400){
                    resultListener.onRequestRejected();
                } else{
                    resultListener.onUploadError(requestCode,errorCode,
                            message,isRetry);
                }
            }

        }
    }

    @Override
    public void handleResponse(final UploadResponseResult result) {
        // Nothing is posted when no handle is set; the handle must implement
        // UploadBS2RequestListener or the cast fails when the runnable runs on the handler's
        // thread.
        if(uploadHandle != null){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ((UploadBS2Request.UploadBS2RequestListener) uploadHandle).onResponse(result);
                }
            });
        }
    }

    /**
     * onUploadError gets the final error code, -12 when offline, and onRequestRejected marks the
     * status codes treated as rejections.
     */
    public interface OnUploadResultListener{
        void onUploadError(int requestCode,int errorCode,String message,boolean isRetry);
        void onRequestRejected();
    }
}
