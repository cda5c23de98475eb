/*
 * Holds one lazily created shared instance that forwards medal queries to the ProxyAction last
 * passed to setAction, which ActMedalCoreImpl installs when it is constructed. Until then, queries
 * return null or an empty map.
 */
package com.yy.mobile.ui.actmedal.core;

import com.garvato.core.cavalier.UserMedalInfo;

import java.util.HashMap;
import java.util.Map;

public class ActMedalCoreProxy {
    public ProxyAction action;
    public static ActMedalCoreProxy instance;

    public static ActMedalCoreProxy getInstance() {
        if (instance == null) {
            instance = new ActMedalCoreProxy();
        }
        return instance;
    }

    public void setAction(ProxyAction action) {
        this.action = action;
    }

    public UserMedalInfo getUserMedalInfo() {
        if (action != null) {
            return action.getUserMedalInfo();
        }
        return null;
    }

    public Map<String, String> getAnchorMedalMap() {
        if (action != null) {
            return action.getAnchorMedalMap();
        }
        // A new map on each call, so anything a caller writes into it is discarded.
        return new HashMap<>();
    }

    public interface ProxyAction {
        public UserMedalInfo getUserMedalInfo();
        public Map<String, String> getAnchorMedalMap();
    }
}
