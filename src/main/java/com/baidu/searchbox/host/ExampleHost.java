package com.baidu.searchbox.host;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.nps.utils.ContextHolder;
import com.baidu.xirang.XRLaunchActivity;
import com.baidu.xirang.yywrapper.YYSDKCallback;
import com.baidu.xirang.yywrapper.YYSDKWrapper;
import com.garvato.core.gift.XiRangGiftInfo;
import com.yy.ent.metaversevote.domain.pb.nano.MetaverseVote;
import com.yy.union.channel.SimpleChannelMessage;
import com.yy.mobile.init.HpInitManager;
import com.yy.mobile.plugin.homeapi.store.HomePageStore;
import com.yy.mobile.plugin.homeapi.store.action.HomePageState_MainActivityClassAction;
import com.yy.mobile.share.ShareApi;
import com.yy.mobile.share.hoststandin.HostShareApi;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.android.small.pluginbase.IPluginEntryPoint;
import com.yy.android.small.pluginbase.IPluginManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Example host: plays the host app that runs the plug-in. {@link #start} is the one-process start: the
 * host's part of it (its plug-in runtime's application, its share kit, its callback, its home's main page) and the built-in
 * start {@code YYSDKWrapper.initialize}, which starts the entrance and then every bundle's entry point.
 * In plug-in mode the host's loader finds "<bundle>.NpsPluginEntryPoint" by name ({@link #load}) and
 * hands it this plug-in manager; {@link #run} initialises the entrance, hands its mainEntry a live-room
 * link (which the entrance only logs: no room opens) and terminates it, writing down what the plug-in did.
 */
public class ExampleHost implements IPluginManager {
    public static final String ENTRANCE_BUNDLE = "com.baidu.searchbox.valrelin.entrance";
    /** The host's statistics key and revenue source type, handed to the built-in start. */
    public static final String APP_KEY = "example-host";
    public static final int REVENUE_SRC_TYPE = 26;
    /** What the plug-in told the host through its callback. */
    public static final List<String> CALLS = new ArrayList<>();

    /** The host's signed-in user and its token; null while signed out. */
    private static volatile String userOpenId;
    private static volatile String userNickname;
    private static volatile String userToken;

    /** The host's user signs in: from now on the host's callback answers with this user and a token of this sign-in. */
    public static void signIn(String openId, String nickname) {
        userNickname = nickname;
        userToken = UUID.randomUUID().toString();
        userOpenId = openId;
    }

    /** Starts the whole program in this process, as the host app does when it starts. */
    public static void start(Application app) {
        // The host's plug-in runtime holds the application the plug-in starts from.
        ContextHolder.setApplication(app);
        // The host's share kit, which the plug-in's share calls reach through CoreApiManager.
        CoreApiManager.getInstance().putApi(ShareApi.class, HostShareApi.class);
        YYSDKWrapper.initialize(app, APP_KEY, REVENUE_SRC_TYPE, new HostCallback());
        // The host's home gives the plug-in the app's main page (its launcher activity) once the plug-in has started.
        HpInitManager.INSTANCE.registerOnPluginInitedListener(() -> HomePageStore.INSTANCE.dispatch(new HomePageState_MainActivityClassAction(XRLaunchActivity.class)));
    }

    public final Map<Class<?>, Object> services = new LinkedHashMap<>();
    public final List<String> record = new ArrayList<>();
    private final Activity activity;

    public ExampleHost(Activity activity) {
        this.activity = activity;
    }

    public IPluginEntryPoint load(String bundle) throws ClassNotFoundException {
        Class<?> clazz = activity.getClassLoader().loadClass(bundle + ".NpsPluginEntryPoint");
        return (IPluginEntryPoint) clazz.getEnumConstants()[0];
    }

    /** Loads the entrance plug-in, asks it for live room sid/ssid, then terminates it. */
    public List<String> run(long sid, long ssid) throws ClassNotFoundException {
        ContextHolder.setApplication(activity.getApplication());
        CoreApiManager.getInstance().putApi(ShareApi.class, HostShareApi.class);
        IPluginEntryPoint entryPoint = load(ENTRANCE_BUNDLE);
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        entryPoint.initialize(this);
        record.add("initialize: " + services.size() + " services registered");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("garvato://Channel/Live?sid=" + sid + "&ssid=" + ssid));
        entryPoint.mainEntry(intent, activity, container);
        record.add("mainEntry: container holds " + container.getChildCount() + " views");
        entryPoint.terminate(this);
        record.add("terminate");
        for (String line : record) {
            System.out.println("[host] " + line);
        }
        return record;
    }

    @Override
    public <T> T query(Class<T> service) {
        return service.cast(services.get(service));
    }

    @Override
    public <T> void register(Class<T> service, T instance) {
        services.put(service, instance);
        record.add("register " + service.getName());
    }

    @Override
    public <T> void unregister(Class<T> service) {
        services.remove(service);
        record.add("unregister " + service.getName());
    }

    @Override
    public void startAction(Intent intent, Activity from) {
        record.add("startAction " + intent);
        from.startActivity(intent);
    }

    @Override
    public void startAction(Intent intent, Activity from, ViewGroup parent) {
        record.add("startAction " + intent + " in " + parent);
        from.startActivity(intent);
    }

    @Override
    public String getLibraryPath(String plugin) {
        return activity.getApplicationInfo().nativeLibraryDir;
    }

    /** The host's answers: its signed-in user, if any; what the plug-in reports is written down. */
    static class HostCallback implements YYSDKCallback {
        @Override
        public void getOpenAccessToken(boolean makeUserChoose) {
            CALLS.add("getOpenAccessToken " + makeUserChoose);
            if (userOpenId != null) {
                YYSDKWrapper.oauthSuccess(userToken);
            } else {
                YYSDKWrapper.oauthFailed(-1, "not signed in");
            }
        }

        @Override
        public boolean isHostLogined() {
            return userOpenId != null;
        }

        @Override
        public String getOpenId() {
            return userOpenId != null ? userOpenId : "";
        }

        @Override
        public String getNickname() {
            return userOpenId != null ? userNickname : null;
        }

        @Override
        public void onJoinChannelResp(int code, String reason) {
            CALLS.add("onJoinChannelResp " + code + " " + reason);
        }

        @Override
        public void onChatInfoBroadcast(SimpleChannelMessage message) {
            CALLS.add("onChatInfoBroadcast");
        }

        @Override
        public void onSendMessageResp(int code, String reason) {
            CALLS.add("onSendMessageResp " + code + " " + reason);
        }

        @Override
        public void onGiftListNotify(List<XiRangGiftInfo> giftList) {
            CALLS.add("onGiftListNotify " + giftList.size());
        }

        @Override
        public void onGiftComboNotify(int giftId, int comboNum) {
            CALLS.add("onGiftComboNotify " + giftId + " " + comboNum);
        }

        @Override
        public void onSendGiftResp(int code, String reason) {
            CALLS.add("onSendGiftResp " + code + " " + reason);
        }

        @Override
        public void onVoteInfoNotify(MetaverseVote.VoteInfo[] voteInfos) {
            CALLS.add("onVoteInfoNotify " + voteInfos.length);
        }

        @Override
        public void onYYBalanceResult(long balance, String errorReason) {
            CALLS.add("onYYBalanceResult " + balance + " " + errorReason);
        }
    }
}
