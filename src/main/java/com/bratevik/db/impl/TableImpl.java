/*
 * Reads rows for one database id and table id from the native layer on every call, without
 * caching. getRow decodes a single row into a RowImpl. getAllRows hands the bytes to TableDataImp
 * and returns its rows list.
 */
package com.bratevik.db.impl;

import com.bratevik.db.IRow;
import com.bratevik.db.ITable;
import com.bratevik.jni.YYSdk;
import com.bratevik.utils.YLog;

import java.util.List;

public class TableImpl implements ITable {

    public int mDbId = 0;
    public int mTableId = 0;

    public TableImpl(int dbid, int tableid) {
        this.mDbId = dbid;
        this.mTableId = tableid;
    }


    @Override
    public List<IRow> getAllRows() {
        byte[] data = YYSdk.getAllRows(mDbId, mTableId);
        TableDataImp tableData = new TableDataImp();
        tableData.unmarshall(data);
        return tableData.rows;
    }

    @Override
    public IRow getRow(int rowID){
        byte[] data = YYSdk.getRow(mDbId, mTableId, rowID);
        // If the native call returns an empty array, RowDataImp logs it and leaves the row empty,
        // so every getter returns its default.
        YLog.info(this, "getRow, data.length=" + data.length);
        RowDataImp rowData = new RowDataImp();
        rowData.unmarshall(data);
        return new RowImpl(rowData);
    }
}
