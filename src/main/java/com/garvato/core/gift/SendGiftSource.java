/*
 * Holds the key "viewsource" and its default value "1" as constants.
 */
package com.garvato.core.gift;

public class SendGiftSource {
	public static final String DEFAULT_VIEW_SOURCE = "1";
	public static final String VIEW_SOURCE_KEY = "viewsource";

}
