/*
 * Contract for a local audio file player: playback control, position, duration and looping
 * queries, and two listener slots, one for end of play and one for raw engine events.
 * Factory.create returns a new AudioFilePlayerWrapper on each call.
 */
package com.yy.mobile.sdkwrapper.valrelin.media;

import tv.athena.live.thunderapi.IAthAudioFilePlayer;

public interface IAudioFilePlayer {

    void destroy();

    void setPan(long pan);

    void pause();

    void play();

    void resume();

    void stop();

    boolean setFilePath(String strFilePath);

    void setBufferSize(long bufferSize);

    long getPosition();

    void seekTo(long seekPos);

    void setMuted(boolean value);

    long getDuration();

    boolean isLooping();

    int setLooping(boolean bLooping);

    void setStartTime(long startTime);

    void setEndNotify(PlayerEndNotifyWrapper notify);

    void setEventCallback(IAthAudioFilePlayer.IAudioPlayerEventCallback callback);


    /**
     * Each create builds a new wrapper, which in turn creates its own engine player.
     */
    class Factory {
        public static IAudioFilePlayer create() {
            return new AudioFilePlayerWrapper();
        }
    }
}
