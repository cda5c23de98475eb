/*
 * Declares the config-center entry for uniform resource settings: its name, its business code, an
 * empty default and a parser that turns the raw key-value map into YYResourcesConfigData. The
 * parser reads only the uniformResource_config key and decodes its JSON as ResourcesData with the
 * shared Gson instance.
 */
package com.garvato.core.resources;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.DataParser;
import com.example.configcenter.Publess;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class YYResourcesConfig extends BaseConfig<YYResourcesConfigData> {

    @Override
    public String getName() {
        return "YYResourcesConfig";
    }


    @Override
    public String getBssCode() {
        return "mobyy-base";
    }

    @Override
    public YYResourcesConfigData defaultValue() {
        return new YYResourcesConfigData();
    }

    @Override
    public DataParser<YYResourcesConfigData> dataParser() {
        return new YYResourcesConfig.Parser();
    }

    public static class Parser implements DataParser<YYResourcesConfigData> {

        @Override
        public YYResourcesConfigData parse(Map<String, String> map) {
            Gson gson = Publess.gson();
            YYResourcesConfigData data = new YYResourcesConfigData();
            String value = map.get("uniformResource_config");
            // A missing key yields a data object with no resources set, the same shape as
            // defaultValue; malformed JSON makes Gson throw out of parse.
            if (value != null) {
                data.setResourcesData(gson.fromJson(value, new TypeToken<ResourcesData>() {
                }.getType()));
            }
            return data;
        }
    }

}
