/*
 * Holds the feature switches for sign-in. Field initializers set both values to 1, and Gson keeps
 * these defaults for any key that is absent, because it builds the object through the implicit
 * no-argument constructor.
 */
package com.garvato.core.signin.info;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 功能开关权限. <br/>
 */
public class SignFuncSwitcher implements Serializable {

    /** 今天是否可以签到. */
    public int canSignToday = 1;

    /**
     * The default of 1 keeps the feature off until a reply sends 0 explicitly.
     */
    @SerializedName("android4_3")
    public int android43 = 1;

    /**
     * 当前功能是否可用，android4_3 为 0 时可用.
     */
    public boolean isEnabled() {
        // The flag is inverted: 0 means enabled and any other value means disabled.
        return android43 == 0;
    }

    public void setAndroid4_3(int enable) {
        android43 = enable;
    }

    public int getAndroid4_3() {
        return android43;
    }

    /**
     * 今天是否可以签到.
     */
    public int getCanSignToday() {
        return canSignToday;
    }

    /**
     * 设置今天是否可以签到.
     */
    public void setCanSignToday(int what) {
        this.canSignToday = what;
    }
}
