/*
 * Event that wraps one WishList.WishListDanmu message in a final field. getDanmu returns that same
 * reference, so reading the field directly and calling the getter give the same object.
 */
package com.yy.mobile.livebizwrapper.events;

import com.yy.ent.mobile.wishlist.domain.pb.nano.WishList;

/**
 * 心愿单收到的弹幕
 */
public class WishListDanmuMessageEvent {

    /**
     * 心愿单弹幕数据
     */
    public final WishList.WishListDanmu danmu;

    public WishListDanmuMessageEvent(WishList.WishListDanmu danmu) {
        this.danmu = danmu;
    }

    public WishList.WishListDanmu getDanmu() {
        return danmu;
    }
}
