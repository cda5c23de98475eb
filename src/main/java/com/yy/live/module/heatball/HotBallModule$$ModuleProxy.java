/*
 * Module factory that returns a new HotBallModule on every getModule call.
 */
package com.yy.live.module.heatball;

import com.duowan.mobile.entlive.domain.IEntModule;
import com.duowan.mobile.entlive.domain.IModuleProxy;

public final class HotBallModule$$ModuleProxy
  implements IModuleProxy
{
  @Override
  public IEntModule getModule()
  {
    return new HotBallModule();
  }
}
