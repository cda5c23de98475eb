package com.yy.mobile.plugin.main.events;

/**
 * 拍一拍其它 接口使用     <br>
 */
public class IPaiyipai_EventArgs {

	/**
	 * Public and mutable, defaulting to an empty string.
	 */
	public  String content ="";
    
}
