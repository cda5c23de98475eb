/*
 * Placeholder subscribe-recommend core built on AbstractBaseCore. It reports that no
 * recommendation is showing, returns null for every observable and for action info, and ignores
 * every setter.
 */
package com.yy.mobile.plugin.livebasebiz.defaultimpl

import com.yy.mobile.livebizwrapper.guideview.subscriberecommend.ISubscribeRecommendCore
import com.yy.mobile.ui.basicchanneltemplate.component.IComponent
import com.yy.mobile.util.log.MLog
import com.garvato.core.AbstractBaseCore

import io.reactivex.Single

class DefaultSubscribeRecommendCoreImpl : AbstractBaseCore(), ISubscribeRecommendCore {
    companion object {
        /**
         * This var starts as the class's simple name and is used as the log tag.
         */
        var TAG: String = DefaultSubscribeRecommendCoreImpl::class.java.simpleName
    }

    override fun isRecommendShowing(): Boolean {
        MLog.debug(TAG, "checkShowSubscribeRecommendDialog")
        return false
    }

    /**
     * The callback is neither stored nor invoked, so the caller is never told of a dismissal; only
     * a debug line is logged.
     */
    override fun addDismissCallback(func: () -> Unit) {
        MLog.debug(TAG, "showSubscribeReccommendDialog")
    }

    /**
     * Each observe method returns a null Single, so callers must null-check it before subscribing.
     */
    override fun observePendingCount(): Single<Int>? {
        return null
    }

    override fun observeSubscribeCount(): Single<Int>? {
        return null
    }

    override fun observeSubscribeState(): Single<Boolean>? {
        return null
    }

    override fun setSubscribeCount(count: Int) {
    }

    override fun buildActionInfo(iComponent: IComponent): Nothing? {
        return null
    }

    override fun observeRecommendCount(): Single<Int>? {
        return null
    }

    override fun setRecommendEnabled(enable: Boolean) {
    }

}
