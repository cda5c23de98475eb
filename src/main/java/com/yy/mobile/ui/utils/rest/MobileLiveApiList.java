/*
 * Registers the MobileLive deep-link handlers. They join an anchor's channel, open the camera
 * preview, play a single replay or an anchor's replay list, or play a bare media URI. Each handler
 * reads path segments or query parameters from the INavParam and posts its navigation to the
 * activity's UI thread. The Uid handler joins directly when a channel id is known. Otherwise it
 * requests the anchor's profile and picks a channel inside the listener callback. getList returns
 * all five handlers.
 */
package com.yy.mobile.ui.utils.rest;

import android.net.Uri;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.ui.LiveNavigationUtils;
import com.yy.mobile.ui.utils.rest.base.INavParam;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ui.utils.rest.base.IRestApiList;
import com.yy.mobile.ui.utils.rest.base.NavRestApi;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.NetworkUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.valid.BlankUtil;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;
import com.yy.mobile.ylink.bridge.coreapi.PersonInfoHandlerApi;
import com.garvato.core.live.livecore.JoinChannelIntent;
import com.garvato.core.mobilelive.MobileLiveConstant;
import com.garvato.core.profile.EntUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播相关RestApi
 *
 */
public class MobileLiveApiList implements IRestApiList {

    /**
     * Log tag shared by the handlers in this class, except the listener's error line, which spells
     * the tag out.
     */
    public static final String TAG = "MobileLiveApiList";
    public static final String PATH = "MobileLive";


    /**
     * Segment 1 is the anchor uid, parsed before the post. The tpl, sid, ssid and token query
     * parameters are read inside the UI runnable, where a try around the whole body logs any
     * Throwable through MLog.exception.
     */
    public IRestApiEx uidApi() {
        return new NavRestApi() {
            @Override
            public String getPath() {
                return PATH;
            }

            @Override
            public String getTag() {
                return "Uid/*";
            }

            @Override
            public void run() {
                final INavParam param = getParam();
                final Uri uri = param.uri;
                final long uid = StringUtils.safeParseLong(uri.getPathSegments().get(1));
                param.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String tpl = uri.getQueryParameter("tpl");
                            final long topSid = StringUtils.safeParseLong(uri.getQueryParameter("sid"));
                            final long ssid = StringUtils.safeParseLong(uri.getQueryParameter("ssid"));
                            String token = uri.getQueryParameter("token");

                            // A positive sid joins at once. A uid that is not positive also joins
                            // at once, since there is no anchor to look up. For example, sid=100,
                            // ssid=200 and uid 5 join channel 100/200 with anchor 5. A sid that is
                            // not positive with uid 5 goes to the profile request.
                            if (topSid > 0 || uid <= 0) {
                                // Channel source 90001 and onlive 1 are fixed. Only this direct
                                // path carries the template id and token.
                                JoinChannelIntent.newBuilder(topSid, ssid)
                                        .setAnchorUid(uid)
                                        .setChannelFrom(90001)
                                        .setOnlive(1)
                                        .setTemplateId(tpl)
                                        .setToken(token)
                                        .build2()
                                        .join(param.activity);
                            } else {
                                // 没有频道号时先查询主播所在的频道
                                CoreApiManager.getInstance().getApi(PersonInfoHandlerApi.class)
                                        .requestEntUserInfo(uid, new PersonInfoHandlerApi.EntInfoListener() {
                                            @Override
                                            public void onRetrieve(EntUserInfo entUserInfo) {
                                                // A null profile, or one whose uid differs from the
                                                // requested uid, is ignored and nothing is joined.
                                                if (entUserInfo != null) {
                                                    if (uid != entUserInfo.uid) {
                                                        return;
                                                    }
                                                    long topId = 0;
                                                    long subId = 0;
                                                    // The channel is chosen in priority order. First
                                                    // comes a live anchor's positive topId with its
                                                    // subId. Next is roomIdLong, used for both ids. Last
                                                    // is signChLong, parsed and used for both. For
                                                    // example, isLiving 0 with roomIdLong 300 joins
                                                    // 300/300.
                                                    if (entUserInfo.isLiving == 1 && entUserInfo.topId > 0) {
                                                        topId = entUserInfo.topId;
                                                        subId = entUserInfo.subId;
                                                    } else if (entUserInfo.roomIdLong > 0) {
                                                        topId = entUserInfo.roomIdLong;
                                                        subId = topId;
                                                    } else if (StringUtils.safeParseLong(entUserInfo.signChLong) > 0) {
                                                        topId = StringUtils.safeParseLong(entUserInfo.signChLong);
                                                        subId = StringUtils.safeParseLong(entUserInfo.signChLong);
                                                    }

                                                    // When no branch found a positive channel, debug
                                                    // builds throw IllegalArgumentException and release
                                                    // builds only log the error; no join happens.
                                                    if (topId <= 0) {
                                                        if (BasicConfig.getInstance().isDebuggable()) {
                                                            throw new IllegalArgumentException("进入直播间缺少了sid");
                                                        } else {
                                                            MLog.error("MobileLiveApiList", "进入直播间缺少了sid");
                                                        }
                                                    } else {
                                                        // Unlike the direct path, this join sets no template
                                                        // id or token.
                                                        JoinChannelIntent.newBuilder(topId, subId)
                                                                .setAnchorUid(uid)
                                                                .setChannelFrom(90001)
                                                                .setOnlive(1)
                                                                .build2()
                                                                .join(param.activity);
                                                    }
                                                }
                                            }
                                        });
                            }
                        } catch (Throwable e) {
                            MLog.exception(MobileLiveApiList.TAG, "gotoMobileLive error !", e, new Object[0]);
                        }
                    }
                });
            }
        };
    }

    /**
     * Reads nothing from the URI; it opens the camera preview through NavigationUtilApi on the UI
     * thread.
     */
    public IRestApiEx preViewPageApi() {
        return new NavRestApi() {
            @Override
            public String getPath() {
                return PATH;
            }

            @Override
            public String getTag() {
                return "PreViewPage";
            }

            @Override
            public void run() {
                final INavParam param = getParam();


                param.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MLog.info(MobileLiveApiList.TAG, "startMobileLive from MobileLiveApiList");
                        CoreApiManager.getInstance().getApi(NavigationUtilApi.class).toCameraPerviewActivity(param.activity);
                    }
                });

            }
        };
    }

    /**
     * Segments 1 to 3 are the program id, the media URL and the anchor uid. A blank uid stops
     * before anything is posted.
     */
    public IRestApiEx replayApi() {
        return new NavRestApi() {
            @Override
            public String getPath() {
                return PATH;
            }

            @Override
            public String getTag() {
                return "Replay/*/*/*";
            }

            @Override
            public void run() {
                final INavParam param = getParam();
                List<String> pathSegments = param.uri.getPathSegments();
                final String programId = pathSegments.get(1);
                // getPathSegments has already decoded the segment once, and Uri.decode decodes the
                // media URL a second time.
                final String mediaUrl = Uri.decode(pathSegments.get(2));
                final String uid = pathSegments.get(3);

                MLog.info(MobileLiveApiList.TAG, "run()-->programId=" + programId + ", " + mediaUrl
                        + " mediaUrl,   uid=" + uid);

                if (BlankUtil.isBlank(uid)) {
                    return;
                }

                param.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The null and "" arguments are fixed, and
                        // MobileLiveConstant.REPLAY_SOURCE marks the entry source.
                        LiveNavigationUtils.startMobileLiveReplay(param.activity, programId, StringUtils.safeParseLong(uid), mediaUrl, null, "",
                                MobileLiveConstant.REPLAY_SOURCE);
                    }
                });

            }
        };
    }

    /**
     * Segment 1 is the anchor uid. A blank uid stops early; otherwise the uid is parsed with
     * safeParseLong on the UI thread and that anchor's replay list opens.
     */
    public IRestApiEx replayListApi() {
        return new NavRestApi() {
            @Override
            public String getPath() {
                return PATH;
            }

            @Override
            public String getTag() {
                return "ReplayList/*";
            }

            @Override
            public void run() {
                final INavParam param = getParam();
                Uri uri = param.uri;
                final String uid = uri.getPathSegments().get(1);
                MLog.info(MobileLiveApiList.TAG, "run()-->uri=" + uri + ", uid=" + uid);
                if (BlankUtil.isBlank(uid)) {
                    return;
                }
                param.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LiveNavigationUtils.startPersonalReplay(param.activity, StringUtils.safeParseLong(uid));
                    }
                });
            }
        };
    }

    /**
     * Plays the URI from the mediaUri query parameter. A null activity returns before anything is
     * posted. With no network available, a short toast asking the user to check the network
     * appears and playback does not start.
     */
    public IRestApiEx pureReplayApi() {
        return new NavRestApi() {
            @Override
            public String getPath() {
                return PATH;
            }

            @Override
            public String getTag() {
                return "Pure";
            }

            @Override
            public void run() {
                final INavParam param = getParam();
                if (param.activity == null) {
                    return;
                }
                final String url = param.uri.getQueryParameter("mediaUri");
                MLog.info(MobileLiveApiList.TAG, "gotoPureReplay->url:" + url);
                param.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (NetworkUtils.isNetworkAvailable(param.activity)) {
                            CoreApiManager.getInstance().getApi(NavigationUtilApi.class).toPurePlayVideo(param.activity, url);
                        } else {
                            Toast.makeText(param.activity, "当前网络不给力，请检查你的网络设置", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        };
    }

    /**
     * Builds new instances of all five handlers on every call.
     */
    @Override
    public List<IRestApiEx> getList() {
        List<IRestApiEx> list = new ArrayList<>();
        list.add(uidApi());
        list.add(replayListApi());
        list.add(replayApi());
        list.add(preViewPageApi());
        list.add(pureReplayApi());
        return list;
    }
}
