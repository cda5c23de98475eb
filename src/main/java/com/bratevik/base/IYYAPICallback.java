package com.bratevik.base;

/**
 * What the native signal SDK calls back into: events, and the caches and device facts it keeps on
 * the Java side.
 */
public interface IYYAPICallback {
    void onEvent(int modType, int level, byte[] eventData);

    byte[] getJoinExtraReportData();

    void cacheDynDefLbs(byte[] lbs);

    byte[] getDynDefLbs();

    void cacheLbsIp(int lbsId, byte[] lbsIp);

    byte[] getLbsIp(int lbsId);

    int getISPType();

    void updateNetInfo();

    void cacheCliConfig(byte[] config);

    byte[] getCliConfig();
}
