/*
 * Reports a share's outcome and platform, with a coin count defaulting to zero.
 */
package com.garvato.core.share

import com.yy.mobile.share.SharePlatform

class GameSystemShareResultEvent(var platform: SharePlatform?, var result: ResultStatus, var coinCount: Int = 0) {

    enum class ResultStatus {
        SUCCESS,
        FAILED,
        CANCELED
    }
}
