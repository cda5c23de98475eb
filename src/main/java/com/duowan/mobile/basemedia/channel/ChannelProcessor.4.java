package com.duowan.mobile.basemedia.channel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.channel.ChannelLoginPowerApi;
import com.duowan.mobile.basemedia.api.channel.ChannelRoleApi;
import com.duowan.mobile.basemedia.api.channel.SidChangeObserver;
import com.duowan.mobile.basemedia.api.channel.config.Temp;
import com.duowan.mobile.basemedia.api.channel.event.TemplateIdUpdateEvent;
import com.duowan.mobile.basemedia.api.statistic.JoinChannelEventSampling;
import com.duowan.mobile.basemedia.channel.role.RoleChanger;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.RxBus;
import com.yy.mobile.baseapi.model.store.YYState;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.channeltokenutil.JoinChannelTokenUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelOnlineCount_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateFirstMicStopTenUpdateClock_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateFirstMicStopUpdateClock_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateFirstMicUpdateClock_EventArgs;
import com.yy.mobile.plugin.main.events.JoinSubChannelBeginEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.config.TemplateRoleManager;
import com.yy.mobile.sdkwrapper.login.LoginProtocol;
import com.yy.mobile.sdkwrapper.valrelin.LiveProtocol;
import com.yy.mobile.statistic.StatisticService;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.NetworkUtils;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.TelephonyUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.Uint64;
import com.garvato.core.CoreFactory;
import com.garvato.core.channel.AdminInfo;
import com.garvato.core.channel.ChannelAdminListInfo;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.channel.ChannelLoginUserPowerInfo;
import com.garvato.core.channel.ChannelState;
import com.garvato.core.channel.ChannelUserInfo;
import com.garvato.core.mobilelive.IMobileLiveCore;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import tv.athena.live.channel.api.IChannelApi;

/**
 * The enum holds the single shared instance, so all state below is process-wide.
 */
public enum ChannelProcessor implements EventCompat, ChannelApi {
	INSTANCE;

	public Disposable requestMicListDisposable;

	public List<ChannelInfo> channelInfoList;
	public HashMap<String,String> mExtendInfo;
	public String mTemplateId = "";

	public boolean changSubChanneling = false;

	/**
	 * Sorted by key and posted with the total whenever the online count changes.
	 */
	public TreeMap<Long,Integer> subOnlineCountMap = new TreeMap<>();

	public long inTopMicInterval;
	public long inTopMicIntervalTotalTime;
	public long currinTopMicIntervalTotalTimeStartTime;
	public Disposable startInTopMicIntervalClockDisposable;

	public HashMap<String,String> mChangeExtendInfo;

	public int onTotalLineCount;

	/**
	 * Set by count updates and read-and-cleared by the once-a-second poller.
	 */
	public boolean onlineCountDataChange;

	/**
	 * 进顶级频道十秒内上麦流程
	 * */
	public int joinTopMicInterval = 0;
	public Disposable joinTopMicTaskDisposable;

	/**
	 * Bound to the main looper; this is the handler returned by getChannelHandler.
	 */
	public SafeDispatchHandler safeDispatchHandler = new SafeDispatchHandler(Looper.getMainLooper());

	public boolean isFirstOnlineStat = false;

	/**
	 * The joining sids are compared in channelJoinExist to detect a join already under way.
	 */
	public long joiningTopSid;
	public long joiningSubSid;
	public IChannelApi mSignalChannelApi;
	public List<Long> micList;
	public ChannelMicStateHelper mChannelMicStateHelper;
	public RoleChanger mRoleChanger;

	@Override
	public ChannelInfo getCurrentChannelInfo() {
		// Without a signal API a new empty ChannelInfo is returned on every call, so callers never
		// get null but their writes are lost.
		if (mSignalChannelApi != null) {
			return mSignalChannelApi.getCurrentChannel();
		}
		MLog.info("ChannelProcessor", "getCurrentChannelInfo called，create new ChannelInfo");
		return new ChannelInfo();
	}

	@Override
	public ChannelLoginUserPowerInfo getCurrentChannelLoginUserPowerInfo() {
		// As with channel info, callers never get null here.
		if (mSignalChannelApi != null) {
			return mSignalChannelApi.getCurrentChannelLoginUserPowerInfo();
		}
		MLog.info("ChannelProcessor", "getCurrentChannelLoginUserPowerInfo called，create new ChannelLoginUserPowerInfo");
		return new ChannelLoginUserPowerInfo();
	}

	@Override
	public int getChannelTotalOnlineCount() {
		return onTotalLineCount;
	}

	@Override
	public ChannelAdminListInfo getCurrentChannelAdminListInfo() {
		return ChannelRoleApi.Factory.get().getCurrentChannelAdminListInfo();
	}

	@Override
	public List<ChannelInfo> getChannelInfoList() {
		return channelInfoList;
	}

	@Override
	public ChannelUserInfo getCurrentCacheChannelUserInfo(Long uid) {
		// Returns null when the cache map or the uid is null.
		if (getCurrentChannelUserInfoCacheMap() != null && uid != null) {
			return getCurrentChannelUserInfoCacheMap().get(uid);
		}
		return null;
	}

	@Override
	public Handler getChannelHandler() {
		return safeDispatchHandler;
	}

	@Override
	public AdminInfo getChannelAdminRoles(long topSid) {
		return ChannelRoleApi.Factory.get().getChannelAdminRoles(topSid);
	}

	@Override
	public long getChannelOwUid() {
		// A non-positive owner uid is reported as 0.
		if (getCurrentChannelInfo().sitOwner > 0L) {
			return getCurrentChannelInfo().sitOwner;
		}
		return 0L;
	}

	@Override
	public ChannelState getChannelState() {
		YYStore instance = YYStore.INSTANCE;
		YYState state = instance.getState();
		// Without store state the processor reports No_Channel.
		if (state != null) {
			return state.getChannelState();
		}
		return ChannelState.No_Channel;
	}

	/**
	 * Whether the given channel is the current one, or is already being joined.
	 */
	@Override
	public boolean channelJoinExist(long topSid, long subSid) {
		ChannelInfo currentChannelInfo = getCurrentChannelInfo();
		// A full match with the current channel returns true in any state.
		if (currentChannelInfo.topSid != topSid || currentChannelInfo.subSid != subSid) {
			if (getChannelState() == ChannelState.In_Channel) {
				// the top channel may be known by its sid or by its alias sid
				if ((joiningTopSid == topSid
						|| topSid == currentChannelInfo.topSid && joiningTopSid == currentChannelInfo.topASid
						|| topSid == currentChannelInfo.topASid && joiningTopSid == currentChannelInfo.topSid)
						&& subSid == joiningSubSid) {
					return true;
				}
			}
			// While still entering, only an exact match of both joining sids counts; the alias sid
			// is not checked here.
			if (getChannelState() != ChannelState.Entering_Channel || joiningTopSid != topSid || joiningSubSid != subSid) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void changeSubChannel(long topSid, long subSid, boolean hasPassword, String password, String templateId, HashMap<String, String> changeExtendInfo) {
		MLog.info("ChannelProcessor", "[changeSubChannel] topSid: " + topSid + " subSid: " + subSid + " hasPassword = " + hasPassword + " password = " + (password == null ? "null" : "***"));
		ChannelInfo currentChannelInfo =  getCurrentChannelInfo();
		// A null password becomes "" so the emptiness checks and the request always get a non-null
		// string.
		if (password == null) {
			password = "";
		}
		String realPassword = password;
		// With hasPassword set, an empty password falls back to the saved one and a non-empty one
		// is saved for next time. Without it, the given password is sent and nothing is saved.
		if (FP.isNullOrEmpty(realPassword) && hasPassword) {
			realPassword = ChannelProcessorUtil.getSavedChannelPassword(topSid, subSid);
		} else if (!FP.isNullOrEmpty(realPassword) && hasPassword) {
			ChannelProcessorUtil.saveChannelPassword(topSid, subSid, password);
		}
		// This only acts inside a channel whose top sid is known; otherwise it just logs.
		if (getChannelState() == ChannelState.In_Channel && currentChannelInfo.topSid != 0L) {
			cancelDelayJoinSignal();
			changSubChanneling = true;
			mTemplateId = templateId;
			mChangeExtendInfo = changeExtendInfo;
			// This reads mTemplateId, so it must follow the assignment above.
			updateTemplateId();
			if (mChangeExtendInfo == null) {
				mChangeExtendInfo = new HashMap<>();
			}
			// mExtendInfo must be non-null here. Its token is turned into a join token for the new
			// sub channel.
			String token = mExtendInfo.get("token");
			String createJoinChannelToken = JoinChannelTokenUtil.createJoinChannelToken(token);
			mChangeExtendInfo.put("token", createJoinChannelToken);
			MLog.info("ChannelProcessor", "[changeSubChannel templateId = " + mTemplateId);
			RxBus.getDefault().post(new JoinSubChannelBeginEvent(topSid, subSid, mTemplateId));
			initJoinChannelPrepare(mTemplateId, topSid, subSid, 1000);

			LiveProtocol.Factory.getInstance().changeSubChannel(topSid, subSid, realPassword);
			StatisticService.getInstance().getModel(JoinChannelEventSampling.class).cancel();
		} else {
			MLog.info("ChannelProcessor", "[changeSubChannel] channelState == " + getChannelState() + " topSid: " + topSid + " subSid: " + subSid + " currentChannelInfo.topSid = " + currentChannelInfo.topSid);
		}
	}

	private void updateTemplateId() {
		MLog.error("ChannelProcessor", "chnp==tpl==updateTemplateId:%s", mTemplateId);
		// The template id is written into the current channel info. Without a signal API that
		// object is a fresh instance, so the write is not kept.
		String templateId = getCurrentChannelInfo().templateid = mTemplateId;
		mRoleChanger.setTemplateId(templateId);
		mChannelMicStateHelper.updateTemplateId(mTemplateId);
		IMobileLiveCore iMobileLiveCore = CoreFactory.getCore(IMobileLiveCore.class);
		RxBus.getDefault().post(new TemplateIdUpdateEvent(mTemplateId));
		// TemplateRoleManager is updated only when the mobile live core is absent or not
		// connected.
		if (iMobileLiveCore == null || !iMobileLiveCore.isConnected()) {
			TemplateRoleManager.getInstance().updateTemplateId(mTemplateId);
		}
	}

	@Override
	public boolean getChangSubChanneling() {
		return changSubChanneling;
	}

	@Override
	public void forbidUserComment(long topSid, long subSid, boolean isForbidden, long uid, byte[] desc) {
		// The reason bytes are decoded with the platform default charset only for this log line.
		MLog.info("ChannelProcessor", "forbidUserComment sid = " + topSid + " subSid = " + subSid + " disable = " + isForbidden + " beOperated = " + uid + " reason = " +
				(desc == null ? "NULL" : new String(desc) ));
		LiveProtocol.Factory.getInstance().forbitUser(uid, topSid, subSid, isForbidden, desc);
	}

	@Override
	public void forbidSubChannelText(long topSid, long subSid, int limitLevel) {
		MLog.info("ChannelProcessor", "forbidSubChannelText topSid = " + topSid + " subSid = " + subSid + " banType = " + limitLevel);
		LiveProtocol.Factory.getInstance().reqForbitText(topSid, subSid, limitLevel);
	}

	@Override
	public void addSidChangeObserver(SidChangeObserver observer) {
		ChannelSidChangeHelper.INSTANCE.addSidChangeObserver(observer);
	}


	@Override
	public void cancelInviteModChorusMic(long topSid, long subSid, long uid) {
		LiveProtocol.Factory.getInstance().reqMicInvited(subSid, uid, topSid,false);
	}

	@Override
	public void closeMic() {
		mChannelMicStateHelper.closeMic();
	}

	@Override
	public void closeMicToGroup() {
		mChannelMicStateHelper.closeMicToGroup();
	}

    @Override
    public String getBusinessId() {
        // Falls back to "general" when no business id is set.
        if(null != Temp.getCurrentBusinessId()){
            return Temp.getCurrentBusinessId();
        }else{
            MLog.info("ChannelProcessor", "getBusinessId getTemplateConfig is null");
            return "general";
        }
    }

    private void stopRequestChannelsessUserChatCtrlReqRunnable() {
        if (mUserChatCtrlReqDisposable != null && !mUserChatCtrlReqDisposable.isDisposed()) {
            MLog.info("ChannelProcessor", "stopRequestChannelsessUserChatCtrlReqRunnable mUserChatCtrlReqDisposable");
            mUserChatCtrlReqDisposable.dispose();
        }
    }

    private void sessUserChatCtrlReq() {
        ChannelInfo currentChannelInfo =  getCurrentChannelInfo();
        if (LoginUtil.isLogined() && currentChannelInfo.topSid !=0) {
            // Any earlier retry cycle is dropped first, so repeated calls never leave two timers
            // running.
            stopRequestChannelsessUserChatCtrlReqRunnable();
            MLog.info("ChannelProcessor", "sessUserChatCtrlReq "+ " uid = " + LoginUtil.getCurrentUid()+ " currentChannelInfo.topSid = " + currentChannelInfo.topSid + ", currentChannelInfo.subSid = " + currentChannelInfo.subSid);
            reqeustUserChatCtrl(LoginUtil.getCurrentUid());
            // retry while the login power info has no top channel yet
            mUserChatCtrlReqDisposable = Flowable.interval(6, TimeUnit.SECONDS).take(2).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) {
                    long topSid = ChannelLoginPowerApi.Factory.get().getCurrentChannelLoginUserPowerInfo().topSid;
                    MLog.info("ChannelProcessor", "sessUserChatCtrlReq timeout topSid = " + topSid);
                    if (topSid == 0) {
                        MLog.info("ChannelProcessor", "start mUserChatCtrlReqDisposable sessUserChatCtrlReq");
                        sessUserChatCtrlReq();
                    } else {
                        stopRequestChannelsessUserChatCtrlReqRunnable();
                    }
                }
            }, RxUtils.errorConsumer("ChannelProcessor"));
        }
    }

    public Disposable mUserChatCtrlReqDisposable;

    private void startInTopMicIntervalClockTask(final long timeInterval) {
        final ChannelInfo channelInfo =  getCurrentChannelInfo();
        disposeInTopMicIntervalClockTask();
        // elapsedRealtime keeps counting through wall-clock changes, so the countdown cannot jump
        // when the user changes the time.
        this.currinTopMicIntervalTotalTimeStartTime = SystemClock.elapsedRealtime();
        this.inTopMicInterval = timeInterval;
        this.inTopMicIntervalTotalTime = timeInterval;
        // A non-positive interval starts no clock, but the counters above are still overwritten.
        if (timeInterval > 0) {
            startInTopMicIntervalClockDisposable = io.reactivex.Flowable.interval(0, 1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) {
                    // The countdown ends when the interval reaches zero or the mic list is empty;
                    // micList must be non-null once this clock runs.
                    if (inTopMicInterval > 0 && micList.size() > 0) {
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        // Remaining seconds are recomputed from the elapsed time rather than
                        // decremented per tick, so late ticks do not drift. For example, with a
                        // total of 30 and 12.4 s elapsed, temp is 12 and 18 remains.
                        long temp = (elapsedRealtime - currinTopMicIntervalTotalTimeStartTime) / 1000;
                        inTopMicInterval = inTopMicIntervalTotalTime - temp;
                        RxBus.getDefault().post(new IChannelMicStateClient_channelMicStateFirstMicUpdateClock_EventArgs(channelInfo, inTopMicInterval));
                        // Once the channel is under mic control, the clock stops after this tick's
                        // update has been posted.
                        if (channelInfo.isControlMic) {
                            disposeInTopMicIntervalClockTask();
                        }
                    } else {
                        MLog.info("ChannelProcessor","inTopMicIntervalClockTask is stop inTopMicInterval = " + inTopMicInterval);
                        // On expiry the interval is forced to 0, the mic is closed, and a final
                        // update with 0 is posted before the stop event.
                        inTopMicInterval = 0L;
                        adminCloseMic();
                        RxBus.getDefault().post(new IChannelMicStateClient_channelMicStateFirstMicUpdateClock_EventArgs(channelInfo, inTopMicInterval));
                        RxBus.getDefault().post(new IChannelMicStateClient_channelMicStateFirstMicStopUpdateClock_EventArgs(channelInfo, inTopMicInterval));
                        disposeInTopMicIntervalClockTask();
                    }
                }
            }, RxUtils.errorConsumer("ChannelProcessor"));
        }
        MLog.info("ChannelProcessor", "startInTopMicIntervalClockTask--inTopMicInterval=" + inTopMicInterval + " inTopMicIntervalTotalTime = " + inTopMicIntervalTotalTime);
    }


    private void stopInTopMicIntervalClockTask() {
        inTopMicInterval = 0L;
        disposeInTopMicIntervalClockTask();
    }

    private void startJoinTopMicTask() {
        final ChannelInfo channelInfo = getCurrentChannelInfo();
        // This must run before the count is set, because stopping zeroes joinTopMicInterval.
        stopJoinTopMicTask();
        // The first tick fires at once and takes this to 9. It reaches 0 on the tick at about 9 s,
        // and the stop event is posted on the tick at about 10 s.
        joinTopMicInterval = 10;
        joinTopMicTaskDisposable = io.reactivex.Flowable.interval(0, 1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if ( joinTopMicInterval>0 && micList.size() > 0) {
                            int temp = joinTopMicInterval -1;
                            joinTopMicInterval = temp;
                        } else {
                            MLog.info("ChannelProcessor", "joinTopMicTask is topMicInterval is 0");
                            RxBus.getDefault().post(new IChannelMicStateClient_channelMicStateFirstMicStopTenUpdateClock_EventArgs(channelInfo, joinTopMicInterval));
                            stopJoinTopMicTask();
                        }
                    }
                }, RxUtils.errorConsumer("ChannelProcessor"));
    }

    private void stopJoinTopMicTask() {
        joinTopMicInterval = 0;
        RxUtils.dispose(joinTopMicTaskDisposable);
    }

    // packs the report on a worker thread, then sends it over the signal tunnel
    private void sendMPJoinChannelReport(final long yyUid, final long topSid, final long subSid) {
        // The pack is shared by both runnables: the first fills it and the second sends its bytes.
        // The push order is the field layout on the wire.
        final Pack pack = new Pack();
        final Context context = BasicConfig.getInstance().getAppContext();
        YYTaskExecutor.execute(new Runnable() {
            public void run() {
                Uint32 channelVersion = new Uint32(1);
                String channelMP = TelephonyUtils.getPhoneNumber(context);
                Uint64 channelSid = new Uint64(yyUid);
                String networkType = NetworkUtils.getBaseNetworkId();
                long reportTime = System.currentTimeMillis();
                Uint64 channelPair = new Uint64(topSid);
                Uint64 topMicUId = new Uint64(subSid);
                pack.push(channelVersion);
                pack.push(channelMP);
                pack.push(channelSid);
                pack.push(networkType);
                pack.push(new Uint64(reportTime));
                pack.push(channelPair);
                pack.push(topMicUId);
            }
        }, new Runnable() {
            public void run() {
                if (MLog.isDebuggable3()) {
                    MLog.debug("ChannelProcessor", "sendMPJoinChannelReport yyuid = " + yyUid);
                }
                LoginProtocol.Factory.getInstance().transmitDataViaSignalTunel("udbsafe.report", 256266, pack.toByteArray());
            }
        });
    }

    private void requestMicList(final long channelId) {
        // Outside a channel nothing is requested and no retry is scheduled.
        if (getChannelState() == ChannelState.In_Channel) {
            LiveProtocol.Factory.getInstance().requestMicList(channelId);
            RxUtils.dispose(requestMicListDisposable);
            // One request is sent at once, then two retries at 1.5 s and 3 s. The previous retry
            // chain is disposed first so calls do not stack.
            requestMicListDisposable = Flowable.interval(1500, TimeUnit.MILLISECONDS).take(2).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    MLog.info("ChannelProcessor", "requestMicList retry requestMicList, aLong = " + aLong);
                    LiveProtocol.Factory.getInstance().requestMicList(channelId);
                }
            }, RxUtils.errorConsumer("ChannelProcessor"));
        }
    }

    private void requestOfficialChannelBulletin() {
        ChannelInfo currentChannelInfo = getCurrentChannelInfo();
        if (getChannelState() == ChannelState.In_Channel) {
            LiveProtocol.Factory.getInstance().reqBulletin(currentChannelInfo.topSid, currentChannelInfo.subSid);
            MLog.info("ChannelProcessor", "requestOfficialChannelBulletin topSid = " + currentChannelInfo.topSid + " subSid = " + currentChannelInfo.subSid);
        }
    }

    private void stopUpdateCurrentChannelOnlineCount() {
        if (mUpdateCurrentChannelOnlineCountDisposable != null && !mUpdateCurrentChannelOnlineCountDisposable.isDisposed()) {
            MLog.info("ChannelProcessor", "stopUpdateCurrentChannelOnlineCount");
            mUpdateCurrentChannelOnlineCountDisposable.dispose();
        }
    }

    private void stopRequestChannelInfo() {
        if (mRequestChannelInfoDisposable != null && !mRequestChannelInfoDisposable.isDisposed()) {
            MLog.info("ChannelProcessor", "stopRequestChannelInfo mRequestChannelInfoDisposable");
            mRequestChannelInfoDisposable.dispose();
        }
    }

    public Disposable mUpdateCurrentChannelOnlineCountDisposable;
    public Disposable mRequestChannelInfoDisposable;

    private void updateCurrentChannelOnlineCount() {
        stopUpdateCurrentChannelOnlineCount();
        MLog.info("ChannelProcessor", "updateCurrentChannelOnlineCount currentChannelInfo.channelState = " + getChannelState());
        // The first tick comes at 50 ms and then one every second. At most one count event is
        // posted per second however often the data changes.
        mUpdateCurrentChannelOnlineCountDisposable = Flowable.interval(50, 1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                if (getChannelState() == ChannelState.In_Channel) {

                    if (onlineCountDataChange) {
                        // The flag is cleared before posting so a change made during delivery
                        // triggers the next tick.
                        onlineCountDataChange = false;
                        MLog.info("ChannelProcessor", "onlineCountDataChange notify");
                        RxBus.getDefault().post(new IChannelLinkClient_updateCurrentChannelOnlineCount_EventArgs(onTotalLineCount, subOnlineCountMap));
                    }
                } else {
                    // Leaving the channel ends polling and resets the first-stat flag for the next
                    // join.
                    stopUpdateCurrentChannelOnlineCount();
                    isFirstOnlineStat = false;
                }
            }
        }, RxUtils.errorConsumer("ChannelProcessor"));
    }


}
