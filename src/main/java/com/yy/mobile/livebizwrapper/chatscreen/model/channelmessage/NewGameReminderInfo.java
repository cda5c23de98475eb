/*
 * A Gson-mapped, serializable record of a game reminder entry. Sorting orders instances by weight,
 * highest first.
 */
package com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage;

import com.google.gson.annotations.SerializedName;
import com.yy.mobile.util.DontProguardClass;

import java.io.Serializable;

@DontProguardClass
public class NewGameReminderInfo implements Comparable<NewGameReminderInfo>, Serializable {
    /**
     * Each serialized name equals the field name, so the annotations keep the JSON keys fixed even
     * if a field is renamed.
     */
    @SerializedName("tid")
    public int tid;
    @SerializedName("name")
    public String name;
    @SerializedName("type")
    public int type;
    @SerializedName("banner")
    public String banner;
    @SerializedName("text")
    public String text;
    @SerializedName("linkText")
    public String linkText;
    @SerializedName("dialogLimit")
    public int dialogLimit;
    @SerializedName("weight")
    public int weight;
    @SerializedName("skipFlag")
    public int skipFlag;
    @SerializedName("skipType")
    public int skipType;
    @SerializedName("androidSkipUrl")
    public String androidSkipUrl;
    @SerializedName("skipUrl")
    public String skipUrl;

    @Override
    public int compareTo(NewGameReminderInfo o) {
        // Descending by weight: for this weight 5 and other weight 9 the result is 4, so the
        // heavier item sorts first; equal weights compare as 0.
        return (o.weight - this.weight);
    }

    @Override
    public String toString() {
        return "NewGameReminderInfo{" +
                "tid=" + tid +
                ", name='" + name + '\'' +
                ", type=" + type +
                ", banner='" + banner + '\'' +
                ", text='" + text + '\'' +
                ", linkText='" + linkText + '\'' +
                ", dialogLimit=" + dialogLimit +
                ", weight=" + weight +
                ", skipFlag=" + skipFlag +
                ", skipType=" + skipType +
                ", androidSkipUrl='" + androidSkipUrl + '\'' +
                ", skipUrl='" + skipUrl + '\'' +
                '}';
    }
}
