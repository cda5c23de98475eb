// Stand-in for the statistics SDK (com.yy.hiidostatis, not served): the fields of one report.
package com.yy.hiidostatis.api;

import com.yy.hiidostatis.inner.BaseStatisContent;

public class StatisContent extends BaseStatisContent {

    public String get(String key) {
        return values.get(key);
    }

    public StatisContent copy() {
        StatisContent copy = new StatisContent();
        copy.values.putAll(values);
        return copy;
    }
}
