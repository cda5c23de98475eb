/*
 * Fills a BaseWebViewFragment from its argument bundle. inject casts the target and looks up the
 * SerializationService through ARouter. It then copies the "url" string argument into the
 * fragment's url field, but only when that argument is present.
 */
package com.yy.mobile.ui.sharpgirls;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class BaseWebViewFragment$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    BaseWebViewFragment substitute = (BaseWebViewFragment)target;
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    String url = substitute.getArguments().getString("url");
    if (url != null) {
      substitute.url = url;
    }
  }
}
