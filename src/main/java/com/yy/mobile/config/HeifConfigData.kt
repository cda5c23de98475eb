/*
 * Holds image-loading settings: a master switch, two channel lists and a size limit in KB.
 * Defaults leave the switch on, both lists empty and no size limit.
 */
package com.yy.mobile.config

class HeifConfigData {
    /**
     * 总开关： 1为开启，默认开启。0:关闭
     */
    var aSwitch = 1

    /**
     * （使用手淘）白名单渠道, * 代表所有渠道
     */
    var whiteList: List<String> = ArrayList()

    /**
     * 单位KB，0为不做限制
     */
    var heifSizeLimit = 0

    /**
     * （使用cdn）白名单渠道
     */
    var aliyunList: List<String> = ArrayList()


    /**
     * Prints all four fields, so a logged instance shows the whole loaded config.
     */
    override fun toString(): String {
        return "HeifConfigData(aSwitch=$aSwitch, whiteList=$whiteList, heifSizeLimit=$heifSizeLimit, aliyunList=$aliyunList)"
    }
}
