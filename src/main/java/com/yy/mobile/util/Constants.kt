/*
 * Groups constants by feature in nested objects. PUSH_RECEIVER_ACTION is a var built from the
 * package name when NotifyCenter first loads, so it is not a compile-time constant.
 */
package com.yy.mobile.util

import com.yy.mobile.BaseAPPPackageUtil

object Constants {

    object YYWebViewFeature {
        const val FEATURE_FLAG_FIRST = 1
        /**
         * 1 shl 4 is 16, a separate bit from FEATURE_FLAG_FIRST, so both flags can share one mask.
         */
        const val FEATURE_FLAG_SECOND = 1 shl 4
    }

    object NearByLiveFragment{
        const val LOCATE_FAIL_PREF_KEY = "pref_test_locate_fail"
    }

    object CommonHelper {
        const val PAYLOAD_KEY = "payload"
        const val MSG_ID_KEY = "MsgID"
    }

    object NotifyCenter {
        var PUSH_RECEIVER_ACTION: String = BaseAPPPackageUtil.getPackageName() + ".push.receiver.msg"
    }

    object CodeUtils {
        const val RESULT_STRING_KEY: String = "result_string"
    }

}
