package com.yy.abtest.stoplive

import com.duowan.mobile.main.kinds.Kind

/**
 * 切后台不停播逻辑
 */
abstract class DontStopLiveABTest : Kind {

    /**
     * 是否启用
     */
    abstract fun isEnabled(): Boolean
}
