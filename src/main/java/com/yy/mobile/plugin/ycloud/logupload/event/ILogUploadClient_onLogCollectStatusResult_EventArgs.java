/*
 * Holds the arguments of the log collection status callback: an int status, a list of per-result
 * string maps and a map of extra values, all set once in the constructor and read through getters.
 */
package com.yy.mobile.plugin.ycloud.logupload.event;

import java.util.List;
import java.util.Map;

/**
 * 
 * <pre>
 * 日志收集状态回调
 * </pre>
 */
public final class ILogUploadClient_onLogCollectStatusResult_EventArgs {
	public final int status;
	public final List<Map<String, String>> results;
	public final Map<String, String> extras;

	/**
	 * Stores the references exactly as passed, so null lists or maps stay null and later changes
	 * to them are visible here.
	 */
	public ILogUploadClient_onLogCollectStatusResult_EventArgs(int status,List<Map<String, String>> results,Map<String, String> extras){
		this.status = status;
		this.results = results;
		this.extras = extras;
	}

	public List<Map<String, String>> getResults(){
		return results;
	}
	public Map<String, String> getExtras(){
		return extras;
	}
	public int getStatus() {
		return status;
	}
}
