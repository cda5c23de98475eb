/*
 * Lazily created singleton exposing a delay flag, together with the JoinSignalDelayConfig data
 * class that the config center's initializer registers.
 */
package com.duowan.mobile.basemedia.channel.config;

public class JoinSignalDelayConfigManager {
    /**
     * Defaults to false; getDelayEnabled returns it unchanged.
     */
    public boolean delayEnabled;
    public static final String TAG = "JoinSignalDelayConfigManager";

    private static class Holder {
        public static final JoinSignalDelayConfigManager INSTANCE = new JoinSignalDelayConfigManager();
        public static JoinSignalDelayConfigManager getInstance() {
            return Holder.INSTANCE;
        }
    }

    public static JoinSignalDelayConfigManager getInstance() {
        return Holder.getInstance();
    }

    public boolean getDelayEnabled() {
        return delayEnabled;
    }

    private JoinSignalDelayConfigManager() {
    }

    public static class JoinSignalDelayConfig {
        /**
         * Defaults to false until a loaded config supplies a value; toString includes it for
         * logging.
         */
        public boolean enableDelayOnSlideChannel = false;

        @Override
        public String toString() {
            return "JoinSignalDelayConfig{enableDelayOnSlideChannel=" + enableDelayOnSlideChannel + "}";
        }
    }

}
