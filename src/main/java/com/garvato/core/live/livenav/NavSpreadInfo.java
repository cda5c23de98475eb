/*
 * Pairs a list of nav entries with a list of SpreadInfoType values. navInfos belongs to this
 * object: the setter and the two-list constructor copy the given elements into it, while
 * spreadTypes keeps the caller's list reference.
 */
package com.garvato.core.live.livenav;

import java.util.ArrayList;
import java.util.List;

public class NavSpreadInfo {
    public enum SpreadInfoType {
        TOP,
        UP,
        SETUP_TOP,
        SETUP_UP,
    }

    public List<SpreadInfoType> spreadTypes;
    public List<LiveNavInfo> navInfos;
    public NavSpreadInfo() {
        navInfos = new ArrayList<>();
    }

    public List<SpreadInfoType> getSpreadTypes() {
        return spreadTypes;
    }

    public void setSpreadTypes(List<SpreadInfoType> spreadTypes) {
        this.spreadTypes = spreadTypes;
    }

    public List<LiveNavInfo> getNavInfos() {
        return navInfos;
    }

    public void setNavInfos(List<LiveNavInfo> navInfos) {
        this.navInfos.clear();
        this.navInfos.addAll(navInfos);
    }

    public NavSpreadInfo(List<LiveNavInfo> navInfos, List<SpreadInfoType> spreadTypes) {
        this.navInfos = new ArrayList<>();
        this.navInfos.clear();
        this.navInfos.addAll(navInfos);
        this.spreadTypes = spreadTypes;
    }
}
