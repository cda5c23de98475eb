/*
 * Loads avatar images, choosing between a system avatar picked by index and a custom URL. An index
 * above 0 that is not 999 selects a system avatar. Friend faces get a URL from a string resource
 * format, and group faces get a "group_sys_" key, except index 998, which uses faceUrl. Any other
 * index loads faceUrl directly. The two displayFace overloads apply the same rules, one through
 * the project loaders and one through Glide. getFaceUrl applies only the friend rule and returns a
 * URL.
 */
package com.yy.mobile.plugin.livebasebiz.plugincenter.ui.authority;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.imageloader.ImageUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;

public class FaceHelperFactory {

    public enum FaceType {
        FriendFace, GroupFace
    }

    public static void displayFace(final String faceUrl, final int index, final FaceType faceType, final RecycleImageView view, ImageConfig imageConfig, final int defaultHead) {

        // The fallback image depends only on the face type. The caller's defaultHead is passed to
        // the loader as well.
        int defaultFace;
        if (faceType == FaceType.FriendFace) {
            defaultFace = R.drawable.default_portrait_140_140;
        } else {
            defaultFace = R.drawable.quntouxiang;
        }
        // 0,999 都是自定义头像,如果是使用了系统id的话,用系统地址加载
        if (index != 999 && index > 0) {
            int sysIndex = index;
            switch (faceType) {
                case FriendFace:
                    // sysIndex fills the format, so index 12 produces the resource string
                    // formatted with 12.
                    ImageLoader.loadImageSized(view, BasicConfig.getInstance().getAppContext().getString(R.string.str_friend_head_index_url_format, sysIndex), defaultHead, defaultFace);
                    break;
                case GroupFace:
                    // For group faces, 998 is treated like a custom avatar and loads faceUrl.
                    if (sysIndex != 998) {
                        ImageUtil.loadRecycleImage("group_sys_" + index, view, imageConfig, defaultFace);
                    } else {
                        if (!MLog.isDebugMode()) {
                            MLog.verbose("FaceHelper", "FaceHelper load gif");
                        }
                        ImageLoader.loadImageSized(view, faceUrl, defaultHead, defaultFace);
                    }
                    break;
            }
        } else {
            if (!MLog.isDebugMode()) {
                MLog.verbose("FaceHelper", "FaceHelper load gif");
            }
            ImageLoader.loadImageSized(view, faceUrl, defaultHead, defaultFace);
        }
    }

    /**
     * Applies the same index rules as the RecycleImageView overload, but loads URLs through Glide
     * into a plain ImageView.
     */
    public static void displayFace(final String faceUrl, final int index, final FaceType faceType, final ImageView view, ImageConfig imageConfig, final int defaultHead) {
        int defaultFace;
        if (faceType == FaceType.FriendFace) {
            defaultFace = R.drawable.default_portrait_140_140;
        } else {
            defaultFace = R.drawable.quntouxiang;
        }
        // 0,999 都是自定义头像,如果是使用了系统id的话,用系统地址加载
        if (index != 999 && index > 0) {
            int sysIndex = index;
            switch (faceType) {
                case FriendFace:
                    String heardUrl = BasicConfig.getInstance().getAppContext().getString(R.string.str_friend_head_index_url_format, sysIndex);
                    // asBitmap decodes a single still frame, so an animated image shows only one
                    // frame.
                    Glide.with(view.getContext())
                            .asBitmap()
                            .load(heardUrl)
                            .apply(new RequestOptions()
                                    .error(defaultFace)
                                    .placeholder(defaultHead)
                            ).into(view);
                    break;
                case GroupFace:
                    if (sysIndex != 998) {
                        // Group system avatars use ImageUtil.loadImage here in place of
                        // loadRecycleImage.
                        ImageUtil.loadImage("group_sys_" + index, view, imageConfig, defaultFace);
                    } else {
                        if (!MLog.isDebugMode()) {
                            MLog.verbose("FaceHelper", "FaceHelper load gif");
                        }
                        Glide.with(view.getContext())
                                .asBitmap()
                                .load(faceUrl)
                                .apply(new RequestOptions()
                                        .error(defaultFace)
                                        .placeholder(defaultHead)
                                )
                                .into(view);
                    }
                    break;
            }
        } else {
            if (!MLog.isDebugMode()) {
                MLog.verbose("FaceHelper", "FaceHelper load gif");
            }
            Glide.with(view.getContext())
                    .asBitmap()
                    .load(faceUrl)
                    .apply(new RequestOptions()
                            .error(defaultFace)
                            .placeholder(defaultHead)
                    )
                    .into(view);
        }
    }


    /**
     * There is no face type here, so every system index gets the friend format. 998 is not
     * special: index 998 returns the formatted URL, not faceUrl.
     */
    public static String getFaceUrl(String faceUrl, int index) {
        if (index != 999 && index > 0) {
            int sysIndex = index;
            return BasicConfig.getInstance().getAppContext().getString(R.string.str_friend_head_index_url_format, sysIndex);
        } else {
            return faceUrl;
        }
    }

}
