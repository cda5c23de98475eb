/*
 * Gesture sticker record with Gson-named fields from a sticker list, plus local fields for group,
 * file and effect paths, render data and download state. Identity comes from getUniqueId, which
 * packs the group id and the sticker id into one int. equals and hashCode both use it, so records
 * work as keys in hash sets and maps.
 */
package com.garvato.core.sticker;

import com.google.gson.annotations.SerializedName;

public class GestureStickerInfo {

    /**
     * Type codes with the same values as the same-named constants in StickerInfo.
     */
    public static final int TYPE_EMOTION = 1;
    public static final int TYPE_GESTURE = 2;
    public static final int TYPE_FACE = 3;

    @SerializedName("id")
    public int id;
    @SerializedName("name")
    public String name;
    @SerializedName("thumb")
    public String thumb;
    @SerializedName("selectedThumb")
    public String selectedThumb;
    @SerializedName("operationType")
    public int operationType;
    @SerializedName("md5")
    public String md5;
    @SerializedName("url")
    public String url;
    /**
     * Has no serialized name and feeds getUniqueId, so changing it after a record is put in a hash
     * collection changes its hash.
     */
    public int groupId;

    public String filePath;
    public String effectPath;
    public String effectTag;
    public String renderId;

    public int downloadState;

    public int frameDataId;
    public int frameDataType;

    /**
     * Puts the group in the thousands and keeps only the last three digits of id. Group 3 with id
     * 1042 gives 3042, the same as id 42. A negative id gives a negative remainder, and a groupId
     * of 2,147,484 or more overflows the int product.
     */
    public int getUniqueId() {
        return 1000 * groupId + (id % 1000);
    }

    /**
     * Compares only the packed ids, so two records with different names, urls or download states
     * are equal when getUniqueId matches.
     */
    @Override
    public boolean equals(Object obj) {
        boolean ret = false;
        if (obj != null && obj instanceof GestureStickerInfo) {
            GestureStickerInfo other = (GestureStickerInfo) obj;
            if (getUniqueId() == other.getUniqueId()) {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Returns the same packed id that equals compares, so equal records always share a hash.
     */
    @Override
    public int hashCode() {
        return getUniqueId();
    }

    @Override
    public String toString() {
        return "GestureStickerInfo{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", thumb='" + thumb + '\'' +
                ", selectedThumb='" + selectedThumb + '\'' +
                ", operationType=" + operationType +
                ", md5='" + md5 + '\'' +
                ", url='" + url + '\'' +
                ", filePath='" + filePath + '\'' +
                ", effectPath='" + effectPath + '\'' +
                ", downloadState=" + downloadState +
                ", frameDataId=" + frameDataId +
                ", frameDataType=" + frameDataType +
                ", effectTag=" + effectTag +
                ", renderId=" + renderId +
                '}';
    }
}
