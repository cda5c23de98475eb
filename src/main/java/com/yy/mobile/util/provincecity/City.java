package com.yy.mobile.util.provincecity;

/**
 * A city of the province/city table: its code (as text) and name.
 */
public class City {
    private final String id;
    private final String name;

    public City(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
