/*
 * Flavor-dependent hook that applies per-flavor adjustments to a given Android Window.
 */
package com.yy.mobile.ycloud;

import android.view.Window;

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi;

@FlavorDiffApi
public interface YcloudUiDeversityApi {

    void applyDiversity(Window window);
}
