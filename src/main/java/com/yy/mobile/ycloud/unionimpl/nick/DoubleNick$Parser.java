/*
 * Builds a DoubleNickKey from the config map by parsing the "double_nick_key" entry as JSON and
 * reading its "isOpen" string. A missing entry returns a fresh DoubleNickKey untouched, and a JSON
 * error is logged while the object is still returned.
 */
package com.yy.mobile.ycloud.unionimpl.nick;

import com.example.configcenter.DataParser;
import com.example.configcenter.Publess;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DoubleNick$Parser implements DataParser<DoubleNickKey> {
    @Override
    public DoubleNickKey parse(Map<String, String> map) {
        Publess.gson();
        DoubleNickKey doubleNickKey = new DoubleNickKey();
        String doubleNickKeyStr = map.get("double_nick_key");
        if (doubleNickKeyStr != null) {
            try {
                JSONObject doubleNickKeyObj = new JSONObject(doubleNickKeyStr);
                String isOpen = doubleNickKeyObj.getString("isOpen");
                // Boolean.valueOf is true only for "true" in any letter case, so "1" or "yes" set
                // false.
                doubleNickKey.setOpen(Boolean.valueOf(isOpen));
            } catch (JSONException e) {
                Publess.logger().e(e);
            }
        }
        return doubleNickKey;
    }
}
