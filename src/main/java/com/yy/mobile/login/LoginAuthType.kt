/*
 * Auth types, each carrying a string code, with NONE as "0".
 */
package com.yy.mobile.login

enum class LoginAuthType (val value: String) {
    CMCC("1"),
    CUCC("2"),
    CTCC("3"),
    NONE("0")
}
