/*
 * Implements ISponsorGuideDiversity: getCount parses a fixed hex string into an ARGB color int on
 * every call.
 */
package com.yy.mobile.livebasebiz.sponsor

import android.graphics.Color
import com.yy.mobile.livebasebiz.ISponsorGuideDiversity

class SponsorGuideDiversityImpl : ISponsorGuideDiversity {

    override fun getCount(): Int {
        return Color.parseColor("#FF3355")
    }
}
