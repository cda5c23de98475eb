/*
 * Fallback near core: the location and type setters do nothing, and the city and location text are
 * empty strings. updateThreeLiveInfo, clearNearData and updateLocation throw NotImplementedError.
 */
package com.yy.mobile.defaultimpl

import com.garvato.core.foundation.LocationCache
import com.garvato.core.social.INearCore
import com.garvato.core.social.data.ThreeLiveInfo

class DefaultNearCoreImpl : INearCore {

    override fun setNearType(nearType: Int) {}

    override fun saveLocation(long: String?, lat: String?) {}

    override fun updateThreeLiveInfo(threeInfo: ThreeLiveInfo?) {
        // This method, like clearNearData and updateLocation, throws NotImplementedError rather
        // than returning.
        throw NotImplementedError("An operation is not implemented: Not yet implemented")
    }

    override fun clearNearData() {
        throw NotImplementedError("An operation is not implemented: Not yet implemented")
    }

    override fun getCityName(): String = ""

    override fun updateLocation(location: LocationCache?) {
        throw NotImplementedError("An operation is not implemented: Not yet implemented")
    }

    override fun getLocationText(): String = ""
}
