// Stand-in for the sign-in SDK's events (com.yy.udbauth.AuthEvent, native side, outside code):
// decodes the JSON an SDK response carries; a response that lists further verify steps becomes an
// AuthBaseVerifyEvent.
package com.yy.udbauth;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class AuthEvent {
    /** When true, a request timeout arrives as its own event instead of inside the response. */
    public static volatile boolean useSeparateTimeoutEvent = false;

    public static class AuthBaseEvent {
        public String context;
    }

    public static class AuthBaseVerifyEvent extends AuthBaseEvent {
        public boolean hasNextVerifies;
        public List<NextVerify> nextVerifies = new ArrayList<>();
    }

    public static class NextVerify {
        public int strategy;
        public int dataType;
        public String data;
    }

    public static class ThirdPartyInfo {
        public String thirdPartType;
        public String rebind;
        public String rebindmsg;
        public String uid;
    }

    /** Null when the bytes are not a JSON object. */
    public static AuthBaseEvent toAuthEvent(byte[] input) {
        if (input == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(new String(input, StandardCharsets.UTF_8));
            JSONArray verifies = json.optJSONArray("next_verify");
            AuthBaseEvent event;
            if (verifies != null) {
                AuthBaseVerifyEvent verifyEvent = new AuthBaseVerifyEvent();
                for (int i = 0; i < verifies.length(); i++) {
                    JSONObject item = verifies.getJSONObject(i);
                    NextVerify nv = new NextVerify();
                    nv.strategy = item.optInt("strategy");
                    nv.dataType = item.optInt("data_type");
                    nv.data = item.optString("data");
                    verifyEvent.nextVerifies.add(nv);
                }
                verifyEvent.hasNextVerifies = !verifyEvent.nextVerifies.isEmpty();
                event = verifyEvent;
            } else {
                event = new AuthBaseEvent();
            }
            event.context = json.optString("context");
            return event;
        } catch (JSONException e) {
            return null;
        }
    }
}
