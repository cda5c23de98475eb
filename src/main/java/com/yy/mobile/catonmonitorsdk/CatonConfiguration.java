/*
 * Holds the settings for the stall monitor, and only the nested Builder can create one because the
 * constructor is private. The Builder starts with its own defaults and takes values from chained
 * setters, each of which returns the same Builder. build() checks the required context, appId and
 * rootDir, then copies the values into a fresh configuration. For the numeric settings, a zero in
 * the Builder keeps the configuration's own default, so zero acts as "not set" rather than as a
 * real value.
 */
package com.yy.mobile.catonmonitorsdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.Objects;
import java.util.UUID;

public class CatonConfiguration {
    public Context context;
    public String appId;
    public String version;
    public int stackSampleCount;
    public int stackSampleInterval;
    public long anrCheckInterval;
    public long maxBlockMs;
    public long minBlockMs;
    public boolean stackCollectEnabled;
    public boolean logEnabled;
    public String sessionId;
    public boolean uploadEnabled;//默认不开启
    public String rootDir;
    public boolean choreographerDetectEnabled;

    /**
     * These are the defaults kept whenever build() skips a zero numeric setting. minBlockMs is not
     * assigned here, so it stays at the Java default of 0, while maxBlockMs starts at 5000.
     */
    private CatonConfiguration(){
        appId = "";
        version = "";
        stackSampleCount = 0;
        stackSampleInterval = 0;
        stackCollectEnabled = false;

        logEnabled = false;
        anrCheckInterval = 0;
        maxBlockMs = 5000;
        sessionId = "";
        uploadEnabled = false;
        choreographerDetectEnabled = false;
    }

    public static class Builder {

        /**
         * The Builder's defaults differ from the configuration's: minBlockMs starts at 80, and
         * sessionId gets a fresh random UUID. Each Builder therefore produces a different session
         * unless setSessionId replaces it.
         */
        public Builder(){
            appId = "";
            version = "";
            stackSampleCount = 0;
            stackSampleInterval = 0;
            stackCollectEnabled = false;

            logEnabled = false;
            anrCheckInterval = 0;
            maxBlockMs = 5000;
            minBlockMs = 80;
            sessionId = UUID.randomUUID().toString();
            uploadEnabled = false;
            choreographerDetectEnabled = false;
        }

        public Context context;
        public String appId;
        public String version;
        public int stackSampleCount;
        public int stackSampleInterval;
        public boolean stackCollectEnabled;
        public boolean logEnabled;
        public long anrCheckInterval;
        public long maxBlockMs;
        public long minBlockMs;
        public String rootDir;
        public String sessionId;
        public boolean uploadEnabled;
        public boolean choreographerDetectEnabled;

        /**
         * 是否开启Choreographer检测，默认不开启
         */
        public Builder setChoreographerDetectEnabled(boolean choreographerDetectEnabled) {
            this.choreographerDetectEnabled = choreographerDetectEnabled;
            return this;
        }

        /**
         * Replaces the random UUID set by the Builder constructor; build() copies the value as
         * given, with no check for null or empty.
         */
        public Builder setSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        /**
         * 上传开关，默认不开启
         */
        public Builder setUploadEnabled(boolean uploadEnabled) {
            this.uploadEnabled = uploadEnabled;
            return this;
        }

        /**
         * app 版本名称
         */
        public Builder setVersion(String version) {
            this.version = version;
            return this;
        }

        /**
         * 卡顿堆栈上传文件根目录，等于 appId.zip 文件的父目录
         */
        public Builder setRootDir(String rootDir) {
            this.rootDir = rootDir;
            return this;
        }

        /**
         * app 的 Context
         */
        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        /**
         * 触发卡顿监控堆栈最小阈值
         */
        public Builder setMinBlockMs(long minBlockMs) {
            // This is the lower bound on a main-thread message's wall time before its stack is
            // collected, and the bound is inclusive (the Looper printer compares with >=).
            this.minBlockMs = minBlockMs;
            return this;
        }

        /**
         * 卡顿监控 SDK 是否开启 log，默认不开启
         */
        public Builder setLogEnabled(boolean logEnabled) {
            this.logEnabled = logEnabled;
            return this;
        }

        /**
         * 是否开启卡顿堆栈采集，默认不开启
         */
        public Builder setStackCollectEnabled(boolean stackCollectEnabled) {
            this.stackCollectEnabled = stackCollectEnabled;
            return this;
        }

        /**
         * app id
         */
        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        /**
         * 堆栈采集间隔
         */
        public Builder setStackSampleInterval(int stackSampleInterval) {
            this.stackSampleInterval = stackSampleInterval;
            return this;
        }

        /**
         * anr 检测间隔，不设置则无 anr 卡顿监控
         */
        public Builder setAnrCheckInterval(long anrCheckInterval) {
            this.anrCheckInterval = anrCheckInterval;
            return this;
        }

        /**
         * 单次卡顿采集次数
         */
        public Builder setStackSampleCount(int stackSampleCount) {
            this.stackSampleCount = stackSampleCount;
            return this;
        }

        /**
         * 最大卡顿监控阈值，超过该阈值不进行卡顿监控
         */
        public Builder setMaxBlockMs(long maxBlockMs) {
            // This upper bound is exclusive, so a message that took exactly maxBlockMs is not
            // collected.
            this.maxBlockMs = maxBlockMs;
            return this;
        }

        public CatonConfiguration build() {
            final CatonConfiguration dbConfig = new CatonConfiguration();
            // Required inputs are checked before anything is copied. A null context fails here,
            // and a null or empty appId or rootDir fails just below; all three failures are thrown
            // as NullPointerException.
            Objects.requireNonNull(context, "mAppContext Can not be null");
            if (TextUtils.isEmpty(appId)) {
                throw new NullPointerException("appId Can not be empty");
            }
            if (TextUtils.isEmpty(rootDir)) {
                throw new NullPointerException("mRootDir Can not be empty");
            }
            dbConfig.context = this.context;
            dbConfig.appId = this.appId;
            dbConfig.sessionId = this.sessionId;
            dbConfig.version = this.version;
            dbConfig.choreographerDetectEnabled = this.choreographerDetectEnabled;

            // Zero means "keep the default". For example, a Builder maxBlockMs of 0 leaves the
            // configuration at 5000, while 3000 replaces it. The other numeric settings fall back
            // to 0 in the same way, although minBlockMs only reaches 0 if the caller sets it to 0
            // explicitly.
            if (stackSampleCount != 0) {
                dbConfig.stackSampleCount = stackSampleCount;
            }
            if (stackSampleInterval != 0) {
                dbConfig.stackSampleInterval = stackSampleInterval;
            }
            if (anrCheckInterval != 0) {
                dbConfig.anrCheckInterval = anrCheckInterval;
            }
            if (maxBlockMs != 0) {
                dbConfig.maxBlockMs = maxBlockMs;
            }
            if (minBlockMs != 0) {
                dbConfig.minBlockMs = minBlockMs;
            }

            // Boolean flags and rootDir are copied unconditionally, so a false from the Builder
            // always turns that feature off.
            dbConfig.stackCollectEnabled = this.stackCollectEnabled;
            dbConfig.logEnabled = this.logEnabled;
            dbConfig.uploadEnabled = this.uploadEnabled;
            dbConfig.rootDir = this.rootDir;

            return dbConfig;
        }
    }
}
