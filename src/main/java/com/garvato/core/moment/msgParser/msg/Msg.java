package com.garvato.core.moment.msgParser.msg;

/**
 * One entry of a moment's MsgList, as the server sends it.
 */
public class Msg {
}
