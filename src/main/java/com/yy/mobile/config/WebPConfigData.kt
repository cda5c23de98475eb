/*
 * Holds WebP-related settings: two integer switches that default to 1 and two mutable lists of
 * domain names that start empty and are fresh for each instance. toString prints all four fields.
 */
package com.yy.mobile.config

import java.util.ArrayList

class WebPConfigData {
    var aSwitch = 1
    var whiteListDomainName: MutableList<String> = ArrayList()
    var aliyunDomain: MutableList<String> = ArrayList()
    var imSwitch = 1

    override fun toString(): String {
        return "WebPConfigData(aSwitch=" + aSwitch + ", whiteListDomainName=" + whiteListDomainName + ", aliyunDomain=" + aliyunDomain + ", imSwitch=" + imSwitch + ")"
    }


}
