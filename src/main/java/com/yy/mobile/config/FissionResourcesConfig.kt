/*
 * Holds two integer settings, defaulting to 5 and 120, with data-class equality and copy.
 */
package com.yy.mobile.config

data class FissionResourcesConfig(
    var timesEnterChannel: Int = 5,
    var timeWatchChannel: Int = 120
)
