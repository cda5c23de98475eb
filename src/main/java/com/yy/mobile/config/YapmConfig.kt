/*
 * Holds sampling and white-list settings; the HTTP list starts empty and yypWhiteList starts null.
 */
package com.yy.mobile.config

import java.util.ArrayList

class YapmConfig {
    var needyyp = 0
    var sample = 0f
    var yypWhiteList: String? = null
    var active: Int = -1
    /** HTTP(S)接口白名单 */
    var httpWhiteList: ArrayList<String> = ArrayList()
}
