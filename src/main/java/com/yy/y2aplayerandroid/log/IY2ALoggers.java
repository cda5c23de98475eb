/*
 * Logging sink: five methods, each taking a tag and a message.
 */
package com.yy.y2aplayerandroid.log;

public interface IY2ALoggers {
    void d(String tag, String msg);

    void e(String tag, String msg);

    void i(String tag, String msg);

    void v(String tag, String msg);

    void w(String tag, String msg);
}
