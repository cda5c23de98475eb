/*
 * Turns the raw config map into PersonalCardConfigData. A new object is always created, and its
 * parseConfigData is called only when the personal_card_signature_enable key is present.
 */
package com.yy.mobile.entlive.client.personalcard;

import com.example.configcenter.DataParser;
import com.example.configcenter.Publess;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class PersonalCardConfig$Parser implements DataParser<PersonalCardConfigData> {

    @NotNull
    @Override
    public PersonalCardConfigData parse(@NotNull Map<String, String> map) {
        PersonalCardConfigData result;
        Publess.gson();

        result = new PersonalCardConfigData();
        String personalCardSignature = map.get("personal_card_signature_enable");
        // When the key is absent, nothing is parsed, so the result equals the fresh object that
        // defaultValue builds.
        if (personalCardSignature != null) {
            result.parseConfigData(personalCardSignature);
        }

        return result;
    }
}
