/*
 * Contract for the app name that UnionSLideFocusListCoreImpl prefixes onto its title.
 */
package com.yy.mobile.livebasebiz.slidefunction

interface ISpdtLiveTag {
    fun getAppName(): String
}
