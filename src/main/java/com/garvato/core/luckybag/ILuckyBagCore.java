package com.garvato.core.luckybag;

import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.IBaseCore;

import java.util.Map;
import java.util.Set;

/**
 * Lucky bag core service. hasLuckyBag answers from data held locally and only when logged in.
 * sendLuckyBag lists its parameters in the same order as the fields of PUserSendLuckyBagReq. The
 * query methods take all their inputs as a string map.
 */
public interface ILuckyBagCore extends IBaseCore {
    /**
     * 已登录时判断指定用户是否在真爱用户数据中
     *
     * @param uuid 用户uid
     *
     * @return true:存在；false:不存在或未登录
     */
    boolean hasLuckyBag(long uuid);

    /**
     * 发送福袋
     *
     * @param packetId        福袋id
     * @param rid             rid
     * @param conditions      条件
     * @param type            福袋类型
     * @param number          数量
     * @param passcode        口令
     * @param extendInfoParam 扩展信息
     */
    void sendLuckyBag(String packetId, Uint32 rid, Set<Uint32> conditions, Uint32 type, Uint32 number, String passcode, Map<String, String> extendInfoParam);

    /**
     * 获取福袋触发条件
     *
     * @param extendInfoParam 扩展信息
     */
    void queryTriggerConds(Map<String, String> extendInfoParam);

    /**
     * 按cid查询福袋信息
     *
     * @param extendInfoParam 扩展信息
     */
    void queryLuckyBagByCid(Map<String, String> extendInfoParam);
}
