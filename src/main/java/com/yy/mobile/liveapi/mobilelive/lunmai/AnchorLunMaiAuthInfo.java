/*
 * Serializable record of an anchor's LunMai permission: the open flag, the anchor uid, the channel
 * type code, top and sub channel ids, and a string map of extra fields. Its two checks give a
 * verdict only for channel types 3 and 7; for any other ctype both return false.
 */
package com.yy.mobile.liveapi.mobilelive.lunmai;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * 主播【轮麦】功能权限信息
 *
 */
@SuppressWarnings("all")
public class AnchorLunMaiAuthInfo implements Serializable {

    public final static int v_CHNL_TYPE_LIVE_ROOM_i = 1;
    public final static int v_CHNL_TYPE_GOLDEN_i = 2;
    public final static int v_CHNL_TYPE_ENT_OFFICIAL_i = 3;
    public final static int v_CHNL_TYPE_OTH_OFFICIAL_i = 4;
    public final static int v_CHNL_TYPE_ENT_X_OFFICIAL_i = 5;
    public final static int v_CHNL_TYPE_LIMIT_ROOM_i = 6;
    public final static int v_CHNL_TYPE_LUNMAI_i = 7;

    /**
     * true: 权限开通
     * false: 未开通
     */
    public boolean openLive;
    /**
     * 主播id
     */
    public long uid;
    /**
     * {@link #v_CHNL_TYPE_LIVE_ROOM_i}
     */
    public long ctype;
    /**
     * 顶级频道
     */
    public long tcid;
    /**
     * 子频道
     */
    public long scid;
    /**
     * 扩展字段
     */
    public Map<String, String> extendInfo = new HashMap<>();

    /**
     * 是否有此功能权限
     *
     * @return true: 有权限
     */
    public boolean anchorLunMaiAuthAvailable() {
        // For example, openLive true with ctype 7 gives true, but openLive true with ctype 1 gives
        // false because type 1 is not one of the two accepted codes.
        return (openLive && (ctype == v_CHNL_TYPE_ENT_OFFICIAL_i || ctype == v_CHNL_TYPE_LUNMAI_i));
    }

    /**
     * 是否无此功能权限
     *
     * @return true: 无权限
     */
    public boolean anchorLunMaiAuthUnAvailable() {
        // This is not the negation of the method above: with ctype 1 both return false, so callers
        // must test each method rather than invert one.
        return (!openLive && (ctype == v_CHNL_TYPE_ENT_OFFICIAL_i || ctype == v_CHNL_TYPE_LUNMAI_i));
    }

    @Override
    public String toString() {
        return "AnchorLunMaiAuthInfo{" +
                "openLive=" + openLive +
                ", uid=" + uid +
                ", ctype=" + ctype +
                ", tcid=" + tcid +
                ", scid=" + scid +
                ", extendInfo=" + extendInfo +
                '}';
    }
}
