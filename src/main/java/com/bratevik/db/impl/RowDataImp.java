/*
 * Decodes one row's fields from a ProtoPacket stream into six maps keyed by integer field id, one
 * map per value type. Both unmarshall overloads read six sections in a fixed order: int64, int32,
 * int8, bool, blob, string. Each section is a count followed by that many key/value pairs, so the
 * sections must be read in exactly this sequence. RowImpl later answers typed lookups from these
 * maps.
 */
package com.bratevik.db.impl;

import com.bratevik.base.ProtoPacket;
import com.bratevik.utils.YLog;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings({"rawtypes", "unchecked"})
public class RowDataImp extends ProtoPacket{
    public Map<Integer, Long>mInt64Val;
    public Map<Integer, Integer> mInt32Val;
    public Map<Integer, Byte> mInt8Val;
    public Map<Integer, Boolean> mBoolVal;
    public Map<Integer, String> mStrVal;
    public Map<Integer, byte[]> mBlobVal;

    // All maps start empty, so a row that decodes nothing leaves every lookup a miss.
    public RowDataImp(){
        mInt64Val = new HashMap<Integer, Long>();
        mInt32Val = new HashMap<Integer, Integer>();
        mInt8Val = new HashMap<Integer, Byte>();
        mBoolVal = new HashMap<Integer, Boolean>();
        mStrVal = new HashMap<Integer, String>();
        mBlobVal = new HashMap<Integer, byte[]>();
    }



    /**
     * RowData的数据结构 int64数据个数  [int64KeyA : int64DataA ]
     * int32 数据个数[int32KeyA : int32DataA]， int8 数据个数[int8KeyB : int8DataB]
     * bool 数据个数[boolKeyC : boolDataC] ,blob 数据个数[blobKeyC : blobDataC]
     * String 数据个数[ strKeyD : strDataD]
     */

    @Override
    public void unmarshall(byte []b){
        // An empty array returns before any reading, leaving the maps empty; a null array would
        // throw at b.length.
        if(b.length == 0){
            YLog.info(this, "no such row...");
            return;
            }
    // Hands the bytes to ProtoPacket so that the pop calls below read from them.
    super.unmarshall(b);

        int size  =popInt();                            //1-记录int64的值
        for (int i = 0; i < size; i++) {
            // Java evaluates the arguments left to right, so the key is popped before its value. A
            // count of 2 followed by pairs (7, 100) and (9, 5) yields {7=100, 9=5}. A repeated key
            // overwrites the earlier value.
            mInt64Val.put(popInt(), popInt64());
        }

        size = popInt();                             //2-记录int32的值
        for (int i = 0; i < size; i++) {
            mInt32Val.put(popInt(), popInt());
        }

        size = popInt();                              //3-记录int8的值
        for (int i = 0; i < size; i++) {
            mInt8Val.put(popInt(), popByte());
        }

        size  = popInt();                             // 4-记录bool的值
        for (int i = 0; i < size; i++) {
            mBoolVal.put(popInt(), popBool());
        }

        size =popInt();                               // 5-记录blob的值
        for (int i = 0; i < size; i++) {
            mBlobVal.put(popInt(), popBytes());
        }


        size =popInt();                               // 6-记录str的值
        for (int i = 0; i < size; i++) {
            mStrVal.put(popInt(), popString16UTF8());
        }

    }

    @Override
    public void unmarshall(ByteBuffer packbuff)
    {   
        super.unmarshall( packbuff);
        // Unlike the byte[] overload, this path calls parseHeader before reading the sections.
        parseHeader();

        int size  =popInt();                            //1-记录int64的值
        for (int i = 0; i < size; i++) {
            mInt64Val.put(popInt(), popInt64());
        }

        size = popInt();                          //2-记录int32的值
        for (int i = 0; i < size; i++) {
            mInt32Val.put(popInt(), popInt());
        }

        size = popInt();                             //3-记录int8的值
        for (int i = 0; i < size; i++) {
            mInt8Val.put(popInt(), popByte());
        }

        size = popInt();                             // 4-记录bool的值
        for (int i = 0; i < size; i++) {
            mBoolVal.put(popInt(), popBool());
        }

        size = popInt();                             // 5-记录blob的值
        for (int i = 0; i < size; i++) {
            mBlobVal.put(popInt(), popBytes());
        }


        size = popInt();                               // 6-记录str的值
        for (int i = 0; i < size; i++) {
            mStrVal.put(popInt(), popString16UTF8());
        }
    
    }
}
