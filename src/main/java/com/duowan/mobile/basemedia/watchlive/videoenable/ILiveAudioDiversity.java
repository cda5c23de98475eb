/*
 * Read, set, or forcibly override whether audio diversity is enabled; the getter returns a boxed
 * Boolean.
 */
package com.duowan.mobile.basemedia.watchlive.videoenable;

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi;

@FlavorDiffApi
public interface ILiveAudioDiversity{

    Boolean isAudioDiversityEnabled();

    void setAudioDiversityEnabled(boolean enabled);

    //强制置audio diversity的状态
    void setAudioDiversityOverride(boolean override);
}
