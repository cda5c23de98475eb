/*
 * Kind variant with a fixed name that always disables remote video playback.
 */
package com.yy.mobile.bizmodel.config.transvod

class UseRemoteVideoPlay2: UseRemoteVideoPlay() {

    override fun getName(): String {
        return "对照组"
    }

    override fun isRemoteVideoEnabled(): Boolean {
        return false
    }
}
