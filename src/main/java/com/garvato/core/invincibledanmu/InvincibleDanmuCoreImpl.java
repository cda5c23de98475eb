/*
 * Keeps a queue of broadcast danmu entries and the flags that decide whether they may be shown.
 * Incoming protocol messages arrive in onProtocolSuccess: a response updates the team level, while
 * a broadcast is parsed on an io thread into InvincibleDanmuInfo objects and appended to the queue
 * on the main thread, activating the feature on the first batch. Consumers check canDisplay and
 * then drain entries with pollDanmu. Leaving a channel bumps channelGeneration and resets the
 * queue, flags, paint and team level, so batches still parsing from the old channel are discarded
 * when they reach the main thread.
 */
package com.garvato.core.invincibledanmu;

import android.graphics.Color;
import android.graphics.Paint;

import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.util.DimenConverter;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.CoreFactory;
import com.garvato.core.LiveRxBus;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs;
import com.garvato.core.ent.protos.IEntProtocol;
import com.garvato.core.mobilelive.IMobileLiveCore;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class InvincibleDanmuCoreImpl extends AbstractBaseCore implements IInvincibleDanmuCore {
    public static final String TAG = "InvincibleDanmuCoreImpl";
    /**
     * FIFO of parsed entries; the broadcast handler appends on the main thread, pollDanmu removes
     * from the head, and a channel leave or clearQueue empties it.
     */
    public LinkedList<InvincibleDanmuInfo> danmuQueue = new LinkedList<>();
    /**
     * Becomes true when the first broadcast batch is queued while inactive; reset on channel
     * leave.
     */
    public boolean active = false;
    public boolean ready = false;
    /**
     * Created lazily on the first protocol message and shared by every entry built afterwards; set
     * back to null on channel leave.
     */
    public Paint textPaint;
    /**
     * -1 means no level; a response with result 2 replaces it with limitcount.
     */
    public int teamLevel = -1;

    public EventBinder eventBinder;

    /**
     * Incremented on each channel leave; a broadcast batch captures it and is dropped if it
     * changed before delivery, e.g. captured 3, leave makes 4, batch discarded.
     */
    private int channelGeneration = 0;

    /**
     * Binds the leave-channel event first, then registers the protocol definitions and binds this
     * core in ProtosMapper under the barrage max type.
     */
    public InvincibleDanmuCoreImpl() {
        onEventBind();
        InvincibleDanmuProtocol.registerProtocols();
        ProtosMapper.bindCore(InvincibleDanmuProtocol.MsgMaxType.barrageMaxType.longValue(), this);
    }

    @Override
    public boolean canDisplay() {
        // All five conditions must hold: active, ready, a non-empty queue, and an IMobileLiveCore
        // that exists and reports not connected; with 3 queued entries but a connected live core
        // the result is false.
        return active && ready && danmuQueue.size() > 0 && CoreFactory.getCore(IMobileLiveCore.class) != null
                && !CoreFactory.getCore(IMobileLiveCore.class).isConnected();
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public void setReady(boolean ready) {
        this.ready = ready;
    }

    @Override
    public InvincibleDanmuInfo pollDanmu() {
        // LinkedList.poll returns null when the queue is empty, so callers must handle null.
        return danmuQueue.poll();
    }

    @Override
    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public void clearQueue() {
        danmuQueue.clear();
    }

    @Override
    public int getTeamLevel() {
        return teamLevel;
    }

    @Override
    public void setTeamLevel(int teamLevel) {
        this.teamLevel = teamLevel;
    }

    @Override
    public void onProtocolSuccess(IEntClient_onReceive_EventArgs event) {
        IEntProtocol entProtocol = event.getProtocol();
        // The shared paint is anti-aliased, white, 16sp and centered; it is rebuilt only after a
        // channel leave has nulled it.
        if (textPaint == null) {
            textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setTextSize(DimenConverter.sp2px(BasicConfig.getInstance().getAppContext(), 16));
            textPaint.setColor(Color.WHITE);
            textPaint.setTextAlign(Paint.Align.CENTER);
        }
        //返回
        if(entProtocol.getMinType().equals(InvincibleDanmuProtocol.MsgMinType.rspMinType)){
            InvincibleDanmuProtocol.PSendBarrageRsp result = ((InvincibleDanmuProtocol.PSendBarrageRsp)entProtocol);
            MLog.info(TAG, "onReceive: CRUISE rsp=" + result);
            if(result.result.intValue() == 2){
                setTeamLevel(result.limitcount.intValue());
            } else {
                setTeamLevel( -1);
            }

        }
        //广播
        if(entProtocol.getMinType().equals(InvincibleDanmuProtocol.MsgMinType.broadcastMinType)){
            InvincibleDanmuProtocol.PSendBarrageBC bc = ((InvincibleDanmuProtocol.PSendBarrageBC)entProtocol);
            List<Map<String,String>> messageMaps = bc.messages;
            // The generation is captured here, on the calling thread, before parsing is scheduled
            // on the io thread.
            final int generation = channelGeneration;
            Observable.just(messageMaps)
                    .subscribeOn(Schedulers.io())
                    .flatMap(new Function<List<Map<String, String>>, ObservableSource<List<InvincibleDanmuInfo>>>() {
                        @Override
                        public ObservableSource<List<InvincibleDanmuInfo>> apply(List<Map<String, String>> messages) throws Exception {
                            List<InvincibleDanmuInfo> infos = new ArrayList<InvincibleDanmuInfo>();
                            for(int i = 0; i < messages.size(); i++){
                                // Each map is parsed in its own try block, so a failing entry is
                                // logged and skipped while the rest of the batch is still queued.
                                try {
                                    Map<String, String> map = messages.get(i);
                                    // textPaint is read on the io thread; if a channel leave has
                                    // already nulled it, the entry builds its own paint in
                                    // createPowertoShell.
                                    InvincibleDanmuInfo info = new InvincibleDanmuInfo(map.get("message"), textPaint);
                                    info.nickName = map.get("nicks");
                                    info.teamLevel = StringUtils.safeParseInt(map.get("teamlevel"));
                                    infos.add(info);
                                } catch (Throwable throwable) {
                                    MLog.error(TAG, "onReceive: mTeamLevel parser error!");
                                }

                            }
                            return Observable.just(infos);
                        }
                    }).observeOn(AndroidSchedulers.mainThread())// 切换到UI线程
                    .subscribe(new Consumer<List<InvincibleDanmuInfo>>() {
                        @Override
                        public void accept(List<InvincibleDanmuInfo> infos) throws Exception {
                            // A generation mismatch means the channel was left after this batch
                            // was captured, so its entries are not queued.
                            if (generation != channelGeneration) {
                                return;
                            }
                            danmuQueue.addAll(infos);
                            // Only the first batch after inactivity posts the state event and sets
                            // active; later batches just append.
                            if(!isActive()){
                                LiveRxBus.getRxBus().post(new InvincibleDanmuStateEventArgs(
                                        true
                                ));
                                setActive(true);
                            }
                        }
                    }, RxUtils.errorConsumer(TAG));
        }
    }


    /**
     * The generation is incremented first so any batch in flight is rejected; the flags, shared
     * paint, queue and team level are then all reset.
     */
    public void onLeaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs eventArgs) {
        //切换频道后从队列中移除掉
        channelGeneration++;
        ready = false;
        active = false;
        textPaint = null;
        danmuQueue.clear();
        setTeamLevel(-1);
    }

    @Override
    public void sendInvincibleDanmu(long uid, long topSid, long subSid, long teamId, int teamLevel, String message) {
        // Each numeric argument, including the int team level, is wrapped in Uint32 before the
        // request is sent.
        InvincibleDanmuProtocol.PSendBarrageReq request = new InvincibleDanmuProtocol.PSendBarrageReq();
        request.possion =  new Uint32(uid);
        request.topChid = new Uint32(topSid);
        request.subChid = new Uint32(subSid);
        request.teamId = new Uint32(teamId);
        request.teamLevel = new Uint32(teamLevel);
        request.message = message;
        MLog.info(TAG,"sendInvincibleDanmu");
        sendEntRequest(request);
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused; repeated onEventBind calls reach bindEvent, which
        // itself refuses to bind twice.
        if (eventBinder == null) {
            eventBinder = new InvincibleDanmuCoreImpl$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }
}
