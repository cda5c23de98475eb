package com.garvato.core.media;

/**
 * interface for video views.
 *
 */
public interface IYYVideoView {
    /**
     * Video State.
     */
    enum VideoState {
        /**
         * Video_NULL is declared first, so its ordinal is 0; reordering changes every ordinal.
         */
        Video_NULL, Video_Loading, Video_Start;
    }

    /**
     * get Video State.
     *
     * @return Video State
     */
    VideoState getVideoState();
}
