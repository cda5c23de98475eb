package com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.pip.config;

import com.example.configcenter.DataParser;

import java.util.Map;

public class PkSimpleSwitchConfig$Parser implements DataParser<PkSimpleSwitchConfigData> {
    /**
     * The keys are the data class's fields: "enable" holds the switch ("1" is on), "memoryEnable"
     * the minimum device memory in GB. An absent key leaves that flag off.
     */
    @Override
    public PkSimpleSwitchConfigData parse(Map<String, String> data) {
        PkSimpleSwitchConfigData result = new PkSimpleSwitchConfigData();
        String enable = data.get("enable");
        if (enable != null) result.parseSwitch(enable);
        String miniMemory = data.get("memoryEnable");
        if (miniMemory != null) result.parseMiniMemory(miniMemory);
        return result;
    }
}
