// Stand-in for the sign-in SDK's native bridge (libudbauth, outside code). The library is not
// shipped (loadLibrary records that it could not be loaded): each request it is given goes to the
// server stand-in (com.bratevik.jni.SignalServer), which answers nothing by itself, and what that
// server sends reaches the SDK's login module as the library's event. It keeps no credentials:
// every credential read from it is empty.
package com.yy.udbauth;

import android.content.Context;

import com.bratevik.jni.SignalServer;
import com.yy.udbauth.bratevik.outlet.AuthLoginEvent;
import com.yy.udbauth.bratevik.outlet.IAuthLogin;
import com.yy.udbauth.bratevik.report.IAuthReport;
import com.yy.udbauth.ui.IUdbResCallback;

import java.util.ArrayList;
import java.util.List;

public class AuthJNI {
    private static final AuthJNI INSTANCE = new AuthJNI();
    private static final byte[] EMPTY = new byte[0];
    private static final List<byte[]> verifyAppids = new ArrayList<>();
    private static volatile byte[] udbInfo;
    private static volatile byte[] deviceInfoExtend;
    private static volatile byte[] headerExtend;
    private static volatile byte[] creditUid;
    private static volatile int carrierType;
    private static volatile boolean newFeature = true;

    private final IAuthLogin login = new IAuthLogin();
    private final IAuthReport report = new IAuthReport();
    private volatile boolean loaded;
    private volatile IUdbResCallback loginResCallback;
    private volatile IUdbLogCallback logCallback;

    /** A request of the SDK as the library sends it to the sign-in server: the marshalled request (JSON). */
    public static final class Request {
        public final byte[] body;

        Request(byte[] body) {
            this.body = body;
        }
    }

    public static AuthJNI instance() {
        return INSTANCE;
    }

    public void loadLibrary() {
        try {
            System.loadLibrary("udbauth");
            loaded = true;
        } catch (Throwable e) {
            loaded = false;
        }
    }

    public boolean initLib(Context context, String appId) {
        return loaded;
    }

    public void initWatcher() {
    }

    public IAuthLogin getLogin() {
        return login;
    }

    public IAuthReport getReport() {
        return report;
    }

    public void onLogOutput(byte[] log) {
    }

    public void setUdbLogCallback(IUdbLogCallback callback) {
        logCallback = callback;
    }

    public void setLoginResCallback(IUdbResCallback callback) {
        loginResCallback = callback;
    }

    public static synchronized void insertVerifyAppid(byte[] appid) {
        verifyAppids.add(appid);
    }

    public static boolean setUdbInfo(byte[] info) {
        udbInfo = info;
        return true;
    }

    public static void setCarrierType(int type) {
        carrierType = type;
    }

    public static void unUseNewFeature() {
        newFeature = false;
    }

    public static boolean setDeviceInfoExtend(byte[] info) {
        deviceInfoExtend = info;
        return true;
    }

    public static boolean setHeaderExtend(byte[] header) {
        headerExtend = header;
        return true;
    }

    public static void setCreditUidStr(byte[] uid) {
        creditUid = uid;
    }

    /** Nobody has signed in, so no credit is kept. */
    public static byte[] getCredit(byte[] uid) {
        return EMPTY;
    }

    public static void clearCredit(byte[] uid) {
        creditUid = null;
    }

    public static boolean sendRequest(byte[] request) {
        SignalServer.receive(new Request(request));
        return true;
    }

    /** What the sign-in server sends: reaches the login module's watchers as the event of its type. */
    public static void event(int evtType, byte[] data) {
        AuthLoginEvent.LoginBaseEvent event;
        switch (evtType) {
            case AuthLoginEvent.EvtType.EVENT_LOGOUT:
                event = new AuthLoginEvent.ETLogout();
                break;
            case AuthLoginEvent.EvtType.ETLOGIN_RES_NG:
                event = new AuthLoginEvent.LoginResNGEvent();
                break;
            case AuthLoginEvent.EvtType.ETLOGIN_MYINFO:
                event = new AuthLoginEvent.ETMyInfo();
                break;
            case AuthLoginEvent.EvtType.ETLOGIN_MYINFO_ANONYM:
                event = new AuthLoginEvent.ETMyInfoAnonym();
                break;
            case AuthLoginEvent.EvtType.ETLOGIN_KICK_OFF_NTF:
                event = new AuthLoginEvent.ETLoginKickoff();
                break;
            case AuthLoginEvent.EvtType.ETLOGIN_APKICK_OFF_NTF:
                event = new AuthLoginEvent.ETLoginApKickoff();
                break;
            default:
                return;
        }
        event.unmarshall(data);
        INSTANCE.login.notifyEvent(event);
    }

    public static void sendAntiReportReq() {
    }

    public static boolean isLoginOK() {
        return false;
    }

    public static byte[] getOTP(byte[] uid) {
        return EMPTY;
    }

    public static byte[] getOTPByUid(byte[] uid, byte[] otp) {
        return EMPTY;
    }

    public static byte[] getDeviceData() {
        return EMPTY;
    }

    public static byte[] getBaiduId() {
        return EMPTY;
    }

    public static byte[] getUid(int type) {
        return EMPTY;
    }

    public static byte[] getPassport() {
        return EMPTY;
    }

    public static byte[] getPassword() {
        return EMPTY;
    }

    public static byte[] decodeQRLoginData(byte[] data) {
        return EMPTY;
    }

    public static byte[] getTicket() {
        return EMPTY;
    }

    public static byte[] getToken(byte[] uri, int user) {
        return EMPTY;
    }

    public static byte[] getToken2(byte[] uri, int type, byte[] user) {
        return EMPTY;
    }

    public static byte[] getTokenByPassport(byte[] passport, byte[] user, int type) {
        return EMPTY;
    }

    public static byte[] getWebToken() {
        return EMPTY;
    }

    public static byte[] getYYCookies() {
        return EMPTY;
    }

    public static byte[] getSerNameApp(byte[] uri) {
        return EMPTY;
    }
}
