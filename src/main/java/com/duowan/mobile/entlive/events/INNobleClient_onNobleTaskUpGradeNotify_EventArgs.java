package com.duowan.mobile.entlive.events;

/**
 * Posted when the user's noble level went up through a task and the noble icon should play its
 * upgrade effect. It carries nothing; listeners read the state from INNobleCore.
 */
public final class INNobleClient_onNobleTaskUpGradeNotify_EventArgs {
}
