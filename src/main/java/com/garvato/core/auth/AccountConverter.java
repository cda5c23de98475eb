/*
 * Converts between stored AccountInfo records and the login module's Account objects, either one
 * at a time or as lists. Converting an Account to AccountInfo always produces a
 * LastLoginAccountInfo. The yyId value travels in Account's lastLoginTime slot in both directions,
 * so a round trip keeps it.
 */
package com.garvato.core.auth;

import com.yy.mobile.bizmodel.login.Account;

import java.util.ArrayList;
import java.util.List;

public final class AccountConverter {

    /**
     * A null source yields an empty builder rather than null, so toAccounts turns a null list
     * element into a default Account. autoLogin is copied only from LastLoginAccountInfo, because
     * plain AccountInfo has no such field; isSelected is not carried across.
     */
    public static Account.Builder toAccountBuilder(AccountInfo source) {
        Account.Builder builder = new Account.Builder();
        if (source == null) {
            return builder;
        }
        if (source instanceof LastLoginAccountInfo) {
            builder.setAutoLogin(((LastLoginAccountInfo) source).autoLogin);
        }
        return builder.setUserId(source.userId)
                .setName(source.name)
                .setEncryptedPassword(source.encryptedPassword)
                .setPassport(source.passport)
                .setLoginType(source.loginType)
                .setLoginTime(source.loginTime)
                .setOnlineState(source.onlineState)
                .setReserve1(source.reserve1)
                .setReserve2(source.reserve2)
                .setBdUid(source.bdUid)
                .setNickName(source.nickName)
                .setLastLoginTime(source.yyId)
                .setIconUrl(source.iconUrl)
                .setThirdPartyToken(source.thirdPartyToken)
                .setThirdPartyType(source.thirdPartyType)
        ;
    }


    public static <T extends AccountInfo> List<Account> toAccounts(List<T> accountInfos) {
        ArrayList<Account> result = new ArrayList<>();
        for (AccountInfo account : accountInfos) {
            result.add(toAccountBuilder(account).build());
        }
        return result;
    }

    public static LastLoginAccountInfo toLastLoginAccountInfo(Account source) {
        if (source == null) {
            return null;
        }
        LastLoginAccountInfo target = new LastLoginAccountInfo();
        target.userId = source.userId;
        target.name = source.name;
        target.encryptedPassword = source.encryptedPassword;
        target.passport = source.passport;
        target.loginType = source.loginType;
        target.loginTime = source.loginTime;
        target.onlineState = source.onlineState;
        target.reserve1 = source.reserve1;
        target.reserve2 = source.reserve2;
        target.iconUrl = source.iconUrl;
        target.thirdPartyToken = source.thirdPartyToken;
        target.thirdPartyType = source.thirdPartyType;
        // The string column thirdType is set to the enum's name, so the stored value matches
        // thirdPartyType.
        target.thirdType = source.thirdPartyType.name();
        target.autoLogin = source.autoLogin;
        target.nickName = source.nickName;
        target.yyId = source.lastLoginTime;
        target.bdUid = source.bdUid;
        return target;
    }

    /**
     * A null element in the list becomes a null entry in the result, because
     * toLastLoginAccountInfo returns null for it.
     */
    public static <T extends Account> List<AccountInfo> toAccountInfos(List<T> accountList) {
        ArrayList<AccountInfo> result = new ArrayList<>();
        for (Account account : accountList) {
            result.add(toAccountInfo(account));
        }
        return result;
    }

    public static AccountInfo toAccountInfo(Account src) {
        return toLastLoginAccountInfo(src);
    }
}
