/*
 * Plain holder for one queued dialog: URL, mode, type, pixel sizes for portrait and landscape, and
 * whether a close button is shown.
 */
package com.yy.mobile.ui.common;

public class DialogViewEntity {
	
	public static final int MODE_SIZED = 1;
	
	public static final int MODE_FULL = MODE_SIZED + 1;
	
	public int type;
	
	public int priority;
	
	public String url = "";
	
	public String title = "";
	
	public String subtitle = "";
	
	public int mode;
	
	public int portraitWidth;
	public int portraitHeight;
	public int landscapeWidth;
	public int landscapeHeight;
	
	public long timestamp;
	
	public boolean closeable = false;
	
}
