/*
 * Mutable holder for one tab's name, URL and optional Bundle, plus an optional click-event id and
 * label. Both constructors set the name, URL and bundle, and only the five-argument constructor
 * fills the click fields.
 */
package com.yy.mobile.ui.basetabviewpager

import android.os.Bundle

/**
 * @depiction: Tab类型的数据结构
 *
 */
class TabInfo {
    var tabName: String?
    var tabUrl: String?
    var tabClickEventId: String? = null
    var tabClickEventLabel: String? = null

    var bundle: Bundle?

    constructor(tabName: String?, tabUrl: String?, bundle: Bundle?) {
        this.tabName = tabName
        this.tabUrl = tabUrl
        this.bundle = bundle
    }

    constructor(tabName: String?, tabUrl: String?, bundle: Bundle?, tabClickEventId: String?, tabClickEventLabel: String?) {
        this.tabName = tabName
        this.tabUrl = tabUrl
        this.bundle = bundle
        this.tabClickEventId = tabClickEventId
        this.tabClickEventLabel = tabClickEventLabel
    }
}
