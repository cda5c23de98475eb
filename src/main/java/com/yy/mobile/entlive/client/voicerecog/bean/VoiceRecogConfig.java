/*
 * Declares the voice recognition config entry for the config center. dataParser supplies
 * VoiceRecogConfig$Parser to read pid, key and url, and defaultValue builds an empty
 * VoiceRecogPublessConfig. getName and getBssCode return fixed strings.
 */
package com.yy.mobile.entlive.client.voicerecog.bean;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.DataParser;

import org.jetbrains.annotations.NotNull;

public class VoiceRecogConfig extends BaseConfig<VoiceRecogPublessConfig> {
    @Override
    public DataParser<VoiceRecogPublessConfig> dataParser() {
        return new VoiceRecogConfig$Parser();
    }

    @Override
    public VoiceRecogPublessConfig defaultValue() {
        return new VoiceRecogPublessConfig();
    }

    @NotNull
    @Override
    public String getName() {
        return "VoiceRecogConfig";
    }

    @Override
    public String getBssCode() {
        return "base-union";
    }
}
