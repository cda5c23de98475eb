// Stand-in for the client-update SDK (outside code): there is no update server here, so a check ends in onException; stored answers are parsed and
// a downloaded package is handed to the system installer.
package com.baidu.clientupdate;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.baidu.clientupdate.appinfo.ClientUpdateInfo;
import com.baidu.clientupdate.download.Download;

import org.json.JSONObject;

import java.io.File;

public class ClientUpdater {
    private static ClientUpdater sInstance;
    private final Context context;
    private String osName;
    private String typeId;
    private String from;

    private ClientUpdater(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ClientUpdater getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ClientUpdater(context);
        }
        return sInstance;
    }

    public void setUseCFG(boolean use) {
    }

    public void setUseRSA(boolean use) {
    }

    public void setDownloadPublicKey(boolean download) {
    }

    public void setOsName(String osName) {
        this.osName = osName;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void checkUpdate(IClientUpdaterCallback callback) {
        JSONObject error = new JSONObject();
        try {
            error.put("msgId", "3");
            error.put("msg", "update server not reachable");
        } catch (Exception ignored) {
        }
        callback.onException(error);
    }

    /** Reads the "clientupdate" object of a stored check answer. */
    public ClientUpdateInfo parseClientUpdateInfo(JSONObject data) {
        JSONObject o = data.optJSONObject("clientupdate");
        if (o == null) {
            return null;
        }
        ClientUpdateInfo info = new ClientUpdateInfo();
        info.mStatus = o.optString("status");
        info.mVercode = o.optString("vercode");
        info.mVername = o.optString("vername");
        info.mDownurl = o.optString("downurl");
        info.mSize = o.optString("size");
        info.mChangelog = o.optString("changelog");
        info.mIsForceUpdate = o.optString("isforce");
        return info;
    }

    public void deleteDownload(long downloadId) {
    }

    public void launchSystemInstalller(String path, Download download) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
