/*
 * Single-method callback handed the nullable share parameters for a Wx miniprogram launch.
 */
package com.yy.mobile.share

interface BaseLaunchWxMiniprogramCallback {
    fun onLaunch(shareParams: BasePlatform.ShareParams?)
}
