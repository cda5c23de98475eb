package com.bratevik.db;

/**
 * A database of the signal SDK's native store, by id.
 */
public interface IDatabase {
    int getDBId();

    ITable getTable(int tableId);
}
