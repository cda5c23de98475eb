/*
 * Maps one user's profile to a row of the User_UserInfo table through ORMLite, with userId as the
 * id column, so each userId has at most one row. The class is Serializable, so a profile can also
 * be passed whole as a Java object. Text fields start empty, except the icon URLs and reserve1,
 * which start null.
 */
package com.garvato.core.user;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A user's profile as UserCoreImpl fetches it and UserDb keeps it, keyed by userId.
 */
@DatabaseTable(tableName = "User_UserInfo")
public class UserInfo implements Serializable {

    public enum OnlineState {
        Online
    }

    /**
     * id = true makes userId the table's primary key; every other field is a plain column.
     */
    @DatabaseField(columnName = "userId", id = true)
    public long userId;
    @DatabaseField(columnName = "yyId")
    public long yyId;
    @DatabaseField(columnName = "baiduUid")
    public long baiduUid;
    @DatabaseField(columnName = "nickName")
    public String nickName = "";
    @DatabaseField(columnName = "byNickName")
    public String byNickName = "";
    @DatabaseField(columnName = "baiduNickname")
    public String baiduNickname = "";
    @DatabaseField(columnName = "tiebaNickname")
    public String tiebaNickname = "";
    @DatabaseField(columnName = "signature")
    public String signature = "";
    @DatabaseField(columnName = "description")
    public String description = "";
    /**
     * A new object starts as Unknown rather than null, so reading gender without a stored value
     * gives a real constant.
     */
    @DatabaseField(columnName = "gender")
    public Gender gender = Gender.Unknown;
    @DatabaseField(columnName = "birthday")
    public int birthday;
    @DatabaseField(columnName = "area")
    public int area;
    /**
     * Province and city start at -1 as their unset value, while area and birthday start at 0.
     */
    @DatabaseField(columnName = "province")
    public int province = -1;
    @DatabaseField(columnName = "city")
    public int city = -1;
    @DatabaseField(columnName = "credits")
    public int credits;
    @DatabaseField(columnName = "flowerNum")
    public int flowerNum;
    @DatabaseField(columnName = "iconIndex")
    public int iconIndex;
    @DatabaseField(columnName = "iconUrl")
    public String iconUrl;
    @DatabaseField(columnName = "iconUrl_100_100")
    public String iconUrl_100_100;
    @DatabaseField(columnName = "iconUrl_144_144")
    public String iconUrl_144_144;
    @DatabaseField(columnName = "iconUrl_640_640")
    public String iconUrl_640_640;
    @DatabaseField(columnName = "reserve1")
    public String reserve1;
    @DatabaseField(columnName = "updateTime")
    public long updateTime;

    @Override
    public String toString() {
        // Prints only the ids, nickname, gender, icon fields and update time; signature,
        // description, the other nicknames and the counters are left out.
        return "UserInfo{userId=" + userId + ", yyId=" + yyId + ", nickName='" + nickName + '\''
                + ", gender=" + gender + ", iconIndex=" + iconIndex + ", iconUrl='" + iconUrl + '\''
                + ", updateTime=" + updateTime + '}';
    }
}
