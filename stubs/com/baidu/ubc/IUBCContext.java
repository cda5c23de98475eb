// Stand-in for the host statistics UBC (statistics, outside code).
package com.baidu.ubc;

import java.util.List;

public interface IUBCContext {
    boolean isBeta();

    boolean isPeakTime();

    boolean isSampled(String id);

    List<String> whiteIdList();

    String getABTestExpInfos();
}
