package com.garvato.core.gift.config.bean;

import com.yy.mobile.util.DontProguardClass;
import com.garvato.core.gift.DescUrl;

import org.json.JSONObject;

import java.util.List;

/**
 * One gift of the gift config XML, decoded from the Base64 JSON "info" attribute of a giftData item.
 * The icon fields hold keys into the resData path map.
 */
@DontProguardClass
public class GiftProtocolBean {
    public int giftId = -1;
    public int business;
    public int payType;
    public int iconMob;
    public String description;
    public int grade;
    public int price;
    public String name;
    public int mobileOnly;
    public List<AmountInfo> sendNums;
    public DescUrl descUrl;
    public String cornerRight;
    public int categoryId;
    public String forbiddenTips;
    public int iconGif;
    public int iconMobGif;
    public boolean prepaid;
    public JSONObject attribute;
    public String version;
}
