/*
 * Mutable event holder for one track visibility flag, false by default.
 */
package com.garvato.liveapi.parkour

import com.yy.mobile.util.DontProguardClass

@DontProguardClass
class ParkourTrackEvent {

    var isTrackVisiable: Boolean = false
}
