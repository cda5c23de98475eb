/*
 * Holds the anchor template ids from remote config; the list starts empty, not null.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.config;

import java.util.ArrayList;
import java.util.List;

public class TplRoleConfig {
    public List<String> anchor = new ArrayList<>();

    @Override
    public String toString() {
        return "TplRoleConfig{" +
                "anchor=" + anchor +
                '}';
    }
}
