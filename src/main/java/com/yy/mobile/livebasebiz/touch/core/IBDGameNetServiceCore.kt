package com.yy.mobile.livebasebiz.touch.core

import com.garvato.core.ent.protos.IEntProtocol

/**
 * 触屏通用网络服务
 *
 */
interface IBDGameNetServiceCore {


    /**
     * 协程方式发送UDPRequest
     * @param protocol 请求协议
     * @param T reqEntProtocol 传送的请求包
     * @param T resClass 拿到的应答包
     * @param seq 用于匹配回包协议和业务协议，匹配地址
     * @param timeout 超时方式
     * @return @T
     */
    suspend fun <T : com.garvato.core.ent.protos.IEntProtocol> sendEntReq(protocol: Int = -1, reqEntProtocol: com.garvato.core.ent.protos.IEntProtocol, resClass : Class<T>, seq : Int?,  timeout: Long = 5000): T?

    /**
     * 协程方式发送UDPRequest，业务方确保每种类型的单次性
     * @param protocol 请求协议
     * @param T reqEntProtocol 请求包
     * @param T resClass 应答包
     */
    suspend fun <T : com.garvato.core.ent.protos.IEntProtocol> sendEntReq(protocol: Int = -1, reqEntProtocol: com.garvato.core.ent.protos.IEntProtocol, resClass : Class<T>) : T?

    /**
     * 非请求包回调直接返回这个类的包类型监听
     * @param type 接收包类型
     * @param resClass 返回绑定包类型
     */
    suspend fun <T : com.garvato.core.ent.protos.IEntProtocol> sendEntReq(type: Int, resClass : Class<T>, callback : (t : T) -> Unit)

    /**
     * 获取回包监听，用resClass寻找回包地址
     * @param resClass 返回绑定包类型
     */
    suspend fun <T : com.garvato.core.ent.protos.IEntProtocol> sendEntReq(reqEntProtocol: com.garvato.core.ent.protos.IEntProtocol, resClass : Class<T>, type: Int, timeOut: Long = 5000): T?

    /**
     * 协程方式发送请求包并等待应答包
     * @param T reqEntProtocol 请求包
     * @param T resClass 应答包
     */
    suspend fun <T : com.garvato.core.ent.protos.IEntProtocol> sendEntReq(reqEntProtocol: com.garvato.core.ent.protos.IEntProtocol, resClass : Class<T>): T?

    suspend fun <T : com.garvato.core.ent.protos.IEntProtocol> sendEntReq(resClass : Class<T>, callback : (t : T) -> Unit)
}
