/*
 * Turns the config-center entry named PKLiveStreamSei, a JSON object string, into a PkSeiBizConfig
 * by reading three keys from it. Each key is read in its own block that parses the same string
 * again. A missing or malformed key therefore leaves only that field at the default of a fresh
 * PkSeiBizConfig, and the other keys still load.
 */
package com.duowan.mobile.basemedia.utils;

import com.example.configcenter.DataParser;
import com.example.configcenter.Publess;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PKLiveStreamSei$Parser implements DataParser<PkSeiBizConfig> {

    @Override
    public PkSeiBizConfig parse(Map<String, String> map) {
        Publess.gson();
        PkSeiBizConfig pkSeiBizConfig = new PkSeiBizConfig();
        // A null entry skips this block and the field keeps its default. For
        // {"checkLianMaiType":"2"} the setter receives 2.
        String checkLianMaiType = map.get("PKLiveStreamSei");
        if (checkLianMaiType != null) {
            try {
                JSONObject json = new JSONObject(checkLianMaiType);
                String checkLianMaiTypeStr = json.getString("checkLianMaiType");
                pkSeiBizConfig.setCheckLianMaiType(Integer.valueOf(checkLianMaiTypeStr));

            } catch (JSONException e) {
                // Logging the error instead of rethrowing it lets the later keys still be read.
                Publess.logger().e(e);
            }
        }
        String checkSeiLayoutIsMix = map.get("PKLiveStreamSei");
        if (checkSeiLayoutIsMix != null) {
            try {
                JSONObject json = new JSONObject(checkSeiLayoutIsMix);
                String checkSeiLayoutIsMixStr = json.getString("checkSeiLayoutIsMix");
                pkSeiBizConfig.setCheckSeiLayoutIsMix(Integer.valueOf(checkSeiLayoutIsMixStr));

            } catch (JSONException e) {
                Publess.logger().e(e);
            }
        }
        String checkDuration = map.get("PKLiveStreamSei");
        if (checkDuration != null) {
            try {
                JSONObject json = new JSONObject(checkDuration);
                String checkDurationStr = json.getString("checkDuration");
                pkSeiBizConfig.setCheckDuration(Integer.valueOf(checkDurationStr));

            } catch (JSONException e) {
                Publess.logger().e(e);
            }
        }

        return pkSeiBizConfig;
    }
}
