/*
 * Fieldless event object for showAuthVIcon; only its posting carries meaning.
 */
package com.yy.mobile.plugin.main.events;

public final class IProfileBasicClient_showAuthVIcon_EventArgs {
}
