/*
 * Mutable holder of a PK loser's penalty state for one top and sub channel, made of numeric effect
 * fields and a concurrent string map of extras that the two MVP accessors read.
 */
package com.yy.mobile.liveapi.pk;

import com.yy.mobile.util.StringUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <p>pk 输家惩罚状态信息
 *
 */
public class PkLoserGiftInfo {
    /**
     * extend info key
     */
    public final static String FIELD_MVPCTYPE = "MVPCTYPE";
    /**
     * extend info key
     */
    public final static String FIELD_MVPCTYPEEF = "MVPCTYPEEF";
    public int state;
    public long topCid;
    public long subCid;

    public int loserEffectLevel;
    public int eraserNum;
    public int cfLengthNum;
    public int loserEffect;

    /**
     * ConcurrentHashMap rejects null keys and values, so putting a null value into this map throws
     * NullPointerException.
     */
    public Map<String, String> extendInfo = new ConcurrentHashMap<>();

    public String getMvpCType() {
        // Returns null when no MVPCTYPE entry is present.
        return extendInfo.get(FIELD_MVPCTYPE);
    }

    public int getMvpCTypeEf() {
        // When MVPCTYPEEF is absent, null goes to StringUtils.safeParseInt, and its result for
        // null becomes the return value.
        return StringUtils.safeParseInt(extendInfo.get(FIELD_MVPCTYPEEF));
    }

    @Override
    public String toString() {
        return "PkLoserGiftInfo{" +
                "mState=" + state +
                ", ltopcid=" + topCid +
                ", lsubcid=" + subCid +
                ", loserEfLvl=" + loserEffectLevel +
                ", eraserNum=" + eraserNum +
                ", cfLENNUM=" + cfLengthNum +
                ", loserEf=" + loserEffect +
                ", extendInfo=" + extendInfo +
                '}';
    }
}
