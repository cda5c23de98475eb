// Stand-in for the Baidu poly cashier SDK's statistics event (com.baidu.poly.statistics), which is outside code:
// an event id and its content fields.
package com.baidu.poly.statistics;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsData {
    private final String id;
    private final JSONObject content = new JSONObject();

    public StatisticsData(String id) {
        this.id = id;
    }

    public StatisticsData addContent(String key, Object value) {
        try {
            content.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public String getId() {
        return id;
    }

    public JSONObject getContent() {
        return content;
    }
}
