/*
 * Decides whether a gift-tab showTab() call reaches the wrapped controller by checking app-wide
 * state before it delegates to super. The checks run in a fixed order. A missing network only
 * shows a toast and writes a log line. The channel-police check, the business check and the
 * isEnabled flag each stop the call. Only the last else branch calls super.showTab(), so a blocked
 * call never touches the wrapped controller.
 */
package com.yy.mobile.ui.gift.gifttab.module.controller.interceptor

import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.basemedia.api.channel.ChannelLoginPowerApi
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.ui.gift.gifttab.IGiftTabModuleController
import com.yy.mobile.ui.widget.toast.Toast
import com.yy.mobile.util.NetworkUtils
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.channel.ChannelInfo
import com.garvato.core.mobilelive.IMobileLiveCore

/**
 * Gates showTab(): it reaches the wrapped controller only when every check below passes.
 */
class VisibleInterceptor(agent: IGiftTabModuleController) : IGiftTabModuleController.GiftTabModuleControllerEmptyImpl(agent) {
    companion object {
        const val TAG = "VisibleInterceptor"
    }

    /**
     * when (true) takes the first branch whose condition holds. A businessId of "entertainment" or
     * "party" passes; for any other business, the result follows whether IMobileLiveCore reports
     * isConnected.
     */
    private fun isBusinessSupported(): Boolean =
            when (true) {
                (ChannelApi.Factory.get().businessId == "entertainment") -> true
                (ChannelApi.Factory.get().businessId == "party") -> true
                CoreFactory.getCore(IMobileLiveCore::class.java).isConnected -> true
                else -> false
            }

    override fun showTab() {
        BasicConfig.getInstance().appContext.run {
            // Unlike the checks below, this one does not return, so after the toast the code goes
            // on to the channel checks.
            if (!NetworkUtils.isNetworkStrictlyAvailable(this)) {
                Toast.makeText(this, R.string.str_network_not_capable, Toast.LENGTH_SHORT).show()
                MLog.info(TAG, "visible call network not capable")
            }
            if (ChannelLoginPowerApi.Factory.get().isChannelPOLICE()) {
                Toast.makeText(this, R.string.str_forbid_gift_with_userInfo_channelPolice, Toast.LENGTH_SHORT).show()
                MLog.info(TAG, "visible call loginUser is ChannelPolice")
            } else if (!isBusinessSupported()) {
                // For an unsupported business, the toast text depends on whether the current
                // channel's type is NULL_TYPE.
                if (ChannelApi.Factory.get().currentChannelInfo.channelType == ChannelInfo.ChannelType.NULL_TYPE) {
                    Toast.makeText(this, R.string.str_cant_channel_null_type_error, Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(this, R.string.str_cant_send_gift_channel_type_error, Toast.LENGTH_SHORT).show()
                }
                MLog.info(TAG, "visible call not support businessId")
            } else {
                if (!isEnabled) {
                    MLog.warn(TAG, "visible() Controller is an async init view. Ignore.")
                    return
                }
                super.showTab()
            }
        }
    }
}
