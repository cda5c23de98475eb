/*
 * Carries one backPress flag as the payload of a leave-UI event.
 */
package com.yy.mobile.livebizwrapper.events

class IMissionSystem_ShowLeaveUI_EventArgs(
    val backPress:Boolean
)
