package com.garvato.core.channel;

import java.io.Serializable;

/**
 * One channel admin: uid, current and previous role, and the name and gender shown with it.
 */
public class AdminInfo implements Serializable {
    public long uid;
    public int role;
    public int preRole;
    public String userName;
    public long gender;
    /* whether name and gender have been filled in for this admin */
    public boolean updateRoleNameAndGender;
    public boolean isChange;

    /** Gender code 1 is male (0 female, anything else unknown), as the user core reads it. */
    public boolean isMan() {
        return gender == 1;
    }

    @Override
    public String toString() {
        return "AdminInfo{uid=" + uid + ", role=" + role + ", preRole=" + preRole + ", userName=" + userName
                + ", gender=" + gender + ", updateRoleNameAndGender=" + updateRoleNameAndGender
                + ", isChange=" + isChange + "}";
    }
}
