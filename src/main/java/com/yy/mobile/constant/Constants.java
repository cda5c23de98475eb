/*
 * Shared integer constants; VALUE_ONE and VALUE_TWO are the report types ArGiftManagerCoreImpl
 * sends while polling and when leaving a channel.
 */
package com.yy.mobile.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface Constants {
    int VALUE_ONE = 1;
    int VALUE_TWO = 2;

    /**
     * 平台
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface Platform {
    }

    int CODE_1010 = 1010;
    int CODE_1011 = 1011;
}
