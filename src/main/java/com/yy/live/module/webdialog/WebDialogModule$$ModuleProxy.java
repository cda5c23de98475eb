/*
 * Supplies a new WebDialogModule instance on every getModule call.
 */
package com.yy.live.module.webdialog;

import com.duowan.mobile.entlive.domain.IEntModule;
import com.duowan.mobile.entlive.domain.IModuleProxy;

public final class WebDialogModule$$ModuleProxy implements IModuleProxy
{
  @Override
  public IEntModule getModule()
  {
    return new WebDialogModule();
  }
}
