/*
 * Wraps a TransferManager upload behind the IUploader calls and relays its progress to listeners
 * on the Android main thread. startUpload or startUploadFile only records the target, stream and
 * token delegate and builds the main-thread Handler; start then builds a PutObjectRequest whose
 * progress listener forwards every event to that Handler. The object is also the credentials
 * source given to the TransferManager, so each token request reaches the delegate. pause and stop
 * cancel the transfer and keep the returned PersistableUpload, which resume feeds into a resumed
 * upload; on completion the handler clears both references.
 */
package com.yy.yycloud.bs2.uploader.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.yy.yycloud.bs2.BS2ClientException;
import com.yy.yycloud.bs2.BS2Consts;
import com.yy.yycloud.bs2.BS2ServiceException;
import com.yy.yycloud.bs2.auth.BS2SessionCredentials;
import com.yy.yycloud.bs2.dns.SmartDnsResolver;
import com.yy.yycloud.bs2.event.ProgressEvent;
import com.yy.yycloud.bs2.event.ProgressEventType;
import com.yy.yycloud.bs2.event.UiProgressListener;
import com.yy.yycloud.bs2.model.PutObjectRequest;
import com.yy.yycloud.bs2.model.ResumeUploadRequest;
import com.yy.yycloud.bs2.transfer.IUploadIdCallBack;
import com.yy.yycloud.bs2.transfer.PersistableTransfer;
import com.yy.yycloud.bs2.transfer.PersistableUpload;
import com.yy.yycloud.bs2.transfer.TransferManager;
import com.yy.yycloud.bs2.transfer.TransferProgress;
import com.yy.yycloud.bs2.transfer.Upload;
import com.yy.yycloud.bs2.transfer.model.UploadResult;
import com.yy.yycloud.bs2.uploader.IUploader;
import com.yy.yycloud.bs2.utility.Logger;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class UploaderImpl implements IUploader, BS2SessionCredentials {

    /**
     * Stream being uploaded; once startUpload accepts it, closeInputStream closes and nulls it on
     * completion, failure, interruption or stop.
     */
    public InputStream inputStream = null;
    public IUploaderTokenDelegate tokenDelegate;
    public Set<IUploaderEventListener> eventListeners = new CopyOnWriteArraySet<IUploaderEventListener>();
    public Set<IUploaderIdListener> idListeners = new CopyOnWriteArraySet<IUploaderIdListener>();
    /**
     * Default part size of 1 MiB (1048576 = 1024 × 1024 bytes); setPartSize accepts only positive
     * values.
     */
    public long partSize = 1048576L;
    /**
     * Set from the finished upload's location by waitForUploadId before the completed event is
     * posted to the handler.
     */
    public String uploadId;
    /**
     * Created by startUpload; both progress listeners post every event to it, so startUpload must
     * run before start or resume.
     */
    public Handler handler;
    public String bucketName;
    public String objectKey;
    public String contentType;
    public String extraParam;
    public Context context;
    public TransferManager transferManager;
    /**
     * Non-null while a transfer is active; start returns early while it is set, and the handler
     * clears it on completion.
     */
    public Upload upload;
    /**
     * Snapshot returned by cancel in pause or stop; resume needs it and clears it once handed to
     * the resumed upload.
     */
    public PersistableUpload persistableUpload;
    public final static String TAG = "UploaderImpl";
    public static Logger LOGGER = Logger.forClass(UploaderImpl.class);

    public UploaderImpl(Context context) {
        this.context = context;
        // Passing this object as the credentials source makes the TransferManager fetch tokens
        // through the two token methods below.
        transferManager = new TransferManager(this, new SmartDnsResolver());

    }

    @Override
    public int setPartSize(long partSize) {
        // Zero or negative sizes are rejected and the previous size stays in place.
        if (partSize <= 0) {
            return BS2Consts.RES.INVALID_PARAM;
        }
        this.partSize = partSize;
        return 0;
    }

    /**
     * Ignores durationSeconds and returns the same delegate token as createSessionToken, passing
     * resource as the delegate's uploadId argument; returns null while no delegate is set.
     */
    @Override
    public String createSessionTokenForDuration(String resource, String bucketName, String objectKey, int durationSeconds) throws BS2ServiceException, BS2ClientException {
        synchronized (this) {
            if (null != tokenDelegate) {
                return tokenDelegate.getToken(resource, bucketName, objectKey);
            }
        }
        return null;
    }

    @Override
    public String createSessionToken(String resource, String bucketName, String objectKey) throws BS2ServiceException, BS2ClientException {
        synchronized (this) {
            if (null != tokenDelegate) {
                return tokenDelegate.getToken(resource, bucketName, objectKey);
            }
        }
        return null;
    }

    @Override
    public int addEventListener(IUploaderEventListener listener) {
        // A listener already present makes add return false, so registering twice yields FAILED.
        if (eventListeners.add(listener)) {
            return BS2Consts.RES.SUCCESS;
        } else {
            return BS2Consts.RES.FAILED;
        }
    }

    /**
     * Removing a listener that was never added, or was already removed, returns FAILED.
     */
    @Override
    public int removeEventListener(IUploaderEventListener listener) {
        if (eventListeners.remove(listener)) {
            return BS2Consts.RES.SUCCESS;
        } else {
            return BS2Consts.RES.FAILED;
        }
    }

    /**
     * Same as the five-argument form with a null content type.
     */
    @Override
    public int startUpload(String bucketName, String objectKey,
                           InputStream inputStream,
                           IUploaderTokenDelegate tokenDelegate) {
        return startUpload(bucketName, objectKey, inputStream, null,
                tokenDelegate);
    }

    /**
     * Waiting for the result before the completed event is posted is what makes uploadId available
     * to the handler's completed callback. On interruption, listeners get onError on this thread,
     * and the completed event is still posted.
     */
    private void waitForUploadId() {
        try {
            UploadResult uploadResult = upload.waitForResult();
            // The upload's location becomes the uploadId reported by onCompleted and getUploadId.
            uploadId = uploadResult.getLocation();
        } catch (InterruptedException e) {
            closeInputStream("2");
            for (IUploaderEventListener l : eventListeners) {
                l.onError(UploaderImpl.this, BS2Consts.RES.TRANSFER_ERROR);
            }
        }
    }

    /**
     * Nulling the field after a successful close makes repeated calls harmless; if close throws,
     * the field keeps the stream.
     */
    private void closeInputStream(String flag) {
        if (inputStream != null) {
            try {
                inputStream.close();
                inputStream = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int startUpload(String bucketName, String objectKey,
                           InputStream inputStream, String contentType,
                           IUploaderTokenDelegate tokenDelegate) {
        // contentType may be null; the other four are required, and on rejection no field is
        // changed.
        if (null == bucketName || (null == objectKey) || (null == inputStream)
                || null == tokenDelegate) {
            return BS2Consts.RES.INVALID_PARAM;
        }
        this.bucketName = bucketName;
        this.objectKey = objectKey;
        this.inputStream = inputStream;
        this.contentType = contentType;
        // Assigned under the same lock the two token methods read it under.
        synchronized (this) {
            this.tokenDelegate = tokenDelegate;
        }

        // Dispatches progress events to the listeners on the main thread
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {

                ProgressEvent event = (ProgressEvent) msg.obj;
                // The stream is closed before any listener runs, so listeners on terminal events
                // see it already released.
                if (ProgressEventType.TRANSFER_FAILED_EVENT == event.getEventType()
                        || ProgressEventType.TRANSFER_COMPLETED_EVENT == event.getEventType()) {
                    closeInputStream("1");
                }

                // Read once before the loop because the completed case nulls upload inside it;
                // with two listeners, the second still gets its onProgress from this local copy.
                Upload currentUpload = upload;
                for (IUploaderEventListener l : eventListeners) {
                    if (null != currentUpload) {
                        TransferProgress progress = currentUpload.getProgress();
                        // Every event, including started, failed and completed, is preceded by an
                        // onProgress call for each listener.
                        l.onProgress(UploaderImpl.this, (float) progress.getPercentDone(),
                                progress.getTotalBytes(),
                                progress.getBytesTransferred());
                    }
                    switch (event.getEventType()) {
                        case TRANSFER_STARTED_EVENT:
                            l.onStarted(UploaderImpl.this);
                            break;
                        case TRANSFER_FAILED_EVENT:
                            l.onError(UploaderImpl.this, BS2Consts.RES.TRANSFER_ERROR);
                            break;
                        case TRANSFER_COMPLETED_EVENT:
                            l.onCompleted(UploaderImpl.this, uploadId);
                            // Clearing upload lets a later start begin a fresh transfer instead of
                            // returning early.
                            upload = null;
                            persistableUpload = null;
                            break;
                        default:
                            break;
                    }
                }
            }
        };

        return BS2Consts.RES.SUCCESS;
    }

    @Override
    public int startUploadFile(String bucketName, String objectKey,
                               String file, String contentType,
                               IUploaderTokenDelegate tokenDelegate) {
        // Returns FAILED when the file cannot be opened; if startUpload rejects the arguments, the
        // opened stream is closed here since nothing else holds it.
        try {
            FileInputStream fileStream = new FileInputStream(file);
            int res = startUpload(bucketName, objectKey, fileStream,
                    contentType, tokenDelegate);
            if (BS2Consts.RES.SUCCESS != res) {
                try {
                    fileStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return res;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return BS2Consts.RES.FAILED;
    }

    @Override
    public int start() {
        // A second start while a transfer is active does nothing and returns SUCCESS.
        if (null != upload) {
            return BS2Consts.RES.SUCCESS;
        }
        try {
            PutObjectRequest putRequest = new PutObjectRequest();
            // The minimum part size is the stream's available() count at this moment; e.g. a file
            // stream reporting 3000000 bytes gives 3000000 while the part size stays 1048576.
            putRequest.withBucketName(bucketName).withObjectKey(objectKey)
                    .withInputStream(inputStream).withPartSize(partSize).withMinPartSize(inputStream.available())
                    .withProgressListener(new UiProgressListener() {
                        @Override
                        public void handleTransfer(PersistableTransfer transfer) {
                        }

                        @Override
                        public void handleProgress(ProgressEvent progressEvent) {
                            // On completion this callback thread blocks until the result yields
                            // uploadId, so the completed message posted right after carries it.
                            if (progressEvent.getEventType() == ProgressEventType.TRANSFER_COMPLETED_EVENT &&
                                    null != upload) {
                                waitForUploadId();
                            }

                            // Every event goes to the main-thread handler, which does all listener
                            // dispatch.
                            Message msg = UploaderImpl.this.handler.obtainMessage();
                            msg.obj = progressEvent;
                            msg.sendToTarget();
                        }
                    });
            // When set, extraParam replaces the request's content type; the contentType argument
            // is passed separately to uploadChecked.
            if (null != extraParam) {
                putRequest.setContentType(extraParam);
            }
            // The upload-id callback notifies id listeners directly on whatever thread the
            // TransferManager calls it from, not through the handler.
            upload = transferManager.uploadChecked(putRequest, contentType,
                    new IUploadIdCallBack() {
                        @Override
                        public void onUploadId(String uploadId) {
                            for (IUploaderIdListener l : idListeners) {
                                l.onUploadId(uploadId);
                            }
                        }
                    });
        } catch (IOException e) {
            e.printStackTrace();
            return BS2Consts.RES.FAILED;
        }
        return BS2Consts.RES.SUCCESS;
    }

    @Override
    public int pause() {
        if (null == upload) {
            Log.e(TAG, "unable to pause, need to start upload first");
            return BS2Consts.RES.INVALID_PARAM;
        }
        // cancel returns the snapshot later used by resume; a null result means FAILED.
        persistableUpload = upload.cancel();
        if (null == persistableUpload) {
            return BS2Consts.RES.FAILED;
        }

        return BS2Consts.RES.SUCCESS;
    }

    @Override
    public int resume() {
        // Works only after pause or stop has stored a snapshot.
        if (null == persistableUpload) {
            Log.e(TAG, "unable to resume,need to start upload from a file and cancel");
            return BS2Consts.RES.INVALID_PARAM;
        }
        ResumeUploadRequest request = new ResumeUploadRequest();
        // Same forwarding as in start, so resumed progress reaches listeners through the same
        // handler.
        request.withPersistableUpload(persistableUpload).withProgressListener(new UiProgressListener() {
            @Override
            public void handleProgress(ProgressEvent progressEvent) {
                if (progressEvent.getEventType() == ProgressEventType.TRANSFER_COMPLETED_EVENT &&
                        null != upload) {
                    waitForUploadId();
                }
                Message msg = UploaderImpl.this.handler.obtainMessage();
                msg.obj = progressEvent;
                msg.sendToTarget();
            }

            @Override
            public void handleTransfer(PersistableTransfer transfer) {
            }
        });
        if (null != extraParam) {
            request.setContentType(extraParam);
        }
        // Clearing the snapshot afterwards means a second resume without another pause returns
        // INVALID_PARAM.
        upload = transferManager.resumeUpload(request);
        persistableUpload = null;
        return BS2Consts.RES.SUCCESS;
    }

    @Override
    public int stop() {
        if (null == upload) {
            Log.e(TAG, "unable to stop,need to start upload first");
            return BS2Consts.RES.INVALID_PARAM;
        }
        // Unlike pause, the stream is closed first; the snapshot is still kept, so resume can
        // follow stop.
        closeInputStream("3");
        persistableUpload = upload.cancel();
        if (null == persistableUpload) {
            return BS2Consts.RES.FAILED;
        }
        return BS2Consts.RES.SUCCESS;
    }

    @Override
    public void setExtraParam(String param) {
        extraParam = param;
    }

    @Override
    public synchronized String getUploadId() {
        return uploadId;
    }

    @Override
    public void addIdListener(IUploaderIdListener idListener) {
        // Adding the same listener twice has no effect, since the set keeps one entry.
        idListeners.add(idListener);
    }
}
