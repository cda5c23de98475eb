/*
 * Forwards log messages to Y2ALoggers, dropping any whose Android priority is below one shared
 * threshold held in an AtomicInteger. yylog takes the tag and message as UTF-8 ByteBuffers. It
 * decodes them with one shared decoder under the class lock, then maps the priority to a sink
 * call. The debug, info, warn and error helpers take Java strings directly. setLevel updates both
 * the Java threshold and the native one, so the two filters stay in step.
 */
package com.yy.y2aplayerandroid.log;

import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.util.concurrent.atomic.AtomicInteger;

public class Y2ALog {
	public static final String TAG = Y2ALog.class.getSimpleName();

	/**
	 * Minimum priority that gets written; a call with a numerically lower level is dropped. It
	 * starts at DEBUG, so VERBOSE is filtered out by default.
	 */
	public static AtomicInteger mLogLevel = new AtomicInteger(Log.DEBUG);

    public static Charset mCharset = Charset.forName("UTF-8");
    public static CharsetDecoder mDecoder = mCharset.newDecoder();
    
    public static void yylog(int level, ByteBuffer tag, ByteBuffer msg) {
        try {
            String strTag;
            String strMsg;
            // CharsetDecoder keeps state between decodes, so the one shared decoder is only used
            // under the class lock.
            synchronized (Y2ALog.class) {
                // decode reads each buffer from position to limit and advances the position, so
                // the caller's buffers are consumed.
                strTag = Y2ALog.mDecoder.decode(tag).toString();
                strMsg = Y2ALog.mDecoder.decode(msg).toString();
            }
            
            // Example: with the default DEBUG (3) threshold, a VERBOSE (2) call returns here and a
            // WARN (5) call passes.
            if (mLogLevel.get() > level) { 
                return;
            }
            
            switch (level) {
                // verbose messages are written at info level
                case Log.VERBOSE: {
                    Y2ALoggers.i(strTag, strMsg);
                    break;
                }
                case Log.INFO: {
                    Y2ALoggers.i(strTag, strMsg);
                    break;
                }
                case Log.DEBUG: {
                    Y2ALoggers.d(strTag, strMsg);
                    break;
                }
                case Log.ERROR: {
                    Y2ALoggers.e(strTag, strMsg);
                    break;
                }
                case Log.WARN: {
                    Y2ALoggers.w(strTag, strMsg);
                    break;
                }
                // Other priorities that pass the threshold, such as ASSERT, are not written.
                default: {
                    break;
                }
            }
        } catch (CharacterCodingException ignored) {
            ignored.printStackTrace();
        } catch (UnsupportedOperationException ignored) {
            ignored.printStackTrace();
        }
    }
    
    public static void setLevel(int level) {
        mLogLevel.set(level);
        // The Java threshold is set first, then the native side gets the same value.
        nativeSetLevel(level);
    }
    public static native void nativeSetLevel(int level);

    /**
     * The tag object is not used; these overloads always log under this class's TAG.
     */
    public static void debug(Object tag, String msg) {
        if (mLogLevel.get() > Log.DEBUG) {
            return;
        }
        Y2ALoggers.d(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        if (mLogLevel.get() > Log.DEBUG) {
            return;
        }
        Y2ALoggers.d(tag, msg);
    }

    public static void error(Object tag, String msg) {
        if (mLogLevel.get() > Log.ERROR) {
            return;
        }
        Y2ALoggers.e(TAG, msg);
    }

    public static void error(String tag, String msg) {
        if (mLogLevel.get() > Log.ERROR) {
            return;
        }
        Y2ALoggers.e(tag, msg);
    }

    public static void info(Object tag, String msg) {
        if (mLogLevel.get() > Log.INFO) {
            return;
        }
        Y2ALoggers.i(TAG, msg);
    }

    public static void info(String tag, String msg) {
        if (mLogLevel.get() > Log.INFO) {
            return;
        }
        Y2ALoggers.i(tag, msg);
    }

    public static void warn(Object tag, String msg) {
        if (mLogLevel.get() > Log.WARN) {
            return;
        }
        Y2ALoggers.w(TAG, msg);
    }

    public static void warn(String tag, String msg) {
        if (mLogLevel.get() > Log.WARN) {
            return;
        }
        Y2ALoggers.w(tag, msg);
    }
}
