// Stand-in for the host runtime (pyramid, outside code).
package com.baidu.common.param;

public interface ICommonParamOverlay {
    String getAppVersion();
}
