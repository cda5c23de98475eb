package com.yy.mobile.homeapi.unionhomeapi.impl

import com.yy.mobile.config.BasicConfig
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.garvato.core.EnvUriSetting
import com.garvato.core.taltetia.ITaltetiaCore
import tv.athena.core.axis.Axis
import taltetia.duowan.com.taltetia.api.Configuration
import taltetia.duowan.com.taltetia.api.ITaltetiaService

class TaltetiaInitCoreImpl: ITaltetiaCore {

    /**
     * Once true it is never reset, so only the first start with WebCacheOpen enabled initialises
     * the service.
     */
    private var taltetiaInit = false

    companion object {
        const val TAG = "TaltetiaInitCoreImpl"
    }

    override fun start() {
        // Both preferences count as true when they were never written.
        val mWebCacheOpen = CommonPref.getInstance().getBoolean("WebCacheOpen", true)
        val mImgSwitchOpen = CommonPref.getInstance().getBoolean("ImgSwitchOpen", true)

        val mRootDir = BasicConfig.getInstance().rootDir.absolutePath

        MLog.infoTagged(TAG, "#taltetiaInit isTaltetiaInit = %s, mWebCacheOpen = %s, mImgSwitchOpen = %s, mRootDir = %s", taltetiaInit, mWebCacheOpen, mImgSwitchOpen, mRootDir)
        // With WebCacheOpen false, start does nothing and leaves taltetiaInit false. A later start
        // can still initialise once the preference is on.
        if (!taltetiaInit && mWebCacheOpen) {
            taltetiaInit = true//防止多次初始化
            //fes环境
            var fesUrl = ""
            // The server URL is fixed at init, so an environment switch afterwards does not reach
            // the service.
            if (EnvUriSetting.getUriSetting().isTestEnv) {
                fesUrl = "https://fes-test.service.example/osapi/app/getResList"
            } else {
                fesUrl = "https://fes.service.example/osapi/app/getResList"
            }
            var mConfiguration = Configuration.Builder()
                    .setAppContext(BasicConfig.getInstance().appContext)
                    .setAppName("demo")
                    .setServerUrl(fesUrl)
                    .setMaxRequests(3)
                    .setLogEnabled(mImgSwitchOpen)
                    .setRootDir(mRootDir)
                    .build()
            // The !! throws if Axis has no ITaltetiaService registered.
            Axis.getService(ITaltetiaService::class.java)!!.init(mConfiguration)
        }
    }


    override fun stop() {

        val mWebCacheOpen = CommonPref.getInstance().getBoolean("WebCacheOpen", true)
        MLog.infoTagged(TAG, "#taltetiaResUpdate mWebCacheOpen = %s", mWebCacheOpen);

        // stop rereads the preference instead of checking taltetiaInit. So updateOfflineRes is
        // called whenever WebCacheOpen is true, even if start never initialised.
        if (mWebCacheOpen) {
            Axis.getService(ITaltetiaService::class.java)!!.updateOfflineRes()
        }
    }
}
