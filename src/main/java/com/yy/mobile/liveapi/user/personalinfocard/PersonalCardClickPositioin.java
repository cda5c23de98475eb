/*
 * Holds the int constants for the card's two click positions, 0 and 1, along with a marker
 * annotation kept only in source.
 */
package com.yy.mobile.liveapi.user.personalinfocard;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 个人资料小卡片的点击位置
 */
public class PersonalCardClickPositioin {

    @Retention(RetentionPolicy.SOURCE)
    public @interface ClickPositioin {
    }

    public static final int POSITION_FIRST = 0;
    public static final int POSITION_SECOND = 1;
}
