/*
 * Builds a TransvodSubProcessBlackList from the config map by storing the raw
 * "union_subprocess_blacklist" string through setData, without parsing it. When that key is
 * absent, setData is never called and the object keeps its constructed state.
 */
package com.yy.mobile.ycloud.unionimpl.subprocess;

import com.example.configcenter.DataParser;
import com.example.configcenter.Publess;

import java.util.Map;

public class union_subprocess_blacklist$Parser implements DataParser<TransvodSubProcessBlackList> {
    @Override
    public TransvodSubProcessBlackList parse(Map<String, String> map) {
        Publess.gson();
        TransvodSubProcessBlackList transvodSubProcessBlackList = new TransvodSubProcessBlackList();
        String dataStr = map.get("union_subprocess_blacklist");
        if (dataStr != null) {
            transvodSubProcessBlackList.setData(dataStr);
        }
        return transvodSubProcessBlackList;
    }
}
