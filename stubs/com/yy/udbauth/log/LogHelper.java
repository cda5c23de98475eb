// Stand-in for the sign-in SDK's log store (outside code): appends log lines and device errors to
// a text file in the app's files folder.
package com.yy.udbauth.log;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class LogHelper {
    private static final LogHelper INSTANCE = new LogHelper();
    private File file;

    public static LogHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        file = new File(context.getFilesDir(), "udbauth.log");
    }

    public synchronized void logToFile(String msg) {
        if (file == null) {
            return;
        }
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(msg);
            writer.write('\n');
        } catch (IOException ignored) {
        }
    }

    public void logToDBWithDeviceError(int level, String deviceId, String appId, String uid, String user, String context, String error) {
        logToFile(level + " " + deviceId + " " + appId + " " + uid + " " + user + " " + context + " " + error);
    }
}
