/*
 * Event payload carrying a single flag for whether the revenue activity is shown.
 */
package com.yy.mobile.ui.revenueact.event

class OnRevenueActShownEvent(val isShown: Boolean)
