package com.yy.mobile.bizmodel.live;

import android.util.SparseArray;

import java.util.TreeMap;

/**
 Contains results from querying multiple channels
 */
public class QueryChannelStruct {

    /// Indicator of success for query operation.
    public static final int CODE_200 = 200;
    /// Failure indicator for query operation.
    public static final int CODE_404 = 404;
    public static final int CODE_408 = 408;
    public static final int CODE_504 = 504;

    /**
     * Entries are sorted by their Long key. This is never null, since a null argument becomes an
     * empty map.
     */
    public final TreeMap<Long,SparseArray<byte []>> channels;
    /// Indicates code for query operation.
    public final int code;

    public QueryChannelStruct(int code,TreeMap<Long,SparseArray<byte []>>  channels){
        this.code = code;
        if(channels!=null){
            this.channels = channels;
        }else {
            this.channels = new TreeMap<>();
        }

    }

    public TreeMap<Long,SparseArray<byte []>> getChannels(){
        return channels;
    }

    public int getCode() {
        return code;
    }
}
