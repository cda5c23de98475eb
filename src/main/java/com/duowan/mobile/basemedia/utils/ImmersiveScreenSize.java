/*
 * Config-center entry for the immersive screen size data. It names the config and its business
 * code, gives an empty data object as the fallback, and supplies the dedicated parser for the raw
 * payload.
 */
package com.duowan.mobile.basemedia.utils;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.DataParser;

public class ImmersiveScreenSize extends BaseConfig<ScreenSizeUtilsImmersiveData>{
    @Override
    public String getName() {
        return "ImmersiveScreenSize";
    }

    @Override
    public String getBssCode() {
        return "mobyy-business";
    }

    @Override
    public ScreenSizeUtilsImmersiveData defaultValue() {
        return new ScreenSizeUtilsImmersiveData();
    }

    @Override
    public DataParser<ScreenSizeUtilsImmersiveData> dataParser() {
        return new ImmersiveScreenSize$Parser();
    }
}
