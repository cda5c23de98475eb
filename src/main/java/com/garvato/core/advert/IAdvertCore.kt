/*
 * Exposes the advert core's view model so callers can observe broadcasts.
 */
package com.garvato.core.advert

import com.garvato.core.IBaseCore

/**
 * Description 广告相关协议
 */
interface IAdvertCore:IBaseCore {
    fun getAdvertViewModel():AdvertViewModel
}
