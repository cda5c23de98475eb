/*
 * Holds the state of one live broadcast as a mutable, serializable set of public fields: broadcast
 * state and stream kind, anchor and channel ids, counters, stream metadata, recording settings,
 * location and title. reset returns most fields to empty values so the object can be reused, and
 * toString renders every field for logging.
 */
package com.garvato.core.mobilelive;

import com.yy.mobile.util.log.MLog;

import java.io.Serializable;

public class MobileLiveInfo implements Serializable {
    public static final String TAG = "MobileLiveInfo";
    /**
     * state starts as Unknown, but streamType stays null until reset sets it to Unknown.
     */
    public State state = State.Unknown;
    public boolean isAnchor = false;
    public long anchorUid;
    public long cid;
    public long timeLength;
    public long heartCount;
    public long guestCount;
    public String programId;
    public long start;
    public StreamType streamType;
    public long authCid;
    public String horizontalStreamMeta;
    public String verticalStreamMeta;
    public boolean recordFlag = true;
    public int recorddelay;
    public int recordseconds;
    public long liveStartTime;
    public String location;
    public String title;
    public int cType;

    /**
     * Clears the session for reuse. programId, recordFlag and liveStartTime are not touched and
     * keep their previous values.
     */
    public void reset() {
        MLog.info(TAG, "reset");
        state = State.Unknown;
        streamType = StreamType.Unknown;
        isAnchor = false;
        anchorUid = 0;
        cid = 0;
        authCid = 0;
        timeLength = 0;
        heartCount = 0;
        guestCount = 0;
        // After reset, location and title are empty strings, while a fresh instance holds null in
        // both.
        location = "";
        title = "";
        // After reset, start is -1, unlike the 0 a new instance holds.
        start = -1;
        horizontalStreamMeta = null;
        verticalStreamMeta = null;
        recorddelay = 0;
        recordseconds = 0;
        cType = 0;
    }

    /**
     * liveStartTime and cType are quoted like strings although they are numbers; for example,
     * cType 2 prints as cType='2'.
     */
    @Override
    public String toString() {
        return "MobileLiveInfo{" +
                "state=" + state +
                ", isAnchor=" + isAnchor +
                ", anchorUid=" + anchorUid +
                ", cid=" + cid +
                ", timeLength=" + timeLength +
                ", heartCount=" + heartCount +
                ", guestCount=" + guestCount +
                ", programId='" + programId + '\'' +
                ", start=" + start +
                ", streamType=" + streamType +
                ", authCid=" + authCid +
                ", recordFlag=" + recordFlag +
                ", recorddelay=" + recorddelay +
                ", recordseconds=" + recordseconds +
                ", horizontalStreamMeta='" + horizontalStreamMeta + '\'' +
                ", verticalStreamMeta='" + verticalStreamMeta + '\'' +
                ", liveStartTime='" + liveStartTime + '\'' +
                ", location='" + location + '\'' +
                ", title='" + title + '\'' +
                ", cType='" + cType + '\'' +
                '}';
    }

    public enum State {
        Unknown,
        Live,
        LiveEnd,
        Failed,
    }

    public enum StreamType {
        Unknown,
        MobileLive,
        PCLive,
    }

}
