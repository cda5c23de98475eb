/*
 * Holds three integer switches for web caching, image caching and verification, each 1 by default,
 * and a toString that lists them.
 */
package com.yy.mobile.config

class WebCacheSwitchConfig {
    // 是否开启缓存
    var openSwitch = 1
    // 是否缓存图片
    var imgSwitch = 1
    // 是否校验
    var verifySwitch = 1
    override fun toString(): String {
        return "WebCacheSwitchConfig(openSwitch=" + openSwitch + ", imgSwitch=" + imgSwitch + "， verifySwitch=" + verifySwitch + ")"
    }


}
