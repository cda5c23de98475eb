package com.yy.mobile.livebizwrapper.events;

/**
 * The noble grade view is to be removed from the programme info.
 */
public final class IProgramInfoClient_onRemoveNobleGradeView_EventArgs {
}
