/*
 * Turns the config-center key map into a HeifConfigData by reading the JSON string under the
 * HeifConfig key once for each field. isOpen becomes the switch, supportList the white list,
 * heifSizeLimit the size limit and aliSupportList the aliyun list. Each field is parsed in its own
 * try block, so a missing or malformed entry skips only that field, logs the JSONException and
 * leaves that field at its HeifConfigData default. If HeifConfig is absent, a fresh default object
 * is returned.
 */
package com.yy.mobile.config;

import com.example.configcenter.DataParser;
import com.example.configcenter.Publess;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HeifConf$Parser implements DataParser<HeifConfigData> {

    @Override
    public HeifConfigData parse(Map<String, String> datas) {
        Gson gson = Publess.gson();
        HeifConfigData data = new HeifConfigData();

        String cover_heifUpdate = datas.get("HeifConfig");
        if (cover_heifUpdate != null) {
            try {
                JSONObject jsonObject = new JSONObject(cover_heifUpdate);
                // isOpen is read as a string, such as "1", and Integer.valueOf turns it into the
                // switch value.
                data.setASwitch(Integer.valueOf(jsonObject.getString("isOpen")));
            } catch (JSONException e) {
                Publess.logger().e(e);
            }
        }
        String supportList_heifUpdate = datas.get("HeifConfig");
        if (supportList_heifUpdate != null) {
            try {
                JSONObject jsonObject = new JSONObject(supportList_heifUpdate);
                // supportList sits inside the JSON as an array. Its text is parsed again by Gson
                // into a List<String>.
                List<String> supportList = gson.fromJson(jsonObject.getString("supportList"), new TypeToken<List<String>>(){}.getType());
                data.setWhiteList(supportList);
            } catch (JSONException e) {
                Publess.logger().e(e);
            }
        }
        String heifSizeLimit_heifUpdate = datas.get("HeifConfig");
        if (heifSizeLimit_heifUpdate != null) {
            try {
                JSONObject jsonObject = new JSONObject(heifSizeLimit_heifUpdate);
                data.setHeifSizeLimit(Integer.valueOf(jsonObject.getString("heifSizeLimit")));
            } catch (JSONException e) {
                Publess.logger().e(e);
            }
        }
        String aliSupportList_heifConfig = datas.get("HeifConfig");
        if (aliSupportList_heifConfig != null) {
            try {
                JSONObject jsonObject = new JSONObject(aliSupportList_heifConfig);
                List<String> aliyunList = gson.fromJson(jsonObject.getString("aliSupportList"), new TypeToken<List<String>>(){}.getType());
                data.setAliyunList(aliyunList);
            } catch (JSONException e) {
                Publess.logger().e(e);
            }
        }
        return data;
    }
}
