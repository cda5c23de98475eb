/*
 * Sends log calls to Android's Log class as an implementation of LoggerAdapter. Each level method
 * first checks its inputs: if the tag, the message or the parameter array is null, it writes one
 * fixed error line and returns. Otherwise it turns the tag into a string with String.valueOf and
 * fills the message in with String.format. It then calls the Log method for that level.
 */
package satellite.yy.log;

import android.util.Log;

public class DefaultLoggerAdapter implements LoggerAdapter {

    @Override
    public void warn(Object tag, String msg, Object... params) {
        // An explicit null array fails this check. A call with no extra arguments gives a
        // zero-length array and passes.
        if (tag == null || msg == null || params == null) {
            Log.e("DefaultLoggerAdapter", "param is null error!!!");
            return;
        }
        // msg must be a valid String.format pattern for params. Nothing here catches a format
        // exception, so it goes up to the caller.
        Log.w(String.valueOf(tag), String.format(msg, params));
    }

    @Override
    public void debug(Object tag, String msg, Object... params) {
        if (tag == null || msg == null || params == null) {
            Log.e("DefaultLoggerAdapter", "param is null error!!!");
            return;
        }
        Log.d(String.valueOf(tag), String.format(msg, params));
    }

    @Override
    public void error(Object tag, String msg, Object... params) {
        if (tag == null || msg == null || params == null) {
            Log.e("DefaultLoggerAdapter", "param is null error!!!");
            return;
        }
        Log.e(String.valueOf(tag), String.format(msg, params));
    }

    @Override
    public void info(Object tag, String msg, Object... params) {
        if (tag == null || msg == null || params == null) {
            Log.e("DefaultLoggerAdapter", "param is null error!!!");
            return;
        }
        Log.i(String.valueOf(tag), String.format(msg, params));
    }

    @Override
    public void errorWithThrowable(Object tag, String msg, Throwable throwable, Object... params) {
        if (tag == null || msg == null || params == null) {
            Log.e("DefaultLoggerAdapter", "param is null error!!!");
            return;
        }
        // Only the tag, message and parameters are checked. The throwable is passed to Log.e as it
        // is.
        Log.e(String.valueOf(tag), String.format(msg, params), throwable);
    }

    @Override
    public void errorThrowable(Object tag, Throwable throwable) {
        // Only the tag is checked here. The logged line has no text of its own, and its content
        // comes from the throwable.
        if (tag == null) {
            Log.e("DefaultLoggerAdapter", "param is null error!!!");
            return;
        }
        Log.e(String.valueOf(tag), "", throwable);
    }

}
