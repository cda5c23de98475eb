/*
 * Implements the request switch interface by passing each of its four queries on to the
 * interface's own default methods. Fallback, retry, prefetch and direct-IP answers therefore
 * always match those defaults.
 */
package com.yy.mobile.defaultimpl

import com.yy.mobile.main.request.IRequestSwitchDiversity

class DefaultRequestSwitchDiversityCoreImpl : IRequestSwitchDiversity {

    override fun allowFallback(): Boolean {
        return super.allowFallback();
    }

    override fun allowRetry(): Boolean {
        return super.allowRetry();
    }

    override fun allowPrefetch(): Boolean {
        return super.allowPrefetch();
    }

    override fun allowDirectIp(): Boolean {
        return super.allowDirectIp();
    }
}
