package com.garvato.core.livemusic;

import com.yy.mobile.core.mobilelive.MobileLiveMusicInfo;

import java.util.List;

public interface IMobileLiveMusicDb {
    //触发查询音乐的事件 IMobileLiveMusicDbClient:onQueryMusicInfos 回调触发 List<MobileLiveMusicInfo>
    public void queryAllMusicInfos();

    //保存单首音乐信息
    public void saveMusicInfo(MobileLiveMusicInfo musicinfo);

    //触发查询单首音乐的事件 IMobileLiveMusicDbClient onQueryMusicInfo 回调触发 MobileLiveMusicInfo
    public void queryMusicInfo(String musicId);

    /**
     * 根据音乐id删除音乐信息
     * @param musicId
     */
    public void deleteMusicInfo(String musicId);
    /**
     * 根据音乐本地地址删除音乐信息
     * @param musicPath
     */
    public void deleteMusicInfoByPath(String musicPath);

    //批量保存
    public void saveMusicInfos(List<MobileLiveMusicInfo> musicinfos);
}
