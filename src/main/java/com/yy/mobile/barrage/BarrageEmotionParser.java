/*
 * Keeps the emotion catalogue that BarrageEmotionFilter reads: a list of ChatEmotion, a
 * shortcut-to-GIF-URL map and a PNG-URL-to-Bitmap cache, each wrapped as a synchronized
 * collection. The constructor schedules a background task that takes a config file name from
 * CommonPref key "chatEmotionProps", resolves it into the app config directory, parses the XML
 * faces into ChatEmotion objects and starts a PNG download for each emotion whose bitmap is not
 * cached. Loading is asynchronous, so getEmotions returns null and getBitmap misses until parsing
 * and downloads complete.
 */
package com.yy.mobile.barrage;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class BarrageEmotionParser {
    public static final String TAG = "BarrageEmotionParser";//TODO close log

    /**
     * Cleared and refilled by parseConfigFile, so a reader during a parse sees a partial list.
     */
    public List<ChatEmotion> emotions;






    /**
     * Keyed by shortcut text: a repeated shortcut keeps the GIF URL of the last face that has it.
     */
    public Map<String, String> shortcutToGifUrl;
    /**
     * Lets a call that arrives while a parse is running return at once; the finally block clears
     * it even when parsing throws.
     */
    public volatile boolean parsing = false;
    public static BarrageEmotionParser instance = null;
    /**
     * Keyed by PNG URL and written both by downloads started here and by BarrageEmotionFilter;
     * parseConfigFile does not clear it, so images survive a reparse.
     */
    public Map<String, Bitmap> bitmapCache;




    public static synchronized BarrageEmotionParser getInstance() {
        if (instance == null)
            instance = new BarrageEmotionParser();
        return instance;
    }



    /**
     * The config read runs on YYTaskExecutor with no delay, so the constructor returns before any
     * emotion is loaded.
     */
    public BarrageEmotionParser() {
        emotions = Collections.synchronizedList(new ArrayList<ChatEmotion>());
        shortcutToGifUrl = Collections.synchronizedMap(new HashMap<String, String>());
        bitmapCache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
        // 尝试读一次配置文件
        YYTaskExecutor.execute(new Runnable(){
            @Override
            public void run(){
                // A missing or empty preference leaves all three collections empty.
                String configFile = CommonPref.getInstance().getString("chatEmotionProps");
                if (!TextUtils.isEmpty(configFile)) {
                    parseConfigFile(configFile);
                }
            }
        },0L);
    }

    private void parseConfigFile(String configFile) {
        if (parsing) {
            return;
        }
        parsing = true;
        String fileName = resolveConfigPath(configFile);
        // Both collections are emptied before the file is read, so a parse that fails partway
        // keeps only the faces added before the failure.
        shortcutToGifUrl.clear();
        emotions.clear();
        MLog.info(TAG,"parseChatEmotionConfig....fileName...."+fileName);
        try {
            File f = new File(fileName);
            DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
            try {
                // keep external entities out of the parsed config
                docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (ParserConfigurationException ignored) {
                // the platform parser does not support these features
            }
            DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
            Document doc = docBuilder.parse(f);

            Element root = doc.getDocumentElement();
            parseEmotions(root);
        } catch (Exception e) {
            MLog.error(TAG, "parseChatEmotionConfig error=" + e);
        } finally{
            parsing = false;
        }
    }

    /**
     * Returns the live synchronized list, not a copy, and null rather than an empty list; callers
     * iterating it must hold its lock, as findEmotion does.
     */
    public List<ChatEmotion> getEmotions() {
        if (emotions != null && emotions.size() > 0)
            return emotions;
        else
            return null;
    }

    /**
     * Keeps only the part after the last separator and places it in the config directory:
     * "a/b/emo.xml" becomes configDir + "/emo.xml", and a bare "emo.xml" is used as is.
     */
    private String resolveConfigPath(String emotionConfig) {
        String filePath;
        int lastSepPos = emotionConfig.lastIndexOf(File.separatorChar);
        if (lastSepPos != -1) {
            emotionConfig = emotionConfig.substring(lastSepPos + 1);
        }
        filePath = BasicConfig.getInstance().getConfigDir().getAbsolutePath() + File.separator + emotionConfig;
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "[getChatEmotionConfigFilePath], filePath = " + filePath);
        }
        return filePath;
    }

    /**
     * Walks every faces element, its direct children named face (case-insensitive), and within
     * each face the direct children id, name, shortcut, url_png_mob and url_gif_mob (exact case);
     * other tags are ignored and a missing tag leaves its field unset. Each value is read from the
     * element's first child, so an empty element such as <id/> gives a null child and the call
     * throws, ending the parse in parseConfigFile's catch.
     */
    private void parseEmotions(Element document) {
        NodeList facesNode = document.getElementsByTagName("faces");
        if (facesNode == null) {
            return;
        }
        if (facesNode.getLength() <= 0) {
            return;
        }
        for (int i = 0; i < facesNode.getLength(); i++) {
            Element facesElement = (Element) facesNode.item(i);
            NodeList faceNodes = facesElement.getChildNodes();
            for (int j = 0; j < faceNodes.getLength(); j++) {
                Node faceNode = faceNodes.item(j);
                if (faceNode.getNodeType() != Node.ELEMENT_NODE) {
                    continue;
                }
                Element faceElement = (Element) faceNodes.item(j);
                if (!faceElement.getNodeName().equalsIgnoreCase("face")) {
                    continue;
                }
                final ChatEmotion emotion = new ChatEmotion();


                NodeList elements = faceElement.getChildNodes();
                for (int k = 0; k < elements.getLength(); k++) {
                    Node child = elements.item(k);
                    if (child.getNodeType() != Node.ELEMENT_NODE) {
                        continue;
                    }
                    Element element = (Element) child;
                    if (element.getNodeName().equals("id")) {
                        String id = element.getFirstChild().getNodeValue();
                        emotion.setId(id);
                        if (MLog.isDebuggable3()) {
                            MLog.debug(TAG, "[parse],id = " + id);
                        }
                    } else if (element.getNodeName().equals("name")) {
                        String name = element.getFirstChild().getNodeValue();
                        emotion.setName(name);
                        if (MLog.isDebuggable3()) {
                            MLog.debug(TAG, "[parse],name =" + name);
                        }
                    } else if (element.getNodeName().equals("shortcut")) {
                        String shortcut = element.getFirstChild().getNodeValue();
                        emotion.setShortcut(shortcut);
                        if (MLog.isDebuggable3()) {
                            MLog.debug(TAG, "[parse],shortcut = " + shortcut);
                        }
                    } else if (element.getNodeName().equals("url_png_mob")) {
                        String url_png_mob = element.getFirstChild().getNodeValue();
                        emotion.setUrlPngMob(url_png_mob);
                        if (MLog.isDebuggable3()) {
                            MLog.debug(TAG, "[parse],url_png_mob = " + url_png_mob);
                        }
                    } else if (element.getNodeName().equals("url_gif_mob")) {
                        String url_gif_mob = element.getFirstChild().getNodeValue();
                        emotion.setUrlGifMob(url_gif_mob);
                        if (MLog.isDebuggable3()) {
                            MLog.debug(TAG, "[parse],url_gif_mob = " + url_gif_mob);
                        }
                    }
                }
                // Every face is added, even one whose tags were all missing.
                emotions.add(emotion);
                shortcutToGifUrl.put(emotion.getShortcut(), emotion.getUrlGifMob());
                // The cache check runs before any download finishes, so faces sharing a PNG URL in
                // one file each start a load.
                if (bitmapCache.get(emotion.getUrlPngMob()) == null) {
                    ImageLoader.loadBitmap(BasicConfig.getInstance().getAppContext(), emotion.getUrlPngMob(), new ImageLoader.BitmapLoadListener() {
                        @Override
                        public void onBitmapReady(Bitmap bitmap) {
                            bitmapCache.put(emotion.getUrlPngMob(), bitmap);
                        }

                        @Override
                        public void onLoadFailed(Exception ex) {
                            MLog.info(TAG, "NOBLE EMOTION DOWNLOAD ERROR!");
                        }
                    });
                }
            }
            if (MLog.isDebuggable3()) {
                // Runs once per faces element, after its faces are added.
                MLog.debug(TAG, "[parse]***chatEmotions size=***" + emotions.size() + emotions);
            }
        }
    }

    public Bitmap getBitmap(String key){
        return bitmapCache.get(key);
    }

    public void putBitmap(String key, Bitmap bitmap){
        bitmapCache.put(key, bitmap);
    }
}
