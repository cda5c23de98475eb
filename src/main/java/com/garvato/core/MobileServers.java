/*
 * Maps slot numbers 0–4 to fixed service codes and, when the class loads, builds a
 * DefaultServiceApp from that map and the MOBILE_SRV tag. Slot 0 starts at 60005, and
 * loadDevServiceCode can replace it from a stored preference.
 */
package com.garvato.core;

import com.yy.mobile.util.pref.CommonPref;
import com.garvato.core.ent.v2.DefaultServiceApp;
import com.garvato.core.ent.v2.ServiceApp;

import java.util.HashMap;
import java.util.Map;

public final class MobileServers {

    public static final String mobileServiceTag = "MOBILE_SRV";

    public static final int serviceCodeOne = 15013;
    public static final int serviceCodeTwo = 60035;
    public static final int serviceCodeThree = 61101;
    public static final int serviceCodeFour = 61102;
    public static final String devSaveKey = "svc_type_dev_save";
    public static int serviceCodeZeroDefault = 60005;
    /**
     * Capacity 5 matches the five keys 0–4 put in by the static block. getServiceCodeMap returns
     * this same mutable map, not a copy.
     */
    public static final Map<Integer, Integer> SERVICE_CODE_MAP = new HashMap<Integer, Integer>(5);
    public static final ServiceApp serviceApp;

    static {
        SERVICE_CODE_MAP.put(0, serviceCodeZeroDefault);
        SERVICE_CODE_MAP.put(1, serviceCodeOne);
        SERVICE_CODE_MAP.put(2, serviceCodeTwo);
        SERVICE_CODE_MAP.put(3, serviceCodeThree);
        SERVICE_CODE_MAP.put(4, serviceCodeFour);
        serviceApp = new DefaultServiceApp(SERVICE_CODE_MAP, mobileServiceTag);
    }

    public static Map<Integer, Integer> getServiceCodeMap() {
        return SERVICE_CODE_MAP;
    }

    public static void loadDevServiceCode() {
        // Falls back to the current field value when devSaveKey was never stored. It updates the
        // field as well, so the field and map entry 0 stay equal.
        serviceCodeZeroDefault = CommonPref.getInstance().getInt(devSaveKey, serviceCodeZeroDefault);
        SERVICE_CODE_MAP.put(0, serviceCodeZeroDefault);
    }

}
