package com.garvato.core.artist;

import com.yy.mobile.yyprotocol.core.Uint32;

import java.util.Map;

/**
 * The single-uid methods take a boxed Long, while updateArtistNames keys uids by Uint32. Convert
 * between the two when mixing them.
 */
public interface IArtistNameCore {

    /**
     * 更新艺人别名信息
     * @param uid
     * @param params
     */
    void updateArtistName(final Long uid, final Map<String, String> params);

    /**
     * 批量更新别名
     * @param updateUids
     * @param params
     */
    void updateArtistNames(final Map<Uint32, String> updateUids, final Map<String, String> params);

    /**
     * 获取别名信息
     * @param uid
     */
    ArtistNameInfo getArtistName(final Long uid);

    /**
     * 缓存别名
     * @param param
     */
    void cacheArtistNames(final Map<String, String> param);

}
