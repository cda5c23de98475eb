/*
 * Combo config values: a count defaulting to 5 and an integer useTopLevel defaulting to 0.
 */
package com.yy.mobile.ui.streamlight.config;

public class ComboCoutConfigData {
	public int count=5;//默认5次
	public int useTopLevel = 0;

	@Override
	public String toString() {
		return "ComboCoutConfigData{"
		+ "use_top_level" + useTopLevel
		+ "count=" + count
		+ "}";
	}
}
