/*
 * Contract for subscribing to anchors or channels: list loading and paging, status checks,
 * booking, event recording, recommendations and cache clearing. It mixes void calls, whose results
 * come back elsewhere, with RxJava Single and Completable forms. The ImplementationInfo annotation
 * names the implementing class and plugin.
 */
package com.garvato.core.subscribe;

import com.yy.mobile.annotation.ImplementationInfo;
import com.yy.mobile.yyprotocol.core.Uint32;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;
import java.util.Map;

@ImplementationInfo(implClassName = "SubscribeCoreImpl", pluginName = "ycloud")
public interface ISubscribeCore {

    void requestSubscribeList(final long uid);
    /**
     * 设置订阅上限
     */
    void setSubscribeUids(long maxSize, List<Uint32> uid);
    /**
     * (取消)订阅/关注主播或频道
     * isSubscribed false:取消订阅/关注 true:订阅/关注
     */
    void setSubscribeStatus(final long anchorOrAclUid, final List<Long> subUids, boolean isSubscribed);

    /**
     * 取消订阅/关注单个主播或频道
     */
    void cancelSubscribeUids(long subUid, List<Long> subId);


    boolean isSubscribeEnabled();

    void onSubscribeEnd(long subUid);

    /**
     * Returns a boxed Boolean; unboxing it into a boolean throws if an implementation returns
     * null.
     */
    Boolean isBookedAnchor(long subUid);
    void clearBookedAnchor(long subUid);

    /**
     *  设置预定状态
     *   boolean isBooked 是否预订。true:订阅/关注 false:取消订阅/关注。
     */
    Single<Boolean> setBooked(long anchorOrAclUid, boolean isBooked);

    void onBookedAnchorChanged(final long anchorOrAclUid);

    /**
     * Typed as Single<Object>, so callers must cast the emitted value themselves.
     */
    Single<Object> getSubscribeCountAsync(final long uid, final int page, final int pageSize);

    void recordSubscribeEvent(long uid, int type, int subNum);

    /**
     * Gives the same response type as getBookAnchorRsp, but takes an anchor or channel id.
     */
    Single<SubscribeProtocol.BookAnchorRsp> getBookAnchorAsync(long anchorOrAclUid);
    /**
     * 订阅频道
     */
    void pinSubscribe(final long uid);
    /**
     * 检查订阅状态。
     */
    Single<Map<Long, Boolean>> checkSubscribeStatus(List<Long> subUids);

    /**
     * 获得订阅频道列表分页大小
     */
    void pageSubscribeList(long uid, int pageIndex, int pageSize);

    /**
     * Checks one uid asynchronously; checkSubscribeStatus checks several at once and returns a
     * map.
     */
    Single<Boolean> isSubscribedAsync(long subUid);

    void setSubscribeEnabled(boolean enabled);

    void loadSubscribeList(long uid);


    String getSubscribeTips(long subUid);

    Single<SubscribeProtocol.BookAnchorRsp> getBookAnchorRsp(long uid);

    void updateSubscribeTime(long subUid, long fee);


    /**
     * 取消订阅过程
     *
     * @param subUid 频道号和主播UID
     */
    @Deprecated
    void removeLegacySubscription(long subUid);

    /**
     * 订阅 Completable
     */
    Completable subscribeAsync(long subUid);

    /**
     * 取消订阅 Completable
     */
    Completable unsubscribeAsync(long subUid);

    void clearSubscribeCache(long uid);

    void onSubscribeStart(long subUid);

    void removeSubscription(long subUid);

    Single<SubRecommendRsp> getSubRecommend(SubRecommendParam param);

    void refreshSubscribe(long subUid);

    /**
     * Returns its result directly, unlike isSubscribedAsync and checkSubscribeStatus.
     */
    QueryResult querySubscribeResult(long subUid);
}
