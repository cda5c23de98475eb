/*
 * Defines the default tip text that FollowUpConfigData falls back to.
 */
package com.yy.mobile.livebizwrapper.followup

const val TIP_CONTENT = "跟帖捧红ta"
