package com.yy.mobile.ui.cityselect.bean;

import java.util.List;

/**
 * The server's city list: the hot cities shown first and all cities.
 */
public class CityListEntity {
    public List<City> hot;
    public List<City> all;
}
