// Stand-in for the host app's mixed live list: what the host's left slide-out panel asks of a room.
package com.baidu.live.mix.interfaces.service;

public interface LeftSlidOutService {
    boolean hasSlidOut();

    boolean needShowCreateAudioRoom();

    String getCreateAudioRoomScheme();

    boolean needShowRecommend();

    String getRecommendMoreChosenTabChannelId();

    String getRecommendMoreChosenTabType();
}
