/*
 * Holds one channel user's properties in two maps: long values by Integer key and raw bytes by int
 * key. For missing keys the lookups fall back to NONE (-1) for longs and to an empty array for
 * bytes. getSubChannelRoles decodes property 106 as a little-endian int count followed by records
 * of a 4-byte unsigned sid and a 2-byte role. The nickname field is separate from getNickname,
 * which decodes property 100 instead.
 */
package com.yy.mobile.bizmodel.live;

import android.util.SparseArray;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 接收频道相关
 */
public class ChannelUserStruct {

    public static final String EMPTY = "";

    public static final int NONE = -1;

    public static final int ROLE_1 = 1;
    public static final int ROLE_2 = 2;
    public static final int ROLE_3 = 3;
    public static final int ROLE_4 = 4;
    public static final int ROLE_5 = 5;
    public static final int PROP_100 = 100;
    public static final int PROP_101 = 101;
    public static final int PROP_102 = 102;
    public static final int PROP_103 = 103;
    public static final int PROP_104 = 104;
    public static final int PROP_105 = 105;
    public static final int PROP_106 = 106;
    public static final int PROP_107 = 107;

    public final HashMap<Integer, Long> longProps;
    public final SparseArray<byte[]> bytesProps;
    public String nickname;
    public long sid;
    public long topSid;
    public long userId;
    public boolean needProcess = false;

    /**
     * Null arguments are replaced by empty maps, so the getters below need no null checks on the
     * maps themselves.
     */
    public ChannelUserStruct(HashMap<Integer, Long> props, SparseArray<byte[]> strProps) {
        if(props!=null){
            this.longProps = props;
        }else {
            this.longProps = new HashMap<>();
        }
        if(strProps!=null){
            this.bytesProps = strProps;
        }else {
            this.bytesProps = new SparseArray<>();
        }
    }

    public long getLongProp(int key){
        Long result = longProps.get(key);
        if(result!=null){
            return result;
        }
        // A stored value of -1 cannot be told apart from a missing key.
        return NONE;
    }

    public byte[] getBytesProp(int key){
        return bytesProps.get(key, EMPTY.getBytes());
    }

    public List<SubChannelRole> getSubChannelRoles(){
        //解析106字段
        List<SubChannelRole> list = new ArrayList<>();
        byte[] bytesProp = getBytesProp(106);
        // At least 4 bytes are needed to read the int count; shorter data yields an empty list.
        if(bytesProp!=null&&bytesProp.length>=4){
            ByteBuffer byteBuffer = ByteBuffer.wrap(bytesProp);
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
            int count = byteBuffer.getInt();
            // The loop stops at the declared count or when fewer than 6 bytes remain, so an
            // overstated count cannot read past the buffer. For example, 4 + 6 + 6 bytes with a
            // count of 3 yields two roles.
            for (int i = 0; i < count && byteBuffer.remaining() >= 6; i++) {
                // The sid is read as a signed int and widened to its unsigned value, e.g. -1
                // becomes 4294967295.
                long sid = unsignedIntToLong(byteBuffer.getInt());
                short role = byteBuffer.getShort();
                list.add(new SubChannelRole(sid,role));
            }
        }
        return list;
    }

    public SparseArray<byte[]> getBytesProps() {
        return bytesProps;
    }

    public SparseArray<byte[]> getBytesPropMap() {
        return bytesProps;
    }

    /**
     * These read long props under keys 5, 4 and 1, taken from the ROLE_ constants.
     */
    public long getLongPropFive() {
        return getLongProp(ROLE_5);
    }

    public long getLongPropFour() {
        return getLongProp(ROLE_4);
    }

    public long getLongPropOne() {
        return getLongProp(ROLE_1);
    }

    @Override
    public String toString() {
        return "ChannelUserStruct{" +
                "sparseIntArray=" + longProps +
                ", strVal=" + bytesProps +
                ", nickname='" + nickname + '\'' +
                ", needProcess=" + needProcess +
                '}';
    }

    public String getNickname() {
        // Decodes with the platform default charset; a missing property 100 gives an empty string.
        return new String(getBytesProp(PROP_100));
    }

    public HashMap<Integer, Long> getLongProps() {
        return longProps;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public static long lowBits32(long value) {
        // Keeps only the low 32 bits, e.g. 0x100000005L becomes 5.
        return value &  0xFFFFFFFFL;
    }

    /**
     * Convert a signed int to an unsigned long.
     */
    public static long unsignedIntToLong(int i) {
        return i & 0xFFFFFFFFL;
    }
}
