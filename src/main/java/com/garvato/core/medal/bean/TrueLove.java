/*
 * Holds a true-love medal's fans level, medal name, anchor id and custom flag, filled by Gson from
 * the JSON keys or by parse from XML attributes. TrueLoveMedalConfig.canUse requires a non-empty
 * fans level and medal name from these getters.
 */
package com.garvato.core.medal.bean;

import com.google.gson.annotations.SerializedName;
import com.yy.mobile.util.DontProguardClass;

import java.io.Serializable;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * <p> tlove元素 </p>
 * <p>
 *     <tlove fansLv="12" medalName="王者荣耀" anchorId="123456" custom="0"/>
 * </p>
 */
@DontProguardClass
public class TrueLove implements Serializable {

    @SerializedName("fansLv")
    public String fansLv;

    @SerializedName("medalName")
    public String medalName;

    @SerializedName("anchorId")
    public String anchorId;

    /**
     * Starts as "0", so an XML element without a custom attribute keeps "0", and so does JSON
     * without the key, since the no-argument constructor runs the initializer.
     */
    @SerializedName("custom")
    public String custom = "0";

    public TrueLove() {

    }

    @Override
    public String toString() {
        return "TrueLove{" +
            "fansLv='" + fansLv + '\'' +
            ", medalName='" + medalName + '\'' +
            ", anchorId='" + anchorId + '\'' +
            ", custom='" + custom + '\'' +
            '}';
    }

    /**
     * Reads the four attributes and overwrites only those present, so parsing into an existing
     * object keeps its other values; returns this.
     */
    public TrueLove parse(NamedNodeMap pAttrName) {

        final Node fansLvNode = pAttrName.getNamedItem("fansLv");
        final Node medalNameNode = pAttrName.getNamedItem("medalName");
        final Node anchorIdNode = pAttrName.getNamedItem("anchorId");
        final Node customNode = pAttrName.getNamedItem("custom");

        if (fansLvNode != null) {
            fansLv = fansLvNode.getNodeValue();
        }

        if (medalNameNode != null) {
            medalName = medalNameNode.getNodeValue();
        }

        if (anchorIdNode != null) {
            anchorId = anchorIdNode.getNodeValue();
        }

        if (customNode != null) {
            custom = customNode.getNodeValue();
        }

        return this;
    }


    public String getFansLv() {
        return fansLv == null ? "" : fansLv;
    }

    public void setFansLv(String fansLv) {
        this.fansLv = fansLv;
    }

    public String getMedalName() {
        return medalName == null ? "" : medalName;
    }

    public void setMedalName(String medalName) {
        this.medalName = medalName;
    }

    public String getAnchorId() {
        return anchorId == null ? "" : anchorId;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    /**
     * Unlike the other getters, which fall back to an empty string, this one turns null into "0",
     * matching the field default.
     */
    public String getCustom() {
        return custom == null ? "0" : custom;
    }

    public void setCustom(String custom) {
        this.custom = custom;
    }

}
