/*
 * Holds the single switch for video pre-download, off by default; PreloadEnableManager logs it via
 * toString, e.g. VideoPreloadConfigV2{enablePreload=false}.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.api.audience.preload;

public class VideoPreloadConfigV2 {
  public boolean enablePreload = false;

  @Override
  public String toString() {
    return "VideoPreloadConfigV2{" +
        "enablePreload=" + enablePreload +
        '}';
  }
}
