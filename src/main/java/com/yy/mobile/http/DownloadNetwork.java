package com.yy.mobile.http;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Network that writes the body to a file (through a ".tmp" file renamed at the end) and answers
 * with the file path as the response data.
 */
public class DownloadNetwork extends BaseNetwork {

    public static final String TEMP_SUFFIX = ".tmp";

    public final String filePath;

    public DownloadNetwork(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public byte[] readResponseBody(Request<?> request, okhttp3.Response response) throws IOException, ServerError {
        File target = new File(filePath);
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        File temp = new File(filePath + TEMP_SUFFIX);
        long total = response.body().contentLength();
        writeBody(request, response, temp, false, 0, total);
        if (target.exists()) {
            target.delete();
        }
        if (!temp.renameTo(target)) {
            throw new IOException("rename " + temp + " to " + target + " failed");
        }
        return filePath.getBytes();
    }

    /**
     * Copies the body into {@code file}, appending when {@code append}; {@code offset} bytes are
     * already there. Returns the bytes now in the file.
     */
    public long writeBody(Request<?> request, okhttp3.Response response, File file, boolean append, long offset,
                          long total) throws IOException, ServerError {
        InputStream in = response.body().byteStream();
        if (in == null) {
            throw new ServerError();
        }
        long fullLength = total < 0 ? -1 : total + offset;
        long loaded = offset;
        FileOutputStream out = new FileOutputStream(file, append);
        try {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                if (request.isCanceled()) {
                    throw new IOException("download canceled: " + request.getUrl());
                }
                out.write(buffer, 0, count);
                loaded += count;
                onBytesWritten(loaded);
                if (shouldNotifyProgress(count, fullLength, request, loaded)) {
                    request.setProgressInfo(new ProgressInfo(loaded, fullLength));
                }
            }
            out.flush();
        } finally {
            out.close();
            in.close();
        }
        return loaded;
    }

    /**
     * Called after each chunk with the bytes in the file so far.
     */
    public void onBytesWritten(long loaded) {
    }
}
