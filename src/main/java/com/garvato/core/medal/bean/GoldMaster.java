/*
 * Carries a gold master medal's name and text color, filled by Gson from the JSON keys or by parse
 * from XML element attributes; the getters turn null into an empty string.
 */
package com.garvato.core.medal.bean;

import com.google.gson.annotations.SerializedName;
import com.yy.mobile.util.DontProguardClass;

import java.io.Serializable;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * <p>  goldMaster元素 </p>
 * <p>
 * <pre>
 *     <goldMaster medalName="赞助勋章" color="#9330ff"/>
 * </pre>
 */
@DontProguardClass
public class GoldMaster implements Serializable {

    // 勋章名
    @SerializedName("medalName")
    public String medalName;

    // 勋章文字颜色
    @SerializedName("color")
    public String color;

    public GoldMaster() {

    }

    /**
     * Copies only the attributes that are present, so a missing one keeps the field's earlier
     * value (null on a new object), and returns this so the call can follow construction.
     */
    public GoldMaster parse(NamedNodeMap pAttrName) {
        final Node medalNameNode = pAttrName.getNamedItem("medalName");
        final Node colorNode = pAttrName.getNamedItem("color");

        if (medalNameNode != null) {
            this.medalName = medalNameNode.getNodeValue();
        }
        if (colorNode != null) {
            this.color = colorNode.getNodeValue();
        }

        return this;
    }

    @Override
    public String toString() {
        return "GoldMaster{" +
                "medalName='" + medalName + '\'' +
                ", color='" + color + '\'' +
                '}';
    }

    public String getMedalName() {
        return medalName == null ? "" : medalName;
    }

    public void setMedalName(String medalName) {
        this.medalName = medalName;
    }

    public String getColor() {
        return color == null ? "" : color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
