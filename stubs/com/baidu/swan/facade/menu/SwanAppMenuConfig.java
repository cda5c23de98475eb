// Stand-in for the mini-program runtime's menu table: menu entries keyed by their id.
package com.baidu.swan.facade.menu;

import android.util.SparseArray;

public final class SwanAppMenuConfig {
    private SwanAppMenuConfig() {
    }

    public static void removeMenuById(SparseArray<String> menus, int id) {
        if (menus != null) {
            menus.remove(id);
        }
    }
}
