/*
 * Carries the current user's group details to handlers in fields fixed at construction. The
 * getters return those fields unchanged, and the extra-info map is the only part whose contents
 * can still change afterwards.
 */
package com.yy.mobile.plugin.main.events;

import java.util.Map;

/**
 * <p>
 * event for Cavalier Client onCurrentUserPaoSaoGroupInfo
 * </p>
 */
public final class ICavalierClient_onCurrentUserPaoSaoGroupInfo_EventArgs {

    public final String groupName;
    public final int groupLevel;
    public final long groupId;
    public final long groupCode;
    public final int groupType;
    /**
     * Kept by reference, so entries the sender adds or removes after posting are visible to
     * handlers, and a null map stays null.
     */
    public final Map<String, Object> extraInfo;

    /**
     * Stores each argument directly with no validation or defaulting, so zero, negative or null
     * values reach handlers unchanged.
     */
    public ICavalierClient_onCurrentUserPaoSaoGroupInfo_EventArgs(String groupName,
                                                                  int groupLevel,
                                                                  long groupId,
                                                                  long groupCode,
                                                                  int groupType,
                                                                  Map<String, Object> extraInfo) {
        this.groupName = groupName;
        this.groupLevel = groupLevel;
        this.groupId = groupId;
        this.groupCode = groupCode;
        this.groupType = groupType;
        this.extraInfo = extraInfo;
    }

    public Map<String, Object> getExtraInfo() {
        return extraInfo;
    }

    /**
     * @return the groupCode
     */
    public long getGroupCode() {
        return groupCode;
    }

    /**
     * @return the groupLevel
     */
    public int getGroupLevel() {
        return groupLevel;
    }

    /**
     * @return the groupName
     */
    public String getGroupName() {
        return groupName;
    }

    /**
     * @return the groupType
     */
    public int getGroupType() {
        return groupType;
    }

    public long getGroupId() {
        return groupId;
    }
}
