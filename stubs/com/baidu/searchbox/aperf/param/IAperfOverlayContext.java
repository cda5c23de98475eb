// Stand-in for the host performance monitor (statistics, outside code).
package com.baidu.searchbox.aperf.param;

public interface IAperfOverlayContext {
    String getAppVersion();
}
