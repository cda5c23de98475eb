package com.baidu.swan.apps.screenshot.capturelongscreen;

/**
 * Hears a tap on one channel of the long-screenshot share panel.
 */
public interface OnSwanAppShareItemClickListener {
    void onShareItemClick(SwanAppShareItem item);
}
