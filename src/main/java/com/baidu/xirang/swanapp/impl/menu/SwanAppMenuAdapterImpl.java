/*
 * Trims the swan app menu. removeMenuItem passes the caller's sparse array of unwanted entries,
 * together with each of six fixed menu ids, to SwanAppMenuConfig.removeMenuById, one call per id.
 */
package com.baidu.xirang.swanapp.impl.menu;

import android.util.SparseArray;

import com.baidu.swan.facade.menu.ISwanAppMenuAdapter;
import com.baidu.swan.facade.menu.SwanAppMenuConfig;

/**
 * Customized swan app menu item.
 */
public class SwanAppMenuAdapterImpl implements ISwanAppMenuAdapter {


    @Override
    public void removeMenuItem(SparseArray<String> mUnWantedArr) {
        // 取消不需要的菜单选项
        SwanAppMenuConfig.removeMenuById(mUnWantedArr, 5);
        SwanAppMenuConfig.removeMenuById(mUnWantedArr, 52);
        SwanAppMenuConfig.removeMenuById(mUnWantedArr, 45);
        SwanAppMenuConfig.removeMenuById(mUnWantedArr, 53);
        SwanAppMenuConfig.removeMenuById(mUnWantedArr, 49);
        SwanAppMenuConfig.removeMenuById(mUnWantedArr, 35);
    }
}
