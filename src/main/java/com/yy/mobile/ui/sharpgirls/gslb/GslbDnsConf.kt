package com.yy.mobile.ui.sharpgirls.gslb

import com.yy.mobile.config.JsonEntryConf

/**
 * Config-centre entry that fills GslbDnsConfig (the GSLB DNS switch of web pages, its hosts and
 * the urls it leaves alone) from its JSON.
 */
class GslbDnsConf : JsonEntryConf<GslbDnsConfig>(GslbDnsConfig::class.java) {
    override val name: String = "GslbDnsConf"
}
