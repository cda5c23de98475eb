/*
 * Holds one string constant, which is implicitly public static final as an interface field.
 */
package com.yy.mobile.bizmodel.login;

public interface LoginAnomyType {
    static final String ANOMY_LOGIN_FLAG = "flag_anomy_login";
}
