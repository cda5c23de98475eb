/*
 * Holds the encoder settings given to setVideoEncoderConfig and getVideoEncoderParam as two public
 * ints. The accessors and constructors read and write these fields directly, without range checks.
 */
package tv.athena.live.thunderapi.entity;

/**
 * Encoder configuration: play type and publish mode (a quality gear).
 */
public class AthThunderVideoEncoderConfiguration {
    public int mPlayType;
    public int mPublishMode;

    /**
     * Leaves both mPlayType and mPublishMode at 0 until they are set through the setters or the
     * fields.
     */
    public AthThunderVideoEncoderConfiguration() {
    }

    public AthThunderVideoEncoderConfiguration(int playType, int publishMode) {
        mPlayType = playType;
        mPublishMode = publishMode;
    }

    public int getPlayType() {
        return mPlayType;
    }

    public void setPlayType(int playType) {
        mPlayType = playType;
    }

    public int getPublishMode() {
        return mPublishMode;
    }

    public void setPublishMode(int publishMode) {
        mPublishMode = publishMode;
    }

    @Override
    public String toString() {
        return "AthThunderVideoEncoderConfiguration{playType=" + mPlayType + ", publishMode=" + mPublishMode + "}";
    }
}
