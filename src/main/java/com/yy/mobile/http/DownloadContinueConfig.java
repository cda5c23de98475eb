/*
 * Wraps a Properties table and the file it is loaded from and saved to; callers load it, read or
 * change int values in memory, then save to write them out.
 */
package com.yy.mobile.http;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Key-value file that keeps the state of a resumable download.
 */
public class DownloadContinueConfig {

    private final File file;
    private final Properties properties = new Properties();

    public DownloadContinueConfig(String path) {
        this.file = new File(path);
    }

    public boolean exists() {
        return file.exists();
    }

    public void load() throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            // Loading adds to the entries already in memory; a missing file makes the stream
            // constructor throw.
            properties.load(in);
        } finally {
            in.close();
        }
    }

    public int getInt(String key, int defaultValue) {
        String value = properties.getProperty(key);
        // A missing or non-numeric value, such as "12a", gives the default.
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public void putInt(String key, int value) {
        // Changes memory only until save is called.
        properties.setProperty(key, String.valueOf(value));
    }

    public void save() throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            // Rewrites the whole file with every entry held in memory.
            properties.store(out, null);
        } finally {
            out.close();
        }
    }

    public boolean delete() {
        return file.delete();
    }
}
