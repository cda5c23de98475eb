// Stand-in for the mini-program runtime's API context handed to API modules (no member is called here).
package com.baidu.swan.apps.api.base;

public interface ISwanApiContext {
}
