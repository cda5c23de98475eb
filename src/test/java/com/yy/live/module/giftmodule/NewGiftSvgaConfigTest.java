package com.yy.live.module.giftmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.example.configcenter.BaseConfig;

import org.junit.Test;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class NewGiftSvgaConfigTest {

    /**
     * The module's config initializer registers the room UI config for the gift icon data; its
     * parser turns the config centre's "gift_icon" entry into the animation the gift button plays,
     * and leaves the icon unset when the entry is missing.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void initializerRegistersParserOfGiftIconEntry() {
        Map<Class<?>, BaseConfig<?>> configs = new HashMap<>();
        new NewGiftSvgaData$$Initializer().loadInto(configs);
        BaseConfig<NewGiftSvgaData> config = (BaseConfig<NewGiftSvgaData>) configs.get(NewGiftSvgaData.class);

        NewGiftSvgaData data = config.dataParser().parse(Collections.singletonMap("gift_icon",
                "{\"templateid\":\"7\",\"url\":\"https://cdn.example/icon.svga\"}"));
        assertEquals("https://cdn.example/icon.svga", data.getGiftIconData().getGiftIcon().getUrl());
        assertEquals("7", data.getGiftIconData().getGiftIcon().getTemplateId());

        assertNull(config.dataParser().parse(Collections.<String, String>emptyMap()).getGiftIconData());
    }
}
