/*
 * Core contract managing AR gifts: adding, sending to a target, showing or hiding with a delay,
 * muting, reporting, and clearing or resetting.
 */
package com.yy.mobile.liveapi.gift;

import com.garvato.core.IBaseCore;
import com.garvato.event.gift.ArEntity;

public interface IArGiftManageCore extends IBaseCore {

    /**
     * 清除礼物
     */
    void clearArGifts();

    /**
     * 重置礼物
     */
    void resetArGift();

    /**
     * 接入ar 礼物开关
     */
    boolean isArGiftEnabled();

    /**
     * Unlike the send methods, adding takes raw ids, a target string and a flag instead of an
     * ArEntity.
     */
    void addArGift(int giftId, int ext, String target, boolean isply);

    void sendArGift(ArEntity entity);

    void sendArGiftTo(ArEntity model, String target);

    void setArGiftVisible(boolean visible, int delaySeconds);

    void reportArGift(int id, int num, String bid);

    void setArGiftMute(boolean isMute);
}
