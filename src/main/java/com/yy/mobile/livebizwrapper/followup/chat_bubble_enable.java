/*
 * Declares the chat_bubble_enable config entry under bss code mobyy-room. Each dataParser call
 * returns a new parser that reads the same key that getName returns. defaultValue returns a new,
 * unparsed MasterSwitchConfigData.
 */
package com.yy.mobile.livebizwrapper.followup;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.DataParser;

public class chat_bubble_enable extends BaseConfig<MasterSwitchConfigData> {
    @Override
    public DataParser<MasterSwitchConfigData> dataParser() {
        return new chat_bubble_enable$Parser();
    }

    @Override
    public MasterSwitchConfigData defaultValue() {
        return new MasterSwitchConfigData();
    }

    @Override
    public String getName() {
        return "chat_bubble_enable";
    }

    @Override
    public String getBssCode() {
        return "mobyy-room";
    }
}
