/*
 * Provides an asynchronous string cache backed by CacheManager. putWithExpiry wraps the value in a
 * CachePacket whose header holds the key, the expiry and the write time. It serialises the packet
 * to JSON on the caller's thread and writes it on an IO thread. get queues the caller's callbacks
 * under the key, then an IO task reads and parses the packet and drains the queue. Each waiting
 * caller gets the body string or the error through the Handler.
 */
package com.yy.mobile.cache;

import android.os.Handler;
import android.os.Message;

import com.yy.minlib.utils.ThreadExtKt;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.valid.BlankUtil;

import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

public class CacheClient implements Cache {

    public static final String TAG = "CacheClient";

    public CacheManager cacheManager;

    public long expireMillis;

    public String cacheName;


    // get中同一key可能会有并发，做同步map
    public Map<String, BlockingQueue<CallbackWrapper>> callbackQueues = new ConcurrentHashMap<>();

    /**
     * Carries one caller's callbacks to the Handler, together with the read result. On success
     * data is the body and error is null; on failure data is "" and error is set.
     */
    public class CallbackWrapper {
        public ReturnCallback callback;
        public ErrorCallback errorCallback;
        public CacheException error;
        public String data;

        public String getData() {
            return data;
        }

        public CacheException getError() {
            return error;
        }

        public ErrorCallback getErrorCallback() {
            return errorCallback;
        }

        public ReturnCallback getCallback() {
            return callback;
        }
        public void setData(String data) {
            this.data = data;
        }

        public void setCallback(ReturnCallback callback) {
            this.callback = callback;
        }

        public void setErrorCallback(ErrorCallback errorCallback) {
            this.errorCallback = errorCallback;
        }

        public void setError(CacheException error) {
            this.error = error;
        }

    }
    /**
     * Calls both callbacks when they are present, each in its own try block, so an exception in
     * the success callback still lets the error callback run. On failure onReturn still receives
     * ""; on success onError receives null.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            CallbackWrapper c = (CallbackWrapper)msg.obj;
            if (c.getCallback() != null) {
                try {
                    c.getCallback().onReturn(c.getData());
                } catch (Exception e) {
                    MLog.errorWithThrowable(TAG, e);
                }
            }

            if (c.getErrorCallback() != null) {
                try {
                    c.getErrorCallback().onError(c.getError());
                } catch (Exception e) {
                    MLog.errorWithThrowable(TAG, e);
                }
            }
        }
    };

    public CacheClient(String cacheName) {
        // The default expiry is 1000 * 60 * 60 = 3,600,000 ms, one hour.
        this(cacheName, 1000 * 60 * 60); // 1hour
    }

    public CacheClient(String cacheName, long expiryMillis) {

        this.expireMillis = expiryMillis;

        this.cacheName = cacheName;

        cacheManager = new CacheManager(cacheName);

    }

    /**
     * call back 即使抛异常也应该分开<br></br>
     *
     */
    @Override
    public void get(final String key, ReturnCallback callback, ErrorCallback errorCallback) {
        // A blank key returns silently, and neither callback is ever invoked.
        if (BlankUtil.isBlank(key)) {
            return;
        }
        BlockingQueue<CallbackWrapper> queue;
        // Locking makes check-then-create atomic, so two threads that ask for a new key at once
        // share one queue.
        synchronized (callbackQueues) {
            queue = callbackQueues.get(key);
            if (queue == null) {
                queue = new LinkedBlockingQueue<>();
                callbackQueues.put(key, queue);
            }
        }

        CallbackWrapper cWrapper = new CallbackWrapper();
        cWrapper.setCallback(callback);
        cWrapper.setErrorCallback(errorCallback);
        queue.add(cWrapper);

        callbackQueues.put(key, queue);
        ThreadExtKt.runOnIOThread(() -> {
            CacheException e = null;
            String json = "";
            BlockingQueue<CallbackWrapper> queue1 = callbackQueues.get(key);
            // If an earlier task has already served this wrapper, nothing is read. For example,
            // when two gets for "k" are queued before the first task runs, the first task reads
            // once and serves both, and the second finds an empty queue.
            if (queue1.isEmpty()) {
                return null;
            }
            try {
                String content = cacheManager.get(key);
                // The stored content is the JSON of a CachePacket. Only body.toString() is
                // returned; the header is not read here.
                CachePacket cp = JsonParser.parseJson(content, CachePacket.class);
                json = cp.getBody().toString();
            } catch (NoSuchKeyException ep) {
                MLog.errorWithThrowable(TAG, ep);
                e = ep;
            } catch (Exception ep) {
                e = new CacheException(key, "Wrap otherwise exceptions", ep);
                MLog.errorWithThrowable(TAG, e);
            }
            CallbackWrapper wrapper;
            // Every wrapper present when the loop polls gets the same json and error, including
            // wrappers added during the read.
            while ((wrapper = queue1.poll()) != null) {
                wrapper.setData(json);
                wrapper.setError(e);
                Message msg = Message.obtain();
                msg.obj = wrapper;
                handler.sendMessage(msg);
            }
            return null;
        });
    }

    @Override
    public void get(String key, ReturnCallback callback) {
        get(key, callback, null);
    }

    @Override
    public void clear() {
        cacheManager.clear();
    }

    @Override
    public void put(String key, String value){
        putWithExpiry(key, value, expireMillis);
    }

    @Override
    public void remove(String key) {

        cacheManager.remove(key);
    }

    @Override
    public void putWithExpiry(final String key, String value, final long expireMillis) {

        if (BlankUtil.isBlank(key)) {
            return;
        }

        // The timestamp is the write time in epoch milliseconds. Serialisation happens
        // synchronously here; only the storage write runs on the IO thread.
        CacheHeader cacheHeader = new CacheHeader(key, expireMillis, System.currentTimeMillis());
        final String json = JsonParser.toJson(new CachePacket(cacheHeader, value));

        ThreadExtKt.runOnIOThread(() -> {
            // The same expiry is passed to CacheManager as well as stored in the header.
            cacheManager.put(key, json, expireMillis);
            return null;
        });

    }

    public String getCacheName() {
        return cacheName;
    }

    public static void main(String[] args) {

    }

}
