/*
 * Lists the states an effect filter entry can be in, as held by EffectFilterObj.
 */
package com.yy.mobile.gift.pkarprop.entity;

public enum FilterState {
    DELETE_STATE,
    NORMAL_STATE,
    CREATE_STATE,
    RESET_STATE
}
