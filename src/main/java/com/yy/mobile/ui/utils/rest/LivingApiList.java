/*
 * Builds the live-streaming deep-link handlers. Each factory method returns a NavRestApi whose
 * getPath and getTag give the host segment and path pattern it answers. Its run reads the current
 * INavParam (URI and activity) and opens a page through NavigationUtils. getList gathers all six
 * handlers for registration. Every handler hands its page opening to the activity through
 * runOnUiThread, except openSubPage, which runs inline when the FastPopSubPageAb group is "yes".
 */
package com.yy.mobile.ui.utils.rest;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.duowan.mobile.main.kinds.Kinds;
import com.yy.mobile.abtest.nav.FastPopSubPageAb;
import com.yy.mobile.ui.deeplink.DeepLinkBackManager;
import com.yy.mobile.ui.utils.NavigationUtils;
import com.yy.mobile.ui.utils.rest.base.INavParam;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ui.utils.rest.base.IRestApiList;
import com.yy.mobile.ui.utils.rest.base.NavRestApi;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.valid.BlankUtil;
import com.garvato.core.live.livenav.LiveNavInfo;
import com.garvato.core.live.livenav.SubLiveNavItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 直播相关RestApi
 *
 */
public class LivingApiList implements IRestApiList {

    /**
     * Log tag for the FastPopSubPageAb decision and for the feature-block handler's messages.
     */
    public static final String TAG = "LivingApiList";
    /**
     * Host segment shared by the label, pop-sub-page, preview-list and topic-list handlers;
     * featureBlockApi and preViewIdApi answer "MobileLive" instead.
     */
    public static final String PATH = "YY5LiveIndex";


    /**
     * Maps path segments onto a two-level nav pair: segment 0 is not read, 1 is the LiveNavInfo
     * biz, 2 the SubLiveNavItem biz, 3 the serv number shared by both, and 4 the index string. For
     * example, segments [PopSubLivePage, game, hot, 3, 0] give biz "game", item biz "hot", serv 3
     * and index "0".
     */
    public void openSubPage(final Uri uri, final Activity activity) {
        Runnable runnable =new Runnable() {
            @Override
            public void run() {
                MLog.info("gotoNewSubPage", "uri: " + uri.toString());

                // Null when the query has no aggregateType; the value is passed unchanged as the
                // type argument of toLivingMorePageWithStyle.
                String type = uri.getQueryParameter("aggregateType");
                List<String> pathSegments = uri.getPathSegments();
                // The later get(4) needs at least five segments, so a shorter path is logged and
                // no page opens.
                if (FP.empty((Collection<?>) pathSegments)
                        || pathSegments.size() < 5) {
                    MLog.error("gotoNewSubPage", "param error! uri="+uri);
                    return;
                }

                //这里构建出LiveNavInfo的时候只有biz和serv
                LiveNavInfo navInfo = new LiveNavInfo();
                navInfo.biz = pathSegments.get(1);

                SubLiveNavItem navItem = new SubLiveNavItem();
                navItem.biz = pathSegments.get(2);

                // If segment 3 is not an integer, neither serv field is assigned, the failure is
                // only logged, and navigation still goes ahead.
                try {
                    navInfo.serv = Integer.valueOf(pathSegments.get(3));
                    navItem.serv = Integer.valueOf(pathSegments.get(3));
                } catch (NumberFormatException e) {
                    MLog.info("gotoNewSubPage", e.getMessage());
                }


                String index = pathSegments.get(4);
                if (uri != null) {
                    // Hands the URI to DeepLinkBackManager's sub-page handling before the page is
                    // opened.
                    DeepLinkBackManager.Companion.getInstance().handleDeeplinkSubPage(uri);
                }
                // The trailing arguments 1, "" and "" are fixed for every deep link.
                NavigationUtils.toLivingMorePageWithStyle(activity, index, navInfo,
                        navItem, 1, type, "", "");
            }
        };
        // TextUtils.equals accepts a null group, so only the exact string "yes" runs the runnable
        // synchronously on the caller's thread. Any other group posts it with runOnUiThread, which
        // still runs it at once if the caller is already on the UI thread.
        boolean popLiveSubPage = TextUtils.equals(Kinds.get(FastPopSubPageAb.class).getGroup(), "yes");
        MLog.info(LivingApiList.TAG, "FastPopSubPageAb:" + popLiveSubPage);
        if(popLiveSubPage){
            runnable.run();
        }else{
            activity.runOnUiThread(runnable);
        }
    }

    public IRestApiEx labelListApi() {
        return new NavRestApi() {
            @Override
            public String getPath() {
                return PATH;
            }

            @Override
            public String getTag() {
                return "labelList/*/*";
            }

            @Override
            public void run() {
                final INavParam param = getParam();
                List<String> pathSegments = param.uri.getPathSegments();
                final String labelKey = pathSegments.get(1);
                final String labelValue = pathSegments.get(2);
                param.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (param != null) {
                            NavigationUtils.toLivingLabelPage(
                                    param.activity, labelKey, labelValue);
                        }

                    }
                });
            }
        };
    }

    /**
     * Answers the "MobileLive" host rather than PATH. Segment 1 is a topic id: a blank id stops
     * before anything is posted, and a non-numeric one is logged on the UI thread with no
     * navigation. For example, "12" opens topic detail 12.
     */
    public IRestApiEx featureBlockApi() {
        return new NavRestApi() {
            @Override
            public String getPath() {
                return "MobileLive";
            }

            @Override
            public String getTag() {
                return "FeatureBlock/*";
            }

            @Override
            public void run() {
                final INavParam param = getParam();
                Uri uri = param.uri;
                final String id = uri.getPathSegments().get(1);

                MLog.info(TAG, "run()-->uri=" + uri + ", id=" + id);

                if (BlankUtil.isBlank(id)) {
                    return;
                }

                param.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        final int topicId;
                        try {
                            topicId = Integer.parseInt(id);
                        } catch (NumberFormatException e) {
                            MLog.error(TAG, "invalid id: " + id);
                            return;
                        }
                        NavigationUtils.toTopicDetail((Context) param.activity, topicId);
                        MLog.info(TAG, "bob gotoLiveTopicDetailPage");
                    }
                });

            }
        };
    }

    /**
     * The four wildcards after PopSubLivePage produce the five path segments that openSubPage
     * requires.
     */
    public IRestApiEx popSubLivePageApi() {
        return new NavRestApi() {
            @Override
            public String getPath() {
                return PATH;
            }

            @Override
            public String getTag() {
                return "PopSubLivePage/*/*/*/*";
            }

            @Override
            public void run() {
                final INavParam param = getParam();
                openSubPage(param.uri, param.activity);
            }
        };
    }

    /**
     * Reads the itemId query parameter on the UI thread. An absent or empty value keeps -1, and a
     * non-numeric value is logged and also passes -1, so the preview page opens in every case. For
     * example, itemId=42 opens preview 42.
     */
    public IRestApiEx previewListApi() {
        return new NavRestApi() {
            @Override
            public String getPath() {
                return PATH;
            }

            @Override
            public String getTag() {
                return "previewList";
            }

            @Override
            public void run() {
                final INavParam param = getParam();
                param.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String pre_id = param.uri.getQueryParameter("itemId");
                        int nPreId = -1;
                        if (pre_id != null && !pre_id.equals("")) {
                            try {
                                nPreId = Integer.valueOf(pre_id);
                            } catch (NumberFormatException e) {
                                MLog.error(TAG, "invalid itemId: " + pre_id);
                            }
                        }
                        NavigationUtils.toLivingPreview(param.activity, nPreId);
                    }
                });
            }
        };
    }

    /**
     * Takes no parameters from the URI; it only opens the topic list on the UI thread.
     */
    public IRestApiEx topicListApi() {
        return new NavRestApi() {
            @Override
            public String getPath() {
                return PATH;
            }

            @Override
            public String getTag() {
                return "topicList";
            }

            @Override
            public void run() {
                final INavParam param = getParam();
                param.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        NavigationUtils.toTopicList(param.activity);
                    }
                });
            }
        };
    }

    /**
     * Builds a new list and new handler instances on each call, so callers do not share handler
     * objects between calls.
     */
    @Override
    public List<IRestApiEx> getList() {
        List<IRestApiEx> list = new ArrayList<>();
        list.add(previewListApi());
        list.add(topicListApi());
        list.add(labelListApi());
        list.add(popSubLivePageApi());
        list.add(featureBlockApi());
        list.add(preViewIdApi());
        return list;
    }

    /**
     * Segment 1 is only checked for being non-blank. The preview id itself is not passed to
     * toMobileLiveCameraPreview, which receives only the activity. Its log lines use the
     * "MobileLiveApiList" tag.
     */
    public IRestApiEx preViewIdApi() {
        return new NavRestApi() {
            @Override
            public String getPath() {
                return "MobileLive";
            }

            @Override
            public String getTag() {
                return "PreViewId/*";
            }

            @Override
            public void run() {
                final INavParam param = getParam();
                Uri uri = param.uri;
                final String previewid = uri.getPathSegments().get(1);

                MLog.info("MobileLiveApiList", "run()-->uri=" + uri + ", previewid=" + previewid);

                if (BlankUtil.isBlank(previewid)) {
                    return;
                }
                param.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MLog.info("LivingApiList"," gotoAnchorStartPredict...");
                        NavigationUtils.toMobileLiveCameraPreview(param.activity);
                    }
                });
            }
        };
    }


}
