package com.yy.entertainment.tabviewpager.chattab.entplaystation

/**
 * Asks the play station to remove a play item; a null item is ignored by the module.
 */
class EntPlanB_RemoveEntPlayStationItem_EventArgs(val item: EntPlayStationItem?)
