// Stand-in for the host runtime (pyramid, outside code).
package com.baidu.common.config;

public interface IAppIdentityConfig {
    String getAppName();
}
