/*
 * Factory that gives the module system a newly constructed NobleModule on each getModule call.
 */
package com.yy.live.module.noble;

import com.duowan.mobile.entlive.domain.IEntModule;
import com.duowan.mobile.entlive.domain.IModuleProxy;

public final class NobleModule$$ModuleProxy implements IModuleProxy {
  @Override
  public IEntModule getModule() {
    return new NobleModule();
  }
}
