/*
 * Small file-system helpers for the disk LRU: reading a character stream into a string, deleting a
 * file tree depth-first, and summing byte sizes over a tree. YYSafeKeyGenerator uses the UTF-8
 * charset held here.
 */
package com.yy.mobile.disk.diskLru;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;
import java.nio.charset.Charset;

/**
 * Small file helpers of the disk LRU.
 */
public class YYLruUtil {

    public static final Charset CHARSET = Charset.forName("UTF-8");

    /**
     * Reads the reader to its end and closes it.
     */
    public static String readFully(Reader reader) throws IOException {
        try {
            StringWriter writer = new StringWriter();
            char[] buffer = new char[1024];
            int count;
            // read returns -1 only at end of stream, and a read may return fewer than 1024 chars,
            // so only count chars are copied.
            while ((count = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, count);
            }
            return writer.toString();
        } finally {
            // The reader is closed even when a read throws.
            reader.close();
        }
    }

    /**
     * Deletes a file or a directory with everything in it.
     */
    public static boolean deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children go first because File.delete fails on a non-empty directory; a child
                // that cannot be deleted does not stop the loop.
                deleteRecursively(child);
            }
        }
        // This is true when the delete worked or the path was already absent, so a missing path
        // counts as deleted.
        return file.delete() || !file.exists();
    }

    public static long sizeOf(File file) {
        File[] children = file.listFiles();
        // listFiles returns null for a plain file or a missing path (whose length is 0), which
        // ends the recursion.
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }
}
