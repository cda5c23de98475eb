// Stand-in for the RTC engine SDK (com.thunder.livesdk), which is outside code.
package com.thunder.livesdk;

import java.io.File;

/**
 * Plays a local audio file into the stream. This stand-in opens any existing file, keeps the
 * settings and reports state changes (1 opened, 2 playing, 3 paused, 4 stopped) to the callback.
 */
public class ThunderAudioFilePlayer {
    private IThunderAudioFilePlayerEventCallback callback;
    private String path;
    private boolean looping, mixStandard, publish, destroyed;
    private int localVolume = 100, publishVolume = 100, semitone, position, track, playVolume;
    private float tempo = 1f;
    private long currentMs;

    private void state(int state, int error) {
        if (callback != null) {
            callback.onAudioFileStateChange(state, error);
        }
    }

    public boolean open(String path) {
        if (destroyed || path == null || !new File(path).isFile()) {
            state(0, -1);
            return false;
        }
        this.path = path;
        currentMs = 0;
        state(1, 0);
        return true;
    }

    public void close() {
        path = null;
        state(0, 0);
    }

    public void play() {
        if (path != null) state(2, 0);
    }

    public void pause() {
        if (path != null) state(3, 0);
    }

    public void resume() {
        if (path != null) state(2, 0);
    }

    public void stop() {
        if (path != null) {
            currentMs = 0;
            state(4, 0);
        }
    }

    public void seek(long ms) {
        currentMs = Math.max(0, ms);
    }

    public long getCurrentPlayTimeMS() {
        // Play time never advances here, since it changes only through seek, open and stop, where
        // the real player counts up while playing.
        return currentMs;
    }

    public long getTotalPlayTimeMS() {
        // This gives the file's size in bytes, not the duration in milliseconds that the real
        // player reports.
        return path == null ? 0 : new File(path).length();
    }

    public int getAudioTrackCount() {
        return path == null ? 0 : 1;
    }

    public void selectAudioTrack(int track) {
        this.track = track;
    }

    public void setLooping(int cycle) {
        looping = cycle != 0;
    }

    public void setMixStandard(boolean standard) {
        mixStandard = standard;
    }

    public boolean isMixStandard() {
        return mixStandard;
    }

    public void setPlayVolume(int volume) {
        playVolume = volume;
    }

    public void setPlayerLocalVolume(int volume) {
        localVolume = volume;
    }

    public int getPlayerLocalVolume() {
        return localVolume;
    }

    public void setPlayerPublishVolume(int volume) {
        publishVolume = volume;
    }

    public int getPlayerPublishVolume() {
        return publishVolume;
    }

    public void setPosition(int azimuth) {
        position = azimuth;
    }

    public void setSemitone(int semitone) {
        this.semitone = semitone;
    }

    public void setTempo(float tempo) {
        this.tempo = tempo;
    }

    public void enableVolumeIndication(boolean enable, int interval) {
        if (enable && callback != null) {
            // This sends one report when called and ignores interval, where the real player
            // reports every interval while playing.
            callback.onAudioFileVolume(currentMs, publish ? currentMs : 0, getTotalPlayTimeMS());
        }
    }

    public void enablePublish(boolean publish) {
        this.publish = publish;
    }

    public void setPlayerEventCallback(IThunderAudioFilePlayerEventCallback callback) {
        this.callback = callback;
    }

    public void destroyAudioFilePlayer() {
        destroyed = true;
        path = null;
        callback = null;
    }
}
