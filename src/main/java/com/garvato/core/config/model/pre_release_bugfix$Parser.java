/*
 * Reads the "pre_release_bugfix" entry and, when it exists, leaves all decoding to
 * ExpandDelayTimeConfigData.parseConfigData; with no entry the freshly built object is returned as
 * is.
 */
package com.garvato.core.config.model;

import com.example.configcenter.DataParser;
import com.example.configcenter.Publess;

import java.util.Map;

public class pre_release_bugfix$Parser implements DataParser<ExpandDelayTimeConfigData> {
    @Override
    public ExpandDelayTimeConfigData parse(Map<String, String> data) {
        Publess.gson();
        ExpandDelayTimeConfigData result = new ExpandDelayTimeConfigData();
        // The value sits under the config's own name, as getName gives it.
        String configDatavalue = data.get("pre_release_bugfix");
        if (configDatavalue != null) {
            result.parseConfigData(configDatavalue);
        }
        return result;
    }
}
