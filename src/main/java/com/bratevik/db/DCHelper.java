package com.bratevik.db;

/**
 * Static access to the signalling SDK's databases, which DBManager keeps.
 */
public class DCHelper {

    public static IDatabase openOrCreateDatabase(int dbId) {
        return DBManager.getInstance().openOrCreateDatabase(dbId);
    }
}
