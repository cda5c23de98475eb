/*
 * Handles three AnchorGallery links (Album, PhotoDetail and Gallery) and turns each into a
 * NavigationUtils call. Each handler reads its activity and URI from getParam() and does its work
 * inside runOnUiThread, so it can be started from any thread. Album takes an encoded payload from
 * the last path segment. The other two read ids by fixed position in the path and skip navigation
 * when a required id parses to zero. getList returns the handlers in Album, PhotoDetail, Gallery
 * order.
 */
package com.yy.mobile.ui.utils.rest;

import android.app.Activity;
import android.net.Uri;

import com.yy.mobile.ui.utils.NavigationUtils;
import com.yy.mobile.ui.utils.rest.base.INavParam;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ui.utils.rest.base.IRestApiList;
import com.yy.mobile.ui.utils.rest.base.NavRestApi;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Anchor gallery model url interceptor.
 */
public class AnchorGalleryApiList implements IRestApiList {

    public static final String LOG_TAG = "AnchorGalleryApiList";
    public static final String MODULE_NAME = "AnchorGallery";

    private IRestApiEx createAlbumApi() {
        return new NavRestApi() {

            @Override
            public void run() {
                final INavParam param = getParam();
                final Activity activity = param.activity;
                final Uri uri = param.uri;
                // The URI and activity are captured in finals before posting, so the Runnable uses
                // the values read when run() was called.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String jsonEnData = uri.getLastPathSegment();
                            if (FP.isNullOrEmpty(jsonEnData)) {
                                MLog.warn(LOG_TAG, "[goto].[gotoAnchorGallery].decodeJsonStr=null");
                                return ;
                            }
                            // The try block around this call catches every Throwable, so a bad
                            // payload or a navigation failure is logged and never reaches the UI
                            // thread's handler.
                            NavigationUtils.toGalleryFromJson(activity, jsonEnData, 2, 103);
                        } catch (Throwable e) {
                            MLog.error(LOG_TAG, "[gotoAnchorGallery].error=" + e);
                        }
                    }
                });
            }

            @Override
            public String getPath() {
                return MODULE_NAME;
            }

            @Override
            public String getTag() {
                return "Album/*";
            }
        };
    }

    private IRestApiEx createPhotoDetailApi() {
        return new NavRestApi() {

            @Override
            public void run() {
                final INavParam param = getParam();
                final Activity activity = param.activity;
                final Uri uri = param.uri;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // For .../AnchorGallery/PhotoDetail/10/20/30 the segments are
                        // [PhotoDetail, 10, 20, 30], so index 0 is the tag word and indexes 1 to 3
                        // are anchor 10, album 20 and photo 30. The path needs at least four
                        // segments, because there is no try block here.
                        List<String> pathSegments = uri.getPathSegments();
                        String anchorId = pathSegments.get(1);
                        String albumId  = pathSegments.get(2);
                        String photoId  = pathSegments.get(3);
                        long anchorIdValue= StringUtils.safeParseLong(anchorId);
                        long albumIdValue= StringUtils.safeParseLong(albumId);
                        long photoIdValue= StringUtils.safeParseLong(photoId);
                        // Only the anchor and photo ids are checked; an album id of 0 still
                        // navigates. A failed parse that yields 0 goes to the warning branch.
                        if(anchorIdValue != 0 &&  photoIdValue != 0){
                            NavigationUtils.toGalleryAnchorDetail(activity, anchorIdValue,albumIdValue,photoIdValue , 3, 104);
                        }else{
                            MLog.warn(LOG_TAG,"[tester][jumptoanchoralbum]error anchor id or album id or photoId " +
                                    "is 0");
                        }
                    }
                });
            }

            @Override
            public String getPath() {
                return MODULE_NAME;
            }

            @Override
            public String getTag() {
                return "PhotoDetail/*/*/*";
            }
        };
    }

    private IRestApiEx createGalleryApi() {
        return new NavRestApi() {

            @Override
            public void run() {
                final INavParam param = getParam();
                final Activity activity = param.activity;
                final Uri uri = param.uri;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Uses the same layout as PhotoDetail: Gallery/anchor/album/photo, with
                        // four segments required.
                        List<String> pathSegments = uri.getPathSegments();
                        String anchorId = pathSegments.get(1);
                        String albumId = pathSegments.get(2);
                        String photoId = pathSegments.get(3);
                        long anchorIdValue = StringUtils.safeParseLong(anchorId);
                        long albumIdValue = StringUtils.safeParseLong(albumId);
                        // Here anchor and album must be non-zero. The photo id stays a raw string
                        // and is passed on without checks, so it may be any text.
                        if(anchorIdValue != 0 && albumIdValue != 0){
                            NavigationUtils.toStaggeredGrid(activity,anchorIdValue,photoId, albumIdValue);
                        }else{
                            MLog.warn(LOG_TAG,"[tester][jumptoanchoralbum]error anchor id or album id is 0");
                        }
                    }
                });
            }

            @Override
            public String getPath() {
                return MODULE_NAME;
            }

            @Override
            public String getTag() {
                return "Gallery/*/*/*";
            }
        };
    }

    @Override
    public List<IRestApiEx> getList() {
        List<IRestApiEx> analysisUrls = new ArrayList<>();

        analysisUrls.add(createAlbumApi());//garvato://AnchorGallery/Album/
        analysisUrls.add(createPhotoDetailApi());//garvato://AnchorGallery/PhotoDetail/
        analysisUrls.add(createGalleryApi());//garvato://AnchorGallery/Gallery/
        return analysisUrls;
    }
}
