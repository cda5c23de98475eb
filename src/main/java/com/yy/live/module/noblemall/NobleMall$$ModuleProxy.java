/*
 * Supplies a new NobleMall each time the module is requested through IModuleProxy.
 */
package com.yy.live.module.noblemall;

import com.duowan.mobile.entlive.domain.IEntModule;
import com.duowan.mobile.entlive.domain.IModuleProxy;

public final class NobleMall$$ModuleProxy
    implements IModuleProxy
{
  @Override
  public IEntModule getModule()
  {
    return new NobleMall();
  }
}
