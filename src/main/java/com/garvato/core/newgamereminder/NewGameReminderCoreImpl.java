/*
 * Runs the new-game reminder query. Construction registers the request and response protocol
 * classes and binds events, and each queryNewGameReminders call reads the current channel ids and
 * app version, serializes them as JSON into a protocol request, and sends it. The reply JSON is
 * parsed on the Android main thread. A zero result yields a sorted reminder list posted as an
 * event, while send or parse failures are only logged.
 */
package com.garvato.core.newgamereminder;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.entlive.PluginBus;
import com.google.gson.GsonBuilder;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.NewGameReminderInfo;
import com.yy.mobile.util.VersionUtil;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.AbstractBaseCore;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NewGameReminderCoreImpl extends AbstractBaseCore implements INewGameReminderCore {

    public static final String TAG = "NewGameReminderCoreImpl";

    /**
     * Protocol registration happens here, before any query can send a request that uses these
     * classes.
     */
    public NewGameReminderCoreImpl() {
        MLog.info(TAG, "NewGameReminderCoreImpl");
        NewGameReminderProtocol.registerProtocols();
        onEventBind();
    }

    @Override
    public void queryNewGameReminders() {

        // Top and sub channel ids come from the current channel info at the moment of the call, so
        // the request reflects whichever channel is current then.
        long topCid = ChannelApi.Factory.get().getCurrentChannelInfo().topSid;
        long subCid = ChannelApi.Factory.get().getCurrentChannelInfo().subSid;
        String version = VersionUtil.getLocalVer(BasicConfig.getInstance().getAppContext()).getVersionString();

        NewGameReminderProtocol.QueryNewGameReminderReq request = new NewGameReminderProtocol.QueryNewGameReminderReq();
        // Platform code 2 and module flag "entertainment" are fixed. Passing null for extendInfo
        // leaves the bean's own empty map, so the JSON carries an empty object.
        QueryNewGameReminderReqBean reqBean = new QueryNewGameReminderReqBean(topCid, subCid, version, 2, "entertainment", null);
        request.reqJson = new GsonBuilder().create().toJson(reqBean);
        MLog.info(TAG, "[lcj][请求上新提醒条件]" + request);
        // Delivery is moved to the main thread, so the parse and the event post below both run
        // there.
        sendEntRequest(NewGameReminderProtocol.QueryNewGameReminderRsp.class, request).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<NewGameReminderProtocol.QueryNewGameReminderRsp>() {
            @Override
            public void accept(NewGameReminderProtocol.QueryNewGameReminderRsp queryNewGameReminderRsp) throws Exception {
                MLog.info(TAG, "[lcj][请求上新提醒响应]" + queryNewGameReminderRsp);
                QueryNewGameReminderRspBean rspBean = new GsonBuilder().create().fromJson(queryNewGameReminderRsp.rspJson, QueryNewGameReminderRspBean.class);
                // Only result 0 produces an event; any other result is dropped without logging or
                // posting.
                if(rspBean.result == 0) {
                    List<NewGameReminderInfo> infos = new ArrayList<>();
                    // A missing infos array still posts an event, carrying an empty list rather
                    // than null.
                    if(rspBean.infos != null) {
                        infos.addAll(rspBean.infos);
                        // Sorting uses the natural ordering of NewGameReminderInfo and works on
                        // the copied list, leaving the parsed bean untouched.
                        Collections.sort(infos);
                    }
                    MLog.info(TAG, "[lcj][请求上新提醒响应]" + infos);
                    PluginBus.INSTANCE.get().post(new IOnReceiveNewGameReminder_EventArgs(infos));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Send failures and exceptions thrown while handling the reply end here with a log
                // entry; no event is posted in that case.
                MLog.errorWithThrowableTag(TAG, "[lcj][请求上新提醒失败]", throwable);
            }
        });
    }
}
