package com.yy.mobile.util.provincecity;

import android.content.Context;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the province and city codes of a user's profile into a readable address. The tree holds
 * no province/city table, so only codes put into the table are named.
 */
public class ProvinceCityUtil {

    private static volatile ProvinceCityUtil instance;

    private final SparseArray<String> provinceNames = new SparseArray<>();
    private final SparseArray<String> cityNames = new SparseArray<>();
    private final List<Province> provinces = new ArrayList<>();

    private ProvinceCityUtil(Context context) {
    }

    public static ProvinceCityUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (ProvinceCityUtil.class) {
                if (instance == null) {
                    instance = new ProvinceCityUtil(context);
                }
            }
        }
        return instance;
    }

    /**
     * "province city", or only the province when the city is unknown; empty when the province is
     * unknown.
     */
    public String getAddress(int province, int city) {
        String provinceName = provinceNames.get(province);
        if (provinceName == null) {
            return "";
        }
        String cityName = cityNames.get(city);
        return cityName == null ? provinceName : provinceName + " " + cityName;
    }

    /** The provinces of the table, each with its cities, in table order. */
    public List<Province> getProvinceList() {
        return provinces;
    }
}
