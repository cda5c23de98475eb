// Stand-in for the mini-program runtime's check before an in-app jump.
package com.baidu.swan.apps.adaptation.interfaces;

import org.json.JSONObject;

public interface IInnerSkipChecker {
    boolean isNeedCheckOrAuthorize(JSONObject params);
}
