/*
 * Returns the Satellite singleton to ISatelliteService callers, cast unchecked to the caller's
 * requested type.
 */
package com.yy.satellite.hide

import com.yy.satellite.api.ISatelliteService

import satellite.yy.com.Satellite

class SatelliteService : ISatelliteService {
    override fun <T> satellite(): T {
        return Satellite.INSTANCE as T
    }
}
