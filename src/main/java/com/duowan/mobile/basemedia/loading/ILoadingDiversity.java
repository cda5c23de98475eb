/*
 * Declares the flavor-specific hook that supplies the tip text shown on the loading page.
 */
package com.duowan.mobile.basemedia.loading;

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi;

/**
 * <p>加载页的差异化接口</p>
 */
@FlavorDiffApi
public interface ILoadingDiversity {
    String getLoadingTip();
}
