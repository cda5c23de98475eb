/*
 * Loads preset scrolling words per pid through a shared singleton, serving them from a per-pid
 * cache while an entry is valid. Otherwise, if the network is up, it asks the channel core and
 * caches the result on the main thread. Every path ends by handing the listener a new list and the
 * pid. That list is empty when the network is off or the request fails.
 */
package com.yy.mobile.ui.chatemotion.input

import com.yy.mobile.config.BasicConfig
import com.yy.mobile.util.NetworkUtils
import com.yy.mobile.util.log.MLog
import com.garvato.core.ICoreManagerBase
import com.garvato.core.channel.channelout.IChannelOutCore
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

/**
 * 游戏字幕（弹弹）预设滚屏数据，每5分钟更新一次
 */
class BarrageDateMrg {
    companion object {
        const val TAG = "BarrageDateMrg"
        val instance = BarrageDateMrg()
    }

    /**
     * Keyed by pid; entries are only added on a successful fetch, and removed only through
     * clearExpired.
     */
    var cache = Cache()

    fun clearExpired() {
        cache.removeExpired()
    }

    /**
     * The result is observed on the main thread, so cache writes and listener calls happen there.
     */
    private fun fetchWords(pid: String, listener: ResultListener) {
        ICoreManagerBase.getCore(IChannelOutCore::class.java).queryChannelNameList(pid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { result ->
                    Entry().apply {
                        words = result
                        cacheTime = System.currentTimeMillis()
                        MLog.info(TAG, "put cache key: $pid   entry.words: ${words}")
                        // An empty result is still stored, but Entry counts empty words as
                        // invalid, so the next load fetches again.
                        cache.put4(pid, this)
                        // Listeners get a copy, so changing it does not touch the cached list.
                        listener.onResult(ArrayList(result), pid)
                    }
                }, Consumer { e ->
                    logFailure(e)
                    // Failures are not cached, so the next call retries.
                    listener.onResult(ArrayList(), pid)
                })
    }

    private fun logFailure(e: Throwable) {
        MLog.error(TAG, "request fail, message: ${e.message}")
    }

    fun loadWords(pid: String, listener: ResultListener) {
        MLog.info(TAG, "request subtitle data for $pid")
        // isValid is false for a missing, empty or older-than-five-minutes entry, which then falls
        // through to a fetch.
        if (cache.isValid(pid)) {
            MLog.info(TAG, "cache  isValid")
            val entry = cache.get4(pid)
            MLog.info(TAG, "key: $pid   entry.words: ${entry.words}")
            listener.onResult(ArrayList(entry.words), pid)
        } else {
            if (NetworkUtils.isNetworkAvailable(BasicConfig.getInstance().appContext)) {
                MLog.info(TAG, "request...")
                fetchWords(pid, listener)
            } else {
                MLog.info(TAG, "network error...")
                listener.onResult(ArrayList(), pid)
            }
        }
    }

    interface ResultListener {
        fun onResult(items: List<String>, pid: String)
    }
}
