/*
 * Holds a single string key constant, NOBLE_KEY, set to "noble".
 */
package com.garvato.core.gift;

public interface GiftProtocolKeys {
    String NOBLE_KEY = "noble";
}
