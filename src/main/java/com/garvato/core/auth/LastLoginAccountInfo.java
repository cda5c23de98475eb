/*
 * Extends AccountInfo with an autoLogin flag for the last-used account. The copy constructors and
 * the reset and toString overrides keep that flag in step with the inherited fields.
 */
package com.garvato.core.auth;

public class LastLoginAccountInfo extends AccountInfo {

    /**
     * Preference key under which AuthDb both stores and reads autoLogin.
     */
    public static final String AUTO_LOGIN = "auto_login";

    public boolean autoLogin = true;

    public LastLoginAccountInfo() {
        super();
    }

    /**
     * Copying from a plain AccountInfo leaves autoLogin at its default of true.
     */
    public LastLoginAccountInfo(AccountInfo copy) {
        super(copy);
    }

    public LastLoginAccountInfo(LastLoginAccountInfo copy) {
        super(copy);
        this.autoLogin = copy.autoLogin;
    }

    @Override
    public void reset() {
        super.reset();
        // Reset to true, the same value as the field initializer and the value AuthDb reads for a
        // missing key.
        autoLogin = true;
    }

    @Override
    public String toString() {
        // Leaves out encryptedPassword, thirdPartyToken and yyId, so those fields do not appear
        // when AuthDb logs this object.
        return "LastLoginAccountInfo{" +
                "autoLogin=" + autoLogin +
                ", userId=" + userId +
                ", name='" + name + '\'' +
                ", passport='" + passport + '\'' +
                ", loginType=" + loginType +
                ", loginTime=" + loginTime +
                ", onlineState=" + onlineState +
                ", iconUrl='" + iconUrl + '\'' +
                ", bdUid='" + bdUid + '\'' +
                ", nickName='" + nickName + '\'' +
                ", reserve1='" + reserve1 + '\'' +
                ", reserve2='" + reserve2 + '\'' +
                ", thirdType='" + thirdType + '\'' +
                ", thirdPartyType=" + thirdPartyType +
                ", isSelected=" + isSelected +
                '}';
    }
}
