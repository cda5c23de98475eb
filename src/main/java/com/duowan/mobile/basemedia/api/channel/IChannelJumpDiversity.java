/*
 * Single-query interface reporting whether same-channel jump handling is enabled.
 */
package com.duowan.mobile.basemedia.api.channel;

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi;

@FlavorDiffApi(crossedFlavor = "DREAMER")
public interface IChannelJumpDiversity {
    /**
     * 是否需要同频道跳转
     */
    boolean isJumpDiversityEnabled();
}
