/*
 * Keeps year ceremony configs, keyed by ceremony id, that come from the server, and posts them on
 * RxBus. On construction it binds events, registers the protocol classes and binds itself in
 * ProtosMapper under the protocol's max type. reset sends a config request and, on the main
 * thread, stores a successful reply in configMap, saves it as JSON in CommonPref under a key for
 * that ceremony, and posts it. A failed request or nonzero result posts an event with zero ids and
 * null maps instead. getConfig reads configMap first and falls back to the saved JSON, which only
 * reset writes.
 */
package com.yy.mobile.plugin.livebasebiz.annualfestival

import android.text.TextUtils
import com.google.gson.Gson
import com.yy.mobile.RxBus
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.garvato.core.AbstractBaseCore
import com.garvato.core.annualfestival.IYearCeremonyCore
import com.garvato.core.annualfestival.YearCeremonyConfigEvent
import com.garvato.core.ent.ProtosMapper
import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs
import com.garvato.core.ent.protos.IEntProtocol
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class YearCeremonyCoreImpl : AbstractBaseCore(), IYearCeremonyCore {

    private var disposable: Disposable? = null

    companion object{
        const val TAG = "YearCeremonyCoreImpl"
    }

    /**
     * In-memory configs by ceremony id, filled by both reset and onProtocolSuccess and never
     * cleared in this class.
     */
    private var configMap: HashMap<Long, YearCeremonyConfigEvent> = HashMap<Long, YearCeremonyConfigEvent>()

    /**
     * Prefix of the preference key; the full key appends an underscore and the ceremony id, so
     * ceremony id 5 gives YEAR_CEREMONY_CONFIG_5.
     */
    private val cacheKey = "YEAR_CEREMONY_CONFIG"

    private val gson = Gson()

    /**
     * The protocol classes are registered before this core is bound to max type 2013.
     */
    init {
        this.onEventBind()
        YearCeremonyProtocol.registerProtocols()
        ProtosMapper.bindCore(YearCeremonyProtocol.MsgMaxType.value.toLong(), this)
    }

    /**
     * Returns the map entry if there is one; otherwise it parses the saved JSON and returns null
     * when nothing is saved or parsing fails. A parsed value is not put back into configMap, so
     * every miss reads and parses the preference again.
     */
    override fun getConfig(ceremonyId : Long): YearCeremonyConfigEvent? {
        return if (configMap.get(ceremonyId) != null){
            configMap.get(ceremonyId)
        } else {
            val json = CommonPref.getInstance()
                .getString(cacheKey + "_" + ceremonyId, "")
            MLog.info(TAG, "getCurrentYearCeremonyConfig getCache json = $json");
            if(!TextUtils.isEmpty(json)){
                try{
                    gson.fromJson(json, YearCeremonyConfigEvent::class.java)
                }catch (e:Exception){
                    MLog.error(TAG, e.toString())
                    null
                }
            }else{
                null
            }
        }
    }

    /**
     * Only a response with max type 2013 and min type 1304 is handled. Unlike reset, a successful
     * reply here updates memory only and is not saved to CommonPref.
     */
    override fun onProtocolSuccess(busEventArgs: IEntClient_onReceive_EventArgs) {
        val protocol: IEntProtocol = busEventArgs.protocol
        MLog.info(TAG, protocol.toString())
        if (protocol.maxType == YearCeremonyProtocol.MsgMaxType.value && protocol.minType == YearCeremonyProtocol.MsgMinType.rspType) {
            val result: YearCeremonyProtocol.PYearCeremonyConfigRsp = protocol as YearCeremonyProtocol.PYearCeremonyConfigRsp
            if(result.result.toInt() == 0){
                // Either branch stores the same new event, replacing or adding the entry, and then
                // posts it.
                if (configMap.containsKey(result.ceremonyId.toLong())){
                    configMap.put(result.ceremonyId.toLong(),
                        YearCeremonyConfigEvent(result.result.toInt(), result.ceremonyId.toLong(),
                            result.extraId.toLong(), result.templateElems, result.extendInfo)
                    )
                    RxBus.getDefault().post(configMap.get(result.ceremonyId.toLong()))
                } else {
                    configMap.put(result.ceremonyId.toLong(),
                        YearCeremonyConfigEvent(result.result.toInt(), result.ceremonyId.toLong(),
                            result.extraId.toLong(), result.templateElems, result.extendInfo));
                    RxBus.getDefault().post(configMap.get(result.ceremonyId.toLong()))
                }
            }else{
                MLog.info(TAG, result.toString())
                // The posted event carries result 0 and ceremony id 0 with null maps, not the
                // failed result code.
                RxBus.getDefault().post(YearCeremonyConfigEvent(0, 0L, 0L, null, null))
            }
        }
    }

    /**
     * Sends a config request with an empty extendInfo map and handles its single reply or error on
     * the main thread.
     */
    override fun reset() {
        var request = YearCeremonyProtocol.PYearCeremonyConfigReq()
        // own is declared before subscribe so that both callbacks can dispose the subscription
        // after their one reply; if a callback ran before the assignment finished, own would still
        // be null and dispose would be skipped.
        var own: Disposable? = null
        own = this.sendEntRequest(
            YearCeremonyProtocol.PYearCeremonyConfigRsp::class.java, request).
            observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<YearCeremonyProtocol.PYearCeremonyConfigRsp> {
                override fun accept(it: YearCeremonyProtocol.PYearCeremonyConfigRsp) {
                    //在主线程回调
                    if(it.result.toInt() == 0){
                        if (configMap.containsKey(it.ceremonyId.toLong())){
                            configMap.put(it.ceremonyId.toLong(),
                                YearCeremonyConfigEvent(
                                    it.result.toInt(), it.ceremonyId.toLong(),
                                    it.extraId.toLong(), it.templateElems, it.extendInfo)
                            )
                        } else {
                            configMap.put(it.ceremonyId.toLong(),
                                YearCeremonyConfigEvent(
                                    it.result.toInt(), it.ceremonyId.toLong(),
                                    it.extraId.toLong(), it.templateElems, it.extendInfo));
                        }
                        // Saved under the per-ceremony key so getConfig can read it back when
                        // configMap has no entry for that id.
                        CommonPref.getInstance()
                            .putString(cacheKey + "_" + it.ceremonyId.toLong(), gson.toJson(configMap.get(it.ceremonyId.toLong())))
                        RxBus.getDefault().post(configMap.get(it.ceremonyId.toLong()))
                        MLog.info(TAG, "PYearCeremonyConfigResp post config $it");
                    }else{
                        // On a nonzero result nothing is stored or saved; only the zero-id event
                        // is posted.
                        RxBus.getDefault().post(YearCeremonyConfigEvent(0, 0L, 0L, null, null))
                        MLog.warn(TAG, "result is ${it.result}");
                    }
                    own?.dispose();
                }
            },object : Consumer<Throwable> {
                // Request errors also post the zero-id event, so listeners get an answer in every
                // case.
                override fun accept(t: Throwable) {
                    MLog.error(TAG, t.toString());
                    RxBus.getDefault().post(YearCeremonyConfigEvent(0, 0L, 0L, null, null))
                    own?.dispose();
                }
            })
        disposable = own
    }
}
