/*
 * A marker with no data; each instance in a list places one login card row.
 */
package com.yy.mobile.ui.home

class FollowMomentNeedLoginItem
