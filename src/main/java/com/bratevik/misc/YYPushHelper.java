/*
 * Keeps a lazily created shared instance that forwards the device id and push token to the login
 * object as a TransmitPushToken request. The login state and the token can arrive in either order.
 * onLogin and onLogout send at once if a token is already stored, and setToken sends according to
 * the last recorded state. Nothing is sent while myLogin is null.
 */
package com.bratevik.misc;

import android.util.Log;

import com.bratevik.outlet.ILogin;
import com.bratevik.outlet.LoginRequest;

public class YYPushHelper {

    public ILogin myLogin;
    public boolean isLoggedIn = false;
    public byte[] deviceID, token;
    public static YYPushHelper inst;
    public boolean appSetLogout = false;

    /**
     * Not synchronized. The first caller creates the instance and later calls reuse it.
     */
    public static YYPushHelper getInstance() {
        if (inst == null) {
            inst = new YYPushHelper();
        }
        return inst;
    }

    private void sendToken(boolean isLogin) {

        if (myLogin == null) {
            return;
        }

        LoginRequest.TransmitPushToken req = new LoginRequest.TransmitPushToken();

        req.btDeviceId = deviceID;
        req.btTokenId = token;
        // cmd 0 is sent for a login and cmd 1 for a logout.
        if (isLogin) {
            req.cmd = 0;
        } else {
            req.cmd = 1;
        }

        myLogin.sendRequest(req);

        Log.i(YYPushHelper.class.getName(), "token sent. " + "token = "
                + new String(token) + ", deviceid = " + new String(deviceID)
                + ", cmd = " + req.cmd);
    }

    public void init(byte[] deviceId) {

        deviceID = deviceId;
    }

    public void onLogin() {

        appSetLogout = false;
        isLoggedIn = true;

        if (token == null) {
            return;
        } else {
            sendToken(true);
        }
    }

    public void onLogout() {

        isLoggedIn = false;
        appSetLogout = true;

        if (token == null) {
            return;
        } else {
            sendToken(false);
        }
    }

    public void setToken(byte[] tokenId) {

        token = tokenId;

        if (token == null) {
            return;
        } else {
            // If neither flag is set because no login or logout has happened yet, the token is
            // only stored. For example, setToken followed by onLogin sends one request with cmd 0.
            if (isLoggedIn) {
                sendToken(true);
            } else if (appSetLogout) {
                sendToken(false);
            }
        }
    }
}
