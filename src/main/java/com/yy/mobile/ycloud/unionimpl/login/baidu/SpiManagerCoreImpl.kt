/*
 * Implements ISpiManagerCore as switched off: isSpiEnabled reports false and getSpiToken returns
 * an empty string.
 */
package com.yy.mobile.ycloud.unionimpl.login.baidu

import com.yy.mobile.sdkwrapper.login.baidu.ISpiManagerCore
import com.garvato.core.AbstractBaseCore

class SpiManagerCoreImpl : AbstractBaseCore(), ISpiManagerCore {
    override fun isSpiEnabled(): Boolean {
        return false
    }

    override fun getSpiToken(): String {
        return ""
    }
}
