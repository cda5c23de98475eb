/*
 * Callback through which the city list reports the City the user tapped.
 */
package com.yy.mobile.ui.cityselect.helper;

import com.yy.mobile.ui.cityselect.bean.City;

/**
 * 列表中城市的点击事件
 */
public interface OnCityClickListener {

    void onCityClick(City city);
}
