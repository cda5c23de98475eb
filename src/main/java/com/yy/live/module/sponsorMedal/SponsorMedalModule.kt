/*
 * Hosts a SponsorMedalController for the module's lifetime. init creates it and attaches it to the
 * module context, and onDispose passes disposal on to it.
 */
package com.yy.live.module.sponsorMedal

import com.yy.live.basic.ELBasicModule
import com.yy.live.basic.module.management.ELModuleContext
import com.yy.mobile.ui.sponsormedal.SponsorMedalController

class SponsorMedalModule : ELBasicModule<Any>() {

    private var controller: SponsorMedalController? = null

    override fun init(moduleContext: ELModuleContext, extend: String) {
        super.init(moduleContext, extend)
        controller =  SponsorMedalController()
        controller?.attach(mContext)
    }

    override fun onDispose() {
        super.onDispose()
        controller?.onDispose()
    }

    /**
     * State changes are ignored here, so the controller is affected only by init and onDispose.
     */
    override fun onStateChanged(state: Boolean) {

    }


}
