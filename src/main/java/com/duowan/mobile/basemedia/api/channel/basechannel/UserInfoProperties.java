package com.duowan.mobile.basemedia.api.channel.basechannel;

import android.util.SparseArray;

import java.util.HashMap;

/**
 * One user's channel properties: number values and byte values by key.
 */
public class UserInfoProperties {
    public HashMap<Integer, Long> longProps;
    public SparseArray<byte[]> bytesPropMap;
}
