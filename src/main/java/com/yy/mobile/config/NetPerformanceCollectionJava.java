/*
 * Holds a public int isOpen flag that starts at 0 and is printed by toString.
 */
package com.yy.mobile.config;

public class NetPerformanceCollectionJava {
    public int isOpen = 0;

    @Override
    public String toString() {
        return "NetPerformanceCollectionJava{" +
                "isOpen=" + isOpen +
                '}';
    }
}
