/*
 * Adapts GiftCoreProxyApi onto the registered IGiftCore: each method makes exactly one IGiftCore
 * call, and nothing is held in this class.
 */
package com.yy.mobile.yyapi;

import com.yy.mobile.liveapi.mobilelive.api.GiftCoreProxyApi;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.CoreFactory;
import com.garvato.core.gift.IGiftCore;

public class GiftCoreProxyApiImpl extends AbstractBaseCore implements GiftCoreProxyApi {
    @Override
    public void showGiftPanel() {
        // showGiftPanel only calls resetGifts on the gift core.
        CoreFactory.getCore(IGiftCore.class).resetGifts();
    }

    @Override
    public void hideGiftPanel() {
        // hideGiftPanel only calls refreshGifts on the gift core.
        CoreFactory.getCore(IGiftCore.class).refreshGifts();
    }

    @Override
    public void setChannelId(long owner) {
        // The owner value is passed as the gift core's selected uid.
        CoreFactory.getCore(IGiftCore.class).setSelectedUid(owner);

    }
}
