/*
 * Implements ISeiInfoApi with an onSeiInfo handler that does nothing with the error code it
 * receives.
 */
package com.yy.mobile.ui.activity.ai

import com.yy.mobile.liveapi.act.ISeiInfoApi

class UnionSeiInfoApiImpl : ISeiInfoApi {
    override fun onSeiInfo(errCode: Int) {
    }
}
