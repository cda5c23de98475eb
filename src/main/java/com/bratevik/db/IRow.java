package com.bratevik.db;

/**
 * A row of a signal SDK table, read by column key.
 */
public interface IRow {
    void dump();

    long getInt64(int key);

    int getInt32(int key);

    byte getByte(int key);

    boolean getBool(int key);

    String getString(int key);

    byte[] getBlob(int key);
}
