// Stand-in for the statistics SDK (HiidoSDK, outside code): extra fields added to every report of one kind.
package com.yy.hiidostatis.defs.listener;

import com.yy.hiidostatis.defs.obj.Act;

import java.util.Map;

public interface ActAdditionListener {
    Act getAct();

    Map<String, String> getAdditionMap();
}
