/*
 * Checks a server for a newer app build, downloads the APK into a cache directory, verifies it by
 * MD5 and hands it to an install permission flow. autoCheck decides whether a check is due,
 * requestUpdateInfo queries for a version, getDetailUpdateInfo fetches an XML build config, and
 * parseUpdateDetail fills the shared mNewUpdateInfo with its version, APK URL and hash.
 * silentDownloadApk or downloadApk then write the file, and installApk re-verifies it before
 * installing. The detail, download and install steps read the URLs and hash that the earlier steps
 * stored in mNewUpdateInfo, so they must run after a check. Outcomes are reported through
 * postResult to the update core, and many steps also send metric events.
 */
package com.garvato.core.update.utils;

import android.content.Context;
import android.text.TextUtils;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.http.BaseRequest;
import com.yy.mobile.http.DiskCache;
import com.yy.mobile.http.DownloadRequest;
import com.yy.mobile.http.ProgressInfo;
import com.yy.mobile.http.ProgressListener;
import com.yy.mobile.http.RequestError;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.ResponseErrorListener;
import com.yy.mobile.http.ResponseListener;
import com.yy.mobile.plugin.main.PluginBus;
import com.yy.mobile.plugin.main.events.IUpdateClient_onUpdateProgress_EventArgs;
import com.yy.mobile.util.MD5Utils;
import com.yy.mobile.util.NetworkUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.YYFileUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.valid.BlankUtil;
import com.garvato.core.CoreFactory;
import com.garvato.core.Env;
import com.garvato.core.EnvUriSetting;
import com.garvato.core.update.IUpdateCore;
import com.garvato.core.update.NewUpdateInfo;
import com.garvato.core.update.UpdateMetricsReporter;
import com.garvato.core.update.UpdatePref;
import com.garvato.core.update.UpdateResult;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * A single-instance enum; the constructor runs once, on first access to INSTANCE, and captures
 * whatever app context BasicConfig holds at that moment.
 */
public enum UpdateManager {
    INSTANCE;

    public static final String TAG = "UpdateManager";
    public Context mContext;
    /**
     * Created lazily by getDownloadApk through ensureUpdateDir, so it stays null until the first
     * file lookup.
     */
    public File mUpdateDir;
    /**
     * Starts as an empty object rather than null; requestUpdateInfo replaces it only when parsing
     * returns non-null, so a failed parse keeps the previous info.
     */
    public NewUpdateInfo mNewUpdateInfo = new NewUpdateInfo();

    public static final String UPDATE_DIR = "update";

    /**
     * 3 * 24 * 60 * 60 * 1000 = 259,200,000 ms; the L suffix makes the product a long.
     */
    public static final long UPDATE_QUERY_INTERVAL_72H = 3 * 24 * 60 * 60 * 1000L;// 72小时。
    public static final long UPDATE_QUERY_INTERVAL = 24 * 60 * 60 * 1000L;
    /**
     * Computed in int arithmetic, but 86,400,000 fits in an int before being widened to long.
     */
    public static final long CANCEL_DIFF_MAX_TIME = 24 * 60 * 60 * 1000; //1 day

    UpdateManager() {
        mContext = BasicConfig.getInstance().getAppContext();
    }

    /**
     * Resolves the "garvato/update" subfolder of the disk cache. If mkdirs fails, only a log line
     * is written and the field keeps the uncreated path; an exception instead posts Error.
     */
    private void ensureUpdateDir() {
        try {
            mUpdateDir = DiskCache.getCacheDir(mContext, "garvato" + File.separator + UPDATE_DIR);
            if (!mUpdateDir.exists()) {
                if (!mUpdateDir.mkdirs()) {
                    MLog.error(TAG, "Can't create update dir " + (mUpdateDir != null ? mUpdateDir.getAbsolutePath() : "null"));
                    return;
                }
            }
            MLog.info(TAG, "ensureUpdateDir mUpdateDir : " + (mUpdateDir != null ? mUpdateDir.getAbsolutePath() : "null"));
        } catch (Exception e) {
            MLog.error(TAG, "Set update dir error", e);
            postResult(UpdateResult.Error);
        }
    }

    /**
     * Queries the update info, then fetches its detail config.
     */
    public void requestUpdateInfo(int type, long sid, long ssid) {
        // Without a network no request is sent and NetworkError is posted at once.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            postResult(UpdateResult.NetworkError);
            return;
        }

        MLog.info(TAG, "requestUpdateInfo");
        // One reporter per check, captured by both callbacks so the success and error events come
        // from the same instance.
        final UpdateMetricsReporter reporter = new UpdateMetricsReporter();
        UpdateUtils.checkForUpdate(mContext, type, sid, ssid, new ResponseListener<String>() {
            @Override
            public void onResponse(String response) {
                // The query time is saved for any response, even an empty one, which resets the
                // 24-hour window checked in needQueryVersionInfo; an error response does not save
                // it.
                UpdatePref.instance().saveQueryTime();

                MLog.info(TAG, "requestUpdateInfo onResponse");
                // An empty or null body means no newer build, so the chain stops with Recent
                // instead of fetching details.
                if (response != null && response.length() > 0) {
                    NewUpdateInfo newUpdateInfo = UpdateUtils.parseUpdateInfo(response);
                    if (newUpdateInfo != null) {
                        mNewUpdateInfo = newUpdateInfo;
                    }

                    // The third argument separates the outcomes of event 50044: "1" here, "0" for
                    // an empty body and "-1" for a request error.
                    reporter.reportEvent(50044, mNewUpdateInfo.getVer(), "1");

                    // Runs even when parsing returned null, in which case the detail URL comes
                    // from the info kept from an earlier check.
                    getDetailUpdateInfo(type);
                } else {
                    reporter.reportEvent(50044, "0", "0");

                    postResult(UpdateResult.Recent);
                }
            }
        }, new ResponseErrorListener() {

            @Override
            public void onErrorResponse(RequestError error) {
                MLog.error(TAG, "onErrorResponse error");
                reporter.reportEvent(50044, "0", "-1");
                postResult(UpdateResult.NetworkError);
            }
        });
    }

    /**
     * Second step of a check: loads the build config from the download URL stored by
     * requestUpdateInfo. When that URL is empty, the method returns without posting any result.
     */
    private void getDetailUpdateInfo(final int type) {
        if (mNewUpdateInfo != null) {
            String cdnBuildConfigUrl = mNewUpdateInfo.getDownloadUrl();
            MLog.info(TAG, "getDetailUpdateInfo cdnBuildConfigUrl = " + cdnBuildConfigUrl);
            if (!TextUtils.isEmpty(cdnBuildConfigUrl)) {
                final UpdateMetricsReporter reporter = new UpdateMetricsReporter();
                RequestManager.getInstance().queryStringCached(cdnBuildConfigUrl, null, new ResponseListener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null && response.length() > 0) {
                            // Order matters: parsing sets the new APK name, URL and hash first,
                            // then the old APK is removed by comparing names, and only after that
                            // is the new info saved.
                            parseUpdateDetail(response);
                            // It reads the last APK file name from UpdatePref, so it runs before
                            // saveUpdateInfo stores the new info.
                            deleteExpireApkBeforeSave();
                            UpdatePref.instance().saveUpdateInfo(mNewUpdateInfo, type);
                            reporter.reportEvent(50045, mNewUpdateInfo.getVer(), "");
                            postResult(UpdateResult.CheckSuccess);
                        } else {
                            reporter.reportEvent(50045, mNewUpdateInfo.getVer(), "");
                            postResult(UpdateResult.Recent);
                        }
                    }
                }, new ResponseErrorListener() {
                    @Override
                    public void onErrorResponse(RequestError error) {
                        reporter.reportEvent(50045, mNewUpdateInfo.getVer(), "");
                        postResult(UpdateResult.NetworkError);
                    }
                }, true);
            }
        }
    }

    /**
     * Returns true only when getNetworkType returns 1; any exception from the lookup gives false.
     */
    private boolean isWifi() {
        boolean isWifi = false;
        try {
            isWifi = NetworkUtils.getNetworkType(mContext) == 1;
        } catch (Exception e) {
            MLog.error(TAG, e);
        }
        return isWifi;
    }

    public NewUpdateInfo getNewUpdateInfo() {
        return mNewUpdateInfo;
    }

    /**
     * Parse build config.
     */
    private void parseUpdateDetail(String result) {
        // Reads the "version" attribute of the root element and the "url" and "hash" attributes of
        // the first "apk" element, with the hash passed through extractAfterBrace before it is
        // stored as the MD5. DOM getAttribute returns an empty string for a missing attribute, so
        // absent values become "" rather than null.
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            // Refuse DOCTYPE declarations so no external entities get resolved.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException ignored) {
            // Not supported by every platform parser.
        }
        try {
            DocumentBuilder builder = factory.newDocumentBuilder();
            StringReader sr = new StringReader(result);
            InputSource is = new InputSource(sr);
            Document doc = builder.parse(is);
            Element root = doc.getDocumentElement();
            String ver = root.getAttribute("version");
            MLog.error(TAG, "Parse update detail ver = %s", ver);
            mNewUpdateInfo.setVer(ver);
            NodeList apkNodeLst = root.getElementsByTagName("apk");
            // With no apk element, the APK URL and MD5 from earlier parsing remain in place while
            // the version is already updated.
            if (apkNodeLst.getLength() > 0) {
                Element apkNode = (Element) apkNodeLst.item(0);
                String apk_url = String.valueOf(apkNode.getAttribute("url"));
                String apk_hash = String.valueOf(apkNode.getAttribute("hash"));
                mNewUpdateInfo.setMd5(UpdateUtils.extractAfterBrace(apk_hash));
                mNewUpdateInfo.setApkUrl(apk_url);
                MLog.error(TAG, "Parse update detail apk_url = %s,apk_hash =%s", apk_url, apk_hash);
            }
        } catch (Exception e) {
            // Any parse failure logs and posts Error; fields set before the failure, such as the
            // version, are kept.
            MLog.error(TAG, "", e);
            postResult(UpdateResult.Error);
        }
    }

    /**
     * Entry point for automatic checks; when a check is not due it posts Finish and makes no
     * request.
     */
    public void autoCheck(final int source, long sid, long ssid) {
        boolean needQuery = needQueryVersionInfo();
        if (!needQuery) {
            postResult(UpdateResult.Finish);
            MLog.info(TAG, "Don't need query version info.");
            return;
        }

        requestUpdateInfo(source, sid, ssid);
    }

    /**
     * Every difference is taken with Math.abs, so a clock moved backwards also counts as elapsed
     * time.
     */
    private boolean needQueryVersionInfo() {
        long lastQueryStartTime = UpdatePref.instance().getLastQueryStartTime();
        long lastQueryTime = UpdatePref.instance().getLastQueryTime();
        long lastCancelUpdateTime = UpdatePref.instance().getLastCancelUpdateTime();

        long now = System.currentTimeMillis();
        long diffStart = Math.abs(now - lastQueryStartTime);
        long diffQueryVersion = Math.abs(now - lastQueryTime);
        long diffCancel = Math.abs(now - lastCancelUpdateTime);

        MLog.error(TAG, "diffStart=%d, diffQueryVersion=%d, diffCancel=%d, wifi=%b", diffStart, diffQueryVersion,
                diffCancel, isWifi());
        // All four conditions must hold. For example, a last start 4 days ago, a cancel 2 days
        // ago, a query 25 hours ago and a Wi-Fi result give 345,600,000 > 259,200,000, 172,800,000
        // > 86,400,000 and 90,000,000 > 86,400,000, so the method returns true.
        if (diffStart > UPDATE_QUERY_INTERVAL_72H
                && diffCancel > CANCEL_DIFF_MAX_TIME
                && diffQueryVersion > UPDATE_QUERY_INTERVAL && isWifi()) {
            return true;
        }

        /* test自动检查更新 */
        if (BasicConfig.getInstance().isDebuggable() && Env.instance().getUriSetting() == EnvUriSetting.Product &&
                diffQueryVersion > 60 * 60 * 1000L && isWifi()) {
            return true;
        }

        return false;
    }

    /**
     * Tests existence only; the MD5 is not checked here.
     */
    public boolean isUpdateApkExists() {
        boolean exists = false;
        if (mNewUpdateInfo == null)
            return exists;
        exists = getDownloadApk().exists();
        return exists;
    }

    private File getDownloadApk() {
        return getDownloadApk(mNewUpdateInfo.getApkFileName());
    }

    /**
     * An empty name falls back to "yy.apk", and the update directory is created on first use.
     */
    private File getDownloadApk(String fileName) {
        MLog.info(TAG, "getDownloadApk fileName:" + fileName);
        if (TextUtils.isEmpty(fileName)) {
            fileName = "yy.apk";
        }
        if (mUpdateDir == null) {
            ensureUpdateDir();
        }
        return new File(mUpdateDir, fileName);
    }

    /**
     * Valid only when the file exists and its hex MD5 matches the MD5 from the build config,
     * ignoring case. A null expected MD5 or an I/O error while hashing both count as invalid.
     */
    private boolean isValidUpdateFile(File apkFile) {
        if (mNewUpdateInfo == null || apkFile == null || !apkFile.exists()) {
            MLog.info(TAG, "UpdateService.isValidUpdateFile, mNewUpdateInfo = " + mNewUpdateInfo
                    + ", apkFile=" + apkFile + " not exists");
            return false;
        }
        String fileMd5 = "";
        try {
            fileMd5 = MD5Utils.getFileMd5Hex(apkFile);
        } catch (IOException e) {
            MLog.error(TAG, "GetFileMD5String error", e);
            return false;
        }

        boolean md5Same = (mNewUpdateInfo.getMd5() != null && mNewUpdateInfo.getMd5().equalsIgnoreCase(fileMd5));

        MLog.info(TAG, "UpdateService.isValidUpdateFile, update = " + apkFile
                + ", md5 same = " + md5Same);
        if (!md5Same) {
            MLog.info(TAG, "UpdateService.isValidUpdateFile, file = "
                    + apkFile.getPath()
                    + ", length = "
                    + apkFile.length()
                    + ", info.md5 = "
                    + mNewUpdateInfo.getMd5()
                    + ", file md5 = "
                    + fileMd5
            );
        }
        return md5Same;
    }

    /**
     * Background path. It posts NeedInstall for a valid existing file, deletes a file that fails
     * the MD5 check, and starts a new download only on Wi-Fi when the info asks for silent
     * download; otherwise it posts Finish.
     */
    public void silentDownloadApk(long sid, long ssid) {
        if (mNewUpdateInfo == null) {
            postResult(UpdateResult.DownloadError);
            UpdateReportUtils.reportDownloadError(mContext, sid, ssid);
            return;
        }

        // Start is reported only from the NONE state, so repeated calls after a download has begun
        // do not report it again.
        if (mNewUpdateInfo.downloadState == NewUpdateInfo.SilentDownloadState.NONE) {
            UpdateReportUtils.reportStartUpdate(mContext, sid, ssid, mNewUpdateInfo.getVer());
        }

        final File apkFile = getDownloadApk();
        if (apkFile.exists()) {
            MLog.info(TAG, "silentDownloadApk exists download mNewUpdateInfo = " + mNewUpdateInfo);
            if (isValidUpdateFile(apkFile)) {
                MLog.info(TAG, "reportResult NeedInstall");
                postResult(UpdateResult.NeedInstall);
                return;
            } else {
                MLog.error(TAG, "reportResult is not isValidUpdateFile");

                try {
                    apkFile.delete();
                } catch (Exception e) {
                    MLog.error(TAG, "Delete apk error.", e);
                }
            }
        }

        MLog.info(TAG, "silentDownloadApk isWifi: "
                + isWifi() + " mNewUpdateInfo == " + mNewUpdateInfo);
        if (isWifi()) {
            if (mNewUpdateInfo.isSilentDownload()) {
                // The state is set to START before the request is queued; the callbacks then move
                // it to DOWNLOADING, DONE or one of the error states.
                mNewUpdateInfo.downloadState = NewUpdateInfo.SilentDownloadState.START;
                submitDownloadRequest(apkFile, sid, ssid);
            } else {
                postResult(UpdateResult.Finish);
            }
        } else {
            postResult(UpdateResult.Finish);
        }
    }

    /**
     * A blank APK URL only logs, so no result is posted and downloadState stays START.
     */
    private void submitDownloadRequest(final File apkFile, final long sid, final long ssid) {
        String cdnApkUrl = mNewUpdateInfo.getApkUrl();
        MLog.info(TAG, "submitDownloadRequest downloadApkUrl = " + cdnApkUrl);
        if (!BlankUtil.isBlank(cdnApkUrl)) {
            BaseRequest<String> request = new DownloadRequest(cdnApkUrl, apkFile.getAbsolutePath(), null, null, null,
                    true);
            final UpdateMetricsReporter reporter = new UpdateMetricsReporter();
            request.setResponseListener(new ResponseListener() {
                @Override
                public void onResponse(Object response) {
                    MLog.info(TAG, "silentDownload response = " + response);
                    mNewUpdateInfo.downloadState = NewUpdateInfo.SilentDownloadState.DONE;
                    postResult(UpdateResult.DownloadSuccess);
                    UpdateReportUtils.reportDownloadSuccess(mContext, sid, ssid);
                    reporter.reportEvent(50046, mNewUpdateInfo.getVer(), "1");
                }
            });
            request.setErrorListener(new ResponseErrorListener() {
                @Override
                public void onErrorResponse(RequestError error) {
                    MLog.info(TAG, "silentDownload error = " + error);
                    postResult(UpdateResult.DownloadError);
                    UpdateReportUtils.reportDownloadError(mContext, sid, ssid);
                    reporter.reportEvent(50046, mNewUpdateInfo.getVer(), "-2");
                    // Connectivity is checked at the moment of failure to choose between
                    // NETWORK_ERROR and DOWNLOAD_ERROR.
                    if (!NetworkUtils.isNetworkAvailable(
                            BasicConfig.getInstance().getAppContext())) {
                        mNewUpdateInfo.downloadState = NewUpdateInfo.SilentDownloadState.NETWORK_ERROR;
                    } else {
                        mNewUpdateInfo.downloadState = NewUpdateInfo.SilentDownloadState.DOWNLOAD_ERROR;
                    }
                }
            });
            request.setProgressListener(new ProgressListener() {
                @Override
                public void onProgress(ProgressInfo progress) {
                    if (MLog.isDebuggable3() && MLog.isDebuggable3()) {
                        MLog.debug(TAG, "silentDownloa info.getProgress() = " + progress.getProgress());
                    }

                    mNewUpdateInfo.downloadState = NewUpdateInfo.SilentDownloadState.DOWNLOADING;
                }
            });
            // The request is tagged with its URL and marked cacheable before it is added to the
            // request manager's queue.
            request.setTag(cdnApkUrl);
            request.setShouldCache(true);
            RequestManager.getInstance().addRequest(request);
        } else {
            MLog.error(TAG, "submitDownloadRequest error: downloadApkUrl == " + cdnApkUrl);
        }
    }

    /**
     * Does not install by itself. If the APK file is missing, or the user clicked, or silent
     * download is off, it posts Finish; otherwise it starts a new update check.
     */
    public void silentInstall(boolean userClick, int source, long sid, long ssid) {
        if (!getDownloadApk().exists()) {
            postResult(UpdateResult.Finish);
            return;
        }
        if (mNewUpdateInfo.isSilentDownload() && !userClick) {
            requestUpdateInfo(source, sid, ssid);
        } else {
            postResult(UpdateResult.Finish);
        }
    }

    /**
     * User-initiated path. Start is always reported, a valid existing file posts Ready without
     * downloading, and a finished download goes straight to installApk.
     */
    public void downloadApk(final long sid, final long ssid) {
        if (mNewUpdateInfo == null) {
            MLog.info(TAG, "downloadApk DownloadError ");
            postResult(UpdateResult.DownloadError);
            UpdateReportUtils.reportDownloadError(mContext, sid, ssid);
            return;
        }

        UpdateReportUtils.reportStartUpdate(mContext, sid, ssid, mNewUpdateInfo.getVer());

        final File apkFile = getDownloadApk();
        if (apkFile.exists()) {
            MLog.info(TAG, "downloadApk exists download mNewUpdateInfo = " + mNewUpdateInfo);
            if (isValidUpdateFile(apkFile)) {
                MLog.info(TAG, "downloadApk exists isValid post ready return");
                postResult(UpdateResult.Ready);
                return;
            } else {
                MLog.warn(TAG, "downloadApk exists is not Valid delete!");
                try {
                    apkFile.delete();
                } catch (Exception e) {
                    MLog.error(TAG, "Delete apk error.", e);
                }
            }
        }

        final UpdateMetricsReporter reporter = new UpdateMetricsReporter();
        String cdnApkUrl = mNewUpdateInfo.getApkUrl();
        MLog.info(TAG, "downloadApk cdnApkUrl = " + cdnApkUrl);
        RequestManager.getInstance().downloadFile(cdnApkUrl, apkFile.getAbsolutePath(),
                new ResponseListener<String>() {
                    @Override
                    public void onResponse(String response) {
                        MLog.info(TAG, "downloadApk response = " + response);
                        postResult(UpdateResult.DownloadSuccess);
                        UpdateReportUtils.reportDownloadSuccess(mContext, sid, ssid);
                        // "0" marks this path's success in event 50046, while the silent path uses
                        // "1" and the errors use "-1" and "-2".
                        reporter.reportEvent(50046, mNewUpdateInfo.getVer(), "0");

                        installApk(sid, ssid);
                    }
                },
                new ResponseErrorListener() {
                    @Override
                    public void onErrorResponse(RequestError error) {
                        MLog.info(TAG, "downloadApk onErrorResponse = " + error);

                        postResult(UpdateResult.DownloadError);
                        UpdateReportUtils.reportDownloadError(mContext, sid, ssid);
                        reporter.reportEvent(50046, mNewUpdateInfo.getVer(), "-1");
                    }
                }, new ProgressListener() {//todo 这个通知有调用到吗
                    @Override
                    public void onProgress(ProgressInfo progress) {
                        // Progress and total are forwarded unchanged on the plugin bus for
                        // listeners to display.
                        PluginBus.INSTANCE.get().post(new IUpdateClient_onUpdateProgress_EventArgs(progress.getProgress(), progress.getTotal()));
                    }
                }, true, true);
    }

    /**
     * Re-checks the MD5 before installing. An invalid file is deleted and reported as InstallError
     * with metric "-1"; later failures post Error with "-2" or "-3".
     */
    public void installApk(final long sid, final long ssid) {
        final UpdateMetricsReporter reporter = new UpdateMetricsReporter();
        File apkFile = getDownloadApk();
        MLog.info(TAG, "installApk mNewUpdateInfo = " + mNewUpdateInfo);
        if (!isValidUpdateFile(apkFile)) {
            MLog.info(TAG, "installApk is not Valid File post installError");
            if (!apkFile.delete()) {
                MLog.error(TAG, "Invalid update file delete error.");
            }

            postResult(UpdateResult.InstallError);
            UpdateReportUtils.reportInstallError(mContext, sid, ssid);
            reporter.reportEvent(50072, mNewUpdateInfo.getVer(), "-1");
            return;
        }
        try {
            // Opening in MODE_APPEND and closing at once creates an empty file of the APK's name
            // in the app's private files area if none exists, and leaves existing content
            // untouched.
            mContext.openFileOutput(YYFileUtils.getFileName(apkFile.getPath()),
                    Context.MODE_APPEND).close();
        } catch (Exception e) {
            MLog.error(TAG, "OpenFileOutput error.", e);

            postResult(UpdateResult.Error);
            reporter.reportEvent(50072, mNewUpdateInfo.getVer(), "-2");
            return;
        }

        MLog.info(TAG, "InstallApk, file = " + apkFile + ", length = " + apkFile.length());
        try {
            install(apkFile, reporter);
        } catch (Exception e) {
            MLog.error(TAG, "InstallIntent error.", e);
            postResult(UpdateResult.Error);
            reporter.reportEvent(50072, mNewUpdateInfo.getVer(), "-3");
        }
    }

    /**
     * Delete expire apk.
     * 先删除旧版本的安装包。
     */
    private void deleteExpireApkBeforeSave() {
        // Deletes only when both names are known and differ. For example, a stored "a.apk" and a
        // new "b.apk" remove update/a.apk, while equal names keep the file so a matching download
        // can be reused.
        String lastApkFileName = UpdatePref.instance().getLastApkFileName();
        if (TextUtils.isEmpty(lastApkFileName)) {
            return;
        }
        String newApkFileName = mNewUpdateInfo.getApkFileName();
        if (!TextUtils.isEmpty(newApkFileName) && !newApkFileName.equals(lastApkFileName)) {
            File lastUpdateApk = getDownloadApk(lastApkFileName);
            if (lastUpdateApk.exists() && lastUpdateApk.isFile()) {
                boolean delete = lastUpdateApk.delete();
                MLog.info(TAG, "deleteExpireApkBeforeSave delete cache " + delete);
            }
        }
    }

    /**
     * 删除这个地址下的
     */
    public void deleteCacheApkFile() {
        // Unlike deleteExpireApkBeforeSave, this does not compare with the new info. An empty
        // stored name falls back to "yy.apk", so that file is the one removed.
        String lastApkFileName = UpdatePref.instance().getLastApkFileName();
        File lastUpdateApk = getDownloadApk(lastApkFileName);
        if (lastUpdateApk.exists() && lastUpdateApk.isFile()) {
            boolean delete = lastUpdateApk.delete();
            MLog.info(TAG, "deleteCacheApkFile " + delete);
        }
    }

    /**
     * Every result goes through the IUpdateCore instance from CoreFactory.
     */
    private void postResult(UpdateResult result) {
        CoreFactory.getCore(IUpdateCore.class).onUpdateResult(result);
    }

    /**
     * Start install.
     */
    private void install(File apkFile, final UpdateMetricsReporter reporter) {
        // The rationale callback calls execute immediately, so no explanation is shown before the
        // install request. Granted and denied both post Finish and differ only in the metric
        // value, "0" or "-4".
        AndPermission.with(mContext)
                .install()
                .file(apkFile)
                .rationale(new Rationale<File>() {
                    @Override
                    public void showRationale(Context context, File data, RequestExecutor executor) {
                        executor.execute();
                    }
                })
                .onGranted(new Action<File>() {
                    @Override
                    public void onAction(File data) {
                        MLog.info(TAG, "onGranted");
                        postResult(UpdateResult.Finish);
                        reporter.reportEvent(50072, mNewUpdateInfo.getVer(), "0");
                    }
                })
                .onDenied(new Action<File>() {
                    @Override
                    public void onAction(File data) {
                        MLog.info(TAG, "onDenied");
                        postResult(UpdateResult.Finish);
                        reporter.reportEvent(50072, mNewUpdateInfo.getVer(), "-4");
                    }
                })
                .start();
    }

}
