package tv.athena.live.streamanagerchor.bean;

/**
 * Encoder the engine reports for the published video.
 */
public enum VideoEncoderType {
    HARD_ENCODER_H264, HARD_ENCODER_H265, SOFT_ENCODER_X264, SOFT_ENCODER_H265, ERROR
}
