/*
 * Base list adapter for message-center rows: it loads row images with Glide and refreshes user
 * avatars when user details arrive on the bus. avatarViewsByUid maps a uid to the ImageViews meant
 * to show that user's avatar, each tagged with the uid, and onRequestDetailUserInfo reloads only
 * the views whose tag still matches. navHandlerCallBack compares a version string from the
 * message-notify core with the installed version, then offers an APK download or shows a
 * not-supported notice. onDestroy unbinds the bus events and drops the view map.
 */
package com.yy.mobile.ui.messagenotifycenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialog;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialogListener;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkDialog;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;
import com.yy.mobile.ui.dialog.DialogLinkManager;
import com.yy.mobile.ui.dialog.IDialogLinkManagerCore;
import com.yy.mobile.ui.utils.router.rest.INavHandlerCallBack;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.VersionUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.download.DownLoadFileInfo;
import com.garvato.core.download.IDownLoadCore;
import com.garvato.core.messagenotifycenter.IMessageNotifyCenterCore;
import com.garvato.core.messagenotifycenter.templetmessage.TemplateMessage;
import com.garvato.core.user.UserInfo;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * 通用消息列表适配器；
 */
public abstract class MessageBaseAdapter extends BaseAdapter implements EventCompat {

    public static final String TAG = "MessageBaseAdapter";

    public static final int VIEW_TYPE_FIRST = 0x01;

    public static final int VIEW_TYPE_SECOND = 0x02;

    /**
     * Nothing in this class adds entries; the map is read in onRequestDetailUserInfo and cleared
     * in onDestroy.
     */
    public HashMap<Long, List<ImageView>> avatarViewsByUid = new HashMap<Long, List<ImageView>>();

    public MessageBaseAdapter() {
        // Each adapter subscribes when it is constructed; unbindEvent in onDestroy is the matching
        // step.
        ICoreManagerBase.bindEvent(this);
    }

    /**
     * Loads images pairwise up to the shorter list, e.g. 3 views and 5 urls loads 3; views beyond
     * the urls (all of them for an empty or null url list) show none, not the picture bound there before.
     */
    public void loadImages(List<? extends ImageView> images, List<String> allImgUrls) {
        // This first pass starts at the url count, so it touches only the views past the last url,
        // cancelling any pending Glide load before blanking each one.
        for (int i = allImgUrls == null ? 0 : allImgUrls.size(); images != null && i < images.size(); i++) {
            Glide.with(images.get(i).getContext()).clear(images.get(i));
            images.get(i).setImageDrawable(null);
        }
        if (null == images || images.size() <= 0) return;
        if (null == allImgUrls || allImgUrls.size() <= 0) return;
        int length = images.size() > allImgUrls.size() ? allImgUrls.size() : images.size();
        for (int i = 0; i < length; i++) {
            String imgUrl = allImgUrls.get(i);
            ImageView liveImgView = images.get(i);
            Context context = liveImgView.getContext();
            //占位图
            liveImgView.setImageResource(R.drawable.default_live_drawable);
            //网络请求
            Glide.with(context).load(imgUrl).into(liveImgView);
        }
    }

    /**
     * Navigation callback that treats the core's display title as a required version: an empty
     * title does nothing, a version newer than the installed one offers a download, and any other
     * version that parses shows a not-supported notice.
     */
    public INavHandlerCallBack navHandlerCallBack = new INavHandlerCallBack() {
        @Override
        public void onNavigate(Activity activity, String uri, Object intent) {
            MLog.info(TAG, "[MessageCenter].[onCallback]");
            IMessageNotifyCenterCore messageNotifyCenterCore = CoreFactory.getCore(IMessageNotifyCenterCore.class);
            String displayTitle = messageNotifyCenterCore.getDisplayTitle();

            if (!FP.isNullOrEmpty(displayTitle)) {
                try {
                    // Anything thrown in this block, parsing included, is caught below and only
                    // logged, so no dialog appears.
                    if (VersionUtil.parseVersion(displayTitle).isNewerThan(VersionUtil.getLocalVer(
                            BasicConfig.getInstance().getAppContext()))) {
                        DialogLinkManager dialogLinkManager = ICoreManagerBase.getCore(IDialogLinkManagerCore.class).getDialogLinkManager();
                        // If no dialog manager is available, no prompt is shown.
                        if (null != dialogLinkManager) {
                            String contentInfo = "当前版本过低\n\n不支持此功能请更新至" + displayTitle + "版本";
                            int parseColor = Color.parseColor("#FF808080");
                            OkCancelDialog okcancelDialog = new OkCancelDialog(contentInfo, "马上更新", 0, "暂不下载", parseColor, true, true, new OkCancelDialogListener() {
                                @Override
                                public void onOk() {//完成
                                    IMessageNotifyCenterCore notifyCenterCore = CoreFactory.getCore(IMessageNotifyCenterCore.class);
                                    // The download url is read from the core's merged text when
                                    // the user confirms, not when the dialog opens.
                                    String url = notifyCenterCore.getMergedText();
                                    MLog.info(TAG, "[MessageCenter].[onCallback].url=" + url);
                                    if (!FP.isNullOrEmpty(url)) {
                                        // The name key is the part after the last separator, so
                                        // x/y/app.apk gives app.apk; with no separator, the
                                        // current time in milliseconds is used instead.
                                        int i = url.lastIndexOf(File.separatorChar);
                                        String nameKey = System.currentTimeMillis() + "";
                                        if (-1 != i) {
                                            nameKey = url.substring(i + 1);
                                        }
                                        // The same nameKey fills three of the DownLoadFileInfo
                                        // arguments, and the MIME type is the Android package
                                        // type.
                                        DownLoadFileInfo fileInfo = new DownLoadFileInfo("手机ExampleApp " + displayTitle, nameKey, url, nameKey, nameKey, "application/vnd.android.package-archive");
                                        IDownLoadCore core = CoreFactory.getCore(IDownLoadCore.class);
                                        int id = -1;
                                        core.addDownload(fileInfo, id);
                                    }
                                }

                                @Override
                                public void onCancel() {//取消
                                }
                            });
                            dialogLinkManager.showDialog(okcancelDialog);
                        }
                    } else {
                        // A version that is not newer than the installed one gets only an
                        // acknowledgement dialog with no action.
                        DialogLinkManager dialogLinkManager = ICoreManagerBase.getCore(IDialogLinkManagerCore.class).getDialogLinkManager();
                        if (null != dialogLinkManager) {
                            int htmlColor = 0;
                            boolean cancelable = true;
                            OkDialog okDialog = new OkDialog("当前版本不支持\n\n稍后请留意版本更新信息",
                                    "我知道了", htmlColor, cancelable, null);
                            dialogLinkManager.showDialog(okDialog);
                        }
                    }
                } catch (Throwable e) {
                    MLog.error(TAG, "[MessageCenter] convert to Ver error");
                }
            }

        }
    };

    abstract public void bindTemplateMessage(TemplateMessage templateMessage);

    public void onDestroy() {
        // Unbinds the events bound in the constructor and clears the uid map, so its ImageViews
        // are no longer held.
        ICoreManagerBase.unbindEvent(this);
        if (null != avatarViewsByUid) {
            avatarViewsByUid.clear();
        }
    }

    public EventBinder eventBinder;

    @Override
    public void onEventBind() {
        // The binder is created once and reused; its compareAndSet stops a second bind from
        // subscribing twice.
        if (eventBinder == null)
            eventBinder = new MessageBaseAdapter$$EventBinder();
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        // Unbinding before any bind does nothing.
        if (eventBinder != null)
            eventBinder.unBindEvent();
    }

    /**
     * 用户请求返回，头像刷新通知
     *
     * @param args
     */
    public void onRequestDetailUserInfo(IUserClient_onRequestDetailUserInfo_EventArgs args) {
        long uid = args.getUid();
        UserInfo info = args.getUserInfo();
        // An errored response or missing user info is only logged, and no view changes.
        if (null == args.getError() && null != info) {
            MLog.info(TAG, "onRequestDetailUserInfo:UserInfo:" + info.iconUrl);
            List<ImageView> imageViews = avatarViewsByUid.get(uid);
            if (null != imageViews) {
                for (ImageView imageView : imageViews) {
                    if (null == imageView) continue;
                    try {
                        Object objectTag = imageView.getTag();
                        // List rows can be reused for another user, so a view is updated only if
                        // its tag still holds this uid; a null or non-Long tag throws on the cast
                        // and the catch logs it.
                        if (((long) objectTag) == uid) {
                            // The default portrait is set first, so an empty icon url leaves the
                            // default in place and not the previous picture.
                            imageView.setImageResource(R.drawable.default_portrait);
                            Context applicationContext = imageView.getContext();
                            boolean equals = "".equals(info.iconUrl);
                            if (!equals) {
                                Glide.with(applicationContext).load(info.iconUrl).into(imageView);
                            }
                        }
                    } catch (Throwable e) {
                        MLog.error(TAG, e);
                    }
                }
            }
        } else {
            MLog.info(TAG, "onRequestDetailUserInfo:error");
        }

    }
}
