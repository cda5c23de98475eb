/*
 * Registers the live filtration settings with the config center under business code mobyy-room and
 * name LiveChatFiltrationConfig. LiveChatFiltrationConfig$Parser turns the fetched map into
 * LiveChatFiltrationData.
 */
package com.duowan.mobile.basemedia.api.channel.config;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.DataParser;

public class LiveChatFiltrationConfig extends BaseConfig<LiveChatFiltrationData> {
    @Override
    public String getBssCode() {
        return "mobyy-room";
    }

    @Override
    public String getName() {
        return "LiveChatFiltrationConfig";
    }

    @Override
    public DataParser<LiveChatFiltrationData> dataParser() {
        return new LiveChatFiltrationConfig$Parser();
    }

    @Override
    public LiveChatFiltrationData defaultValue() {
        // Returns a fresh object on each call, holding the field defaults declared in
        // LiveChatFiltrationData.
        return new LiveChatFiltrationData();
    }
}
