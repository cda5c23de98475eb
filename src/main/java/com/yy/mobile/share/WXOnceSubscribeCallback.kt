/*
 * Single-method callback that receives a nullable BasePlatform.WXOnceSubscribeResp.
 */
package com.yy.mobile.share

interface WXOnceSubscribeCallback {
    fun onResult(resp: BasePlatform.WXOnceSubscribeResp?)
}
