/*
 * Core contract for storing, reading and clearing a URL and for setting base info.
 */
package com.yy.mobile.liveapi.pk

import com.garvato.core.IBaseCore

/**
 * PK AR道具Core
 */
interface IPkArPropCore : IBaseCore {

    fun setUrl(mUrl: String)

    fun getUrl(): String?

    fun clear()

    fun setBaseInfo(info: PkArPropBaseInfo)
}
