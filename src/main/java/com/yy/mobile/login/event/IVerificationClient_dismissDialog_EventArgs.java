package com.yy.mobile.login.event;

/**
 * Posted when the picture-code verification dialog is to be closed.
 */
public final class IVerificationClient_dismissDialog_EventArgs {
}
