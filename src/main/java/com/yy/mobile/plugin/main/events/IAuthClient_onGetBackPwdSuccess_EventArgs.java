/*
 * A field-free event class whose type alone signals the occurrence.
 */
package com.yy.mobile.plugin.main.events;

public final class IAuthClient_onGetBackPwdSuccess_EventArgs {
}
