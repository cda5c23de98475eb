/*
 * Runs the in-app upgrade flow behind the IUpdateService binder interface, and initConfig must be
 * called first to set up the update client and register receivers for signature failures and
 * network changes. checkUpdate runs a background check whose callback caches the raw JSON, keeps
 * the parsed info and reports one result to the single pending check listener. startDownload
 * reuses that info, or reloads it from preferences, to download the package, show a progress
 * notification and launch the system installer. Download states reach all registered listeners
 * through onUpdateDownLoadChanged on a background thread, while mIsDownloading, guarded by this
 * object, keeps a second download from starting.
 */
package com.baidu.xirang.flutter.update;

import com.baidu.xirang.R;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.baidu.clientupdate.ClientUpdater;
import com.baidu.clientupdate.IClientUpdaterCallback;
import com.baidu.clientupdate.appinfo.ClientUpdateInfo;
import com.baidu.clientupdate.appinfo.RuleInfo;
import com.baidu.clientupdate.download.Download;
import com.baidu.util.LogUtil;
import com.baidu.xirang.framework.network.FileDownloadManager;
import com.baidu.xirang.framework.network.NetworkUtils;
import com.baidu.xirang.framework.service.ServiceHelper;
import com.baidu.xirang.framework.util.Logger;
import com.baidu.xirang.framework.util.ThreadPoolHelper;
import com.baidu.xirang.ui.AHToast;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地升级相关服务
 */
public abstract class BaseUpdateService extends IUpdateService.Stub {

    protected static final boolean ENABLE_LOG = false;
    private static final boolean ONLINE_SERVER = true;

    /**
     * 升级器
     */
    ClientUpdater mUpdater;

    /**
     * 升级检查监听
     */
    IUpdateCheckListener mCheckListener;

    /**
     * 监听列表
     */
    private final HashMap<Integer, IUpdateDownloadListener> mListeners = new HashMap<>();

    /**
     * 是否正在下载
     */
    boolean mIsDownloading = false;

    /**
     * UI线程 Handler
     */
    Handler mUiHandler;

    /**
     * 版本升级信息
     */
    ClientUpdateInfo mClientUpdateInfo = null;

    /**
     * json信息，缓存本地用
     */
    JSONObject mUpdateJson = null;

    /**
     * 下载id
     */
    long mDownloadId = -1;

    /**
     * Leaves every dependency unset; initConfig must run before checkUpdate or startDownload,
     * since both use mUpdater and mUiHandler.
     */
    public BaseUpdateService() {
    }

    /**
     * 初始化升级相关的配置
     * @param osName UA平台参数
     * @param typeId TypeId参数
     * @param from from参数
     */
    public void initConfig(String osName, String typeId, String from) {
        // 初始化UI线程Handler
        mUiHandler = new Handler(Looper.getMainLooper());
        // 获得Context
        Context context = ServiceHelper.getApplicationContext();
        // 设置日志级别
        LogUtil.getInstance(context).setSysoLog(false);

        // 创建升级对象
        mUpdater = ClientUpdater.getInstance(context);
        // Disables the CFG option and enables RSA checking; RSA failures come back as the
        // STATUS_FAIL broadcast that mClientReceiver handles below.
        mUpdater.setUseCFG(false);
        mUpdater.setUseRSA(true);
        // 设置是否需要下载公钥文件
        mUpdater.setDownloadPublicKey(true);
        // The caller's values are stored as given, with no check for null or empty.
        mUpdater.setOsName(osName);
        mUpdater.setTypeId(typeId);
        mUpdater.setFrom(from);
        // 注册公钥校验失败的广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.baidu.clientupdate.RSA.STATUS_FAIL");
        context.registerReceiver(mClientReceiver, filter);
        IntentFilter filterNet = new IntentFilter();
        // Connectivity changes let mNetWorkReceiver stop downloads when the network drops.
        filterNet.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        context.registerReceiver(mNetWorkReceiver, filterNet);
    }

    /**
     * 检查升级
     */
    @Override
    public void checkUpdate(final IUpdateCheckListener listener) {
        // The lock makes check-and-set atomic: a checkUpdate arriving while one is pending is
        // ignored, and its listener never gets a result.
        synchronized (this) {
            // 检查中不重复检查
            if (mCheckListener != null) {
                return;
            }
            mCheckListener = listener;
        }

        // The update client call runs as a background task; its outcome returns through
        // mCheckCallback, which ends in onUpdateCheckResult.
        ThreadPoolHelper.addBkgTask(new Runnable() {
            @Override
            public void run() {
                mUpdater.checkUpdate(mCheckCallback);
            }
        });
        // The timestamp is written when the check is scheduled, not when it completes, so it is
        // set even if the check later fails.
        UpdatePreferences.setLastCheckUpdateTime(System.currentTimeMillis());
    }

    /**
     * 读取上次保存的版本升级信息
     */
    private ClientUpdateInfo getLastClientUpdateInfo() {
        // Reads the JSON saved by onFetched; absent or empty JSON, or any parse failure, yields
        // null.
        String json = UpdatePreferences.getUpdateJson();
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject data = new JSONObject(json);
            return mUpdater.parseClientUpdateInfo(data);
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * 开始下载，需要首先有升级检查后写入的结果
     */
    @Override
    public void startDownload() {
        // With no network the download is not attempted: listeners get failure state 5 and
        // mIsDownloading stays unchanged.
        Context c = ServiceHelper.getApplicationContext();
        // 检查是否有网
        if (!NetworkUtils.isNetworkAvailable(c)) {
            onUpdateDownLoadChanged(5, 0);
            return;
        }

        synchronized (this) {
            // Only one download runs at a time; a second call returns without notifying anyone.
            if (mIsDownloading) {
                return;
            }

            // 获得最新的升级信息
            if (mClientUpdateInfo == null) {
                // After a process restart the in-memory info is null, so the copy saved by the
                // last check is used instead.
                mClientUpdateInfo = getLastClientUpdateInfo();
            }

            // 检查是否有下载失败的 如果有删除下载任务id
            if (mDownloadId == -1) {
                mDownloadId = UpdatePreferences.getUpdateDownloadId();
                if (mDownloadId != -1) {
                    mUpdater.deleteDownload(mDownloadId);
                    UpdatePreferences.setUpdateDownloadId(-1);
                    mDownloadId = -1;
                }
            }

            try {
                File file = UpdateHelper.getDownloadPath(c);
                final String path = file.getAbsolutePath();
                // Any earlier package at the target path is deleted, so the download starts from
                // an empty path.
                if (file.exists()) {
                    file.delete();
                }
                // If no update info could be loaded, mClientUpdateInfo is null here, and the
                // exception falls into the catch below, which reports failure state 5.
                String url = mClientUpdateInfo.mDownurl;

                int code = FileDownloadManager.getInstance(c).start(url, path,
                        new FileDownloadManager.FileDownloadCallback() {

                            @Override
                            public void onDownloadSuc(String filePath) {
                                // 在后台线程中启动安装
                                ThreadPoolHelper.addBkgTask(new Runnable() {
                                    @Override
                                    public void run() {
                                        // 启动安装进程
                                        Download download = new Download();
                                        // The Download record carries only the folder and file
                                        // name of the saved package, and path points to the same
                                        // file.
                                        download.mSavedPath = file.getParent();
                                        download.mFileName = file.getName();
                                        mUpdater.launchSystemInstalller(path, download);
                                        onUpdateDownLoadChanged(7, 0);
                                        mUiHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                cancelNotification();
                                            }
                                        });
                                        synchronized (BaseUpdateService.this) {
                                            mIsDownloading = false;
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onDownloadProgress(String url, final int progress) {
                                // 更新进度条
                                mUiHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        showNotification(progress);
                                    }
                                });
                                onUpdateDownLoadChanged(3, progress);
                            }

                            @Override
                            public void onDownloadFail(String url, int errorType) {
                                // Failure clears the flag under the same lock startDownload
                                // checks, so a new startDownload can follow at once.
                                synchronized (BaseUpdateService.this) {
                                    mIsDownloading = false;
                                }
                                onUpdateDownLoadChanged(5, 0);
                            }
                        });

                // A code of 0 means the download was accepted; any other code counts as an
                // immediate failure and is logged and reported as state 5.
                if (code == 0) {
                    mIsDownloading = true;
                } else {
                    mIsDownloading = false;
                    Logger.e("onDownloadFail Download ErrorCode：" + Integer.toString(code));
                    onUpdateDownLoadChanged(5, 0);
                }
            } catch (Throwable e) {
                mIsDownloading = false;
                onUpdateDownLoadChanged(5, 0);
            }
        }
    }

    /**
     * 升级检查结果
     * 当前版本是最新版本，ERROR_NONE
     * 当前有新版本需要升级，NEW_VERSION,*
     * 但是客户端内部的错误，ERROR_INNER *
     */
    public void onUpdateCheckResult(int result, UpdateInfoMsg msg) {
        synchronized (this) {
            try {
                // A null msg sends a null info string, as happens for errors and for the
                // up-to-date case.
                String info = msg != null ? msg.encodeToJsonString() : null;

                mCheckListener.onCheckResult(result, info);
            } catch (RemoteException e) {
            }
            // Clearing the listener under the lock lets the next checkUpdate proceed; a
            // RemoteException from a dead caller is swallowed, so this line is still reached.
            mCheckListener = null;
        }

        // Result 3 also shows an error toast on the UI thread, separately from the listener
        // callback.
        if (result == 3) {
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    AHToast.show(ServiceHelper.getApplicationContext(), 1,
                            R.string.update_inner_error_tips);
                }
            });
        }
    }

    /**
     * 注册的监听器
     */
    @Override
    public void registerListener(IUpdateDownloadListener listener) {
        synchronized (mListeners) {
            // Listeners are keyed by their binder's hash code, so registering a listener whose key
            // is already present changes nothing; unregistering removes by the same key.
            int key = listener.asBinder().hashCode();
            if (!mListeners.containsKey(key)) {
                mListeners.put(key, listener);
            }
        }
    }

    /**
     * 注销监听器
     */
    @Override
    public void unRegisterListener(IUpdateDownloadListener listener) {
        synchronized (mListeners) {
            mListeners.remove(listener.asBinder().hashCode());
        }
    }

    /**
     * 监听下载进度
     * state
     * 5  下载失败
     * 3  下载中
     * 7  下载成功
     *
     * @param state    状态
     * @param progress 下载进度
     */
    protected void onUpdateDownLoadChanged(final int state, final int progress) {
        // Delivery runs as a background task, so callers, including download callbacks, never wait
        // on remote listeners. The lock on mListeners keeps registration changes out while the
        // loop iterates. Null entries are removed, and a RemoteException from one listener is
        // ignored so the loop goes on to the next.
        ThreadPoolHelper.addBkgTask(new Runnable() {

            @Override
            public void run() {
                synchronized (mListeners) {
                    // 通知监听的进程回调方法
                    Iterator<Map.Entry<Integer, IUpdateDownloadListener>> iterator =
                            mListeners.entrySet().iterator();
                    while (iterator.hasNext()) {
                        IUpdateDownloadListener listener = iterator.next().getValue();
                        if (listener == null) {
                            iterator.remove();
                            continue;
                        }
                        try {
                            listener.onDownLoadChange(state, progress);
                        } catch (RemoteException e) {
                        }
                    }
                }
            }
        });
    }

    /**
     * 展示进度通知
     */
    public void showNotification(int progress) {
        Context context = ServiceHelper.getApplicationContext();

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.notification_update_downloading);
        // The maximum is 100 and the bar is determinate, so progress reads as a percentage; a
        // progress of 42 fills 42 of 100.
        remoteViews.setProgressBar(R.id.notification_progress_bar, 100, progress, false);

        Notification notification;
        // Before API 26 the bare constructor is used; from API 26 on a notification needs a
        // channel id, here "10001".
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            notification = new Notification();
        } else {
            Notification.Builder builder =
                    new Notification.Builder(context, "10001");
            notification = builder.build();
        }

        // FLAG_NO_CLEAR keeps the user from swiping the progress notification away;
        // cancelNotification removes it by the same id.
        notification.flags = Notification.FLAG_NO_CLEAR;

        // 设置状态栏中的小图片
        notification.icon = R.drawable.icon_update_notify;
        // 下拉显示的View
        notification.contentView = remoteViews;
        // The fixed id 19 makes each call replace the previous notification instead of stacking
        // new ones.
        notificationManager.notify(19, notification);
    }

    public void cancelNotification() {
        Context context = ServiceHelper.getApplicationContext();
        // 取得状态栏通知服务实例
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Uses the same id 19 as showNotification.
        notificationManager.cancel(19);
    }

    //*************************广播Receiver**************************
    // 公钥校验失败的Receiver
    private final BroadcastReceiver mClientReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Null intents and intents with an empty action are ignored.
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }

            switch (action) {
                case "com.baidu.clientupdate.RSA.STATUS_FAIL":
                    //发生公钥被篡改action
                    synchronized (BaseUpdateService.this) {
                        mIsDownloading = false;
                    }
                    onUpdateDownLoadChanged(5, 0);
                    break;
                default:
                    break;
            }
        }
    };

    // 网络变化Receiver
    private final BroadcastReceiver mNetWorkReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getAction();

            // Only a loss of connectivity acts; when the network is available the broadcast is
            // ignored.
            if (NetworkUtils.isNetworkAvailable(context)) {
                return;
            }
            synchronized (BaseUpdateService.this) {
                // 网络中断时停止正在进行的下载
                try {
                    // Errors from stopping downloads are swallowed, so the flag is still cleared.
                    FileDownloadManager.getInstance(context).stopAll();
                } catch (Throwable e) {
                }
                mIsDownloading = false;
            }
        }
    };

    /**
     * 客户端检查更新回调
     */
    protected final IClientUpdaterCallback mCheckCallback = new IClientUpdaterCallback() {
        @Override
        public void onException(JSONObject jsonobj) {
            onUpdateCheckResult(3, null);
        }

        @Override
        public void onFetched(JSONObject jsonobj) {
            // The raw response is kept in memory for display_version and also persisted, so
            // startDownload can rebuild the info later through getLastClientUpdateInfo.
            mUpdateJson = jsonobj;
            UpdatePreferences.setUpdateJson(mUpdateJson.toString());
        }

        @Override
        public void onCompleted(ClientUpdateInfo info, RuleInfo ruleInfo) {
            if (info == null) {
                onUpdateCheckResult(3, null);
                return;
            }

            // A missing or empty status is reported as result 3, like a null info.
            if (TextUtils.isEmpty(info.mStatus)) {
                onUpdateCheckResult(3, null);
                return;
            }
            mClientUpdateInfo = info;

            int status = Integer.parseInt(info.mStatus);
            int ERROR_NONE = 0;
            int NEW_VERSION = 1;
            // Status 0 means up to date and reports result 0; any other status, not only 1, is
            // treated as a new version.
            if (status == ERROR_NONE) {
                onUpdateCheckResult(0, null);
            } else {
                UpdatePreferences.setHasNewVersion(true);
                // Version code and size fall back to 0 when they are missing or not numeric.
                int vercode = 0;
                try {
                    vercode = Integer.parseInt(info.mVercode);
                } catch (Throwable e) {
                }
                int size = 0;
                try {
                    size = Integer.parseInt(info.mSize);
                } catch (Throwable e) {
                }
                // Only the exact string "1" forces the update.
                boolean forceUpdate = "1".equals(info.mIsForceUpdate);
                // 展示版本，默认为空
                String displayVersion = "";
                if (mUpdateJson != null) {
                    try {
                        // display_version is read from rule.custom in the cached JSON; if any
                        // level is missing, the empty default stays.
                        displayVersion =
                                mUpdateJson.getJSONObject("rule").getJSONObject("custom")
                                        .getString("display_version");
                    } catch (JSONException e) {
                    }
                }

                UpdateAppInfoMsg appInfo = new UpdateAppInfoMsg();
                appInfo.setAppInfo(info.mChangelog, size);

                UpdateInfoMsg updateInfo = new UpdateInfoMsg();
                updateInfo.setInfo(info.mVername, info.mDownurl, appInfo, vercode, forceUpdate,
                        displayVersion);
                onUpdateCheckResult(NEW_VERSION, updateInfo);
            }
        }

        @Override
        public void onError(JSONObject jsonobj) {
            // Defaults to result 3; only a msgId of 2 is passed through as its own result, and a
            // missing msgId keeps 3.
            int errtype = 3;
            try {
                int code = Integer.parseInt(jsonobj.getString("msgId"));
                if (code == 2) {
                    errtype = code;
                }
            } catch (JSONException e) {
            }
            onUpdateCheckResult(errtype, null);
        }
    };

}
