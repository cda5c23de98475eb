/*
 * Registers the chat merge option config by filling the map handed to loadInto.
 */
package com.garvato.core.gift.giftstreammerge;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.PluginInitialization;

import java.util.Map;

public class ChatMergeOptionConfig$$Initializer implements PluginInitialization {
    @Override
    public void loadInto(Map<Class<?>, BaseConfig<?>> configs) {
        // The key is ChatMergeOptionConfig.class but the value is a new ChatMergeOption, so a
        // lookup by that class gets this instance; put replaces any earlier entry.
        configs.put(ChatMergeOptionConfig.class, new ChatMergeOption());
    }
}
