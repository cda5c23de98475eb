/*
 * Hands out a new AnchorInfoCardModule on each getModule call through the IModuleProxy interface.
 */
package com.yy.live.module.anchorInfoCard;

import com.duowan.mobile.entlive.domain.IEntModule;
import com.duowan.mobile.entlive.domain.IModuleProxy;

public final class AnchorInfoCardModule$$ModuleProxy implements IModuleProxy {

  @Override
  public IEntModule getModule() {
    return new AnchorInfoCardModule();
  }
}
