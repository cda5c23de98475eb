package com.yy.mobile.ui.webviewutil

import com.yy.mobile.config.JsonEntryConf

/**
 * Config-centre entry that fills UnionWebRedirectBlackList from its JSON.
 */
class WebRedirectBlackList : JsonEntryConf<UnionWebRedirectBlackList>(UnionWebRedirectBlackList::class.java) {
    override val name: String = "WebRedirectBlackList"
}
