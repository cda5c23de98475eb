package com.yy.mobile.ui.cityselect;

import com.yy.mobile.ui.cityselect.bean.City;

/** Posted when the user picks a city, so the nearby page switches to it. */
public class ChangeHomeNearByCityEvent {
    public City city;
}
