/*
 * Names a group by appId and name, plus a type and Thunder data. Only appId and name decide
 * equality and hashing, so groups differing only in type or thunderInfo are treated as the same.
 */
package tv.athena.live.streamaudience.model;

import java.io.Serializable;

/**
 * 组信息
 */
public class GroupInfo implements Serializable, Cloneable {
    public final String appId;
    public final String name;
    public final int type;
    public final ThunderInfo thunderInfo;

    public GroupInfo(String appId, String name, int type, ThunderInfo thunderInfo) {
        this.appId = appId;
        this.name = name;
        this.type = type;
        this.thunderInfo = thunderInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GroupInfo groupInfo = (GroupInfo) o;

        if (appId != null ? !appId.equals(groupInfo.appId) : groupInfo.appId != null)
            return false;
        return name != null ? name.equals(groupInfo.name) : groupInfo.name == null;
    }

    @Override
    public int hashCode() {
        int result = appId != null ? appId.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "GroupInfo{" +
                "appId='" + appId + '\'' +
                ", name='" + name + '\'' +
                ", type=" + type +
                ", thunderInfo=" + thunderInfo +
                '}';
    }

    /**
     * Object.clone copies every field as it is, so the copy shares the same ThunderInfo object.
     * The class implements Cloneable, so the declared exception is not raised here, but callers
     * must still handle it.
     */
    @Override
    public GroupInfo clone() throws CloneNotSupportedException {
        return (GroupInfo) super.clone();
    }
}
