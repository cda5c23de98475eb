/*
 * Describes one playing video stream: owner uid, stream id, layout flag and mic position, size,
 * rate figures, timing and a map of business info. Identity is the uid alone. equals and hashCode
 * ignore every other field, so two entries from the same uid count as the same stream in sets and
 * lists. uid, codeRate, frameRate and micPos start at -1 unless a constructor sets them.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.base.entity;

import java.util.HashMap;
import java.util.Map;

import tv.athena.live.streamaudience.model.LiveInfo;

public class VideoPlayInfo {

    /**
     * Starts at -1, and the no-argument constructor keeps it there. Every such instance therefore
     * equals every other unset one.
     */
    public long uid = -1;
    public long loadDuration;
    public long streamId;
    /**
     * 码率
     */
    public int codeRate = -1;
    /**
     * 帧率
     */
    public int frameRate = -1;
    public int appId;
    public boolean isMixLayout;
    /**
     * 麦位，默认-1
     */
    public int micPos = -1;
    public int videoIndex;
    public long playStartMillis;
    public long playDuration;
    public LiveInfo liveInfo;
    public int width, height;
    public Map<String, String> bizInfoMap = new HashMap<>();
    public ClientType clientType = ClientType.UNKNOWN;

    public VideoPlayInfo() {
    }

    public VideoPlayInfo(long uid) {
        this.uid = uid;
    }

    /**
     * Stores bizInfoMap by reference and replaces the default empty map, so passing null leaves
     * the field null.
     */
    public VideoPlayInfo(int appId, long uid, boolean isMixLayout, int micPos, int videoIndex, int width, int height, long streamId, int codeRate, int frameRate, Map<String, String> bizInfoMap, ClientType clientType) {
        this.appId = appId;
        this.uid = uid;
        this.isMixLayout = isMixLayout;
        this.micPos = micPos;
        this.videoIndex = videoIndex;
        this.width = width;
        this.height = height;
        this.streamId = streamId;
        this.codeRate = codeRate;
        this.frameRate = frameRate;
        this.bizInfoMap = bizInfoMap;
        this.clientType = clientType;
    }

    /**
     * Takes the client type as an int and decodes it with ClientType.valueOf(int), so 2, 3 or 4
     * become MOBILE and unlisted codes become UNKNOWN.
     */
    public VideoPlayInfo(int appId, long uid, boolean isMixLayout, int micPos, int videoIndex, int width, int height, long streamId, int codeRate, int frameRate, Map<String, String> bizInfoMap, int clientType) {
        this.appId = appId;
        this.uid = uid;
        this.isMixLayout = isMixLayout;
        this.micPos = micPos;
        this.videoIndex = videoIndex;
        this.width = width;
        this.height = height;
        this.streamId = streamId;
        this.codeRate = codeRate;
        this.frameRate = frameRate;
        this.bizInfoMap = bizInfoMap;
        this.clientType = ClientType.valueOf(clientType);
    }

    public Map<String, String> getBizInfoMap() {
        return bizInfoMap;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || VideoPlayInfo.class != o.getClass()) return false;
        VideoPlayInfo that = (VideoPlayInfo) o;
        return uid == that.uid;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit uid into 32 bits the same way Long.hashCode does, which keeps the hash
        // consistent with the uid-only equals.
        return (int) (uid ^ (uid >>> 32));
    }

    @Override
    public String toString() {
        return "VideoPlayInfo{" +
                "uid=" + uid +
                ", loadDuration=" + loadDuration +
                ", streamId=" + streamId +
                ", codeRate=" + codeRate +
                ", frameRate=" + frameRate +
                ", appId=" + appId +
                ", isMixLayout=" + isMixLayout +
                ", micPos=" + micPos +
                ", videoIndex=" + videoIndex +
                ", playStartMillis=" + playStartMillis +
                ", playDuration=" + playDuration +
                ", liveInfo=" + liveInfo +
                ", width=" + width +
                ", height=" + height +
                ", bizInfoMap=" + bizInfoMap +
                ", clientType=" + clientType +
                '}';
    }
}
