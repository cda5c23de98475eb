/*
 * ORMLite entity for one saved login account, stored as one row per userId in table
 * Auth_AccountInfo. The name, password and passport columns pass through StringEncryptPersister on
 * their way to and from the database; the other annotated fields are stored as they are. The
 * third-party type is held twice: thirdType is the stored string, while thirdPartyType is the
 * in-memory enum, which has no column. The string constants repeat the column names for building
 * queries.
 */
package com.garvato.core.auth;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.yy.mobile.bizmodel.login.LoginType;
import com.yy.mobile.bizmodel.login.ThirdType;
import com.garvato.core.user.UserInfo;

import java.io.Serializable;

@DatabaseTable(tableName = "Auth_AccountInfo")
public class AccountInfo implements Serializable {
    /**
     * userId is the table's id column, so no two rows can share a userId.
     */
    @DatabaseField(columnName = "userId", id = true)
    public long userId;
    @DatabaseField(columnName = "name", persisterClass = StringEncryptPersister.class)
    public String name;
    @DatabaseField(columnName = "encryptedPassword", persisterClass = StringEncryptPersister.class)
    public String encryptedPassword;
    @DatabaseField(columnName = "passport", persisterClass = StringEncryptPersister.class)
    public String passport;
    //登录类型
    @DatabaseField(columnName = "loginType")
    public LoginType loginType;
    @DatabaseField(columnName = "loginTime")
    public long loginTime;
    @DatabaseField(columnName = "onlineState")
    public UserInfo.OnlineState onlineState;
    @DatabaseField(columnName = "reserve1")
    public String reserve1;//预留字段
    @DatabaseField(columnName = "reserve2")
    public String reserve2;//预留字段

    @DatabaseField(columnName = "iconUrl")
    public String iconUrl;

    @DatabaseField(columnName = "thirdPartyToken")
    public String thirdPartyToken;

    @DatabaseField(columnName = "baidu_uid")
    public String bdUid;//百度uid

    @DatabaseField(columnName = "nickName")
    public String nickName;

    @DatabaseField(columnName = "yyId")
    public long yyId;

    //第三方登陆的类型
    @DatabaseField(columnName = "third_party_type")
    public String thirdType = ThirdType.None.name();
    //第三方登陆的类型
    public ThirdType thirdPartyType = ThirdType.None;

    /**
     * Not annotated, so it is in-memory state only. It is not stored, not cleared by reset and not
     * copied by the copy constructor.
     */
    public boolean isSelected;

    /**
     * ORMLite creates rows through this no-arg constructor. Starting from reset() gives the enum
     * fields None or Online instead of null on a fresh object.
     */
    public AccountInfo() {
        reset();
    }

    /**
     * Restores defaults: ids and times to 0, strings to null, login and third-party types to None,
     * and online state to Online. bdUid and isSelected are left as they are.
     */
    public void reset() {
        userId = 0;
        name = null;
        encryptedPassword = null;
        passport = null;
        loginType = LoginType.None;
        loginTime = 0;
        onlineState = UserInfo.OnlineState.Online;
        reserve1 = null;
        reserve2 = null;
        iconUrl = null;
        thirdPartyToken = null;
        thirdType = ThirdType.None.name();
        thirdPartyType = ThirdType.None;
        nickName = null;
        yyId = 0;
    }


    /**
     * Column names for query builders. Each must match a columnName in the annotations above;
     * THIRD_PARTY_TYPE and BAIDU_UID differ from their field names.
     */
    public final static String USER_ID_FIELD = "userId";
    public final static String NAME_FIELD = "name";
    public final static String PASSWORD_FIELD = "encryptedPassword";
    public final static String PASSPORT_FIELD = "passport";
    public final static String LOGIN_TYPE_FIELD = "loginType";
    public final static String LOGIN_TIME_FIELD = "loginTime";
    public final static String ONLINE_STATE_FIELD = "onlineState";
    public final static String RESERVE_1 = "reserve1";
    public final static String RESERVE_2 = "reserve2";
    public final static String USER_ICON_URL = "iconUrl";
    public final static String THIRD_PARTY_TOKEN = "thirdPartyToken";
    public final static String THIRD_PARTY_TYPE = "third_party_type";
    public final static String BAIDU_UID = "baidu_uid";
    public final static String NICKNAME = "nickName";
    public final static String YYID = "yyId";

    @Override
    public String toString() {
        return "AccountInfo{" +
                "userId=" + userId +
                ", name='" + name + '\'' +
                ", encryptedPassword='" + encryptedPassword + '\'' +
                ", passport='" + passport + '\'' +
                ", loginType=" + loginType +
                ", loginTime=" + loginTime +
                ", onlineState=" + onlineState +
                ", iconUrl='" + iconUrl + '\'' +
                ", bdUid='" + bdUid + '\'' +
                ", nickName='" + nickName + '\'' +
                ", reserve1='" + reserve1 + '\'' +
                ", reserve2='" + reserve2 + '\'' +
                ", thirdPartyToken='" + thirdPartyToken + '\'' +
                ", thirdType='" + thirdType + '\'' +
                ", thirdPartyType=" + thirdPartyType +
                ", yyId=" + yyId +
                ", isSelected=" + isSelected +
                '}';
    }


    /**
     * Copies every field except isSelected, which starts false. The copy shares the same String
     * and enum references.
     */
    public AccountInfo(AccountInfo copy) {
        userId = copy.userId;
        name = copy.name;
        encryptedPassword = copy.encryptedPassword;
        passport = copy.passport;
        loginType = copy.loginType;
        loginTime = copy.loginTime;
        onlineState = copy.onlineState;
        reserve1 = copy.reserve1;
        reserve2 = copy.reserve2;
        iconUrl = copy.iconUrl;
        thirdPartyToken = copy.thirdPartyToken;
        bdUid = copy.bdUid;
        thirdType = copy.thirdType;
        thirdPartyType = copy.thirdPartyType;
        nickName = copy.nickName;
        yyId = copy.yyId;
    }
}
