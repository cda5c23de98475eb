package com.yy.mobile.liveapi.pk;

import java.util.Map;

/**
 * The crown of a cross-channel PK: its state, the channel topCid/subCid, who holds it (user and
 * anchor), its type, level, count, duration and status, the time window and the animation state.
 */
public class PkCrownInfo {
    public int state;
    public long topCid;
    public long subCid;
    public long crownUid;
    public long crownAnchorUid;
    public long startTime;
    public long endTime;
    public int crownType;
    public int crownLevel;
    public int crownCount;
    public int crownDuration;
    public int crownStatus;
    public int animationStatus;
    public Map<String, String> extendInfo;
}
