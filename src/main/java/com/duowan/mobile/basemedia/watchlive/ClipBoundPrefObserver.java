/*
 * Keeps one process-wide on/off flag for the clip bound. The flag is seeded from the common
 * preference store on first access and written back whenever it changes. getInstance builds the
 * shared instance lazily, and setOpen updates both memory and the preference.
 */
package com.duowan.mobile.basemedia.watchlive;

import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;

public class ClipBoundPrefObserver {
    public static final  String TAG="ClipBoundPrefObserver";
    public boolean isOpen;
    public final static  String PREF_KEY = "CLIP_BOUND_PREF_KEY";

    public static ClipBoundPrefObserver instance;

    public static ClipBoundPrefObserver getInstance() {
        if (instance == null) {
            // Only the first call reads the preference; later calls return the cached instance, so
            // values written elsewhere after that are not seen here.
            String value=CommonPref.getInstance().getString(PREF_KEY);
            // no stored value means the clip bound is on
            if(StringUtils.isEmpty(value)){
                value="true";
            }
            // Any stored string other than exactly "true" turns the flag off, e.g. "TRUE" or "1"
            // yields false.
            instance = new ClipBoundPrefObserver("true".equals(value));
        }
        return instance;
    }

    public ClipBoundPrefObserver(boolean isOpen ){
        this.isOpen=isOpen;
        MLog.infoTagged(TAG,"current ClipBoundPrefObserver isopen = %b",isOpen);
    }

    public boolean isEnabled() {
        return true;
    }


    public void setOpen(boolean isOpen){
        // Skipping an unchanged value avoids a redundant preference write and log line.
        if(isOpen==this.isOpen){
            return;
        }
        CommonPref.getInstance().putBoolean(PREF_KEY,isOpen);
        this.isOpen=isOpen;
        MLog.infoTagged(TAG,"current ClipBoundPrefObserver isopen = %b",isOpen);
    }
}
