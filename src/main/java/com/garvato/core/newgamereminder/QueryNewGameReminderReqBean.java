/*
 * Request body for the reminder query, turned into JSON by Gson, so each public field name becomes
 * a JSON key and renaming a field changes what is sent.
 */
package com.garvato.core.newgamereminder;

import com.yy.mobile.util.DontProguardClass;

import java.util.HashMap;
import java.util.Map;

@DontProguardClass
public class QueryNewGameReminderReqBean {

    public long topCid;

    public long subCid;

    public String version = "";

    public int pf;

    public String moduleFlag = "";

    public Map<String, String> extendInfo = new HashMap<>();

    public QueryNewGameReminderReqBean(long topCid, long subCid, String version, int pf, String moduleFlag, Map<String, String> extendInfo) {
        this.topCid = topCid;
        this.subCid = subCid;
        this.version = version;
        this.pf = pf;
        this.moduleFlag = moduleFlag;
        // extendInfo is copied into the bean's own map, so null keeps it empty and later changes
        // to the caller's map don't reach the request.
        if(extendInfo != null) {
            this.extendInfo.putAll(extendInfo);
        }
    }

    @Override
    public String toString() {
        return "QueryNewGameReminderBean { topCid = " + topCid + " subCid = " + subCid + " version = " + version + " pf = " + pf + " moduleFlag = " + moduleFlag + " extendInfo = " + extendInfo + "}";
    }
}
