/*
 * Deletes one stored object through a TransferManager and passes its state changes to registered
 * listeners on the Android main thread. delete records bucket, key and token, then starts the
 * transfer with a state listener that posts each state to handler as a Message. The object also
 * acts as the manager's session credentials, so the manager gets back the token that was given to
 * delete. The token field is guarded by the instance lock, because delete writes it and the
 * credential methods read it.
 */
package com.yy.yycloud.bs2.delete.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.yy.yycloud.bs2.BS2ClientException;
import com.yy.yycloud.bs2.BS2Consts;
import com.yy.yycloud.bs2.BS2ServiceException;
import com.yy.yycloud.bs2.auth.BS2SessionCredentials;
import com.yy.yycloud.bs2.delete.IDeleter;
import com.yy.yycloud.bs2.dns.SmartDnsResolver;
import com.yy.yycloud.bs2.event.UiTransferStateChangeListener;
import com.yy.yycloud.bs2.model.DeleteObjectRequest;
import com.yy.yycloud.bs2.transfer.Delete;
import com.yy.yycloud.bs2.transfer.Transfer;
import com.yy.yycloud.bs2.transfer.TransferManager;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class DeleterImpl implements IDeleter, BS2SessionCredentials {
    public static final String TAG = "DeleterImpl";

    public String token;
    public Delete deleteTask;
    public String bucket;
    public String key;
    /**
     * A copy-on-write set lets listeners be added or removed while handleMessage is iterating,
     * without a ConcurrentModificationException.
     */
    public Set<IDeleterEventListener> listeners = new CopyOnWriteArraySet<IDeleterEventListener>();
    /**
     * Passing this means the manager reads session tokens back from createSessionToken below.
     */
    public TransferManager transferManager = new TransferManager(this, new SmartDnsResolver());
    /**
     * Bound to the main looper, so listener callbacks run on the UI thread whatever thread
     * reported the state.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Transfer.TransferState state = (Transfer.TransferState) msg.obj;
            for (IDeleterEventListener listener : listeners) {
                // InProgress maps to onProgress, Failed to onFailure with DELETE_FAILED, and
                // Completed to onSuccess; any other state reaches no listener.
                switch (state) {
                    case InProgress:
                        listener.onProgress(DeleterImpl.this, BS2Consts.RES.SUCCESS);
                        break;
                    case Failed:
                        listener.onFailure(DeleterImpl.this, BS2Consts.RES.DELETE_FAILED);
                        break;
                    case Completed:
                        listener.onSuccess(DeleterImpl.this, BS2Consts.RES.SUCCESS);
                        break;
                }
            }
        }
    };

    @Override
    public String getToken() {
        synchronized (this) {
            return token;
        }
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public int delete(String bucket, String key, String token) {
        // Any null argument rejects the call before any field changes or a transfer starts.
        if (bucket == null || key == null || token == null){
            return BS2Consts.RES.INVALID_PARAM;
        }
        // Written under the same lock the credential methods take, so a token read there sees this
        // update.
        synchronized (this) {
            this.token = token;
        }
        this.bucket = bucket;
        this.key = key;

        DeleteObjectRequest deleteObjectRequest = new DeleteObjectRequest();
        deleteObjectRequest.withBucketName(this.bucket).withObjectKey(this.key)
                        .withStateListener(new UiTransferStateChangeListener() {
                            @Override
                            public void handleStateChanged(Transfer.TransferState state) {
                                // deleteTask is the Delete returned by deleteObject below; an
                                // error is only logged, and the state still goes on to the
                                // listeners.
                                if (deleteTask.getError() != null) {
                                    Log.i(TAG, "exception of delete: " + deleteTask.getError().toString());
                                }
                                // Posting through the handler moves the notification from the
                                // reporting thread onto the main looper.
                                Message msg = handler.obtainMessage();
                                msg.obj = state;
                                msg.sendToTarget();
                            }
                        });
        deleteTask = transferManager.deleteObject(deleteObjectRequest);
        return BS2Consts.RES.SUCCESS;
    }

    @Override
    public int addListener(IDeleterEventListener listener) {
        // Listeners are kept in a set. Adding a listener already present returns FAILED, and
        // so does removing one that is absent.
        if (listeners.add(listener)) {
            return BS2Consts.RES.SUCCESS;
        }
        return BS2Consts.RES.FAILED;
    }

    @Override
    public int removeListener(IDeleterEventListener listener) {
        if (listeners.remove(listener)) {
            return BS2Consts.RES.SUCCESS;
        }
        return BS2Consts.RES.FAILED;
    }

    @Override
    public String createSessionToken(String accessKey, String secretKey, String bucketName)
            throws BS2ServiceException, BS2ClientException {

        // The keys and bucket name are ignored; the manager receives the token last passed to
        // delete, or null before any delete.
        String currentToken;
        synchronized (this) {
            currentToken = token;
        }
        return currentToken;
    }

    @Override
    public String createSessionTokenForDuration(String bucketName, String accessKey, String secretKey,
                                                int duration) throws BS2ServiceException, BS2ClientException {
        // As in createSessionToken, the duration is not applied and the stored token is returned.
        String currentToken;
        synchronized (this) {
            currentToken = token;
        }
        return currentToken;
    }

    @Override
    public String getBucket() {
        return bucket;
    }
}
