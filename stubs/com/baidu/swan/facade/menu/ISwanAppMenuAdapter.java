// Stand-in for the mini-program runtime's menu hook: the host drops the menu entries it does not want.
package com.baidu.swan.facade.menu;

import android.util.SparseArray;

public interface ISwanAppMenuAdapter {
    void removeMenuItem(SparseArray<String> unwanted);
}
