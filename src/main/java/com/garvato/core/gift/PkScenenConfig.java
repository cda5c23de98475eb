/*
 * Holds three MVP type ints, a state int and a string map, from which each getter reads one fixed
 * key.
 */
package com.garvato.core.gift;

import java.util.Map;

public class PkScenenConfig {
    public int mvpUrl100Type;
    public int mvpUrl101Type;
    public int mvpUrl102Type;

    /**
     * Null until assigned; every getter below checks it first.
     */
    public Map<String, String> urlMap;

    /** Scene state; PkArGiftManagerCoreImpl shows the loser effect only while it is not 1. Starts at 0. */
    public int mState;

    /**
     * Each getter returns "" only when urlMap is null. When a map is present but the key is
     * absent, Map.get returns null, so callers must handle both "" and null.
     */
    public String getMvpUrl100() {
        if (urlMap != null) {
            return urlMap.get("MVPurl_100");
        }
        return "";
    }

    public String getMvpUrl101() {
        if (urlMap != null) {
            return urlMap.get("MVPurl_101");
        }
        return "";
    }

    public String getMvpUrl102() {
        if (urlMap != null) {
            return urlMap.get("MVPurl_102");
        }
        return "";
    }

    /**
     * There is no mvpUrl103Type field to match the ones for 100 to 102; this getter only reads the
     * MVPurl_103 key.
     */
    public String getMvpUrl103() {
        if (urlMap != null) {
            return urlMap.get("MVPurl_103");
        }
        return "";
    }

    public String getUrl4() {
        if (urlMap != null) {
            return urlMap.get("url_4");
        }
        return "";
    }

    public String getUrl5() {
        if (urlMap != null) {
            return urlMap.get("url_5");
        }
        return "";
    }

    public String getUrl6() {
        if (urlMap != null) {
            return urlMap.get("url_6");
        }
        return "";
    }

    public String getLcWinUrl() {
        if (urlMap != null) {
            return urlMap.get("LCwinUrl");
        }
        return "";
    }

    public String getUrl2() {
        if (urlMap != null) {
            return urlMap.get("url_2");
        }
        return "";
    }

    public String getUrl1() {
        if (urlMap != null) {
            return urlMap.get("url_1");
        }
        return "";
    }

    public String getUrl3() {
        if (urlMap != null) {
            return urlMap.get("url_3");
        }
        return "";
    }
}
