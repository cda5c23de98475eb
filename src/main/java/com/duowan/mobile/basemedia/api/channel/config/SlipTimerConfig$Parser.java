/*
 * Builds slip-timer config data from a config-center key/value map, reading only its
 * autoClearMagicDragTI entry.
 */
package com.duowan.mobile.basemedia.api.channel.config;

import com.example.configcenter.DataParser;

import java.util.Map;

public class SlipTimerConfig$Parser implements DataParser<SlipTimerConfigData> {
    /**
     * An absent key leaves the default timer.
     */
    @Override
    public SlipTimerConfigData parse(Map<String, String> data) {
        SlipTimerConfigData result = new SlipTimerConfigData();
        String timer = data.get("autoClearMagicDragTI");
        // Integer.valueOf reads the text as a decimal int, so "30" passes 30.
        if (timer != null) result.parseSlipTimer(Integer.valueOf(timer));
        return result;
    }
}
