/*
 * Registers nine link handlers that share the slideaction path and are told apart by tag; each
 * handler's run reads the link through getParam and acts inside the current page. Most handlers
 * only log and post a parameterless event on RxBus for a listener elsewhere to react to. The two
 * unified half-window handlers first require login, then read the web address, size, background
 * colour and blur from the link's path segments and post a web component event. The lucky-car
 * handler sizes its component from a ratio query value, and the shield-effect handler shows a
 * dialog fragment on the top activity.
 */
package com.yy.mobile.ui.utils.rest;

import android.app.Activity;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.duowan.mobile.entlive.events.WebOpenCommonWebComponentEventArgs;
import com.duowan.mobile.livebasebiz.events.LuckyBagSlideActionEvent;
import com.duowan.mobile.livebasebiz.events.MyLuckyBagSlideActionEvent;
import com.yy.live.module.happyspeed.event.HappySpeed_OnShowComponent_EventArgs;
import com.yy.live.module.pk.action.LuckyZoneSlideActionEvent;
import com.yy.live.module.pk.action.PKRankSlideActionEvent;
import com.yy.live.module.shieldeffect.ShieldEffectFragment;
import com.yy.live.module.weekstar.WeekStartCXJSlideActionEvent;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.sdkwrapper.flowmanagement.base.util.ActivityCheckUtils;
import com.yy.mobile.ui.utils.rest.base.INavParam;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ui.utils.rest.base.IRestApiList;
import com.yy.mobile.ui.utils.rest.base.NavRestApi;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.activity.YYActivityManager;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;

import java.util.ArrayList;
import java.util.List;

import tv.athena.util.common.ScreenUtils;

public class SlideFunctionsApiList implements IRestApiList {

    public static final String TAG = "SlideFunctionsApiList";
    public static final String PATH = "slideaction";

    @Override
    public List<IRestApiEx> getList() {
        // A new list and new handler instances are built on every call; since every entry returns
        // PATH, only the tag separates them.
        List<IRestApiEx> temp = new ArrayList<>();
        temp.add(getChuanYunJianApi());
        temp.add(getChannelRankApi());
        temp.add(getLuckyZoneApi());
        temp.add(getUnifyHalfWindowApi());
        temp.add(getUnifyHalfWindowByHeightApi());
        temp.add(getLuckyBagApi());
        temp.add(getMyLuckyBagApi());
        temp.add(getLuckyCarTableApi());
        temp.add(getShieldEffectApi());

        return temp;
    }


    public IRestApiEx getChuanYunJianApi() {
        return new NavRestApi() {
            @Override
            public void run() {
                MLog.info(TAG, "gotoChuanYunJian");
                RxBus.getDefault().post(new WeekStartCXJSlideActionEvent());
            }

            @Override
            public String getPath() {
                return PATH;
            }

            @Override
            public String getTag() {
                return "chuanyunjian";
            }
        };
    }

    public IRestApiEx getChannelRankApi() {
        return new NavRestApi() {
            @Override
            public void run() {
                MLog.info(TAG, "gotoChannelRank");
                RxBus.getDefault().post(new PKRankSlideActionEvent());
            }

            @Override
            public String getPath() {
                return PATH;
            }

            @Override
            public String getTag() {
                return "channelrank";
            }
        };
    }

    //luckyzone api
    public IRestApiEx getLuckyZoneApi(){
        return new NavRestApi() {
            @Override
            public void run() {
                MLog.info(TAG, "gotoLuckyZone");
                RxBus.getDefault().post(new LuckyZoneSlideActionEvent());
            }

            @Override
            public String getPath() {
                return PATH;
            }

            @Override
            public String getTag() {
                return "channelLuckyCirclePK";
            } // 页面link的tag
        };
    }


    public IRestApiEx getMyLuckyBagApi() {
        return new NavRestApi() {
            @Override
            public void run() {
                MLog.info(TAG, "gotoMyLuckyBag");
                RxBus.getDefault().post(new MyLuckyBagSlideActionEvent());
            }

            @Override
            public String getPath() {
                return PATH;
            }

            @Override
            public String getTag() {
                return "myluckybag";
            }
        };
    }

    public IRestApiEx getLuckyBagApi() {
        return new NavRestApi() {
            @Override
            public void run() {
                MLog.info(TAG, "gotoLuckyBag");
                RxBus.getDefault().post(new LuckyBagSlideActionEvent());
            }

            @Override
            public String getPath() {
                return PATH;
            }

            @Override
            public String getTag() {
                return "luckybag";
            }
        };
    }

    /**
     * 半屏web同参.
     */
    public IRestApiEx getUnifyHalfWindowApi() {
        return new NavRestApi() {
            @Override
            public void run() {
                // getParam supplies both the activity used for the login dialog and the uri whose
                // path segments carry the window settings.
                final INavParam param = getParam();
                // Without login the handler stops here whether or not the dialog could be shown;
                // the dialog is skipped when no BaseFragmentApi is registered.
                if (!LoginUtil.isLogined()) {
                    if (CoreApiManager.getInstance().getApi(BaseFragmentApi.class) != null) {
                        CoreApiManager.getInstance().getApi(BaseFragmentApi.class).showLoginDialog(param.activity);
                    }
                    return;
                }
                // Segment 0 is the fixed unifyHalfWindow_entry part of the tag, so its five
                // wildcards map to segments 1 to 5: web address, height, width, background colour
                // and blur; a link with fewer segments throws IndexOutOfBoundsException here.
                List<String> path = param.uri.getPathSegments();
                String url = path.get(1);
                String height = path.get(2);
                String width = path.get(3);
                String bgColor = path.get(4);
                String isBlur = path.get(5);
                // 竖屏且链接带有 ratio 参数时,按屏幕短边和比例重新计算宽度.
                if (param.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                        && !TextUtils.isEmpty(url)) {
                    // The web address is itself parsed as a uri so that its own query string can
                    // be searched for a ratio key.
                    Uri mUri = Uri.parse(url);
                    String query = mUri.getQuery();
                    if (!TextUtils.isEmpty(query)) {
                        // Pairs are split by hand: a pair without '=' or with an empty key or
                        // value is ignored, and a value containing '=' keeps only the part before
                        // the second '='.
                        String[] params = query.split("&");
                        for (String pair:params) {
                            String[] kv = pair.split("=");
                            String k = "";
                            String v = "";
                            if (kv.length > 1) {
                                k = kv[0];
                                v = kv[1];
                            }
                            if (!TextUtils.isEmpty(k) && !TextUtils.isEmpty(v)) {
                                if (k.equals("ratio")) {
                                    // Worked example: short side 360 dp, long side 780 dp and
                                    // ratio 0.5 give 720, below 780, so width becomes "720"; ratio
                                    // 0.4 gives 900, not below 780, so the link's width stays. A
                                    // ratio of zero or less leaves it unchanged too.
                                    float ratio = StringUtils.safeParseFloat(v);
                                    // Both screen sides are converted to dp before the division,
                                    // so the computed width is a dp value.
                                    int shortSide = ScreenUtil.getInstance().pxToDp(ScreenUtil.getInstance().getShortSide());
                                    int longSide = ScreenUtil.getInstance().pxToDp(ScreenUtil.getInstance().getLongSide());
                                    if (ratio > 0) {
                                        float rw = shortSide / ratio;
                                        if (rw < longSide) {
                                            // If ratio appears more than once, the last occurrence
                                            // that passes the check decides the width.
                                            width = Integer.toString((int) rw);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                MLog.info(TAG, "unifyHalfWindow_entry: " + url + " " + height + " " + width + " " + bgColor + " " + isBlur);
                // Width and height are parsed only here, after the possible ratio override; the
                // event takes width before height, the reverse of their segment order, and blur is
                // parsed as a float.
                RxBus.getDefault().post(new WebOpenCommonWebComponentEventArgs(url, StringUtils.safeParseInt(width), StringUtils.safeParseInt(height), bgColor, StringUtils.safeParseFloat(isBlur)));
            }

            @Override
            public String getPath() {
                return PATH;
            }

            @Override
            public String getTag() {
                return "unifyHalfWindow_entry/*/*/*/*/*"; // 页面link的tag
            }
        };
    }

    /**
     * 参考半屏web同参,宽度为屏幕宽度,高度按屏幕高度比例计算.
     */
    public IRestApiEx getUnifyHalfWindowByHeightApi() {
        return new NavRestApi() {
            @Override
            public void run() {
                final INavParam param = getParam();
                if (!LoginUtil.isLogined()) {
                    if (CoreApiManager.getInstance().getApi(BaseFragmentApi.class) != null) {
                        CoreApiManager.getInstance().getApi(BaseFragmentApi.class).showLoginDialog(param.activity);
                    }
                    return;
                }
                // Segment 0 is the fixed unifyHalfWindowByHeight_entry part, so segments 1 to 4
                // hold web address, background colour, blur and a height fraction.
                List<String> path = param.uri.getPathSegments();
                String url = path.get(1);
                String bgColor = path.get(2);
                String isBlur = path.get(3);
                // The width always fills the screen; the link carries no width for this handler.
                int width = ScreenUtils.getScreenWidth();
                float alphaHeightF = StringUtils.safeParseFloat(path.get(4));
                // Height is the screen height scaled by the fraction and truncated, for example
                // 2000 × 0.6 gives 1200; a fraction above 1 gives more than the screen height.
                int height = (int)(ScreenUtils.getScreenHeight() * alphaHeightF);
                MLog.info(TAG, "unifyHalfWindow_entry: " + url + " " + width + " " + height + " " + bgColor + " " + isBlur);
                RxBus.getDefault().post(new WebOpenCommonWebComponentEventArgs(url, width, height, bgColor, StringUtils.safeParseFloat(isBlur)));
            }

            @Override
            public String getPath() {
                return PATH;
            }

            @Override
            public String getTag() {
                return "unifyHalfWindowByHeight_entry/*/*/*/*"; // 页面link的tag
            }
        };
    }

    // 统一半屏 yyweb://slideaction/luckycar_table/{path}/*/*
    // path:需要加载的路径地址  width:控件的宽度 height:控件的高度
    public IRestApiEx getLuckyCarTableApi() {
        return new NavRestApi() {
            @Override
            public void run() {
                // Unlike the half-window handlers, this one does not check login.
                INavParam param = getParam();
                int width = 0, height = 0;
                String url = "";
                List<String> path = param.uri.getPathSegments();
                // Segment 1 is the web address and segments 2 and 3 are width and height in dp;
                // any failure while reading them is logged, and the sizes keep whatever was last
                // assigned.
                if (!path.isEmpty()) {
                    try {
                        url = path.get(1);
                        // The ratio comes from the web address's own ratio query parameter; when
                        // it parses to 0 the explicit dp sizes are used instead.
                        float ratio = StringUtils.safeParseFloat(Uri.parse(url).getQueryParameter("ratio"));
                        if (ratio == 0) {
                            // Link sizes are dp and are converted to pixels here; if one dp is
                            // three pixels, 300 becomes 900.
                            width = ScreenUtil.getInstance().dpToPx(StringUtils.safeParseInt(path.get(2)));
                            height = ScreenUtil.getInstance().dpToPx(StringUtils.safeParseInt(path.get(3)));
                        } else {
                            // With a ratio the component is square: a 1080 px short side and ratio
                            // 2 give 540 × 540 in portrait and 2160 × 2160 in landscape.
                            if (param.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
                                width = (int) (ScreenUtil.getInstance().getShortSide() / ratio);
                            else
                                width = (int) (ScreenUtil.getInstance().getShortSide() * ratio);
                            height = width;
                        }
                    } catch (Exception e) {
                        MLog.error(TAG, "getPathSegments error :" + e);
                    }
                }
                MLog.info(TAG, "gotoHappySpeed url:" + url + " width:" + width + " height:" + height);
                // Nothing is shown when no address was read, but an address read before a later
                // failure is still posted with the sizes set so far, possibly 0 × 0.
                if (!FP.isNullOrEmpty(url)) {
                    RxBus.getDefault().post(new HappySpeed_OnShowComponent_EventArgs(url, width, height));
                }
            }

            @Override
            public String getPath() {
                return PATH;
            }

            @Override
            public String getTag() {
                return "luckycar_table/*/*/*";
            }
        };
    }

    public IRestApiEx getShieldEffectApi() {
        return new NavRestApi() {
            @Override
            public void run() {
                MLog.info(TAG, "shieldEffect");
                // The dialog attaches to the current top activity, not the activity from getParam,
                // and only when that activity is valid and is a FragmentActivity; otherwise the
                // link does nothing.
                Activity topActivity = YYActivityManager.INSTANCE.getCurrentActivity();
                if (ActivityCheckUtils.isActivityValid(topActivity)) {
                    if (topActivity instanceof FragmentActivity) {
                        FragmentActivity activity = (FragmentActivity) topActivity;

                        ShieldEffectFragment fragment = new ShieldEffectFragment();
                        fragment.show(activity.getSupportFragmentManager(), "ShieldEffectFragment");
                    }
                }
            }

            @Override
            public String getPath() {
                return PATH;
            }

            @Override
            public String getTag() {
                return "shieldeffect";
            }
        };
    }
}
