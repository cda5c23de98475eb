package com.yy.mobile.ui.truelove;

/**
 * Type of the treasure entrance that ILivePluginCore.getTreasureEntrance hands out
 * (TreasureNewMainEntrance); callers use no member of it.
 */
public interface ITreasureNewMainEntrance {
}
