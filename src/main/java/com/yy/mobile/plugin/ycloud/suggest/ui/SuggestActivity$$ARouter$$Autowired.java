/*
 * Copies launch Intent extras into a SuggestActivity when injected, after fetching the
 * serialization service. A string extra overwrites its field only when present, so an absent extra
 * leaves the current value. Because appId is static, its value is shared by every instance and
 * persists until another launch supplies one. The bug-report flag falls back to its current value
 * when the extra is missing.
 */
package com.yy.mobile.plugin.ycloud.suggest.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SuggestActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SuggestActivity substitute = (SuggestActivity)target;
    String appId = substitute.getIntent().getStringExtra("extra_app_id");
    if (appId != null) {
      SuggestActivity.appId = appId;
    }
    substitute.mIsBugReport = substitute.getIntent().getBooleanExtra("bug_report_entry", substitute.mIsBugReport);
    String forceJumpPage = substitute.getIntent().getStringExtra("force_jump_page");
    if (forceJumpPage != null) {
      substitute.forceJumpPage = forceJumpPage;
    }
    String contentPrefix = substitute.getIntent().getStringExtra("content_prefix");
    if (contentPrefix != null) {
      substitute.contentPrefix = contentPrefix;
    }
  }
}
