/*
 * Core contract for PK AR gifts: showing a loser gift, optionally for a named target and count,
 * setting the PK scene config, and clearing.
 */
package com.yy.mobile.liveapi.gift;

import com.yy.mobile.liveapi.pk.PkLoserGiftInfo;
import com.garvato.core.IBaseCore;
import com.garvato.core.gift.PkScenenConfig;

public interface IPkArGiftManageCore extends IBaseCore {

    void showPkLoserGift(PkLoserGiftInfo info);


    void setPkSceneConfig(PkScenenConfig sceneConfig);

    void showPkLoserGiftFor(String paName, int giftCount, PkLoserGiftInfo giftInfo);

    void clearPkGifts();
}
