package com.yy.mobile.liveapi.gift;

import com.garvato.core.gift.GiftConfigItemBase;
import com.garvato.core.gift.GiftConfigType;

/**
 * A gift config as seen outside the gift module; the parser turns it into its own item.
 */
public class ExternalGiftConfig extends GiftConfigItemBase {
    public ExternalGiftConfig(GiftConfigType type) {
        super(type);
    }
}
