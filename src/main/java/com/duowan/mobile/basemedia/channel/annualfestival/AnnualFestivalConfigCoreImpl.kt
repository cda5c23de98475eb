/*
 * Keeps an in-memory list of sid/ssid entries with time windows, seeds it from a JSON copy in
 * CommonPref, replaces it from at most one channel config request, and answers whether a pair is
 * active now. The constructor binds the connect-state event, registers the protocol classes and
 * binds this core under the protocol's max type. fetchConfig loads the cache on an io thread and,
 * 3 s later on the main thread, calls resetState through AnnualFestivalInitConsumer. The list
 * instance is never replaced and serves as the lock for every reader and writer.
 */
package com.duowan.mobile.basemedia.channel.annualfestival

import com.duowan.mobile.basemedia.api.annualfestival.IAnnualFestivalConfigCore
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.sdkwrapper.servicespi.ProtocolSvcConnectState
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.garvato.core.AbstractBaseCore
import com.garvato.core.ent.IEntClient
import com.garvato.core.ent.ProtosMapper
import com.garvato.core.ent.event.IEntClient_onSvcConnectChange_EventArgs
import com.bratevik.utils.FP
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class AnnualFestivalConfigCoreImpl : AbstractBaseCore(), IAnnualFestivalConfigCore {

    // The channel config is requested only once per process
    private var hasRequested = false

    private var eventBinder: EventBinder<AnnualFestivalConfigCoreImpl>? = null

    companion object {
        const val TAG = "AnnualFestivalConfigCoreImpl"
        const val SP_KEY = "ANNUAL_FESTIVAL_CONFIG_KEY"
    }

    private var dataConfig = AnnualFestivalConfigData()

    init {
        onEventBind()
        AnnualFestivalConfigProtocol.registerProtocols()
        ProtosMapper.bindCore(AnnualFestivalConfigProtocol.MsgMaxType.maxType.toLong() , this)
    }

    private fun readConfigFromPref() {
        val configJson = CommonPref.getInstance().getString(SP_KEY, "");
        if (!FP.empty(configJson)) {
            var configData: AnnualFestivalConfigData? = null
            try {
                configData = Gson().fromJson<AnnualFestivalConfigData>(
                    configJson,
                    AnnualFestivalConfigData::class.java
                )
            } catch (e: JsonSyntaxException) {
                // A parse failure is only logged; configData stays null and the else branch logs
                // size 0.
                MLog.errorWithThrowableTag(TAG, "json parse error", e)
            }
            if (configData != null && !FP.empty(configData.annualFestivalDataList)) {
                MLog.info(
                    TAG, "read sp success sp size = " + configData.annualFestivalDataList.size
                        + " localSize = " + dataConfig.annualFestivalDataList.size
                )
                // Cached entries go only into an empty list, so entries already applied from a
                // server reply are not overwritten by the older cache.
                if (FP.empty(dataConfig.annualFestivalDataList)) {
                    synchronized(dataConfig.annualFestivalDataList) {
                        dataConfig.annualFestivalDataList.addAll(configData.annualFestivalDataList)
                    }
                }
            } else {
                MLog.info(TAG, "read sp success but size = 0")
            }
        }
    }

    /**
     * Returns true on the first entry whose sid and ssid both match and whose window holds the
     * current second; an empty list gives false. Example: entry 10/20 with window 100..200 is true
     * at second 150 and false at 201.
     */
    override fun isInRange(sid: Long, ssid: Long): Boolean {
        synchronized(dataConfig.annualFestivalDataList) {
            for (data in dataConfig.annualFestivalDataList) {
                if (data.isActiveFor(sid, ssid)) {
                    MLog.info(TAG, "check annual Festival sid = $sid, ssid = $ssid")
                    return true
                }
                MLog.info(TAG, "not hit")
            }
        }
        return false
    }

    override fun fetchConfig() {
        // Moves the pref read and JSON parse off the caller's thread; the emitted value is
        // ignored.
        Flowable.just(1)
            .observeOn(Schedulers.io())
            .subscribe({ aInt -> readConfigFromPref() }, RxUtils.errorConsumer(TAG))
        Flowable.timer(3000L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(AnnualFestivalInitConsumer, RxUtils.errorConsumer(TAG))
    }

    override fun resetState() {
        // Later calls, from the timer or from connect events, return here once a request has gone
        // out.
        if (hasRequested) {
            MLog.info(TAG, "queryChannelConfig hasRequest return")
            return
        }
        // When the service is not ready nothing is sent and hasRequested stays false, so the next
        // onSvcConnectChange tries again.
        if (ProtocolSvcConnectState.getSvcConnectState() == IEntClient.SvcConnectState.STATE_READY) {
            hasRequested = true
            AnnualFestivalConfigProtocol.PChannelConfigReq().apply {
                sendEntRequest(AnnualFestivalConfigProtocol.PChannelConfigResp::class.java, this)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ pChannelConfigResp -> updateConfig(pChannelConfigResp) },
                    RxUtils.errorConsumer(TAG))
            }
        }
    }

    /**
     * Replaces rather than merges: the list is cleared and rebuilt from each map's startTime,
     * endTime, topCid and subCid strings parsed as longs. A null reply changes nothing.
     */
    private fun updateConfig(pChannelConfigResp: AnnualFestivalConfigProtocol.PChannelConfigResp?) {
        if (pChannelConfigResp != null) {
            val configJson: String
            synchronized(dataConfig.annualFestivalDataList) {
                dataConfig.annualFestivalDataList.clear()
                for (aMap in pChannelConfigResp.configList) {
                    val data = AnnualFestivalConfigData.AnnualFestivalData()
                    data.startTime = StringUtils.safeParseLong(aMap["startTime"])
                    data.endTime = StringUtils.safeParseLong(aMap["endTime"])
                    data.sid = StringUtils.safeParseLong(aMap["topCid"])
                    data.ssid = StringUtils.safeParseLong(aMap["subCid"])
                    dataConfig.annualFestivalDataList.add(data)
                    MLog.info(
                        TAG, "put data: startTime:" + data.startTime + " " + "endTime:"
                            + data.endTime + " sid:" + data.sid + " ssid:" + data.ssid
                    )
                }
                // Serialized while the lock is held so the stored JSON matches the list; the pref
                // write follows after release.
                configJson = Gson().toJson(dataConfig)
            }
            CommonPref.getInstance().putString(SP_KEY, configJson)
        }
    }

    /**
     * Invoked by the event binder for each connect-state event; resetState itself checks for
     * STATE_READY.
     */
    fun onSvcConnectChange(busEventArgs: IEntClient_onSvcConnectChange_EventArgs) {
        MLog.info(
            TAG,
            "onSvcConnectChange SvcEvent.ETSvcChannelState = " + busEventArgs.state
        )
        resetState()
    }

    /**
     * The binder is created once and reused; its atomic flag keeps repeated bind calls from
     * subscribing twice.
     */
    override fun onEventBind() {
        super.onEventBind()
        if (null == eventBinder) {
            eventBinder = AnnualFestivalConfigCoreImplEventBinder()
        }
        eventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }
}
