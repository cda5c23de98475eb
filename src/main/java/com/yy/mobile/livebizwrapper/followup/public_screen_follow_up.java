/*
 * Declares the public_screen_follow_up config entry under bss code mobyy-room. Each dataParser
 * call returns a new parser that reads the same key that getName returns. defaultValue returns a
 * new, unparsed FollowUpConfigData.
 */
package com.yy.mobile.livebizwrapper.followup;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.DataParser;

public class public_screen_follow_up extends BaseConfig<FollowUpConfigData> {
    @Override
    public DataParser<FollowUpConfigData> dataParser() {
        return new public_screen_follow_up$Parser();
    }

    @Override
    public FollowUpConfigData defaultValue() {
        return new FollowUpConfigData();
    }

    @Override
    public String getName() {
        return "public_screen_follow_up";
    }

    @Override
    public String getBssCode() {
        return "mobyy-room";
    }
}
