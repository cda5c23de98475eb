/*
 * Holds the result of getVideoEncoderParam as six public ints. With no constructor, each field
 * stays 0 until it is set, and toString prints the size as widthxheight, for example 720x1280.
 */
package tv.athena.live.thunderapi.entity;

/**
 * Encoder parameters the engine picks for an encoder configuration.
 */
public class AthThunderVideoEncodeParam {
    public int width;
    public int height;
    public int codecType;
    public int encoderType;
    public int frameRate;
    public int codeRate;

    @Override
    public String toString() {
        return "AthThunderVideoEncodeParam{" + width + "x" + height + ", codecType=" + codecType + ", encoderType="
                + encoderType + ", frameRate=" + frameRate + ", codeRate=" + codeRate + "}";
    }
}
