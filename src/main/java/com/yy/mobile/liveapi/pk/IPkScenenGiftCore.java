/*
 * Contract for PK scene gifts. It exposes the PkScenenConfig and an enabled check, and it sends,
 * reports and claims gifts for a user in a channel. It also covers a status text lookup, the
 * current crown state, visibility control, clearing, and the loser penalty info.
 */
package com.yy.mobile.liveapi.pk;

import com.garvato.core.IBaseCore;
import com.garvato.core.gift.PkScenenConfig;

import java.util.Map;

/**
 * pk场景礼物 Core
 *
 */
public interface IPkScenenGiftCore extends IBaseCore {

    /**
     * @return pk场景礼物配置信息
     */
    PkScenenConfig getPkScenenConfig();

    boolean isPkGiftEnabled();

    //------------------------------- open api ---------------------------------------------------

    void sendPkGift(int tid, long uid, int num, int couponId);

    void reportPkGift(long uid, long mTopCid, Map<String, String> extendInfo);

    void claimPkGift(long uid, long mTopCid, long mSubCid);

    String getPkGiftText(long state, long mTopCid, long mSubCid);

    // 获取当前的 Pk皇冠状态
    PkCrownInfo getPkCrownInfo();

    void setPkGiftVisible(boolean isOn);

    void clearPkGift();

    PkLoserGiftInfo getPkLoserGiftInfo();
}
