/*
 * Builds a ShareRequest from an AnswerCardShareEntity and passes it to the ShareApi, but a user
 * who is not logged in is sent to the login dialog instead. The entity's string fields shareType
 * and sharePlatform are parsed as integers. shareType picks the subtitle, the image source and the
 * panel column count. sharePlatform is a bit mask: each clear bit adds one ShareApi value to the
 * request tags, and a clear 0x80 bit hides the panel. A content callback blanks the text fields
 * for two platforms on one share type, and a successful share reports the entity's sharedUrl to
 * IAnswerCardCore when that core is registered.
 */
package com.yy.live.module.pullperson;

import android.app.Activity;
import android.view.View;

import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.utils.CompatOptional;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.share.BaseCopyClickListener;
import com.yy.mobile.share.BasePlatform;
import com.yy.mobile.share.BasePlatformActionListener;
import com.yy.mobile.share.BaseShareContentCustomizeCallback;
import com.yy.mobile.share.ShareApi;
import com.yy.mobile.share.ShareRequest;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.pullperson.AnswerCardShareEntity;
import com.garvato.core.pullperson.IAnswerCardCore;
import com.garvato.core.share.IShareInfoCore;

import java.util.ArrayList;
import java.util.HashMap;

public class AnswerCardShareUtils {

    /**
     * Masks are tested against the parsed sharePlatform value in shareAnswerCard. A clear bit
     * means the matching tag is added, or, for 0x80, that showPanel is turned off.
     */
    public static int FLAG_BIT_2 = 0x2; //1
    public static int FLAG_BIT_4 = 0x4; //2
    public static int FLAG_BIT_8 = 0x8; //3
    public static int FLAG_BIT_16 = 0x10;//4
    public static int FLAG_BIT_32 = 0x20;//5
    public static int FLAG_BIT_128 = 0x80;//7

    /**
     * Fallback image used when the chosen image URL field is null or empty.
     */
    public static final String DEFAULT_SHARE_IMAGE_URL = "http://images.example/default_share_image.jpg";

    /**
     * Returns nothing; the outcome of the share is seen only through the logging listener and the
     * IAnswerCardCore callback below.
     */
    public static void shareAnswerCard(Activity activity, final AnswerCardShareEntity entity) {
        if (activity == null || entity == null) {
            return;
        }

        // If the user is not logged in but CoreApiManager or BaseFragmentApi is unavailable, no
        // dialog is shown and the share still goes ahead.
        if (!LoginUtil.isLogined() && CoreApiManager.getInstance() != null
                && CoreApiManager.getInstance().getApi(BaseFragmentApi.class) != null) {
            CoreApiManager.getInstance().getApi(BaseFragmentApi.class).showLoginDialog(activity);
            return;
        }

        ShareRequest shareRequest = new ShareRequest();
        shareRequest.notificationIcon = R.drawable.ic_launcher_yy;
        int shareType;
        // A non-numeric or null shareType falls back to -1, which takes the same branch as an
        // explicit "-1".
        try {
            shareType = Integer.valueOf(entity.shareType);
        } catch (Throwable e) {
            MLog.error("AnswerCardShareUtils", "shareType=" + entity.shareType);
            shareType = -1;
        }
        // Example: shareType "2" keeps the subtitle and shareImageUrl and gives two columns.
        // shareType "abc" becomes -1, uses sharedIcon and is rewritten to 4, so the switch falls
        // to the default of four columns.
        if (shareType != -1) {
            shareRequest.subtitle = "邀好友填邀请码，免费得复活道具";
            shareRequest.imageUrl = entity.shareImageUrl;
        } else {
            shareRequest.imageUrl = entity.sharedIcon;
            shareType = 4;
        }

        shareRequest.title = entity.sharedTitle;
        shareRequest.text = entity.sharedContent;
        // url and titleUrl both carry sharedUrl.
        shareRequest.url = shareRequest.titleUrl = entity.sharedUrl;
        switch (shareType) {
            case 0:
                shareRequest.maxColumns = 1;
                break;
            case 1:
                shareRequest.maxColumns = 4;
                break;
            case 2:
                shareRequest.maxColumns = 2;
                break;
            default:
                shareRequest.maxColumns = 4;
                break;
        }

        if (FP.isNullOrEmpty((CharSequence) shareRequest.imageUrl)) {
            shareRequest.imageUrl = DEFAULT_SHARE_IMAGE_URL;
        }
        shareRequest.tab = ShareRequest.ShareTab.NORMAL;

        // The copy action copies sharedUrl, and the click itself is left to the base listener.
        BaseCopyClickListener copyClickListener = new BaseCopyClickListener() {
            @Override
            public String getText() {
                return entity.sharedUrl;
            }
            @Override
            public void onClick(View v) {
                super.onClick(v);
            }
        };

        shareRequest.copyClickListener = copyClickListener;
        shareRequest.tags = new ArrayList<String>();
        // api can be null here. In that case no tags are added, but the showPanel rule below still
        // applies.
        final ShareApi api = CoreApiManager.getInstance().getApi(ShareApi.class);

        // 12 stays in place if sharePlatform does not parse. 12 is 0x8 | 0x4, so the getUserAgent
        // and getPackageName tags are skipped and the getAppSecret, getAppId and getAppKey tags
        // are added. Because 0x80 is clear, the panel is also hidden.
        int sharePage = 12;
        try {
            sharePage = Integer.valueOf(entity.sharePlatform);
        } catch (Throwable e) {
            MLog.error("AnswerCardShareUtils", "sharePlatform=" + entity.sharePlatform);
        }

        if (api != null && (sharePage & FLAG_BIT_2) != FLAG_BIT_2) {
            shareRequest.tags.add(api.getAppSecret());
        }
        if (api != null && (sharePage & FLAG_BIT_4) != FLAG_BIT_4) {
            shareRequest.tags.add(api.getUserAgent());

        }
        if (api != null && (sharePage & FLAG_BIT_8) != FLAG_BIT_8) {
            shareRequest.tags.add(api.getPackageName());

        }
        if (api != null && (sharePage & FLAG_BIT_16) != FLAG_BIT_16) {
            shareRequest.tags.add(api.getAppId());

        }
        if (api != null && (sharePage & FLAG_BIT_32) != FLAG_BIT_32) {
            shareRequest.tags.add(api.getAppKey());

        }

        if ((sharePage & FLAG_BIT_128) != FLAG_BIT_128) {
            shareRequest.showPanel = false;
        }

        // expireTime is given the current time reported by IShareInfoCore.
        shareRequest.expireTime = CoreFactory.getCore(IShareInfoCore.class).getCurrentTime();
        BaseShareContentCustomizeCallback callback = new BaseShareContentCustomizeCallback() {
            @Override
            public boolean customizeContent(BasePlatform platform, BasePlatform.ShareParams shareParams) {
                MLog.info("AnswerCardShareUtils", "shareContentCustomizeCallback=" + platform.getPlatformName());

                // Text, title, titleUrl and url are cleared only when the platform name matches
                // api.getAppId() or api.getAppKey() and the params' share type is 2; all other
                // shares pass through unchanged.
                if (api != null) {
                    if (platform.getPlatformName().equals(api.getAppId()) || platform.getPlatformName().equals(api.getAppKey())) {
                        if (shareParams.getShareType() == 2) {
                            shareParams.setText(null);
                            shareParams.setTitle(null);
                            shareParams.setTitleUrl(null);
                            shareParams.setUrl(null);
                        }
                    }
                }
                return false;
            }
        };

        // ShareApi is fetched again here; if it is unavailable, the request is built but never
        // sent.
        if (activity != null && CoreApiManager.getInstance().getApi(ShareApi.class) != null) {
            CoreApiManager.getInstance().getApi(ShareApi.class).shareContentWithListener
                    (activity, shareRequest, callback, new BasePlatformActionListener() {
                        @Override
                        public void onComplete(BasePlatform Platform, int action, HashMap<String, Object> hashMap) {
                            MLog.info("AnswerCardShareUtils", "onComplete=" + Platform.getPlatformName());
                            // The answer-card core is looked up when the share completes and may
                            // be absent, in which case the result is dropped; onError and onCancel
                            // below only log.
                            CompatOptional.ofNullable(DartsApi.getDartsNullable(IAnswerCardCore.class)).notNull(new CompatOptional.Function<IAnswerCardCore>() {
                                @Override
                                public void apply(IAnswerCardCore core) {
                                    if (core != null) {
                                        core.onCardResult(entity.sharedUrl);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onError(BasePlatform Platform, int action, Throwable throwable) {
                            MLog.info("AnswerCardShareUtils", "onError=" + Platform.getPlatformName());
                        }

                        @Override
                        public void onCancel(BasePlatform Platform, int action) {
                            MLog.info("AnswerCardShareUtils", "onCancel=" + Platform.getPlatformName());

                        }
                    });
        }
    }
}
