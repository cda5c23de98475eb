/*
 * Kind variant with a fixed name that always enables remote video playback.
 */
package com.yy.mobile.bizmodel.config.transvod

class UseRemoteVideoPlay1: UseRemoteVideoPlay() {

    override fun getName(): String {
        return "实验组"
    }

    override fun isRemoteVideoEnabled(): Boolean {
        return true
    }
}
