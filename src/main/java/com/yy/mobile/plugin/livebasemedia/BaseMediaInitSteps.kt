package com.yy.mobile.plugin.livebasemedia

import com.duowan.mobile.basemedia.api.channel.ApiManager
import com.duowan.mobile.basemedia.channel.ChannelChatProcessor
import com.duowan.mobile.basemedia.channel.ChannelLoginPowerProcessor
import com.duowan.mobile.basemedia.channel.ChannelProcessor
import com.duowan.mobile.basemedia.channel.ChannelRoleProcessor
import com.duowan.mobile.basemedia.watchlive.login.LoginDelegate
import com.duowan.mobile.basemedia.watchlive.template.protocol.DispenseChannelProtocol
import com.yy.minlib.statistics.newchndo.NewChnDoReport
import com.yy.mobile.util.log.MLog

/**
 * The five steps BasePluginEntryPoint.initBaseMedia runs, in order, each timed under its own label,
 * before the media cores are created. Each holds start-up work of the media plug-in that nothing
 * else in the start runs.
 */
private const val STEP_TAG = "BaseMediaInitStep"

/** Step 1: maps the channel dispense (search) request and response for the protocol layer. */
object BaseMediaInitStep1 : () -> Unit {
    override fun invoke() {
        DispenseChannelProtocol.registerProtos()
        MLog.info(STEP_TAG, "step1: protocols registered")
    }
}

/** Step 2: the watch-live login delegate starts keeping the login ip and port from self-info events. */
object BaseMediaInitStep2 : () -> Unit {
    override fun invoke() {
        LoginDelegate.INSTANCE.init()
    }
}

/** Step 3: creates the channel-time report singleton, so it is ready before the first channel join. */
object BaseMediaInitStep3 : () -> Unit {
    override fun invoke() {
        NewChnDoReport.Holder.instance.init()
    }
}

/**
 * Step 4: registers the channel processors as the channel APIs (ChannelApi.Factory.get() and the
 * role, chat and login-power getters read them), before getCore creates the cores that use them.
 */
object BaseMediaInitStep4 : () -> Unit {
    override fun invoke() {
        ApiManager.INSTANCE.setChannelApi(ChannelProcessor.INSTANCE)
        ApiManager.INSTANCE.setChannelRoleApi(ChannelRoleProcessor.INSTANCE)
        ApiManager.INSTANCE.setChannelChatApi(ChannelChatProcessor.INSTANCE)
        ApiManager.INSTANCE.setChannelLoginPowerApi(ChannelLoginPowerProcessor.INSTANCE)
        MLog.info(STEP_TAG, "step4: channel apis registered")
    }
}

/** Step 5: nothing further to start before the cores; logs the point reached. */
object BaseMediaInitStep5 : () -> Unit {
    override fun invoke() {
        MLog.info(STEP_TAG, "step5: base media init done")
    }
}
