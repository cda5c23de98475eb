/*
 * Four codec choices: software or hardware encoding for H.264 and H.265.
 */
package com.garvato.core.media;

public enum VideoCodecType {

    SOFT_CODEC_X264,
    HARD_CODEC_H264,
    SOFT_CODEC_X265,
    HARD_CODEC_H265
}
