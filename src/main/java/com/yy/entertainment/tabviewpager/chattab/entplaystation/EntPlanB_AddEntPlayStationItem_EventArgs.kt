package com.yy.entertainment.tabviewpager.chattab.entplaystation

/**
 * Asks the play station to add a play item (posted by EntPlayStationMgr.postAddItem).
 */
class EntPlanB_AddEntPlayStationItem_EventArgs(val item: EntPlayStationItem)
