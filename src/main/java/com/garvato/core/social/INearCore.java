/*
 * Declares the location and nearby-card operations: updating and saving the location and city,
 * reading them back, setting a nearby type, refreshing the three-card data and clearing it all.
 */
package com.garvato.core.social;

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi;
import com.garvato.core.foundation.LocationCache;
import com.garvato.core.social.data.ThreeLiveInfo;

@FlavorDiffApi
public interface INearCore {



    void updateLocation(LocationCache location);//更新当前的位置信息

    void saveLocation(String city,String  citycode);//存下城市信息

    String getLocationText();

    String getCityName();

    void setNearType(int nearType);

    void updateThreeLiveInfo(ThreeLiveInfo threeCardData);//刷新上层卡片数据

    void clearNearData();
}
