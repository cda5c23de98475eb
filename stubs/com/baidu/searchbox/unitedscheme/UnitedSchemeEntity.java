// Stand-in for the host's scheme router: one scheme call and its query parameters.
package com.baidu.searchbox.unitedscheme;

import java.util.HashMap;
import java.util.Map;

public class UnitedSchemeEntity {
    private final Map<String, String> mParams;

    public UnitedSchemeEntity(Map<String, String> params) {
        mParams = params == null ? new HashMap<>() : new HashMap<>(params);
    }

    public String getParam(String key) {
        return mParams.get(key);
    }
}
