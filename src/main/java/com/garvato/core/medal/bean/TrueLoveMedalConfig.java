/*
 * Configuration of a true-love medal, adding the tlove element to the base fields.
 */
package com.garvato.core.medal.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.yy.mobile.util.DontProguardClass;

import java.io.Serializable;

/**
 * <p> 真爱勋章 </p>
 */
@DontProguardClass
public class TrueLoveMedalConfig extends BaseMedalConfig implements Serializable {

    @SerializedName("tlove")
    public TrueLove tlove;

    @Override
    public boolean canUse() {
        // Replaces the base checks instead of calling them, so BaseMedalConfig's version and uid
        // gates are not applied here; it needs a resource with a URL and a tlove with a medal name
        // and a fans level.
        return getRes() != null
                && tlove != null
                && !TextUtils.isEmpty(getRes().getUrl())
                && !TextUtils.isEmpty(tlove.getMedalName())
                && !TextUtils.isEmpty(tlove.getFansLv());
    }

    public TrueLove getTlove() {
        return tlove;
    }

    public void setTlove(TrueLove tlove) {
        this.tlove = tlove;
    }

    @Override
    public String toString() {
        return "TrueLoveMedalConfig{" +
            "tlove=" + tlove +
            '}';
    }
}
