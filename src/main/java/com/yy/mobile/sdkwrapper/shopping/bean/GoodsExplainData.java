/*
 * Holds one goods item for an explain card, as Gson reads it from JSON. Each public field is bound
 * to the JSON key of the same name through @SerializedName. Gson can build it through the empty
 * constructor, while code can fill every field at once through the full constructor. toString
 * lists every field, which suits logging. When a key is missing from the JSON, its String field
 * stays null and its int field stays 0.
 */
package com.yy.mobile.sdkwrapper.shopping.bean;

import com.google.gson.annotations.SerializedName;

public class GoodsExplainData {

    @SerializedName("actionName")
    public String actionName;
    @SerializedName("coupon")
    public String coupon;
    /**
     * A plain int, so a missing or null "explainStatus" in the JSON reads as 0 and can't be told
     * apart from an explicit 0.
     */
    @SerializedName("explainStatus")
    public int explainStatus;
    @SerializedName("gid")
    public String gid;
    @SerializedName("goodsId")
    public String goodsId;
    @SerializedName("image")
    public String image;
    @SerializedName("numId")
    public String numId;
    /**
     * price and couponPrice stay as the strings received; nothing here parses them, so any number
     * format or currency text passes through as is.
     */
    @SerializedName("price")
    public String price;
    @SerializedName("couponPrice")
    public String couponPrice;
    /**
     * remainStock, indexId and goodType are ints, so a JSON number outside the int range makes
     * Gson fail rather than clamp.
     */
    @SerializedName("remainStock")
    public int remainStock;
    @SerializedName("slogan")
    public String slogan;
    @SerializedName("source")
    public String source;
    @SerializedName("title")
    public String title;
    @SerializedName("goodsUrl")
    public String goodsUrl;
    @SerializedName("indexId")
    public int indexId;
    @SerializedName("goodsH5Url")
    public String goodsH5Url;
    @SerializedName("explainCardCustomInfo")
    public String explainCardCustomInfo;
    @SerializedName("goodType")
    public int goodType;

    /**
     * Lets Gson create the object before it writes the fields from JSON; every field starts at
     * null or 0.
     */
    public GoodsExplainData() {
    }

    /**
     * String fields are printed in single quotes and int fields bare; a null String prints as null
     * inside the quotes.
     */
    @Override
    public String toString() {
        return "GoodsExplainData{" +
                "actionName='" + actionName + '\'' +
                ", coupon='" + coupon + '\'' +
                ", explainStatus=" + explainStatus +
                ", gid='" + gid + '\'' +
                ", goodsId='" + goodsId + '\'' +
                ", image='" + image + '\'' +
                ", numId='" + numId + '\'' +
                ", price='" + price + '\'' +
                ", couponPrice='" + couponPrice + '\'' +
                ", remainStock=" + remainStock +
                ", slogan='" + slogan + '\'' +
                ", source='" + source + '\'' +
                ", title='" + title + '\'' +
                ", goodsUrl='" + goodsUrl + '\'' +
                ", indexId=" + indexId +
                ", goodsH5Url='" + goodsH5Url + '\'' +
                ", explainCardCustomInfo='" + explainCardCustomInfo + '\'' +
                ", goodType=" + goodType +
                '}';
    }

    /**
     * Arguments are positional and many neighbours are all String, so swapping two of them, say
     * price and couponPrice, still compiles and silently stores the wrong value.
     */
    public GoodsExplainData(String actionName, String coupon, int explainStatus, String gid, String goodsId, String image, String numId, String price, String couponPrice, int remainStock, String slogan, String source, String title, String goodsUrl, int indexId, String goodsH5Url, String explainCardCustomInfo, int goodType) {
        this.actionName = actionName;
        this.coupon = coupon;
        this.explainStatus = explainStatus;
        this.gid = gid;
        this.goodsId = goodsId;
        this.image = image;
        this.numId = numId;
        this.price = price;
        this.couponPrice = couponPrice;
        this.remainStock = remainStock;
        this.slogan = slogan;
        this.source = source;
        this.title = title;
        this.goodsUrl = goodsUrl;
        this.indexId = indexId;
        this.goodsH5Url = goodsH5Url;
        this.explainCardCustomInfo = explainCardCustomInfo;
        this.goodType = goodType;
    }
}
