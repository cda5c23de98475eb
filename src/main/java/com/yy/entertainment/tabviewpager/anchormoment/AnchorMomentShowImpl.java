/*
 * Stores an ISocialPlugin in a public field that getSocialPlugin returns unchanged; show() has an
 * empty body, so calling it has no effect.
 */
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
   * Keeps the plugin; getSocialPlugin() still returns it afterwards.
   */
  @Override
  public void show() {
  }
}
