// Stand-in for the mini-program runtime's running-app object (no member is called here).
package com.baidu.swan.apps.runtime;

public class SwanApp {
}
