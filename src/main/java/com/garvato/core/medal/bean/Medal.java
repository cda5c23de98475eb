/*
 * Shared image resource of a medal: the URL and size are kept as the raw strings read from JSON or
 * XML attributes and are parsed into ints only when read.
 */
package com.garvato.core.medal.bean;

import com.google.gson.annotations.SerializedName;
import com.yy.mobile.util.DontProguardClass;
import com.yy.mobile.util.StringUtils;

import java.io.Serializable;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * <p> 在多个类型的勋章中会有公用部分的属性放到了Medal对象里面 </p>
 */
@DontProguardClass
public class Medal implements Serializable {

    // 图片链接
    @SerializedName("url")
    public String url;
    // 对应layout_width
    @SerializedName("width")
    public String width;
    // 对应layout_height
    @SerializedName("height")
    public String height;

    public Medal() {
    }

    public String getUrl() {
        // Null becomes an empty string, which the canUse checks treat as having no image.
        return url == null ? "" : url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    // 配置值可能是double也可能是int
    // 因此带小数点时先转double，然后强转
    public int getWidth() {
        // A value containing a dot is parsed as a double and truncated toward zero, e.g. "24.7"
        // gives 24 and "-1.5" gives -1; any other value goes to safeParseInt.
        if (width != null && width.contains(".")) {
            return (int) StringUtils.safeParseDouble(width);
        }

        return StringUtils.safeParseInt(width);
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public int getHeight() {
        // Same dot rule as getWidth, applied to the height.
        if (height != null && height.contains(".")) {
            return (int) StringUtils.safeParseDouble(height);
        }
        return StringUtils.safeParseInt(height);
    }

    /**
     * Sets only the attributes that are present, leaving the rest as they were, and returns this.
     */
    public Medal parse(NamedNodeMap pAttrName) {
        final Node urlNode = pAttrName.getNamedItem("url");
        final Node widthNode = pAttrName.getNamedItem("width");
        final Node heightNode = pAttrName.getNamedItem("height");

        if (urlNode != null) {
            this.url = urlNode.getNodeValue();
        }

        if (widthNode != null) {
            this.width = widthNode.getNodeValue();
        }

        if (heightNode != null) {
            this.height = heightNode.getNodeValue();
        }

        return this;
    }

    @Override
    public String toString() {
        return "Medal{" +
                "url='" + url + '\'' +
                ", width=" + width +
                ", height=" + height +
                '}';
    }
}
