/*
 * Presenter for the guild card. On each resume it requests the guild data for peerUid and hands
 * the first response to the view on the main thread. A profile click opens the guild web page for
 * the user's yyId, taking the test or production address from the environment setting. After that
 * it shows a leave tip if the mobile live core is connected. buildExtParams asks the view to open
 * a license page for the same yyId.
 */
package com.yy.mobile.ui.personalcard.presenter

import com.alibaba.android.arouter.launcher.ARouter
import com.yy.mobile.ui.personalcard.component.GuildCardComponent
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.yy.yyzone.guildserver.api.nano.GuildInfo
import com.garvato.core.CoreFactory
import com.garvato.core.EnvUriSetting
import com.garvato.core.ent.IEntCore
import com.garvato.core.mobilelive.IMobileLiveCore

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class GuildCardPresenter : BasePersonalCardPresenter<GuildCardComponent>() {
    override fun onResume() {
        super.onResume()
        requestGuildInfo()
    }

    private fun requestGuildInfo() {
        // Nothing is requested when the core lookup returns null.
        CoreFactory.getCore(IEntCore::class.java)?.let {
            val request = GuildInfo.GuildDataInfoReq()
            request.guildKey = peerUid
            // firstOrError keeps only the first response and turns an empty stream into an error.
            // The request runs on the io scheduler and delivers on the main thread, bound to the
            // view's lifecycle. Errors go to the logging error consumer.
            it.sendRequest(GuildInfo.GuildDataInfoRsp::class.java, request).firstOrError()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view?.bindToLifecycle<GuildInfo.GuildDataInfoRsp>())
                .subscribe(Consumer {
                    MLog.info("BasePersonalCardPresenter", "reqGuildInfo success")
                    view?.setGuildInfo(it)
                }, RxUtils.errorConsumer("BasePersonalCardPresenter", "reqGuildInfo error"))
        }
    }

    override fun onProfileClicked() {
        // Does nothing until mUserInfo has loaded.
        mUserInfo?.let { userInfo ->
            MLog.info("BasePersonalCardPresenter", "toProfile->" + userInfo.yyId)
            val url = if (EnvUriSetting.getUriSetting().isTestEnv)
                "http://webtest.live.example/guild_h5_zone/?test_guild=" + userInfo.yyId + "#/index"
            else
                "https://www.live.example/gu/" + userInfo.yyId
            ARouter.getInstance()
                .build("/Web/View")
                .withString("url", url)
                .navigation(view?.context)
            val mobileLiveCore = CoreFactory.getCore(IMobileLiveCore::class.java)
            // The leave tip appears after navigation starts, and only while the mobile live core
            // reports a connection.
            if (mobileLiveCore.isConnected) {
                SingleToastUtil.showToast(R.string.mobile_live_leave_tips)
            }
        }
    }

    fun buildExtParams() {
        // Silent when mUserInfo is null, so no url is built.
        mUserInfo?.let { userInfo ->
            val url = "https://www.live.example/web/mobile_guild/index.html#/license?num=" + userInfo.yyId
            view?.openUrl(url)
        }
    }
}
