/*
 * Wrapper that builds SocialWatchLiveDelegate for SocialBaseConfig: the constructor passes 500 to
 * the base and maps that config to an InitConfig with 100 and the watch-live container id, and
 * createComponent attaches the given bundle to a new delegate.
 */
package com.duowan.mobile.basemedia.watchlive.social;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.duowan.mobile.basemedia.watchlive.template.container.config.SocialBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.union.builtin.R;

import java.util.HashMap;

public class SocialWatchLiveDelegateWrapper extends AbstractComponentWrapper<SocialWatchLiveDelegate> {

  public SocialWatchLiveDelegateWrapper() {
    super(500);
    initConfigs = new HashMap<>();
    initConfigs.put(SocialBaseConfig.class, new InitConfig(100, R.id.yy_love_watch_live_container));
  }

  @Nullable @Override public Bundle createArguments(
      Class<? extends ContainerConfig> containerConfigClass) {
    // Identity comparison on the class, so subclasses of SocialBaseConfig and any other config get
    // null arguments.
    if (containerConfigClass == SocialBaseConfig.class) {
      return SocialBaseConfig.getSocialArguments();
    }
    return null;
  }

  @Override public final SocialWatchLiveDelegate createComponent(@Nullable Bundle bundle) {
    SocialWatchLiveDelegate component = new SocialWatchLiveDelegate();
    component.setArguments(bundle);
    return component;
  }
}
