package com.garvato.core.pay;

/**
 * The paying user inside a signature check request (JSON).
 */
public class RechargeUserInfo {
    public String yyuid;
}
