/*
 * Groups two parameter holders, LimterParam and ReverbExParameter, as plain nested static classes
 * of public float fields. The fields default to 0.0f and nothing checks their ranges, so callers
 * set every field they need.
 */
package tv.athena.live.thunderapi;

/**
 * Parameter holders of the RTC engine's audio effects.
 */
public class AthThunderRtcConstant {
    public static class LimterParam {
        public float ceiling;
        public float threshold;
        public float preGain;
        public float release;
        public float attack;
        public float lookahead;
        public float lookaheadRatio;
        public float rms;
        public float stLink;
    }

    public static class ReverbExParameter {
        public float roomSize;
        public float preDelay;
        public float reverberance;
        public float hfDamping;
        public float toneLow;
        public float toneHigh;
        public float wetGain;
        public float dryGain;
        public float stereoWidth;
    }
}
