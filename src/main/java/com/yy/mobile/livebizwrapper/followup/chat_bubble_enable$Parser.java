/*
 * Builds a MasterSwitchConfigData from a config-center key-value map by reading only the
 * chat_bubble_enable entry and passing its string to parseConfigData. If that entry is missing or
 * null, it returns the new object untouched.
 */
package com.yy.mobile.livebizwrapper.followup;

import com.example.configcenter.DataParser;
import com.example.configcenter.Publess;

import java.util.Map;

public class chat_bubble_enable$Parser implements DataParser<MasterSwitchConfigData> {
    @Override
    public MasterSwitchConfigData parse(Map<String, String> data) {
        Publess.gson();
        MasterSwitchConfigData result = new MasterSwitchConfigData();
        String configDatavalue = data.get("chat_bubble_enable");
        if (configDatavalue != null) {
            result.parseConfigData(configDatavalue);
        }
        return result;
    }
}
