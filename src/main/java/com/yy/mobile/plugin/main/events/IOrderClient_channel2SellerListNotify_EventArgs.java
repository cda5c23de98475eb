/*
 * Carries a list of Long seller ids, stored by reference as given; a null or empty list passes
 * through unchanged.
 */
package com.yy.mobile.plugin.main.events;

import java.util.List;

public final class IOrderClient_channel2SellerListNotify_EventArgs
{
    //主播开通的商铺Id列表
    public final List<Long> sellerIds;

    public IOrderClient_channel2SellerListNotify_EventArgs(List<Long> sellerIds)
    {
        this.sellerIds = sellerIds;
    }

    public List<Long> getSellerIds() {
        return sellerIds;
    }
}
