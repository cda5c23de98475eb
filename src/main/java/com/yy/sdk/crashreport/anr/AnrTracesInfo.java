/*
 * Collects ANR trace output into one traces.txt file and exposes where it lives. initialize starts
 * the native handler through startNativeHandler and then records the package name, which
 * StackSampler reads for its Cmd line. javaTraceCallback moves or merges a reported file into a
 * traces.txt beside it and appends any given text. It also updates the shared static tracesPath
 * and tracesFileCreated that the getters return. mergeFileInto is a separate helper that appends
 * one file onto another through file channels.
 */
package com.yy.sdk.crashreport.anr;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class AnrTracesInfo {
    /**
     * Stays null until javaTraceCallback assigns it; afterwards it holds either the traces.txt
     * path or, as a fallback, the raw path passed in.
     */
    public static String tracesPath  = null;
    /**
     * Set when javaTraceCallback finds no traces.txt and tries to create one by renaming; nothing
     * in this class resets it to false.
     */
    public static boolean tracesFileCreated = false;
    public static String packageName =null;
    public final static String LOG_TAG = "CrashReport";

    /**
     * The result of startNativeHandler is ignored, so packageName is recorded even when the native
     * handler could not start, for example below Android N.
     */
    public static void initialize(Context context, String crashDir){
        startNativeHandler(context, crashDir, true, true, true);
        packageName = context.getPackageName();
    }

    public static String getTracesPath(){
        return tracesPath;
    }

    public static boolean isTracesFileCreated() {
        return tracesFileCreated;
    }

    /**
     * Example: path "/data/anr/x" targets "/data/anr/traces.txt". The first call renames x into
     * place; later calls find traces.txt present, delete x and only append content. An empty path
     * is ignored.
     */
    public static void  javaTraceCallback(String path, String content) {
        if (TextUtils.isEmpty(path))
            return;
        FileWriter wr = null;
        try
        {
            File file = new File(path);
            File tracesFile = new File(file.getParent() + File.separator + "traces.txt");
            if (!tracesFile.exists())
            {
                String absolutePath = tracesFile.getAbsolutePath();
                tracesFileCreated = true;
                // If the rename fails, the method returns before content is written and leaves
                // tracesPath at its earlier value.
                if (!file.renameTo(tracesFile)) {
                    return;
                }
                tracesPath = absolutePath;
            }
            else
            {
                tracesPath = tracesFile.getAbsolutePath();
                // The existing traces.txt is kept; the reported file's own bytes are discarded and
                // only content is appended.
                file.delete();
            }

            if (content != null)
            {
                // Opened in append mode so content follows whatever the renamed or existing file
                // already holds.
                wr = new FileWriter(tracesFile, true);
                wr.write(content);
            }
        }
        catch (Exception e)
        {
            Log.i(LOG_TAG, "NullPointerException!", e);
        }
        finally
        {
            if (wr != null) {
                try
                {
                    wr.close();
                }
                catch (Exception e)
                {
                    Log.i(LOG_TAG, "javaTraceCallback: ", e);
                }
            }
        }
        // Falls back to the given path only if no earlier step, in this or a previous call, set
        // one.
        if (tracesPath == null) {
            tracesPath = path;
        }
    }

    public static int startNativeHandler(Context context, String crashDirectory,
                                         boolean javaTraceCallback, boolean createLazyFile, boolean autoDeleteLazyFile){
        // Returns -1 on every failure path and 0 only when the library loads and nativeInit
        // returns 0.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N){
            Log.i(LOG_TAG, "Android N less app can get traces");
            return -1;
        }
        try
        {
            // Throwable is caught so that a linkage error from loading the library becomes a -1
            // result instead of propagating.
            System.loadLibrary("nativeanr");
        }
        catch (Throwable e)
        {
            Log.e(LOG_TAG, "NativeHandler System.loadLibrary failed", e);
            return -1;
        }
        try
        {
            // Arguments are passed by position: javaTraceCallback, createLazyFile and
            // autoDeleteLazyFile become the native trackANR, deleteUp and forceAll parameters.
            int ret = nativeInit(Build.VERSION.SDK_INT, crashDirectory, javaTraceCallback, createLazyFile, autoDeleteLazyFile);
            if (ret != 0) {
                Log.e(LOG_TAG, "nativeInit init failed");
                return -1;
            }
            return 0;
        }
        catch (Throwable e)
        {
            Log.e(LOG_TAG, "nativeInit init failed", e);
        }
        return -1;
    }

    /**
     * Appends the source file's bytes to the end of fileDest and returns true on success. The
     * source is deleted in finally, only when the copy succeeded.
     */
    public static boolean mergeFileInto(String srouceFile, String fileDest)
    {
        if (srouceFile == null || TextUtils.isEmpty(fileDest)) {
            return false;
        }
        File f1 = new File(srouceFile);
        if (!f1.exists()) {
            return false;
        }
        File f2 = new File(fileDest);
        FileOutputStream fos = null;
        FileChannel channelOut = null;
        FileChannel channelIn = null;
        boolean merged = false;
        try
        {
            fos = new FileOutputStream(f2, true);
            channelOut = fos.getChannel();
            FileInputStream fis = new FileInputStream(f1);
            channelIn = fis.getChannel();
            // Writing at channelOut.size() places the bytes after the current end: for a 100-byte
            // destination and a 40-byte source, bytes 100 to 139 are filled.
            channelOut.transferFrom(channelIn, channelOut.size(), channelIn.size());
            channelIn.force(true);
            // Both channels are forced to storage before merged is set, so the source is deleted
            // only after the data is flushed.
            channelOut.force(true);
            merged = true;
            return true;
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
            return false;
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return false;
        }
        finally
        {
            if (channelIn != null) {
                try
                {
                    channelIn.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
            if (channelOut != null) {
                try
                {
                    channelOut.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
            if (merged) {
                f1.delete();
            }
        }
    }

    public static String getPackageName() {
        return packageName;
    }

    public static native int nativeInit(int version, String file, boolean trackANR, boolean deleteUp, boolean forceAll);
}
