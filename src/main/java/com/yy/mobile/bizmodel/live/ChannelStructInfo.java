/*
 * Channel property bag: raw byte values keyed by int property ids. getValue gives an empty array
 * for missing keys.
 */
package com.yy.mobile.bizmodel.live;

import android.util.SparseArray;

/**
 栏目信息封装
 */
public class ChannelStructInfo {

    /**
     * Each PROP_n constant's hex value equals n in decimal, e.g. 0x0100 is 256 and 0x2004 is 8196,
     * so the names give the keys in decimal.
     */
    public final static int PROP_256 = 0x0100;
    public final static int PROP_257 = 0x101;
    public final static int PROP_262 = 0x0106;
    public final static int PROP_274 = 0x0112;
    public final static int PROP_275 = 0x0113;
    public final static int PROP_278 = 0x0116;
    public final static int PROP_279 = 0X0117;
    public final static int PROP_290 = 0x0122;
    public final static int PROP_292 = 0x124;
    public final static int PROP_293 = 0x0125;
    public final static int PROP_8196 = 0x2004;
    public static final String EMPTY = "";


    public final SparseArray<byte[]> values;

    public ChannelStructInfo(SparseArray<byte[]> values) {
        this.values = values;
    }

    public SparseArray<byte[]> getValues() {
        return values;
    }

    public byte[] getValue(int key) {
        // The zero-length default comes from EMPTY.getBytes() and is built on every call, even
        // when the key exists.
        return values.get(key, EMPTY.getBytes());
    }
}
