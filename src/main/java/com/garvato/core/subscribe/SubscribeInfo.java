package com.garvato.core.subscribe;

/**
 * Data holder for one subscribed anchor. All fields are public and unvalidated, so readers must
 * handle null strings.
 */
public class SubscribeInfo {

    /**
     * 直播头像
     */
    public String portraitUrl;

    /**
     * 头像版本号
     */
    public int portraitIndex;

    /**
     * 昵称
     */
    public String name;

    /**
     * 用户id
     */
    public long uid;

    /**
     * 身价
     */
    public int shenjia;

    /**
     * 主播等级
     */
    public int anchorLevel;

    /**
     * 是否在直播标识
     */
    public boolean isLiving;

    /**
     * 守护排名（第几个守护）
     */
    public int fanRank;

    /**
     * 亲密度
     */
    public int intimacyLevel;

    /**
     * 顶级频道ID	正在直播时，频道不为空
     */
    public long topCid;

    /**
     * 从频道ID	正在直播时，频道不为空
     */
    public long subCid;

    /**
     * 粉丝数
     */
    public int fansCount;

    /**
     * 认证类型
     */
    public int anchorAuthV;

    /**
     * toString prints reserve but not extraFlag or extraInfo.
     */
    public String reserve;

    public boolean extraFlag;

    /** From the subscribe list rows: when it was followed, online state and count, video stream,
     *  live app, live mode, mobile stream type, vip flag and the raw lock-room flag ("1" locked). */
    public int subscribeTime;
    public int onlineStatus;
    public int onlineCount;
    public int videoStatus;
    public boolean hasLiveApp;
    public int liveMode;
    public int mobileLiveType;
    public boolean isVip;
    public String lockRoom;

    public String extraInfo;

    @Override
    public String toString() {
        // Fields are printed in declaration order up to reserve.
        final StringBuilder sb = new StringBuilder("SubscribeInfo{");
        sb.append("portraitUrl='").append(portraitUrl).append('\'');
        sb.append(", portraitIndex=").append(portraitIndex);
        sb.append(", name='").append(name).append('\'');
        sb.append(", uid=").append(uid);
        sb.append(", shenjia=").append(shenjia);
        sb.append(", anchorLevel=").append(anchorLevel);
        sb.append(", isLiving=").append(isLiving);
        sb.append(", fanRank=").append(fanRank);
        sb.append(", intimacyLevel=").append(intimacyLevel);
        sb.append(", topCid=").append(topCid);
        sb.append(", subCid=").append(subCid);
        sb.append(", fansCount=").append(fansCount);
        sb.append(", anchorAuthV=").append(anchorAuthV);
        sb.append(", reserve=").append(reserve);
        sb.append('}');
        return sb.toString();
    }
}
