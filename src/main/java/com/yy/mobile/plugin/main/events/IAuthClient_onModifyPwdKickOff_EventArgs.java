/*
 * A marker event that carries no fields, only its type.
 */
package com.yy.mobile.plugin.main.events;

public final class IAuthClient_onModifyPwdKickOff_EventArgs {
}
