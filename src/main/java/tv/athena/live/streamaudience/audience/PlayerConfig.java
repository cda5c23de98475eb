/*
 * Holds player settings (line number, video gear and video source) built through the nested
 * Builder, whose defaults are -1, DEFAULT_GEAR and -1. The constructor reads the builder's current
 * values through its static read methods, and PlayerConfig's own setters change the instance
 * afterward.
 */
package tv.athena.live.streamaudience.audience;

import tv.athena.live.streamaudience.model.VideoGearInfo;

public class PlayerConfig {

  public int lineNum;
  public VideoGearInfo quality;
  public int videoSource;


  /**
   * Builders that never call setQuality share this one object by reference, so changes to its
   * fields show in each such config.
   */
  public static VideoGearInfo DEFAULT_GEAR = new VideoGearInfo(1, "标清", 100,  600);

  public PlayerConfig(Builder builder) {
    lineNum = Builder.readLineNum(builder);
    quality = Builder.readQuality(builder);
    videoSource = Builder.readVideoSource(builder);
  }

  public int getLineNum() {
    return lineNum;
  }

  public VideoGearInfo getQuality() {
    return quality;
  }

  public void setLineNum(int lineNum) {
    this.lineNum = lineNum;
  }

  public void setQuality(VideoGearInfo quality) {
    this.quality = quality;
  }

  public void setVideoSource(int videoSource) {
    this.videoSource = videoSource;
  }

  public int getVideoSource() {
    return videoSource;
  }

  @Override
  public String toString() {
    return "PlayerConfig{" +
        "lineNum=" + lineNum +
        ", quality=" + quality +
        ", videoSource=" + videoSource +
        '}';
  }


  /**
   * Each setter returns this for chaining, and every build call makes a new PlayerConfig from the
   * builder's current values.
   */
  static class Builder {
    public int lineNum = -1;

    public VideoGearInfo quality = DEFAULT_GEAR;

    public int videoSource = -1;

    public Builder() {

    }

    public static int readLineNum(Builder builder) {
      return builder.lineNum;
    }

    public static VideoGearInfo readQuality(Builder builder) {
      return builder.quality;
    }

    public static int readVideoSource(Builder builder) { return builder.videoSource; }

    public Builder setLineNum(int lineNum) {
      this.lineNum = lineNum;
      return this;
    }

    public Builder setQuality(VideoGearInfo quality) {
      this.quality = quality;
      return this;
    }

    public Builder setVideoSource(int videoSource) {
      this.videoSource = videoSource;
      return this;
    }

    public int getLineNum() {
      return lineNum;
    }

    public VideoGearInfo getQuality() {
      return quality;
    }

    public int getVideoSource() { return videoSource; }

    public PlayerConfig build() { return new PlayerConfig(this); }
  }
}
