/*
 * Core contract to fetch data and details for a top and sub sid.
 */
package com.duowan.mobile.basemedia.api.channel

import com.garvato.core.IBaseCore

interface ICoreDataFetcher : IBaseCore {
    fun fetchData(topSid: Long, subSid: Long)
    fun fetchDetail(topSid: Long, subSid: Long)
}
