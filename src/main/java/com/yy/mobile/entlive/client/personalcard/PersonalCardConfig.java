/*
 * Declares the personal card config entry for the config center. getName gives its name and
 * getBssCode a fixed business code string. dataParser hands back PersonalCardConfig$Parser to read
 * the raw string map, and defaultValue builds a fresh, unparsed PersonalCardConfigData.
 */
package com.yy.mobile.entlive.client.personalcard;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.DataParser;

import org.jetbrains.annotations.NotNull;

public class PersonalCardConfig extends BaseConfig<PersonalCardConfigData> {
    @NotNull
    @Override
    public String getName() {
        return "PersonalCardConfig";
    }

    @Override
    public DataParser<PersonalCardConfigData> dataParser() {
        return new PersonalCardConfig$Parser();
    }

    @NotNull
    @Override
    public PersonalCardConfigData defaultValue() {
        return new PersonalCardConfigData();
    }

    @Override
    public String getBssCode() {
        return "haokan-union";
    }

}
