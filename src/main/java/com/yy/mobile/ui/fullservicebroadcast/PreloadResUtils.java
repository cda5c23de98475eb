/*
 * Turns a downloaded gift resource zip into an unpacked folder under zipRootDir and parses its
 * config.json into an Entity. The zip is found through GiftConfigParser, either by resId or by a
 * path string. Both install methods unpack it into a temp folder and then rename that to the resId
 * folder; loadEntity reads and parses the JSON with Gson. The install methods are static
 * synchronized, so they share the class lock and never interleave on the same folders. Parsed
 * entities stay in the static entities map, which getEntity reads.
 */
package com.yy.mobile.ui.fullservicebroadcast;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.disk.BaseLruHelper;
import com.yy.mobile.ui.fullservicebroadcast.bean.Entity;
import com.yy.mobile.util.FileUtil;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.gift.GiftConfigParser;
import com.garvato.core.mobilelive.MobileLiveFileUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 礼物预加载资源工具类
 * 礼品zip资源文件已经下载到本地的处理
 */
public class PreloadResUtils {

    /** config.json 配置说明文件 名字 */
    public static final String CONFIG_FILE_NAME = "config.json";
    /** 预加载资源包存放的文件夹 */
    public static final String zipRootDir = BasicConfig.getInstance().getRootDir().getAbsolutePath() + File.separator + "diamond_broadcast_zip" + File.separator;
    public static final String TAG = "PreloadResUtils";
    /** Entities loaded by loadEntity, by resId. */
    public static final Map<Integer, Entity> entities = new ConcurrentHashMap<>();

    public static File getZipFile(String path) {
        return GiftConfigParser.getInstance().getGiftFile(path);
    }

    /**
     * 预加载资源包解压存放的临时文件夹
     */
    public static String getTempDir(int resId) {
        // zipRootDir ends with a separator, so resId 42 gives zipRootDir + "42_temp" as a child
        // folder.
        return zipRootDir + resId + "_temp";
    }

    /**
     * 读取并加载缓存中的配置文件config.json
     */
    public static Entity loadEntity(int resId) {
        String text = readConfigText(resId);
        // A missing file gives empty text and returns null; after a read error, any partial text
        // is still passed to Gson.
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        Entity entity = null;
        try {
            Gson gson = new Gson();
            // A parse error is logged and leaves entity null, so nothing is cached and null is
            // returned.
            entity = gson.fromJson(text, Entity.class);
        } catch (Throwable e) {
            MLog.errorWithThrowable(PreloadResUtils.TAG, e);
        }
        if (entity != null) {
            // resId is taken from the argument, replacing any value the JSON held.
            entity.resId = resId;
            entities.put(resId, entity);
        }
        return entity;
    }

    /**
     * The entity last loaded for resId, or null before loadEntity found one.
     */
    public static Entity getEntity(int resId) {
        return entities.get(resId);
    }

    /**
     * Installs the resource from the downloaded zip of url, then loads its config.json.
     */
    public static Entity loadEntity(int resId, String url) {
        // If the zip is absent, the install returns quietly and this still loads whatever
        // config.json an earlier install left in getResDir(resId).
        installResourceFromFile(resId, url);
        return loadEntity(resId);
    }

    /**
     * The downloaded zip of resId, or null when it is not on disk.
     */
    public static File getLocalZip(int resId) {
        File file = getDownloadedZip(resId);
        return file != null && file.exists() ? file : null;
    }

    /**
     * The downloaded zip of url, or null when it is not on disk.
     */
    public static File getLocalZipByUrl(String url) {
        // Returns getZipFile's result as is, with no exists check of its own.
        return getZipFile(url);
    }

    /**
     * 获取config.json文件的内容
     */
    public static String readConfigText(int resId) {
        File f = new File(getResDir(resId)+ File.separator + CONFIG_FILE_NAME);
        if (!f.exists()) {
            return "";
        }
        BufferedReader br = null;
        StringBuilder txt = new StringBuilder();
        try {
            br = new BufferedReader(new FileReader(f));
            String s;
            while ((s= br.readLine()) != null) {
                // Lines are appended without separators, so the line breaks are dropped; in JSON
                // they are only whitespace between tokens.
                txt.append(s);
            }
        } catch (Throwable e) {
            MLog.errorWithThrowable(PreloadResUtils.TAG, e);
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    MLog.warn("PreloadResUtils", e.toString());
                }
            }
        }
        return txt.toString();
    }

    /**
     * 下载完成的预加载资源zip文件
     */
    public static File getDownloadedZip(int resId) {
        return GiftConfigParser.getInstance().getGiftFileLegacy(resId);
    }

    /**
     * 预加载资源包最终解压存放的文件夹
     */
    public static String getResDir(int resId) {
        return zipRootDir + resId;
    }

    /**
     * 解压下载的zip资源文件到本地
     */
    public static synchronized void installResource(int resId) {
        File d = new File(zipRootDir);
        if (!d.exists()) {
            // mkdir creates only the last folder level, so the root directory from BasicConfig
            // must already exist.
            d.mkdir();
        }
        ensureNoMedia();
        String tempDir = getTempDir(resId);
        String resDir = getResDir(resId);
        File file = getDownloadedZip(resId);
        // A missing zip returns before anything is deleted, so a previous install stays in place.
        if (!file.exists()) {
            return;
        }
        // Clears leftovers from an earlier or interrupted install.
        MobileLiveFileUtil.deleteDirectory(tempDir);
        MobileLiveFileUtil.deleteDirectory(resDir);
        try {
            // Unpacking into the temp folder and then renaming means resDir appears only after
            // unzipFile succeeded; the folder is then registered with the LRU helper.
            FileUtil.unzipFile(file, tempDir, "");
            renameDir(tempDir, resDir);
            BaseLruHelper.INSTANCE.putGiftLru(resDir, TAG);
        } catch (Throwable e) {
            // On failure both folders are removed, so no half-unpacked folder is left.
            MobileLiveFileUtil.deleteDirectory(tempDir);
            MobileLiveFileUtil.deleteDirectory(resDir);
            MLog.errorWithThrowable(PreloadResUtils.TAG, e);
        }
    }

    /**
     * 直接使用本地的 zip文件，解压到本地存放资源的文件夹
     * @param zipPath 本地 zip文件
     */
    public static synchronized void installResourceFromFile(int resId, String zipPath) {
        File d = new File(zipRootDir);
        if (!d.exists()) {
            d.mkdir();
        }
        ensureNoMedia();
        String tempDir = getTempDir(resId);
        String resDir = getResDir(resId);
        // Same steps as installResource; only the lookup differs, by path through getZipFile,
        // which may return null.
        File file = getZipFile(zipPath);
        if (file == null || !file.exists()) {
            return;
        }
        MobileLiveFileUtil.deleteDirectory(tempDir);
        MobileLiveFileUtil.deleteDirectory(resDir);
        try {
            FileUtil.unzipFile(file, tempDir, "");
            renameDir(tempDir, resDir);
            BaseLruHelper.INSTANCE.putGiftLru(resDir, TAG);
        } catch (Throwable e) {
            MobileLiveFileUtil.deleteDirectory(tempDir);
            MobileLiveFileUtil.deleteDirectory(resDir);
            MLog.errorWithThrowable(PreloadResUtils.TAG, e);
        }
    }

    /**
     * 重命名下文件夹名字
     */
    public static String renameDir(String from, String to) {
        File f = new File(from);
        if (!f.exists() || !f.isDirectory()) {
            // Nothing is renamed when the source is missing or not a folder, or when the target is
            // empty; from is returned unchanged.
            return from;
        }
        if (TextUtils.isEmpty(to)) {
            return from;
        }
        File f2 = new File(to);
        if (f2.exists()&&f2.isDirectory()) {
            // An existing target folder is removed first so that the rename replaces it.
            MobileLiveFileUtil.deleteDirectory(f2.getAbsolutePath());
        }
        f.renameTo(f2);
        return to;
    }

    /**
     * zipRootDir 下面创建一个 .nomedia文件
     */
    public static void ensureNoMedia() {
        File file = new File(zipRootDir + ".nomedia");
        try {
            // createNewFile returns false without throwing when the file exists, so repeated calls
            // do no harm; a .nomedia file keeps Android's media scanner out of the folder.
            file.createNewFile();
        } catch (Throwable e) {
            MLog.errorWithThrowable(PreloadResUtils.TAG, e);
        }
    }

}
