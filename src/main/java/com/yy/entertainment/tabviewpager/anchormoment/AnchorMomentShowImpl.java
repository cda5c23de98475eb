package com.yy.entertainment.tabviewpager.anchormoment;

import com.yy.mobile.liveapi.anchortab.AnchorMomentShowApi;
import com.yy.mobile.liveapi.anchortab.ISocialPlugin;

public class AnchorMomentShowImpl extends AnchorMomentShowApi {
  public ISocialPlugin socialPlugin;

  @Override
  public void setSocialPlugin(ISocialPlugin socialPlugin) {
    this.socialPlugin = socialPlugin;
  }

  @Override
  public ISocialPlugin getSocialPlugin() {
    return socialPlugin;
  }

  /**
   * Drops the plugin. getSocialPlugin() returns null afterwards until setSocialPlugin is called
   * again.
   */
  @Override
  public void show() {
    this.socialPlugin = null;
  }
}
