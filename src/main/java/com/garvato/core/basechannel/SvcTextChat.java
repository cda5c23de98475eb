/*
 * Text-chat request holding channel ids, flags and extra text, with two sparse maps of byte fields
 * filled through the put methods.
 */
package com.garvato.core.basechannel;

import android.util.SparseArray;

/**
 * 文本聊天协议
 */
public class SvcTextChat {
    public int    serviceType;
    public long   topSid;
    public long   subSid;
    public int    flags;
    public String extra;

    public byte[] attachment;
    public byte[] signature;

    public String                   version      = "0"; // 默认发"0"
    public SparseArray<byte[]>      extraFields  = new SparseArray<byte[]>();
    public SparseArray<byte[]>      richFields   = new SparseArray<byte[]>();

    public SvcTextChat(int serviceType, long topSid, long subSid,
                       int flags, String extra) {
        this.serviceType = serviceType;
        this.topSid = topSid;
        this.subSid = subSid;
        this.flags = flags;
        this.extra = extra;
    }

    /**
     * Null values are skipped, leaving any earlier value for the key; a repeated key overwrites
     * the earlier value.
     */
    public void putExtraField(int key, byte[] value) {
        if (value != null) {
            extraFields.put(key, value);
        }

    }

    /**
     * Applies the same null rule to the rich field map.
     */
    public void putRichField(int key, byte[] value) {
        if (value != null) {
            richFields.put(key, value);
        }

    }


}
