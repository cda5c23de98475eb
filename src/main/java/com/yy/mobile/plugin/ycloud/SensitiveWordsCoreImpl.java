/*
 * Keeps an in-memory list of finance sensitive-word rules and answers whether a text trips any of
 * them. Three seconds after construction, an IO task fetches a config JSON whose financeKWord
 * field names the rule-list URL; if there is no network, it first waits for connectivity. Every
 * failure path falls back to the URL saved in CommonPref, or to the built-in default. The XML rule
 * list is parsed on the IO scheduler into financeSensitiveWords, which containFinanceSensitiveWord
 * iterates as a snapshot; during a reload that snapshot may hold only part of the new rules.
 */
package com.yy.mobile.plugin.ycloud;

import android.content.Context;

import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.http.BaseRequest;
import com.yy.mobile.http.RequestError;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.ResponseErrorListener;
import com.yy.mobile.http.ResponseListener;
import com.yy.mobile.http.StringQueryRequest;
import com.yy.mobile.http.UseCacheFirstCacheController;
import com.yy.mobile.plugin.main.events.IConnectivityClient_onConnectivityChange_EventArgs;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.NetworkUtils;
import com.yy.mobile.util.YYFileUtils;
import com.yy.mobile.util.YYSchedulers;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.mobile.ycloud.IRequestSwitchDiversity;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.CoreFactory;
import com.garvato.core.UriProvider;
import com.garvato.core.sensitivewords.ISensitiveWordsCore;
import com.garvato.core.utils.IConnectivityCore;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class SensitiveWordsCoreImpl extends AbstractBaseCore implements ISensitiveWordsCore {
    public static final String TAG = "SensitiveWordsCoreImpl";
    /**
     * Delay, in milliseconds, before the constructor's scheduled first query runs.
     */
    public static final long QUERY_DELAY_MILLIS = 3000L;
    /**
     * Rebuilt by each successful XML parse. As a CopyOnWriteArrayList, iteration in
     * containFinanceSensitiveWord never throws ConcurrentModificationException while the IO thread
     * clears and refills it.
     */
    public List<FinanceSensitiveWord> financeSensitiveWords = new CopyOnWriteArrayList<>();
    /**
     * Key under which the last rule-list URL from the config response is stored; every fallback
     * path reads it back.
     */
    public static final String PREF_KEY_FINANCE_KWORD_LIST_URL = "PREF_FINANCE_KWORD_LIST_URL";
    public static final String DEFAULT_FINANCE_KWORD_LIST_URL =
            "https://order.sensitivewords.example/order/mobile/gen/schedule/FinanceKWordlist?v=123";
    /**
     * Any run of one or more digits anywhere in the text.
     */
    public static Pattern NUMERIC_PATTERN = Pattern.compile("[0-9]+");
    public static Pattern EMAIL_PATTERN = Pattern.compile("[a-zA-Z0-9_-]+@[a-zA-Z0-9_-]+\\.[a-zA-Z0-9_-]");
    /**
     * A 1, one or more digits from 3 to 8, then nine digits. For 13812345678 the matcher
     * backtracks so that [3-8]+ takes only the 3 and \d{9} takes the remaining nine digits.
     */
    public static Pattern PHONE_NUMBER_PATTERN = Pattern.compile("[1][3-8]+\\d{9}");

    public SensitiveWordsCoreImpl() {
        // 延迟查询；无网络时监听网络变化，恢复后再查询
        YYSchedulers.ioScheduler.scheduleDirect(new Runnable() {
            @Override
            public void run() {
                // If the strict network check passes, the query runs right away on this IO thread.
                // Otherwise the connectivity binder is attached and onConnectivityChange starts
                // the query later.
                if (NetworkUtils.isNetworkStrictlyAvailable(getContext())) {
                    querySensitiveWords();
                } else {
                    MLog.info(TAG, "no network available, listen net state change, query after network ok");
                    onEventBind();
                }
            }
        }, QUERY_DELAY_MILLIS, TimeUnit.MILLISECONDS);
    }

    /**
     * Fetches the config JSON. A response goes to parseSensitiveWords, and any request error falls
     * back to the saved or default rule-list URL.
     */
    private void querySensitiveWords() {
        MLog.info(TAG, "querySensitiveWords");
        RequestManager.getInstance().queryString(UriProvider.sensitiveWords, null, new ResponseListener<String>() {
                    @Override
                    public void onResponse(String response) {
                        MLog.info(TAG, "querySensitiveWords onResponse length:" + FP.safeLength(response));
                        parseSensitiveWords(response);
                    }
                },
                new ResponseErrorListener() {
                    @Override
                    public void onErrorResponse(RequestError error) {
                        MLog.error(TAG, "querySensitiveWords onErrorResponse " + error);
                        useDefaultSensitiveWordUrl();
                    }
                });
    }

    /**
     * A null or empty body, or one that fails JSON parsing, falls back to the saved URL. A
     * non-empty financeKWord value is saved so later fallbacks reuse it; an absent one is replaced
     * by the saved value.
     */
    private void parseSensitiveWords(String response) {
        MLog.info(TAG, "parseSensitiveWord");
        if (response == null || response.length() == 0) {
            // 使用之前保存的地址获取脏词
            useDefaultSensitiveWordUrl();
        } else {
            try {
                JSONObject json = new JSONObject(response);
                // optString yields an empty string when the key is missing, and the next check
                // treats that like an absent URL.
                String financeKWorldUrl = json.optString("financeKWord");
                if (FP.isNullOrEmpty(financeKWorldUrl)) {
                    // 使用之前的保存地址
                    financeKWorldUrl = CommonPref.getInstance().getString(PREF_KEY_FINANCE_KWORD_LIST_URL, DEFAULT_FINANCE_KWORD_LIST_URL);
                } else {
                    CommonPref.getInstance().putString(PREF_KEY_FINANCE_KWORD_LIST_URL, financeKWorldUrl);
                }
                queryFinanceSensitiveWords(financeKWorldUrl);
            } catch (Throwable e) {
                MLog.error(TAG, "parseSensitiveWord error!" + e);
                // 使用之前保存的地址获取脏词
                useDefaultSensitiveWordUrl();
            }
        }
    }

    /**
     * Returns without a request in one case: the URL, with http: rewritten to https: for the
     * comparison only, equals the built-in default, and the diversity switch core exists and
     * reports diversity disabled. The request itself still uses the unmodified url.
     */
    private void queryFinanceSensitiveWords(final String url) {
        String defaultUrl = url.replace("http:", "https:");
        if (defaultUrl.equals(DEFAULT_FINANCE_KWORD_LIST_URL)) {
            IRequestSwitchDiversity requestSwitchDiversity = CoreFactory.getCore(IRequestSwitchDiversity.class);
            if (requestSwitchDiversity != null && !requestSwitchDiversity.isDiversityEnabled()) {
                return;
            }
        }
        MLog.info(TAG, "queryFinanceSensitiveWords url:" + url);
        BaseRequest request =
                new StringQueryRequest<>(RequestManager.getInstance().getCache(), url, new ResponseListener<String>() {

                    @Override
                    public void onResponse(final String text) {
                        if (MLog.isDebuggable3()) {
                            MLog.debug(TAG, "queryFinanceSensitiveWords, onResponse.length:" + FP.textLength(text));
                        }
                        // An empty body leaves the current rule list untouched.
                        if (FP.isNullOrEmpty(text)) {
                            return;
                        }
                        // The XML parse and list rebuild are moved onto the IO scheduler rather
                        // than done inside the response callback.
                        YYSchedulers.ioScheduler.scheduleDirect(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Debug builds also dump the raw XML to financeKWordList.txt
                                    // in the config directory.
                                    if (BasicConfig.getInstance().isDebuggable()) {
                                        String savePath = BasicConfig.getInstance().getConfigDir().getAbsolutePath() + "/financeKWordList.txt";
                                        YYFileUtils.writeStringToFile(text, savePath);
                                        if (MLog.isDebuggable3()) {
                                            MLog.debug(TAG, "queryHighSensitiveWords, save file:" + savePath);
                                        }
                                    }
                                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                                    DocumentBuilder builder = factory.newDocumentBuilder();
                                    // 不解析外部实体
                                    builder.setEntityResolver(new EntityResolver() {
                                        @Override
                                        public InputSource resolveEntity(String publicId, String systemId) {
                                            return new InputSource(new StringReader(""));
                                        }
                                    });
                                    ByteArrayInputStream bais = new ByteArrayInputStream(text.getBytes());
                                    Document document = builder.parse(bais);
                                    Element root = document.getDocumentElement();
                                    NodeList list = root.getElementsByTagName("keyword");
                                    if (list == null) {
                                        return;
                                    }
                                    // The old rules are cleared only after the document has
                                    // parsed, so a parse error above keeps the previous list.
                                    financeSensitiveWords.clear();
                                    for (int i = 0; i < list.getLength(); i++) {
                                        NodeList listChild = list.item(i).getChildNodes();
                                        FinanceSensitiveWord financeSensitiveWord = new FinanceSensitiveWord();
                                        // The type attribute picks the mode. Any value other than
                                        // combination or match leaves both flags false, and the
                                        // entry then never hits in containFinanceSensitiveWord. A
                                        // keyword element without a type attribute makes
                                        // getNamedItem return null; the resulting exception ends
                                        // the loop in the catch below, leaving only the entries
                                        // already added.
                                        if (list.item(i).getAttributes().getNamedItem("type").getNodeValue().equals("combination")) {
                                            financeSensitiveWord.isCombinationType = true;
                                        } else if (list.item(i).getAttributes().getNamedItem("type").getNodeValue().equals("match")) {
                                            financeSensitiveWord.isMatchType = true;
                                        }
                                        // Each child named text adds one keyword. numeric, email
                                        // and mobile_phone_number only set flags, and their
                                        // content is ignored. Other children, such as whitespace
                                        // nodes named #text, are skipped.
                                        for (int j = 0; j < listChild.getLength(); j++) {
                                            Node node = listChild.item(j);
                                            if (node.getNodeName().equals("text")) {
                                                financeSensitiveWord.keywords.add(node.getTextContent());
                                            } else if (node.getNodeName().equals("numeric")) {
                                                financeSensitiveWord.containNumeric = true;
                                            } else if (node.getNodeName().equals("email")) {
                                                financeSensitiveWord.containEmail = true;
                                            } else if (node.getNodeName().equals("mobile_phone_number")) {
                                                financeSensitiveWord.containPhoneNumber = true;
                                            }
                                        }
                                        financeSensitiveWords.add(financeSensitiveWord);
                                    }
                                    if (MLog.isDebuggable3()) {
                                        MLog.debug(TAG, "queryFinanceSensitiveWords, words.length:" + financeSensitiveWords.size());
                                    }
                                } catch (Throwable e) {
                                    MLog.errorWithThrowableTag(TAG, "queryFinanceSensitiveWords, onResponse error! ", e);
                                }
                            }
                        });
                    }
                }, new ResponseErrorListener() {
                    @Override
                    public void onErrorResponse(RequestError error) {
                        MLog.error(TAG, "queryFinanceSensitiveWords, onErrorResponse:" + error);
                        // 查询失败了，查询之前保存的算了吧
                        String savedFinanceKWorldUrl = CommonPref.getInstance().getString(PREF_KEY_FINANCE_KWORD_LIST_URL, DEFAULT_FINANCE_KWORD_LIST_URL);
                        if (!url.equals(savedFinanceKWorldUrl)) {
                            queryFinanceSensitiveWords(savedFinanceKWorldUrl);
                        }
                    }
                });
        // The request reads and stores through RequestManager's shared cache, which was passed to
        // its constructor.
        request.setCacheController(new UseCacheFirstCacheController());
        RequestManager.getInstance().addRequest(request);
    }

    @Override
    public synchronized boolean containFinanceSensitiveWord(String text) {
        if (FP.isNullOrEmpty(text)) {
            return false;
        }
        for (FinanceSensitiveWord word : financeSensitiveWords) {
            if (word.isCombinationType) {
                // 组合类型：所有条件都满足才算命中
                if (word.containNumeric && !NUMERIC_PATTERN.matcher(text).find()) continue;
                if (word.containEmail && !EMAIL_PATTERN.matcher(text).find()) continue;
                if (word.containPhoneNumber && !PHONE_NUMBER_PATTERN.matcher(text).find()) continue;
                // With keywords present, all of them must be contained. Example: for a rule with
                // containNumeric and keywords [a, b], "a b 5" hits, "a 5" fails on b, and "a b"
                // has already failed the numeric check above.
                if (word.keywords.size() > 0) {
                    boolean isContainKeywords = true;
                    for (String key : word.keywords) {
                        if (!text.contains(key)) {
                            isContainKeywords = false;
                            break;
                        }
                    }
                    if (isContainKeywords) return true;
                } else {
                    // Without keywords, the rule hits when at least one pattern was required,
                    // since every required pattern already passed above. A rule with no flags and
                    // no keywords never hits.
                    if (word.containNumeric || word.containEmail || word.containPhoneNumber) return true;
                }
            } else if (word.isMatchType) {
                // 匹配类型：任一条件满足即命中
                if (word.containNumeric && NUMERIC_PATTERN.matcher(text).find()) return true;
                if (word.containEmail && EMAIL_PATTERN.matcher(text).find()) return true;
                if (word.containPhoneNumber && PHONE_NUMBER_PATTERN.matcher(text).find()) return true;
                // A single contained keyword is enough: with keywords [a, b], the text "xb" hits.
                for (String key : word.keywords) {
                    if (text.contains(key)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * One parsed keyword element. Its fields are filled during the XML parse and afterwards only
     * read by containFinanceSensitiveWord.
     */
    public class FinanceSensitiveWord {
        // 组合类型
        public boolean isCombinationType = false;
        // 匹配类型
        public boolean isMatchType = false;
        public boolean containNumeric = false;
        public boolean containEmail = false;
        public boolean containPhoneNumber = false;
        public List<String> keywords = new ArrayList<>();

        @Override
        public String toString() {
            return "FinanceSensitiveWord{" +
                    "isCombinationType=" + isCombinationType +
                    ", isMatchType=" + isMatchType +
                    ", containNumeric=" + containNumeric +
                    ", containEmail=" + containEmail +
                    ", containPhoneNumber=" + containPhoneNumber +
                    ", keywords=" + keywords +
                    '}';
        }
    }

    /**
     * Requests the rule list from the saved URL, or from the built-in default when none has been
     * saved.
     */
    private void useDefaultSensitiveWordUrl() {
        MLog.info(TAG, "onGetSensitiveWordFailed");
        String financeKWorldUrl = CommonPref.getInstance().getString(PREF_KEY_FINANCE_KWORD_LIST_URL, DEFAULT_FINANCE_KWORD_LIST_URL);
        queryFinanceSensitiveWords(financeKWorldUrl);
    }

    /**
     * Any new state other than NetworkUnavailable counts as recovered. The binder is unbound first
     * so that later connectivity changes start no further queries, then the config query runs.
     */
    public void onConnectivityChange(IConnectivityClient_onConnectivityChange_EventArgs args) {
        args.getOldState();
        IConnectivityCore.ConnectivityState state = args.getNewState();
        if (state != IConnectivityCore.ConnectivityState.NetworkUnavailable) {
            MLog.info(TAG, "network is " + state.name() + ", remove listener and query");
            onEventUnBind();
            querySensitiveWords();
        }
    }

    /**
     * Created lazily on the first bind and reused for later binds.
     */
    public EventBinder eventBinder;

    @Override
    public void onEventBind() {
        super.onEventBind();
        if (eventBinder == null) {
            eventBinder = new SensitiveWordsCoreImpl$$EventBinder();
        }
        // bindEvent does nothing if this binder is already bound.
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // Null when no bind ever happened, which is the case when the first attempt found a
        // network.
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }
}
