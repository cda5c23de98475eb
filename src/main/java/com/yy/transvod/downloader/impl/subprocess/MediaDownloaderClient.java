/*
 * Forwards downloader commands from this process to a downloader running in a separate service
 * process and delivers that process's callbacks back to listeners on the main thread. Each command
 * is built as a ProcessTransData, serialized with Gson and sent from a single worker thread. While
 * the service is not connected, the serialized text is kept in msgCacheList, and onConnect flushes
 * it on the same worker. Replies arrive in SubProcessClient, are filtered by channel id and posted
 * to a main-looper Handler that switches on the "cmd" string. The cache directory and net state
 * are kept in fields so onServiceCrash can send them again.
 */
package com.yy.transvod.downloader.impl.subprocess;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.yy.render.RenderEngine;
import com.yy.render.ServiceConnectListener;
import com.yy.render.trans.SimpleClientMessageSender;
import com.yy.transvod.common.ProcessTransData;
import com.yy.transvod.downloader.MediaDownloader;
import com.yy.transvod.downloader.MediaDownloaderOptions;
import com.yy.transvod.downloader.OnDownloaderCompletionListener;
import com.yy.transvod.downloader.OnDownloaderErrorListener;
import com.yy.transvod.downloader.OnDownloaderProgressUpdateListener;
import com.yy.transvod.downloader.OnDownloaderSpeedUpdateListener;
import com.yy.transvod.downloader.OnDownloaderVideoInfoListener;
import com.yy.transvod.downloader.impl.MediaDownloaderBase;
import com.yy.transvod.player.DataSource;
import com.yy.transvod.player.log.TLog;
import com.yy.transvod.preference.subprocess.PreferenceSubProcess;
import com.yy.transvod.preference.subprocess.SubprocessStats;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class MediaDownloaderClient extends MediaDownloaderBase implements ServiceConnectListener {

    /**
     * Carries one server callback from the binder thread to the main-thread Handler as the Message
     * object.
     */
    private static class MsgArgs {
        public String cmd;
        public JSONObject data = null;

        public MsgArgs() {}
    }

    /**
     * Channel endpoint registered under this client's id; only its string-data callback is
     * handled, and all bitmap, bundle and log callbacks are ignored.
     */
    class SubProcessClient extends SimpleClientMessageSender {
        public String mChannelId;

        public SubProcessClient(String channelId) {
            super(channelId);
            mChannelId = channelId;
        }

        @Override
        public String onDataFromServerForStr(String sessionId, String data) {
            return null;
        }

        @Override
        public void onDataFromServer(String sessionId, String data) {
            // Several clients can share the service, so a message whose session id differs from
            // this channel's id belongs to another instance and is dropped.
            if (!sessionId.equals(mChannelId)) {
                return;
            }

            // A payload without a "data" object makes getJSONObject throw, so such a message is
            // logged and never reaches the Handler. A missing "cmd" becomes "" through optString.
            try {
                JSONObject jsonObject = new JSONObject(data);
                sendToMainThread(jsonObject.optString("cmd"), jsonObject.getJSONObject("data"));
            } catch (Exception e) {
                e.printStackTrace();
                TLog.error(tag, "(onDataFromServer) ex" + e.getMessage());
            }
        }

        private void sendToMainThread(String cmd, JSONObject jsonData) {
            MsgArgs msgArgs = new MsgArgs();
            msgArgs.cmd = cmd;
            msgArgs.data = jsonData;

            // The unsynchronized null check is a fast exit. The check is repeated under the lock
            // that release also holds, so nothing is posted once release has cleared the Handler.
            if(mHandler == null){
                return;
            }

            synchronized (MediaDownloaderClient.this) {
                if (mHandler != null) {
                    mHandler.sendMessage(Message.obtain(mHandler, MSG_CALLBACK_MAIN_LOOPER, msgArgs));
                }
            }
        }

        @Override
        public void onBitmapFromServer(String sessionId, Bitmap bitmap) {

        }

        @Override
        public String onBitmapFromServerForStr(String sessionId, Bitmap bitmap) {
            return null;
        }

        @Override
        public void onBundleFromServer(String s, Bundle bundle) {
        }

        @Override
        public String onBundleFromServerForStr(String s, Bundle bundle) {
            return null;
        }

        @Override
        public void onLog(String sessionId, int i, String s, String s2) {
        }

        /**
         * compareAndSet closes the channel only once per connection, even if release raced with
         * the crash. The flag is then false, so the replayed init and net-state commands go into
         * msgCacheList until the next onConnect flushes them.
         */
        @Override
        public void onServiceCrash(String sessionId) {
            if(subProcessConnect.compareAndSet(true, false)) {
                mClient.close();
                TLog.info(tag, "close SubProcessClient!!!");
            }

            createServerMediaDownloader();
            setServerNetState();
        }
    }

    public final String tag = "[MediaDownloaderClient]";
    public ExecutorService singleThreadExecutor = null;
    public static int threadInitNumber = 0;
    public SubProcessClient mClient;
    public ArrayList<String> msgCacheList = new ArrayList<>();
    /**
     * This object's hashCode() is used as the channel id and must match the session id on incoming
     * messages.
     */
    public int msgChannelId = hashCode();
    public static final int MSG_CALLBACK_MAIN_LOOPER = 1;
    /**
     * Excludes transient and static fields and writes nulls explicitly, so the server sees every
     * declared field of ProcessTransData.
     */
    public Gson gsonSend;
    /**
     * True between onConnect initialising the channel and a crash or release closing it. It
     * decides whether a command is sent now or cached.
     */
    public AtomicBoolean subProcessConnect = new AtomicBoolean(false);

    public Handler mHandler = null;

    /**
     * A negative value means no state has been set yet; setServerNetState sends nothing until a
     * value of 0 or more is stored.
     */
    public int mSetNetState = -1;
    public String mSetCacheDir = null;

    public MediaDownloaderClient(MediaDownloaderOptions options,  MediaDownloader mediaDownloader) {
        // With no application context the constructor returns before doInit. The executor stays
        // null, so every later command is dropped by sendDataToSubProcess, and release only
        // removes the listener.
        if (options.mApplicationContext == null) {
            TLog.error(tag, "MediaDownloader sub process create options mApplicationContext is null");
            return;
        }

        SubprocessStats.getInstance().downloadClientCreated(this);
        mMediaDownloader = mediaDownloader;
        mSetCacheDir = options.mCacheDir;

        // doInit must run first: createServerMediaDownloader needs the executor it creates. The
        // command is usually cached because the service connection has not been reported yet.
        doInit(options.mApplicationContext.getApplicationContext());
        createServerMediaDownloader();
    }

    private void createServerMediaDownloader() {
        // Without a cache directory no init command is sent, either at construction or when it is
        // replayed after a crash.
        if(mSetCacheDir != null) {
            ProcessTransData transData = new ProcessTransData();
            transData.cmd = "initMediaDownloader";
            transData.data.put("cacheDir", mSetCacheDir);
            sendDataToSubProcess(transData);
        }
    }

    private void doInit(Context appContext) {
        // A single worker keeps commands in call order and is the only thread that touches
        // msgCacheList, so the plain ArrayList needs no lock. Threads are numbered across all
        // instances, for example C-mediadwn-0, then C-mediadwn-1.
        singleThreadExecutor = Executors.newSingleThreadExecutor(r -> new Thread(r, "C-mediadwn-" + nextThreadNum()));
        mClient = new SubProcessClient(String.valueOf(msgChannelId));
        RenderEngine.Companion.getInstance().addServiceConnectListener(this);
        gsonSend = new GsonBuilder().excludeFieldsWithModifiers(Modifier.TRANSIENT, Modifier.STATIC).serializeNulls().create();

        // Bound to the main looper, so listener callbacks run on the UI thread whatever binder
        // thread delivered them.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_CALLBACK_MAIN_LOOPER: {
                        MsgArgs msgArgs = (MsgArgs) msg.obj;
                        JSONObject jsonData = msgArgs.data;
                        switch (msgArgs.cmd) {
                            case "onDownloaderVideoSize": {
                                // The listener is read from the base class when the message is
                                // dispatched. If none is set, the event is dropped, and for
                                // completion and error the stats update is skipped as well.
                                OnDownloaderVideoInfoListener mOnDownloaderVideoListener = mOnDownloaderVideoInfoListener.get();
                                if(mOnDownloaderVideoListener != null && jsonData != null) {
                                    String url = jsonData.optString("url");
                                    long size = jsonData.optLong("size");
                                    mOnDownloaderVideoListener.onDownloaderVideoSize(mMediaDownloader, url, size);
                                }
                            }
                            break;

                            case "onDownloaderSpeedUpdate": {
                                OnDownloaderSpeedUpdateListener mOnDownloaderSpeedUpdateListener = MediaDownloaderClient.this.mOnDownloaderSpeedUpdateListener.get();
                                if(mOnDownloaderSpeedUpdateListener != null && jsonData != null) {
                                    String url = jsonData.optString("url");
                                    int speed = jsonData.optInt("speed");
                                    int costTime = jsonData.optInt("costTime");
                                    mOnDownloaderSpeedUpdateListener.onDownloaderSpeedUpdate(mMediaDownloader, url, speed, costTime);
                                }
                            }
                            break;

                            case "onDownloaderCompletion": {
                                OnDownloaderCompletionListener mOnDownloaderCompletionListener = MediaDownloaderClient.this.mOnDownloaderCompletionListener.get();
                                if(mOnDownloaderCompletionListener != null && jsonData != null) {
                                    String url = jsonData.optString("url");
                                    // Completion and error are recorded in SubprocessStats before
                                    // the listener runs, pairing with downloadTaskStart in
                                    // startDownloadMedia.
                                    SubprocessStats.getInstance().downloadTaskFinish(MediaDownloaderClient.this, url);
                                    mOnDownloaderCompletionListener.onDownloaderCompletion(mMediaDownloader, url);
                                }
                            }
                            break;

                            case "onDownloadError": {
                                OnDownloaderErrorListener mOnDownloaderErrorListener = MediaDownloaderClient.this.mOnDownloaderErrorListener.get();
                                if(mOnDownloaderErrorListener != null && jsonData != null) {
                                    String url = jsonData.optString("url");
                                    int what = jsonData.optInt("what");
                                    int extra = jsonData.optInt("extra");
                                    SubprocessStats.getInstance().downloadTaskError(MediaDownloaderClient.this, url);
                                    mOnDownloaderErrorListener.onDownloaderError(mMediaDownloader, url, what, extra);
                                }
                            }
                            break;

                            case "onDownloaderProgressUpdate": {
                                OnDownloaderProgressUpdateListener mOnDownloaderProgressUpdateListener = MediaDownloaderClient.this.mOnDownloaderProgressUpdateListener.get();
                                if(mOnDownloaderProgressUpdateListener != null && jsonData != null) {
                                    String url = jsonData.optString("url");
                                    int position = jsonData.optInt("position");
                                    int totalSize = jsonData.optInt("totalSize");
                                    mOnDownloaderProgressUpdateListener.onDownloaderProgressUpdate(mMediaDownloader, url, position, totalSize);
                                }
                            }
                            break;

                        }
                    }
                }
            }
        };
    }

    /**
     * Static and synchronized so clients created on different threads never reuse a thread number.
     */
    public static synchronized int nextThreadNum() {
        return threadInitNumber++;
    }

    private void releaseSubProcessClient() {
        RenderEngine.Companion.getInstance().removeServiceConnectListener(this);
        if(subProcessConnect.compareAndSet(true, false)) {
            mClient.close();
            TLog.info(tag, "close SubProcessClient!!!");
        }
    }

    /**
     * Serialization and the connected check both happen on the worker, so a command queued before
     * onConnect lands in the cache, and later ones go directly. The lock pairs with release, so no
     * task is submitted to an executor that is being shut down and cleared.
     */
    private void sendDataToSubProcess(ProcessTransData data) {
        synchronized (MediaDownloaderClient.this) {
            if (singleThreadExecutor != null) {
                try {
                    singleThreadExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            String dataSend = gsonSend.toJson(data);
                            if(subProcessConnect.get()) {
                                TLog.info(tag, "sendDataToServer:" + dataSend);
                                mClient.sendDataToServer(dataSend);
                            } else {
                                // Cached entries are already JSON strings, so onConnect can send
                                // them without serializing again.
                                msgCacheList.add(dataSend);
                            }
                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                    TLog.error(tag, "(sendDataToSubProcess) ex: " + ex.getMessage());
                }
            }
        }
    }

    private void setServerNetState() {
        // For example, after setNetState(1) the value 1 is sent now and sent again after each
        // service crash. The initial -1 is never sent.
        if(mSetNetState >= 0) {
            ProcessTransData transData = new ProcessTransData();
            transData.cmd = "setNetState";
            transData.data.put("netState", mSetNetState);
            sendDataToSubProcess(transData);
        }
    }

    /**
     * Synchronous call on the caller's thread that bypasses the worker queue and the cache. It may
     * therefore reach the server ahead of commands still queued, and it returns "" when the
     * channel is not connected.
     */
    @Override
    public String checkVideoCachePath(String url) {
        ProcessTransData transData = new ProcessTransData();
        transData.cmd = "checkVideoCachePath";
        transData.data.put("url", url);
        // Uses a default Gson, unlike gsonSend, so null fields are left out of this request.
        Gson gsonSync = new Gson();
        if(subProcessConnect.get()) {
            return mClient.sendDataToServerForStr(gsonSync.toJson(transData));
        } else {
            TLog.error(tag, "checkVideoCachePath,subprocess unconnected!");
        }
        return "";
    }

    @Override
    public void onConnect() {
        TLog.info(tag, "MediaDownloadClient service onConnected");
        // When the preference asks to fail over to the main process, the channel is never
        // initialised. Commands then stay in msgCacheList and this connect does not flush them.
        if(PreferenceSubProcess.getInstance().failOver2MainProcess()) {
            TLog.info(tag, "MediaDownloadClient service onConnected, just return as failOver2MainProcess");
            return;
        }

        // compareAndSet makes repeated connect notifications initialise the channel only once
        // until a crash or release resets the flag.
        if(subProcessConnect.compareAndSet(false, true)) {
            mClient.init(MediaDownloaderServer.class);
            TLog.info(tag, "init SubProcessClient in <onConnect>");
        }

        synchronized (MediaDownloaderClient.this) {
            if (singleThreadExecutor != null) {
                try {
                    // The flush is queued behind tasks already on the worker. It runs on the same
                    // thread that fills the cache, so clearing cannot lose an entry added during
                    // the loop.
                    singleThreadExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            for (String item : msgCacheList) {
                                TLog.info(tag, "sendDataToServer:" + item);
                                mClient.sendDataToServer(item);
                            }
                            msgCacheList.clear();
                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                    TLog.error(tag, "(onConnect) ex: " + ex.getMessage());
                }
            }
        }
    }

    @Override
    public void onDisconnect() {
        TLog.info(tag, "MediaDownloadClient on service onDisconnect");
    }

    @Override
    public void release() {
        // The release command is queued first. The Handler is then cleared under the lock, so no
        // callback reaches listeners after this point even if the server still answers.
        SubprocessStats.getInstance().downloadClientRelease(this);
        ProcessTransData transData = new ProcessTransData();
        transData.cmd = "release";
        sendDataToSubProcess(transData);
        synchronized (MediaDownloaderClient.this) {
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
                mHandler = null;
            }
            if (singleThreadExecutor != null) {
                // The client is closed on the worker, after the queued release command has run.
                singleThreadExecutor.execute(this::releaseSubProcessClient);
                // shutdown still runs the tasks already queued, so the release command is sent (or
                // cached) before the channel is closed. A later command finds the executor null
                // and is dropped.
                singleThreadExecutor.shutdown();
                singleThreadExecutor = null;
                return;
            }
        }

        // Reached only when the executor was never created or was already cleared by an earlier
        // release.
        releaseSubProcessClient();
    }

    @Override
    public void removeAllCache() {
        ProcessTransData transData = new ProcessTransData();
        transData.cmd = "removeAllCache";
        sendDataToSubProcess(transData);
    }

    @Override
    public void removeCache(DataSource dataSource) {
        // A null url or a DataSource that serializes to null or "" is rejected before anything is
        // queued.
        if (dataSource.getUrl() == null) {
            TLog.error(tag, "removeCache url is null");
            return;
        }
        String json = DataSource.toJson(dataSource);
        if (json == null || json.isEmpty()) {
            TLog.error(tag, "removeCache, dataSource is empty");
            return;
        }
        ProcessTransData transData = new ProcessTransData();
        transData.cmd = "removeCache";
        transData.data.put("source", json);

        sendDataToSubProcess(transData);
    }

    @Override
    public void setNetState(int state) {
        // Stored before sending so the value survives a service crash and can be sent again.
        mSetNetState = state;
        setServerNetState();
    }

    @Override
    public void startDownloadMedia(DataSource dataSource) {
        if (dataSource.getUrl() == null) {
            TLog.error(tag, "startDownloadMedia url is null");
            return;
        }
        // The short form sends offset 0 and length -1 through the full overload. The url check
        // here repeats the one done there.
        startDownloadMedia(dataSource, 0, -1);
    }

    @Override
    public void startDownloadMedia(DataSource dataSource, long skipStart, long cacheLength) {
        if (dataSource.getUrl() == null) {
            TLog.error(tag, "startDownloadMedia url is null");
            return;
        }
        String json = DataSource.toJson(dataSource);
        if (json == null || json.isEmpty()) {
            TLog.error(tag, "startDownloadMedia, dataSource is empty");
            return;
        }
        // The start is recorded only after validation, so a rejected DataSource never counts as a
        // started task.
        SubprocessStats.getInstance().downloadTaskStart(this, dataSource.getUrl());
        ProcessTransData transData = new ProcessTransData();
        transData.cmd = "startDownloadMedia";
        transData.data.put("source", json);
        transData.data.put("offset", skipStart);
        transData.data.put("len", cacheLength);
        sendDataToSubProcess(transData);
    }

    @Override
    public void stopDownloadMedia(DataSource dataSource) {
        if (dataSource.getUrl() == null) {
            TLog.error(tag, "stopDownloadMedia url is null");
            return;
        }
        String json = DataSource.toJson(dataSource);
        if (json == null || json.isEmpty()) {
            TLog.error(tag, "stopDownloadMedia, dataSource is empty");
            return;
        }
        // The stop is recorded before the command is queued, even if the worker later caches or
        // drops it.
        SubprocessStats.getInstance().downloadTaskStop(this, dataSource.getUrl());
        ProcessTransData transData = new ProcessTransData();
        transData.cmd = "stopDownloadMedia";
        transData.data.put("source", json);
        sendDataToSubProcess(transData);
    }
}
