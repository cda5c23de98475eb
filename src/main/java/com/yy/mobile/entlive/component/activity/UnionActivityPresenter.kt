/*
 * A presenter that decides, from the current channel's anchor_library_info JSON, whether to show
 * the quick-return entry. It records each shown value in CommonPref so that the same value is not
 * shown twice. While the presenter is between onStart and onStop, it listens for leave-channel
 * events on RxBus and hides the entry at once. After a show, a main-dispatcher coroutine hides the
 * entry again. The coroutine job and the subscription are both cancelled in onStop.
 */
package com.yy.mobile.entlive.component.activity

import com.yy.minlib.ath.channel.ChannelHelper
import com.yy.mobile.RxBus
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.yy.mobile.util.rx.YYDispatchers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

class UnionActivityPresenter : MvpPresenter<IUnionActivityView>() {
    companion object {
        private const val TAG = "UnionActivityPresenter"
    }

    /**
     * The pending auto-hide. Only one may be pending at a time, so it is cancelled before it is
     * replaced and whenever the channel is left.
     */
    private var tryShowJob: Job? = null
    private var leaveChannelSubscription: Disposable? = null

    override fun onStart() {
        super.onStart()

        // Disposing first means a repeated onStart never leaves two subscriptions alive.
        leaveChannelSubscription?.dispose()
        leaveChannelSubscription = null

        leaveChannelSubscription = RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                MLog.info(TAG, "leaveCurrentChannel")
                tryShowJob?.cancel()
                tryShowJob = null

                view?.hideEntry(false)
            }) {
                MLog.errorWithThrowable(TAG, it)
            }
    }

    override fun onStop() {
        super.onStop()

        tryShowJob?.cancel()
        tryShowJob = null

        leaveChannelSubscription?.dispose()
        leaveChannelSubscription = null
    }

    /**
     * Returns null when there is no extra info, when the key is missing or blank, or when the JSON
     * does not parse. Parse errors are logged and never thrown.
     */
    fun getAnchorLibraryInfo(): JSONObject? {
        try {
            val extraInfo = ChannelHelper.getCurrentExtraInfo()
            if (extraInfo != null) {
                val anchorLibraryInfoRaw = extraInfo["anchor_library_info"] ?: ""
                if (anchorLibraryInfoRaw.isNotBlank()) {
                    return JSONObject(anchorLibraryInfoRaw)
                }
            }
        } catch (e: Exception) {
            MLog.errorWithThrowableTag(TAG, "getAnchorLibraryInfo error", e)
        }

        return null
    }

    /**
     * Returns without doing anything if the view is detached or there is no anchor info.
     */
    fun tryShow() {
        val view = view ?: return

        val jsonObject = getAnchorLibraryInfo() ?: return

        var canShow = false
        try {
            val show = jsonObject.optString("show", "")
            // The cached value is read before it may be overwritten below. Example: show is "a_1"
            // and the cache is "", so canShow becomes true and "a_1" is stored. On the next call
            // the cache is "a_1", which equals show, so canShow becomes false.
            val cacheShow = CommonPref.getInstance().getString("key_show_quick_return_entry", "")
            if (show != "") {
                // Only values ending in "_1" allow a show. Any other value, or an empty one, leads
                // to the entry being hidden.
                if (show.endsWith("_1")) {
                    canShow = true
                    CommonPref.getInstance().putString("key_show_quick_return_entry", show)
                }
            }
            if (cacheShow != "" && cacheShow == show) {
                MLog.info(TAG, "已展示过，不再展示")
                canShow = false
            }
            MLog.info(TAG, "show is $show, cacheShow is $cacheShow, canShow is $canShow")
        } catch (e: Exception) {
            MLog.errorWithThrowableTag(TAG, "tryShow error", e)
        }

        if (!canShow) {
            view.hideEntry(false)
            return
        }
        // If the entry is already visible, the existing auto-hide timer is kept rather than
        // restarted.
        if (view.isEntryShowing()) {
            return
        }

        MLog.info(TAG, "CoroutineScope try show")
        view.scheduleEntryShow()

        tryShowJob?.cancel()
        tryShowJob = null

        // Hide the entry again after 10 seconds
        tryShowJob = CoroutineScope(YYDispatchers.mainDispatcher).launch {
            delay(10 * 1000L)
            MLog.info(TAG, "delay done")
            // Hides with the 500 ms slide-out. The captured view is the one checked at the start
            // of tryShow.
            view.hideEntry(true)
        }
    }
}
