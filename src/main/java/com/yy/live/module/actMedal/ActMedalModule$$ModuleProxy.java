/*
 * Creates a new ActMedalModule on each getModule call and exposes it through the IModuleProxy
 * interface.
 */
package com.yy.live.module.actMedal;

import com.duowan.mobile.entlive.domain.IEntModule;
import com.duowan.mobile.entlive.domain.IModuleProxy;

public final class ActMedalModule$$ModuleProxy implements IModuleProxy {

  @Override
  public IEntModule getModule() {
    return new ActMedalModule();
  }
}
