/*
 * Provides static logging calls. Each method asks Satellite.INSTANCE whether log printing is on,
 * and only then fetches the current adapter and passes its arguments on unchanged. The adapter is
 * looked up again on every call, so changing it in Satellite takes effect on the next log. When
 * printing is off, no adapter is reached and nothing is formatted.
 */
package satellite.yy.log;

import satellite.yy.com.Satellite;

public class SLog {

    public static void debug(Object tag, String msg, Object... params) {
        if (Satellite.INSTANCE.isLogPrinter()) {
            // The varargs array is passed straight on as the adapter's params array; it is not
            // wrapped again.
            Satellite.INSTANCE.getLoggerAdapter().debug(tag, msg, params);
        }
    }

    public static void error(Object tag, String msg, Object... params) {
        if (Satellite.INSTANCE.isLogPrinter()) {
            Satellite.INSTANCE.getLoggerAdapter().error(tag, msg, params);
        }
    }

    public static void info(Object tag, String msg, Object... params) {
        if (Satellite.INSTANCE.isLogPrinter()) {
            Satellite.INSTANCE.getLoggerAdapter().info(tag, msg, params);
        }
    }

    public static void warn(Object tag, String msg, Object... params) {
        if (Satellite.INSTANCE.isLogPrinter()) {
            Satellite.INSTANCE.getLoggerAdapter().warn(tag, msg, params);
        }
    }

    public static void errorWithThrowable(Object tag, String msg, Throwable throwable, Object... params) {
        if (Satellite.INSTANCE.isLogPrinter()) {
            Satellite.INSTANCE.getLoggerAdapter().errorWithThrowable(tag, msg, throwable, params);
        }
    }

    public static void errorThrowable(Object tag, Throwable throwable) {
        if (Satellite.INSTANCE.isLogPrinter()) {
            Satellite.INSTANCE.getLoggerAdapter().errorThrowable(tag, throwable);
        }
    }
}
