/*
 * Declares the channel-side operations a core exposes. The online count and seat info come back as
 * Single results, and the anchor replay and channel-name queries as Flowable streams. There are
 * also fire-and-forget requests for channel lists, channel info and leaving a guild, plus switches
 * for auto-join, replay mode and mute.
 */
package com.garvato.core.channel.channelout;

import android.util.Pair;

import com.garvato.core.IBaseCore;
import com.garvato.core.mobilelive.AnchorReplayInfo;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

public interface IChannelOutCore extends IBaseCore {

    void setAutoJoinEnabled(boolean enabled);

    Single<Integer> getOnlineUserCount();

    void setReplayMode(boolean replayMode);

    void setChannelMuted(boolean muted);

    void reqMyChannelList();

    void reqChannelInfoList(List<ChannelStatusId> channelStatusIds);

    Flowable<AnchorReplayInfo> queryAnchorReplayInfo(long anchorUid, int page, int pageSize);

    Flowable<List<String>> queryChannelNameList(String channelName);

    boolean isInGuild();
    void reqLeaveGuild(long guildId);
    void reset();
    void reqChannelListById(long channelId);
    void saveChannelStatusIds(List<ChannelStatusId> list);

    Single<Pair<Integer, Integer>> getSeatInfo();
}
