package com.yy.satellite.api

/** Hands out the statistics tracker (satellite) to other plug-ins, typed as the caller expects. */
interface ISatelliteService {
    fun <T> satellite(): T
}
