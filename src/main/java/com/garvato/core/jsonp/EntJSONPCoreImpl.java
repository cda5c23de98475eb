/*
 * Sends a JSON request through the shared ent core and returns a Flowable of the response type
 * given by clazz. Each call adds a header entry tagging the packet as jsonp and uses a fresh
 * no-retry policy.
 */
package com.garvato.core.jsonp;

import com.yy.mobile.yyprotocol.core.Uint16;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.CoreFactory;
import com.garvato.core.ent.EntNoRetryPolicy;
import com.garvato.core.ent.protos.PMobcli;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;

public class EntJSONPCoreImpl extends AbstractBaseCore implements IEntJSONPCore{

    public static final String TAG = "EntJSONPCoreImpl";

    @Override
    public <T extends JSONRepProtocol> Flowable<T> request(Class<T> clazz, JSONReqProtocol req) {
        // A new map is made per call, so headers never leak between requests.
        Map<Uint16, String> urlSegments = new HashMap<>();
        urlSegments.put(new Uint16(PMobcli.MobHead.KeyEnum.Tag_MobileJsonp_key.getValue()), "jsonp");

        // clazz tells the core which response class to produce, and EntNoRetryPolicy means a
        // failed send is not retried by this call.
        return CoreFactory.getEntCore().sendAsFlowableWithHeaders(clazz, req, new EntNoRetryPolicy(), urlSegments);
    }
}
