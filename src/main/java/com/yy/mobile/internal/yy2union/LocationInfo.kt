/*
 * Mutable location record whose fields all have defaults, so it can be built with no arguments.
 */
package com.yy.mobile.internal.yy2union

data class LocationInfo(
    var province: String = "",
    var city: String = "",
    var county: String = "",
    var latitude: Float = 0.0f,
    var longitude: Float = 0.0f,
    var district: String = "",
    var street: String = ""
)
