/*
 * Plain data holder for a live channel's id, name, images, description and related strings. It
 * also has a validate check exposed through the Validateable interface.
 */
package com.garvato.core.live.livecore;

import com.yy.mobile.util.valid.BlankUtil;
import com.yy.mobile.util.valid.Validateable;

/**
 * 直播频道信息
 */
public class AnchorLiveInfo implements Validateable {

    public static final String logTag = "AnchorLiveInfo";

    public long liveId;
    /**
     * 频道名
     */
    public String liveName;
    /**
     * 封面
     */
    public String thumb;
    /**
     * 截图
     */
    public String snapshot;
    /**
     * 频道简介
     */
    public String liveDesc;

    /**
     * 演出活动名称
     */
    public String stageName;

    public String users;

    @Override
    public boolean validate() {
        // Returns true only when liveId is nonzero and liveName, thumb and snapshot are all
        // non-blank according to BlankUtil.isBlank. liveDesc, stageName and users are not checked.
        return (liveId != 0 && !BlankUtil.isBlank(liveName) && !BlankUtil.isBlank(thumb) && !BlankUtil.isBlank(snapshot));
    }

    @Override
    public String toString() {
        return "AnchorLiveInfo{" +
                "liveId=" + liveId +
                ", liveName='" + liveName + '\'' +
                ", thumb='" + thumb + '\'' +
                ", snapshot='" + snapshot + '\'' +
                ", liveDesc='" + liveDesc + '\'' +
                ", stageName='" + stageName + '\'' +
                ", users='" + users + '\'' +
                '}';
    }
}
