package com.garvato.core.media;

/**
 * Statistic info of Room Anchor.
 *
 */
public class LiveStatInfo {
    /** 视频码率 */
    public int videoBitrate;
    /** 音频码率 */
    public int audioBitrate;
    /** 帧率 */
    public int fps;
    /** 丢帧的数目 */
    public int lostFrames;
}
