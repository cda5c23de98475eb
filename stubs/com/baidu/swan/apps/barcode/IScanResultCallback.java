// Stand-in for the mini-program runtime's scan-code callback (the runtime's type; no member is called here).
package com.baidu.swan.apps.barcode;

public interface IScanResultCallback {
}
