/*
 * Builds a LivePathGroupsKey from the config map's "live_path_groups" entry, read as a JSON object
 * holding "groupA" and "groupB" strings. Each group is parsed in its own try block, so a failure
 * on one does not stop the other from being set.
 */
package com.yy.mobile.ycloud.unionimpl.statistic;

import com.example.configcenter.DataParser;
import com.example.configcenter.Publess;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LivePathGroups$Parser implements DataParser<LivePathGroupsKey> {
    @Override
    public LivePathGroupsKey parse(Map<String, String> map) {
        Publess.gson();
        LivePathGroupsKey livePathGroupsKey = new LivePathGroupsKey();
        String liveGroupsStr = map.get("live_path_groups");
        if (liveGroupsStr != null) {
            try {
                JSONObject liveGroupsObj = new JSONObject(liveGroupsStr);
                String groupA = liveGroupsObj.getString("groupA");
                livePathGroupsKey.setGroupA(groupA);
            } catch (JSONException e) {
                Publess.logger().e(e);
            }
        }
        // The same entry is fetched and parsed a second time. For {"groupB":"x"},
        // getString("groupA") above throws and is logged, yet this block still sets groupB to "x".
        String liveGroupsStrB = map.get("live_path_groups");
        if (liveGroupsStrB != null) {
            try {
                JSONObject liveGroupsObj = new JSONObject(liveGroupsStrB);
                String groupB = liveGroupsObj.getString("groupB");
                livePathGroupsKey.setGroupB(groupB);
            } catch (JSONException e) {
                Publess.logger().e(e);
            }
        }
        return livePathGroupsKey;
    }
}
