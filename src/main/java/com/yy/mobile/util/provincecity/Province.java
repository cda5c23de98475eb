package com.yy.mobile.util.provincecity;

import java.util.ArrayList;
import java.util.List;

/**
 * A province of the province/city table: its code (as text), name and cities.
 */
public class Province {
    private final String id;
    private final String name;
    private final List<City> cityList = new ArrayList<>();

    public Province(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<City> getCityList() {
        return cityList;
    }
}
