/*
 * Forwards calls to an update service obtained from ServiceHelper as a Binder interface. It caches
 * the proxy, relays download, listener and check calls while swallowing any exception, and decides
 * at start-up whether to reopen a pending update dialog or run a fresh check. The pending dialog
 * type and update JSON live in UpdatePreferences, which UpdateDialogActivity also writes. A fresh
 * check runs one second later on a background pool thread and is guarded by isChecking. When it
 * finds a new version, it persists the info and launches UpdateDialogActivity in a new task.
 */
package com.baidu.xirang.flutter.update;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.DateUtils;

import androidx.annotation.IntDef;

import com.baidu.aihome.flutter.statistics.StatisticsTraceHelper;
import com.baidu.xirang.framework.service.ServiceHelper;
import com.baidu.xirang.framework.util.FileHelper;
import com.baidu.xirang.framework.util.PackageUtils;
import com.baidu.xirang.framework.util.ThreadPoolHelper;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONObject;

public class UpdateHelper {
    private static final boolean ENABLE_LOG = false;

    private static final int CHECK_UPDATE_DELAY = 1 * 1000;

    /**
     * Channel string cached after the first successful read of channel.txt from assets.
     */
    private static String mLC;
    /**
     * Cached service proxy. Replaced through ensureService whenever it is missing or its binder
     * has died.
     */
    private static IUpdateService sService;

    /**
     * Download states reported through IUpdateDownloadListener.onDownLoadChange. WAITING and
     * DOWNLOADING double as dialog types in UpdatePreferences.
     */
    public static final int DOWNLOAD_WAITING = 1; // 等待下载
    public static final int DOWNLOAD_DOWNLOADING = 2; // 正在下载中
    public static final int DOWNLOAD_PROGRESS = 3; // 下载进度
    public static final int DOWNLOAD_PAUSE = 4; // 下载暂停
    public static final int DOWNLOAD_FAILED = 5; // 下载失败
    public static final int DOWNLOAD_CANCEL = 6; // 取消下载
    public static final int DOWNLOAD_FINISH = 7; // 下载完成
    public static final int DOWNLOAD_MERGE_START = 8; // 合并下载数据
    public static final int DOWNLOAD_MERGE_END = 9; // 合并完成

    @IntDef({DOWNLOAD_WAITING, DOWNLOAD_DOWNLOADING, DOWNLOAD_PAUSE, DOWNLOAD_FAILED,
            DOWNLOAD_CANCEL, DOWNLOAD_FINISH, DOWNLOAD_MERGE_START, DOWNLOAD_MERGE_END})
    @Retention(RetentionPolicy.SOURCE)
    public @interface UpdateDownloadState {
    }

    /**
     * Results passed to IUpdateCheckListener.onCheckResult. Only CHECK_AVAILABLE_VERSION comes
     * with update info that callers act on.
     */
    public static final int CHECK_UNAVAILABLE_VERSION = 0;
    public static final int CHECK_AVAILABLE_VERSION = 1;
    public static final int CHECK_UPDATE_NO_NETWORK = 2;
    public static final int CHECK_UPDATE_FAILURE = 3;

    @IntDef({
            CHECK_UNAVAILABLE_VERSION,
            CHECK_AVAILABLE_VERSION,
            CHECK_UPDATE_NO_NETWORK,
            CHECK_UPDATE_FAILURE
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface UpdateCheckResult {
    }

    /**
     * Returns the given proxy unchanged while its binder is alive. Otherwise it fetches a new one,
     * stores it in sService and returns it, which may be null if the lookup fails.
     */
    private static IUpdateService ensureService(IUpdateService service) {
        if (service == null ||
                service.asBinder() == null || !service.asBinder().isBinderAlive()) {
            service = IUpdateService.Stub.asInterface(ServiceHelper.getService(
                    3, "UpdateService"));
            sService = service;
        }
        return service;
    }

    public static void startDownload() {
        IUpdateService service = ensureService(sService);

        // A null proxy and any exception from the remote call are both silently dropped, so
        // callers get no signal that the download did not start.
        if (service != null) {
            try {
                service.startDownload();
            } catch (Exception e) {
                // ignore
            }
        }
    }

    public static void registerListener(IUpdateDownloadListener listener) {
        IUpdateService service = ensureService(sService);

        if (service != null) {
            try {
                service.registerListener(listener);
            } catch (Exception e) {
                // ignore
            }
        }
    }

    public static void unRegisterListener(IUpdateDownloadListener listener) {
        IUpdateService service = ensureService(sService);
        if (service != null) {
            try {
                service.unRegisterListener(listener);
            } catch (Exception e) {
                // ignore
            }
        }
    }

    public static String getUpdateChannel(Context context) {
        if (TextUtils.isEmpty(mLC)) {
            mLC = FileHelper.readFileFromAssets(context, "channel.txt");
            // An empty read is not cached, so the asset is read again on the next call, and "15"
            // is returned meanwhile.
            if (TextUtils.isEmpty(mLC)) {
                return "15"; // default
            }
        }
        return mLC;
    }

    public static File getDownloadPath(Context context) {
        return new File("/data/data/com.baidu.xirang/files/zion.apk");
    }

    private static void startDialogActivity(String updateInfo, int updateDialogType) {
        Context context = ServiceHelper.getApplicationContext();
        Intent intent = new Intent(context, UpdateDialogActivity.class);
        // NEW_TASK is needed because the application context, not an activity, starts the dialog
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("info", updateInfo);
        intent.putExtra("type", updateDialogType);
        context.startActivity(intent);
    }

    protected static boolean isChecking = false;

    private static void checkUpdateRunnable() {
        // isChecking stops a second check from starting while one is waiting for its result. A
        // missing service skips the check without setting the flag.
        if (isChecking || ensureService(sService) == null) {
            return;
        }

        isChecking = true;
        StatisticsTraceHelper.event("11c0000");
        checkUpdate(new IUpdateCheckListener.Stub() {
            @Override
            public void onCheckResult(int result, String updateInfo) {
                // Cleared first, so the next check can run whatever this result was.
                isChecking = false;
                String extra = getUploadUpdResult(result, updateInfo, true);
                StatisticsTraceHelper.eventWithParams("11d0000", extra);

                if (result != CHECK_AVAILABLE_VERSION || updateInfo == null) {
                    StatisticsTraceHelper.event("1153000");
                    return;
                }

                // A new update resets the download id to -1 and persists WAITING with the info
                // before the dialog opens. If the process dies, checkUpdate reopens the same
                // offer.
                UpdatePreferences.setUpdateDownloadId(-1);
                UpdatePreferences.setUpdateDialogType(DOWNLOAD_WAITING);
                UpdatePreferences.setUpdateInfo(updateInfo);
                startDialogActivity(updateInfo, DOWNLOAD_WAITING);
            }
        });
    }

    private static void checkUpdateDelay() {
        // The check is delayed by CHECK_UPDATE_DELAY (1000 ms) on the main looper, then moved to
        // the background pool, so the Binder call does not run on the UI thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ThreadPoolHelper.addBkgTask(new Runnable() {
                    @Override
                    public void run() {
                        checkUpdateRunnable();
                    }
                });
            }
        }, CHECK_UPDATE_DELAY);
    }

    public static void checkUpdate() {
        Context context = ServiceHelper.getApplicationContext();

        // check is old version download complete ?
        String oldUpdateInfo = UpdatePreferences.getUpdateInfo();
        int oldUpdateDialogType = UpdatePreferences.getUpdateDialogType();

        // A saved dialog type and info mean an earlier update flow was left unfinished.
        if (oldUpdateDialogType != 0 && !TextUtils.isEmpty(oldUpdateInfo)) {
            UpdateInfoMsg info = new UpdateInfoMsg();
            int ret = info.decodeFromJsonString(oldUpdateInfo);
            if (ret == 0) {
                int curVersionCode = PackageUtils.getVersionCode(context);
                // The offered version differs from the installed one, so the flow is still
                // pending. Type 4 (download finished) triggers a new check; any other type reopens
                // its dialog, for example type 3 brings back the retry prompt.
                if (curVersionCode > 0 && curVersionCode != info.getVersionCode()) {
                    if (oldUpdateDialogType == 4) {
                        checkUpdateDelay();
                    } else {
                        startDialogActivity(oldUpdateInfo, oldUpdateDialogType);
                    }
                    return;
                } else {
                    // Reached when the installed version code equals the offered one or could not
                    // be read. The saved flow is dropped. A decode failure skips this, and the
                    // saved data stays.
                    UpdatePreferences.setUpdateDialogType(0);
                    UpdatePreferences.setUpdateInfo(null);
                }
            }
        }

        // Checks are spaced at least an hour apart: a last check 30 minutes ago gives 1800000 <
        // 3600000 and returns. The default of 0 always passes.
        if ((System.currentTimeMillis() - UpdatePreferences.getLastCheckUpdateTime())
                < DateUtils.HOUR_IN_MILLIS) {
            return;
        }

        checkUpdateDelay();
    }

    public static void checkUpdate(IUpdateCheckListener listener) {
        IUpdateService service = ensureService(sService);
        if (service != null) {
            try {
                // The listener is called back by the service, on a Binder thread, with one of the
                // CHECK_ results.
                service.checkUpdate(listener);
            } catch (Exception e) {
                // ignore
            }
        }
    }

    public static void clearUpdateInfo() {
        // Zeroing the last check time lets the next checkUpdate skip the one-hour wait. Resetting
        // the dialog type to 0 stops any pending dialog from being reopened.
        UpdatePreferences.setLastCheckUpdateTime(0);
        UpdatePreferences.setUpdateDialogType(0);
    }

    /**
     * Builds the statistics payload. With result 1 and forced info it gives
     * {"01":"1","02":"1","03":"1","04":1}. For any other result, "01" is "0" and "02" stays empty,
     * and "02" also stays empty if the info fails to decode.
     */
    public static String getUploadUpdResult(int result, String info, boolean isSuccess) {
        JSONObject json = new JSONObject();
        try {
            String hasNewVersion = "0";
            String force = "";

            if (result == CHECK_AVAILABLE_VERSION) {
                hasNewVersion = "1";

                UpdateInfoMsg updInfo = new UpdateInfoMsg();
                int ret = updInfo.decodeFromJsonString(info);
                if (ret == 0) {
                    boolean isForce = updInfo.isForce();
                    force = isForce ? "1" : "0";
                }
            }

            json.put("01", hasNewVersion);
            json.put("02", force);
            json.put("03", isSuccess ? "1" : 0);
            json.put("04", result);
        } catch (Throwable t) {
            // ignore
        }

        return json.toString();
    }
}
