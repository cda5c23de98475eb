/*
 * Static facade that connects a host-supplied YYSDKCallback to the SDK's channel, chat, gift,
 * vote, feedback and revenue APIs. initialize must run first: it stores the Application and
 * callback, registers login and host-info actions with InternalApiBridge, starts AppInitDelegate
 * and creates the chat and vote managers. Apart from getYYBalance, the other public methods return
 * without effect until it has run. SDK events return through lambdas that check the host callback
 * for null before forwarding. Gift data loaded by getGiftList is cached so sendGift can resolve an
 * id, and leaveChannel clears that cache along with the chat-screen and vote state.
 */
package com.baidu.xirang.yywrapper;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.duowan.pluginsdemo.MainActivity;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.mobile.framework.revenuesdk.baseapi.IResult;
import com.yy.mobile.framework.revenuesdk.baseapi.PayCallBackBean;
import com.yy.mobile.framework.revenuesdk.baseapi.ProtocolType;
import com.yy.mobile.framework.revenuesdk.payapi.bean.MyBalanceInfo;
import com.yy.mobile.framework.revenuesdk.payapi.callbackresult.MyBalanceResult;
import com.yy.mobile.internal.InternalApiBridge;
import com.yy.mobile.internal.union2yy.Union2YYLoginAction;
import com.yy.mobile.internal.yy2union.LoginResultListener;
import com.yy.mobile.internal.yy2union.OpenThirdPartyInfoCallback;
import com.yy.mobile.internal.yy2union.YY2UnionLoginAction;
import com.yy.mobile.xrapi.YY2UnionHostInfoAction;
import com.yy.union.channel.XRChannelManager;
import com.yy.union.channel.XRPublicChatManager;
import com.yy.union.channel.XRPublicChatScreenManager;
import com.yy.union.channel.XRVoteManager;
import com.yy.union.demo.AppInitDelegate;
import com.garvato.core.BaseEnv;
import com.garvato.core.Env;
import com.garvato.core.EnvUriSetting;
import com.garvato.core.gift.IXiRangRevenueCore;
import com.garvato.core.gift.XiRangColorGiftInfo;
import com.garvato.core.gift.XiRangGiftInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tv.athena.revenue.RevenueManager;
import tv.athena.revenue.api.IYYPayMiddleService;
import tv.athena.revenue.api.MiddleRevenueConfig;

public class YYSDKWrapper {
    /**
     * Set in initialize and read by buildMiddleRevenueConfig for context, package name and
     * version, so getYYBalance needs initialize to have run.
     */
    private static Application app;
    /**
     * Holds at most one pending token request. A newer request overwrites an older one, and
     * oauthSuccess or oauthFailed clears it after one delivery, so a repeated call finds nothing
     * to answer.
     */
    private static OpenThirdPartyInfoCallback openThirdPartyInfoCallback;
    private static YYSDKCallback callback;
    /**
     * Set before any other work, so a second initialize returns immediately and its arguments are
     * ignored.
     */
    private static boolean isInitialized = false;
    private static XRPublicChatManager chatManager;
    /**
     * Created on the first successful join and dropped in leaveChannel, so the next successful
     * join builds a new one.
     */
    private static XRPublicChatScreenManager screenManager;
    /**
     * Cache filled by getGiftList and searched by sendGift; both are reset to null by
     * leaveChannel.
     */
    private static XiRangGiftInfo flowerInfo;
    private static List<XiRangGiftInfo> giftList;

    private static XRVoteManager voteManager;

    public static void initialize(Application context, String appKey, int appId, YYSDKCallback yyCallback) {
        if (isInitialized) return;
        isInitialized = true;
        YYSDKWrapper.app = context;
        callback = yyCallback;

        // 增加AppAction的注册
        InternalApiBridge.INSTANCE.register(YY2UnionLoginAction.class, () -> new YY2UnionLoginAction() {
            @Override
            public boolean isHostLogined() {
                if (callback != null) {
                    return callback.isHostLogined();
                }
                // Without a host callback the SDK sees a logged-out host with an empty open id.
                return false;
            }

            @Override
            public String getOpenId() {
                if (callback != null) {
                    return callback.getOpenId();
                }
                return "";
            }

            @Override
            public void getOpenAccessToken(Context context, OpenThirdPartyInfoCallback callback, boolean pickUerOnFailed) {
                // The parameter named callback shadows the static field, hence the qualified name.
                // The SDK callback is stored only when a host callback exists; otherwise the
                // request gets no reply.
                if (YYSDKWrapper.callback != null) {
                    openThirdPartyInfoCallback = callback;
                    YYSDKWrapper.callback.getOpenAccessToken(pickUerOnFailed);
                }
            }

            @Override
            public void showLoginDialog(Context context, LoginResultListener loginResultListener, Map<String, String> ext) {
                // do nothing
            }

            @Override
            public void showLoginDialog(Context context, LoginResultListener listener) {
                // do nothing
            }
        });
        // A supplier whose result is itself a lambda, so the registered action has a single
        // method; it returns the host nickname, or null without a host callback.
        InternalApiBridge.INSTANCE.register(YY2UnionHostInfoAction.class, () -> () -> {
            if (callback != null) {
                return callback.getNickname();
            }
            return null;
        });

        AppInitDelegate.INSTANCE.onCreate(context, appKey, appId);

        // With no host callback nothing happens, not even screen-manager creation. On code 0 the
        // screen manager is created once, before the join result is forwarded; for any other code
        // only the result is forwarded.
        XRChannelManager.INSTANCE.setMCallback((code, reason) -> {
            if (callback != null) {
                if (code == 0) {
                    if (screenManager == null) {
                        // Each batch is replayed to the host one message at a time, in list order.
                        screenManager = new XRPublicChatScreenManager(app, messages -> {
                            int size = messages.size();
                            for (int i = 0; i < size; i++) {
                                callback.onChatInfoBroadcast(messages.get(i));
                            }
                        });
                    }
                }
                callback.onJoinChannelResp(code, reason);
            }
        });

        chatManager = new XRPublicChatManager(context);
        chatManager.setMCallback((code, reason) -> {
            if (callback != null) callback.onSendMessageResp(code, reason);
        });

        IXiRangRevenueCore revenueCore = DartsApi.getDartsNullable(IXiRangRevenueCore.class);
        // If no revenue core is available, combo notifications are never registered and
        // onGiftComboNotify is never called.
        if (revenueCore != null) revenueCore.addGiftComboInfoNotifyListener(giftComboInfoNotify -> {
            if (callback != null) callback.onGiftComboNotify(giftComboInfoNotify.getGiftId(), giftComboInfoNotify.getNum());
        });

        voteManager = new XRVoteManager();
    }

    /**
     * Completes the request parked by getOpenAccessToken once; without a pending request it does
     * nothing.
     */
    public static void oauthSuccess(String openId) {
        if (!isInitialized) return;
        if (openThirdPartyInfoCallback != null) {
            openThirdPartyInfoCallback.onResult(openId);
            openThirdPartyInfoCallback = null;
        }
    }

    public static void oauthFailed(int errCode, String errMsg) {
        if (!isInitialized) return;
        if (openThirdPartyInfoCallback != null) {
            // Only errMsg reaches the SDK, wrapped in an Exception; errCode is not passed on.
            openThirdPartyInfoCallback.onFailed(new Exception(errMsg));
            openThirdPartyInfoCallback = null;
        }
    }

    public static void joinChannel(long topSid, long subSid) {
        if (!isInitialized) return;
        // The vote manager is set up for the same channel ids before the join starts; null vote
        // arrays are not forwarded.
        voteManager.init(topSid, subSid, voteInfos -> {
            if (callback != null && voteInfos != null) callback.onVoteInfoNotify(voteInfos);
        });

        XRChannelManager.INSTANCE.joinChannel(topSid, subSid);
    }

    public static void leaveChannel() {
        if (!isInitialized) return;
        // Leaving also tears down screen and vote state and logs out through Union2YYLoginAction
        // when that action is registered.
        XRChannelManager.INSTANCE.autoLeaveChannel();
        if (screenManager != null) {
            screenManager.onClear();
            screenManager = null;
        }
        voteManager.onClear();
        Union2YYLoginAction service = InternalApiBridge.INSTANCE.getApi(Union2YYLoginAction.class);
        if (service != null) {
            service.logout();
        }
        // Clearing the cache means sendGift finds nothing until getGiftList has loaded again.
        flowerInfo = null;
        giftList = null;
    }

    public static void sendMessage(String text) {
        if (!isInitialized) return;
        if (chatManager != null) chatManager.sendMsg(text);
    }

    public static void getGiftList() {
        if (!isInitialized) return;
        IXiRangRevenueCore revenueCore = DartsApi.getDartsNullable(IXiRangRevenueCore.class);
        if (revenueCore != null) {
            // The flower gift and the gift list load independently, and each completion sends a
            // merged list with the flower first. If the flower arrives first the host gets
            // [flower], then [flower + 5 gifts] when a 5-item list lands. If the list arrives
            // first the host gets the 5 gifts, then all 6. A non-zero code changes nothing and
            // sends nothing.
            revenueCore.loadFlowerGiftInfo(false, (code, message, giftInfo) -> {
                if (code == 0 && giftInfo != null) {
                    flowerInfo = giftInfo;
                    if (callback != null) {
                        List<XiRangGiftInfo> list = new ArrayList<>();
                        list.add(flowerInfo);
                        if (YYSDKWrapper.giftList != null) list.addAll(YYSDKWrapper.giftList);
                        callback.onGiftListNotify(list);
                    }
                }
            });
            revenueCore.loadGiftList(false, (code, message, giftInfoList) -> {
                if (code == 0 && giftInfoList != null) {
                    giftList = giftInfoList;
                    if (callback != null) {
                        List<XiRangGiftInfo> list = new ArrayList<>();
                        if (flowerInfo != null) list.add(flowerInfo);
                        list.addAll(giftList);
                        callback.onGiftListNotify(list);
                    }
                }

            });
        }
    }

    public static void sendGift(int giftId, int colorId, long receiverUid) {
        if (!isInitialized) return;
        IXiRangRevenueCore revenueCore = DartsApi.getDartsNullable(IXiRangRevenueCore.class);
        if (revenueCore != null) {
            XiRangGiftInfo giftInfo = null;
            // The flower is checked first and skips colour marking; otherwise the first list entry
            // with a matching id is used.
            if (flowerInfo != null && flowerInfo.getGiftId() == giftId) {
                giftInfo = flowerInfo;
            } else if (giftList != null) {
                int size = giftList.size();
                for (int i = 0; i < size; i++) {
                    XiRangGiftInfo item = giftList.get(i);
                    if (item.getGiftId() == giftId) {
                        giftInfo = item;
                        // 标记选中的彩色礼物
                        List<XiRangColorGiftInfo> colorGiftInfos = item.getColorGifts();
                        if (colorGiftInfos != null) {
                            int subSize = colorGiftInfos.size();
                            for (int j = 0; j < subSize; j++) {
                                XiRangColorGiftInfo colorGiftInfo = colorGiftInfos.get(j);
                                // Marks exactly the entry whose id equals colorId and clears all
                                // others, so a colorId matching none leaves every colour
                                // unselected.
                                if (colorGiftInfo.getGiftId() == colorId) {
                                    colorGiftInfo.setSelect(true);
                                } else {
                                    colorGiftInfo.setSelect(false);
                                }
                            }
                        }
                        break;
                    }
                }
            }
            // An unknown giftId sends nothing and produces no onSendGiftResp; a found gift is
            // always sent with a count of 1.
            if (giftInfo != null) {
                revenueCore.sendGift(giftInfo, receiverUid, 1L, null, (code, message, data) -> {
                    if (callback != null) callback.onSendGiftResp(code, message);
                });
            }

        }
    }

    public static void openDebugPage(Context context) {
        if (!isInitialized) return;
        Intent intent = new Intent(context, MainActivity.class);
        // Needed because the context may not be an Activity, and Android requires a new task to
        // start an activity from such a context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void setUseTestEnv(boolean testEnv) {
        if (!isInitialized) return;
        // URI and service settings switch together; buildMiddleRevenueConfig reads the URI
        // setting, so this also decides the environment of later balance queries.
        if (testEnv) {
            Env.instance().setUriSetting(EnvUriSetting.Test);
            Env.instance().setSvcSetting(BaseEnv.SvcSetting.Test);
        } else {
            Env.instance().setUriSetting(EnvUriSetting.Product);
            Env.instance().setSvcSetting(BaseEnv.SvcSetting.Product);
        }
    }

    public static void sendFeedback(String desc, String contact) {
        if (!isInitialized) return;
        IXiRangRevenueCore revenueCore = DartsApi.getDartsNullable(IXiRangRevenueCore.class);
        if (revenueCore != null) {
            revenueCore.sendFeedBack(desc, contact);
        }
    }

    public static void getYYBalance(String xrUid, String appToken) {
        // Any existing config for the same app id and channel is removed before a fresh one with
        // the new uid and token is added, so the service fetched next uses these credentials.
        RevenueManager.instance().removeRevenueConfig(PayConst.YY_APP_ID, PayConst.YY_APP_CHANNEL);
        final MiddleRevenueConfig config = buildMiddleRevenueConfig(xrUid, appToken);
        RevenueManager.instance().addRevenueConfig(config);

        // 查询余额
        IYYPayMiddleService payMiddleService = RevenueManager.instance().getYYPayMiddleService(
                PayConst.YY_APP_ID, PayConst.YY_APP_CHANNEL);
        // Failures are reported as balance -1 with a reason; success passes the amount with an
        // empty reason.
        if (payMiddleService == null) {
            if (callback != null) {
                callback.onYYBalanceResult(-1, "IYYPayMiddleService is null");
            }
            return;
        }
        payMiddleService.queryMyBalance(new IResult<MyBalanceResult>() {
            @Override
            public void onSuccess(MyBalanceResult result, PayCallBackBean payCallBackBean) {
                if (result == null) {
                    callback.onYYBalanceResult(-1, "MyBalanceResult instance is null");
                    return;
                }

                // Picks the account for the configured currency type, PayConst.YY_CURRENCY_TYPE.
                MyBalanceInfo.Account account = result.getMyBalance(config.getCurrencyType());
                if (account == null) {
                    callback.onYYBalanceResult(-1, "MyBalanceInfo Account instance is null");
                    return;
                }

                long balance = account.amount;
                callback.onYYBalanceResult(balance, "");
            }

            @Override
            public void onFail(int errCode, @org.jetbrains.annotations.Nullable String message, @org.jetbrains.annotations.Nullable PayCallBackBean payCallBackBean) {
                callback.onYYBalanceResult(-1, message);
            }
        });
    }

    private static MiddleRevenueConfig buildMiddleRevenueConfig(String uid, String appToken) {
        MiddleRevenueConfig config = new
                MiddleRevenueConfig.MiddleRevenueConfigBuilder().build();
        config.setAppContext(app);
        config.setAppId(PayConst.YY_APP_ID);
        config.setUseChannel(PayConst.YY_APP_CHANNEL);
        config.setCurrencyType(PayConst.YY_CURRENCY_TYPE);
        config.setPackageName(app.getPackageName());
        config.setVersion(getVersionName(app));

        config.setTestEnv(Env.instance().getUriSetting().isTestEnv());

        config.setAuthType(6);
        config.setProtoType(ProtocolType.HTTP);
        config.setGslbAppId(PayConst.YY_APP_HTTPDNS_KEY);
        // uid must be a decimal long; a value such as "abc" throws NumberFormatException out of
        // getYYBalance.
        config.setUid(Long.parseLong(uid));
        config.setToken(appToken);
        config.setHostId("0");
        // The token callback always returns the token captured at build time, so a new token needs
        // a new config via getYYBalance.
        config.setTokenCallback(() -> {
            return appToken;
        });
        return config;
    }

    private static String getVersionName(Context context) {
        String versionName = "";
        // Any failure in the package lookup is printed and the empty string is returned as the
        // version.
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo info = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            versionName = info.versionName;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return versionName;
    }
}
