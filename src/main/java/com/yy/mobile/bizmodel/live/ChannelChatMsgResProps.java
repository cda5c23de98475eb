/*
 * Wraps a SparseArray of byte-array chat properties keyed by int. For keys that are absent,
 * getValue returns an empty byte array instead of null.
 */
package com.yy.mobile.bizmodel.live;

import android.util.SparseArray;

/**
 接收频道聊天相关
 */
public class ChannelChatMsgResProps {

    public static final String EMPTY = "";

    public final SparseArray<byte[]> values;

    public ChannelChatMsgResProps(SparseArray<byte[]> values) {
        this.values = values;
    }

    public SparseArray<byte[]> getValues() {
        return values;
    }

    public byte[] getValue(int key){
        return values.get(key,EMPTY.getBytes());
    }
}
