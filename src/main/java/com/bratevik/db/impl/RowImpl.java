/*
 * Gives read-only, typed access to one row's fields by key, backed by a RowDataImp's maps. Each
 * getter checks containsKey before reading. On a miss it returns a default: 0 for numbers, false
 * for bool, an empty string, or a one-element zero array for blobs.
 */
package com.bratevik.db.impl;

import com.bratevik.db.IRow;

/**
 * 
 * IRow的作用是只读的获取某一行的某个字段
 */
@SuppressWarnings("unused")

public class RowImpl implements IRow {

    public RowDataImp mData;

    /*查询所有的内容*/
    @Override
    public void dump() {
        // Prints only the int32, bool, int8 and string maps; the int64 and blob maps are not
        // shown.
        System.out.println(mData.mInt32Val);
        System.out.println(mData.mBoolVal);
        System.out.println(mData.mInt8Val);
        System.out.println(mData.mStrVal);
    }


    /**
     * Keeps a reference to the decoded data, so later changes to its maps show through the
     * getters.
     */
    public RowImpl(RowDataImp data) {
        mData = data;
    }

    /*查询UINT64类型的值*/
    @Override
    public long getInt64(int keID) {
        long retInt64;
        // Checking containsKey first avoids unboxing a null from get() into a primitive, which
        // would throw NullPointerException.
        if (false == mData.mInt64Val.containsKey(keID)) {
            //TODO 错误处理，查询的key不存在
            retInt64 = 0;
            return retInt64;
        } else {
            retInt64 = mData.mInt64Val.get(keID);
        }
        return retInt64;
    }


    @Override
    public int getInt32(int key) {
        int retInt32;
        if (false == mData.mInt32Val.containsKey(key)) {
            //TODO 错误处理，查询的key不存在
            retInt32 = 0;
            return retInt32;
        } else {
            retInt32 = mData.mInt32Val.get(key);
        }
        return retInt32;
    }

    /*查询UINT8类型的值*/
    @Override
    public byte getByte(int key) {
        byte retInt8;
        if (false == mData.mInt8Val.containsKey(key)) {
            //TODO 错误处理，查询的key不存在
            retInt8 = 0;
            return retInt8;
        } else {
            retInt8 = mData.mInt8Val.get(key);
        }

        return retInt8;
    }

    /*查询bool型的值*/
    @Override
    public boolean getBool(int key) {
        boolean retBool;
        if (false == mData.mBoolVal.containsKey(key)) {
            //TODO 错误处理，查询的key不存在
            retBool = false;
            return retBool;
        } else {
            retBool = mData.mBoolVal.get(key);
        }

        return retBool;
    }

    /*根据key，查询String型的值*/
    @Override
    public String getString(int key) {
        String retStr;
        if (false == mData.mStrVal.containsKey(key)) {
            //TODO 错误处理，查询的key不存在
            retStr = "";
            return retStr;
        } else {
            retStr = mData.mStrVal.get(key);
        }

        return retStr;
    }


    /*根据key，查询blob类型的值*/
    @Override
    public byte[] getBlob(int key) {
        byte[] retBlob;
        if (false == mData.mBlobVal.containsKey(key)) {
            //TODO 错误处理，查询的key不存在
            retBlob = new byte[1];
            retBlob[0] = 0;
            return retBlob;
        } else {
            // Returns the map's own array, so a caller that modifies it changes what later getBlob
            // calls return.
            retBlob = mData.mBlobVal.get(key);
        }

        return retBlob;
    }

}
