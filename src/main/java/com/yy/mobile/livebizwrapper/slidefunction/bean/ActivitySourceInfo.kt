package com.yy.mobile.livebizwrapper.slidefunction.bean

import com.yy.mobile.util.DontProguardClass

/**
 * 频道活动信息
 *
 * @property title 频道名称
 * @property img 配图地址
 * @property url 跳转链接
 */
@DontProguardClass
class ActivitySourceInfo {
    /**
     * Every field defaults to a non-null value, so toString never prints null for an unset field.
     */
    var title: String = ""
    var img: String = ""
    var url: String = ""
    override fun toString(): String {
        return "title=$title, img=$img, url=$url"
    }
}
