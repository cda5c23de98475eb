/*
 * Packs every file of the stall directory into one zip on a background thread, once uploading is
 * allowed. start checks the shared BlockMonitor.configuration, then pack streams each file into an
 * entry whose name carries the app id set through setAppId. Both paths come from CatonFileUtils,
 * so its directory and zip path must be set before start is called.
 */
package com.yy.mobile.catonmonitorsdk.upload;

import com.yy.mobile.catonmonitorsdk.CatonConfiguration;
import com.yy.mobile.catonmonitorsdk.log.CatonLogs;
import com.yy.mobile.catonmonitorsdk.monitor.BlockMonitor;
import com.yy.mobile.catonmonitorsdk.utils.CatonFileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Packs the collected stall files into {@link CatonFileUtils#zipPath} (appId.zip, the upload
 * package) when the configuration allows uploading; each entry is named with the app id prefix.
 */
public class UploadCatonStack {

    public static final String TAG = "UploadCatonStack";

    private static final UploadCatonStack INSTANCE = new UploadCatonStack();

    /**
     * Left empty, entry names start with a bare underscore, as in "_1000.txt".
     */
    private String appId = "";

    public static UploadCatonStack getInstance() {
        return INSTANCE;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void start() {
        CatonConfiguration configuration = BlockMonitor.configuration;
        // A missing configuration counts the same as upload switched off.
        if (configuration == null || !configuration.uploadEnabled) {
            CatonLogs.logIfEnabled(TAG, "#start upload disabled");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                pack();
            }
        }, "UploadCatonStack").start();
    }

    private void pack() {
        // listFiles returns null when the directory does not exist, so that case ends quietly like
        // an empty directory.
        File[] files = new File(CatonFileUtils.fileDir).listFiles();
        if (files == null || files.length == 0 || CatonFileUtils.zipPath.isEmpty()) {
            return;
        }
        ZipOutputStream zip = null;
        try {
            // Opening the stream truncates any earlier zip, so each pack replaces the previous
            // package.
            zip = new ZipOutputStream(new FileOutputStream(CatonFileUtils.zipPath));
            byte[] buffer = new byte[8192];
            for (File file : files) {
                // With appId "123", the file 1000.txt becomes the entry "123_1000.txt".
                zip.putNextEntry(new ZipEntry(appId + "_" + file.getName()));
                InputStream in = new FileInputStream(file);
                try {
                    int read;
                    while ((read = in.read(buffer)) > 0) {
                        zip.write(buffer, 0, read);
                    }
                } finally {
                    in.close();
                }
                zip.closeEntry();
            }
            CatonLogs.logIfEnabled(TAG, "#pack files : " + files.length + " zip : " + CatonFileUtils.zipPath);
        } catch (IOException e) {
            // Any read or write error ends the whole pack after logging; the zip stream is still
            // closed below.
            CatonLogs.logIfEnabled(TAG, "#pack e : " + e);
        } finally {
            if (zip != null) {
                try {
                    zip.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
