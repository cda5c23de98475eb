/*
 * Carries the data for a masked MVP announcement: an SVGA animation URL, the anchor's and user's
 * names and icons, and a string map of extras.
 */
package com.yy.mobile.liveapi.maskedking.event

class MaskedMvpEvent(
        var svgaUrl: String,
        var anchorIcon: String,
        var anchorName: String,
        var userIcon: String,
        var userName: String,
        var extends: Map<String, String>
) {
    override fun toString(): String {
        return "MaskedMvpEvent(svgaUrl='$svgaUrl', anchorIcon='$anchorIcon', anchorName='$anchorName', userIcon='$userIcon', userName='$userName', extends=$extends)"
    }

}
