/*
 * Handles a tap on one slide biz entry. If the entry needs login, the user is logged out and the
 * view's activity is available, it passes that activity to IBridgeToMainPluginCore and stops.
 * Otherwise it clears the entry's red dot, hides the slide menu and sends a statistic event
 * carrying the entry id. It then navigates according to skipType.
 */
package com.yy.mobile.plugin.livebasebiz.slidefunction.presenter

import android.view.View

import com.trello.rxlifecycle3.components.support.RxFragment
import com.yy.hiidostatis.defs.obj.Property
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.livebizwrapper.slidefunction.core.ISlideBizFunctionsCore
import com.yy.mobile.plugin.livebasebiz.slidefunction.view.SlideFunctionBaseComponent
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi
import com.garvato.core.CoreFactory
import com.garvato.core.businesstranport.IBridgeToMainPluginCore
import com.garvato.core.statistic.IHiidoStatisticCore

/**
 * Click handler for one slide biz entry. It reads outer.info at click time, so it acts on the
 * value current when the click happens.
 */
class OnUpdateViewClickListener(private val outer: SlideBizActionCallBack) : View.OnClickListener {


    override fun onClick(v: View) {
           val bizResultInfo = outer.info
            MLog.info("SlideFunctionBasePresenter", "onSlideBiz click:" + bizResultInfo?.toString())
            // skipUrlLogin == 1 marks an entry that needs a logged-in user; a null info skips this
            // check entirely.
            if (bizResultInfo?.skipUrlLogin == 1) {
                if (!LoginUtil.isLogined()) {
                    // The view is cast to RxFragment to reach its activity; with no view or no
                    // activity the click falls through to the normal path even when logged out.
                    if (outer.presenter.view !== null && (outer.presenter.view as RxFragment).activity != null) {
                        CoreFactory.getCore<IBridgeToMainPluginCore>(IBridgeToMainPluginCore::class.java)?.handleActivityReady((outer.presenter.view as RxFragment).activity)
                        return
                    }
                }
            }
            // The red dot is cleared both on the cached info and in ISlideBizFunctionsCore under
            // actionTag, so the two stay in step.
            bizResultInfo?.showRedDot = false
            CoreFactory.getCore(ISlideBizFunctionsCore::class.java).setBizRedDot(outer.info!!.actionTag, false)
            val component = outer.presenter.view
            component?.onHideSlideMenusComponent()
            val p = Property()
            p.putString("play_id", outer.info!!.id.toString())
            CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic("56005", "0012", p)
            bizResultInfo?.let {
                // skipType 1 opens an in-app route, and 2 opens a JS-enabled web page; any other
                // value stops after the steps above.
                when (it.skipType) {
                    // in-app navigation
                    1 -> {
                        CoreApiManager.getInstance().getApi(NavigationUtilApi::class.java)!!.navTo((outer.presenter.view as RxFragment?)?.activity, outer.info!!.skipUrl)
                    }
                    // JS-enabled web page
                    2 -> {
                        if (!outer.presenter.checkLoginBeforeUrl(it.skipUrl)) {
                            // If checkLoginBeforeUrl returns false, the click ends without opening
                            // the page.
                            return
                        }
                        CoreApiManager.getInstance().getApi(NavigationUtilApi::class.java)!!.toJSSupportedWebView((outer.presenter.view as RxFragment?)?.activity, outer.info!!.skipUrl)
                    }
                }
            }
    }


}
