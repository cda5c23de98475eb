/*
 * Keeps string values on disk with an optional expiry, using the MD5 of each key as its file name
 * so any key string gives a valid name. get reads the expiry line first and deletes an entry it
 * finds expired, put writes the expiry and then the value, and remove and clear delete files.
 * Every public method is synchronized on the instance, so reads and writes through one manager
 * never interleave.
 */
package com.yy.mobile.cache;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.http.DiskCache;
import com.yy.mobile.util.MD5Utils;
import com.yy.mobile.util.log.MLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Stores each key in its own file under the cache directory named by the client: the first line
 * holds the expiry time (0 for none), the rest the value.
 */
public class CacheManager {

    public static final String TAG = "CacheManager";
    private static final String CHARSET = "UTF-8";

    private final File dir;

    public CacheManager(String cacheName) {
        this(DiskCache.getCacheDir(BasicConfig.getInstance().getAppContext(), cacheName));
    }

    public CacheManager(File dir) {
        this.dir = dir;
    }

    public synchronized String get(String key) throws CacheException {
        File file = fileOf(key);
        if (!file.exists()) {
            throw new NoSuchKeyException(key);
        }
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), CHARSET));
            try {
                // An empty file makes readLine return null, and Long.parseLong(null) throws
                // NumberFormatException, which the catch below turns into a CacheException.
                long expireAt = Long.parseLong(reader.readLine());
                // An expiry of 0 means never; e.g. a put at time 1000 with 500 ms stores 1500, and
                // a get at 1600 deletes the file and reports the key as missing.
                if (expireAt > 0 && expireAt < System.currentTimeMillis()) {
                    file.delete();
                    throw new NoSuchKeyException(key);
                }
                StringBuilder builder = new StringBuilder();
                char[] buffer = new char[1024];
                int count;
                while ((count = reader.read(buffer)) != -1) {
                    builder.append(buffer, 0, count);
                }
                return builder.toString();
            } finally {
                reader.close();
            }
        } catch (IOException | NumberFormatException e) {
            // NoSuchKeyException is a CacheException, not an IOException, so it passes through
            // this catch unchanged.
            throw new CacheException(key, "read failed", e);
        }
    }

    /**
     * Keeps the value for expireMillis from now; zero or less keeps it until removed.
     */
    public synchronized void put(String key, String value, long expireMillis) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // An expireMillis so large that the sum overflows gives a negative expireAt, which get
        // then treats like 0.
        long expireAt = expireMillis > 0 ? System.currentTimeMillis() + expireMillis : 0;
        try {
            Writer writer = new OutputStreamWriter(new FileOutputStream(fileOf(key)), CHARSET);
            try {
                writer.write(expireAt + "\n");
                // A null value is stored as an empty string, so a later get returns "" rather than
                // null.
                writer.write(value == null ? "" : value);
            } finally {
                writer.close();
            }
        } catch (IOException e) {
            MLog.errorWithThrowableTag(TAG, "put failed: " + key, e);
            // The partly written file is removed, so a later get reports the key as missing
            // instead of reading a truncated entry.
            fileOf(key).delete();
        }
    }

    public synchronized void remove(String key) {
        fileOf(key).delete();
    }

    public synchronized void clear() {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private File fileOf(String key) {
        // Hashing gives every key a fixed-length name made only of hex characters, whatever the
        // key contains.
        return new File(dir, MD5Utils.getStringMd5(key));
    }
}
