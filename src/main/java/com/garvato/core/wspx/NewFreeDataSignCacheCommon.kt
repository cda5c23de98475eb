/*
 * Holds the fixed service identifiers and the order and flow-query page links for the free-data
 * service.
 */
package com.garvato.core.wspx

class NewFreeDataSignCacheCommon {
    companion object {
        const val SPID = "YOUR_SPID"

        const val APP_ID = "YOUR_APP_ID"

        //链接
        const val ORDER_QUARTER_URL = "https://oms.flow.wostore.cn/web/YOUR_SPID/new/order_quarter.html"
        const val FLOW_QUERY_URL = "https://oms.flow.wostore.cn/web/YOUR_SPID/new/flowquery.html"
    }

}
