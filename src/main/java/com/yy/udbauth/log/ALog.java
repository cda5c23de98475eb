package com.yy.udbauth.log;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.IllegalFormatException;

/**
 * 日志 class
 */
public class ALog {
    /**
     * Logcat tag for every message written by this class.
     */
    public static final String TAG = "udbauthJ";

    // 设置日志输出标准
    public final static boolean OUTPUT_TO_LOGCAT = true;
    /**
     * Constant true, so writeToFile always forwards to LogHelper.
     */
    public final static boolean OUTPUT_TO_FILE = true;
    // 日志级别 define
    public final static int LOG_LEVEL_ASSERT = 1;
    public final static int LOG_LEVEL_ERROR = 2;
    public final static int LOG_LEVEL_WARM = 3;
    public final static int LOG_LEVEL_INFO = 4;
    public final static int LOG_LEVEL_DEBUG = 5;
    public final static int LOG_LEVEL_VERBOSE = 6;

    /**
     * get the line number of caller
     *
     * @return the line number of caller
     */
    public static int getCallerLineNumber() {
        // The fixed index 4 assumes the call comes straight from one of this class's logging
        // methods. Called from any other depth, these three helpers report some other frame.
        return Thread.currentThread().getStackTrace()[4].getLineNumber();
    }

    /**
     * get the name of method who is caller of this method.
     *
     * @return the method's name who is the caller of this method.
     */
    public static String getCallerMethodName() {
        return Thread.currentThread().getStackTrace()[4].getMethodName();
    }

    /**
     * get the file name of the caller
     *
     * @return the file name of the caller
     */
    public static String getCallerFilename() {
        return Thread.currentThread().getStackTrace()[4].getFileName();
    }

    /**
     * convert the log's info for exception
     *
     * @param obj the object who call this method.
     * @param methodName the method's who call this method.
     * @param fileName file that contains the method
     * @param lineNumber line number that contains the method
     * @return the msg which will combine all the msg together.
     */
    public static String getMsgForException(Object obj, String methodName, String fileName, int lineNumber) {
        // For example, " Exception occurs at (P/T:1234/1,Foo,Foo.java:42,bar())"; the exception
        // text itself is not included.
        return " Exception occurs at" + " (P/T:" + android.os.Process.myPid() + "/" + java.lang.Thread.currentThread().getId() + ","
                + objClassName(obj) + "," + fileName + ":" + lineNumber + "," + methodName + "())";
    }

    /**
     * convert the msg to text log with the format of the log.
     *
     * @param obj the obj who called this method.
     * @param methodName the method's name who called this method.
     * @param fileName the file's name that contains the method.
     * @param lineNumber the line number of that method.
     * @param msg the msg you want to print.
     * @return the msg will be print.
     */
    public static String getMsgForTextLog(Object obj, String methodName, String fileName, int lineNumber, String msg) {
        // add the five parts to the msg together
        return msg + "\t" + "(P/T:" + android.os.Process.myPid() + "/" + java.lang.Thread.currentThread().getId() + ","
                + objClassName(obj) + "," + fileName + ":" + lineNumber + "," + methodName + "())";
    }

    /**
     * write the text log to the log file
     *
     * @param level flag wich tell what the level of the msg.
     * @param msg the msg will be printed to the file
     */
    public static void writeToFile(int level, String msg) {
        // level is not used here; only msg reaches the file.
        if (OUTPUT_TO_FILE) {
            LogHelper.getInstance().logToFile(msg);
        }
    }

    /**
     * ERROR log
     *
     * @param obj instance
     * @param throwable the throwable entity
     */
    public static void e(Object obj, Throwable throwable) {
        try {
            int callerLineNumber = getCallerLineNumber();
            String methodName = getCallerMethodName();
            String callerFilename = getCallerFilename();

            String msg = getMsgForException(obj, methodName, callerFilename, callerLineNumber);

            if (OUTPUT_TO_LOGCAT) {
                // The throwable's stack goes to logcat only. The file gets just the location line.
                Log.e(TAG, msg, throwable);
            }

            writeToFile(LOG_LEVEL_ERROR, msg);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * ERROR log
     *
     * @param obj instance
     * @param msg log's content
     */
    public static void e(Object obj, String msg) {
        try {
            int callerLineNumber = getCallerLineNumber();
            String methodName = getCallerMethodName();
            String callerFilename = getCallerFilename();

            String msgForStorage = getMsgForTextLog(obj, methodName, callerFilename, callerLineNumber, msg);
            if (OUTPUT_TO_LOGCAT) {
                Log.e(TAG, msgForStorage);
            }
            writeToFile(LOG_LEVEL_ERROR, msgForStorage);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * E log
     *
     * @param obj store the log's instance obj
     * @param format log's format
     * @param argument log's content
     */
    public static void e(Object obj, String format, Object... argument) {
        try {
            // Formatting runs first, so a bad format string produces no output at all.
            String strMsg = String.format(format, argument);

            int callerLineNumber = getCallerLineNumber();
            String methodName = getCallerMethodName();
            String callerFilename = getCallerFilename();

            String msgForStorage = getMsgForTextLog(obj, methodName, callerFilename, callerLineNumber, strMsg);
            if (OUTPUT_TO_LOGCAT) {
                Log.e(TAG, msgForStorage);
            }
            writeToFile(LOG_LEVEL_ERROR, msgForStorage);
        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }

    /**
     * W log
     *
     * @param obj store the log's instance obj
     * @param format log's format
     * @param argument log's content
     */
    public static void w(Object obj, String format, Object... argument) {
        try {
            String strMsg = String.format(format, argument);

            int callerLineNumber = getCallerLineNumber();
            String methodName = getCallerMethodName();
            String callerFilename = getCallerFilename();

            String msgForStorage = getMsgForTextLog(obj, methodName, callerFilename, callerLineNumber, strMsg);
            if (OUTPUT_TO_LOGCAT) {
                Log.w(TAG, msgForStorage);
            }
            writeToFile(LOG_LEVEL_WARM, msgForStorage);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * W log
     *
     * @param obj store the log's instance obj
     * @param msg log's content
     */
    public static void w(Object obj, String msg) {
        try {
            int callerLineNumber = getCallerLineNumber();
            String methodName = getCallerMethodName();
            String callerFilename = getCallerFilename();

            String msgForStorage = getMsgForTextLog(obj, methodName, callerFilename, callerLineNumber, msg);
            if (OUTPUT_TO_LOGCAT) {
                Log.w(TAG, msgForStorage);
            }
            writeToFile(LOG_LEVEL_WARM, msgForStorage);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * convert log's level from int to String
     *
     * @param level log's level int
     * @return log's String
     */
    public static String convertLevelInt2String(int level) {
        // Unknown levels give an empty string.
        String strLevel = "";
        if (LOG_LEVEL_ERROR == level) {
            strLevel = "E";
        } else if (LOG_LEVEL_WARM == level) {
            strLevel = "W";
        } else if (LOG_LEVEL_INFO == level) {
            strLevel = "I";
        } else if (LOG_LEVEL_DEBUG == level) {
            strLevel = "D";
        } else if (LOG_LEVEL_VERBOSE == level) {
            strLevel = "V";
        } else if (LOG_LEVEL_ASSERT == level) {
            strLevel = "A";
        }

        return strLevel;
    }

    /**
     * I log
     * @param obj store the log's instance obj
     * @param format format the string
     * @param argument args
     */
    public static void i(Object obj, String format, Object... argument) {
        try {
            // This method catches only IllegalFormatException; any other exception reaches the
            // caller. The same holds for the other i, d and v methods.
            String strMsg = String.format(format, argument);

            int callerLineNumber = getCallerLineNumber();
            String methodName = getCallerMethodName();
            String callerFilename = getCallerFilename();

            String msgForStorage = getMsgForTextLog(obj, methodName, callerFilename, callerLineNumber, strMsg);

            if (OUTPUT_TO_LOGCAT) {
                Log.i(TAG, msgForStorage);
            }
            writeToFile(LOG_LEVEL_INFO, msgForStorage);
        } catch (IllegalFormatException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * I log
     * @param obj store the log's instance obj
     * @param msg log's content
     */
    public static void i(Object obj, String msg) {
        try {
            int callerLineNumber = getCallerLineNumber();
            String methodName = getCallerMethodName();
            String callerFilename = getCallerFilename();

            String msgForStorage = getMsgForTextLog(obj, methodName, callerFilename, callerLineNumber, msg);

            if (OUTPUT_TO_LOGCAT) {
                Log.i(TAG, msgForStorage);
            }
            writeToFile(LOG_LEVEL_INFO, msgForStorage);
        } catch (IllegalFormatException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * D log
     * @param obj store the log's instance obj
     * @param format format the string
     * @param argument args
     */
    public static void d(Object obj, String format, Object... argument) {
        try {
            String strMsg = String.format(format, argument);

            int callerLineNumber = getCallerLineNumber();
            String methodName = getCallerMethodName();
            String callerFilename = getCallerFilename();

            if (OUTPUT_TO_LOGCAT) {
                // Debug messages go to logcat only and are never written to the file.
                Log.d(TAG, getMsgForTextLog(obj, methodName, callerFilename, callerLineNumber, strMsg));
            }
        } catch (IllegalFormatException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * V log
     * @param obj store the log's instance obj
     * @param format format the string
     * @param argument args
     */
    public static void v(Object obj, String format, Object... argument) {
        try {
            String strMsg = String.format(format, argument);

            int callerLineNumber = getCallerLineNumber();
            String methodName = getCallerMethodName();
            String callerFilename = getCallerFilename();

            String msgForStorage = getMsgForTextLog(obj, methodName, callerFilename, callerLineNumber, strMsg);

            if (OUTPUT_TO_LOGCAT) {
                Log.v(TAG, msgForStorage);
            }
            writeToFile(LOG_LEVEL_VERBOSE, msgForStorage);
        } catch (IllegalFormatException ex) {
            ex.printStackTrace();
        }
    }



    /**
     * A String is used as the label itself, and null prints as "null". Anything else gives its
     * simple class name, so anonymous classes give an empty string.
     */
    public static String objClassName(Object obj) {
        if (obj == null) {
            return "null";
        }

        if (obj instanceof String) {
            return (String) obj;
        }

        return obj.getClass().getSimpleName();
    }

    /**
     * Stack trace of a throwable, for debug etc.
     * @return the stack trace as a String
     */
    public static String stackTraceOf(Throwable ex) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        ex.printStackTrace(pw);
        return sw.toString();
    }

    /**
     * The output also contains the frames of getStackTrace and of threadStack itself.
     */
    public static String threadStack() {
        final StringWriter sw = new StringWriter();
        final PrintWriter pw = new PrintWriter(sw);
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        for (StackTraceElement element:elements) {
            pw.println(element.toString());
        }
        return sw.toString();
    }
}
