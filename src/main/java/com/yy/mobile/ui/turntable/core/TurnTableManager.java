/*
 * Holds one process-wide turntable entry config in static fields and applies each incoming server
 * key/value map to it. Callers only need parseExtendInfo and clearAccount, and both work on the
 * same entryInfo instance. cfgVersion records the last config version applied, so repeated maps
 * with an unchanged version skip the full rebuild. Sponsor data is reapplied on every call,
 * whichever branch ran.
 */
package com.yy.mobile.ui.turntable.core;

import com.yy.mobile.ui.turntable.info.TurnTableEntryInfo;
import com.yy.mobile.util.log.MLog;

import java.util.Map;

public class TurnTableManager {
    /**
     * Starts at "0", so the first map carrying any other non-null cfg_version triggers a full
     * parse.
     */
    public static String cfgVersion = "0";
    public static TurnTableEntryInfo entryInfo = new TurnTableEntryInfo();

    public static void parseExtendInfo(Map<String ,String> extendinfo) {
        if(extendinfo == null) {
            MLog.error("TurnTableManager","extendinfo is null");
            return;
        }
        String tempversion = extendinfo.get("cfg_version");
        MLog.info("TurnTableManager", "tempVersion" + tempversion);
        // A new config version rebuilds everything, otherwise only the free lottery data is refreshed
        if(tempversion != null && !tempversion.equals(cfgVersion)) {
            cfgVersion = tempversion;
            TurnTableEntryInfo.clear(entryInfo);
            TurnTableEntryInfo.parseEntryInfo(extendinfo,entryInfo);
        } else {
            TurnTableEntryInfo.updateFreeLottery(extendinfo,entryInfo);
        }
        TurnTableEntryInfo.parseGuanmingInfo(extendinfo,entryInfo);
        if(MLog.isDebuggable3()) {
            MLog.debug("TurnTableManager", "mTurnTableEntryInfo=" + entryInfo.toString());
        }
    }

    /**
     * Drops account-bound values such as free lotteries and gift counts, but keeps the parsed page
     * and gift configs.
     */
    public static void clearAccount() {
        TurnTableEntryInfo.clearAccountInfo(entryInfo);
    }
}
