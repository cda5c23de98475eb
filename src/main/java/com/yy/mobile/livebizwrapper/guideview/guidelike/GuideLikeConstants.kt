/*
 * Holds the login request code for the like prompt and the pending prompt data shared across the
 * login round trip.
 */
package com.yy.mobile.livebizwrapper.guideview.guidelike

object GuideLikeConstants {
    const val loginFromGuideLike = "login_from_guide_like"
    var currentData: GuideLikeData? = null
}
