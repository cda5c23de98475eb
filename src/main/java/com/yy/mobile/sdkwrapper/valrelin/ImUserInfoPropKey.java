/*
 * Integer IM user-info property keys, each named after its own value; interface fields are
 * implicitly public static final.
 */
package com.yy.mobile.sdkwrapper.valrelin;

// IM user info property keys
public interface ImUserInfoPropKey {
    int propKey2 = 2;
    int propKey3 = 3;
    int propKey5 = 5;
    int propKey8 = 8;
    int propKey9 = 9;
    int propKey10 = 10;
    int propKey54 = 54;
    int propKey56 = 56;
    int propKey81 = 81;
}
