package tv.athena.live.streamaudience.utils;

import tv.athena.live.streamaudience.model.VideoScale;

/**
 * Converts audience values to the RTC engine's values.
 */
public class DataConverter {
    /**
     * The engine's render mode for a scale, in the same order the CDN player uses: fill 0,
     * aspect fit 1, clip to bounds 2 (also for null).
     */
    public static int toThunderScaleMode(VideoScale scale) {
        if (scale == VideoScale.FillParent) {
            return 0;
        }
        if (scale == VideoScale.AspectFit) {
            return 1;
        }
        return 2;
    }
}
