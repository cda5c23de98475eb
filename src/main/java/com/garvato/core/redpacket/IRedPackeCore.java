/*
 * Core contract for red packets: setting a type and code, sending one sized by width and height or
 * carrying an extras map, fetching info and opening one. Several of these calls also take an
 * IApiModule.IJSCallback.
 */
package com.garvato.core.redpacket;

import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.garvato.core.IBaseCore;

import java.util.Map;

public interface IRedPackeCore extends IBaseCore {

    void setRedPacketType(int redPacketType);

    void setRedPacketCode(String redPacketCode);

    void sendRedPacketWithCallback(String requestid, int width, int height, IApiModule.IJSCallback function);

    void sendRedPacket(String requestid, int width, int height);

    void getRedPacketInfo(String extraInfo, IApiModule.IJSCallback iJSCallback);

    void sendRedPacketWithExtras(String requestid, Map<String, String> extras);

    void sendRedPacketWithExtrasCallback(String requestid, Map<String, String> extras, IApiModule.IJSCallback function);

    void openRedPacket(String extrainfo, IApiModule.IJSCallback iJSCallback);
}
