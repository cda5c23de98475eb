/*
 * Null-or-empty checks for strings, character sequences, arrays, collections, maps and JSON
 * objects, where null always counts as empty, so callers need no separate null test.
 */
package com.yy.mobile.util.valid;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class BlankUtil {

	public static boolean isBlank(String str) {
		// trim() drops leading and trailing characters up to U+0020, so "  \t" is blank here while
		// isEmpty on the same text returns false.
		return str == null || str.trim().length() <= 0;
	}
	
	public static boolean isEmpty(CharSequence sequence) {
		return sequence == null || sequence.length() <= 0;
	}
	
	public static boolean isBlankChar(Character c) {
		// Only the space character counts; a tab or newline returns false.
		return c == null || c.equals(' '); 
	}
	
	public static boolean isEmpty(Object[] array){
		return array == null || array.length <= 0;
	}
	
	public static boolean isEmpty(Collection<?> collect){
		return collect == null || collect.size() <= 0;
	}
	
	public static boolean isEmpty(Set<?> set){
		return set == null || set.size() <= 0;
	}
	
	public static boolean isEmpty(Map<?, ?> map){
		return map == null || map.size() <= 0;
	}
	
	public static boolean isEmpty(JSONObject json){
		return json == null || json.length() <= 0;
	}
	
	public static boolean isNull(Object object){
		return object == null;
	}
}
