/*
 * Works in two asynchronous OkHttp stages. fetchResourceList requests the list, and for each
 * usable entry it records the hash and calls download, which saves the resource under the offline
 * dir. init must run first, because fetching returns early without a client and config. The hash
 * map is filled on OkHttp callback threads and read by getVerifyHash callers, and clearOfflineDir
 * empties it together with the files on disk.
 */
package taltetia.duowan.com.taltetia.hide;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import taltetia.duowan.com.taltetia.api.Configuration;
import tv.athena.klog.api.KLog;

/**
 * Fetches the app's resource list from the configured server (GET serverUrl?appName=...; JSON
 * {"data":[{"url":...,"hash":...}]}), keeps each resource's verify hash and downloads the non-html
 * resources into the offline dir under their hashed names, where TalteTiaUtils looks them up. The
 * list response's offline-hash header decides TalteTiaUtils.isHashVerified.
 */
public class DownloadOfflinePkg {
    public static final String TAG = "DownloadOfflinePkg";

    /** Most downloads running at once; read by init. */
    public static int maxRequests = 5;

    private static final DownloadOfflinePkg INSTANCE = new DownloadOfflinePkg();

    /**
     * Concurrent because callback threads write it while other threads read it; keyed by the
     * resource url exactly as listed.
     */
    private final Map<String, String> verifyHashes = new ConcurrentHashMap<>();
    private volatile Configuration config;
    private volatile OkHttpClient client;

    public static DownloadOfflinePkg getInstance() {
        return INSTANCE;
    }

    public void init(Configuration config) {
        Dispatcher dispatcher = new Dispatcher();
        // maxRequests is read only here, so it must be set before init. OkHttp rejects values
        // below 1, so they are raised to 1; for example, 0 becomes 1.
        dispatcher.setMaxRequests(Math.max(1, maxRequests));
        this.client = new OkHttpClient.Builder().dispatcher(dispatcher).build();
        // Set after the client, and fetchResourceList checks both, so a fetch that sees this
        // config also sees the new client.
        this.config = config;
    }

    public void fetchResourceList() {
        // Snapshot, so the whole fetch and every download it starts use one configuration even if
        // init runs again.
        final Configuration c = config;
        // A null config, an empty serverUrl or a url HttpUrl cannot parse all end up null and stop
        // the fetch.
        HttpUrl url = c == null || TextUtils.isEmpty(c.getServerUrl()) ? null : HttpUrl.parse(c.getServerUrl());
        if (url == null || client == null) {
            KLog.w(TAG, "#fetchResourceList no server url");
            return;
        }
        Request request = new Request.Builder()
                .url(url.newBuilder().addQueryParameter("appName", c.getAppName()).build()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                KLog.w(TAG, "#fetchResourceList failed: %s", e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (ResponseBody body = response.body()) {
                    // Runs before the status check, so the headers of a failed response are passed
                    // on too.
                    TalteTiaUtils.verifyRequestHeaders(c.getServerUrl(), response.headers());
                    if (!response.isSuccessful() || body == null) {
                        KLog.w(TAG, "#fetchResourceList http %s", response.code());
                        return;
                    }
                    // A body without a data array leaves list null, so the loop ends at once. Text
                    // that is not JSON throws and is logged below.
                    JSONArray list = new JSONObject(body.string()).optJSONArray("data");
                    for (int i = 0; list != null && i < list.length(); i++) {
                        JSONObject res = list.optJSONObject(i);
                        String resUrl = res == null ? "" : res.optString("url");
                        if (TextUtils.isEmpty(resUrl)) {
                            continue;
                        }
                        // A missing hash is stored as an empty string. A url listed twice keeps
                        // the later hash and is downloaded again.
                        verifyHashes.put(resUrl, res.optString("hash"));
                        download(c, resUrl);
                    }
                } catch (Exception e) {
                    KLog.w(TAG, "#fetchResourceList bad list: %s", e);
                }
            }
        });
    }

    private void download(Configuration c, final String resUrl) {
        String hashed = TalteTiaUtils.getHashedPath(resUrl);
        // HTML urls still have their hash recorded but are never saved.
        if (TalteTiaUtils.isHtmlUrl(resUrl) || TextUtils.isEmpty(hashed) || HttpUrl.parse(resUrl) == null) {
            return;
        }
        final String path = TalteTiaUtils.buildOfflineDir(c.getAppName(), c.getRootDir()) + hashed;
        client.newCall(new Request.Builder().url(resUrl).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                KLog.w(TAG, "#download %s failed: %s", resUrl, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        KLog.w(TAG, "#download %s http %s", resUrl, response.code());
                        return;
                    }
                    // Writing to a .tmp file and then renaming it means the final name only ever
                    // holds a complete body. If the rename fails, the temp file is removed.
                    File tmp = TalteTiaUtils.createFile(path + ".tmp");
                    try (FileOutputStream out = new FileOutputStream(tmp)) {
                        out.write(body.bytes());
                    }
                    if (!tmp.renameTo(new File(path))) {
                        tmp.delete();
                    }
                }
            }
        });
    }

    /** The hash the server listed for url, or null when it listed none. */
    public String getVerifyHash(String url) {
        // Null is checked here because ConcurrentHashMap.get throws on a null key.
        return url == null ? null : verifyHashes.get(url);
    }

    /** Deletes the downloaded resources and forgets their hashes. */
    public void clearOfflineDir() {
        // Hashes are cleared even when no config is set and no directory can be found.
        verifyHashes.clear();
        Configuration c = config;
        if (c != null) {
            delete(new File(TalteTiaUtils.buildOfflineDir(c.getAppName(), c.getRootDir())));
        }
    }

    private static void delete(File file) {
        // listFiles returns null for a plain file or an unreadable directory, which ends the
        // recursion there.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // Children go first because File.delete fails on a non-empty directory.
        file.delete();
    }
}
