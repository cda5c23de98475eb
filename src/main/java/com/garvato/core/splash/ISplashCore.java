/*
 * Interface through which callers ask for splash ad data to be fetched.
 */
package com.garvato.core.splash;

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi;

@FlavorDiffApi
public interface ISplashCore {
    void querySplashAd();
}
