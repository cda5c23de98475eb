/*
 * Sets up BasePluginEntryPoint for ARouter. When ARouter injects the entry point, this casts the
 * target, stores a new plugin route initializer in its mPluginInitalizer field, and looks up
 * SerializationService into its own field.
 */
package com.duowan.mobile.entlive;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$PluginInitalizer$$plugin_ent_live_client;

public class BasePluginEntryPoint$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    BasePluginEntryPoint substitute = (BasePluginEntryPoint)target;
    substitute.mPluginInitalizer = new ARouter$$PluginInitalizer$$plugin_ent_live_client();
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
  }
}
