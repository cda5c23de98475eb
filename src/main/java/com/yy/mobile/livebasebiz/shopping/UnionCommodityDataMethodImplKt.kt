/*
 * Log tag used by UnionCommodityDataMethodImpl's callback logging.
 */
package com.yy.mobile.livebasebiz.shopping

const val logTag = "UnionCommodityDataMethodImpl"
