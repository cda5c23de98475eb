/*
 * Hook given the nullable operation type of a share click, answering with a Boolean.
 */
package com.yy.mobile.share

interface ShareClickIntercept {
    fun onShareClick(operType: String?): Boolean
}
