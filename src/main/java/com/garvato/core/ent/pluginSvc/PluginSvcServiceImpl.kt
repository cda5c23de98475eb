/*
 * Exposes the plugin-service API as a thin facade that forwards every call, unchanged, to
 * PluginSvcDispatcher. When an instance is constructed it registers itself with the
 * ServiceProtocol singleton as a data-receive listener. Incoming packets, channel-state changes
 * and AP/IP notifications then arrive through the listener callbacks and are passed to the
 * dispatcher. Listener and subscription bookkeeping therefore lives in PluginSvcDispatcher, not in
 * this class.
 */
package com.garvato.core.ent.pluginSvc

import com.yy.mobile.sdkwrapper.servicespi.OnDateReceiveListener
import com.yy.mobile.sdkwrapper.servicespi.ServiceProtocol
import com.yy.mobile.util.log.MLog
import com.yy.mobile.yyprotocol.core.Uint16
import com.garvato.core.ent.protos.IEntProtocol
import io.reactivex.Flowable
import kotlinx.coroutines.flow.Flow

class PluginSvcServiceImpl : IPluginSvcService, OnDateReceiveListener {

    init {
        // Each construction adds this object as a receive listener, and no matching removal
        // appears in this class.
        ServiceProtocol.Factory.getInstance().addOnDataReceiveListener(this)
    }

    override fun removeListener(uri: Int, listener: OnDateReceiveListener) {
        PluginSvcDispatcher.removeListener(uri, listener)
    }

    override fun subscribeListener(uri: Int, listener: OnDateReceiveListener?) {
        // The second logged value is true when no listener was given; a null listener is still
        // passed on to the dispatcher.
        MLog.info(TAG, "subscribe $uri  ${listener == null}")
        PluginSvcDispatcher.subscribeListener(uri, listener)
    }

    override fun addListener(uri: Int, listener: OnDateReceiveListener) {
        PluginSvcDispatcher.addListener(uri, listener)
    }

    /**
     * The response is typed by rspClass, and the returned Flowable may be null.
     */
    override fun <T : IEntProtocol> subscribeRequest(uri: Int, rspClass: Class<T>, entProtocol: IEntProtocol): Flowable<T>? {
        return PluginSvcDispatcher.subscribeRequest(uri, rspClass, entProtocol)
    }

    /**
     * The extra header entries, keyed by Uint16, go to the dispatcher along with the request.
     */
    override fun <T : IEntProtocol> subscribeRequestWithHeaders(uri: Int, rspClass: Class<T>, entProtocol: IEntProtocol, headerExtend: Map<Uint16, String>): Flowable<T>? {
        return PluginSvcDispatcher.subscribeRequestWithHeaders(uri, rspClass, entProtocol, headerExtend)
    }

    override fun unsubscribe(uri: Int) {
        MLog.info(TAG, "unsubscribe $uri")
        PluginSvcDispatcher.unsubscribe(uri)
    }

    override fun buildRequest(uri: Int, protocol: IEntProtocol?): String? {
        return PluginSvcDispatcher.buildRequest(uri, protocol)
    }

    override fun buildRequestWithHeaders(uri: Int, protocol: IEntProtocol?, headerExtend: Map<Uint16, String>): String? {
        return PluginSvcDispatcher.buildRequestWithHeaders(uri, protocol, headerExtend)
    }

    override fun <T : IEntProtocol> subscribeAsFlow(uri: Int, cls: Class<T>): Flow<T>? {
        return PluginSvcDispatcher.subscribeAsFlow(uri, cls)
    }

    override fun <T : IEntProtocol> subscribe(uri: Int, cls: Class<T>): Flowable<T>? {
        return PluginSvcDispatcher.subscribe(uri, cls)
    }

    override fun onServiceApIp(key: String?) {
        PluginSvcDispatcher.onServiceApIp(key)
    }

    /**
     * Either byte array may be null; both are forwarded as received, together with the request id.
     */
    override fun onDateReceive(requestId: Int, mobcli: ByteArray?, mobcls: ByteArray?) {
        PluginSvcDispatcher.onDateReceive(requestId, mobcli, mobcls)
    }

    override fun onChannelState(rid: Int) {
        PluginSvcDispatcher.onChannelState(rid)
    }

    companion object {
        const val TAG = "PluginSvcServiceImpl"
    }
}
