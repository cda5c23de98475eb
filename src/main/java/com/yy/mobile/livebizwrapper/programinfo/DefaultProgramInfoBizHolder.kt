/*
 * Default program-info holder. Its update and uid callbacks do nothing, and its reload, refresh
 * and change notices just call the inherited showLoadingToast. A follow login is opened only in
 * mini-APK mode.
 */
package com.yy.mobile.livebizwrapper.programinfo

import com.yy.mobile.apkmode.ApkModeManager
import com.yy.mobile.login.LoginEntranceType
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi

class DefaultProgramInfoBizHolder : IProgramInfoBizHolder() {

    override fun onProgramInfoUpdated(
        sid: Long,
        isRefresh: Boolean,
        isForceUpdate: Boolean,
        reason: String?,
    ) {
    }

    override fun onRequestUid(reqUid: String) {
    }

    override fun reloadProgramInfo() {
        showLoadingToast()
    }

    override fun refreshProgramInfo() {
        showLoadingToast()
    }

    override fun onProgramInfoChanged(reqUid: Long, isForceUpdate: Boolean, reason: String?) {
        showLoadingToast()
    }

    override fun showLoginForFollow(entranceType: LoginEntranceType, autoFollowUid: Long) {
        if (ApkModeManager.isMiniMode()) {
            MLog.info("DefaultProgramInfoBizHolder", "miniApk showLogin->autoFollowUid:$autoFollowUid")
            // Without an attached activity, no login is shown and nothing else happens.
            val context = activity ?: return
            BaseFragmentApi.LoginFragmentBuilder.create(context)
                .setAutoFollowSource("0")
                .setAutoFollowTargetUid(autoFollowUid)
                .setLoginEntrance(entranceType)
                .show()
        } else {
            // Outside mini mode, a follow login request falls back to showLoadingToast.
            showLoadingToast()
        }
    }
}
