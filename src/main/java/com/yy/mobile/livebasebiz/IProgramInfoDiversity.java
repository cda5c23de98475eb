/*
 * Flavor-dependent switch that says whether diversity and program info are shown, and supplies the
 * diversity fragment.
 */
package com.yy.mobile.livebasebiz;

import androidx.fragment.app.Fragment;

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi;

@FlavorDiffApi
public interface IProgramInfoDiversity {
    boolean isDiversityEnabled();

    boolean shouldShowProgramInfo();

    Fragment getDiversityFragment();
}
