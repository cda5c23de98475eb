/*
 * Contract: isMatch tests a message, and apply rewrites it when matched.
 */
package com.yy.mobile.livebizwrapper.chatscreen.entermsg;

public interface IEnterMessageCreator {

    boolean isMatch();

    void apply();
}
