/*
 * Lazily creates one shared GuidImpl and hands it out under the class lock.
 */
package com.yy.mobile.guid;

public class GuidFactory {
    public static IGuid instance;

    public static synchronized IGuid getInstance() {
        if (instance == null) {
            instance = new GuidImpl();
        }
        return instance;
    }
}
