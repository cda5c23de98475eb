/*
 * Event payload that pairs a business descriptor with a function bitmap. The function manager
 * reads both values through the getters, and a function of 0 means the business has ended.
 */
package com.duowan.mobile.basemedia.utils;

/**
 * Desc: 主播是否玩法变更的事件
 */
public class AnchorAudienceFunctionChangeEventArgs {

    public int function;

    public AnchorAudienceFunctionConst.BusinessInfo businessInfo;

    public AnchorAudienceFunctionChangeEventArgs(AnchorAudienceFunctionConst.BusinessInfo businessInfo, int function) {
        this.businessInfo = businessInfo;
        this.function = function;
    }

    public AnchorAudienceFunctionConst.BusinessInfo getBusinessInfo() {
        return businessInfo;
    }

    public int getFunction() {
        return function;
    }
}
