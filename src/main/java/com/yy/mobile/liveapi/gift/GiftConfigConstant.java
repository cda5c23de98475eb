/*
 * Gift type constants, plus a resolver that picks the party type when the current business is
 * party.
 */
package com.yy.mobile.liveapi.gift;

import com.yy.mobile.entlive.client.IGiftModuleConfigCore;
import com.garvato.core.CoreFactory;

public class GiftConfigConstant {

    public static final int NORMAL_GIFT_TYPE = 3;
    public static final int PARTY_GIFT_TYPE = 7;

    /**
     * Read once when the class is initialised, from the gift module config core, so later config
     * changes are not seen.
     */
    public static final int DEFAULT_GIFT_TYPE = CoreFactory.getCore(IGiftModuleConfigCore.class).getGiftConfigValue();

    /**
     * Returns PARTY_GIFT_TYPE (7) when the current business id is exactly "party" and
     * DEFAULT_GIFT_TYPE otherwise; a null id falls to the default because equals is called on the
     * literal.
     */
    public static int resolveGiftType() {
        int giftType = DEFAULT_GIFT_TYPE;
        String launchBusinessName = com.duowan.mobile.basemedia.api.channel.config.Temp.getCurrentBusinessId();
        if ("party".equals(launchBusinessName)) {
            giftType = PARTY_GIFT_TYPE;
        }
        return giftType;
    }
}
