/*
 * Escapes single quotes so a string can sit inside a single-quoted JavaScript literal, and logs
 * whether the input contained one.
 */
package com.yy.mobile.ui.utils;

import android.text.TextUtils;

import com.yy.mobile.util.log.MLog;

/**
 * <p>
 * JS内容工具类 
 */
public class JsContentUtils {
	
	/**
	 * 对单引号进行转义
	 */
	public static String escapeSingleQuotes(String orginStr){
		MLog.info("JsContentUtils", "contail +="+(orginStr != null && orginStr.contains("'")));
		// Null and empty input are returned as they are; otherwise each ' becomes \'.
		if(!TextUtils.isEmpty(orginStr) && orginStr.contains("'")){
			return orginStr.replace("'", "\\'");
		}
		return orginStr;
		
	}
	
}
