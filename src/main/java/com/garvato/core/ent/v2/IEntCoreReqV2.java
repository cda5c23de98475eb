package com.garvato.core.ent.v2;

import com.yy.mobile.RxBus;
import com.yy.mobile.yyprotocol.core.Uint16;
import com.garvato.core.ent.EntRetryPolicy;
import com.garvato.core.ent.coroutine.IEntCoreCoroutine;
import com.garvato.core.ent.protos.IEntProtocol;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;
import java.util.Map;

/**
 * This is the request side of an ent core. A reply comes back either through a returned Flowable
 * or Single, or is matched to the request id that sendProtocol returns.
 */
public interface IEntCoreReqV2 extends IEntCoreCoroutine {
    <T extends IEntProtocol> Flowable<T> requestFlowable(Class<T> responseClz, IEntProtocol request);
    <T extends IEntProtocol> Flowable<T> requestFlowable(Class<T> responseClz, IEntProtocol request, EntRetryPolicy retry);
    /**
     * 发送请求并返回 Flowable
     * @param responseClz 响应类
     * @param request 请求
     * @param retry 重试策略
     * @param updateHeaders 更新的 header
     */
    <T extends IEntProtocol> Flowable<T> requestFlowable(Class<T> responseClz, IEntProtocol request, EntRetryPolicy retry, Map<Uint16, String> updateHeaders);


    /**
     *
     * @param types 响应类型
     * @param request 请求
     * @param retry 重试策略
     * @param headers 更新的 header
     */
    Flowable<IEntProtocol> createFlowable(List<Class<? extends IEntProtocol>> types, IEntProtocol request, EntRetryPolicy retry, Map<Uint16, String> headers);



    /**
     * 通过sid,ssid发送协议
     */
    String sendProtocolWithIds(long sid, long ssid, IEntProtocol protocol, EntRetryPolicy retry, Map<Uint16, String> updateHeaders);

    /**
     * 发送协议
     *
     * @param protocol protocol
     * @return 请求的 id
     */
    String sendProtocol(IEntProtocol protocol);

    /**
     * This overload takes a retry policy but no header updates. Like the other sendProtocol forms,
     * it returns the request id.
     */
    String sendProtocol(IEntProtocol protocol, EntRetryPolicy retry);

    /**
     * 发送协议
     * @param protocol protocol
     * @param retry 重试策略
     * @param updateHeaders 更新的 header
     * @return 请求的 id
     */
    String sendProtocol(IEntProtocol protocol, EntRetryPolicy retry, Map<Uint16, String> updateHeaders);

    void updateSyncInfo(long sessKey, int syncAppId, int syncSeq);

    /**
     * 取消请求的 flowable
     * @param requestId 请求的 id
     */
    void cancelRequest(String requestId);

    <T extends IEntProtocol> Single<T> requestSingle(Class<T> types, IEntProtocol request);

    /**
     * 请求一个 Single
     * @param types 返回的类型
     * @param request 请求的类型
     * @param retry 超时重试策略
     */
    <T extends IEntProtocol> Single<T> requestSingle(Class<T> types, IEntProtocol request, EntRetryPolicy retry);

    /**
     * The returned map has the same type as the updateHeaders parameter of the send methods, so it
     * can be passed to them directly.
     */
    Map<Uint16, String> buildVideoDelayHeaders(long startTime);

    RxBus getEntBus();

    <T extends IEntProtocol> Flowable<T> registerBroadcast(Class<T> broadcastClz);

}
