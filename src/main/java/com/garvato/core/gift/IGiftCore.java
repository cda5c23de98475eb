/*
 * Declares the gift core's contract: gift panel state, the gift container and its items, sending
 * gifts with extra parameters, interceptors and broadcast filters, gift timing and buffering, and
 * channel-message handling. It extends IBaseCore and holds no state itself; all behavior lives in
 * the implementing class.
 */
package com.garvato.core.gift;

import com.yy.mobile.liveapi.gift.IGiftComboBcFilter;
import com.yy.mobile.liveapi.gift.IGiftInterceptor;
import com.yy.mobile.liveapi.gift.IGiftPaidBroadcastFilter;
import com.yy.mobile.liveapi.gift.ISendGiftInterceptor;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.IBaseCore;
import com.garvato.core.channel.ChannelMessage;
import com.garvato.core.ent.protos.IEntProtocol;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

/**
 * 礼物核心接口
 */
public interface IGiftCore extends IBaseCore {

    void setSelectedUid(long uid);

    void dismissGiftPanel();

    boolean isGiftPanelReady();

    /**
     * 礼物总容器
     */
    GiftContainer getGiftContainer();
    
    /**
     * 礼物container
     */
    List<GiftContainer.GiftItem> getGiftItems();

    /**
     * 添加SendGift事件监听
     */
    boolean addSendGiftInterceptor(ISendGiftInterceptor sendGiftInterceptor);

    /**
     * 删除SendGift事件监听
     */
    boolean removeSendGiftInterceptor(ISendGiftInterceptor sendGiftInterceptor);

    /**
     * 设置礼物选项
     */
    void setGiftOption(int option, boolean enable);

    long getLastGiftTime();

    void setGiftTimestamp(long lastGiftTime);

    void cancelGifts();

    void pauseGifts();

    void resetGifts();

    void setGiftsEnabled(boolean enabled);

    void refreshGifts();

    boolean hasPendingGift();

    void setComboEnabled(boolean enabled);

    void updateGiftParams(Map<String, String> extras);

    /**
     * The three callback-free send variants differ in their arguments: this one takes no count,
     * sendGiftWithParams adds giftNum, and sendGiftWithOptions adds giftNum and a checkGiftLimit
     * flag.
     */
    void sendGiftWithExtras(int channelId, long toUid, Long giftId, Map<String, String> extras);

    void sendGiftWithOptions(int channelId, long toUid, Long giftId, int giftNum,
                             Map<String, String> extras, boolean checkGiftLimit);

    void sendGiftWithParams(int channelId, long toUid, Long giftId, int giftNum,
                            Map<String, String> extras);

    void reportGiftParams(Map<String, String> extras);

    /**
     * 礼物发送
     */
    Flowable<Boolean> sendGift2(int channelId, long toUid, Long giftId, int giftNum);

    Map<String, String> filterGiftParams(Map<String, String> extras);

    void saveGiftParams(Map<String, String> extras);

    void addComboBcFilter(IGiftComboBcFilter filter);

    void addPaidBroadcastFilter(IGiftPaidBroadcastFilter filter);

    void prepareGift();

    void stopGiftTimer();

    void addGiftInterceptor(IGiftInterceptor giftInterceptor);

    void flushBuffer();

    /**
     * Takes the recipient uid as a String, while the send methods take it as a long.
     */
    boolean checkGiftLimit(String toUid, int giftNum);

    void sendProtocol(IEntProtocol msgInfo);

    String getGiftText(String s);

    Map<String, String> getGiftParams(int position);

    WallThumpConditionEntity getWallThumpCondition();

    /**
     * Keys and values are protocol Uint32 values rather than Java ints, the same types as
     * unintitleData in GiftNamingProtocol.PGiftNamingStatusRsp.
     */
    Map<Uint32, Uint32> getGiftStatusMap();

    void handleChannelMessage(ChannelMessage message);

    boolean isAdShown();

    void clearGiftCache();
}
