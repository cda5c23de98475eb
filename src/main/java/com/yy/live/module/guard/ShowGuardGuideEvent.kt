/*
 * Event data class carrying one mutable View reference, tipView.
 */
package com.yy.live.module.guard

import android.view.View

data class ShowGuardGuideEvent(var tipView: View)
