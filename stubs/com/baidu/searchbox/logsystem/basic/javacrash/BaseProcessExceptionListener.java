// Stand-in for the host crash-log system Loki (statistics and crash report, outside code).
package com.baidu.searchbox.logsystem.basic.javacrash;

public class BaseProcessExceptionListener {
    public void onProcessExceptionStart(Thread.UncaughtExceptionHandler handler, Throwable ex) {
    }

    public void onProcessExceptionSuccess(Thread.UncaughtExceptionHandler handler, Throwable ex) {
    }

    public void onProcessExceptionFail(Thread.UncaughtExceptionHandler handler, Throwable ex, Throwable innerEx) {
    }
}
