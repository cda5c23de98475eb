/*
 * Flavor-dependent contract that reports whether mobile-live shielding is enabled.
 */
package com.yy.mobile.ycloud;

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi;

@FlavorDiffApi
public interface IMobileLiveShieldDiversity {
    boolean isShieldEnabled();
}
