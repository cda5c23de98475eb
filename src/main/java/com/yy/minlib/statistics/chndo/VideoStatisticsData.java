/*
 * Holds video statistics as strings: two resolution and rate pairs plus a seconds count, each
 * starting as the literal text "null" (or "0" for seconds) rather than a Java null. reset()
 * restores those defaults so one instance can be reused, and toString() renders all five fields
 * for logging.
 */
package com.yy.minlib.statistics.chndo;

public class VideoStatisticsData {
    public static final String RES_KEY = "res";
    public static final String RA_KEY = "ra";
    public static final String FS_KEY = "fs";
    public static final String RA2_KEY = "ra2";
    public static final String RS2_KEY = "rs2";
    public static final String SC_KEY = "sc";

    public String resolution = "null";
    public String rate = "null";
    public String resolution2 = "null";
    public String rate2 = "null";
    public String second = "0";

    public void reset() {
        resolution = "null";
        resolution2 = "null";
        rate = "null";
        rate2 = "null";
        second = "0";
    }

    @Override
    public String toString() {
        return "resolution='" + resolution + '\'' +
                ", rate='" + rate + '\'' +
                ", resolution2='" + resolution2 + '\'' +
                ", rate2='" + rate2 + '\'' +
                ", second='" + second + '\'' +
                '}';
    }
}
