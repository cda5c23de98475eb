/*
 * Module factory whose getModule creates a fresh LeftTopWebViewModule for each call.
 */
package com.yy.live.module.leftTopWebView;

import com.duowan.mobile.entlive.domain.IEntModule;
import com.duowan.mobile.entlive.domain.IModuleProxy;

public final class LeftTopWebViewModule$$ModuleProxy implements IModuleProxy {

  @Override
  public IEntModule getModule() {
    return new LeftTopWebViewModule();
  }
}
