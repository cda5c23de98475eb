/*
 * MediaPlayManager passes this into both player implementations. Through it they read the current
 * live infos, the YLKLive instance and the stream line repository, and read or set the preferred
 * gear and video gear.
 */
package tv.athena.live.streamaudience.audience.play;

import java.util.Set;

import tv.athena.live.streamaudience.audience.streamline.StreamLineRepo;
import tv.athena.live.streamaudience.model.LiveInfo;
import tv.athena.live.streamaudience.model.VideoGearInfo;
import tv.athena.live.streambase.YLKLive;

/**
 * 给播放器提供拉流信息查询与档位设置的接口
 */
public interface IPlayInfoController {

    Set<LiveInfo> getLiveInfos();

    YLKLive getYLKLive();

    StreamLineRepo getStreamLineRepo();

    void setPreferGear(int preferGear);

    int getPreferGear();

    void setVideoGear(VideoGearInfo videoGearInfo);
}
