package com.yy.mobile.framework.unionapi

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

/**
 * Returns a non-null Boolean, so an unusable camera must be reported as false.
 */
@FlavorDiffApi
interface ICameraCore {

    /**
     * 检测camera,是否可用
     * @param cameraId camera id
     */
    fun isSupported(cameraId: Int): Boolean
}
