/*
 * Persists the running byte count after every chunk, restores it when a new instance is built for
 * the same path, and uses it as the write offset when the answer is a partial one.
 */
package com.yy.mobile.http;

import java.io.File;
import java.io.IOException;

/**
 * Resumable download: bytes go straight into a ".tmp" file and the count is kept in a config file
 * beside it, so a retry (see {@link DownloadContinueRetryPolicy}) asks only for the rest with a
 * Range header and the server's 206 answer is appended.
 */
public class DownloadContinueNetwork extends DownloadNetwork {

    public static final String CONFIG_SUFFIX = ".cfg";
    private static final String PROGRESS_KEY = "progress";

    private volatile int curProgress;
    private final DownloadContinueConfig config;

    public DownloadContinueNetwork(String filePath) {
        super(filePath);
        config = new DownloadContinueConfig(getConfigFilePath(filePath));
        File temp = new File(filePath + TEMP_SUFFIX);
        try {
            // Progress is restored only when both the config and the temp file exist, and it is
            // capped at the temp file's length, so a recorded 5000 with a 4096-byte temp file
            // resumes at 4096.
            if (config.exists() && temp.exists()) {
                config.load();
                curProgress = (int) Math.min(config.getInt(PROGRESS_KEY, 0), temp.length());
            }
        } catch (IOException e) {
            // An unreadable config starts the download from zero.
            curProgress = 0;
        }
    }

    public static String getConfigFilePath(String filePath) {
        return filePath + CONFIG_SUFFIX;
    }

    public static String getProgressKey() {
        return PROGRESS_KEY;
    }

    public int getCurProgress() {
        return curProgress;
    }

    @Override
    public byte[] readResponseBody(Request<?> request, okhttp3.Response response) throws IOException, ServerError {
        File target = new File(filePath);
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        File temp = new File(filePath + TEMP_SUFFIX);
        // Appending needs all three: a 206 answer, saved progress and the temp file; a 200 answer
        // overwrites the temp file from byte zero.
        boolean resume = response.code() == 206 && curProgress > 0 && temp.exists();
        long offset = resume ? curProgress : 0;
        if (!resume) {
            curProgress = 0;
        }
        writeBody(request, response, temp, resume, offset, response.body().contentLength());
        if (target.exists()) {
            target.delete();
        }
        if (!temp.renameTo(target)) {
            throw new IOException("rename " + temp + " to " + target + " failed");
        }
        // The config is removed only after the rename succeeds, so a download that fails earlier
        // keeps its progress for the next try.
        config.delete();
        return filePath.getBytes();
    }

    @Override
    public void onBytesWritten(long loaded) {
        curProgress = (int) loaded;
        // Saved to disk on every chunk; a failed save is logged and the download goes on.
        config.putInt(PROGRESS_KEY, curProgress);
        try {
            config.save();
        } catch (IOException e) {
            HttpLog.logException(e, "save download progress failed");
        }
    }
}
