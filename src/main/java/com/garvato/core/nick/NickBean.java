/*
 * Gson target for nickname data: hosts maps integer keys to strings, and users maps long keys to
 * maps of NickFlavorBean keyed by string.
 */
package com.garvato.core.nick;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class NickBean {
	
	@SerializedName("hosts")
	public Map<Integer, String> hosts = new HashMap<Integer, String>();
	
	@SerializedName("users")
	public Map<Long, Map<String, NickFlavorBean>> users = new HashMap<Long, Map<String, NickFlavorBean>>();
	
}
