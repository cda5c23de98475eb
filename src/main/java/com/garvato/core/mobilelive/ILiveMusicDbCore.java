package com.garvato.core.mobilelive;

import com.yy.mobile.annotation.ImplementationInfo;
import com.yy.mobile.core.mobilelive.MobileLiveMusicInfo;

/**
 * 直播音乐数据库场景处理
 */
@ImplementationInfo(implClassName = "LiveMusicDbCoreImpl", pluginName = "main")
public interface ILiveMusicDbCore {

    /**
     * 一条新歌
     *
     * @param singleMusic
     */
    void addMusic(MobileLiveMusicInfo singleMusic);

    /**
     * 设置当前播放
     *
     * @param channelId
     */
    void setCurrentMusic(String channelId);

    /**
     * 删除一条歌曲
     *
     * @param musicId
     */
    void deleteMusic(String musicId);

    /**
     * 删除所有信息
     */
    void clearPlaylist();
}
