/*
 * Streams the byte range from start up to, but not including, end of a file to an output stream
 * for an upload, reporting progress to the FileUploadRequest about every hundredth of the range.
 * The constructor checks the range and opens the file read-only. writeTo seeks to start and copies
 * through a buffer borrowed from the shared ByteArrayPool. It then closes the file and returns the
 * buffer, so an instance can be written only once. The source stream is kept for getContent and
 * close, but the range is read from the file.
 */
package com.yy.mobile.http.form;

import com.yy.mobile.http.ByteArrayPool;
import com.yy.mobile.http.FileUploadRequest;
import com.yy.mobile.http.HttpLog;
import com.yy.mobile.http.utils.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;

public class RandomProgressStreamEntity {
    final public long start;
    final public long end;
    final public long length;
    public boolean finished = false;
    public final RandomAccessFile file;
    public final InputStream source;
    public FileUploadRequest uploadRequest;

    public static final long PROGRESS_INTERVAL = 100L;
    public static final int BUFFER_SIZE = 2048;

    public long bytesSinceReport;
    public long progressDivisor = 100L;

    /**
     * After these checks length = end - start is always at least 1; opening the file read-only
     * throws FileNotFoundException if it cannot be opened.
     */
    public RandomProgressStreamEntity(final InputStream source, FileUploadRequest uploadRequest,
                                      final File file, final long start, final long end) throws FileNotFoundException {
        super();
        if (source == null) {
            throw new IllegalArgumentException("Source input stream may not be null");
        }
        this.source = source;
        if (start < 0) {
            throw new IllegalArgumentException("Start index could not less than 0");
        }
        if (end <= 0) {
            throw new IllegalArgumentException("End index must be more than 0");
        }
        if (end <= start) {
            throw new IllegalArgumentException("End index could not less than start");
        }
        this.length = end - start;
        this.uploadRequest = uploadRequest;
        this.file = new RandomAccessFile(file, "r");
        this.start = start;
        this.end = end;
    }

    public void writeTo(final OutputStream outStream) throws IOException {
        if (outStream == null) {
            throw new IllegalArgumentException("Output stream may not be null");
        }
        InputStream instream = source;
        final ByteArrayPool arrayPool = Utils.getByteArrayPool();
        final byte[] buffer = arrayPool.getBuffer(BUFFER_SIZE);
        if (HttpLog.isDebuggable2()) {
            HttpLog.logVerbose("RandomProgressStreamEntity get buffer from pool");
        }
        long total = length;
        long loadSize = 0;
        // For length 10,000 this gives 100, so progress is reported once more than 100 bytes have
        // built up; ranges under 100 bytes give 0 and report on every read.
        long div = length / progressDivisor;

        try {
            int l;
            int position;
            if (total < 0) {
                // consume until EOF
                while ((l = instream.read(buffer)) != -1) {
                    outStream.write(buffer, 0, l);
                }
            } else {
                file.seek(start);
                // consume no more than length
                long remaining = total;

                while (remaining > 0) {
                    // Each read asks for at most the buffer size or what is left, so it never goes
                    // past end: with 300 bytes left it reads 300.
                    position = (int) Math.min(BUFFER_SIZE, remaining);
                    l = file.read(buffer, 0, position);
                    // A file shorter than end stops the copy early without an error, and the last
                    // progress then stays below length.
                    if (l == -1) {
                        break;
                    } else {
                        outStream.write(buffer, 0, l);
                        remaining -= l;
                        loadSize += l;
                        if (shouldReport(l, total, div)) {
                            if (HttpLog.isDebuggable2()) {
                                HttpLog.logVerbose("RamdomProgressStreamEntity progress=%d,total=%d", loadSize, length);
                            }
                            // Progress is passed as bytes copied so far against the full range
                            // length.
                            uploadRequest.onProgress(loadSize, length);
                        }
                    }

                }
            }
        } finally {
            // Runs on failure too, so the pooled buffer goes back and the file handle is released
            // even if a write throws.
            arrayPool.returnBuffer(buffer);
            file.close();
            if (HttpLog.isDebuggable2()) {
                HttpLog.logVerbose("RandomProgressStreamEntity return buffer to pool");
            }
        }
        // Set only on normal completion, so isStreaming stays true after a failed write.
        this.finished = true;
    }

    public InputStream getContent() throws IOException {
        return source;
    }

    public long getContentLength() {
        return length;
    }

    public boolean isStreaming() {
        return !finished;
    }

    /**
     * Closes only the source stream; the file is closed by writeTo.
     */
    public void close() throws IOException {
        finished = true;
        source.close();
    }

    // Reports when more than div bytes have accumulated or a single read covers the total
    public boolean shouldReport(long loaded, long total, long div) {
        // The count is kept between calls, so reads smaller than div add up; with 2048-byte reads
        // and div 100, every read reports.
        bytesSinceReport += loaded;
        if (bytesSinceReport > div || loaded >= total) {
            bytesSinceReport = 0;
            return true;
        }
        return false;
    }

    public boolean isChunked() {
        return false;
    }
}
