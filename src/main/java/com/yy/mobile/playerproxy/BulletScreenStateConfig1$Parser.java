package com.yy.mobile.playerproxy;

import com.example.configcenter.DataParser;

import java.util.Map;

/**
 * Parser of {@link BulletScreenStateConfig1}: the keys are the data class's fields; an absent
 * bulletScreenState leaves the default 0 (danmu on).
 */
public class BulletScreenStateConfig1$Parser implements DataParser<BulletScreenStateConfig> {
    @Override
    public BulletScreenStateConfig parse(Map<String, String> data) {
        BulletScreenStateConfig result = new BulletScreenStateConfig();
        String state = data.get("bulletScreenState");
        if (state != null) result.setBulletScreenState(Integer.valueOf(state));
        return result;
    }
}
