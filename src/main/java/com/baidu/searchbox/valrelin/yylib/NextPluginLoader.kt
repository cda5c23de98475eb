/*
 * Activates the BdGame or Live plugin that matches the current channel sid, and again whenever the
 * sid changes. init picks one plugin by MinLibChannelConst.isInRangeOrKnown when a sid is present,
 * or starts both when it is not, then registers a sid observer. The observer routes to
 * joinChannel, which skips plugins SmallProxy reports active and keeps one Disposable per plugin
 * so an in-flight load is not restarted.
 */
package com.baidu.searchbox.valrelin.yylib

import com.duowan.mobile.basemedia.api.channel.SidChangeObserver
import com.duowan.mobile.basemedia.channel.ChannelSidChangeHelper
import com.yy.minlib.MinLibChannelConst
import com.yy.minlib.ath.channel.AthChannel
import com.yy.mobile.plugin.manager.Plugin
import com.yy.mobile.plugin.manager.PluginUpdateProxy
import com.yy.mobile.small.SmallProxy
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

object NextPluginLoader {

    private var TAG = "NextPluginLoader"
    private var liveDisposable: Disposable? = null
    private var gameDisposable: Disposable? = null

    fun init() {
        MLog.info(TAG, "initNextPlugin")
        // A sid of 0 counts as no channel here and activates both plugins, while the observer
        // below still acts on sid 0.
        if (AthChannel.getSid() > 0) {
            var pluginId = ""
            if (MinLibChannelConst.isInRangeOrKnown(null, AthChannel.getSid())) {
                MLog.info(TAG, "active game Plugin")
                pluginId = Plugin.BdGame.id
            } else {
                MLog.info(TAG, "active live Plugin")
                pluginId = Plugin.Live.id
            }
            activePlugin(pluginId)
        } else {
            // These two Disposables are discarded, so joinChannel's guards cannot see them and may
            // start another activation of the same plugin if it is not yet reported active.
            activatePlugin(Plugin.BdGame.id)
            activatePlugin(Plugin.Live.id)
        }
        listenSidChange()
    }

    private fun listenSidChange() {
        MLog.info(TAG, "listenSidChange")
        ChannelSidChangeHelper.addSidChangeObserver(
                object : SidChangeObserver {
                    // Negative sids are ignored and oldSid is only logged.
                    override fun onSidChanged(sid: Long, oldSid: Long) {
                        MLog.info(TAG, "onSidChange, sid:"+sid+", oldSid:"+oldSid)
                        if (sid >= 0) {
                            var pluginId = ""
                            if (MinLibChannelConst.isInRangeOrKnown(null, sid)) {
                                MLog.info(TAG, "active game Plugin")
                                pluginId = Plugin.BdGame.id
                            } else {
                                MLog.info(TAG, "active live Plugin")
                                pluginId = Plugin.Live.id
                            }
                            joinChannel(pluginId)
                        }
                    }

                }
        )
    }

    private fun joinChannel(pluginId: String) {

        if (SmallProxy.isPluginActive2(pluginId)) {
            MLog.info(TAG, "onJoinChannelSuccess "+pluginId+" has active")
        } else {
            // Any id other than BdGame shares the liveDisposable slot.
            if (pluginId == Plugin.BdGame.id) {
                if (gameDisposable == null || gameDisposable!!.isDisposed) {
                    gameDisposable = activatePlugin(pluginId)
                }
            } else {
                if (liveDisposable == null || liveDisposable!!.isDisposed) {
                    liveDisposable = activatePlugin(pluginId)
                }
            }
        }
    }

    /**
     * Variant used by init when a sid is present: the Disposable is dropped and the success log
     * names the plugin.
     */
    private fun activePlugin(pluginId: String) {
        PluginUpdateProxy.activePluginWithRetry(3, 3, pluginId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    MLog.info(TAG, "pluginId:$pluginId, loadPlugins success")
                }, RxUtils.errorConsumer(TAG))
    }

    /**
     * Returns the subscription so joinChannel can store it; errors go to a consumer tagged with
     * the -loadPlugins suffix.
     */
    private fun activatePlugin(pluginId: String): Disposable {
        return PluginUpdateProxy.activePluginWithRetry(3, 3, pluginId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    MLog.info(TAG, "loadPlugins success")
                }, RxUtils.errorConsumer("$TAG-loadPlugins"))
    }
}
