package com.garvato.core.basechannel;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.DataParser;

/**
 * Config "AtmosphereMsg" under the business code mobyy-room, with values of type AtmosphereMsgBulletSwitchData. Parsing is done by AtmosphereMsg$Parser.
 */
public class AtmosphereMsg extends BaseConfig<AtmosphereMsgBulletSwitchData> {
    @Override
    public String getName() {
        return "AtmosphereMsg";
    }

    @Override
    public String getBssCode() {
        return "mobyy-room";
    }

    @Override
    public DataParser<AtmosphereMsgBulletSwitchData> dataParser() {
        return new AtmosphereMsg$Parser();
    }

    @Override
    public AtmosphereMsgBulletSwitchData defaultValue() {
        return new AtmosphereMsgBulletSwitchData();
    }
}
