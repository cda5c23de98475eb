/*
 * Tracks and downloads turntable animation files into one directory under the app's root dir.
 * prepareResource compares a URL with the one last saved under the same key in CommonPref and
 * starts a download only when the URL changed. URLs handed to the downloader are added to
 * resNames, and the listener removes entries equal to the reported destination path. Every method
 * that needs the directory calls ensureResDir when resDirPath is still empty. getInstance is a
 * lazy singleton without synchronization.
 */
package com.yy.mobile.ui.turntable.core;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.ui.utils.YYDownloadUtils;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 转盘动效资源管理类
 */

public class TurnTableAnimationResManager {

    public static final String TAG = "TurnTableAnimationResManager";

    public String resDirPath = "";

    public static TurnTableAnimationResManager instance;

    public File resDir;

    public List<String> resNames = new ArrayList<>();

    public Downloadlistener downloadListener;


    public TurnTableAnimationResManager() {
        downloadListener = new Downloadlistener();
        // Registers this manager's listener with the shared downloader instance.
        YYDownloadUtils.getInstance().setListener(downloadListener);
    }

    public static List getResNames(TurnTableAnimationResManager manager) {
        return manager.resNames;
    }


    public static TurnTableAnimationResManager getInstance() {
        if (instance == null) {
            instance = new TurnTableAnimationResManager();
        }
        return instance;
    }

    public void ensureResDir() {
        try {
            resDir = new File(BasicConfig.getInstance().getRootDir(), "turntableEffect");
            // If the directory is missing and cannot be created, resDirPath stays empty, so the
            // next caller tries ensureResDir again.
            if (!resDir.exists() && !resDir.mkdirs()) {
                MLog.info(TAG, "Can't create turntable effect dir " + resDir);
                return;
            }
            this.resDirPath = resDir.toString();
        } catch (Throwable t) {
            MLog.info(TAG, "set turntable gifteffect dir error");
        }
    }


    public String getResDirPath() {
        return resDirPath;
    }

    public void prepareResource(String key, String url, boolean isPre) {
        String savedUrl = getSavedUrl(key);

        // Runs only when nothing is saved or the saved URL differs: saved "a" with url "a" does
        // nothing, while url "b" saves "b" and may download.
        if (FP.isNullOrEmpty((CharSequence) savedUrl) || (!FP.isNullOrEmpty((CharSequence) savedUrl) && !savedUrl.equals(url))) {
            saveResUrl(key, url);
            // With isPre true, the new URL is saved but not downloaded, so a later call with the
            // same URL finds it saved and skips the download as well.
            if (!isPre) {
                resNames.add(url);
                if (StringUtils.isEmpty(resDirPath)) {
                    ensureResDir();
                }
                YYDownloadUtils.getInstance().downloadFile(resDirPath, url, key, false);
            }
        }
    }

    private void saveResUrl(String key, String url) {
        CommonPref.getInstance().putString(key, url);
    }

    public boolean isResDownloaded(String url) {
        // Returns true only while url is still in resNames.
        if (resNames.contains(url)) {
            return true;
        }
        return false;
    }

    class Downloadlistener implements YYDownloadUtils.YYDownloadListener {

        @Override
        public void onDownloadResult(boolean isSucceed, String fileUrl, String destFilePath) {
            // Removes one entry equal to destFilePath, not to fileUrl, so it only clears entries
            // stored in that form.
            if (getResNames(TurnTableAnimationResManager.this).contains(destFilePath)) {
                getResNames(TurnTableAnimationResManager.this).remove(destFilePath);
            }
        }

    }


    public void download(String url, String key, boolean deleteIfExists) {
        // The URL is added even if it is already present; ArrayList keeps the duplicates, and
        // remove drops only one of them at a time.
        resNames.add(url);
        if (StringUtils.isEmpty(resDirPath)) {
            ensureResDir();
        }
        YYDownloadUtils.getInstance().downloadFile(resDirPath, url, key, deleteIfExists);
    }

    public String getFilePath(String fileUrl) {
        if (StringUtils.isEmpty(resDirPath)) {
            ensureResDir();
        }
        return YYDownloadUtils.getInstance().getDestFilePath(resDirPath, fileUrl);
    }

    public String getSavedUrl(String key) {
        // The empty default makes a key that was never saved count as changed in prepareResource.
        return CommonPref.getInstance().getString(key, "");
    }

    public String getDownloadPath(String fileUrl) {
        if (StringUtils.isEmpty(resDirPath)) {
            ensureResDir();
        }
        return YYDownloadUtils.getInstance().buildFilePath(resDirPath, fileUrl);
    }
}
