/*
 * Immutable row value: the constructor sets the four fields, and only getters read them. toString
 * leaves out the icon.
 */
package com.yy.mobile.ui.messagecenter;

/**
 * One row of the message center: a classify with its name, icon and unread count.
 */
public class MessageClassifyInfo {
    private int classifyId;
    private String classifyName;
    /**
     * A drawable resource id; HostMessageNotifyControl passes its default message icon here.
     */
    private int icon;
    /**
     * The count as built; HostMessageNotifyControl builds a new row with 0 after clearing.
     */
    private int unReadCount;

    public MessageClassifyInfo(int classifyId, String classifyName, int icon, int unReadCount) {
        this.classifyId = classifyId;
        this.classifyName = classifyName;
        this.icon = icon;
        this.unReadCount = unReadCount;
    }

    public int getClassifyId() {
        return classifyId;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public int getIcon() {
        return icon;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    @Override
    public String toString() {
        return "MessageClassifyInfo{classifyId=" + classifyId + ", classifyName=" + classifyName
                + ", unReadCount=" + unReadCount + "}";
    }
}
