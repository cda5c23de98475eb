/*
 * Groups three string constants for nearby live code, reachable without an instance.
 */
package com.yy.mobile.ui.social.nearby

class NearByLiveConst{
    companion object {
        const val closeByTag = "closeby"
        const val prefTestLocateFail = "pref_test_locate_fail"
        const val keyLeaveTime = "key_leave_time"
    }
}
