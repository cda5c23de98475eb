/*
 * Manages preloaded stream light resources on disk, each unpacked into a directory named by its
 * resource id under PRELOAD_ROOT_DIR. decompress2 hands a resource to GiftConfigParser along with
 * a temp path and a target directory, and loadEntity later reads config.json from that directory
 * into an Entity through Gson. isPreloaded only checks that the directory exists, not that
 * config.json is present.
 */
package com.yy.mobile.ui.streamlight.lightpreload;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.ui.streamlight.lightpreload.bean.Entity;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.gift.GiftConfigParser;
import com.garvato.core.mobilelive.MobileLiveFileUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class PreloadStreamLightUtils {
    public static final String TAG = "PreloadStreamLightUtils";

    public final static String PRELOAD_ROOT_DIR = BasicConfig.getInstance().getRootDir().getAbsolutePath()
            + File.separator + "stream_light_preload" + File.separator;

    public final static String CONFIG_FILE_NAME = "config.json";

    /**
     * Synchronized on the class, so calls to it never overlap; mkdir creates only the last
     * directory level, not any missing parents.
     */
    public static synchronized void decompress2(int resId) {
        MLog.info(TAG, " decompress() resId = " + resId);
        File file = new File(PRELOAD_ROOT_DIR);
        if (!file.exists()) {
            file.mkdir();
        }

        saveResource(resId, getTempPath(resId), getResDir(resId));
    }

    public static String getTempPath(int resId) {
        // For resId 42 this gives the root directory followed by "42_temp", next to the "42"
        // resource directory.
        return PRELOAD_ROOT_DIR + resId + "_temp";
    }

    public static Entity loadEntity(int resId) {
        String configJson = readConfigJson(resId);
        // A missing or empty config file gives null, as does JSON that Gson cannot parse.
        if (TextUtils.isEmpty(configJson)) {
            return null;
        }
        Entity entity = null;
        try {
            Gson gson = new Gson();
            entity = gson.fromJson(configJson, Entity.class);
        } catch (JsonSyntaxException e) {
            MLog.errorWithThrowable(TAG, e);
        }
        if (entity != null) {
            // resId is set from the argument after parsing, overriding any value that came from
            // the JSON.
            entity.resId = resId;
        }
        return entity;
    }
    public static String readConfigJson(int resId) {
        File file = new File(getResDir(resId) + File.separator + CONFIG_FILE_NAME);
        if (!file.exists()) {
            return "";
        }
        StringBuilder content = new StringBuilder();
        BufferedReader bufferedReader = null;
        String line = "";
        try {
            bufferedReader = new BufferedReader(new FileReader(file));
            while ((line = bufferedReader.readLine()) != null) {
                // Lines are joined with no separators, which JSON tolerates; on a read error the
                // text read so far is returned.
                content.append(line);
            }
            bufferedReader.close();
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        } finally {
            if (null != bufferedReader) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return content.toString();
    }

    public static String getResDir(int resId) {
        return PRELOAD_ROOT_DIR + resId;
    }

    public static File getResourceFile(int resId) {
        return GiftConfigParser.getInstance().getGiftFileLegacy(resId);
    }

    public static boolean isPreloaded(int resId) {
        return new File(getResDir(resId)).exists();
    }

    public static void saveResource(int reId, String tempPath, String resDir) {
        GiftConfigParser.getInstance().updateGiftResource(reId, tempPath, resDir);
    }

    public static String moveDirectory(String oldDir, String newDir) {
        File oldDirF = new File(oldDir);
        // Any existing target directory is deleted before the rename; newDir is returned once the
        // move is attempted, and oldDir when the source is not a directory or newDir is empty.
        if (oldDirF.exists() && oldDirF.isDirectory() && !TextUtils.isEmpty(newDir)) {
            File newDirF = new File(newDir);
            if (newDirF.exists() && newDirF.isDirectory()) {
                MobileLiveFileUtil.deleteDirectory(newDirF.getAbsolutePath());
            }
            oldDirF.renameTo(newDirF);
            return newDir;
        } else {
            return oldDir;
        }
    }
}
