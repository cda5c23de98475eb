/*
 * Core contract for AR gift stickers that shows a sticker for a gift id and count and reads the
 * sticker list, either cached or through getStickers.
 */
package com.yy.mobile.liveapi.gift;

import com.yy.mobile.liveapi.gift.entity.GiftStickerItem;
import com.garvato.core.IBaseCore;

import java.util.List;

/**
 * Ar gift sticker api
 *
 */
public interface IArGiftCore extends IBaseCore {

    void showGiftSticker(long giftId, int num);

    List<GiftStickerItem> getCachedStickers();

    List<GiftStickerItem> getStickers();
}
