/*
 * Holds a database id and hands out table handles for it. getTable builds a new TableImpl on every
 * call instead of caching one.
 */
package com.bratevik.db.impl;

import com.bratevik.db.IDatabase;
import com.bratevik.db.ITable;

public class DatabaseImpl implements IDatabase {

    public int mDbId = 0;

    public DatabaseImpl(int dbId){
        this.mDbId = dbId;
    }

    @Override
    public int getDBId(){
        return  mDbId;
    }

    @Override
    public ITable getTable(int tableID) {
        return new TableImpl(mDbId, tableID);
    }
}
