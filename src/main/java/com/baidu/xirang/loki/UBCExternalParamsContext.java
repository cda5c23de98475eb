/*
 * Tells UBC whether the user agreed to the privacy terms, read from PrivacyHelper on every call.
 */
package com.baidu.xirang.loki;

import com.baidu.ubc.IUBCExternalParamsContext;
import com.baidu.xirang.framework.privacy.PrivacyHelper;

public class UBCExternalParamsContext implements IUBCExternalParamsContext {

    @Override
    public boolean isAgreePrivacy() {
        return PrivacyHelper.getPrivacyState();
    }
}
