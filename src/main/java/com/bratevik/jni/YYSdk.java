/*
 * Connects Java to a native library. The native methods let Java initialise the library and query
 * or send data, and the instance methods below are called from native code and forwarded to an
 * IYYAPICallback. init loads the libraries and calls InitSDK, retrying only when loading throws
 * UnsatisfiedLinkError. Each forwarding method returns a neutral value when no callback is set or
 * the callback throws, so a Java exception does not return into the native caller. onEvent in
 * debug mode is the one case that lets exceptions through.
 */
package com.bratevik.jni;

import com.bratevik.base.IYYAPICallback;
import com.bratevik.utils.LoadLibraryHelper;
import com.bratevik.utils.YLog;

@SuppressWarnings("rawtypes")
public class YYSdk {
    /**
     * This field is static but set through an instance method, so setDebugMode on any instance
     * changes the behaviour of all instances.
     */
    public static boolean mDebug = false;
    public static int kMaxTry = 3;
    /**
     * This is the only instance native method here; the rest are static.
     */
    public native int InitSDK(byte[] cliconfig);

    public static native void DeInitSDK();

    public static native byte[] queryInfo(int tableId, int keyIdx, long key);

    public static native int sendRequest(int cmd, int flag, byte[] data);

    public static native byte[] getVersion();

    public static native byte[] makeTraceId();

    public static native byte[] getAllRows(int dbId, int tableId);
    public static native byte[] getRow(int dbId, int tableId, int rowId);

    ///////////////////////////////////////////////////////////////////////////
    // Java call native
    ///////////////////////////////////////////////////////////////////////////
    public IYYAPICallback mApi = null;
    /**
     * Set only by init, and stays false if every load attempt fails.
     */
    public boolean mInit = false;
    public YYSdk(IYYAPICallback api) {
        this.mApi = api;
    }

    public void setDebugMode(boolean isDebug) {
        mDebug = isDebug;
    }

    public boolean isInit() {
        return mInit;
    }

    public boolean init(byte[] data) {
        // The loop repeats only when loading throws; any InitSDK result returns on the first pass.
        for(int i = 0; i < kMaxTry; i++){
            try{
                // The C++ runtime is loaded before yysignalsdk so the runtime is already present
                // when the library that links against it loads.
                LoadLibraryHelper.loadLibrary("c++_shared");
                LoadLibraryHelper.loadLibrary("yysignalsdk");
                YLog.info(this, "loadLibrary success!");
                int ret = InitSDK(data);
                // A non-zero InitSDK result returns false at once without another attempt.
                if (ret == 0) {
                    mInit = true;
                } else {
                    YLog.info(this, "loadLibrary failed, ret=" + ret);
                    mInit = false;
                }
                return mInit;
            } catch (UnsatisfiedLinkError err){
                YLog.error(this, "loadLibrary failed, " + err.getMessage());
            }
        }
        // Reached after kMaxTry (3) link errors in a row; mInit is not changed on this path.
        return false;
    }


    ///////////////////////////////////////////////////////////////////////////
    // native call java
    ///////////////////////////////////////////////////////////////////////////
    public void onEvent(int type, int eType, byte[] data) {
        if (mApi == null) {
            return;
        }
        // In debug mode a callback exception propagates to the native caller instead of being
        // logged and swallowed.
        if (mDebug) {
            mApi.onEvent(type, eType, data);
        } else {
            try {
                mApi.onEvent(type, eType, data);
            }
            catch (Exception err) {
                YLog.info(this, "YYSDK onEvent, exception, mType="
                        + type + " eType=" + eType + " data.len=" + data.length);
                String detail = err.getMessage();
                if (detail != null) {
                    YLog.info(this, "YYSDK onEvent:" + detail);
                } else {
                    YLog.info(this, "YYSDK onEvent, unknow exception:" + err.toString());
                }
            }
        }
    }


    public void updateNetInfo() {
        YLog.info(this, "updateNetInfo");
        if (mApi == null) {
            return;
        }
        try {
            mApi.updateNetInfo();
        } catch (Exception err) {
            YLog.info(this, "updateNetInfo: exception:" + err.toString());
        }
    }

    public byte[] getDynDefLbs() {
        if (mApi == null) {
            // With no callback set, native code receives a zero-length array rather than null.
            return "".getBytes();
        }
        try {
            return mApi.getDynDefLbs();
        } catch (Exception err) {
            String detail = err.getMessage();
            if (detail != null) {
                YLog.info(this, detail);
            } else {
                YLog.info(this, "unknow exception");
            }
            return "".getBytes();
        }
    }

    public int getISPType() {
        if (mApi == null) {
            return 0;
        }
        int ispType = 0;
        try {
            // Any exception from the callback, like a missing callback, yields 0.
            ispType = mApi.getISPType();
        } catch (Exception err) {
            return 0;
        }
        return ispType;
    }

    public byte[] getJoinExtraReportData() {
        if (mApi == null) {
            return "".getBytes();
        }
        try {
            return mApi.getJoinExtraReportData();
        } catch (Exception err) {
            String detail = err.getMessage();
            if (detail != null) {
                YLog.info(this, detail);
            } else {
                YLog.info(this, "unknow exception");
            }
            return "".getBytes();

        }
    }

    public byte[] getCliConfig() {
        if (mApi == null) {
            return "".getBytes();
        }

        try {
            return mApi.getCliConfig();
        } catch (Exception err) {
            String detail = err.getMessage();
            if (detail != null) {
                YLog.info(this, detail);
            } else {
                YLog.info(this, "unknow exception");
            }
        }
        // The catch does not return, so failures fall through to this same zero-length array.
        return "".getBytes();
    }

    public void cacheCliConfig(byte[] data) {
        if (mApi == null) {
            return;
        }

        try {
            mApi.cacheCliConfig(data);
        } catch (Exception err) {
            String detail = err.getMessage();
            if (detail != null) {
                YLog.info(this, detail);
            } else {
                YLog.info(this, "unknow exception");
            }
        }
    }

    /**
     * Needs no callback; new String(data) decodes with the platform default charset, and any
     * failure only prints a stack trace.
     */
    public void onLog(byte[] data) {
        try {
            String log = new String(data);
            YLog.info(null, log);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes type through unchanged, and falls back to a zero-length array on a missing callback
     * or an exception, as the methods above do.
     */
    public byte[] getLbsIp(int type) {
        if (mApi == null) {
            return "".getBytes();
        }

        try {
            return mApi.getLbsIp(type);
        } catch (Exception err) {
            String detail = err.getMessage();
            if (detail != null) {
                YLog.info(this, detail);
            } else {
                YLog.info(this, "unknow exception");
            }
        }
        return "".getBytes();
    }

    /**
     * Failures are logged and dropped, so native code gets no sign that caching failed.
     */
    public void cacheLbsIp(int type, byte[] data) {
        if (mApi == null) {
            return;
        }

        try {
            mApi.cacheLbsIp(type, data);
        } catch (Exception err) {
            String detail = err.getMessage();
            if (detail != null) {
                YLog.info(this, detail);
            } else {
                YLog.info(this, "unknow exception");
            }

        }
    }

    /**
     * Same pattern as cacheLbsIp: does nothing without a callback and logs any exception instead
     * of rethrowing it.
     */
    public void cacheDynDefLbs(byte[] data) {
        if (mApi == null) {
            return;
        }
        try {
            mApi.cacheDynDefLbs(data);
        } catch (Exception err)  {
            String detail = err.getMessage();
            if (detail != null) {
                YLog.info(this, detail);
            } else {
                YLog.info(this, "unknow exception");
            }

        }
    }
}
