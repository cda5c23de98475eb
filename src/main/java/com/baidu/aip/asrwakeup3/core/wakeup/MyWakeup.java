/*
 * Drives the speech SDK's wake-word engine ("wp") for a single app-wide instance, which a static
 * flag enforces until release clears it. Every SDK call runs on a private HandlerThread: the
 * constructor posts creation of the EventManager, start fills the parameter map and posts
 * startRunnable, and stop posts stopRunnable. SDK events come back through WakeupEventAdapter into
 * this object's IWakeupListener methods. Those methods track whether the engine is really running,
 * retry failures and forward events to the caller's listener. With external audio, offer pushes
 * bytes into WakeupPipeStream, and the SDK reads them through the static getInputStream.
 */
package com.baidu.aip.asrwakeup3.core.wakeup;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.baidu.aip.asrwakeup3.core.inputstream.WakeupPipeStream;
import com.baidu.aip.asrwakeup3.core.util.MyLogger;
import com.baidu.aip.asrwakeup3.core.wakeup.listener.IWakeupListener;
import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MyWakeup implements IWakeupListener {

    private static final String TAG = "MyWakeup";
    /**
     * The constructor sets this flag and release clears it; constructing a second object before
     * release throws.
     */
    private static boolean isInited = false; // 整个app同时只允许存在一个实例
    private final Context context;
    private EventManager wp; // 自定义唤醒 EventManager
    private final EventListener selfEventListener; // 自定义EventListener
    private HandlerThread handlerThread;
    private Handler handler;
    /**
     * Set on the handler thread when start is requested and cleared by stop. It is volatile
     * because offer reads it from the caller's thread.
     */
    private volatile boolean isListening; // 是否启动了监听
    /**
     * Becomes true only when the SDK reports onStart, and false again on onStop or onError.
     */
    private volatile boolean isRealListening; // 是否真正启动
    private IWakeupListener eventListener; // 返回数据的接口
    /**
     * Counts consecutive errors. It is reset by startRunnable, stopRunnable and onStart, so a
     * successful start clears the failures before it.
     */
    private int retryCount;
    private static final int RETRY_LIMIT = 3;
    private final Map<String, Object> params = new HashMap<>(); // 设置唤醒参数
    private boolean useExternalAudioRecord;

    public MyWakeup(Context context, String appId) {
        this(context, appId, null);
    }

    public MyWakeup(Context context, String appId, IWakeupListener listener) {
        if (isInited) {
            MyLogger.error(TAG, "还未调用release()，请勿新建一个新类");
            throw new RuntimeException("还未调用release()，请勿新建一个新类");
        }
        isInited = true;
        this.context = context.getApplicationContext();
        this.eventListener = listener;
        // The adapter receives this object as its IWakeupListener.
        this.selfEventListener = new WakeupEventAdapter(this); // 监听SDK回调事件
        // External audio is the default; setUseExternalAudioRecord(false) must be called before
        // start to change the infile that start writes.
        useExternalAudioRecord = true;
        // 唤醒参数设置
        params.put("accept-audio-data", false);
        params.put("accept-audio-volume", false);
        params.put("appid", appId);

        handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());

        handler.post(new Runnable() {
            @Override
            public void run() {
                // Skips creation if release ran before this queued task executed. Until this task
                // runs, wp stays null and startInner sends nothing.
                if (isInited) {
                    wp = EventManagerFactory.create(MyWakeup.this.context, "wp");
                    wp.registerListener(selfEventListener); // 自定义唤醒EventListener 回调
                }
            }
        });
    }

    public void start(String kwsFileAssetPath) {
        if (TextUtils.isEmpty(kwsFileAssetPath)) {
            // A null or empty path falls back to the bundled WakeUp_xiaodu.bin asset.
            params.put("kws-file", "assets:///WakeUp_xiaodu.bin");
        } else {
            params.put("kws-file", kwsFileAssetPath);
        }

        // 设置使用外部音频数据
        if (useExternalAudioRecord) {
            // infile 以 # 开头，后接返回音频输入流的静态方法
            params.put("infile", "#com.baidu.aip.asrwakeup3.core.wakeup.MyWakeup.getInputStream()");
        } else {
            params.put("infile", "");
        }

        // Removing the task before posting it collapses repeated pending starts into one.
        // startRunnable also ignores a start while already listening.
        handler.removeCallbacks(startRunnable);
        handler.post(startRunnable);
    }

    public void stop() {
        handler.removeCallbacks(stopRunnable);
        handler.post(stopRunnable);
    }

    public void setEventListener(IWakeupListener listener) {
        eventListener = listener;
    }

    public void offer(byte[] data) {
        if (data == null) {
            return;
        }
        // Audio is queued only between the SDK's onStart and a stop or error; chunks offered
        // outside that window are dropped.
        if (isListening && isRealListening) {
            WakeupPipeStream.offer(data);
        }
    }

    public void release() {
        // Drops pending start and retry tasks first, so only the stop and the unregister run
        // afterwards. quitSafely still lets those queued tasks finish before the looper exits.
        handler.removeCallbacksAndMessages(null);
        stop();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (wp != null) {
                    // 注销自定义EventListener
                    wp.unregisterListener(selfEventListener);
                    wp = null;
                }
            }
        });
        handlerThread.quitSafely();
        // Cleared immediately, so a new instance may be built while the old thread is still
        // draining.
        isInited = false;
    }

    @Override
    public void onSuccess(String word, String info) {
        MyLogger.info(TAG, "唤醒成功, 唤醒词:" + word);
        if (eventListener != null) {
            eventListener.onSuccess(word, info);
        }
    }

    @Override
    public void onStart() {
        MyLogger.info(TAG, "唤醒启动");
        isRealListening = true;
        retryCount = 0;
        if (eventListener != null) {
            eventListener.onStart();
        }
    }

    @Override
    public void onStop() {
        MyLogger.info(TAG, "唤醒停止");
        isRealListening = false;
        if (eventListener != null) {
            eventListener.onStop();
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage, String info) {
        isRealListening = false;
        MyLogger.info(TAG, "唤醒遇到错误, errCode=" + errorCode + ", errMsg=" + errorMessage);
        // Example: errors 1 to 3 each schedule a retry 500 ms later. The fourth error in a row
        // skips the retry and reaches the caller's listener.
        retryCount++;
        if (retryCount > RETRY_LIMIT) {
            // 重连有上限
            if (eventListener != null) {
                eventListener.onError(errorCode, errorMessage, info);
            }
            return;
        }
        handler.removeCallbacks(retryRunnable);
        handler.postDelayed(retryRunnable, 500);
    }

    @Override
    public void onASrAudio(byte[] data, int offset, int length) {
        if (eventListener != null) {
            eventListener.onASrAudio(data, offset, length);
        }
    }

    private final Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            // A retry is dropped if stop was called meanwhile, or if the SDK has already reported
            // a restart.
            if (!isListening || isRealListening) {
                // 跳过重启
                return;
            }
            MyLogger.info(TAG, "retry");
            startInner();
        }
    };

    private final Runnable startRunnable = new Runnable() {
        @Override
        public void run() {
            if (isListening) {
                MyLogger.info(TAG, "skip start");
                return;
            }
            MyLogger.info(TAG, "start");
            isListening = true;
            retryCount = 0;
            startInner();
        }
    };

    private final Runnable stopRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isListening) {
                MyLogger.info(TAG, "skip stop");
                return;
            }
            MyLogger.info(TAG, "stop");
            if (wp != null) {
                // isRealListening is cleared later, when the SDK reports onStop.
                wp.send("wp.stop", null, null, 0, 0);
            }
            retryCount = 0;
            isListening = false;
        }
    };

    public void setUseExternalAudioRecord(boolean useExternalAudioRecord) {
        this.useExternalAudioRecord = useExternalAudioRecord;
    }

    private void copyFromAssets(Context context, String assetName, String path) {
        try (InputStream is = context.getAssets().open(assetName);
             OutputStream os = new BufferedOutputStream(new FileOutputStream(path))) {
            byte[] buffer = new byte[4096];
            // Copies the asset in 4096-byte chunks until read returns no bytes. Errors are printed
            // and swallowed, which can leave a partial file.
            int length = is.read(buffer);
            while (length > 0) {
                os.write(buffer, 0, length);
                length = is.read(buffer);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void startInner() {
        // The JSON is rebuilt from params on every send, so retries use the current kws-file and
        // infile.
        JSONObject json = new JSONObject(params);
        if (wp != null) {
            wp.send("wp.start", json.toString(), null, 0, 0);
        }
    }

    /**
     * This method is static because the SDK locates it by the name written into infile. It returns
     * the shared WakeupPipeStream that offer feeds.
     */
    public static InputStream getInputStream() {
        MyLogger.error(TAG, "getInputStream => WakeupPipedStream.getInstance");
        return WakeupPipeStream.getInstance();
    }

}
