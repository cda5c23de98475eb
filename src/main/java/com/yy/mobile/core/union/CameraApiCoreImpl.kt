/*
 * Implements ICameraCore, with isSupported answering true for every flag.
 */
package com.yy.mobile.core.union

import com.yy.mobile.framework.unionapi.ICameraCore

class CameraApiCoreImpl:ICameraCore {
    override
    fun isSupported(flag: Int): Boolean {
        return true
    }

}
