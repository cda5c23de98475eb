/*
 * Holds an optional list of ActivityBannerInfo entries, which is null when no list is given.
 */
package com.yy.mobile.ui.activitybanner.entity

data class ActivityBannerInfoWrapper(val data: List<ActivityBannerInfo>? = null)
