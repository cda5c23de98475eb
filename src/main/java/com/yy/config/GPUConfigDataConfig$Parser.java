/*
 * Builds a GPUConfigData from the "gpu_quality_config" entry of the config map. Its "gpuinfo"
 * field is read as a JSON string that Gson turns into a list of GPUConfig, and its "isOpen" field
 * as a numeric string for the open flag. Each field is parsed in its own try, so a JSONException
 * on one leaves only that field at its default. A missing key returns the default object.
 */
package com.yy.config;

import com.example.configcenter.DataParser;
import com.example.configcenter.Publess;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GPUConfigDataConfig$Parser implements DataParser<GPUConfigData> {
    @Override // com.example.configcenter.DataParser
    public GPUConfigData parse(Map<String, String> jsonMap) {
        Gson gson = Publess.gson();
        GPUConfigData config = new GPUConfigData();
        String gpuInfoJson = jsonMap.get("gpu_quality_config");
        if (gpuInfoJson != null) {
            try {
                JSONObject payload = new JSONObject(gpuInfoJson);
                String gpuinfoJson = payload.getString("gpuinfo");
                // The "gpuinfo" value must itself be a JSON array of GPUConfig objects encoded as
                // a string, which Gson then parses.
                List gpuList = (List) gson.fromJson(gpuinfoJson, new TypeToken<List<GPUConfigData.GPUConfig>>() {
                }.getType());
                config.setGpuList(gpuList);
            } catch (JSONException e) {
                Publess.logger().e(e);
            }
        }
        String isOpenJson = jsonMap.get("gpu_quality_config");
        if (isOpenJson != null) {
            try {
                JSONObject payload2 = new JSONObject(isOpenJson);
                // Integer.valueOf turns the string into a number, for example "1" to 1.
                config.setOpen(Integer.valueOf(payload2.getString("isOpen")));
            } catch (JSONException e2) {
                Publess.logger().e(e2);
            }
        }
        return config;
    }
}
