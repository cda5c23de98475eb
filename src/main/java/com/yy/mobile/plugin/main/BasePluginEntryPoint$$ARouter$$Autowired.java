/*
 * Generated syringe that ARouter's inject runs for BasePluginEntryPoint. It sets the entry point's
 * static initalizer to the main route initializer, then fetches a SerializationService through
 * ARouter navigation, so ARouter must be initialized first.
 */
package com.yy.mobile.plugin.main;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$PluginInitalizer$$main;

public class BasePluginEntryPoint$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    BasePluginEntryPoint substitute = (BasePluginEntryPoint)target;
    substitute.initalizer = new ARouter$$PluginInitalizer$$main();
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
  }
}
