/*
 * Reads the config-center key "isBlack" as an integer and hands it to
 * ScreenSizeUtilsImmersiveData.parse.
 */
package com.duowan.mobile.basemedia.utils;

import com.example.configcenter.DataParser;

import java.util.Map;

public class ImmersiveScreenSize$Parser implements DataParser<ScreenSizeUtilsImmersiveData> {
    /**
     * An absent key leaves isBlack at 0.
     */
    @Override
    public ScreenSizeUtilsImmersiveData parse(Map<String, String> data) {
        ScreenSizeUtilsImmersiveData result = new ScreenSizeUtilsImmersiveData();
        String isBlack = data.get("isBlack");
        // A value that is not an integer makes Integer.valueOf throw NumberFormatException out of
        // parse.
        if (isBlack != null) result.parse(Integer.valueOf(isBlack));
        return result;
    }
}
