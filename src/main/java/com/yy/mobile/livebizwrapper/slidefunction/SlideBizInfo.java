/*
 * Serializable record of one side-panel activity entry, plus a static list of noble type codes. An
 * entry is built either empty through the no-arg constructor, with both red-dot switches
 * defaulting to CLOSE, or from an allocation item. The item constructor copies the item's fields
 * into this class's fields by a fixed pairing whose names do not correspond. toString prints every
 * field except cornerUrl.
 */
package com.yy.mobile.livebizwrapper.slidefunction;

import com.yy.ent.allocation.domain.pb.nano.Allocation;
import com.yy.mobile.util.DontProguardClass;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@DontProguardClass
public class SlideBizInfo implements Serializable {

    /**
     * Fixed so serialized entries keep matching this class while its fields stay compatible.
     */
    public static final long serialVersionUID = 3689554991247038378L;

    //默认关闭红点
    public static int CLOSE = 1;
    //默认打开红点
    public static int OPEN = 2;


    /**
     * 贵族类型
     */
    public static final List<String> nobleTypes = new ArrayList<String>();

    static {
        // Filled once at class load; the list keeps this insertion order: the two four-digit codes
        // first, then "7" down to "1".
        nobleTypes.add("1001");

        nobleTypes.add("1002");

        nobleTypes.add("7");

        nobleTypes.add("6");

        nobleTypes.add("5");

        nobleTypes.add("4");

        nobleTypes.add("3");

        nobleTypes.add("2");

        nobleTypes.add("1");
    }

    /*
     * 活动ID
     */
    public int id;

    /*
     * 活动名称
     */
    public String name;

    /*
     * 活动weight数
     */
    public int weight;

    /**
     * Filled from the item's priority by the allocation constructor.
     */
    public int redFlag;

    /*
     * 活动跳转逻辑字段
     */
    public int skipType;

    /*
     *活动跳转逻辑字段
     */
    public String skipUrl;

    /*
     *活动LOGO
     */
    public String logo;

    /*
     *活动入口处气泡提醒文字
     */
    public String bubbleTips;


    /*
     *活动唯一标识
     */
    public String actionTag;


    /*
     *活动红点开关
     */
    public int redDotSwitch = SlideBizInfo.CLOSE;

    //浮窗外红点开关
    public int outRedDotSwitch = SlideBizInfo.CLOSE;

    //控制本地红点展示与消失，默认不展示
    public boolean showRedDot = false;


    /*
     * abtest id
     */
    public String androidAbtestId = "";


    /*贵族等级*/
    public String nobleLevel;


    //登录后的活动的入口
    public int skipUrlLogin;


    /**
     * Copied from the item's tag; not printed by toString.
     */
    public String cornerUrl;

    @Override
    public String toString() {
        return "SlideBizInfo{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", weight=" + weight +
                ", redFlag=" + redFlag +
                ", skipType=" + skipType +
                ", skipUrl='" + skipUrl + '\'' +
                ", logo='" + logo + '\'' +
                ", bubbleTips='" + bubbleTips + '\'' +
                ", actionTag='" + actionTag + '\'' +
                ", redDotSwitch=" + redDotSwitch +
                ", outRedDotSwitch=" + outRedDotSwitch +
                ", showRedDot=" + showRedDot +
                ", androidAbtestId='" + androidAbtestId + '\'' +
                ", nobleLevel='" + nobleLevel + '\'' +
                ", skipUrlLogin=" + skipUrlLogin +
                '}';
    }

    /**
     * Leaves the defaults: both switches CLOSE, showRedDot false, androidAbtestId empty, and other
     * fields zero or null.
     */
    public SlideBizInfo() {
    }

    /**
     * A null item throws on the first field read; every field except showRedDot is overwritten,
     * including the CLOSE and empty-string defaults.
     */
    public SlideBizInfo(Allocation.AllocationItem item) {
        this.id = item.itemId;
        this.name = item.itemName;
        this.weight = item.quantity;
        this.redFlag = item.priority;
        this.skipType = item.status;
        this.skipUrl = item.ownerName;
        this.logo = item.ownerId;
        this.bubbleTips = item.url;
        this.actionTag = item.extra;
        // Level and rank replace the CLOSE defaults, so the switches hold whatever numbers the
        // item carries.
        this.redDotSwitch = item.level;
        this.outRedDotSwitch = item.rank;
        this.androidAbtestId = item.remark;
        this.nobleLevel = item.icon;
        this.skipUrlLogin = item.sortOrder;
        this.cornerUrl = item.tag;
    }
}
