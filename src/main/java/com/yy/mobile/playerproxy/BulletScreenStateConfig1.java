/*
 * Config-center entry named "BulletScreenStateConfig1" yielding BulletScreenStateConfig values,
 * with a fresh default instance, parsing by BulletScreenStateConfig1$Parser, and business code
 * "mobyy-room".
 */
package com.yy.mobile.playerproxy;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.DataParser;

public class BulletScreenStateConfig1 extends BaseConfig<BulletScreenStateConfig>{
    @Override
    public String getName(){
        return "BulletScreenStateConfig1";
    }

    @Override
    public BulletScreenStateConfig defaultValue(){
        return new BulletScreenStateConfig();
    }

    @Override
    public DataParser<BulletScreenStateConfig> dataParser(){
        return new BulletScreenStateConfig1$Parser();
    }

    @Override
    public String getBssCode() {
        return "mobyy-room";
    }
}
