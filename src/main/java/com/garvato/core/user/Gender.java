package com.garvato.core.user;

/**
 * Declaration order gives the ordinals 0, 1 and 2 noted beside each value.
 */
public enum Gender {
    Female,  //0-女
    Male,  //1-男
    Unknown  //2-未知
}
