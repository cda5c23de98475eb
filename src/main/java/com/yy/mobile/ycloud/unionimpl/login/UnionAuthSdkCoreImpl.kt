/*
 * Implements IAuthSdkCore with isAuthenticated reading false on every access.
 */
package com.yy.mobile.ycloud.unionimpl.login

import com.yy.mobile.sdkwrapper.login.baidu.IAuthSdkCore

class UnionAuthSdkCoreImpl : IAuthSdkCore {
    override val isAuthenticated: Boolean
        get() = false
}
