/*
 * Stores each cache Entry as a binary file whose name is derived from hashes of the two halves of
 * its key. put writes the magic number, key, validators, times, headers and body in a fixed order,
 * and get reads them back in that same order, so the two methods must change together. Every
 * instance method that touches the files is synchronized on the instance, and invalidate and put
 * nest calls to get, put and initialize under that same reentrant lock. After each put the whole
 * directory is measured, and shrink deletes the oldest files when it is over the limit.
 */
package com.yy.mobile.http;

import android.content.Context;
import android.os.Environment;

import com.yy.mobile.util.log.MLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * {@link Cache} kept in one file per key under a directory. When a put takes the directory over
 * its size limit, the oldest files go until it is back under the limit less the shrink ratio.
 */
public class DiskCache implements Cache {

    /**
     * Written first in each file; get treats a file whose first int differs as a miss.
     */
    private static final int CACHE_MAGIC = 0x20140623;

    private final File rootDirectory;
    private final long maxCacheSizeInBytes;
    private final float shrinkRatio;

    public DiskCache(File rootDirectory, long maxCacheSizeInBytes, float shrinkRatio) {
        this.rootDirectory = rootDirectory;
        this.maxCacheSizeInBytes = maxCacheSizeInBytes;
        this.shrinkRatio = shrinkRatio;
    }

    public static File getCacheDir(Context context, String uniqueName) {
        return getCacheDir(context, false, uniqueName);
    }

    /**
     * 缓存目录：外部存储可用且不要求内部存储时用外部缓存目录，否则用内部缓存目录
     */
    public static File getCacheDir(Context context, boolean internal, String uniqueName) {
        File base = null;
        // getExternalCacheDir can return null, in which case the internal cache directory is used
        // instead.
        if (!internal && isExternalStorageAvailable(context)) {
            base = context.getExternalCacheDir();
        }
        if (base == null) {
            base = context.getCacheDir();
        }
        return new File(base, uniqueName);
    }

    public static File resolveDir(Context context, String uniqueName) {
        return getCacheDir(context, uniqueName);
    }

    public static File getDiskCacheDir(Context context, String uniqueName) {
        return getCacheDir(context, uniqueName);
    }

    /**
     * Path of the internal (or, when available, external) cache directory itself.
     */
    public static String getCacheRootDir(Context context, boolean internal) {
        // An empty child name makes the File resolve to the base directory itself.
        return getCacheDir(context, internal, "").getPath();
    }

    public static boolean isExternalStorageAvailable(Context context) {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    @Override
    public synchronized void initialize() {
        if (!rootDirectory.exists()) {
            rootDirectory.mkdirs();
        }
    }

    @Override
    public synchronized Entry get(String key) {
        File file = getFileForKey(key);
        if (!file.exists()) {
            return null;
        }
        DataInputStream in = null;
        try {
            in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
            // File names come from hashes, so two keys can map to one file; the stored key must
            // equal the requested one, and a mismatch is a miss that leaves the file in place.
            if (in.readInt() != CACHE_MAGIC || !key.equals(in.readUTF())) {
                return null;
            }
            Entry entry = new Entry();
            entry.etag = in.readBoolean() ? in.readUTF() : null;
            entry.serverDate = in.readLong();
            entry.lastModified = in.readLong();
            entry.ttl = in.readLong();
            entry.softTtl = in.readLong();
            int headerCount = in.readInt();
            Map<String, String> headers = new HashMap<String, String>();
            for (int i = 0; i < headerCount; i++) {
                headers.put(in.readUTF(), in.readUTF());
            }
            entry.responseHeaders = headers;
            // The body length is read from the file; a null body was stored with length zero and
            // comes back as an empty array, not null.
            byte[] data = new byte[in.readInt()];
            in.readFully(data);
            entry.data = data;
            return entry;
        } catch (IOException e) {
            // Any read failure, such as a truncated file ending in EOFException, deletes the file
            // so the next get misses at once.
            MLog.errorWithThrowableTag("DiskCache", "get failed: " + file.getAbsolutePath(), e);
            file.delete();
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    @Override
    public synchronized void put(String key, Entry entry) {
        // Recreates the directory if clear or something outside this class removed it.
        initialize();
        File file = getFileForKey(key);
        DataOutputStream out = null;
        try {
            out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
            out.writeInt(CACHE_MAGIC);
            // writeUTF throws an IOException for strings over 65535 encoded bytes, so a very long
            // key or header ends in the catch below and no file is kept.
            out.writeUTF(key);
            out.writeBoolean(entry.etag != null);
            if (entry.etag != null) {
                out.writeUTF(entry.etag);
            }
            out.writeLong(entry.serverDate);
            out.writeLong(entry.lastModified);
            out.writeLong(entry.ttl);
            out.writeLong(entry.softTtl);
            Map<String, String> headers = entry.responseHeaders;
            out.writeInt(headers == null ? 0 : headers.size());
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    // String.valueOf stores a null header name or value as the text "null".
                    out.writeUTF(String.valueOf(header.getKey()));
                    out.writeUTF(String.valueOf(header.getValue()));
                }
            }
            byte[] data = entry.data == null ? new byte[0] : entry.data;
            out.writeInt(data.length);
            out.write(data);
        } catch (IOException e) {
            MLog.errorWithThrowableTag("DiskCache", "put failed: " + file.getAbsolutePath(), e);
            // The stream is closed before the delete so the partial file is not held open; out is
            // nulled so that finally does not close it a second time.
            closeQuietly(out);
            out = null;
            file.delete();
        } finally {
            closeQuietly(out);
        }
        // This check runs even when the write above failed, and it measures every file in the
        // directory.
        if (getTotalSize() > maxCacheSizeInBytes) {
            shrink();
        }
    }

    @Override
    public synchronized void invalidate(String key, boolean fullExpire) {
        Entry entry = get(key);
        if (entry != null) {
            // Zero is in the past, so refreshNeeded becomes true, and with fullExpire isExpired
            // does too; rewriting the file also makes it the newest one for shrink.
            entry.softTtl = 0;
            if (fullExpire) {
                entry.ttl = 0;
            }
            put(key, entry);
        }
    }

    @Override
    public synchronized void remove(String key) {
        getFileForKey(key).delete();
    }

    @Override
    public synchronized void clear() {
        File[] files = rootDirectory.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    @Override
    public void release() {
    }

    /**
     * Deletes the least recently written files until the cache holds at most
     * maxSize * (1 - shrinkRatio) bytes.
     */
    @Override
    public synchronized void shrink() {
        File[] files = rootDirectory.listFiles();
        if (files == null) {
            return;
        }
        // Oldest modification time first, so the least recently written files are the first to go.
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        long size = 0;
        for (File file : files) {
            size += file.length();
        }
        // Example: a 10000000-byte limit and a ratio of 0.2 give a target of 8000000; with
        // 10500000 bytes stored, the oldest files are deleted until 8000000 or fewer remain. The
        // cast drops any fraction.
        long target = (long) (maxCacheSizeInBytes * (1 - shrinkRatio));
        for (File file : files) {
            if (size <= target) {
                break;
            }
            long length = file.length();
            // A file that cannot be deleted does not lower the counted size, and the loop moves on
            // to the next file.
            if (file.delete()) {
                size -= length;
            }
        }
    }

    private long getTotalSize() {
        long size = 0;
        File[] files = rootDirectory.listFiles();
        if (files != null) {
            for (File file : files) {
                size += file.length();
            }
        }
        return size;
    }

    private File getFileForKey(String key) {
        // Example: key "abcd" splits into "ab" and "cd", whose hashCodes 3105 and 3169 give the
        // file name "31053169"; an odd length puts the extra character in the second half, and a
        // negative hash adds a minus sign.
        int firstHalfLength = key.length() / 2;
        String name = String.valueOf(key.substring(0, firstHalfLength).hashCode())
                + String.valueOf(key.substring(firstHalfLength).hashCode());
        return new File(rootDirectory, name);
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
