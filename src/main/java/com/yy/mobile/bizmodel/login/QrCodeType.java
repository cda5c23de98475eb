package com.yy.mobile.bizmodel.login;

/**
 * Step of a QR-code web login: scanned (CHECK), approved (CONFIRM) or refused (CANCEL); NONE before
 * any step.
 */
public enum QrCodeType {
    NONE, CHECK, CONFIRM, CANCEL
}
