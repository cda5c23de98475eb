/*
 * Translates the NetworkUtils network type and carrier name into the codes and display names the
 * device JS methods report. Each call queries NetworkUtils afresh, using the app context from
 * BasicConfig.
 */
package com.yy.mobile.webviewbiz.method.device;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.NetworkUtils;

public class DeviceJsUtil {

    /**
     * Maps the network type to the status code reported to the web page:
     * type 1 gives 2, types 2 to 4 give 1, anything else gives 0.
     */
    public static int getNetworkStatusCode() {
        int networkStatus = NetworkUtils.getNetworkType(BasicConfig.getInstance().getAppContext());
        switch (networkStatus) {
            case 1:
                return 2;
            case 2:
            case 3:
            case 4:
                return 1;
            default:
                return 0;
        }
    }

    /**
     * The three recognised carrier names map to 1, 2 and 3. Any other name, including an empty
     * one, maps to 65535, which getCarrierName mirrors with its unknown label.
     */
    public static int getCarrierCode() {
        String carrierName = NetworkUtils.getCarrierName(BasicConfig.getInstance().getAppContext());
        if (carrierName.equals("CMCC")) {
            return 1;
        } else if (carrierName.equals("UNICOM")) {
            return 2;
        } else if (carrierName.equals("CTL")) {
            return 3;
        } else {
            return 65535;
        }
    }

    /**
     * This uses the same three name checks as getCarrierCode, so a code and a display name fetched
     * together agree unless the carrier name changes between the two lookups.
     */
    public static String getCarrierName() {
        String carrierName = NetworkUtils.getCarrierName(BasicConfig.getInstance().getAppContext());
        if (carrierName.equals("CMCC")) {
            return "中国移动";
        } else if (carrierName.equals("UNICOM")) {
            return "中国联通";
        } else if (carrierName.equals("CTL")) {
            return "中国电信";
        } else {
            return "未知";
        }
    }

}
