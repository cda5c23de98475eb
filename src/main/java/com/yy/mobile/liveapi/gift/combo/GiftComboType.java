/*
 * Two combo sizes, small and big, for gift combo events.
 */
package com.yy.mobile.liveapi.gift.combo;

import com.yy.mobile.util.DontProguardClass;

@DontProguardClass
public enum GiftComboType {
    /**
     * 小连击
     */
SMALL,
    /**
     * 大连击
     */
BIG
}
