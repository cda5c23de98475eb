/*
 * Immutable event that describes an arrived video stream: its source uid and mic position, frame
 * size, rates, mixing flag and client type. The final public fields and the getters return the
 * same values, so a reader can use either form.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat;

import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.ClientType;

public class VideoStreamArriveCompatEvent{
    public final long uid;
    public final int micNo; // 主播麦位号
    public final int videoWidth; // 宽
    public final int videoHeight; // 高
    public final int codeRate;
    public final int frameRate;
    public final boolean mixture;
    /**
     * Stored as passed, so it can be null.
     */
    public final ClientType clientType; // 客户端类型

    /**
     * Stores the arguments without checks. Width comes before height and code rate before frame
     * rate, so swapping two int arguments still compiles.
     */
    public VideoStreamArriveCompatEvent(long uid, int micNo, int videoWidth, int videoHeight, int codeRate, int frameRate, boolean mixture, ClientType clientType) {
        this.uid = uid;
        this.micNo = micNo;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.codeRate = codeRate;
        this.frameRate = frameRate;
        this.mixture = mixture;
        this.clientType = clientType;
    }

    public ClientType getClientType() {
        return clientType;
    }

    public int getCodeRate() {
        return codeRate;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public int getMicNo() {
        return micNo;
    }

    public long getUid() {
        return uid;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public boolean isMixture() {
        return mixture;
    }

    /**
     * Labels mixture as isMixture in the output.
     */
    @Override
    public String toString() {
        return "VideoStreamArriveCompatEvent{" +
                "uid=" + uid +
                ", micNo=" + micNo +
                ", videoWidth=" + videoWidth +
                ", videoHeight=" + videoHeight +
                ", codeRate=" + codeRate +
                ", frameRate=" + frameRate +
                ", isMixture=" + mixture +
                ", clientType=" + clientType +
                '}';
    }
}
