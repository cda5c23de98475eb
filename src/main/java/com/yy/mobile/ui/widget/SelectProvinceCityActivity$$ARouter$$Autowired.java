/*
 * Copies the "from" string extra of the target activity's intent into its mFrom field. When the
 * extra is absent, the field keeps its current value. It also fetches the router's
 * SerializationService into a public field.
 */
package com.yy.mobile.ui.widget;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SelectProvinceCityActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    SelectProvinceCityActivity substitute = (SelectProvinceCityActivity)target;
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    String from = substitute.getIntent().getStringExtra("from");
    if (from != null) {
      substitute.mFrom = from;
    }
  }
}
