/*
 * Keeps an in-memory catalogue of noble chat emotions read from an XML config, plus bitmaps for
 * their preview images. checkNobleChatEmotionConfig decides, for each config URL, whether to
 * download the file into the config directory, reuse the copy on disk, or download it again. The
 * download callback and the background tasks all reach the synchronized parseChatEmotionConfig,
 * which clears and refills chatEmotions and gifUrlByShortcut through parseFaces; parseFaces also
 * starts image loads that fill bitmapCache later. The "chatEmotionProps" preference holds the last
 * config URL, so the singleton's constructor can reparse the cached file at startup.
 */
package com.yy.mobile.livebizwrapper.chatscreen.parser;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.yy.hiidostatis.defs.obj.Property;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.http.ProgressInfo;
import com.yy.mobile.http.ProgressListener;
import com.yy.mobile.http.RequestError;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.ResponseErrorListener;
import com.yy.mobile.http.ResponseListener;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.BasicFileUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.garvato.core.CoreFactory;
import com.garvato.core.noble.EntIdentity;
import com.garvato.core.statistic.IHiidoStatisticCore;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NobleEmotionParser {

    public static final String LOG_TAG = "NobleEmotionParser";

    /**
     * Created lazily by the synchronized getInstance; getSendFrequency2 reads through it rather
     * than through this.
     */
    public static NobleEmotionParser instance;
    /**
     * Refilled by each parse. Code that iterates it must hold the list's own lock, as
     * findEmotionByShortcut and downloadGifToNative do, because the synchronized wrapper guards
     * only single calls.
     */
    public List<ChatEmotion> chatEmotions = Collections.synchronizedList(new ArrayList());
    public List<EmotionSendFrequency> emotionSendFrequencies = Collections.synchronizedList(new ArrayList());
    /**
     * Maps a shortcut to its url_gif_mob value; a later face with the same shortcut overwrites the
     * map entry while both faces stay in chatEmotions.
     */
    public Map<String, String> gifUrlByShortcut = Collections.synchronizedMap(new HashMap());
    public volatile boolean parsing = false;
    /**
     * Keyed by url_png_mob and filled from the image loader's callback, so getBitmap returns null
     * until that load finishes, or if it failed.
     */
    public Map<String, Bitmap> bitmapCache;
    public ImageConfig imageConfig;

    public NobleEmotionParser() {
        // Created before the background task is queued, because that task's parse reads and writes
        // this map.
        bitmapCache = Collections.synchronizedMap(new HashMap());
        // Reparses the previously downloaded config off the caller's thread. The stored value is a
        // URL, which parseChatEmotionConfig turns into a local file name.
        YYTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String configFilePath = CommonPref.getInstance().getString("chatEmotionProps");
                if (!TextUtils.isEmpty(configFilePath)) {
                    parseConfigFromPath(NobleEmotionParser.this, configFilePath);
                }
            }
        }, 0L);
        imageConfig = new ImageConfig(ImageConfig.ImagePrecision.MEDIUM.getWidth(), ImageConfig.ImagePrecision.MEDIUM.getHeight());
    }

    public static synchronized NobleEmotionParser getInstance() {
        if (instance == null) {
            instance = new NobleEmotionParser();
        }
        return instance;
    }

    /**
     * Treats a file of 1000 bytes or less as a broken download: it is deleted if present and false
     * is returned, while a larger file returns true. A 600-byte file is removed, so the caller's
     * existence check then leads to a fresh download; a missing file has length 0 and just returns
     * false.
     */
    private boolean deleteIfFileInvalid(String filePath) {
        if (FP.isNullOrEmpty(filePath)) {
            return false;
        }
        File localFile = new File(filePath);
        long lenght = localFile.length();
        if (lenght > 1000L) {
            if (MLog.isDebuggable3()) {
                MLog.debug(LOG_TAG, "[delIfFileInvalid], file valid, length = " + lenght + " byte");
            }
            return true;
        }
        if (localFile.exists()) {
            localFile.delete();
            MLog.error(LOG_TAG, "[delIfFileInvalid], file inValid, length = " + lenght + " byte, delete it!");
        }
        return false;
    }

    /**
     * Keeps only the part after the last separator and puts it in the app's config directory, so
     * "a/b/faces.xml" becomes "<configDir>/faces.xml"; a name without a separator is used whole.
     * Two URLs that end in the same file name share one local file.
     */
    private String getChatEmotionConfigFilePath(String name) {
        String fileName = "";
        int index = name.lastIndexOf(File.separatorChar);
        fileName = index != -1 ? name.substring(index + 1) : name;
        String filePath = BasicConfig.getInstance().getConfigDir().getAbsolutePath() + File.separator + fileName;
        if (MLog.isDebuggable3()) {
            MLog.debug(LOG_TAG, "[getChatEmotionConfigFilePath], filePath = " + filePath);
        }
        return filePath;
    }

    /**
     * A call made while another parse is running waits for it to finish and then parses.
     */
    private synchronized void parseChatEmotionConfig(String fileName) {
        if (parsing) {
            return;
        }
        parsing = true;
        File file = null;
        String configFilePath = getChatEmotionConfigFilePath(fileName);
        // Both collections are emptied before reading, so a missing or malformed file leaves the
        // catalogue empty, or holding only the faces read before the error.
        gifUrlByShortcut.clear();
        chatEmotions.clear();
        MLog.info(LOG_TAG, "parseChatEmotionConfig....fileName...." + configFilePath);
        try {
            file = new File(configFilePath);
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = db.parse(file);
            Element docEle = doc.getDocumentElement();
            parseFaces(docEle);
        } catch (Exception e) {
            MLog.error(LOG_TAG, "parseChatEmotionConfig error=" + e);
        } finally {
            parsing = false;
        }
    }

    public String getGifUrl(String shortcut) {
        if ((gifUrlByShortcut == null) || (shortcut == null)) {
            return null;
        }
        return gifUrlByShortcut.get(shortcut);
    }

    /**
     * Returns null instead of an empty list when nothing is parsed; otherwise it returns the live
     * synchronized list, not a copy.
     */
    public List<ChatEmotion> getChatEmotions() {
        if ((chatEmotions == null) || (chatEmotions.size() <= 0)) {
            return null;
        }
        return chatEmotions;
    }

    /**
     * Returns the sec of the first frequency entry whose level equals the current user's noble
     * level, or null when the list is empty or no level matches.
     */
    public String getSendFrequency2() {
        long nobleLevel = EntIdentity.userGrowthInfo.nobleLevel;
        if (MLog.isDebuggable3()) {
            MLog.debug(LOG_TAG, "[getSendFrequency()],nobleLevel:" + nobleLevel);
        }
        List<EmotionSendFrequency> list = getInstance().getEmotionSendFrequencies();
        if ((list != null) && (list.size() > 0)) {
            for (EmotionSendFrequency frequency : list) {
                if (nobleLevel == Long.valueOf(frequency.getLevel())) {
                    return frequency.getSec();
                }
            }
        }
        return null;
    }

    /**
     * A missing or too-small local file leads to a download, which parses on success. An existing
     * file whose URL matches the one stored last time is only reparsed on a background task. An
     * existing file under a different URL is downloaded again over it, because different URLs can
     * map to the same local name.
     */
    public void checkNobleChatEmotionConfig(final String configUrl) {
        if (FP.isNullOrEmpty(configUrl)) {
            return;
        }
        MLog.info(LOG_TAG, "[checkNobleChatEmotionConfig] configUrl=" + configUrl);
        String filePath = getChatEmotionConfigFilePath(configUrl);
        // Runs first so that a truncated earlier download counts as missing in the check below.
        deleteIfFileInvalid(filePath);
        if (!BasicFileUtils.isFileExisted(filePath)) {

            MLog.info(LOG_TAG, "[checkNobleChatEmotionConfig], download nobleChatEmotionConfig configUrl = " + configUrl + ", save to " + filePath);
            downloadConfig(configUrl, filePath);

        } else if (configUrl.equalsIgnoreCase(CommonPref.getInstance().getString("chatEmotionProps"))) {
            YYTaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    parseConfigFromPath(NobleEmotionParser.this, configUrl);
                }
            }, 0L);
        } else {
            downloadConfig(configUrl, filePath);
        }
        // Saved on every call with a non-empty URL, even while its download is still running or if
        // the download later fails.
        CommonPref.getInstance().putString("chatEmotionProps", configUrl);
    }

    public List<EmotionSendFrequency> getEmotionSendFrequencies() {
        if ((emotionSendFrequencies == null) || (emotionSendFrequencies.size() <= 0)) {
            return null;
        }
        return emotionSendFrequencies;
    }

    public Bitmap getBitmap(String url) {
        return bitmapCache.get(url);
    }

    /**
     * Scans for "#" followed by exactly two digits and returns the first match that names a
     * configured emotion, compared ignoring case, or "" when none do. For "hi #99 #12" with only
     * "#12" configured, "#99" is passed over and "#12" returned; "#123" is read as "#12".
     */
    public String findFirstEmotionShortcut(String msg) {
        Pattern p = Pattern.compile("#\\d{2}");
        Matcher m = p.matcher(msg);
        while (m.find()) {
            ChatEmotion findChatEmotion = findEmotionByShortcut(chatEmotions, m.group());
            if (findChatEmotion != null) {
                return m.group();
            }
        }
        return "";
    }

    /**
     * Collects each matched configured shortcut in message order, repeats included, and sends one
     * statistics event only when at least one matched. For "#01 a #07" with both known, the
     * builder holds "#01##07#" and dropping the last character gives "#01##07".
     */
    public void reportEmotionStatistic(String msg) {
        Pattern p = Pattern.compile("#\\d{2}");
        Matcher m = p.matcher(msg);
        StringBuilder hiidoStringBuilder = new StringBuilder();
        while (m.find()) {
            String shortCut = m.group();
            ChatEmotion findChatEmotion = findEmotionByShortcut(chatEmotions, shortCut);
            if (findChatEmotion != null) {
                hiidoStringBuilder.append(shortCut+"#");
            }
        }
        if(!TextUtils.isEmpty(hiidoStringBuilder.toString()) && hiidoStringBuilder.length() >= 1){
            String reportString = hiidoStringBuilder.substring(0,hiidoStringBuilder.length()-1);
            Property property = new Property();
            property.putString("epsn_id_list", reportString);
            CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic("53303", "0002", property);
        }
    }

    /**
     * Returns the first emotion in list order whose shortcut equals the given one ignoring case;
     * null for a null shortcut or an empty list.
     */
    private ChatEmotion findEmotionByShortcut(List<ChatEmotion> all, String shortcut) {
        if ((all == null) || (all.size() <= 0) || shortcut == null) {
            return null;
        }
        // Iterating a synchronized list needs its lock; otherwise a concurrent parse that clears
        // the list could break the loop.
        synchronized (all) {
            for (ChatEmotion chatEmotion : all) {
                if (shortcut.equalsIgnoreCase(chatEmotion.getShortcut())) {
                    return chatEmotion;
                }
            }
        }
        return null;
    }

    /**
     * For each parsed emotion, downloads the file at its url_png_mob into the config directory
     * under its last path segment, skipping files that already exist. Only errors are acted on, by
     * logging them.
     */
    public void downloadGifToNative() {
        List<ChatEmotion> emotions = getChatEmotions();
        if ((emotions != null) && (emotions.size() > 0)) {
            synchronized (emotions) {
                for (ChatEmotion item : emotions) {
                    String gifUrl = item.getUrlPngMob();
                    String gifFilePath = getChatEmotionConfigFilePath(gifUrl);
                    if (MLog.isDebuggable3()) {
                        MLog.debugWithObject(this, "[downloadGifToNative],gifUrl==%s,gifFilePath==&s" + gifUrl + gifFilePath);
                    }
                    if (!BasicFileUtils.isFileExisted(gifFilePath)) {
                        RequestManager.getInstance().downloadFile(gifUrl, gifFilePath, new ResponseListener() {
                            @Override
                            public void onResponse(Object response) {
                            }
                        }, new ResponseErrorListener() {
                            @Override
                            public void onErrorResponse(RequestError error) {
                                MLog.error(LOG_TAG, "[downloadGifToNative], onErrorResponse: " + error.toString());
                            }
                        }, new ProgressListener() {
                            @Override
                            public void onProgress(ProgressInfo bytesProgress) {
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Writes the body at configUrl to filePath. On success it reparses from that file and then
     * fetches the emotion images; a failure is only logged and leaves the current catalogue in
     * place.
     */
    private void downloadConfig(final String configUrl, String filePath) {
        RequestManager.getInstance().downloadFile(configUrl, filePath, new ResponseListener() {
            @Override
            public void onResponse(Object response) {
                NobleEmotionParser.this.parseConfigFromPath(NobleEmotionParser.this, configUrl);
                downloadGifToNative();
            }
        }, new ResponseErrorListener() {
            @Override
            public void onErrorResponse(RequestError error) {
                MLog.error(LOG_TAG, "[checkNobleChatEmotionConfig], onErrorResponse: " + error.toString());
            }
        }, new ProgressListener() {
            @Override
            public void onProgress(ProgressInfo bytesProgress) {
            }
        });
    }

    /**
     * Walks every "faces" element anywhere under the root and, inside each, its direct "face"
     * children, matched ignoring case. The id, name, shortcut, url_png_mob and url_gif_mob
     * children fill one ChatEmotion; other children are ignored and absent ones stay unset. An
     * empty child element has no first child, so reading its value throws, ending the parse in
     * parseChatEmotionConfig's catch with the faces already added kept.
     */
    private void parseFaces(Element docEle) {
        NodeList nodes = docEle.getElementsByTagName("faces");
        if (nodes == null) {
            return;
        }
        if (nodes.getLength() <= 0) {
            return;
        }
        for (int i = 0; i < nodes.getLength(); i++) {
            Element element = (Element) nodes.item(i);
            NodeList list = element.getChildNodes();
            for (int j = 0; j < list.getLength(); j++) {
                // Text and whitespace nodes between tags are skipped.
                if (list.item(j).getNodeType() == Node.ELEMENT_NODE) {
                    Element face = (Element) list.item(j);
                    if (face.getNodeName().equalsIgnoreCase("face")) {
                        final ChatEmotion emotion = new ChatEmotion();
                        NodeList items = face.getChildNodes();
                        for (int k = 0; k < items.getLength(); k++) {
                            if (items.item(k).getNodeType() == Node.ELEMENT_NODE) {
                                Element item = (Element) items.item(k);
                                if (item.getNodeName().equals("id")) {
                                    String id = item.getFirstChild().getNodeValue();
                                    emotion.setId(id);
                                    if (MLog.isDebuggable3()) {
                                        MLog.debug(LOG_TAG, "[parse],id = " + id);
                                    }
                                } else if (item.getNodeName().equals("name")) {
                                    String name = item.getFirstChild().getNodeValue();
                                    emotion.setName(name);
                                    if (MLog.isDebuggable3()) {
                                        MLog.debug(LOG_TAG, "[parse],name =" + name);
                                    }
                                } else if (item.getNodeName().equals("shortcut")) {
                                    String shortcut = item.getFirstChild().getNodeValue();
                                    emotion.setShortcut(shortcut);
                                    if (MLog.isDebuggable3()) {
                                        MLog.debug(LOG_TAG, "[parse],shortcut = " + shortcut);
                                    }
                                } else if (item.getNodeName().equals("url_png_mob")) {
                                    String urlPng = item.getFirstChild().getNodeValue();
                                    emotion.setUrlPngMob(urlPng);
                                    if (MLog.isDebuggable3()) {
                                        MLog.debug(LOG_TAG, "[parse],url_png_mob = " + urlPng);
                                    }
                                } else if (item.getNodeName().equals("url_gif_mob")) {
                                    String urlGif = item.getFirstChild().getNodeValue();
                                    emotion.setUrlGifMob(urlGif);
                                    if (MLog.isDebuggable3()) {
                                        MLog.debug(LOG_TAG, "[parse],url_gif_mob = " + urlGif);
                                    }
                                }
                            }
                        }
                        // The emotion is added even when some fields were absent, so
                        // gifUrlByShortcut can get a null key or value.
                        chatEmotions.add(emotion);
                        gifUrlByShortcut.put(emotion.getShortcut(), emotion.getUrlGifMob());
                        // The check sees only bitmaps already stored, not loads still running.
                        if (bitmapCache.get(emotion.getUrlPngMob()) == null) {
                            ImageLoader.loadBitmap(BasicConfig.getInstance().getAppContext(), emotion.getUrlPngMob(), new ImageLoader.BitmapLoadListener() {
                                @Override
                                public void onBitmapReady(Bitmap bitmap) {
                                    getBitmapCache(NobleEmotionParser.this).put(emotion.getUrlPngMob(), bitmap);
                                }

                                @Override
                                public void onLoadFailed(Exception e) {
                                    MLog.info(LOG_TAG, "NOBLE EMOTION DOWNLOAD ERROR!");
                                }
                            });
                        }
                    }
                }
            }
            if (MLog.isDebuggable3()) {
                MLog.debug(LOG_TAG, "[parse]***chatEmotions size=***" + chatEmotions.size() + chatEmotions);
            }
        }
    }

    /**
     * Shared entry point for the constructor's task, the reparse branch and the download callback;
     * it blocks while another parse holds the lock.
     */
    public static void parseConfigFromPath(NobleEmotionParser parser, String configUrl) {
        parser.parseChatEmotionConfig(configUrl);
    }

    public static Map getBitmapCache(NobleEmotionParser parser) {
        return parser.bitmapCache;
    }

    public void putBitmap(String key, Bitmap bitmap) {
        this.bitmapCache.put(key, bitmap);
    }
}
