/*
 * Receives login and service results, each tied to a message number through @MessageHandler, and
 * passes them on to the rest of the app. Most handlers log the result, convert it to an event-args
 * object and post it on the default RxBus. The exception is IM user info key-values, which go
 * straight to the ILiveForOutsideHandlerCore instance obtained from DartsApi. The two private
 * converters turn SDK maps and arrays into TreeMap and list forms, giving an empty result on null
 * input.
 */
package com.yy.mobile.sdkwrapper.valrelin;

import android.os.Looper;

import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.mobile.RxBus;
import com.yy.mobile.YYHandler;
import com.yy.mobile.bizmodel.live.ImUserInfoPropSet;
import com.yy.mobile.bizmodel.live.QueryChannelStruct;
import com.yy.mobile.sdkwrapper.valrelin.event.GetMobileUserInfoResEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.outside.CancelCollectionChannelEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.outside.CollectionChannelEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.outside.LeaveGuildEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.outside.ModifyImUserResEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.outside.QueryChannelEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.outside.QueryChannelListEventArgs;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.profile.MyChannelInfo;
import com.bratevik.outlet.LoginEvent;
import com.bratevik.outlet.SvcEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

public class LiveForOutsideHandler extends YYHandler {
    public static final String TAG = "LiveForOutsideHandler";

    /**
     * The looper is passed through to YYHandler.
     */
    public LiveForOutsideHandler(Looper looper) {
        super(looper);
    }

    @MessageHandler(message = 10015)
    public void onIMUInfo(LoginEvent.ETIMUInfoKeyVal et) {
        // Unlike the other handlers, this posts nothing on RxBus; the event object is handed over
        // as is.
        DartsApi.getDartsNullable(ILiveForOutsideHandlerCore.class).onEtimuInfoKeyVal(et);
    }

    @MessageHandler(message = 10016)
    public void onUInfoModRes(LoginEvent.ETUInfoModRes et) {
        // limitEndTime arrives as bytes; a null array becomes "", so the posted event never
        // carries a null end time.
        String limitEndTime = "";
        if (et.limitEndTime != null) {
            // Decoded with the platform default charset.
            limitEndTime = new String(et.limitEndTime);
        }
        MLog.info(TAG, "onUInfoModRes resCode=" + et.resCode + " limit_end_time=" + limitEndTime
                + " errRsn:" + et.errRsn);
        RxBus.getDefault().post(new ModifyImUserResEventArgs(et.resCode, limitEndTime, et.props, et.errRsn));
    }

    @MessageHandler(message = 10017)
    public void onAddChannelSList(LoginEvent.ETAddSListRes et) {
        // A null result is logged and dropped, so no CollectionChannelEventArgs is posted for it.
        if (et == null) {
            MLog.info(TAG, "onAddChannelSList et=null");
            return;
        }
        // et.nick is decoded only for the log and must be non-null here.
        MLog.info(TAG, "onAddChannelSList " + "sid=" + et.sid + " nick=" + new String(et.nick));
        // Posts the channel sid with 0L as the second argument.
        RxBus.getDefault().post(new CollectionChannelEventArgs(et.sid, 0L));
    }

    @MessageHandler(message = 10018)
    public void onRemoveChannelSList(LoginEvent.ETRemoveSListRes et) {
        if (et == null) {
            MLog.info(TAG, "onRemoveChannelSList et=null");
            return;
        }
        MLog.info(TAG, "onRemoveChannelSList " + "sid=" + et.sid);
        // Mirrors onAddChannelSList and posts the removal with 0L as the second argument.
        RxBus.getDefault().post(new CancelCollectionChannelEventArgs(et.sid, 0L));
    }

    @MessageHandler(message = 10012)
    public void onChannelList(LoginEvent.ETListKeyVal et) {
        // et.chLists is read for its length in the log, so it must be non-null.
        MLog.info(TAG, "onChannelList type=" + et.mType + " uid=" + et.mUid + " size:" + et.chLists.length);
        List<MyChannelInfo> myChannelInfos = new ArrayList<>();
        LoginEvent.ChListKeyVal[] chListKeyVals = et.chLists;
        for (LoginEvent.ChListKeyVal chListKeyVal : chListKeyVals) {
            long sid = chListKeyVal.getSid();
            long asid = chListKeyVal.getAsid();
            // String value 100 is taken as the channel name and 101 as the logo.
            String channelName = new String(chListKeyVal.getStrVal(100));
            String channelLogo = new String(chListKeyVal.getStrVal(101));
            // Integer value 7 becomes the role; the (int) cast keeps a 32-bit signed value, so a
            // returned long 4294967295 would become -1 before being widened back to long.
            long role = (int) chListKeyVal.getIntVal(7);
            MyChannelInfo myChannelInfo = new MyChannelInfo();
            myChannelInfo.setChannelLogo(channelLogo);
            myChannelInfo.setChannelName(channelName);
            myChannelInfo.setTopSid(sid);
            myChannelInfo.setTopAsid(asid);
            // subSid is set only when top sid and asid match, for example 1234 and 1234; otherwise
            // it keeps whatever MyChannelInfo starts with.
            if (sid == asid) {
                myChannelInfo.setSubSid(sid);
            }
            myChannelInfo.setRole(role);
            myChannelInfos.add(myChannelInfo);
        }
        // The list keeps the order of et.chLists, and an empty array still posts an event with an
        // empty list.
        RxBus.getDefault().post(new QueryChannelListEventArgs(et.mType, et.mUid, myChannelInfos));
    }

    @MessageHandler(message = 10022)
    public void onChannelInfoListById(LoginEvent.ETMultiReqChannelInfoRes et) {
        if (et == null) {
            MLog.info(TAG, "onChannelInfoListById et=null");
            return;
        }
        // Either a null event or a null map ends here with a log line, and nothing is posted.
        if (et.topSid2SubSidsProps == null) {
            MLog.info(TAG, "onChannelInfoListById topSid2SubSidsProps =null");
            return;
        }
        RxBus.getDefault().post(new QueryChannelEventArgs(toQueryChannelStructs(et.topSid2SubSidsProps)));
    }

    @MessageHandler(message = 10023)
    public void onLeaveGuild(LoginEvent.ETLeaveGuildRes et) {
        // Posts only the sid of the guild that was left.
        MLog.info(TAG, "onLeaveGuild " + " sid = " + et.sid);
        RxBus.getDefault().post(new LeaveGuildEventArgs(et.sid));
    }

    @MessageHandler(message = 10)
    public void onGetMobileUserInfoRes(SvcEvent.ETSvcMobileUserInfoRes et) {
        MLog.info(TAG, "onGetMobileUserInfoRes...");
        // A null result is logged and dropped; otherwise context, error message, error code and
        // mobiles are forwarded in that order.
        if (et == null) {
            MLog.info(TAG, "onGetMobileUserInfoRes  et is null");
            return;
        }
        RxBus.getDefault().post(new GetMobileUserInfoResEventArgs(et.mContext, et.mErrmsg, et.mErrcode, et.mMobiles));
    }

    /**
     * Builds a new TreeMap keyed by top sid in ascending order, holding each entry's resCode and
     * sub-sid property map. Each SubSidsProps value must be non-null, since its fields are read
     * directly. A null input gives an empty map.
     */
    private TreeMap<Long, QueryChannelStruct> toQueryChannelStructs(TreeMap<Long, LoginEvent.SubSidsProps> subSidsPropsTreeMap) {
        TreeMap<Long, QueryChannelStruct> result = new TreeMap<>();
        if (subSidsPropsTreeMap != null) {
            Set<Long> topSids = subSidsPropsTreeMap.keySet();
            for (Long topSid : topSids) {
                LoginEvent.SubSidsProps subSidsProps = subSidsPropsTreeMap.get(topSid);
                result.put(topSid, new QueryChannelStruct(subSidsProps.resCode, subSidsProps.subSid2props));
            }
        }
        return result;
    }


    /**
     * Wraps each IMUInfo's val array in an ImUserInfoPropSet, keeping the array order; a null
     * array gives an empty list.
     */
    private List<ImUserInfoPropSet> toImUserInfoPropSets(LoginEvent.IMUInfo[] infos) {
        List<ImUserInfoPropSet> imUserInfoPropSets = new ArrayList<>();
        if (infos != null) {
            for (LoginEvent.IMUInfo info : infos) {
                imUserInfoPropSets.add(new ImUserInfoPropSet(info.val));
            }
        }
        return imUserInfoPropSets;
    }
}
