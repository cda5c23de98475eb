/*
 * Static path constants only, each built from the root name with File.separator. Creating an
 * instance throws.
 */
package com.garvato.core;

import java.io.File;

/**
 * Paths are relative and joined with the platform separator, for example "garvato/im/image" on
 * Android.
 */
public final class AppConstants {
    public static final String ROOT_DIR = "garvato";

    public static final String IM_DIR = ROOT_DIR + File.separator + "im";
    public static final String IMAGE_DIR = IM_DIR + File.separator + "image";
    public static final String VOICE_DIR = IM_DIR + File.separator + "voice";

    /**
     * Public, but it always throws RuntimeException, so new AppConstants() fails at run time.
     */
    public AppConstants() {
        throw new RuntimeException("Should not create instance of " + AppConstants.class.getSimpleName());
    }

    public static final String FACE_VALUE_AUDIO_NAME = "faceValueAudio";
    /**
     * Sits directly under the root, not under IM_DIR, e.g. "garvato/faceValueAudio" on Android.
     */
    public static final String FACE_VALUE_AUDIO_DIR = ROOT_DIR + File.separator + FACE_VALUE_AUDIO_NAME;
}
