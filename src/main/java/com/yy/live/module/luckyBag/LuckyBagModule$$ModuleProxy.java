/*
 * Module factory returning a new LuckyBagModule from every getModule call.
 */
package com.yy.live.module.luckyBag;

import com.duowan.mobile.entlive.domain.IEntModule;
import com.duowan.mobile.entlive.domain.IModuleProxy;

public final class LuckyBagModule$$ModuleProxy
  implements IModuleProxy
{
  @Override
  public IEntModule getModule()
  {
    return new LuckyBagModule();
  }
}
