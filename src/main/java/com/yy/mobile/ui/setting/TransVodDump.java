/*
 * Toggles a dump marker file: when enabled it creates <external files dir>/transvod/enable_dump,
 * and when disabled it removes the whole transvod directory. enableDump records the wanted state
 * and applies it once write-storage permission is granted. willJoin reapplies it before each
 * channel join while the flag is on, by clearing and recreating the marker. Each constructed
 * instance registers itself as a join listener, and INSTANCE is the one returned by getInstance.
 */
package com.yy.mobile.ui.setting;

import android.Manifest;
import android.app.Activity;
import android.os.Environment;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.http.DiskCache;
import com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.AthRoomManager;
import com.yy.mobile.ui.utils.SingleToastUtil;
import com.yy.mobile.util.FileUtil;
import com.yy.mobile.util.log.MLog;

import java.io.File;
import java.util.List;

import tv.athena.live.api.callback.JoinChannelListener;
import tv.athena.live.streambase.model.Channel;

public class TransVodDump implements JoinChannelListener {
    public static final String TAG = "TransVodDump";
    public static TransVodDump INSTANCE = new TransVodDump();
    public boolean dumpEnabled = false;

    public TransVodDump() {
        AthRoomManager.instance.getLiveKitChannelComponentApi().addJoinChannelListener(this);
    }

    public static TransVodDump getInstance() {
        return INSTANCE;
    }

    private void createDump() {
        String dumpDir = getDumpDir();
        // With no usable external storage, nothing is created and no error is shown.
        if (dumpDir == null) return;
        String path = dumpDir +"/transvod/enable_dump";
        MLog.infoTagged(TAG,"createDump, path: %s", path);
        FileUtil.getOrCreateFile(path);
    }

    /**
     * Returns the app's external files directory only when storage is mounted and DiskCache
     * reports it available. Otherwise it returns null, which createDump and deleteDump both treat
     * as a no-op.
     */
    public String getDumpDir() {
        File videoCacheDir = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            if (DiskCache.isExternalStorageAvailable(BasicConfig.getInstance().getAppContext())) {
                videoCacheDir = BasicConfig.getInstance().getAppContext().getExternalFilesDir(null);
            }
        }
        if (videoCacheDir != null) {
            return videoCacheDir.toString();
        }
        return null;
    }

    public void enableDump(Activity activity, boolean enabled) {
        MLog.infoTagged(TAG,"enableDump: %b", enabled);
        // The flag is set before the permission request and read again inside the grant callback,
        // so the value from the latest call is the one that gets applied.
        this.dumpEnabled = enabled;

        AndPermission.with(activity)
                .runtime()
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onGranted(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                MLog.infoTagged(TAG,"updateDump onGrant: %b", dumpEnabled);
                if (dumpEnabled) {
                    createDump();
                } else {
                    deleteDump();
                }
            }
        })
        .onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                MLog.error(TAG, "trans vod dump fail, no permission");
                SingleToastUtil.showToast("没有权限，无法保存dump");
            }
        }).start();
    }

    private void deleteDump() {
        String dumpDir = getDumpDir();
        if (dumpDir == null) return;
        String path = dumpDir + "/transvod";
        MLog.infoTagged(TAG,"deleteDump, path: %s", path);
        FileUtil.deleteFile(path);
    }

    @Override
    public void onJoinSuccess(Channel channel) {

    }

    @Override
    public void onJoinFailed(int reason, String msg) {

    }

    @Override
    public void onLeave() {

    }

    @Override
    public void willJoin(Channel channel) {
        // The delete removes the whole transvod directory first, and then the marker file is
        // recreated in it.
        if (this.dumpEnabled) {
            MLog.info(TAG, "onJoinSuccess: delete dump");
            deleteDump();
            createDump();
        }
    }
}
