/*
 * Mutable holder for one video's size and the layout it is shown in, with the owning uid, mic
 * position, parent size, mixing flag, client type and where the size change came from. Every field
 * is public and is usually set directly. The six-argument constructor fills only uid, width,
 * height, mixture, changeFrom and clientType, so micNo stays -1, videoCount and parent size stay
 * zero and shouldUpdateUI stays true.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.base.entity;

public class VideoSizeInfo {

    public enum ChangeFrom {
        VIDEO_STREAM,   // 来源视频流信息
        VIDEO_DECODE;   // 来源视频解码时
    }

    public long uid;

    /**
     * -1 means no mic position has been set, and neither constructor changes it.
     */
    public int micNo = -1; // 主播麦位号

    public int width; // 码率裸流宽

    public int height; // 码率裸流高

    /**
     * 视频等分出的数量
     */
    public int videoCount;

    public boolean verticalOrientation;

    public int parentWidth; // 父布局宽

    public int parentHeight; // 父布局高

    public boolean mixture; // 是否是混流视频

    /**
     * Starts as UNKNOWN instead of null, but the six-argument constructor overwrites it with
     * whatever is passed, including null.
     */
    public ClientType clientType = ClientType.UNKNOWN; // 客户端类型

    /**
     * Left null by the no-argument constructor.
     */
    public ChangeFrom changeFrom;

    public boolean shouldUpdateUI = true;


    public VideoSizeInfo() {

    }

    public VideoSizeInfo(long uid, int width, int height, boolean mixture, ChangeFrom changeFrom, ClientType clientType) {
        this.uid = uid;
        this.width = width;
        this.height = height;
        this.mixture = mixture;
        this.changeFrom = changeFrom;
        this.clientType = clientType;
    }

    @Override
    public String toString() {
        // Labels verticalOrientation and mixture as isVerticalOrientation and isMixture in the
        // output.
        return "VideoSizeInfo{" +
                "changeFrom=" + changeFrom +
                ", shouldUpdateUI=" + shouldUpdateUI +
                ", uid=" + uid +
                ", width=" + width +
                ", height=" + height +
                ", videoCount=" + videoCount +
                ", micNo=" + micNo +
                ", isVerticalOrientation=" + verticalOrientation +
                ", parentWidth=" + parentWidth +
                ", parentHeight=" + parentHeight +
                ", isMixture=" + mixture +
                ", clientType=" + clientType +
                '}';
    }


}
