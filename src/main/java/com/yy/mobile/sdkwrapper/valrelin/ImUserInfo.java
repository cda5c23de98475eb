package com.yy.mobile.sdkwrapper.valrelin;

import com.garvato.core.user.Gender;

/**
 * Mutable holder for an IM user's profile. The String fields start empty rather than null.
 * province and city start at -1, while area and birthday start at 0, and gender is null until it
 * is set.
 */
public class ImUserInfo {
    public long userId;
    public String nickName = "";
    public String signature = "";
    public Gender gender;
    public int birthday;
    public int area;
    public int province = -1;
    public int city = -1;
    public String description = "";

    @Override
    public String toString() {
        return "ImUserInfoPropSet{" +
                "userId=" + userId +
                ", nickName='" + nickName + '\'' +
                ", signature='" + signature + '\'' +
                ", gender=" + gender +
                ", birthday=" + birthday +
                ", area=" + area +
                ", province=" + province +
                ", city=" + city +
                ", description='" + description + '\'' +
                '}';
    }
}
