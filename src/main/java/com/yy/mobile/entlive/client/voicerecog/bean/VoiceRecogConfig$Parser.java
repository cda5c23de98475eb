/*
 * Builds a VoiceRecogPublessConfig from the voice_input_config entry of the config map, parsing
 * that JSON text three separate times to pull out pid, key and url. Each field has its own try
 * block, so a failure on one still lets the other two be read.
 */
package com.yy.mobile.entlive.client.voicerecog.bean;

import com.example.configcenter.DataParser;
import com.example.configcenter.Publess;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class VoiceRecogConfig$Parser implements DataParser<VoiceRecogPublessConfig> {

    @Override
    public VoiceRecogPublessConfig parse(@NotNull Map<String, String> map) {
        Publess.gson();

        VoiceRecogPublessConfig result = new VoiceRecogPublessConfig();
        String pidData = map.get("voice_input_config");
        // With no voice_input_config entry, all three blocks are skipped and the object comes back
        // as constructed.
        if (pidData != null) {
            try {
                final JSONObject jsonObject = new JSONObject(pidData);
                // getString throws JSONException when the name is absent; the catch logs it and
                // skips setPid. For example, {"key":"k","url":"u"} still sets key and url, and
                // text that is not JSON logs three errors.
                final String pid = jsonObject.getString("pid");
                result.setPid(pid);
            } catch (JSONException e) {
                Publess.logger().e(e);
            }
        }

        String keyData = map.get("voice_input_config");
        if (keyData != null) {
            try {
                final JSONObject jsonObject = new JSONObject(keyData);
                final String keyString = jsonObject.getString("key");
                result.setKey(keyString);
            } catch (JSONException e) {
                Publess.logger().e(e);
            }
        }

        String urlData = map.get("voice_input_config");
        if (urlData != null) {
            try {
                final JSONObject jsonObject = new JSONObject(urlData);
                final String url = jsonObject.getString("url");
                result.setUrl(url);
            } catch (JSONException e) {
                Publess.logger().e(e);
            }
        }

        return result;
    }
}
