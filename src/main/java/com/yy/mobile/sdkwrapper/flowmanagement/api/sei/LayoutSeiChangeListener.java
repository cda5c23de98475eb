/*
 * A callback for layout SEI data, given the player and live info it came with.
 * VideoSeiInfoManager.dispatchLayoutSeiInfo calls each registered callback in order.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.api.sei;

import tv.athena.live.streamaudience.ILivePlayer;
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageObj;
import tv.athena.live.streamaudience.model.LiveInfo;

public interface LayoutSeiChangeListener {

    void onLayoutSeiChanged(ILivePlayer player, LiveInfo liveInfo, PlayerMessageObj.LiveLayoutSeiData seiData);

}
