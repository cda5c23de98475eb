/*
 * Loads an anchor's works page by page over the entertainment protocol and publishes the results
 * as bus events. The constructor registers the message classes and binds this core to the two
 * works max types, so replies of either kind arrive in onProtocolSuccess. Two separate flows share
 * the class. Artistic works keep a cursor pair and an end flag per uid, and a refresh call must
 * seed these before next-page calls read them. Replay works keep one offset and one more-flag for
 * whichever uid was answered last. The refresh flag set by each request decides, on reply, whether
 * an empty or failed page becomes a no-data event.
 */
package com.garvato.core.profile;

import android.text.TextUtils;

import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.PluginBus;
import com.yy.mobile.plugin.main.events.IAnchorWorksClient_onGetAnchorWorks_EventArgs;
import com.yy.mobile.plugin.main.events.IAnchorWorksClient_onGetNoData_EventArgs;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs;
import com.garvato.core.ent.protos.IEntProtocol;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AnchorWorksImpl extends AbstractBaseCore implements IAnchorWorksCore {
    public static final String TAG = "AnchorWorksImpl";
    /**
     * Keyed by uid, the two cursor maps hold the cursor pair from the last successful reply, and a
     * refresh resets both to zero.
     */
    public Map<Uint32, Uint32> firstCursors = new ConcurrentHashMap();
    public Map<Uint32, Uint32> secondCursors = new ConcurrentHashMap();
    /**
     * Last end flag per uid; a value of 1 stops further next-page requests for that uid.
     */
    public Map<Uint32, Uint32> endFlags = new ConcurrentHashMap();
    /**
     * Set by whichever artistic request ran last, not per uid; on reply it separates a first page,
     * where empty means no data, from a later page.
     */
    public Boolean isRefresh = true;

    // 精彩录像数据
    public boolean isReplayRefresh = true;
    /**
     * Offset the server reported in the last replay reply's extras; it becomes the start of the
     * next replay page.
     */
    public int replayOffset = 0;
    /**
     * Starts false, so replay next-page calls do nothing until a reply reports has_more as true.
     */
    public boolean hasMoreReplays = false;

    public AnchorWorksImpl() {
        onEventBind();
        AnchorWorksProtocol.registerProtocols();
        // Binding both works max types routes their replies here; the barrage type is registered
        // by registerProtocols but not bound.
        ProtosMapper.bindCore(AnchorWorksProtocol.MsgMaxType.ARTISTIC_WORKS.longValue(), this);
        ProtosMapper.bindCore(AnchorWorksProtocol.MsgMaxType.REPLAY_WORKS.longValue(), this);
    }

    @Override
    public void requestAnchorWorksNextPage(long userId) {
        // Expects requestAnchorWorks to have run for this uid, because that call puts its end flag
        // in the map; a flag of 1 from the last reply means the list is complete.
        if (this.endFlags.get(Uint32.toUInt(userId)).intValue() == 1) {
           MLog.info(TAG, "requestAnchorWorksNextPage endflag");
            return;
        }
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "requestAnchorWorksNextPage send");
        }
        // Marks a later page, so an empty reply is still posted as a works event rather than as no
        // data.
        isRefresh = false;
        AnchorWorksProtocol.PQueryAnchorArtisticWorksV2Req anchorArtisticWorksReq = new AnchorWorksProtocol.PQueryAnchorArtisticWorksV2Req();
        anchorArtisticWorksReq.uid = Uint32.toUInt(userId);
        // Resumes from the cursors stored by the last successful reply for this uid.
        anchorArtisticWorksReq.cursorA = this.firstCursors.get(anchorArtisticWorksReq.uid);
        anchorArtisticWorksReq.cursorB = this.secondCursors.get(anchorArtisticWorksReq.uid);
        // Artistic pages ask for 20 items, while replay pages ask for 50.
        anchorArtisticWorksReq.pageSize = Uint32.toUInt(20);
        sendEntRequest(anchorArtisticWorksReq);
    }

    @Override
    public void requestAnchorWorks(long userId) {
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "requestAnchorWorks send");
        }
        isRefresh = true;
        AnchorWorksProtocol.PQueryAnchorArtisticWorksV2Req anchorArtisticWorksReq = new AnchorWorksProtocol.PQueryAnchorArtisticWorksV2Req();
        anchorArtisticWorksReq.uid = Uint32.toUInt(userId);
        anchorArtisticWorksReq.cursorA = Uint32.toUInt(0);
        anchorArtisticWorksReq.cursorB = Uint32.toUInt(0);
        anchorArtisticWorksReq.pageSize = Uint32.toUInt(20);
        // Resets the stored paging state before sending, so a next-page call made before the reply
        // arrives also starts from zero with end flag 0.
        this.firstCursors.put(anchorArtisticWorksReq.uid, anchorArtisticWorksReq.cursorA);
        this.secondCursors.put(anchorArtisticWorksReq.uid, anchorArtisticWorksReq.cursorB);
        this.endFlags.put(anchorArtisticWorksReq.uid, Uint32.toUInt(0));
        sendEntRequest(anchorArtisticWorksReq);
    }

    @Override
    public void requestAnchorReplayWorks(long userId, int offline) {
        isReplayRefresh = true;
        AnchorWorksProtocol.PQueryAnchorRePlayWorksReq replayWorksReq = new AnchorWorksProtocol.PQueryAnchorRePlayWorksReq();
        replayWorksReq.uid = Uint32.toUInt(userId);
        // A refresh always starts at offset 0 and leaves replayOffset and hasMoreReplays alone;
        // the reply overwrites both.
        replayWorksReq.offset = Uint32.toUInt(0);
        replayWorksReq.pageSize = Uint32.toUInt(50);
        // The caller's offline value is passed through unchanged as the works type.
        replayWorksReq.worksType = Uint32.toUInt(offline);
        sendEntRequest(replayWorksReq);
    }


    @Override
    public void requestAnchorReplayWorksNextPage(long userId, int offline) {
        if (!hasMoreReplays) {
            return;
        }
        isReplayRefresh = false;
        AnchorWorksProtocol.PQueryAnchorRePlayWorksReq replayWorksReq = new AnchorWorksProtocol.PQueryAnchorRePlayWorksReq();
        replayWorksReq.uid = Uint32.toUInt(userId);
        // replayOffset is whatever the last replay reply reported, whichever uid that reply was
        // for.
        replayWorksReq.offset = Uint32.toUInt(this.replayOffset);
        replayWorksReq.pageSize = Uint32.toUInt(50);
        replayWorksReq.worksType = Uint32.toUInt(offline);
        sendEntRequest(replayWorksReq);
    }


    @Override
    public void onProtocolSuccess(IEntClient_onReceive_EventArgs args) {
        IEntProtocol item = args.getProtocol();
        // Replies are matched first by max type and then by min type; any other reply falls
        // through with no effect.
        if (item.getMaxType().equals(AnchorWorksProtocol.MsgMaxType.ARTISTIC_WORKS)) {
            if (item.getMinType().equals(AnchorWorksProtocol.PQueryAnchorArtisticWorksV2Rsp.MIN_TYPE)) {
                AnchorWorksProtocol.PQueryAnchorArtisticWorksV2Rsp rsp = (AnchorWorksProtocol.PQueryAnchorArtisticWorksV2Rsp) item;
                if (MLog.isDebuggable3()) {
                    MLog.debug(TAG, "PQueryAnchorArtisticWorksV2Rsp Get result = " + rsp.result);
                }
                // Cursors and end flag are stored only on result 0, so a failed page keeps the
                // previous position for a retry.
                if (rsp.result.intValue() == 0) {
                    this.firstCursors.put(rsp.uid, rsp.cursorA);
                    this.secondCursors.put(rsp.uid, rsp.cursorB);
                    this.endFlags.put(rsp.uid, rsp.endFlag);
                    List works = new ArrayList();
                    for (Map<String, String> workInfo : rsp.works) {
                        // Type 0 splits on maxscore: a non-empty score builds a merged entry, and
                        // an empty or missing one builds a plain replay entry. Types 1 and 2 both
                        // become short-video entries, and any other type is only logged and
                        // dropped.
                        String type = workInfo.get("type");
                        String maxscore = workInfo.get("maxscore");
                        // A work without a type is skipped; the rest of the page is still handled
                        // and posted.
                        if (type == null) {
                            if (MLog.isDebuggable3()) {
                                MLog.debug(TAG, "AnchorArtisticWorksV2Rsp Type is Failure,Type = null");
                            }
                            continue;
                        } else if (type.equals("0") && !TextUtils.isEmpty(maxscore)) {
                            // 直播游戏合并数据
                            works.add(RePlayMergeWorksInfo.fromMap(workInfo));
                        } else if (type.equals("0") && TextUtils.isEmpty(maxscore)) {
                            works.add(RePlayWorksInfo.fromMap(workInfo));
                        } else if (type.equals("1") || type.equals("2")) {
                            works.add(SmallVideoWorksInfo.fromMap(workInfo));
                        } else if (MLog.isDebuggable3()) {
                            MLog.debug(TAG, "AnchorArtisticWorksV2Rsp,Ohter Type = " + type);
                        }
                    }
                    MLog.info(TAG, "PQueryAnchorArtisticWorksV2Rsp works size = " + works.size());
                    // Example: a first page whose works all have unknown types yields 0 works
                    // while isRefresh is true, so no-data is posted on RxBus. The same empty
                    // result on a later page is posted through PluginBus as works together with
                    // the end flag.
                    if (works.size() > 0 || !isRefresh) {
                        PluginBus.INSTANCE.get().post(new IAnchorWorksClient_onGetAnchorWorks_EventArgs(rsp.uid.longValue(), works, rsp.endFlag.intValue()));
                    } else {
                        RxBus.getDefault().post(new IAnchorWorksClient_onGetNoData_EventArgs(rsp.uid.longValue()));
                    }
                } else {
                    MLog.info(TAG, "AnchorArtisticWorks Get Failure,Error,Result = " + rsp.result);
                    // A failed later page posts no event.
                    if (isRefresh) {
                        RxBus.getDefault().post(new IAnchorWorksClient_onGetNoData_EventArgs(rsp.uid.longValue()));
                    }
                }
            }
        } else if (item.getMaxType().equals(AnchorWorksProtocol.MsgMaxType.REPLAY_WORKS) && item.getMinType().equals(AnchorWorksProtocol.MsgMinType.REPLAY_WORKS_RSP)) {
            AnchorWorksProtocol.PQueryAnchorRePlayWorksRsp rsp = (AnchorWorksProtocol.PQueryAnchorRePlayWorksRsp) item;
            if (MLog.isDebuggable3()) {
                MLog.debug(TAG, "PQueryAnchorArtisticWorksV2Rsp Get result = " + rsp.result);
            }
            if (rsp.result == 0) {
                // The offset and more-flag come from the string extras "offset" and "has_more",
                // and they are stored even when the page is empty.
                replayOffset = StringUtils.parseInt(rsp.extras.get("offset"));
                hasMoreReplays = StringUtils.safeParseBoolean(rsp.extras.get("has_more"));
                List<WorksInfo> works = new ArrayList();
                for (Map<String, String> workInfo : rsp.works) {
                    works.add(RePlayWorksInfo.fromMap(workInfo));
                }
                // An empty later page posts nothing, whereas the artistic flow posts an empty
                // works event.
                if (works.size() > 0) {
                    RxBus.getDefault().post(new RequestAnchorRePlayWorksSuccessEvent(works, hasMoreReplays));
                } else if (isReplayRefresh) {
                    RxBus.getDefault().post(new RequestAnchorRePlayWorksNoDataEvent());
                }
            } else {
                if (isReplayRefresh) {
                    RxBus.getDefault().post(new RequestAnchorRePlayWorksNoDataEvent());
                }
            }
        }
    }
}
