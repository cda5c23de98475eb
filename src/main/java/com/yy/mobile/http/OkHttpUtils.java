/*
 * Wraps one shared OkHttpClient in a lazily created singleton that sends form POSTs, JSON POSTs
 * and GETs, and downloads files that can be unzipped. Each request method builds an okhttp3
 * Request and enqueues it, so the caller's Callback runs on an OkHttp worker thread. The two
 * download methods skip work when their unzip directory already exists, and write the body to
 * saveDirPath + fileName. They can verify an MD5, and they run checkZipEntries before unzipping.
 * Both report through the one downLoadListener field, which every download shares.
 */
package com.yy.mobile.http;

import android.text.TextUtils;

import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.mobile.framework.unionapi.IOkHttpWrapperCore;
import com.yy.mobile.util.FileUtil;
import com.yy.mobile.util.MD5Utils;
import com.yy.mobile.util.log.MLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class OkHttpUtils {
    public static final String TAG = "OkHttpUtils";

    /**
     * Body type for requestByJson; OkHttp encodes the JSON string with the charset named here.
     */
    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json;charset=utf-8");

    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    public static volatile OkHttpUtils instance;

    public OkHttpClient client;

    public OkHttpUtils() {
        // Every request and download in this class uses the client supplied by the
        // IOkHttpWrapperCore service, with whatever configuration it carries.
        client = DartsApi.getDartsNullable(IOkHttpWrapperCore.class).getClient();
    }

    /**
     * The outer check skips the lock once the instance exists. The inner check, under the lock,
     * stops two threads that both saw null from each creating one.
     */
    public static OkHttpUtils getInstance() {
        if (instance == null) {
            synchronized (OkHttpUtils.class) {
                if (instance == null) {
                    instance = new OkHttpUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Every map entry becomes a form field, and a null map posts an empty form. A url OkHttp
     * cannot parse throws on the caller's thread before anything is enqueued.
     */
    public void requestByPost(String url, HashMap<String, String> params, Callback callback) {

        MLog.debug(TAG, "#requestByPost url = %s", url);
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            Iterator<Map.Entry<String, String>> entrys = params.entrySet().iterator();
            while (entrys.hasNext()) {
                Map.Entry<String, String> entry = entrys.next();
                builder.add(entry.getKey(), entry.getValue());
            }
        }

        RequestBody requestBody = builder.build();
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();

        client.newCall(request).enqueue(callback);
    }

    /**
     * Any exception while building the body or request, such as from a null jsonObject or a bad
     * url, is caught here. It reaches callback.onFailure synchronously on the caller's thread,
     * with a null Call and the cause wrapped in an IOException.
     */
    public void requestByJson(String url, JSONObject jsonObject, Callback callback) {

        try {
            RequestBody requestBody = RequestBody.create(JSON_MEDIA_TYPE, jsonObject.toString());
            Request request = new Request.Builder()
                    .url(url)
                    .post(requestBody)
                    .build();

            client.newCall(request).enqueue(callback);
        } catch (Throwable throwable) {
            MLog.error(TAG, "#requestByJson throwable:" + throwable);
            if (callback != null) {
                callback.onFailure(null, new IOException(throwable));
            }
        }
    }

    public void requestByGet(String url, HashMap<String, String> params, Callback callback) {
        if (params != null) {
            url = appendQueryParams(url, params);
        }

        MLog.debug(TAG, "#requestByGet url = %s", url);
        Request.Builder builder = new Request.Builder().url(url);
        //设置请求方式
        builder.method("GET", null);

        Request request = builder.build();

        client.newCall(request).enqueue(callback);
    }

    private String appendQueryParams(String url, HashMap<String, String> params) {
        StringBuffer stringBuffer = null;
        if (params != null) {
            Set<String> keys = params.keySet();
            for (String key : keys) {
                String value = params.get(key);
                if (stringBuffer == null) {
                    stringBuffer = new StringBuffer();
                    stringBuffer.append("?");
                } else {
                    stringBuffer.append("&");
                }

                stringBuffer.append(key);
                stringBuffer.append("=");
                stringBuffer.append(value);
            }

            if (stringBuffer != null) {
                url = url + stringBuffer.toString();
            }
        }
        return url;
    }

    /**
     * Reads only entry names and throws IOException if any name, once canonicalized, resolves
     * outside destDirPath. Callers run it before unzipping, so a rejected archive extracts
     * nothing.
     */
    private static void checkZipEntries(File zip, String destDirPath) throws IOException {
        String destPath = new File(destDirPath).getCanonicalPath();
        ZipFile zipFile = new ZipFile(zip);
        try {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String entryPath = new File(destDirPath, entry.getName()).getCanonicalPath();
                // The separator is appended so a mere prefix match fails. With destination /d/x,
                // entry ../xy resolves to /d/xy, which starts with /d/x but not /d/x/, so it
                // throws.
                if (!entryPath.equals(destPath) && !entryPath.startsWith(destPath + File.separator)) {
                    throw new IOException("Zip entry outside of target dir: " + entry.getName());
                }
            }
        } finally {
            zipFile.close();
        }
    }

    /**
     * Shared by all downloads and read only when a callback fires, so setting a new listener also
     * redirects events from downloads already in flight.
     */
    public DownLoadListener downLoadListener;

    public void setDownLoadListener(DownLoadListener downLoadListener) {
        this.downLoadListener = downLoadListener;
    }

    /**
     * @param url             下载连接
     * @param saveDirPath     下载到的文件的文件夹存放路径
     * @param fileName        下载到的文件的名称
     * @param isNeedDecompress 是否需要解压
     */
    public void downloadFile(final String url, final String saveDirPath, final String fileName, final boolean isNeedDecompress) {
        // mkdir creates only the last level, so the parent must exist or the later file write
        // fails. saveDirPath is joined by plain concatenation and needs a trailing separator.
        File saveDirFile = new File(saveDirPath);
        if (!saveDirFile.exists()) saveDirFile.mkdir();

        // For /data/res/ and a url whose MD5 is h, the unzip directory is /data/res/h/; the
        // callback captures this builder for the unzip step.
        final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(saveDirPath);
        stringBuilder.append(MD5Utils.getStringMd5(url));
        stringBuilder.append("/");
        File unzipFileDirFile = new File(stringBuilder.toString());
        // An existing unzip directory counts as done, so the method returns without a request and
        // without calling any listener method. This also applies when isNeedDecompress is false,
        // even though that directory is then never created here.
        if (unzipFileDirFile.exists()) {
            MLog.info(TAG, "#download path: %s is exists!!!", stringBuilder.toString());
            return;
        }

        Request request = new Request.Builder()
                .url(url)
                .build();
        client.newCall(request).enqueue(new Callback() {
            //请求失败执行的方法
            @Override
            public void onFailure(Call call, IOException e) {

                MLog.info(TAG, "#download fail url = %s, saveDirPath = %s, fileName = %s, isNeedDecompress = %s, e = %s", url, saveDirPath, fileName, isNeedDecompress, e);

                // Used only when no response arrived; failures after a response go to
                // onDownloadError.
                if (downLoadListener != null) {
                    downLoadListener.onDownloadFailed();
                }
            }

            //请求成功执行的方法
            @Override
            public void onResponse(Call call, Response response) throws IOException {

                InputStream ins = null;
                FileOutputStream fos = null;
                try {
                    byte[] buf = new byte[2048];
                    int len = 0;

                    String filePath = saveDirPath + fileName;
                    // The stream is assigned before the status check, so finally closes it for a
                    // non-2xx response too. That status then throws and reaches onDownloadError.
                    ins = response.body().byteStream();
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected response code " + response.code());
                    }
                    File outFile = new File(filePath);
                    fos = new FileOutputStream(outFile);
                    while ((len = ins.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }

                    fos.flush();

                    MLog.info(TAG, "#download success url = %s, saveDirPath = %s, fileName = %s, isNeedDecompress = %s", url, saveDirPath, fileName, isNeedDecompress);
                    File file = new File(filePath);
                    // Entries are checked before extraction, and the archive is deleted only after
                    // unzipFile returns. A rejected entry therefore leaves the archive in place
                    // and extracts nothing.
                    if (isNeedDecompress) {
                        checkZipEntries(file, stringBuilder.toString());
                        FileUtil.unzipFile(file, stringBuilder.toString(), "");
                        FileUtil.deleteRecursively(file);
                    }
                    // This runs before finally closes the streams, so a close failure can follow
                    // onSuccess with onDownloadError.
                    if (downLoadListener != null) {
                        downLoadListener.onSuccess();
                    }
                } catch (Exception e) {
                    MLog.info(TAG, "#download fail url = %s, saveDirPath = %s, fileName = %s, isNeedDecompress = %s, e = %s", url, saveDirPath, fileName, isNeedDecompress, e);
                    if (downLoadListener != null) {
                        downLoadListener.onDownloadError(e);
                    }
                } finally {
                    if (ins != null) {
                        try {
                            ins.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                            if (downLoadListener != null) {
                                downLoadListener.onDownloadError(e);
                            }
                        }
                    }

                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                            if (downLoadListener != null) {
                                downLoadListener.onDownloadError(e);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * @param url             下载连接
     * @param saveDirPath     下载到的文件的文件夹存放路径
     * @param fileName        下载到的文件的名称
     * @param md5             下载文件的md5
     * @param isNeedDecompress 是否需要解压
     */
    public void downloadFileWithMd5(final String url, final String saveDirPath, final String fileName, final String md5, final boolean isNeedDecompress) {

        // A null or empty md5 throws on the caller's thread before any directory is created.
        if (TextUtils.isEmpty(md5)) {
            throw new IllegalArgumentException("md5 is not be null");
        }

        File saveDirFile = new File(saveDirPath);
        if (!saveDirFile.exists()) saveDirFile.mkdir();

        // The directory is named by the expected md5, so equal content fetched from different urls
        // shares one directory and later calls skip the download.
        final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(saveDirPath);
        stringBuilder.append(md5);
        stringBuilder.append("/");
        File unzipFileDirFile = new File(stringBuilder.toString());
        if (unzipFileDirFile.exists()) {
            MLog.info(TAG, "#download path: %s is exists!!!", stringBuilder.toString());
            return;
        }

        Request request = new Request.Builder()
                .url(url)
                .build();
        client.newCall(request).enqueue(new Callback() {
            //请求失败执行的方法
            @Override
            public void onFailure(Call call, IOException e) {

                MLog.info(TAG, "#download fail url = %s, saveDirPath = %s, fileName = %s, isNeedDecompress = %s, e = %s", url, saveDirPath, fileName, isNeedDecompress, e);

                if (downLoadListener != null) {
                    downLoadListener.onDownloadFailed();
                }
            }

            //请求成功执行的方法
            @Override
            public void onResponse(Call call, Response response) throws IOException {

                InputStream ins = null;
                FileOutputStream fos = null;
                try {
                    byte[] buf = new byte[2048];
                    int len = 0;

                    String filePath = saveDirPath + fileName;
                    ins = response.body().byteStream();
                    File outFile = new File(filePath);
                    fos = new FileOutputStream(outFile);
                    while ((len = ins.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }

                    fos.flush();

                    MLog.info(TAG, "#download success url = %s, saveDirPath = %s, fileName = %s, isNeedDecompress = %s", url, saveDirPath, fileName, isNeedDecompress);

                    File file = new File(filePath);
                    // The expected md5 must equal this string exactly, including letter case and
                    // format.
                    String localFileMd5 = MD5Utils.getFileMd5Safe(file);
                    MLog.info(TAG, "#download md5 = %s, localFileMd5 = %s", md5, localFileMd5);
                    boolean downResult = false;
                    if (md5.equals(localFileMd5)) {
                        downResult = true;
                    } else {
                        MLog.info(TAG, "#download md5 checkfail!");
                        // A mismatch deletes the file and throws, so the listener gets
                        // onDownloadError and nothing is unzipped.
                        FileUtil.deleteRecursively(file);
                        throw new IOException("md5 check failed");
                    }

                    if (downResult && isNeedDecompress) {
                        checkZipEntries(file, stringBuilder.toString());
                        FileUtil.unzipFile(file, stringBuilder.toString(), "");
                        FileUtil.deleteRecursively(file);
                    }

                    if (downLoadListener != null) {
                        downLoadListener.onSuccess();
                    }
                } catch (Exception e) {
                    MLog.info(TAG, "#download fail url = %s, saveDirPath = %s, fileName = %s, isNeedDecompress = %s, e = %s", url, saveDirPath, fileName, isNeedDecompress, e);
                    if (downLoadListener != null) {
                        downLoadListener.onDownloadError(e);
                    }
                } finally {
                    if (ins != null) {
                        try {
                            ins.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                            if (downLoadListener != null) {
                                downLoadListener.onDownloadError(e);
                            }
                        }
                    }

                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                            if (downLoadListener != null) {
                                downLoadListener.onDownloadError(e);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * onDownloadFailed means no response arrived. onDownloadError carries the exception from
     * writing, the status check, MD5, zip checks or closing a stream. onSuccess follows the save
     * and any unzip.
     */
    public interface DownLoadListener {
        void onSuccess();

        void onDownloadError(Exception e);

        void onDownloadFailed();
    }
}
