/*
 * Lazily creates one private SharedPreferences-backed store, named after the class tag, for the
 * channel link module.
 */
package com.duowan.mobile.basemedia.channel;

import android.content.Context;
import android.content.SharedPreferences;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.pref2.SharedPreferencesUtils;
import com.yy.mobile.util.pref.YSharedPref;

/**
 * 为频道link模块添加的sp
 */
public class ChannelLinkPref extends YSharedPref {

    public static final String TAG = "ChannelLinkPref";

    public ChannelLinkPref(SharedPreferences sp) {
        super(sp);
    }

    public static volatile ChannelLinkPref instance;

    /**
     * Uses double-checked locking. The volatile field makes a non-null instance visible only once
     * it is fully built, and the second check inside the lock stops two threads from both creating
     * one.
     */
    public static ChannelLinkPref getInstance() {
        if (instance == null) {
            synchronized (ChannelLinkPref.class) {
                if (instance == null) {
                    instance = new ChannelLinkPref(SharedPreferencesUtils.getSharedPreferences(BasicConfig.getInstance().getAppContext(), TAG, Context.MODE_PRIVATE));
                }
            }
        }
        return instance;
    }
}
