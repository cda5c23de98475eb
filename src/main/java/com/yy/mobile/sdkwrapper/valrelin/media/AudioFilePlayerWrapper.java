/*
 * Adapts the engine's IAthAudioFilePlayer to IAudioFilePlayer. The constructor creates one engine
 * player and installs a single forwarding callback on it, so eventCallback and endNotify can be
 * set or swapped at any time without touching the engine; both fields are read afresh on each
 * event. Most methods forward straight to the engine, narrowing long arguments to int where the
 * engine takes int and turning null boxed results into 0 or false.
 */
package com.yy.mobile.sdkwrapper.valrelin.media;

import com.yy.mobile.util.log.MLog;

import tv.athena.live.streambase.YLKEngine;
import tv.athena.live.thunderapi.IAthAudioFilePlayer;

public class AudioFilePlayerWrapper implements IAudioFilePlayer {

    public static final String logTag = "AudioFilePlayerWrapper";

    /**
     * Read on every progress and status event; while null, events from the engine are dropped
     * instead of forwarded.
     */
    public IAthAudioFilePlayer.IAudioPlayerEventCallback eventCallback;

    /**
     * Notified only on a status event with state 6, and after eventCallback has seen that same
     * event.
     */
    public PlayerEndNotifyWrapper endNotify;

    public IAthAudioFilePlayer player;

    public AudioFilePlayerWrapper() {
        // The engine player must exist before the callback is installed below; the other methods
        // dereference player without a null check.
        this.player = YLKEngine.getInstance().createAthAudioFilePlayer();
        this.player.setEventCallback(new IAthAudioFilePlayer.IAudioPlayerEventCallback() {
            @Override
            public void onProgress(long id, long curPositionMs, long duration) {
                // Checked on each event because the callback can be set after construction or left
                // unset.
                if (eventCallback != null) {
                    eventCallback.onProgress(id, curPositionMs, duration);
                }
            }

            @Override
            public void onStatusChanged(int state, int reason) {
                MLog.info(logTag,"onAudioFileStateChange called, event = " + state + ", errorCode = " + reason);
                if (eventCallback != null) {
                    eventCallback.onStatusChanged(state, reason);
                }

                // event 6 means the file has finished playing
                if (endNotify != null && state == 6) {
                    endNotify.onPlayEnd();
                }
            }
        });
    }

    @Override
    public void setStartTime(long startTime) {
        // The (int) cast keeps only the low 32 bits, so a value of 2^31 becomes -2147483648.
        this.player.setStartTime((int) startTime);
    }

    @Override
    public void destroy() {
        // Maps destroy onto the engine's close.
        this.player.close();
    }

    @Override
    public void setPan(long pan) {
        // Narrowed to int like the other long setters here.
        this.player.setPan((int) pan);
    }

    @Override
    public void pause() {
        this.player.pause();
    }

    @Override
    public void play() {
        this.player.play();
    }

    @Override
    public void resume() {
        this.player.resume();
    }

    @Override
    public void stop() {
        this.player.stop();
    }

    @Override
    public boolean setFilePath(String strFilePath) {
        // The engine call's outcome is not inspected, so this method returns true for any path.
        this.player.setFilePath(strFilePath);
        return true;
    }

    @Override
    public void setBufferSize(long bufferSize) {
        // Narrowed to int; values beyond the int range wrap.
        this.player.setBufferSize((int) bufferSize);
    }

    @Override
    public long getPosition() {
        // The engine returns a boxed Long; null is reported as 0 rather than throwing on unboxing.
        Long position = this.player.getPosition();
        return position == null ? 0 : position;
    }

    @Override
    public void seekTo(long seekPos) {
        this.player.seekTo(seekPos);
    }

    @Override
    public void setMuted(boolean value) {
        this.player.setMuted(value);
    }

    @Override
    public long getDuration() {
        // Null duration is reported as 0, the same as getPosition.
        Long duration = this.player.getDuration();
        return duration == null ? 0 : duration;
    }

    @Override
    public boolean isLooping() {
        Boolean result = this.player.isLooping();
        // Null is reported as false rather than throwing on unboxing.
        return result == null ? false : result;
    }

    @Override
    public void setEndNotify(PlayerEndNotifyWrapper notify) {
        this.endNotify = notify;
    }

    @Override
    public void setEventCallback(IAthAudioFilePlayer.IAudioPlayerEventCallback callback) {
        this.eventCallback = callback;
    }

    @Override
    public int setLooping(boolean bLooping) {
        // Passes the engine's int result back unchanged.
        return this.player.setLooping(bLooping);
    }
}
