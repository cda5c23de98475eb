/*
 * Display area for bullet comments, each carrying a fixed integer code from 1 to 3.
 */
package com.yy.mobile.ui.basicgunview.bulletscreen.util;

/**
 * 弹幕的显示区域，全显/顶部/底部
 * 
 */
public enum DanMuPosition {
	TOP(1),
	BOTTOM(2),
	FULLSCREEN(3);
	public final int value;
	
	private DanMuPosition(int value){
		this.value = value;
	}
	
	public int getValue(){
		return value;
	}
}
