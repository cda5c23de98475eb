/*
 * Parses a GSLB DNS configuration taken from AppBasicsData.mGslb, a JSON text with a gslbSwitch
 * flag and optional white and black host lists. The static mConfigApplied flag is shared by all
 * instances and makes the parsing step return early once a parse has succeeded.
 */
package com.garvato.core.foundation;

import com.yy.mobile.http.dns.GslbDns;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.config.model.AppBasicsData;

import org.json.JSONArray;
import org.json.JSONObject;

public class DnsHookConfigImp extends AbstractBaseCore implements IDnsHookConfigCore {

    public static final String TAG = "DnsHookConfigImp";

    public static boolean mConfigApplied = false;

    public DnsHookConfigImp() {

    }


    @Override
    public void start() {

    }
    private void handleConfig(AppBasicsData data) {
        // Returns early on null data, an empty mGslb, or after a previous parse has succeeded.
        if (data == null || mConfigApplied || FP.isNullOrEmpty(data.mGslb)) {
            return;
        }
        String gslb = data.mGslb;
        MLog.info(TAG, "handleConfig" + gslb);
        try {
            JSONObject config = new JSONObject(gslb);
            // Only the integer 1 turns the switch on; a missing key or any other value counts as
            // off.
            boolean gslbSwitch = config.optInt("gslbSwitch", 0) == 1;
            JSONArray whiteList = config.optJSONArray("whiteList");
            String[] whiteArray;
            String[] blackArray;
            if (whiteList == null) {
                whiteList = new JSONArray();
            }
            JSONArray blackList = config.optJSONArray("blackList");
            if (blackList == null) {
                blackList = new JSONArray();
            }
            whiteArray = new String[whiteList.length()];
            for (int i = 0; i < whiteList.length(); i++) {
                whiteArray[i] = whiteList.getString(i);
            }
            blackArray = new String[blackList.length()];
            for (int i = 0; i < blackList.length(); i++) {
                blackArray[i] = blackList.getString(i);
            }

            // GslbDns is instantiated when the switch is on or the white list has at least one
            // host; for example {"gslbSwitch":0,"whiteList":["a"]} still triggers it.
            if (gslbSwitch || whiteList.length() > 0) {
                GslbDns.getInstance();
            }
            mConfigApplied = true;
        } catch (Throwable error) {
            MLog.error(TAG, error);
        }
    }
}
