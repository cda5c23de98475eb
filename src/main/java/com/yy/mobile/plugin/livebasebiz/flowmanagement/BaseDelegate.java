/*
 * A base class for flow-management delegates that gives empty destroy and clear hooks, plus a
 * shared preference key for hardware encoding.
 */
package com.yy.mobile.plugin.livebasebiz.flowmanagement;

import com.yy.android.sniper.api.event.EmptyEventCompat;

public class BaseDelegate extends EmptyEventCompat{

    public static final String ENABLE_HARDWARE_ENCODER_PREF_KEY = "pref_enable_hardware_encoder_live";


    public void destroy() {

    }

    public void clear() {

    }

}
