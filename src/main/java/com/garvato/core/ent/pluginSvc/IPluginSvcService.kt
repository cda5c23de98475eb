/*
 * Plugin-facing API keyed by an integer serviceId. subscribeListener registers a service so that
 * raw data can reach OnDateReceiveListener instances, removeListener adjusts that set, and
 * unsubscribe drops the service. The remaining methods send typed IEntProtocol requests or receive
 * typed broadcasts for a serviceId, and all of them have nullable results.
 */
package com.garvato.core.ent.pluginSvc

import com.yy.mobile.sdkwrapper.servicespi.OnDateReceiveListener
import com.yy.mobile.yyprotocol.core.Uint16
import com.garvato.core.ent.protos.IEntProtocol
import io.reactivex.Flowable
import kotlinx.coroutines.flow.Flow

/**
 * 插件模块专用Api，通过OnDateReceiveListener分发数据
 */
interface IPluginSvcService {
    /**
     * 订阅serviceId的数据,通过[OnDateReceiveListener]获取数据
     */
    fun subscribeListener(serviceId: Int, listener: OnDateReceiveListener?)

    /**
     * 添加server收到数据的监听者 同 [subscribeListener] 配合使用
     */
    fun addListener(serviceId: Int, listener: OnDateReceiveListener)

    /**
     * 移除server收到数据的监听者
     */
    fun removeListener(serviceId: Int, listener: OnDateReceiveListener)
    /**
     *取消订阅serviceId数据,同时移除所有监听者
     */
    fun unsubscribe(serviceId: Int)

    /**
     * Sends entProtocol on the service and returns a Flowable of replies decoded as rspClass; the
     * result is nullable, so callers must handle a missing stream.
     */
    fun <T : IEntProtocol> subscribeRequest(serviceId: Int, rspClass: Class<T>, entProtocol: IEntProtocol): Flowable<T>?

    fun <T : IEntProtocol> subscribeRequestWithHeaders(
        serviceId: Int,
        rspClass: Class<T>,
        entProtocol: IEntProtocol,
        headerExtend: Map<Uint16, String>
    ): Flowable<T>?

    fun <T : IEntProtocol> subscribeAsFlow(serviceId: Int, cls: Class<T>): Flow<T>?

    fun buildRequest(serviceId: Int, protocol: IEntProtocol?): String?

    fun buildRequestWithHeaders(serviceId: Int, protocol: IEntProtocol?, headerExtend: Map<Uint16, String>): String?

    fun <T : IEntProtocol> subscribe(serviceId: Int, cls: Class<T>): Flowable<T>?
}
