/*
 * Fetches AudioBaseConfig through Publess when loadConfig is called, and logs either the value or
 * the failure. The result is not stored, so nothing else in this class depends on it.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audio;

import com.example.configcenter.Publess;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audio.config.AudioBaseConfig;
import com.yy.mobile.util.log.MLog;

import io.reactivex.functions.Consumer;

public class AudioTrackConfig {

    public static final String TAG = "AudioTrackConfig";

    private AudioTrackConfig() {

    }

    private static class Holder {
        public static final AudioTrackConfig INSTANCE = new AudioTrackConfig();

        public static AudioTrackConfig getInstance() {
            return INSTANCE;
        }
    }

    public static AudioTrackConfig getInstance() {
        return AudioTrackConfig.Holder.getInstance();
    }

    /**
     * Each call starts a fresh pull; nothing here prevents repeated calls.
     */
    public void loadConfig() {
        Publess.of(AudioBaseConfig.class).pull().subscribe(new Consumer<AudioBaseConfig>() {
            @Override
            public void accept(AudioBaseConfig audioBaseConfig) {

                MLog.info(TAG, "loadConfig called with: audioBaseConfig = " + audioBaseConfig);

            }
        }, new Consumer<Throwable>() {
            // Because an error consumer is supplied, a failed pull is logged here rather than sent
            // to RxJava's global error handler.
            @Override
            public void accept(Throwable throwable) {
                MLog.error(TAG, "loadConfig failed: ", throwable);
            }
        });
    }

}
