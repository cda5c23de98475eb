/*
 * Holds one channel sid that defaults to 0, as an element of WhiteList.data.
 */
package com.yy.mobile.livebizwrapper.followup

import com.yy.mobile.util.DontProguardClass

@DontProguardClass
class ChannelWhite {
    var sid: Long = 0
}
