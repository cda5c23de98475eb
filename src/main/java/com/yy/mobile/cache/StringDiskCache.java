/*
 * Keys are URL-encoded into file names, so each key maps to one file; get reads the bytes back as
 * UTF-8, and put writes them and then trims. trim adds up the sizes of all files in the directory
 * and deletes them oldest first by lastModified until the total fits. All public access is
 * synchronized on the instance, and open is the only way to build one.
 */
package com.yy.mobile.cache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Strings kept on disk, one file per key in one directory. When the files pass maxSize bytes the
 * oldest written are dropped first.
 */
public class StringDiskCache {
    private final File dir;
    private final long maxSize;

    private StringDiskCache(File dir, long maxSize) {
        this.dir = dir;
        this.maxSize = maxSize;
    }

    /**
     * Returns null when the directory cannot be made.
     */
    public static StringDiskCache open(File dir, long maxSize) {
        if (dir == null || !(dir.isDirectory() || dir.mkdirs())) {
            return null;
        }
        return new StringDiskCache(dir, maxSize);
    }

    private File file(String key) {
        try {
            return new File(dir, URLEncoder.encode(key, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every JVM must support, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns null for a key never put or removed since.
     */
    public synchronized String get(String key) throws IOException {
        File f = file(key);
        if (!f.isFile()) {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = new FileInputStream(f)) {
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                bytes.write(buf, 0, n);
            }
        }
        return bytes.toString("UTF-8");
    }

    public synchronized void put(String key, String value) {
        try (OutputStream out = new FileOutputStream(file(key))) {
            out.write(value.getBytes("UTF-8"));
        } catch (IOException e) {
            // On a failed write the partial file is deleted and trim is skipped.
            file(key).delete();
            return;
        }
        trim();
    }

    public synchronized void remove(String key) {
        file(key).delete();
    }

    public synchronized void clear() {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    private void trim() {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        // Sorting by ascending modification time puts the oldest writes first, so the loop below
        // drops them before newer ones.
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        // The bound files.length - 1 always keeps the last file in sort order, even alone over
        // maxSize; e.g. maxSize 100 with files of 60 (oldest), 50 and 80 bytes: the total is 190,
        // deleting 60 leaves 130, deleting 50 leaves 80, and the loop stops.
        for (int i = 0; total > maxSize && i < files.length - 1; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }
}
