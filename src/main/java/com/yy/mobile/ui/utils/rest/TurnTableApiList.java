/*
 * Registers two link handlers under the TurnTable path that open the turntable or the swivel
 * chair. Both hand their work to the activity's UI thread and do nothing when getParam yields no
 * param or no activity. The turntable handler branches on the current channel state. Inside a
 * channel, it closes a web container page and posts an event for the live room to handle. Outside
 * one, it starts a warm-up unless TurnTableDataHolder reports that one is already running.
 */
package com.yy.mobile.ui.utils.rest;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelTurntableClient_onInLiveComponentStartTurnTable_EventArgs;
import com.yy.mobile.ui.LiveNavigationUtils;
import com.yy.mobile.ui.common.IJsSupportWebApi;
import com.yy.mobile.ui.turntable.TurnTableDataHolder;
import com.yy.mobile.ui.utils.rest.base.INavParam;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ui.utils.rest.base.IRestApiList;
import com.yy.mobile.ui.utils.rest.base.NavRestApi;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.channel.ChannelState;

import java.util.ArrayList;
import java.util.List;

public class TurnTableApiList implements IRestApiList {

    public static final String TAG = "TurnTableApiList";

    public static final String PATH = "TurnTable";

    @Override
    public List<IRestApiEx> getList() {
        List<IRestApiEx> temp = new ArrayList<>();
        // 权限及规则频道页跳转转盘页
        temp.add(getTurnTableMainApi());
        temp.add(getTurnChairMainApi());
        return temp;
    }

    //权限及规则频道跳转
    public IRestApiEx getTurnTableMainApi() {
        return new NavRestApi() {
            @Override
            public void run() {

                final INavParam param = getParam();

                // 跳转到普通转盘页
                if (param != null && param.activity != null) {
                    // Everything, including the channel-state read, runs on the UI thread, so the
                    // state is sampled when the runnable executes, not when the link arrived.
                    param.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // 前置条件：当前进入直播间
                            ChannelState state = ChannelApi.Factory.get().getChannelState();
                            MLog.info(TAG, "ChannelState " + state);

                            // Any state other than No_Channel counts as being in a channel.
                            if (state != ChannelState.No_Channel) {
                                // 当前页面为网页容器时将其结束
                                if (param.activity instanceof IJsSupportWebApi) {
                                    // Only a page implementing IJsSupportWebApi is finished, and
                                    // only if it is not already finishing; other pages stay open
                                    // while the event is posted.
                                    if (!param.activity.isFinishing()) {
                                        param.activity.finish();
                                    }
                                }
                                // 此时在直播间，发送事件到直播间处理
                                RxBus.getDefault().post((new IChannelTurntableClient_onInLiveComponentStartTurnTable_EventArgs()));
                            } else {
                                // 此时在启动场景判断是否当前正在预热
                                if (TurnTableDataHolder.isWarmingUp) {
                                    // 正在预热不做处理
                                } else {
                                    // 未在预热则进行预热
                                    LiveNavigationUtils.warmUp(param.activity);
                                }
                            }
                        }
                    });

                }
            }

            @Override
            public String getPath() {
                return PATH;
            }

            @Override
            public String getTag() {
                return "TurnTableMain"; // 页面link的tag
            }
        };
    }

    public IRestApiEx getTurnChairMainApi() {
        return new NavRestApi() {
            @Override
            public void run() {

                final INavParam param = getParam();
                if (param != null && param.activity != null) {
                    // Unlike the turntable handler, there is no channel-state branch and no page
                    // is finished; the navigation call alone runs on the UI thread.
                    param.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // 进入转椅页，不进行直播间判断
                            LiveNavigationUtils.startSwivelChairSafely(param.activity);
                        }
                    });
                }
            }

            @Override
            public String getPath() {
                return PATH;
            }

            @Override
            public String getTag() {
                return "TurnChairMain"; // 页面link的tag
            }
        };
    }
}
