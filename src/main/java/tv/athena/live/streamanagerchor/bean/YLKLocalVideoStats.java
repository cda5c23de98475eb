/*
 * Holds a flat copy of the engine's local video statistics. setThunderVideoStats copies all
 * seventeen int fields one by one, and toString prints a short summary. Fields keep their last
 * copied values and are 0 before any copy.
 */
package tv.athena.live.streamanagerchor.bean;

import tv.athena.live.thunderapi.AthThunderEventHandler;

/**
 * The anchor's local video statistics as the live kit reports them, copied from the engine's.
 */
public class YLKLocalVideoStats {
    public int sentBitrate;
    public int sentFrameRate;
    public int renderOutputFrameRate;
    public int targetBitRate;
    public int targetFrameRate;
    public int qualityAdaptIndication;
    public int encoderOutputFrameRate;
    public int encodedBitrate;
    public int encodedFrameWidth;
    public int encodedFrameHeight;
    public int encodedFrameCount;
    public int encodedType;
    public int codecType;
    public int configBitRate;
    public int configFrameRate;
    public int configWidth;
    public int configHeight;

    public void setThunderVideoStats(AthThunderEventHandler.LocalVideoStats stats) {
        // A null stats object leaves every field at its earlier value, so a missing report does
        // not zero the last figures.
        if (stats == null) {
            return;
        }
        // Copied field by field under the same names; a field added to the engine's stats is
        // picked up only if a line is added here.
        sentBitrate = stats.sentBitrate;
        sentFrameRate = stats.sentFrameRate;
        renderOutputFrameRate = stats.renderOutputFrameRate;
        targetBitRate = stats.targetBitRate;
        targetFrameRate = stats.targetFrameRate;
        qualityAdaptIndication = stats.qualityAdaptIndication;
        encoderOutputFrameRate = stats.encoderOutputFrameRate;
        encodedBitrate = stats.encodedBitrate;
        encodedFrameWidth = stats.encodedFrameWidth;
        encodedFrameHeight = stats.encodedFrameHeight;
        encodedFrameCount = stats.encodedFrameCount;
        encodedType = stats.encodedType;
        codecType = stats.codecType;
        configBitRate = stats.configBitRate;
        configFrameRate = stats.configFrameRate;
        configWidth = stats.configWidth;
        configHeight = stats.configHeight;
    }

    @Override
    public String toString() {
        // Only sent bitrate and frame rate, encoded size and codec appear, e.g.
        // YLKLocalVideoStats{sent=800kbps/15fps, encoded=720x1280, codec=1}; read the other fields
        // directly.
        return "YLKLocalVideoStats{sent=" + sentBitrate + "kbps/" + sentFrameRate + "fps, encoded=" + encodedFrameWidth
                + "x" + encodedFrameHeight + ", codec=" + codecType + "}";
    }
}
