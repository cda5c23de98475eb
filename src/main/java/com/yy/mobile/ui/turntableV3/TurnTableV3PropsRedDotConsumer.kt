/*
 * Handles a props red-dot push by setting the per-account "PropsRedDot" flag, which
 * TurnTableV3CoreImpl.isLotteryRunning reads and refreshTurnTable removes, then posts a red-dot
 * event on PluginBus.
 */
package com.yy.mobile.ui.turntableV3

import com.duowan.mobile.entlive.PluginBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.ui.turntableV3.event.TurntableV3_OnPropsRedDotNotice_EventArgs
import com.yy.mobile.util.pref.AccountPref

object TurnTableV3PropsRedDotConsumer :
    io.reactivex.functions.Consumer<TurnTableV3Protocol.PropsRedDotNotice> {
    override fun accept(info: TurnTableV3Protocol.PropsRedDotNotice) {
        AccountPref.getInstance(LoginUtil.getCurrentUid()).putBoolean("PropsRedDot", true)
        PluginBus.INSTANCE.get().post(
            TurntableV3_OnPropsRedDotNotice_EventArgs()
        )
    }
}
