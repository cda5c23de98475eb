package com.yy.mobile.livebasebiz.bigcustomer

import android.app.Activity
import com.alibaba.android.arouter.launcher.ARouter
import com.example.configcenter.Publess
import com.yy.mobile.livebasebiz.IBdBigCustomerServiceDiversity
import com.yy.mobile.util.log.MLog

/**
 * Union flavor of the big-customer service entry, driven by the config-centre entry
 * unionBigCustomerServerConf: the entry is offered while the config says so, opening it shows the
 * VIP channel page (else the account-manager page), and the entry's red dot stays up until the
 * entry has been shown (the page's clearBigCustomerServiceRedDot calls showServiceEntry).
 */
class UnionBdBigCustomerServiceDiversityImpl : IBdBigCustomerServiceDiversity {

    private var redDotPending = true

    private val config: BdBigCustomerServerConfig?
        get() = Publess.of(BdBigCustomerServerConfig::class.java).data

    override fun isServiceEnabled(): Boolean = config?.showBigCustomerServer == true

    override fun showServiceEntry() {
        redDotPending = false
    }

    override fun hideServiceEntry() {
        redDotPending = true
    }

    override fun onServiceInit(ac: Activity) {
        val conf = config ?: return
        val url = conf.vipChannelUrl.takeIf { it.isNotBlank() } ?: conf.managerChannelUrl
        MLog.info(TAG, "onServiceInit url:$url")
        if (url.isBlank()) {
            return
        }
        ARouter.getInstance().build("/Web/View").withString("url", url).navigation(ac)
    }

    /** True while the entry's red dot is to be shown. */
    override fun isServiceShown(): Boolean = isServiceEnabled() && redDotPending

    companion object {
        private const val TAG = "UnionBdBigCustomerServiceDiversityImpl"
    }
}
