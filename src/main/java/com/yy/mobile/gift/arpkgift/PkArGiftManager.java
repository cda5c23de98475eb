/*
 * Downloads, unpacks and shows PK AR effect packages, one per PkArType, using URLs taken from the
 * PkScenenConfig given at construction. Each show or hide entry point looks up an unpacked
 * directory in localPaths. On a miss, downloadAndUnzip fetches the zip or reuses an existing one.
 * decompressAndShow then unzips it on an IO thread, records the directory and an MD5 fingerprint,
 * and calls the same entry point again so it now finds the path. showEffectFiles passes the chosen
 * effect file to VideoEffectCompatManager under the type's name, and activeEffects tracks those
 * names for unloading. The entry points are synchronized on the manager, and the background unzip
 * takes the same monitor before writing localPaths.
 */
package com.yy.mobile.gift.arpkgift;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.yy.mobile.VideoEffectCompatManager;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.disk.BaseLruHelper;
import com.yy.mobile.gift.argift.AREffectFilter;
import com.yy.mobile.http.ProgressInfo;
import com.yy.mobile.http.ProgressListener;
import com.yy.mobile.http.RequestError;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.ResponseErrorListener;
import com.yy.mobile.http.ResponseListener;
import com.yy.mobile.pref2.SharedPreferencesUtils;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.FileUtil;
import com.yy.mobile.util.MD5Utils;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.gift.PkScenenConfig;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PkArGiftManager {

    public static final String TAG = "PkArGiftManager";

    public static final String STICKER_DIR = "pkargiftstickers";

    /**
     * Each SHOW/FADE pair shares one download URL, and name() is the key under which the effect is
     * loaded and unloaded. NONE has no URL, so downloadAndUnzip ignores it.
     */
    public enum PkArType {
        BANDAID_SHOW_1, // 创可贴展示
        BANDAID_FADE_1,  // 创可贴渐隐
        BANDAID_SHOW_2, // 创可贴展示
        BANDAID_FADE_2,  // 创可贴渐隐
        BANDAID_SHOW_3, // 创可贴展示
        BANDAID_FADE_3,  // 创可贴渐隐
        MVP_SHOW_0, // MVP展示
        MVP_FADE_0, // MVP渐隐
        MVP_SHOW_1, // MVP展示
        MVP_FADE_1, // MVP渐隐
        MVP_SHOW_2, // MVP展示
        MVP_FADE_2, // MVP渐隐
        MVP_SHOW_3, // MVP展示
        MVP_FADE_3, // MVP渐隐
        CHIJI_SHOW, // 吃鸡展示
        CHIJI_FADE,
        CROWN,
        CRY,
        SHENYOU,
        NONE,
    }

    /**
     * Remembers which entry point started a download so that decompressAndShow can call that entry
     * point back once the files are unpacked.
     */
    private enum ShowMode {
        ONCE,
        LONG,
        FADE,
    }

    public static final String PREFERENCES_NAME = "PKARGiftManagerPreferences";
    public static final String RES_MD5_PREFIX = "res_md5_";
    /**
     * Holds one fingerprint per unpacked directory under RES_MD5_PREFIX plus the directory path;
     * clearStaleCache reads it to detect changed files.
     */
    public SharedPreferences preferences = SharedPreferencesUtils.getSharedPreferences(BasicConfig.getInstance().getAppContext(), PREFERENCES_NAME, Context.MODE_PRIVATE);
    /**
     * An entry exists only after a successful unzip and is removed when clearStaleCache finds that
     * the fingerprint no longer matches.
     */
    public Map<PkArType, String> localPaths = new HashMap<>();

    public static final String NOMEDIA_FILE = ".nomedia"; // for shield system gallery view ar gift .jpg, .png pic

    /**
     * Names the effect shown by showARGiftLongTime or hideARGiftFade, and is NONE when no such
     * effect is tracked.
     */
    public PkArType showingType = PkArType.NONE;
    /**
     * Only setCurrentType and getCurrentType touch this field; none of the show or download paths
     * here read it.
     */
    public PkArType currentType;
    public String bandaid1Url = "";
    public String bandaid2Url = "";
    public String bandaid3Url = "";
    public String mvp0Url = "";
    public String mvp1Url = "";
    public String mvp2Url = "";
    public String mvp3Url = "";
    public String crownUrl = "";
    public String chijiUrl = "";
    public String cryUrl = "";
    /**
     * Holds the type names passed to VideoEffectCompatManager, so clearArEffect and clearAllArGift
     * know what to unload.
     */
    public Set<String> activeEffects;
    public String shenyouUrl ="";

    public PkArGiftManager(PkScenenConfig pkScenenConfig) {
        //防止第一次没有该文件夹的 添加.nomedia文件处理
        checkPathAndNoMedia(BasicConfig.getInstance().getRootDir() + File.separator + STICKER_DIR);

        // Only these types have URLs; any other type reaching downloadAndUnzip returns there
        // without a download.
        bandaid1Url = pkScenenConfig.getUrl4();
        bandaid2Url = pkScenenConfig.getUrl5();
        bandaid3Url = pkScenenConfig.getUrl6();
        cryUrl = pkScenenConfig.getUrl1();
        crownUrl = pkScenenConfig.getUrl2();
        chijiUrl = pkScenenConfig.getLcWinUrl();
        shenyouUrl = pkScenenConfig.getUrl3();
        mvp0Url = pkScenenConfig.getMvpUrl100();
        mvp1Url = pkScenenConfig.getMvpUrl101();
        mvp2Url = pkScenenConfig.getMvpUrl102();
        mvp3Url = pkScenenConfig.getMvpUrl103();

        // Removes zips and unpacked directories left by an earlier manager and then recreates the
        // empty directory with its .nomedia marker. As a result, localPaths starts empty and the
        // first show of each type always downloads.
        File file = new File(BasicConfig.getInstance().getRootDir().getAbsolutePath()
                + File.separator + STICKER_DIR);
        if (file.exists()) {
            FileUtil.deleteRecursively(file);
        }
        checkPathAndNoMedia(BasicConfig.getInstance().getRootDir() + File.separator + STICKER_DIR);

        activeEffects = new HashSet<>();
    }

    /*
     * show ar pk gift for long time
     * */
    public synchronized void showARGiftLongTime(PkArType type, int progress) {
        MLog.info(TAG, "showARGiftLongTime, type:" + type);
        // Returns early when the requested type is already the showing type, so it is not
        // reloaded.
        if (showingType.equals(type)) {
            return;
        }
        // Unloads the previous effect first. If a download follows, showingType stays NONE until
        // decompressAndShow calls back.
        clearArEffect(showingType);
        showingType = PkArType.NONE;
        // A missing or different stored fingerprint deletes the cached directory and its entry, so
        // the lookup below misses and the package is downloaded again.
        clearStaleCache(type, localPaths.get(type));
        String path = localPaths.get(type);
        if (!TextUtils.isEmpty(path)) {
            showEffectFiles(path, progress, type);
            // showingType is set to the type only when the effect is shown here. After a download,
            // decompressAndShow calls back into this method and it is set then.
            showingType = type;
        } else {
            downloadAndUnzip(type, progress, ShowMode.LONG);
        }
    }

    /*
     * show ar pk gift for only once
     * */
    public synchronized void showARGiftOnce(PkArType type, int progress) {

        MLog.info(TAG, "showARGiftOnce");

        // Skips the fingerprint check, does not unload the current effect and leaves showingType
        // unchanged, unlike the other two entry points.
        String path = localPaths.get(type);
        if (!TextUtils.isEmpty(path)) {
            showEffectFiles(path, progress, type);
        } else {
            downloadAndUnzip(type, progress, ShowMode.ONCE);
        }
    }
    /*
     * hide ar pk gift with a fade effect
     * */
    public synchronized void hideARGiftFade(PkArType type, int progress) {
        MLog.info(TAG, "hideARGiftFade, type:" + type);
        // Unloads the current effect. The fade type becomes showingType only once its files are
        // available, and during a download showingType still names the unloaded type. No
        // fingerprint check is done here.
        clearArEffect(showingType);
        String path = localPaths.get(type);
        if (!TextUtils.isEmpty(path)) {
            showingType = type;
            showEffectFiles(path, progress, type);
        } else {
            downloadAndUnzip(type, progress, ShowMode.FADE);
        }
    }

    /**
     * Returns bare file names, not full paths, of the entries AREffectFilter accepts. A missing or
     * unreadable directory yields an empty list.
     */
    private ArrayList<String> listEffectFiles(String dirPath) {
        ArrayList<String> list = new ArrayList<>();
        AREffectFilter filter = new AREffectFilter();
        File file = new File(dirPath);
        File[] files = file.listFiles(filter);
        if (null != files) {
            for (File file1 : files) {
                list.add(file1.getName());
            }
        }
        return list;
    }

    //防止第一次没有该文件夹的 添加.nomedia文件处理
    private void checkPathAndNoMedia(String path) {
        // Makes sure path is a directory, replacing a plain file of that name, and that it holds
        // an empty .nomedia file so the media scanner skips the images. A failure to create the
        // marker is only logged.
        MLog.info(TAG, "Face checkPathAndNoMedia path " + path);
        File pathFile = new File(path);
        if (!pathFile.exists()) {
            pathFile.mkdir();
        }
        if (!pathFile.isDirectory()) {
            pathFile.delete();
            pathFile.mkdir();
        }
        File noMediaFile = new File(path + File.separator + NOMEDIA_FILE);
        MLog.info(TAG, "Face checkPathAndNoMedia path " + noMediaFile.getAbsolutePath() + " exsit =" + noMediaFile.exists());
        if (!noMediaFile.exists()) {
            try {
                noMediaFile.createNewFile();
            } catch (IOException e) {
                MLog.info(TAG, "Face checkPathAndNoMedia error  " + e.toString());

            }
        }
    }

    /**
     * Compares the fingerprint saved at unzip time with a fresh one. Example: after a file is
     * removed, the fresh string has one fewer "md5-" part, the strings differ, and the type must
     * be downloaded again.
     */
    private void clearStaleCache(PkArType type, String path) {
        if (type != null && !TextUtils.isEmpty(path)) {
            String curMd5 = getStoredMd5(path);
            // compute the md5 of the Effects in the dir
            String newMd5 = computeDirMd5(path);
            // compare the current md5 with the new md5
            if (TextUtils.isEmpty(curMd5) || !curMd5.equals(newMd5)) {
                FileUtil.deleteFile(path);
                localPaths.remove(type);
            }
        }
    }

    private String getStoredMd5(String zipPath) {
        // Returns an empty string when the path is empty or nothing was saved; clearStaleCache
        // treats that as stale.
        return TextUtils.isEmpty(zipPath) ? "" : preferences.getString(buildPrefKey(zipPath), "");
    }


    private String buildPrefKey(String zipFilePath) {
        if (TextUtils.isEmpty(zipFilePath)) {
            return "";
        }
        // The key holds the full directory path, so each unpacked directory has its own entry.
        return RES_MD5_PREFIX + zipFilePath;
    }

    public synchronized void clearAllArGift() {
        // Unloads every registered effect, including those shown by showARGiftOnce. localPaths is
        // kept, so later shows reuse the unpacked files.
        MLog.info(TAG, "clearAllArGift");
        for (String effect : activeEffects) {
            VideoEffectCompatManager.getInstance().unloadEffect(effect);
        }
        activeEffects.clear();
        showingType = PkArType.NONE;

    }

    public PkArType getCurrentType() {
        return currentType;
    }

    public synchronized void clearArEffect(PkArType currentEffect) {
        if (null == activeEffects) {
            return;
        }
        MLog.info(TAG, "clearArEffect");
        // Unloads by the type's name, the same key showEffectFiles registered, and then forgets
        // it.
        VideoEffectCompatManager.getInstance().unloadEffect(currentEffect.name());
        activeEffects.remove(currentEffect.name());
    }

    public void setCurrentType(PkArType type) {
        currentType = type;
    }

    private void showEffectFiles(String path, int progress, PkArType type) {
        // Picks the file by how many filtered files exist. A single file is used as it is. With
        // two files, FADE types get effect2.ofeffect and SHOW types get effect1.ofeffect. Zero
        // files, or two files with any other type, only log.
        MLog.info(TAG, "showPkArGiftOrSticker, type:" + type);
        // The name is registered before the file check, so it is recorded even when nothing is
        // loaded.
        activeEffects.add(type.name());
        ArrayList<String> filies = listEffectFiles(path);
        if (filies.size() == 0) {
            MLog.info(TAG, path + " ,there is no .ofeffect exist!");
        } else if (filies.size() == 1) {
            MLog.info(TAG, path + " ,this is VR_GIFT dir");
            String effectPath;
            if (filies.get(0) != null) {
                effectPath = path + File.separator + filies.get(0);
            } else {
                effectPath = null;
            }
            VideoEffectCompatManager.getInstance().updateEffectParam(effectPath, progress, type.name());

        } else if (filies.size() == 2) {
            MLog.info(TAG, path + " ,this is vr STICKER dir");
            // Fixed file names are used here, so the order in which files are listed does not
            // matter.
            if (type.equals(PkArType.BANDAID_FADE_1) || type.equals(PkArType.BANDAID_FADE_2)
                    || type.equals(PkArType.BANDAID_FADE_3) || type.equals(PkArType.MVP_FADE_0) || type.equals(PkArType.MVP_FADE_1)
                    || type.equals(PkArType.MVP_FADE_2) || type.equals(PkArType.MVP_FADE_3) || type.equals(PkArType.CHIJI_FADE)) {//创可贴在skyline内渐隐动画
                String effectPath;
                if (filies.get(0) != null) {
                    effectPath = path + File.separator + "effect2.ofeffect";
                } else {
                    effectPath = null;
                }
                VideoEffectCompatManager.getInstance().updateEffectParam(effectPath, progress, type.name());
            } else if (type.equals(PkArType.BANDAID_SHOW_1) || type.equals(PkArType.BANDAID_SHOW_2)
                    || type.equals(PkArType.BANDAID_SHOW_3) || type.equals(PkArType.MVP_SHOW_0) || type.equals(PkArType.MVP_SHOW_1)
                    || type.equals(PkArType.MVP_SHOW_2) || type.equals(PkArType.MVP_SHOW_3) || type.equals(PkArType.CHIJI_SHOW)) {//创可贴从边缘移动到中央的动画
                String effectPath;
                if (filies.get(0) != null) {
                    effectPath = path + File.separator + "effect1.ofeffect";
                } else {
                    effectPath = null;
                }

                VideoEffectCompatManager.getInstance().updateEffectParam(effectPath, progress, type.name());
            }
        }
    }

    private void downloadAndUnzip(PkArType type, int progress, ShowMode mode) {
        MLog.info(TAG, "downloadARFileAndDCompressIfNeed, type:" + type);
        String url;
        // Maps the type to its package URL; any type without a case, such as NONE, returns without
        // doing anything.
        switch (type) {
            case BANDAID_SHOW_1:
            case BANDAID_FADE_1:
                url = bandaid1Url;
                break;
            case BANDAID_SHOW_2:
            case BANDAID_FADE_2:
                url = bandaid2Url;
                break;
            case BANDAID_SHOW_3:
            case BANDAID_FADE_3:
                url = bandaid3Url;
                break;

            case MVP_SHOW_0:
            case MVP_FADE_0:
                url = mvp0Url;
                break;
            case MVP_SHOW_1:
            case MVP_FADE_1:
                url = mvp1Url;
                break;
            case MVP_SHOW_2:
            case MVP_FADE_2:
                url = mvp2Url;
                break;
            case MVP_SHOW_3:
            case MVP_FADE_3:
                url = mvp3Url;
                break;
            case CROWN:
                url = crownUrl;
                break;
            case CHIJI_SHOW:
            case CHIJI_FADE:
                url = chijiUrl;
                break;
            case CRY:
                url = cryUrl;
                break;
            case SHENYOU:
                url = shenyouUrl;
                break;
            default:
                return;
        }

        MLog.info(TAG, "downloadpkarFile " + url + " type " + type);

        File parentDir = BasicConfig.getInstance().getRootDir();
        if (!parentDir.exists()) {
            parentDir.mkdir();
        }

        File childDir = new File(parentDir.getAbsolutePath() + File.separator + STICKER_DIR);
        if (!childDir.exists()) {
            childDir.mkdir();
        }

        // The zip is named after the text following the last '/', so a URL ending in '/' gives an
        // empty name and stops here.
        String zipFileName = getFileName(url);
        if (zipFileName == null || zipFileName.equals("")) {
            MLog.info(TAG, "get filepath from url failed, stop download!!!");
            return;
        }

        String filePath = childDir.getAbsolutePath() + File.separator + zipFileName;
        // An existing zip skips the network. Errors and progress are ignored, so a failed download
        // leaves localPaths unchanged and the next show call tries again.
        if (!new File(filePath).exists()) {
            MLog.info(TAG, "download zip file path:" + filePath);
            RequestManager.getInstance().downloadFile(url, filePath,
                    new ResponseListener<String>() {
                        @Override
                        public void onResponse(String response) {
                            MLog.info(TAG, response.toString());

                            // Continues on the download callback; decompressAndShow later
                            // re-enters the entry point recorded in mode.
                            decompressAndShow(filePath, type, progress, mode);
                        }
                    },
                    new ResponseErrorListener() {
                        @Override
                        public void onErrorResponse(RequestError error) {
                        }

                    },
                    new ProgressListener() {
                        @Override
                        public void onProgress(ProgressInfo progress) {
                        }

                    },
                    false, false);
        } else {
            MLog.info(TAG, "file excist ,unzip file path:" + filePath);
            decompressAndShow(filePath, type, progress, mode);

        }
    }

    /**
     * Unzips on an RxJava IO thread into a sibling "_res" directory and deletes the zip. It then
     * records the directory, registers it with the gift LRU and saves its fingerprint before
     * calling the entry point named by mode. If the zip is gone, nothing happens, and any
     * exception is only logged.
     */
    @SuppressLint("CheckResult")
    private void decompressAndShow(String filePath, final PkArType type, final int progress, final ShowMode mode) {
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer o) throws Exception {
                        String zipName = getFileName(filePath);
                        String dirPath = getResPath(zipName);

                        File file = new File(filePath);
                        try {
                            if (file.exists()) {
                                FileUtil.unzipFile(file, dirPath, ""); // no need password
                                file.delete();
                                // Takes the same monitor as the synchronized entry points, so they
                                // never see localPaths while it is being changed.
                                synchronized (PkArGiftManager.this) {
                                    localPaths.put(type, dirPath);
                                }
                                // add lru
                                BaseLruHelper.INSTANCE.putGiftLru(dirPath, TAG);

                                // compute the md5 of the Effects in the dir and save it
                                String md5 = computeDirMd5(dirPath);
                                // Must come before the entry point is called back.
                                // showARGiftLongTime runs clearStaleCache, which would delete a
                                // directory that has no stored fingerprint. apply updates the
                                // in-memory preferences at once.
                                saveMd5(dirPath, md5);
                                MLog.info(TAG, "decompress done. md5=" + md5);

                                // get ar files and show
                                if (mode.equals(ShowMode.ONCE)) {
                                    showARGiftOnce(type, progress);
                                } else if (mode.equals(ShowMode.LONG)) {
                                    showARGiftLongTime(type, progress);
                                } else if (mode.equals(ShowMode.FADE)) {
                                    hideARGiftFade(type, progress);
                                }
                                MLog.info(TAG, "ar pk gift decompress success");
                            }
                        } catch (Exception e) {
                            MLog.error(TAG, "ar pk gift decompress failed" + e);
                        }
                    }
                });
    }

    private String getFileName(String filePath) {
        // Returns the text after the last '/'; for example, "a/b/c.zip" gives "c.zip", and a
        // string without '/' is returned whole.
        return filePath.substring(filePath.lastIndexOf("/") + 1, filePath.length());
    }

    private String getResPath(String zipFileName) {
        // The unpacked directory sits beside the zips, as the sticker directory plus the zip name
        // plus "_res".
        return new File(BasicConfig.getInstance().getRootDir().getAbsolutePath() + File.separator + STICKER_DIR
                + File.separator + zipFileName + "_res").getAbsolutePath();
    }



    // compute Dir's Md5
    private String computeDirMd5(String dirPath) {
        // Joins the MD5 of each top-level regular file, each followed by '-', and skips
        // subdirectories. Example: files a and b give "md5a-md5b-". Sorting by path keeps the
        // string independent of listing order, and a missing or empty directory gives an empty
        // string.
        File file = new File(dirPath);
        File[] files = file.listFiles();
        if (FP.isNullOrEmpty(files)) {
            return "";
        }

        StringBuilder result = new StringBuilder();
        Arrays.sort(files);
        for (File file1 : files) {
            if (!file1.exists() || file1.isDirectory()) {
                continue;
            }
            String md5 = MD5Utils.getFileMd5Safe(file1);
            result.append(md5).append("-");
        }

        return result.toString();
    }

    private void saveMd5(String zipFilePath, String md5) {
        // The first argument is the unpacked directory path, which matches the key that
        // clearStaleCache reads.
        if (TextUtils.isEmpty(zipFilePath)) {
            return;
        }
        preferences.edit().putString(buildPrefKey(zipFilePath), md5).apply();
    }
}
