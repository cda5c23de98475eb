/*
 * Wraps the liveChannelInfo object that SchemeExtInfoParser maps the JSON into.
 */
package com.yy.minlib.newfake

class SchemeStreamInfo(val liveChannelInfo: SchemeExtInfo) {

}
