/*
 * Builds a FollowUpConfigData from a config-center key-value map by reading only the
 * public_screen_follow_up entry and passing its string to parseConfigData. If that entry is
 * missing or null, it returns the new object untouched.
 */
package com.yy.mobile.livebizwrapper.followup;

import com.example.configcenter.DataParser;
import com.example.configcenter.Publess;

import java.util.Map;

public class public_screen_follow_up$Parser implements DataParser<FollowUpConfigData> {
    @Override
    public FollowUpConfigData parse(Map<String, String> data) {
        Publess.gson();
        FollowUpConfigData result = new FollowUpConfigData();
        String configDatavalue = data.get("public_screen_follow_up");
        if (configDatavalue != null) {
            result.parseConfigData(configDatavalue);
        }
        return result;
    }
}
