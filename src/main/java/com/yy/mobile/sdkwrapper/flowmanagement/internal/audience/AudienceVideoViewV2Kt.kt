/*
 * Holds the fixed log tag that several AudienceVideoViewV2 MLog calls use.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience

const val TAG = "AudienceVideoViewV2"
