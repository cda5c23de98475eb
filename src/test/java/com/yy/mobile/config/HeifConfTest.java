/*
 * Checks the HeifConf config-centre entry. Publess.of finds the config for HeifConfigData with its
 * name and business code, and its data parser turns the server map into HeifConfigData. The server
 * sends one key, HeifConfig, whose value is a JSON object with string fields; the lists are JSON
 * arrays encoded inside those strings.
 */
package com.yy.mobile.config;

import static org.junit.Assert.assertEquals;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.Publess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HeifConfTest {

    @Test
    public void configCentreFindsHeifConfAndParsesTheServerValue() {
        BaseConfig<HeifConfigData> config = Publess.of(HeifConfigData.class);
        assertEquals("HeifConf", config.getName());
        assertEquals("mobyy-base", config.getBssCode());

        Map<String, String> values = new HashMap<>();
        values.put("HeifConfig", "{\"isOpen\":\"0\",\"supportList\":\"[\\\"huawei\\\",\\\"*\\\"]\","
                + "\"heifSizeLimit\":\"300\",\"aliSupportList\":\"[\\\"oppo\\\"]\"}");
        HeifConfigData data = config.dataParser().parse(values);

        // The string "0" becomes the int 0, and the array string becomes a list that keeps its
        // order.
        assertEquals(0, data.getASwitch());
        assertEquals(Arrays.asList("huawei", "*"), data.getWhiteList());
        assertEquals(300, data.getHeifSizeLimit());
        assertEquals(Collections.singletonList("oppo"), data.getAliyunList());
    }

    @Test
    public void missingFieldsKeepTheirDefaults() {
        Map<String, String> values = new HashMap<>();
        values.put("HeifConfig", "{\"heifSizeLimit\":\"64\"}");
        HeifConfigData data = new HeifConf().dataParser().parse(values);

        // With isOpen absent the switch reads 1 and the white list is empty, while the one field
        // given, 64, is still parsed.
        assertEquals(1, data.getASwitch());
        assertEquals(64, data.getHeifSizeLimit());
        assertEquals(Collections.emptyList(), data.getWhiteList());
    }
}
