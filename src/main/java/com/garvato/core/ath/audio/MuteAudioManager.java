/*
 * Process-wide holder of the scene that currently owns audio, so a scene may unmute only while it
 * is the one set as current.
 */
package com.garvato.core.ath.audio;

import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;

/**
 * Keeps the current scene to decide whether muted audio may be unmuted.
 *
 */
public class MuteAudioManager {
    public static final String TAG = "MuteAudioManager";

    /**
     * The current scene
     */
    public Scene currentScene = null;


    /**
     * True only when a scene is set and equals the argument. For example, with BIG_CARD current,
     * asking for NEW_STYLE_SMALL_VIDEO or for null gives false.
     */
    public boolean canUnMute(Scene scene) {
        boolean result = currentScene != null
                && FP.equalsNullSafe(currentScene, scene);
        MLog.log(TAG, "canUnMute: %b, currentScene: %s, scene: %s", result, currentScene, scene);
        return result;
    }

    public void setCurrentScene(Scene scene) {
        MLog.log(TAG, "setCurrentScene from %s to %s", currentScene, scene);
        this.currentScene = scene;
    }

    private MuteAudioManager() {
    }

    public static MuteAudioManager getInstance() {
        return Holder.getInstance();
    }

    public enum Scene {
        NEW_STYLE_SMALL_VIDEO, BIG_CARD
    }

    /**
     * The nested holder class makes the JVM create the single instance on the first getInstance
     * call.
     */
    private static class Holder {
        public static final MuteAudioManager INSTANCE = new MuteAudioManager();

        public static MuteAudioManager getInstance() {
            return INSTANCE;
        }
    }
}
