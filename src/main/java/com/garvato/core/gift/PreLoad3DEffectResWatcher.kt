/*
 * Watches gift-config events and can fetch effect resources for AI gifts. watch() subscribes once
 * to the plugin bus, where each config event is mapped on an io thread to the current AIGift list
 * and handed to the main thread. downloadAiGifts gathers the res2 addresses and starts a download
 * for each through downloadEffectRes, which wraps a callback request in a Maybe. The downloading
 * flag stops a second batch from starting while one is running.
 */
package com.garvato.core.gift

import com.duowan.mobile.entlive.PluginBus
import com.duowan.mobile.entlive.events.IGiftClient_onGiftConfigGet_EventArgs
import com.yy.mobile.http.RequestError
import com.yy.mobile.http.RequestManager
import com.yy.mobile.http.ResponseErrorListener
import com.yy.mobile.http.ResponseListener
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import io.reactivex.Maybe
import io.reactivex.MaybeEmitter
import io.reactivex.MaybeOnSubscribe
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

internal class PreLoad3DEffectResWatcher {

    /**
     * Set by the first watch() call and never cleared here, so later calls return without
     * registering again.
     */
    private var watching = false

    /**
     * True while a batch runs. It is cleared when the stream completes or errors, so a later call
     * can start a new batch.
     */
    private var downloading = false

    private val tag = "PreLoad3DEffectResWatcher"

    fun watch() {
        if (watching) {
            return
        }
        watching = true
        PluginBus.INSTANCE.get()
                .register(IGiftClient_onGiftConfigGet_EventArgs::class.java)
                .observeOn(Schedulers.io())
                .map {
                    GiftConfigParser.getInstance().getGiftsByType(GiftConfigType.AIGift)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    //配置更新时暂不触发下载
                }, RxUtils.errorConsumer(tag))
    }

    private fun downloadAiGifts(list: List<GiftConfigItemBase>) {
        val url: MutableList<CharSequence> = ArrayList()
        for (giftConfigItemBase in list) {
            if (giftConfigItemBase is GiftConfigParser.AIGiftConfigItem) {
                // An empty res2 becomes null and is skipped, so only non-empty addresses are
                // queued.
                val res2: CharSequence? = giftConfigItemBase.res2.takeIf { it.isNotEmpty() }
                if (res2 != null)
                    url.add(res2)
            }
        }
        if (!downloading && url.isNotEmpty()) {
            this.downloading = true
            Observable.fromIterable(url)
                    .observeOn(Schedulers.io())
                    .doOnComplete {
                        downloading = false
                        MLog.debug(tag, "download complete")
                    }
                    .flatMapMaybe {
                        downloadEffectRes(it.toString())
                    }.subscribe({
                        MLog.info(tag, "download path:$it")
                    }, {
                        downloading = false
                        MLog.info(tag, "download error:$it")
                    })
        }
    }

    /**
     * Emits the path from downloadFile on success. On a request error it logs and completes with
     * no value.
     */
    private fun downloadEffectRes(url: String): Maybe<String?> {
        return Maybe.create(MaybeOnSubscribe { emitter: MaybeEmitter<String?> ->
            RequestManager.getInstance()
                    .downloadFile(url, object : ResponseListener<String?> {
                        override fun onResponse(response: String?) {
                            emitter.onSuccess(response)
                            emitter.onComplete()
                        }
                    }, object : ResponseErrorListener {
                        override fun onErrorResponse(error: RequestError?) {
                            MLog.error(tag, "downlod url:$url error:$error")
                            emitter.onComplete()
                        }
                    }, null)
        })
    }
}
