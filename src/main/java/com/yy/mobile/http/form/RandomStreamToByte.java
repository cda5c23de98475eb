/*
 * Reads the byte range from start up to, but not including, end of a file into a byte array. The
 * constructor checks the range and opens the file twice, as a FileInputStream and a
 * RandomAccessFile, closing the first if the second cannot be opened. readAll seeks the
 * random-access handle to start and copies in 2048-byte steps. It logs progress when verbose
 * logging is on and closes both handles at the end, so it works once per instance.
 */
package com.yy.mobile.http.form;

import com.yy.mobile.http.HttpLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class RandomStreamToByte {
    final public long start;
    final public long end;
    final public long length;
    public final RandomAccessFile file;
    public final FileInputStream input;


    public static final long PROGRESS_INTERVAL = 100L;
    public static final int BUFFER_SIZE = 2048;

    public long bytesSinceReport;
    public long progressDivisor = 100L;

    /**
     * For start 100 and end 612 the length is 512; a start of 0 is allowed, an end at or before
     * start is not.
     */
    public RandomStreamToByte(File file, long start, long end) throws FileNotFoundException {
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
        this.input = new FileInputStream(file);
        try {
            this.file = new RandomAccessFile(file, "r");
        } catch (FileNotFoundException e) {
            try {
                this.input.close();
            } catch (IOException ignored) {
            }
            throw e;
        }
        this.start = start;
        this.end = end;
    }

    public long getLength() {
        return length;
    }


    public byte[] readAll() throws IOException {
        byte[] out = null;
        // The initial capacity is the range length, so a full read needs no regrowth.
        ByteArrayOutputStream outStream = new ByteArrayOutputStream((int) length);
        final byte[] buffer = new byte[BUFFER_SIZE];

        long total = length;
        long loadSize = 0;
        // Same reporting step as the upload entity: a hundredth of the range, or 0 for ranges
        // under 100 bytes.
        long div = length / progressDivisor;

        try {
            int l;
            int position;
            if (total < 0) {
                while ((l = input.read(buffer)) != -1) {
                    outStream.write(buffer, 0, l);
                }
            } else {
                file.seek(start);
                long remaining = total;

                while (remaining > 0) {
                    position = (int) Math.min(BUFFER_SIZE, remaining);
                    l = file.read(buffer, 0, position);
                    // A file that ends before end yields fewer than length bytes, and the shorter
                    // array is returned as is.
                    if (l == -1) {
                        break;
                    } else {
                        outStream.write(buffer, 0, l);
                        remaining -= l;
                        loadSize += l;
                        if (shouldReport(l, total, div) && HttpLog.isDebuggable2()) {
                            HttpLog.logVerbose("RamdomProgressStreamEntity progress=%d,total=%d", loadSize, length);
                        }
                    }

                }
            }
            out = outStream.toByteArray();
        } catch (IOException exp) {
            HttpLog.logError("RandomStreamToByte", exp);
        } finally {
            file.close();
            input.close();
            outStream.close();
        }
        return out;
    }

    // Reports when more than div bytes have accumulated or a single read covers the total
    public boolean shouldReport(long loaded, long total, long div) {
        // bytesSinceReport carries over between calls; it resets to 0 each time a report is due.
        bytesSinceReport += loaded;
        if (bytesSinceReport > div || loaded >= total) {
            bytesSinceReport = 0;
            return true;
        }
        return false;
    }
}
