/*
 * Gson bean with one field, read from JSON key nick and defaulting to empty.
 */
package com.garvato.core.nick;

import com.google.gson.annotations.SerializedName;

public class NickFlavorBean {

	/** 关联用户的昵称 */
	@SerializedName("nick")
	public String nick = "";
}
