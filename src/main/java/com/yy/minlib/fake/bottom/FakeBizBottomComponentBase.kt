/*
 * Base Fragment for configurable fake bottom bars. onCreate restores tplId and playAnim from
 * arguments, subclasses implement the hiding methods, and onResume starts the completion-rate
 * statistic plugin.
 */
package com.yy.minlib.fake.bottom

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.yy.android.sniper.api.darts.DartsApi
import com.yy.minlib.MinLibChannelConst
import com.yy.minlib.ath.channel.AthChannel
import com.yy.minlib.statistics.ICompletionRateStatistic

import java.lang.ref.WeakReference

/**
 * @Description: 各个业务可自己配置的底部工具栏逻辑接口
 */
abstract class FakeBizBottomComponentBase : Fragment() {
    val tplIdKey = "key_tpl_id"
    val playAnimKey = "key_play_anim"
    /**
     * Recomputed on each read from tplId, so it reflects the arguments only after onCreate has
     * run.
     */
    val isAthChannel: Boolean
        get() = MinLibChannelConst.isMainInRange(tplId, AthChannel.sid)
    var tplId: String = ""
    var playAnim: Boolean = true
    open var dialogShown : Boolean = false
    open var callbackRef : WeakReference<Function1<Int,Unit>>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Missing keys fall back to an empty template id with animation on, and without
            // arguments the field defaults stay.
            tplId = it.getString(tplIdKey, "")
            playAnim = it.getBoolean(playAnimKey, true)
        }
    }

    abstract fun hideBottomButtons()
    abstract fun hideRootView()
    open fun dismissMoreDialog(){}
    open fun onMoreDismissed(button_id: Int){}

    override fun onResume() {
        super.onResume()
        DartsApi.getDartsNullable(ICompletionRateStatistic::class.java)?.initPlugin("entrance")
    }
}
