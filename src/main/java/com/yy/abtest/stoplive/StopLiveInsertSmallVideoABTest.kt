/*
 * Base for this experiment's arms; each shown subclass returns a fixed isEnabled value.
 */
package com.yy.abtest.stoplive

import com.duowan.mobile.main.kinds.Kind

/**
 * 停播时是否插入小视频的实验
 */
abstract class StopLiveInsertSmallVideoABTest : Kind {

    abstract fun isEnabled(): Boolean
}
