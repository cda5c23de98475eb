/*
 * Turns the config center's string map into a BdBigCustomerServerConfig by reading the JSON object
 * under the unionBigCustomerServerConf key three times, once per field. Each field is parsed in
 * its own try block, so a JSON error for one field is logged and leaves that field at its default
 * while the others are still read. A missing key leaves all three at their defaults.
 */
package com.yy.mobile.livebasebiz.bigcustomer;

import com.example.configcenter.DataParser;
import com.example.configcenter.Publess;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class unionBigCustomerServerConf$Parser implements DataParser<BdBigCustomerServerConfig> {
    @Override
    public BdBigCustomerServerConfig parse(Map<String, String> data) {
        Publess.gson();
        BdBigCustomerServerConfig config = new BdBigCustomerServerConfig();
        String showBigCustomerServer = data.get("unionBigCustomerServerConf");
        if (showBigCustomerServer != null) {
            try {
                JSONObject json = new JSONObject(showBigCustomerServer);
                // Boolean.valueOf is true only for the text true in any letter case, so a value
                // such as "1" gives false.
                config.setShowBigCustomerServer(Boolean.valueOf(json.getString("showBigCustomerServer")));
            } catch (JSONException e) {
                Publess.logger().e(e);
            }
        }

        String vipChannel = data.get("unionBigCustomerServerConf");
        if (vipChannel != null) {
            try {
                JSONObject json = new JSONObject(vipChannel);
                config.setVipChannelUrl(json.getString("vipChannelUrl"));
            } catch (JSONException e) {
                Publess.logger().e(e);
            }
        }

        String managerChannel = data.get("unionBigCustomerServerConf");
        if (managerChannel != null) {
            try {
                JSONObject json = new JSONObject(managerChannel);
                config.setManagerChannelUrl(json.getString("managerChannelUrl"));
            } catch (JSONException e) {
                Publess.logger().e(e);
            }
        }
        return config;
    }
}
