/*
 * Registers a PreDownloadRetryCount config under the BigGiftDownloadData class key in the map
 * handed over during plugin initialization.
 */
package com.yy.mobile.ui.gift.BigGift;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.PluginInitialization;

import java.util.Map;

public class BigGiftDownloadData$$Initializer implements PluginInitialization {
    @Override
    public void loadInto(Map<Class<?>, BaseConfig<?>> config) {
        config.put(BigGiftDownloadData.class, new PreDownloadRetryCount());
    }
}
