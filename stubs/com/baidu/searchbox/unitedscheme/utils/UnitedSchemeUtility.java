// Stand-in for the host's scheme router helpers: a call's "params" parameter read as a JSON object (null when absent or not JSON).
package com.baidu.searchbox.unitedscheme.utils;

import android.text.TextUtils;

import com.baidu.searchbox.unitedscheme.UnitedSchemeEntity;

import org.json.JSONObject;

public final class UnitedSchemeUtility {
    private UnitedSchemeUtility() {
    }

    public static JSONObject optParamsAsJo(UnitedSchemeEntity entity) {
        String params = entity == null ? null : entity.getParam("params");
        if (TextUtils.isEmpty(params)) {
            return null;
        }
        try {
            return new JSONObject(params);
        } catch (Exception e) {
            return null;
        }
    }
}
