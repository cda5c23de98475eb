/*
 * Interface for switching audience video on or off and querying whether it is ready.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.base.audience.player;

public interface IAudienceVideoManager {

    void setVideoEnable(boolean enable);

    boolean isVideoReady();

     Boolean getVideoEnable();

}
