/*
 * Carries a rich group medal's name and group id, filled by Gson from the JSON keys or by parse
 * from XML attributes; the getters turn null into an empty string.
 */
package com.garvato.core.medal.bean;

import com.google.gson.annotations.SerializedName;
import com.yy.mobile.util.DontProguardClass;

import java.io.Serializable;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * <p> richGroup元素  </p>
 * <p>
 *     <richGroup groupId="xxx" medalName="战队"/>
 * </p>
 */
@DontProguardClass
public class RichGroup implements Serializable {

    // 勋章名
    @SerializedName("medalName")
    public String medalName;

    // 战队id
    @SerializedName("groupId")
    public String groupId;

    public RichGroup() {

    }

    /**
     * Copies only the medalName and groupId attributes that exist, so an absent attribute leaves
     * its field untouched, and returns this for chaining.
     */
    public RichGroup parse(NamedNodeMap pAttrName) {
        final Node medalNameNode = pAttrName.getNamedItem("medalName");
        final Node groupIdNode = pAttrName.getNamedItem("groupId");

        if (medalNameNode != null) {
            this.medalName = medalNameNode.getNodeValue();
        }
        if (groupIdNode != null) {
            this.groupId = groupIdNode.getNodeValue();
        }

        return this;
    }

    @Override
    public String toString() {
        return "RichGroup{" +
            "medalName='" + medalName + '\'' +
            ", groupId='" + groupId + '\'' +
            '}';
    }

    public String getMedalName() {
        return medalName == null ? "" : medalName;
    }

    public void setMedalName(String medalName) {
        this.medalName = medalName;
    }

    public String getGroupId() {
        return groupId == null ? "" : groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
