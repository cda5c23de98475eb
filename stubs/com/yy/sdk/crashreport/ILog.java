// Stand-in for the crash-report SDK (outside code): the logger the app hands it (minified level names kept).
package com.yy.sdk.crashreport;

public interface ILog {
    void v(String tag, String msg);

    void d(String tag, String msg);

    void d(String tag, String msg, Throwable throwable);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);

    void e(String tag, String msg, Throwable throwable);

    void a(String tag, String msg, Throwable throwable);

    void b(String tag, Throwable throwable);

    void b(String tag, String msg, Throwable throwable);

    void c(String tag, String msg, Throwable throwable);
}
