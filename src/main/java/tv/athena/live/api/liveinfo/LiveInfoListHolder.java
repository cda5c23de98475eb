package tv.athena.live.api.liveinfo;

import java.util.List;

import tv.athena.live.streamaudience.model.LiveInfo;

/**
 * Holds the viewer's current live infos.
 */
public interface LiveInfoListHolder {
    List<LiveInfo> getLiveInfoList();
}
