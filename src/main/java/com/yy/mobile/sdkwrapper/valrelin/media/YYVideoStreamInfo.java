/*
 * Mutable description of one video stream: channel and stream ids, mic position, publisher client
 * type, size, bitrate, frame rate, encoding, several 0/1 int flags, four optional Integer styles
 * and a byte-keyed metadata map. The constructor sets every primitive field to 0 except micPos,
 * which starts at -1, and leaves the Integer fields null. copyStateFrom carries only state over
 * from another instance, and toString prints every field including the map.
 */
package com.yy.mobile.sdkwrapper.valrelin.media;

import java.util.HashMap;
import java.util.Map;

public class YYVideoStreamInfo {
    public int state;        // 当前状态
    public int appId;        // 应用ID
    public long channelId;    // 目标流所属于的频道
    public long userGroupId;   // 目标用户所属的用户集团(多路流的用户才会使用)
    public int micPos;        //代表麦位（0到7）。如果当前流并不是上麦流，那么micPos的值为-1。
    public long streamId;    // 流表ID
    public long streamToUid;    // 转推单流的uid或转推单会议的groupid(多路流的用户才会使用)
    public int publishId;
    public int streamFlag;
    public int publisherClientType;  //就是PublisherClientType 就是kAgoraCom  kBroadCaster  kPCSCBoss  kIPhoneHD  kPadHD   kYYTV那些
    public int width;        // 视频宽度
    public int height;        // 视频高度
    public int bitRate;      //单位：kbps
    public int frameRate;
    public int encodeType;
    public int autoSubscribe = 0;  //是否为自动订阅流 0:手动 1:自动订阅。
    /**
     * Boxed, so null means unset; unboxing any of these four Integer fields into an int throws
     * NullPointerException while it is null.
     */
    public Integer liveLevel;
    public Integer originalScreen;
    public Integer verticalStyle;
    public Integer horizontalStyle;
    public int isConneectorLive=0;	//和ChannelMediaInfo 这个表示的是否会议流中的流标志
    public int isTransChannelLianMai=0;	//是否是转推流联麦
    public int isDualCamera=0;
    public int isVrStream=0;//isVrStream是否VR
    public int multipleStreamFlag=0;//Audio_only_stream_flag Audio_only_stream_flag 为0时表示audio+video，LiveAudioOnlyStream为1时表示纯音频

    public long getUserGroupId() {
        return userGroupId;
    }

    public long getStreamToUid() {
        return streamToUid;
    }

    public int getAutoSubscribe() {
        return autoSubscribe;
    }

    public Integer getHorizontalStyle() {
        return horizontalStyle;
    }

    public int getConneectorLive() {
        return isConneectorLive;
    }

    public int getTransChannelLianMai() {
        return isTransChannelLianMai;
    }

    public Integer getVerticalStyle() {
        return verticalStyle;
    }

    public Integer getOriginalScreen() {
        return originalScreen;
    }

    public Integer getLiveLevel() {
        return liveLevel;
    }

    public int getStreamFlag() {
        return streamFlag;
    }

    public int getEncodeType() {
        return encodeType;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public int getBitRate() {
        return bitRate;
    }

    public int getHeight() {
        return height;
    }

    public long getStreamId() {
        return streamId;
    }

    /**
     * Returns the same field as getHeight.
     */
    public int getHeightValue() {
        return height;
    }

    public int getPublisherClientType() {
        return publisherClientType;
    }

    public long getChannelId() {
        return channelId;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Returns the 0/1 int flag, not a boolean, despite the is prefix.
     */
    public int isVrStream() {
        return isVrStream;
    }

    /**
     * Returns the same field as getWidth.
     */
    public int getWidthValue() {
        return width;
    }

    public int getState() {
        return state;
    }

    public int getAppId() {
        return appId;
    }

    public int getMicPos() {
        return micPos;
    }

    public int getMultipleStreamFlag() {
        return multipleStreamFlag;
    }

    /**
     * 状态信息从旧的转移上来
     *
     * @param streamInfo
     */
    public void copyStateFrom(YYVideoStreamInfo streamInfo) {
        // Copies only state and leaves every other field alone; a null argument throws
        // NullPointerException.
        state = streamInfo.getState();
    }

    /**
     * Declared after the methods, but Java runs field initializers before the constructor body, so
     * the map exists by the time the constructor runs.
     */
    public Map<Byte, Integer> metaDatas = new HashMap<Byte, Integer>();

    public YYVideoStreamInfo() {
        this.state = 0;
        this.appId = 0;
        this.channelId = 0;
        this.userGroupId = 0;
        // With a default of 0, a stream not yet given a seat would read as sitting on mic seat 0.
        this.micPos = -1;
        this.streamId = 0;
        this.streamToUid = 0;
        this.publishId = 0;
        this.streamFlag = 0;
        this.publisherClientType = 0;
        this.width = 0;
        this.height = 0;
        this.bitRate = 0;
        this.frameRate = 0;
        this.encodeType = 0;
        this.autoSubscribe = 0;
        this.isConneectorLive = 0;
        this.isTransChannelLianMai = 0;
        this.isVrStream = 0;
        this.isDualCamera = 0;
        this.multipleStreamFlag = 0;
    }

    @Override
    public String toString() {
        // metaDatas prints through HashMap.toString, so its entries appear in hash order, not
        // insertion order.
        return "YYVideoStreamInfo{" +
                "state=" + state +
                ", appId=" + appId +
                ", channelId=" + channelId +
                ", userGroupId=" + userGroupId +
                ", micPos=" + micPos +
                ", streamId=" + streamId +
                ", streamToUid=" + streamToUid +
                ", publishId=" + publishId +
                ", streamFlag=" + streamFlag +
                ", publisherClientType=" + publisherClientType +
                ", width=" + width +
                ", height=" + height +
                ", bitRate=" + bitRate +
                ", frameRate=" + frameRate +
                ", encodeType=" + encodeType +
                ", autoSubscribe=" + autoSubscribe +
                ", liveLevel=" + liveLevel +
                ", originalScreen=" + originalScreen +
                ", verticalStyle=" + verticalStyle +
                ", horizontalStyle=" + horizontalStyle +
                ", isConneectorLive=" + isConneectorLive +
                ", isTransChannelLianMai=" + isTransChannelLianMai +
                ", isDualCamera=" + isDualCamera +
                ", isVrStream=" + isVrStream +
                ", multipleStreamFlag=" + multipleStreamFlag +
                ", metaDatas=" + metaDatas +
                '}';
    }
}
