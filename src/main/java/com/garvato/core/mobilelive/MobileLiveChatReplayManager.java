/*
 * Replays a recorded live's chat as messages timed to playback. Each replay time event maps the
 * play position to a segment index and asks IMobileLiveCore.requestReplay for segments that are
 * missing. Tape data arriving through onGetTape is cached by index, and only segments within three
 * segment lengths of the current one are kept. The messages stored under the current second are
 * posted once each, taking a random nick from a static list loaded from an XML file when a message
 * has none. A seek clears the per-second marks and re-posts the cached segment as ready.
 */
package com.garvato.core.mobilelive;

import android.content.Context;
import android.util.SparseArray;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.entlive.events.IMobileLiveReplayClient_notifyReplayMessageCount_EventArgs;
import com.duowan.mobile.entlive.events.IMobileLiveReplayClient_onReplaySeekbarChanged_EventArgs;
import com.duowan.mobile.entlive.events.IMobileLiveReplayClient_onReplayTimeChanged_EventArgs;
import com.duowan.mobile.entlive.events.IMobileLiveReplayClient_updateReplayCurrentMessage_EventArgs;
import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.livebasebiz.event.IMobileLiveClient_onGetTape_EventArgs;
import com.yy.mobile.livebasebiz.mobilelive.TapeDataInfo;
import com.yy.mobile.util.FileUtil;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.garvato.core.CoreFactory;
import com.garvato.core.channel.PublicChatMessage;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class MobileLiveChatReplayManager extends EmptyEventCompat {

    public static final String TAG = "MobileLiveChatReplayManager";
    public static final int MAX_SEGMENTS = 3;
    /**
     * Static, so every instance shares it, and it is filled only by parseReplayNickXml under the
     * list's own lock. sendReplayTanmu reads it.
     */
    public static List<ReplayInfo> replayNickList = Collections.synchronizedList(new ArrayList<ReplayInfo>());
    public EventBinder eventBinder;
    /**
     * Length of one segment, in the same units as tape beginTime and the requestReplay offset. It
     * starts at 10000, and a tape's durationTime replaces it when that value is positive.
     */
    public int segmentLength = 10 * 1000;
    public SparseArray<TapeDataInfo> tapeDataCache = new SparseArray();
    /**
     * Seconds whose messages were already posted, so several time events within one second post
     * them only once. The marks are cleared on seek.
     */
    public SparseArray<Boolean> notifiedSegments = new SparseArray();
    /**
     * Segment indexes already requested. An index is sent again only after ensureSegment evicts it
     * from the cache.
     */
    public SparseArray<Boolean> requestedSegments = new SparseArray();

    /**
     * Events are bound before the nick load starts. Messages arriving while the list is still
     * empty keep their own uid and name.
     */
    public MobileLiveChatReplayManager(Context context) {
        onEventBind();
        loadReplayNickList(context);
    }

    private void loadReplayNickList(final Context context) {
        if (replayNickList.size() <= 0) {
            final String filesDirPath = getFilesDirPath();
            final String nickFilePath = filesDirPath + "replay_chat_nick.xml";
            if (FileUtil.isFileExists(nickFilePath)) {
                YYTaskExecutor.execute(new Runnable() {

                    public void run() {
                        MobileLiveChatReplayManager.this.parseReplayNickXml(nickFilePath);
                    }
                }, 0L);
            } else {
                // The bundled replay_chat_nick.bin asset is unzipped into the files directory
                // first. Parsing sits in finally, so it runs even if unzipping fails; readXmlNodes
                // then logs the error, and the list stays empty.
                YYTaskExecutor.execute(new Runnable() {

                    public void run() {
                        try {
                            FileUtil.unzipAssets(context, "replay_chat_nick.bin", filesDirPath);
                        } catch (IOException e) {
                            MLog.error("MobileLiveChatReplayManager", "[loadReplayChatNickZip],e==" + e);
                        } finally {
                            MobileLiveChatReplayManager.this.parseReplayNickXml(nickFilePath);
                        }

                    }
                }, 0L);
            }
        }
    }

    private void parseReplayNickXml(String filePath) {
        NodeList childNodes = this.readXmlNodes(filePath);
        // Collections.synchronizedList locks on the list itself. Holding that lock here makes the
        // size and get calls in sendReplayTanmu wait for the whole fill, so they see the list
        // either empty or complete.
        synchronized (replayNickList) {
            // Another instance's task may have filled the shared list meanwhile.
            if (childNodes != null && replayNickList.isEmpty()) {
                // The document's first top-level node is taken as the root, and each of its
                // children becomes one ReplayInfo built from the uid and nick attributes. A
                // missing attribute leaves 0 or null.
                Node node = childNodes.item(0);
                NodeList subNodes = node.getChildNodes();
                int nodeSize = subNodes.getLength();

                for (int i = 0; i < nodeSize; ++i) {
                    Node info = subNodes.item(i);
                    NamedNodeMap attributeNodes = info.getAttributes();
                    int attrSize = attributeNodes.getLength();
                    ReplayInfo replayInfo = new ReplayInfo();

                    for (int j = 0; j < attrSize; ++j) {
                        Node attr = attributeNodes.item(j);
                        String attrName = attr.getNodeName();
                        if ("uid".equals(attrName)) {
                            replayInfo.uid = Long.parseLong(attr.getNodeValue());
                        } else if ("nick".equals(attrName)) {
                            replayInfo.nick = attr.getNodeValue();
                        }
                    }

                    replayNickList.add(replayInfo);
                }

            }
        }
    }

    private NodeList readXmlNodes(String path) {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // Not every parser knows these features; parsing goes on without them
        try {
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (ParserConfigurationException ignored) {
        }
        Document doc = null;
        NodeList nodeList = null;
        BufferedReader reader = null;

        // Any failure to open, read or parse the file is logged and returns null, which the caller
        // treats as nothing to load.
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource is = new InputSource(reader);
            doc = db.parse(is);
            if (doc != null) {
                nodeList = doc.getChildNodes();
            }
        } catch (Exception e) {
            MLog.error("MobileLiveChatReplayManager", e.toString());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    MLog.error("MobileLiveChatReplayManager", e.toString());
                }
            }

        }

        return nodeList;
    }

    /**
     * Integer division rounds down for non-negative input. With segmentLength 10000, 25000 gives 2
     * and 9999 gives 0.
     */
    private int toSegmentIndex(int timeSec) {
        return timeSec / this.segmentLength;
    }

    private String getFilesDirPath() {
        return BasicConfig.getInstance().getAppContext().getFilesDir() + File.separator;
    }

    public void destory() {
        this.onEventUnBind();
    }

    public void onReplayTimeChanged(IMobileLiveReplayClient_onReplayTimeChanged_EventArgs args) {
        String replayId = args.getUrl();
        int currentTime = args.getPlayTime();
        int duration = args.getDuration();
        // Nothing is fetched or shown while the replay core reports a non-zero seek position.
        int seekPosition = CoreFactory.getCore(IMobileLiveReplayCore.class).getSeekPosition();
        if (seekPosition == 0) {
            int currentTimeSec = currentTime / 1000;
            int segmentIndex = this.toSegmentIndex(currentTimeSec);
            TapeDataInfo tapeData = this.tapeDataCache.get(segmentIndex);
            // Fetching runs before posting, so a segment that is not yet cached shows nothing on
            // this tick.
            this.ensureSegment(replayId, segmentIndex, tapeData, currentTime);
            this.notifyTanmuSegment(currentTimeSec, tapeData);
        }

    }

    private void ensureSegment(String replayId, int currentIndex, TapeDataInfo currentSegment, int currentTime) {
        if (currentSegment == null) {
            this.requestSegment(replayId, currentIndex);
        } else {
            int segmentBegin = this.segmentLength * currentIndex;
            int segmentEnd = segmentBegin + this.segmentLength * 3;
            int expectFollowTime = segmentBegin + this.segmentLength;

            // Drop cached segments outside the current window and find the first missing one after it
            for (int i = 0; i < this.tapeDataCache.size(); ) {
                // i advances only when nothing is removed, because removeAt shifts the later
                // entries down by one.
                TapeDataInfo info = this.tapeDataCache.valueAt(i);
                int beginTime = info.beginTime;
                if (beginTime < segmentBegin || beginTime >= segmentEnd) {
                    int key = this.tapeDataCache.keyAt(i);
                    this.tapeDataCache.removeAt(i);
                    // Clearing the requested mark lets an evicted segment be fetched again if
                    // playback returns to it.
                    this.requestedSegments.remove(key);
                    MLog.info("MobileLiveChatReplayManager", "delete data i " + key);
                    continue;
                }

                ++i;
                // SparseArray keeps its keys in ascending order, and the keys are beginTime
                // divided by segmentLength. The loop therefore walks the unbroken run of cached
                // segments after the current one, and a gap stops the advance.
                if (beginTime == expectFollowTime) {
                    expectFollowTime = beginTime + this.segmentLength;
                }
            }

            // Example with length 10000 and index 2: the window is 20000 up to 50000. With 20000
            // and 30000 cached, the run ends at 40000, which is index 4. Two cached entries are
            // fewer than 3, so index 4 is requested.
            int _currentIndex = expectFollowTime / this.segmentLength;
            int cachedSegmentSize = this.tapeDataCache.size();
            if (cachedSegmentSize < 3) {
                this.requestSegment(replayId, _currentIndex);
            }

        }
    }

    private void requestSegment(String replayId, int index) {
        Boolean requested = this.requestedSegments.get(index);
        // Each index is sent at most once until ensureSegment clears its mark, however many time
        // events ask for it.
        if (requested == null) {
            MLog.info("MobileLiveChatReplayManager", "sendReq " + index);
            this.requestedSegments.put(index, true);
            IMobileLiveCore mobileLiveCore = CoreFactory.getCore(IMobileLiveCore.class);
            mobileLiveCore.requestReplay(replayId, this.segmentLength * index);
        }

    }

    private void notifyTanmuSegment(int currentSecond, TapeDataInfo currentSegment) {
        // Only the entry whose key equals the current second is posted, and only once: first its
        // message count, then each message. If no time event lands on a second, that second's
        // messages are not posted.
        if (currentSegment != null) {
            Map discussMap = currentSegment.discussMap;
            if (discussMap != null && discussMap.size() > 0) {
                Iterator iterator = discussMap.entrySet().iterator();

                while (iterator.hasNext()) {
                    Entry entry = (Entry) iterator.next();
                    int time = (Integer) entry.getKey();
                    List list = (List) entry.getValue();
                    Boolean notified = this.notifiedSegments.get(time);
                    if (notified == null && time == currentSecond) {
                        this.notifiedSegments.put(time, true);
                        int dataSize = list.size();
                        RxBus.getDefault().post(new IMobileLiveReplayClient_notifyReplayMessageCount_EventArgs(dataSize));

                        for (int i = 0; i < dataSize; ++i) {
                            MobileLiveTanmuInfo info = (MobileLiveTanmuInfo) list.get(i);
                            this.sendReplayTanmu(info);
                        }
                    }
                }

            }
        }
    }

    private void sendReplayTanmu(MobileLiveTanmuInfo info) {
        long uid = info.uid;
        String nick = info.name;
        // A tanmu without a nick takes a random one from the local list
        if (StringUtils.isEmpty(nick) && replayNickList.size() > 0) {
            // Math.random is below 1, so the product rounds down to an index from 0 to size minus
            // 1. For example, 0.73 with 10 names picks index 7.
            int sidTop = (int) (Math.random() * (double) replayNickList.size());
            MobileLiveChatReplayManager.ReplayInfo replay = replayNickList.get(sidTop);
            uid = replay.uid;
            nick = replay.nick;
        }

        PublicChatMessage publicChatMessage = new PublicChatMessage();
        // The message takes the current top mic id as its sid and is marked isReplay. It is posted
        // alone in a one-element list.
        publicChatMessage.sid = ChannelApi.Factory.get().getCurrentTopMicId();
        publicChatMessage.text = info.content;
        publicChatMessage.uid = uid;
        publicChatMessage.nickname = nick;
        publicChatMessage.isReplay = true;
        ArrayList letters = new ArrayList();
        letters.add(publicChatMessage);
        RxBus.getDefault().post(new IMobileLiveReplayClient_updateReplayCurrentMessage_EventArgs(0, letters));
    }

    public void onGetTape(IMobileLiveClient_onGetTape_EventArgs args) {
        TapeDataInfo tapeData = args.getTapeData();
        // Tapes already marked ready are skipped. onReplaySeekbarChanged re-posts cached tapes on
        // this same event type with tapeReady set, and this check keeps them from being cached
        // again.
        if (tapeData != null && !tapeData.tapeReady) {
            int durationTime = tapeData.durationTime;
            // A positive durationTime replaces segmentLength before this tape's index is computed,
            // so beginTime 60000 with durationTime 30000 lands at index 2. Entries cached earlier
            // keep their old keys.
            if (durationTime > 0) {
                this.segmentLength = durationTime;
            }

            int segmentId = this.toSegmentIndex(tapeData.beginTime);
            this.tapeDataCache.put(segmentId, tapeData);
        }

    }

    public void onReplaySeekbarChanged(IMobileLiveReplayClient_onReplaySeekbarChanged_EventArgs args) {
        int progress = args.getProgress();
        int seekPosition = CoreFactory.getCore(IMobileLiveReplayCore.class).getSeekPosition();
        if (seekPosition == 0) {
            // Clearing the marks lets the messages of seconds already played post again after the
            // seek.
            this.notifiedSegments.clear();
            int segmentId = this.toSegmentIndex(progress / 1000);
            TapeDataInfo tapeDataInfo = this.tapeDataCache.get(segmentId);
            if (tapeDataInfo != null) {
                // The cached object itself is marked ready and re-posted for other listeners.
                tapeDataInfo.tapeReady = true;
                RxBus.getDefault().post(new IMobileLiveClient_onGetTape_EventArgs(tapeDataInfo));
            }
        }

    }

    public void onEventBind() {
        super.onEventBind();
        if (this.eventBinder == null) {
            this.eventBinder = new MobileLiveChatReplayManager$$EventBinder();
        }

        this.eventBinder.bindEvent(this);
    }

    public void onEventUnBind() {
        super.onEventUnBind();
        if (this.eventBinder != null) {
            this.eventBinder.unBindEvent();
        }

    }

    class ReplayInfo {
        public long uid;
        public String nick;

        public ReplayInfo() {
        }

        public String toString() {
            return "ReplayInfo{uid=" + this.uid + ", nick=\'" + this.nick + '\'' + '}';
        }
    }
}
