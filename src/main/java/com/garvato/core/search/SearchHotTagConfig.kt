/*
 * Persists a single hot-tag name in CommonPref under "search_hot_tag"; each save overwrites it,
 * and reading returns an empty string when unset.
 */
package com.garvato.core.search

import com.yy.mobile.util.pref.CommonPref

object SearchHotTagConfig{
    var TAG : String = "[搜索热词-SearchHotTagConfig]"
    fun saveHotTag(name:String){
        CommonPref.getInstance().putString("search_hot_tag", name)
    }

    fun getHotTag(): String {
       return  CommonPref.getInstance().getString("search_hot_tag", "");
    }

}
