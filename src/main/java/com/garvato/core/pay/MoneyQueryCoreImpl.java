/*
 * Fetches a user's money holdings over two channels. The first sends ent protocol requests, and
 * their replies arrive in onProtocolSuccess and are posted as RxBus events. The second sends a
 * signed HTTP balance query through RequestManager, and its reply goes through parseBalanceResult
 * into onBalance. The constructor must register the protocol classes and bind this core to
 * SERVICE_ID before replies can reach it. cachedRedDiamond is the only shared state, written by
 * red diamond replies and read by getBalance. The HTTP balance is stored as a two-decimal string
 * under CACHE_KEY in the current user's AccountPref.
 */
package com.garvato.core.pay;

import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.http.RequestError;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.ResponseErrorListener;
import com.yy.mobile.http.ResponseListener;
import com.yy.mobile.mock.UnionMockUtil;
import com.yy.mobile.plugin.main.events.IPayClient_onQueryMoneyBalance_EventArgs;
import com.yy.mobile.plugin.main.events.IPayClient_onQueryRedDiamondAmount_EventArgs;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.NetworkUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.TimeUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.AccountPref;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.Uint8;
import com.yy.union.builtin.R;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs;
import com.garvato.core.ent.protos.IEntProtocol;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class MoneyQueryCoreImpl extends AbstractBaseCore implements IMoneyQueryCore {

    /** 缓存的红钻数量 */
    public long cachedRedDiamond;

    public MoneyQueryCoreImpl() {
        onEventBind();
        cachedRedDiamond = 0;

        // Registers the four message classes and binds this core under service 3117, the max type
        // that all of them carry.
        MoneyQueryProtocol.registerProtocols();
        ProtosMapper.bindCore(MoneyQueryProtocol.MsgMaxType.SERVICE_ID.longValue(), this);
    }

    @Override
    public long getBalance() {
        return cachedRedDiamond;
    }

    @Override
    public void onProtocolSuccess(IEntClient_onReceive_EventArgs args) {
        IEntProtocol data = args.getProtocol();
        // Dispatch is by min type only; replies with any other min type are ignored.
        if(data.getMinType().equals(MoneyQueryProtocol.MsgMinType.RED_DIAMOD_RSP)){
            // 红钻数量查询回包
            MoneyQueryProtocol.PayRedDiamodAmountRsp redDiamondInquireRsp = (MoneyQueryProtocol.PayRedDiamodAmountRsp) data;
            long resultCode =  redDiamondInquireRsp.resultCode.longValue();

            if(resultCode == 0){
                long redCount = 0;
                // Key 1 of each entry holds a type string and key 2 holds the amount. The first
                // entry whose type equals RED_DIAMOD's "9" wins, e.g.
                // [{1:"7",2:"40"},{1:"9",2:"120"}] gives 120. If no entry matches, the count stays
                // 0 and success is still posted with 0.
                for (Map<Uint32, String> dd : redDiamondInquireRsp.redDiamodInfos) {
                    String redDiamondType = dd.get(new Uint32(1));
                    if (redDiamondType.equals(RedDiamodInquireType.RED_DIAMOD.toRedDiamodType())) {
                        redCount = StringUtils.safeParseLong(dd.get(new Uint32(2)));
                        break;
                    }
                }

                if (cachedRedDiamond != redCount) {
                    cachedRedDiamond = redCount;
                }
                RxBus.getDefault().post(new IPayClient_onQueryRedDiamondAmount_EventArgs(true, redCount));
            }else {
                // A non-zero result code posts a failure with 0 and leaves the cached count
                // unchanged.
                RxBus.getDefault().post(new IPayClient_onQueryRedDiamondAmount_EventArgs(false,0L));
            }
        }
        else if(data.getMinType().equals(MoneyQueryProtocol.MsgMinType.MONEY_QUERY_RSP)){
            MLog.info(TAG,"EntCore [devuser][mipay][PayMobQueryMoneyRsp] ");
            // 资产查询
            MoneyQueryProtocol.PayMobQueryMoneyRsp queryMoneyRsp = (MoneyQueryProtocol.PayMobQueryMoneyRsp) data;
            long resultCode =  queryMoneyRsp.resultCode.longValue();
            MLog.info(TAG,"[PayMobQueryMoneyRsp]  rsp = " + queryMoneyRsp.moneyInfos);
            if (resultCode == 0) {
                MoneyBalance balance = new MoneyBalance();
                // SYSTIME from extendInfo becomes the query time of every entry. When it is empty,
                // today's local date is used instead, in the form that parseDate reads.
                String sysTime = queryMoneyRsp.extendInfo.get("SYSTIME");
                String iaptips =  queryMoneyRsp.extendInfo.get("iaptips");
                for (Map<Uint32, String> info : queryMoneyRsp.moneyInfos) {
                    int moneyType = StringUtils.safeParseInt(info.get(new Uint32(1)));
                    // Each entry gets a fresh one-element list, so a later entry with the same
                    // money type replaces the earlier list in moneyInfoMapByType.
                    List<PayMoneyInfo> infos = new ArrayList<PayMoneyInfo>();
                    balance.moneyInfoMapByType.put(moneyType, infos);
                    PayMoneyInfo moneyInfo = new PayMoneyInfo();
                    moneyInfo.moneyType = moneyType;
                    moneyInfo.amount = StringUtils.safeParseLong(info.get(new Uint32(2)));
                    moneyInfo.startTime = info.get(new Uint32(3));
                    moneyInfo.endTime = info.get(new Uint32(4));
                    moneyInfo.status = StringUtils.safeParseInt(info.get(new Uint32(5)));
                    moneyInfo.subMoneyType = StringUtils.safeParseInt(info.get(new Uint32(6)));
                    if (StringUtils.isEmpty(sysTime)) {
                        moneyInfo.queryTime = TimeUtils.formatTime(System.currentTimeMillis(), "year-mon-day");
                    } else {
                        moneyInfo.queryTime = sysTime;
                    }
                    infos.add(moneyInfo);
                    // Type 9 always adds to frozenBalance, whatever its end time.
                    if (moneyType == 9) {
                        balance.frozenBalance += moneyInfo.amount;
                        balance.payMoneyInfos.add(moneyInfo);
                    }
                    if (moneyType == 8) {
                        // Types 8 and 7 count only when endTime is strictly after queryTime, so an
                        // entry ending on the query day is skipped. An endTime that fails to parse
                        // becomes 0 and is skipped too.
                        if (parseDate(moneyInfo.endTime) > parseDate(moneyInfo.queryTime)) {
                            balance.frozenBalance += moneyInfo.amount;
                            balance.secondaryPayMoneyInfos.add(moneyInfo);
                        }
                    }
                    if (moneyType == 7) {
                        if (parseDate(moneyInfo.endTime) > parseDate(moneyInfo.queryTime)) {
                            balance.frozenBalance += moneyInfo.amount;
                            balance.tertiaryPayMoneyInfos.add(moneyInfo);
                        }
                    }
                    if(moneyType == 10){
                        // Type 10 adds ten times its amount, e.g. amount 5 adds 50.
                        balance.frozenBalance +=(10*moneyInfo.amount);
                    }
                    // Type 29 sets balance directly, and a later type-29 entry overwrites an
                    // earlier one. queryBalance does not request 29, so that field is set only
                    // when a caller passes 29 to queryBalanceByTypes.
                    if(moneyType == 29){
                        balance.balance = StringUtils.safeParseLong(info.get(new Uint32(2)));
                    }
                }
                RxBus.getDefault().post(new IPayClient_onQueryMoneyBalance_EventArgs(0,balance,iaptips));
            }else{
                // A failure carries no balance object and no iaptips.
                RxBus.getDefault().post(new IPayClient_onQueryMoneyBalance_EventArgs(1,null));
            }
        }
    }

    public static final String TAG = "MoneyQueryCoreImpl";

    public static final String DATA_FORMAT = "data=%s";
    public static final String SIGN_FORMAT = "sign=%s&%s";
    public static final String DATA_PREFIX = "data=";

    public static final String KEY_BALANCE = "balance";
    public static final String KEY_YYUID = "yyuid";
    public static final String KEY_STATUS_CODE = "statusCode";
    public static final String KEY_STATUS_MSG = "statusMsg";

    /**
     * The placeholders are the pay base URL, the appId, and the sign/data query string that
     * buildBalanceUrl builds.
     */
    public static final String BALANCE_URL_FORMAT = "%s/ut/yb/balance/query.do?appId=%s&%s";
    /**
     * Not final. Its host comes from UnionMockUtil when the class loads, and its placeholders are
     * the product list app id and version.
     */
    public static String PRODUCT_LIST_URL_FORMAT = UnionMockUtil.INSTANCE.resolveMockUrl("http://iap.proxy.example") + "/iap_list.php?app_id=%s&v=%s";
    /**
     * %d inserts the uid as a quoted string, e.g. uid 42 gives {"yyuid":"42"}.
     */
    public static final String UID_JSON_FORMAT = "{\"yyuid\":\"%d\"}";
    public static final String ERROR_MESSAGE = "您的操作太频繁，请联系客服。";
    /**
     * A statusCode equal to this replaces the server's message with ERROR_MESSAGE in
     * onBalanceContent.
     */
    public static final String RISK_ERROR_CODE = "RISK_ERROR";

    public static final String CACHE_KEY = "yb_cache";

    /**
     * Chooses how sendRequest treats a reply; only Balance replies and errors are acted on.
     */
    private enum QueryType {
        GetProductList,
        Balance
    }

    @Override
    public void queryBalance(long uid) {
        // These four types are exactly the ones that onProtocolSuccess folds into frozenBalance.
        List<Integer> types = new ArrayList<Integer>();
        types.add(8);
        types.add(9);
        types.add(10);
        types.add(7);

        queryBalanceByTypes(uid, types);
    }

    @Override
    public void queryBalanceByTypes(long uid,List<Integer> moneyTypeList){

        // A uid of 0 is dropped with only a log line, so no IPayClient_onQueryMoneyBalance event
        // follows.
        if (uid == 0) {
            MLog.info(TAG,"dbg queryMoneyBalance uid is 0!");
            return;
        }
        MoneyQueryProtocol.PayMobQueryMoneyReq moneyReq = new MoneyQueryProtocol.PayMobQueryMoneyReq();
        moneyReq.uid = new Uint32(uid);
        moneyReq.accountType = new Uint8(0);
        moneyReq.appData = "yy_xiaomi";
        for (Integer moneyType : moneyTypeList) {
            moneyReq.moneyTypes.add(new Uint32(moneyType.intValue()));
        }
        // The reply comes back asynchronously as MONEY_QUERY_RSP in onProtocolSuccess.
        sendEntRequest(moneyReq);
        MLog.info(TAG,"[devuser][mipay][queryMoneyAmount] payRedDiamodAmountReq = " + moneyReq );
    }

    @Override
    public void queryCoins(long uid) {
        MoneyQueryProtocol.PayRedDiamodAmountReq queryRedDiamondReq = new MoneyQueryProtocol.PayRedDiamodAmountReq();
        queryRedDiamondReq.uid = new Uint32(uid);
        queryRedDiamondReq.accountType = new Uint8(0);
        queryRedDiamondReq.appData = "yy_xiaomi";
        // The reply comes back as RED_DIAMOD_RSP and updates cachedRedDiamond.
        sendEntRequest(queryRedDiamondReq);
        MLog.info(TAG,"[devuser][mipay][queryRedDiamondAmount] uid = " + uid);
    }

    /**
     * Pairs a display name with the type code string found under key 1 of red diamond entries;
     * only RED_DIAMOD is matched in onProtocolSuccess.
     */
    private enum RedDiamodInquireType {
        RED_DIAMOD("红钻", "9"),
        ACTIVITY_RED_DIAMOD("活动红钻", "7");

        RedDiamodInquireType(String typename, String redDiamodType) {
            this.typename = typename;
            this.redDiamodType = redDiamodType;
        }

        public String typename;
        public String redDiamodType;

        public String toRedDiamodType() {
            return redDiamodType;
        }

        public String toTypename() {
            return typename;
        }
    };

    /**
     * For uid 42 the JSON is {"yyuid":"42"}. The signature is computed over the unencoded
     * "data={...}" and then URL-encoded. The query becomes sign=<encoded signature>&data=<encoded
     * JSON>, so the signed text and the sent text differ only by encoding.
     */
    private String buildBalanceUrl(long uid, String baseUrl, String appId) {
        String uidJson = String.format(UID_JSON_FORMAT, uid);
        String encryptedUidJson = PayUtils.encodeUrl(uidJson);

        String data = String.format(DATA_FORMAT, uidJson);
        String encryptedData = String.format(DATA_FORMAT, encryptedUidJson);
        String sign = String.format(SIGN_FORMAT, PayUtils.encodeUrl(PayUtils.signToken(data)), encryptedData);

        return String.format(BALANCE_URL_FORMAT, baseUrl, appId, sign);
    }

    /**
     * Reads only a yyyy-MM-dd prefix and returns epoch millis in the default time zone. Any
     * failure, including null input, is logged and returns 0.
     */
    private long parseDate(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            return format.parse(date).getTime();
        } catch (Exception e) {
            MLog.errorWithThrowable(TAG, e);
            return 0L;
        }
    }

    @Override
    public void queryPayResult(String productListAppId, String productListVersion) {
        String msg = "";
        // Checks the network first, then both identifiers. sendRequest only logs a GetProductList
        // reply.
        if (!NetworkUtils.isNetworkStrictlyAvailable(BasicConfig.getInstance().getAppContext())) {
            msg = "network is not available";
        } else if (FP.isNullOrEmpty(productListAppId) || FP.isNullOrEmpty(productListVersion)) {
            msg = "appId OR version is empty, productListAppId = " + productListAppId + ", productListVersion = " + productListVersion;
        } else {
            sendRequest(String.format(PRODUCT_LIST_URL_FORMAT, productListAppId, productListVersion), QueryType.GetProductList, null);
            return;
        }

        MLog.error(TAG, "YYPay queryProductList error! " + msg);
    }

    @Override
    public void queryRecords(long uid) {
        // The appId comes from the IBalanceDiversity core through PayConfig.
        String appId = PayConfig.getInstance().getDiversityValue();

        // Code -1 marks bad input and -3 marks no network. Both are passed to onBalance with
        // balance -1, which only logs them because the code is not 1.
        int code = -1;
        String msg = "";
        if (!NetworkUtils.isNetworkStrictlyAvailable(BasicConfig.getInstance().getAppContext())) {
            code = -3;
            msg = "network is not available";
        } else if (uid <= 0) {
            msg = "invalid uid : " + uid;
        } else if (FP.isNullOrEmpty(appId)) {
            msg = "invalid appId : " + appId;
        } else {
            String url = buildBalanceUrl(uid, PayUtils.getPayBaseUrl(), appId);
            sendRequest(url, QueryType.Balance, null);
            return;
        }

        onBalance(code, uid, -1, msg);
        MLog.error(TAG, "YYPay queryBalance error! " + msg);
    }

    /**
     * Static entry points that the anonymous listeners in sendRequest call to reach this instance.
     */
    public static void handleBalanceResponse(MoneyQueryCoreImpl self, String content) {
        self.onBalanceContent(content);
    }

    public static void handleBalance(MoneyQueryCoreImpl self, int code, long uid, double balance, String msg) {
        self.onBalance(code, uid, balance, msg);
    }

    private void onBalance(int code, long uid, double balance, String msg) {
        if (!MLog.isDebugMode()) {
            MLog.verboseTagged(TAG, "onBalance code: %d, uid: %d, balance: %f, statusMsg: %s", code, uid, balance, msg);
        }

        // Only code 1 stores anything, and only when the reply's uid is the logged-in uid, so a
        // late reply for a previous account is discarded.
        if (code == 1) {
            //限制当前uid
            if (uid == LoginUtil.getCurrentUid()) {
                //保留两位小数
                BigDecimal bigDecimal = new BigDecimal(balance).setScale(2, BigDecimal.ROUND_HALF_UP);
                AccountPref.getInstance(uid).putString(CACHE_KEY, bigDecimal.toString());
                // Writes the same string again under the current uid, which equals uid on this
                // branch.
                saveBalanceToPref(balance);
            } else {
                MLog.error(TAG, "uid not equal getMyUid");
            }
        } else {
            MLog.errorWithObject(TAG, "onBalance code: %d, uid: %d, balance: %f, statusMsg: %s", code, uid, balance, msg);
        }
    }

    /**
     * 保存余额
     * @param balance 余额
     */
    public void saveBalanceToPref(Double balance) {
        BigDecimal bigDecimal = new BigDecimal(balance).setScale(2, BigDecimal.ROUND_HALF_UP);
        // The value is stored under the currently logged-in uid, not a uid from the reply.
        AccountPref.getInstance(LoginUtil.getCurrentUid()).putString(CACHE_KEY, bigDecimal.toString());
        if (!MLog.isDebugMode()) {
            MLog.verbose(TAG, "onBalance save to accountPref = " + bigDecimal);
        }
    }

    /**
     * Returns null for empty content, empty data, or JSON that fails to parse.
     */
    public static BalanceResult parseBalanceResult(String content) {
        if (FP.isNullOrEmpty(content)) {
            return null;
        }

        String decoded = PayUtils.decodeUrl(content);

        // The decoded body is expected to be "...data=" followed by a JSON object. Everything
        // after the first "data=" is parsed; a body without it is parsed whole.
        int propIndex = decoded.indexOf(DATA_PREFIX);
        String data = propIndex < 0 ? decoded : decoded.substring(propIndex + DATA_PREFIX.length());
        if (!FP.isNullOrEmpty(data)) {
            try {
                BalanceResult result = new BalanceResult();

                JSONObject jo = new JSONObject(data);
                // optDouble yields NaN and optString yields "" when the key is missing.
                result.balance = jo.optDouble(KEY_BALANCE);
                result.uid = StringUtils.safeParseLong(jo.optString(KEY_YYUID));
                result.codeString = jo.optString(KEY_STATUS_CODE);
                // onBalance treats only the code 1 as success.
                result.code = PayUtils.parseCheckCode(result.codeString);
                result.statusMsg = jo.optString(KEY_STATUS_MSG);
                return result;
            } catch (Throwable e) {
                MLog.errorWithThrowableTag("YYPayUtils", "YYPay parseBalance JSONException error: %s", e);
            }
        }

        return null;
    }

    private void onBalanceContent(String content) {
        // A null body is dropped without any onBalance call.
        if (content == null) {
            return;
        }

        BalanceResult result = parseBalanceResult(content);
        if (result == null) {
            // Parse failures and RISK_ERROR are both reported with code -1 and uid -1, so
            // onBalance only logs them.
            onBalance(-1, -1L, -1.0, "result.content parse error");
            MLog.error(TAG, "YYPay parseBalance error! " + "result.content parse error");
            return;
        }

        if (RISK_ERROR_CODE.equals(result.codeString)) {
            MLog.error(TAG, "RISK_ERROR parseBalance uid = " + LoginUtil.getCurrentUid());
            onBalance(-1, -1L, -1.0, ERROR_MESSAGE);
            return;
        }

        onBalance(result.code, result.uid, result.balance, result.statusMsg);
    }

    public void sendRequest(final String url, final QueryType type, final IPayCore.PayType payType) {
        MLog.info(TAG, "YYPay sendRequest url: " + url);
        RequestManager.getInstance().queryString(url, null, new ResponseListener<String>() {
            @Override
            public void onResponse(String response) {
                MLog.info(TAG, "onResponse url:" + url + ", response:" + response);
                // An empty body is ignored for every query type, so no onBalance call is made for
                // it.
                if (FP.isNullOrEmpty(response)) {
                    return;
                }
                if (type == QueryType.Balance) {
                    handleBalanceResponse(MoneyQueryCoreImpl.this,response);
                }
            }
        }, new ResponseErrorListener() {
            @Override
            public void onErrorResponse(RequestError error) {
                // Network errors on a balance query reach onBalance as code -1 with a localized
                // retry message.
                String msg = BasicConfig.getInstance().getAppContext().getString(R.string.str_pay_error_pls_retry);
                MLog.error(TAG, "onErrorResponse url:" + url + ", error:" + msg);
                if (type == QueryType.Balance) {
                    handleBalance(MoneyQueryCoreImpl.this, -1, -1L, -1.0,msg);
                }
            }
        });
    }

}
