package com.duowan.mobile.entlive.events

/**
 * 查询网络到小时榜失败
 */
class IRichTopClient_onQueryHourEntranceRankError_EventArgs(val entranceList: List<Map<String, String>>) {
}
