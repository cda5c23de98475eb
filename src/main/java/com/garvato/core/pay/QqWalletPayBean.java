package com.garvato.core.pay;

/**
 * The QQ wallet order the server returns for a recharge; its fields are read by the QQ wallet channel.
 */
public class QqWalletPayBean {
}
