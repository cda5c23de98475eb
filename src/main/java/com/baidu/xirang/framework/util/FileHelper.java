/*
 * Static helpers for file, stream and asset IO plus a few device facts, reporting failure through
 * null, -1 or false instead of exceptions. Stream ownership differs by method: readStreamAsString
 * leaves its input open for the caller, while saveStreamToFile closes its input on every path.
 * That is why copyFileFromAssetsIntoLocalPath can hand it the stream opened by
 * readFileInputStreamFromAssets without closing the stream itself. getUfoExtraData gathers the
 * results of getCpuInfo and getTotalMemSize into one map.
 */
package com.baidu.xirang.framework.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.format.Formatter;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class FileHelper {

    /**
     * Constant false, so none of the guarded printStackTrace calls run and caught errors leave no
     * trace.
     */
    private static final boolean ENABLE_LOG = false;

    /**
     * 32 KiB, used both as the read chunk size and as the starting capacity of the byte buffer in
     * readStreamAsString.
     */
    private static final int IO_BUF_SIZE = 32 * 1024;

    /**
     * Null-tolerant close that swallows any Throwable, so cleanup paths can call it without
     * replacing the result they are about to return.
     */
    public static void close(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Throwable e) {
            if (ENABLE_LOG) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true when nothing exists at src. Directories are emptied depth first before their
     * own delete, since deleting a non-empty directory fails. The result is true only if every
     * child and src itself were removed. A directory whose listFiles returns null skips the
     * children and only tries its own delete.
     */
    public static boolean deleteFile(File src) {
        if (!src.exists()) {
            return true;
        }
        if (src.isFile()) {
            return src.delete();
        }
        boolean result = true;
        File[] files;
        if (src.isDirectory() && (files = src.listFiles()) != null) {
            for (File file : files) {
                // keep deleting the remaining children even after a failure
                result = deleteFile(file) && result;
            }
        }
        // Putting src.delete() first means the directory delete is still attempted after a child
        // failed, instead of being short-circuited.
        return src.delete() && result;
    }

    /**
     * Reads to end of stream and decodes all bytes as UTF-8 at once, so a multi-byte character
     * split across two 32 KiB chunks still decodes correctly. Returns null on any read error and
     * does not close the stream.
     */
    public static String readStreamAsString(InputStream input) {
        try {
            ByteArrayOutputStream bytesBuffer = new ByteArrayOutputStream(IO_BUF_SIZE);
            byte[] buf = new byte[IO_BUF_SIZE];
            for(;;) {
                int len = input.read(buf);
                if (len == -1) {
                    break;
                }
                bytesBuffer.write(buf, 0, len);
            }
            return bytesBuffer.toString(StandardCharsets.UTF_8.name());
        } catch (Throwable e) {
            if (ENABLE_LOG) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Copies input into dstFile, creating missing parent directories and overwriting any existing
     * file. Returns 0 on success and -1 on failure. Input is closed on every return path, so
     * callers must not reuse it.
     */
    public static int saveStreamToFile(InputStream input, File dstFile) {
        File parentFile = dstFile.getParentFile();
        // getParentFile is null for a bare relative name such as "a.txt", and that case is treated
        // as a failure rather than writing to the working directory.
        if (parentFile == null) {
            close(input);
            return -1;
        }

        if (!parentFile.exists()) {
            if (!parentFile.mkdirs()) {
                close(input);
                return -1;
            }
        }

        FileOutputStream output = null;
        try {
            output = new FileOutputStream(dstFile);
            byte[] buf = new byte[IO_BUF_SIZE];
            for(;;) {
                int len = input.read(buf);
                if (len == -1) {
                    break;
                }
                output.write(buf, 0, len);
            }
            output.flush();
        } catch (Throwable e) {
            if (ENABLE_LOG) {
                e.printStackTrace();
            }
            close(output);
            close(input);
            return -1;
        }
        close(output);
        close(input);

        return 0;
    }

    /**
     * Opens the named file, decodes it through readStreamAsString and closes it in finally;
     * returns null if the file cannot be opened or read.
     */
    public static String readFileAsString(String filename) {
        FileInputStream input = null;
        try {
            input = new FileInputStream(filename);
            return readStreamAsString(input);
        } catch (Throwable e) {
            if (ENABLE_LOG) {
                e.printStackTrace();
            }
        } finally {
            close(input);
        }
        return null;
    }

    /**
     * Succeeds when dir ends up as a directory. An existing directory is accepted as is, and a
     * plain file at that path is deleted first so mkdirs can create the directory with its
     * parents. Returns false when that delete or mkdirs fails, or when either throws.
     */
    public static boolean ensureDirectory(File dir) {
        try {
            if (dir.isDirectory()) {
                return true;
            }
            if (dir.exists()) {
                boolean ret = dir.delete();
                if (!ret) {
                    return false;
                }
            }
            return dir.mkdirs();
        } catch (Throwable t) {
            if (ENABLE_LOG) {
                t.printStackTrace();
            }
        }
        return false;
    }

    public static boolean ensureDirectory(String dirPath) {
        return ensureDirectory(new File(dirPath));
    }

    /**
     * Writes bytes to dirPath/fileName, replacing any existing file, and returns that File.
     * Returns null when dirPath is null or the write throws. The directory must already exist,
     * since nothing here creates it.
     */
    public static File createFile(byte[] bytes, String dirPath, String fileName) {
        if (dirPath == null) {
            return null;
        }

        File imageFilePath = new File(dirPath, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(imageFilePath);
            fos.write(bytes, 0, bytes.length);
            fos.flush();
        } catch (Exception e) {
            if (ENABLE_LOG) {
                e.printStackTrace();
            }
            return null;
        } finally {
            close(fos);
        }
        return imageFilePath;
    }

    /**
     * Goes through deleteFile, so a directory at that path is removed with its contents; a null
     * dirPath is ignored and the result is discarded.
     */
    public static void removeImg(String dirPath, String fileName) {
        if (dirPath == null) {
            return;
        }
        deleteFile(new File(dirPath, fileName));
    }

    /**
     * Returns the asset's text with its lines joined and no line separators, since readLine strips
     * them. On an IOException it returns the text read so far, possibly empty, rather than null.
     */
    public static String readFileFromAssets(Context context, String filename) {
        StringBuilder buf = new StringBuilder();
        BufferedReader in = null;
        try {
            InputStream is = context.getAssets().open(filename);
            in = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));
            String str;
            while ((str = in.readLine()) != null) {
                buf.append(str);
            }
        } catch (IOException e) {
            if (ENABLE_LOG) {
                e.printStackTrace();
            }
        } finally {
            close(in);
        }
        return buf.toString();
    }

    /**
     * A relative dir is resolved against the process working directory.
     */
    public static String getFileAbsolutePath(String dir, String filename) {
        return new File(dir, filename).getAbsolutePath();
    }

    /**
     * A null dir or filename gives false instead of reaching the File constructor.
     */
    public static boolean isFileExist(String dir, String filename) {
        if (dir == null || filename == null) {
            return false;
        }
        return new File(dir, filename).exists();
    }

    /**
     * Opens an asset, prefixing abiName directly to filename with no separator, so "x86/" and
     * "a.so" open "x86/a.so". Returns null if the asset cannot be opened. The caller owns the
     * returned stream and must close it.
     */
    public static InputStream readFileInputStreamFromAssets(Context context, String filename, String abiName) {
        InputStream is = null;
        try {
            if (abiName != null) {
                filename = abiName + filename;
            }
            is = context.getAssets().open(filename);
            // Clearing abiName marks success; the finally block treats a still non-null abiName as
            // a failed open and returns null.
            abiName = null;
        } catch (Throwable e) {
            close(null);
            return null;
        } finally {
            if (abiName != null) {
                close(null);
                return null;
            }
        }
        return is;
    }

    /**
     * Returns -1 when the asset cannot be opened, otherwise the 0 or -1 from saveStreamToFile,
     * which also closes the asset stream.
     */
    public static int copyFileFromAssetsIntoLocalPath(Context context, String srcPath, String abi, String dstPath) {
        InputStream input = readFileInputStreamFromAssets(context, srcPath, abi);
        if (input == null) {
            return -1;
        }
        return saveStreamToFile(input, new File(dstPath));
    }

    /**
     * Keys "0", "1" and "2" hold the SDK level, the Hardware value from getCpuInfo (null if not
     * found) and the formatted total memory. Any Throwable yields null instead of a partial map.
     */
    public static Map<String, String> getUfoExtraData(Context context) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("0", Build.VERSION.SDK_INT + "");
            map.put("1", getCpuInfo("Hardware"));
            map.put("2", getTotalMemSize(context));
            return map;
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Reads total device memory from ActivityManager.MemoryInfo and formats it with the context's
     * locale; falls back to "0 GB" if the lookup throws.
     */
    public static String getTotalMemSize(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(memoryInfo);

            final long totalMem = memoryInfo.totalMem;

            return formateFileSize(context, totalMem);
        } catch (Throwable t) {
        }
        return "0 GB";
    }

    public static String formateFileSize(Context context, long size) {
        return Formatter.formatFileSize(context, size);
    }

    /**
     * Returns the value from the first /proc/cpuinfo line that contains key anywhere. Tabs are
     * removed and the line is trimmed, then the first key length plus one characters are cut. For
     * example, "Hardware\t: X" becomes "Hardware: X", and substring(9) leaves " X" with the space
     * after the colon kept. No match, a read error or a line too short for the cut all give null.
     */
    public static String getCpuInfo(String key) {
        BufferedReader read = null;
        try {
            String path = "/proc/cpuinfo";
            read = new BufferedReader(new InputStreamReader(new FileInputStream(new File(path)), "utf-8"));
            String raw;
            while ((raw = read.readLine()) != null) {
                if (raw.indexOf(key) >= 0) {
                    String value = raw.replaceAll("\t", "").trim();
                    return value.substring(key.length() + 1);
                }
            }
        } catch (Throwable e) {
            ;
        } finally {
            try {
                if (read != null) {
                    read.close();
                }
            } catch (Throwable t) {
            }
        }
        return null;
    }
}
