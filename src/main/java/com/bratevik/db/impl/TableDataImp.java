package com.bratevik.db.impl;

import com.bratevik.base.ProtoPacket;
import com.bratevik.db.IRow;

import java.util.ArrayList;
import java.util.List;

/**
 * A table as the SDK hands it over: a row count, then each row as a packet of its own.
 */
public class TableDataImp extends ProtoPacket {
    public List<IRow> rows = new ArrayList<IRow>();

    @Override
    public void unmarshall(byte[] data) {
        super.unmarshall(data);
        if (data == null || data.length == 0) {
            return;
        }
        for (int i = popInt(); i > 0; i--) {
            RowDataImp rowData = new RowDataImp();
            rowData.unmarshall(mBuffer);
            rows.add(new RowImpl(rowData));
        }
    }
}
