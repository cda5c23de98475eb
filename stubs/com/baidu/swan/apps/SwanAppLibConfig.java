// Stand-in for the mini-program runtime's build config: a release build.
package com.baidu.swan.apps;

public class SwanAppLibConfig {
    public static final boolean DEBUG = false;
}
