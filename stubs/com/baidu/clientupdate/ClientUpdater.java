// Stand-in for the client-update SDK (outside code): a check asks the update server that the setting "clientupdate.server" (a system property) names,
// with the os name, type id and from its callers set, and hands the answer on as parseClientUpdateInfo reads it; no server, no answer or a refused one
// ends in onException. A downloaded package is handed to the system installer.
package com.baidu.clientupdate;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.baidu.clientupdate.appinfo.ClientUpdateInfo;
import com.baidu.clientupdate.appinfo.RuleInfo;
import com.baidu.clientupdate.download.Download;

import org.json.JSONObject;

import java.io.File;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ClientUpdater {
    /** The setting that names the update server's address. */
    public static final String SERVER_SETTING = "clientupdate.server";
    private static ClientUpdater sInstance;
    private final OkHttpClient client = new OkHttpClient();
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

    /** Asks the update server; runs on the caller's thread, as its callers check in the background. */
    public void checkUpdate(IClientUpdaterCallback callback) {
        JSONObject answer;
        try {
            HttpUrl url = HttpUrl.get(System.getProperty(SERVER_SETTING, "")).newBuilder()
                    .addQueryParameter("osname", osName)
                    .addQueryParameter("typeid", typeId)
                    .addQueryParameter("from", from)
                    .build();
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful()) {
                    callback.onException(error("update server refused: " + response.code()));
                    return;
                }
                answer = new JSONObject(response.body().string());
            }
        } catch (Exception e) {
            callback.onException(error("update server not reachable: " + e.getMessage()));
            return;
        }
        callback.onFetched(answer);
        callback.onCompleted(parseClientUpdateInfo(answer), new RuleInfo());
    }

    private static JSONObject error(String msg) {
        JSONObject error = new JSONObject();
        try {
            error.put("msgId", "3");
            error.put("msg", msg);
        } catch (Exception ignored) {
        }
        return error;
    }

    /** Reads the "clientupdate" object of a check answer. */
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
