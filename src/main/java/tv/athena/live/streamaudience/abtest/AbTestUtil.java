/*
 * Builds an extended AB-test map from a copy of the business AB-test map, adding the user IP stack
 * under key 5000 and the IPv6 AB-test value under key 5001, and logs the result.
 */
package tv.athena.live.streamaudience.abtest;

import java.util.HashMap;
import java.util.Map;

import tv.athena.live.streambase.abtest.BusinessAbTest;
import tv.athena.live.streambase.abtest.YLKAbTest;
import tv.athena.live.streambase.config.ipv6.IPv6Manager;
import tv.athena.live.streambase.log.YLKLog;

public class AbTestUtil {
    public static final String TAG = "AbTestUtil";

    /**
     * 5000: 用户 IP 栈, 5001: IPv6 AbTest 值
     */
    public static Map<Integer, String> getAbTestExtendMap() {
        // The HashMap copy keeps the puts below out of the map returned by BusinessAbTest; any
        // existing 5000 or 5001 entry in the copy is overwritten.
        Map<Integer, String> extendAbTestMap = new HashMap<>(BusinessAbTest.getInstance().getAbTestMap());
        String userIpStackStr = IPv6Manager.getInstance().getUserIpStackStr();
        extendAbTestMap.put(5000, userIpStackStr);

        String ipV6AbTestValue = getIpV6AbTestValue();
        extendAbTestMap.put(5001, ipV6AbTestValue);

        YLKLog.info(TAG, "getAbTestExtendMap called: %s", extendAbTestMap);
        return extendAbTestMap;
    }

    public static String getIpV6AbTestValue() {
        // "-1" is returned when no IPv6 AB-test value is set (null); otherwise the integer becomes
        // its decimal string, for example 2 becomes "2".
        String strValue = "-1";
        Integer intValue = YLKAbTest.INSTANCE.getAbTestValue(YLKAbTest.IPV6);
        if (intValue != null) {
            strValue = "" + intValue;
        }

        YLKLog.info(TAG, "getIpV6AbTestValue called, intValue: %d, strValue: %s", intValue, strValue);
        return strValue;
    }


}
