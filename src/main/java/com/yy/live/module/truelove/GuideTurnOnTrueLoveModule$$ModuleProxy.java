/*
 * Gives the module framework a new GuideTurnOnTrueLoveModule on every getModule call.
 */
package com.yy.live.module.truelove;

import com.duowan.mobile.entlive.domain.IEntModule;
import com.duowan.mobile.entlive.domain.IModuleProxy;

public final class GuideTurnOnTrueLoveModule$$ModuleProxy implements IModuleProxy {
  @Override
  public IEntModule getModule() {
    return new GuideTurnOnTrueLoveModule();
  }
}
