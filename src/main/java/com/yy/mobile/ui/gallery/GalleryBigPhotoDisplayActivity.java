/*
 * Full-screen gallery viewer that shows one album's photos in a swipeable pager. The intent
 * supplies the photo list, the tapped photo, anchor and album ids, a page number and an end flag.
 * Paging updates currentPhoto and asks the gallery core for that photo's description, and the
 * pager's onPageLoaded callback requests the next album page. Results arrive as bus events that
 * the event binder routes to onPhotoDecResult, onStaggerListResult and onBatchDeleteResult, which
 * update the labels or rebuild photoList and the pager. A title-bar menu offers save and share to
 * everyone, plus delete when the permission check passes and report when it does not.
 */
package com.yy.mobile.ui.gallery;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.file.FileRequest;
import com.yy.mobile.file.FileRequestException;
import com.yy.mobile.file.FileRequestManager;
import com.yy.mobile.file.FileResponseErrorListener;
import com.yy.mobile.file.FileResponseListener;
import com.yy.mobile.file.data.DefaultFileDataParam;
import com.yy.mobile.file.data.FilePutResult;
import com.yy.mobile.file.data.SavePhotoWithUrlRequest;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.ProgressDialog;
import com.yy.mobile.plugin.main.events.IGalleryClient_onBatchDetelePhoto_EventArgs;
import com.yy.mobile.plugin.main.events.IGalleryClient_onQueryPhotoDec_EventArgs;
import com.yy.mobile.plugin.main.events.IGalleryClient_onQueryStaggerList_EventArgs;
import com.yy.mobile.share.BaseCopyClickListener;
import com.yy.mobile.share.BasePlatform;
import com.yy.mobile.share.BasePlatformActionListener;
import com.yy.mobile.share.BaseShareContentCustomizeCallback;
import com.yy.mobile.share.ShareApi;
import com.yy.mobile.share.ShareRequest;
import com.yy.mobile.ui.BaseActivity;
import com.yy.mobile.ui.dialog.ButtonItem;
import com.yy.mobile.ui.dialog.IDialogLinkManagerCore;
import com.yy.mobile.ui.widget.SimpleTitleBar;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.NetworkUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.media.MediaStoreUtils;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.gallery.IGalleryCore;
import com.garvato.core.gallery.module.AlbumInfo;
import com.garvato.core.gallery.module.PhotoInfo;
import com.garvato.core.gallery.module.StaggeredGridInfo;
import com.garvato.core.statistic.IHiidoStatisticCore;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GalleryBigPhotoDisplayActivity extends BaseActivity {
    public static final String TAG = GalleryBigPhotoDisplayActivity.class.getSimpleName();
    public static final String CLASS_TAG = TAG;
    public static final String EXTRA_PHOTO_LIST = "gallery_list_photo";
    public static final String EXTRA_SINGLE_PHOTO = "sigle_list_photo";
    public static final String EXTRA_ANCHOR_ID = "gallery_big_anchoid";
    public static final String EXTRA_ALBUM_ID = "gallery_big_aumbid";
    public static final String EXTRA_PAGE_NO = "gallery_pageno";
    public static final String EXTRA_IS_END = "gallery_isend";
    /**
     * Relative folder that savePhoto writes into, joined with the platform file separator.
     */
    public static final String SAVE_DIR = "garvato" + File.separator + "saved";
    /**
     * Number of photos asked for per page in queryStaggerList.
     */
    public static final int PAGE_SIZE = 30;

    /**
     * Photos in pager order, so a pager index is also an index into this list. onCreate replaces
     * it with the intent's list, and replacePhotos, appendPhotos and onPhotoDeleted later refill
     * it.
     */
    public List<PhotoInfo> photoList = new ArrayList<>();
    public ImagePagerFragment pagerFragment;

    /**
     * Photo that the menu, share and description lookup act on. onPageChanged sets it by index,
     * and onPhotoDecResult swaps in the copy with the same photoId from the server reply.
     */
    public PhotoInfo currentPhoto;
    /**
     * Set by onStaggerListResult from the reply's isEnd value. Together with isEnd (from the
     * intent), it stops onPageLoaded from requesting more pages.
     */
    public boolean isLastPage = false;
    public boolean isEnd = false;
    public long anchorId;
    public long albumId;
    /**
     * Page passed to the next queryStaggerList. onStaggerListResult sets it to the page in the
     * reply and adds one when that page held photos.
     */
    public int pageNo;

    public List<ButtonItem> normalMenuItems = new ArrayList<>();
    public List<ButtonItem> ownerMenuItems = new ArrayList<>();

    /**
     * Flipped by every image tap. It starts false, so the first tap takes the show branch.
     */
    public boolean barVisible;
    public Animation topAnimation;
    public Animation bottomAnimation;
    public LinearLayout hideView;
    public SimpleTitleBar titleBar;

    /**
     * URL that savePhoto downloads. It starts empty, is set from the intent's photo and is then
     * updated on every onPageChanged.
     */
    public String photoUrl = "";

    /**
     * Blocks overlapping page requests. onStaggerListResult clears it, and so does a 6-second
     * timer started in onPageLoaded.
     */
    public boolean isStaggerLoading = false;//防止加载太频繁时
    public List<PhotoInfo> cachedPhotos = new ArrayList<>();
    public EventBinder mEventBinder;

    public TextView photoNameView;
    public TextView descView;

    /**
     * Built once in onCreate. The click handlers read currentPhoto when clicked, so the menu
     * always acts on the photo shown at that moment. Share uses shareContent as the title when
     * shareTitle is null.
     */
    private void buildNormalMenu() {
        ButtonItem menuItem = new ButtonItem(getString(R.string.str_save_gallery_photo), new ButtonItem.OnClickListener() {
            @Override
            public void onClick() {
                savePhoto();
            }
        });
        normalMenuItems.add(menuItem);

        menuItem = new ButtonItem(getString(R.string.str_channelideo_menu_share), new ButtonItem.OnClickListener() {
            @Override
            public void onClick() {
                if (currentPhoto.shareTitle != null) {
                    share(currentPhoto.shareContent, currentPhoto.shareTitle);
                } else {
                    share(currentPhoto.shareContent, currentPhoto.shareContent);
                }
            }
        });
        normalMenuItems.add(menuItem);

        menuItem = new ButtonItem(getString(R.string.str_channelideo_menu_tip), new ButtonItem.OnClickListener() {
            @Override
            public void onClick() {
                showReportDialog();
            }
        });
        normalMenuItems.add(menuItem);
    }

    /**
     * Same save and share items as the normal menu, with delete in the third slot instead of
     * report.
     */
    private void buildOwnerMenu() {
        ButtonItem menuItem = new ButtonItem(getString(R.string.str_save_gallery_photo), new ButtonItem.OnClickListener() {
            @Override
            public void onClick() {
                savePhoto();
            }
        });
        ownerMenuItems.add(menuItem);

        menuItem = new ButtonItem(getString(R.string.str_channelideo_menu_share), new ButtonItem.OnClickListener() {
            @Override
            public void onClick() {
                if (currentPhoto.shareTitle != null) {
                    share(currentPhoto.shareContent, currentPhoto.shareTitle);
                } else {
                    share(currentPhoto.shareContent, currentPhoto.shareContent);
                }
            }
        });
        ownerMenuItems.add(menuItem);

        menuItem = new ButtonItem(getString(R.string.str_delete_gallery_photo_auth), new ButtonItem.OnClickListener() {
            @Override
            public void onClick() {
                List<PhotoInfo> deletePhotos = new ArrayList<>();
                deletePhotos.add(currentPhoto);
                // The progress dialog stays up until onBatchDeleteResult dismisses it.
                getDialogLinkManager().showDialog(new ProgressDialog("", true, true, 0, null));
                // The current photo is sent as a one-item list together with its own photoId and
                // the anchor and album ids. The reply arrives as the batch-delete event.
                ICoreManagerBase.getCore(IGalleryCore.class).movePhotos(anchorId, albumId, currentPhoto.photoId, deletePhotos);
            }
        });
        ownerMenuItems.add(menuItem);
    }

    private void savePhoto() {
        // The extension comes from the URL: an animated URL gives .gif, a jpg URL gives .jpg, and
        // anything else keeps .png.
        String fileFormat = ".png";//默认
        if (ImageLoader.isAnimatedUrl(photoUrl)) {
            fileFormat = ".gif";
        } else if (ImageLoader.isJpgUrl(photoUrl)) {
            fileFormat = ".jpg";
        }
        // The name is the current time in milliseconds plus the extension, e.g.
        // "1234567890123.jpg", under SAVE_DIR ("garvato/saved").
        final String fileName = System.currentTimeMillis() + fileFormat;
        DefaultFileDataParam fileDataParam = new DefaultFileDataParam(SAVE_DIR, fileName);
        try {
            // Building the request can throw FileRequestException, which the catch below turns
            // into a failure toast. Otherwise the download runs through FileRequestManager, and
            // the listeners fire later with the result.
            FileRequest<FilePutResult> fileRequest = new SavePhotoWithUrlRequest(this, fileDataParam, photoUrl);
            fileRequest.setResponseListener(new FileResponseListener<FilePutResult>() {
                @Override
                public void onResponse(FilePutResult response) {
                    CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "1001", "0011");
                    if (!MLog.isDebugMode()) {
                        MLog.verbose(CLASS_TAG, "SavePhotoRequest " + response);
                    }
                    // Passes the saved file's absolute path and the generated name to
                    // MediaStoreUtils.insertImage before the success toast.
                    MediaStoreUtils.insertImage(GalleryBigPhotoDisplayActivity.this, response.getFile().getAbsolutePath(), fileName, null);
                    MLog.info(CLASS_TAG, "DownloadPicTask destFile=" + response.getFile().getAbsolutePath());
                    Toast.makeText(GalleryBigPhotoDisplayActivity.this, R.string.save_photo_success, Toast.LENGTH_LONG).show();
                }
            });
            fileRequest.setErrorListener(new FileResponseErrorListener() {
                @Override
                public void onError(FileRequestException e) {
                    Toast.makeText(GalleryBigPhotoDisplayActivity.this, "保存失败!", Toast.LENGTH_SHORT).show();
                    MLog.error(CLASS_TAG, "save pic error:" + e.getMessage());
                }
            });
            FileRequestManager.getInstance().addRequest(fileRequest);
        } catch (FileRequestException e) {
            MLog.errorWithThrowableTag(CLASS_TAG, "Save photo error.", e);
            Toast.makeText(GalleryBigPhotoDisplayActivity.this, "保存失败!", Toast.LENGTH_SHORT).show();
        }
    }

    private void showOwnerMenu() {
        ICoreManagerBase.getCore(IDialogLinkManagerCore.class).getDialogLinkManager().showCommonPopupDialog(ownerMenuItems, getString(R.string.str_cancel), true, true);
    }

    private void showNormalMenu() {
        ICoreManagerBase.getCore(IDialogLinkManagerCore.class).getDialogLinkManager().showCommonPopupDialog(normalMenuItems, getString(R.string.str_cancel), true, true);
    }

    /**
     * Needs anchorId, albumId and a non-null currentPhoto already read from the intent, because it
     * ends by querying currentPhoto's description.
     */
    public void initViews() {
        titleBar = (SimpleTitleBar) findViewById(R.id.title_bar);
        titleBar.setLeftBtnWithListener(R.drawable.icon_nav_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final LinearLayout menu = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_title_bar_right_anchor_info, null);
        titleBar.setRightView(menu);
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "1001", "0009");
                // The menu is chosen on each click from the current photo's permission array, so
                // swiping to another photo can switch between owner and normal menus.
                if (ICoreManagerBase.getCore(IGalleryCore.class).checkPhotoPermission(anchorId, currentPhoto.permission)) {
                    showOwnerMenu();
                } else {
                    showNormalMenu();
                }
            }
        });
        hideView = (LinearLayout) findViewById(R.id.hide_view);
        photoNameView = (TextView) findViewById(R.id.container_thumurl);
        descView = (TextView) findViewById(R.id.contaner_dec);
        queryPhotoDec(anchorId, albumId, currentPhoto.photoId);//根据photo id，查询图片相关描述内容
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_gallery_big_display);

        if (photoList.size() > 0) {
            photoList.clear();
        }
        // The intent's list replaces the field outright. If the extra is absent, photoList becomes
        // null.
        photoList = getIntent().getParcelableArrayListExtra(EXTRA_PHOTO_LIST);
        currentPhoto = getIntent().getParcelableExtra(EXTRA_SINGLE_PHOTO);
        anchorId = getIntent().getLongExtra(EXTRA_ANCHOR_ID, 0);
        albumId = getIntent().getLongExtra(EXTRA_ALBUM_ID, 0);
        pageNo = getIntent().getIntExtra(EXTRA_PAGE_NO, 0);
        isEnd = getIntent().getBooleanExtra(EXTRA_IS_END, false);

        // Without a current photo, photoUrl keeps its empty starting value.
        if (currentPhoto != null) {
            photoUrl = currentPhoto.photoUrl;
        }
        // Order matters: initViews must run after the extras are read, and showPhotoPager needs
        // the titleBar that initViews looks up.
        initViews();
        buildNormalMenu();
        buildOwnerMenu();
        showPhotoPager();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The animations exist only after at least one image tap, so nothing is cancelled before
        // that.
        if (topAnimation != null && bottomAnimation != null) {
            topAnimation.cancel();
            bottomAnimation.cancel();
        }
    }

    /**
     * URLs are collected in photoList order, so the pager's indices line up with photoList.
     */
    public ArrayList<String> getPhotoUrls() {
        ArrayList<String> urls = new ArrayList<>();
        for (PhotoInfo photoInfo : photoList) {
            urls.add(photoInfo.photoUrl);
        }
        return urls;
    }

    /**
     * 根据list和currentPosition来显示相应的照片
     */
    public void showPhotoPager() {
        // For example, the third of 30 photos gives index 2 and the title "3/30". If currentPhoto
        // is not in the list, indexOf returns -1, so the title reads "0/30" and the pager starts
        // at -1.
        titleBar.setTitlte((photoList.indexOf(currentPhoto) + 1) + "/" + photoList.size());
        // Every call creates a new fragment and replaces the one in R.id.pager, so after a list
        // change the pager restarts at currentPhoto's position. commitAllowingStateLoss lets the
        // replacement commit even after the activity's state has been saved.
        pagerFragment = ImagePagerFragment.newInstance(getPhotoUrls(), photoList.indexOf(currentPhoto));
        pagerFragment.setClickListener(new GalleryImageDetailFragment.OnImageClickListener() {
            @Override
            public void onImageTap() {
                // A tap toggles the title bar and the bottom info view together, loading slide-out
                // or slide-in animations to match the new state.
                if (barVisible) {
                    bottomAnimation = AnimationUtils.loadAnimation(GalleryBigPhotoDisplayActivity.this, R.anim.slide_out_to_bottom);
                    topAnimation = AnimationUtils.loadAnimation(GalleryBigPhotoDisplayActivity.this, R.anim.slide_out_to_top);
                    hideView.setVisibility(View.GONE);
                    titleBar.setVisibility(View.GONE);
                    barVisible = false;
                } else {
                    bottomAnimation = AnimationUtils.loadAnimation(GalleryBigPhotoDisplayActivity.this, R.anim.slide_in_from_bottom);
                    topAnimation = AnimationUtils.loadAnimation(GalleryBigPhotoDisplayActivity.this, R.anim.slide_in_from_top);
                    hideView.setVisibility(View.VISIBLE);
                    titleBar.setVisibility(View.VISIBLE);
                    barVisible = true;
                }
                // Animations are attached after the visibility change. They are also kept in
                // fields so onDestroy can cancel them.
                titleBar.setAnimation(topAnimation);
                hideView.setAnimation(bottomAnimation);
            }

            @Override
            public void onImageLongPress() {
                savePhoto();
            }
        });
        getSupportFragmentManager().beginTransaction().replace(R.id.pager, pagerFragment).commitAllowingStateLoss();

        pagerFragment.setChangeListener(new ImagePagerFragment.OnImageChangeListener() {
            @Override
            public void onPageChanged(int index, int size, String photoUrl) {
                // An index beyond the list is clamped to the last photo. For example, index 5 with
                // 5 photos becomes index 4.
                if (photoList != null && photoList.size() > 0) {//避免出现空数据
                    titleBar.setTitlte((index + 1) + "/" + size);
                    GalleryBigPhotoDisplayActivity.this.photoUrl = photoUrl;
                    if (index >= photoList.size()) {
                        index = photoList.size() - 1;
                    }
                    currentPhoto = photoList.get(index);
                    queryPhotoDec(anchorId, albumId, currentPhoto.photoId);//根据photo id，查询图片相关描述内容
                }
            }

            @Override
            public void onPageLoaded() {
                if (!MLog.isDebugMode()) {
                    MLog.verbose(CLASS_TAG, "zs -- staggerdEnd " + isEnd + " mIsLastPage " + isLastPage);
                }
                // A next page is requested only when neither end flag is set and no request is
                // already in flight.
                if (isEnd || isLastPage || isStaggerLoading) return;
                isStaggerLoading = true;//防止多次请求衔接数据
                // The Handler uses the current thread's looper. The 6000 ms timer clears the guard
                // so a reply that never arrives does not block paging for good.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isStaggerLoading = false;
                    }
                }, 6 * 1000l);
                queryStaggerList(anchorId, albumId, pageNo);
            }

            @Override
            public void onPageUnloaded() {

            }
        });
    }

    /**
     * 删除图片成功之后
     */
    public void onPhotoDeleted() {
        AlbumInfo info = ICoreManagerBase.getCore(IGalleryCore.class).getAlbum(anchorId, albumId);
        Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
        if (info != null && info.photos != null && info.photos.size() >= 1) {
            int index = photoList.indexOf(currentPhoto);
            photoList.clear();
            photoList.addAll(info.photos);
            if (index >= photoList.size()) {
                index = photoList.size() - 1;
            }
            currentPhoto = photoList.get(index);
            showPhotoPager();
        } else {
            finish();
        }
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused, and its bindEvent ignores repeated calls.
        if (mEventBinder == null) {
            mEventBinder = new GalleryBigPhotoDisplayActivity$$EventBinder();
        }
        mEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (mEventBinder != null) {
            mEventBinder.unBindEvent();
        }
    }

    /*
     * show a report dialog
     */
    private void showReportDialog() {
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "1001", "0012");// 统计一下被打开的次数

        List<ButtonItem> buttonItems = new ArrayList<>();
        ButtonItem violation = new ButtonItem(getString(R.string.str_report_button_illegal), new ButtonItem.OnClickListener() {
            @Override
            public void onClick() {
                // Both report choices only show a toast, whose text comes from
                // getReportResultText.
                Toast.makeText(GalleryBigPhotoDisplayActivity.this, getReportResultText(), Toast.LENGTH_SHORT).show();
            }
        });

        ButtonItem vulgar = new ButtonItem(getString(R.string.str_report_button_vulgar), new ButtonItem.OnClickListener() {
            @Override
            public void onClick() {
                Toast.makeText(GalleryBigPhotoDisplayActivity.this, getReportResultText(), Toast.LENGTH_SHORT).show();
            }
        });

        buttonItems.add(violation);
        buttonItems.add(vulgar);

        ICoreManagerBase.getCore(IDialogLinkManagerCore.class).getDialogLinkManager().showCommonPopupDialog(getString(R.string.str_report_title), buttonItems,
                getString(R.string.str_report_button_cancel), true, true);
    }

    private String getReportResultText() {
        // Picks the success string when the network is strictly available, otherwise the
        // network-not-capable string.
        return getString(NetworkUtils.isNetworkStrictlyAvailable(this) ? R.string.str_report_success : R.string.str_network_not_capable);
    }

    /**
     * The url parameter becomes the share text. The title link, link, image URL and copy text all
     * come from currentPhoto.photoUrl.
     */
    private void share(String url, String title) {
        ShareApi shareApi = CoreApiManager.getInstance().getApi(ShareApi.class);
        if (shareApi == null) {
            MLog.error("share", "shareapi is null");
            return;
        }
        ShareRequest request = new ShareRequest();
        String realUrl = currentPhoto.photoUrl;
        request.title = title;
        request.titleUrl = realUrl;
        request.url = realUrl;
        request.text = url;
        request.context = getContext();
        request.showText = true;
        request.notificationIcon = R.drawable.ic_launcher_yy;
        request.imageUrl = realUrl;

        // With an empty photo URL, a bundled drawable is decoded and sent as image data instead.
        if (TextUtils.isEmpty(realUrl)) {
            request.imageData = BitmapFactory.decodeResource(getResources(), R.drawable.mn_yy_bear_logo);
        } else {
            request.imageUrl = realUrl;
        }
        request.copyClickListener = new BaseCopyClickListener() {
            @Override
            public String getText() {
                return realUrl;
            }
        };
        shareApi.shareContentWithListener(this, request, new BaseShareContentCustomizeCallback() {
            @Override
            public boolean customizeContent(BasePlatform platform, BasePlatform.ShareParams paramsToShare) {
                return false;
            }
        }, new BasePlatformActionListener() {
            @Override
            public void onComplete(BasePlatform platform, int action, HashMap<String, Object> res) {
                MLog.info(CLASS_TAG, "share ok!");
                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "1001", "0010");
            }

            @Override
            public void onError(BasePlatform platform, int action, Throwable t) {
                MLog.errorWithThrowableTag(CLASS_TAG, "share error=%s", t);
            }

            @Override
            public void onCancel(BasePlatform platform, int action) {
                if (MLog.isDebuggable3()) {
                    MLog.debug(CLASS_TAG, "cancel share");
                }
            }
        });
    }
    //region 请求网络数据时

    /**
     * 添加图片
     */
    public void appendPhotos(StaggeredGridInfo info) {
        // Photos are added only when the list already holds something. The pager is rebuilt either
        // way.
        if (photoList != null && photoList.size() > 0) {
            photoList.addAll(info.photos);
        }
        showPhotoPager();
    }

    public void replacePhotos(StaggeredGridInfo info) {//这个逻辑不严谨，如果没有上一页数据
        if (photoList != null && photoList.size() > 0) {
            // Replaces the list only when it is non-empty, then rebuilds the pager.
            photoList.clear();
            photoList.addAll(info.photos);
        }
        showPhotoPager();
    }

    /**
     * 根据相册id、图片id，查询图片相关描述内容
     */
    public void queryPhotoDec(long anchorId, long albumId, long photoId) {
        // Passes the three ids to the gallery core's subscribePhoto. The description result is
        // handled in onPhotoDecResult.
        ICoreManagerBase.getCore(IGalleryCore.class).subscribePhoto(anchorId, albumId, photoId);
    }

    /**
     * 查询相册协议
     */
    public void queryStaggerList(long anchorId, long albumId, int pageNo) {
        // Passes the page number, PAGE_SIZE and a final 0 to the gallery core's setPhotoPrivacy.
        ICoreManagerBase.getCore(IGalleryCore.class).setPhotoPrivacy(anchorId, albumId, pageNo, PAGE_SIZE, 0);
    }
    //endregion

    //region 网络返回结果处理

    /**
     * 根据相册id、图片id，查询图片相关描述内容接口返回
     */
    public void onPhotoDecResult(IGalleryClient_onQueryPhotoDec_EventArgs resultArgs) {
        int code = resultArgs.getResultCode();
        String errorMsg = resultArgs.getDescription();
        AlbumInfo albumInfo = resultArgs.getAlbum();
        // A result code of 0 takes the success branch. Any other code shows a failure toast.
        if (code == 0) {
            if (!MLog.isDebugMode()) {
                MLog.verbose(CLASS_TAG, "onQueryPhotoDec " + code + " errorMsg " + errorMsg + " info " + albumInfo);
            }
            if (albumInfo != null && albumInfo.photos != null && albumInfo.photos.size() > 0) {
                for (PhotoInfo photo : albumInfo.photos) {
                    // Only the reply's photo whose photoId matches the current photo updates
                    // currentPhoto and the labels.
                    if (currentPhoto.photoId == photo.photoId) {
                        currentPhoto = photo;
                        photoNameView.setText(currentPhoto.photoName == null ? "" : currentPhoto.photoName);
                        descView.setVisibility(View.VISIBLE);
                        // Permission 4 shows the uploader line and 3 hides the description. The
                        // loop does not stop early, so the later value wins: [4,3] ends hidden and
                        // [3,4] ends visible.
                        for (int per : currentPhoto.permission) {
                            if (per == 4) {
                                descView.setVisibility(View.VISIBLE);
                                descView.setText("来自" + currentPhoto.creator + "上传");
                            }
                            if (per == 3) {
                                descView.setVisibility(View.GONE);
                            }
                        }
                    }
                }

            }
        } else {
            String errorText = getString(R.string.str_query_photodel_fail);
            // The server's description is appended to the failure text only when it is non-empty.
            if (!TextUtils.isEmpty(errorMsg)) {
                errorText += "，" + errorMsg;
            }
            Toast.makeText(this, errorText, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 相册列表协议返回处理
     */
    public void onStaggerListResult(IGalleryClient_onQueryStaggerList_EventArgs resultArgs) {
        StaggeredGridInfo staggeredInfo = resultArgs.getInfo();
        int pageNo = resultArgs.getPage();
        if (!MLog.isDebugMode()) {
            MLog.verbose(CLASS_TAG, "zs --staggeredInfo " + (staggeredInfo != null ? staggeredInfo.photos : null) + " page " + pageNo);
        }
        // Adopting the reply's page and clearing the loading guard happen even when the info is
        // null.
        this.pageNo = pageNo;
        isStaggerLoading = false;
        if (staggeredInfo != null) {
            // isEnd 0 marks the last page and 1 clears that mark. Any other value leaves
            // isLastPage unchanged.
            if (staggeredInfo.isEnd == 0) {
                isLastPage = true;
            } else if (staggeredInfo.isEnd == 1) {
                isLastPage = false;
            }
            if (staggeredInfo.photos != null && staggeredInfo.photos.size() > 0) {
                // Page 1 replaces the list and later pages are appended. For example, a reply for
                // page 2 with photos sets pageNo to 3, while an empty page leaves pageNo at the
                // returned value.
                if (this.pageNo == 1) {
                    replacePhotos(staggeredInfo);
                } else {
                    appendPhotos(staggeredInfo);
                }
                this.pageNo++;
            }

        }
    }

    /**
     * 相册删除图片
     */
    public void onBatchDeleteResult(IGalleryClient_onBatchDetelePhoto_EventArgs resultArgs) {
        // The result code is taken from getSuccessCount, and total is only logged.
        int total = resultArgs.getTotal();
        int[] photoIds = resultArgs.getPhotoIds();
        int resultCode = resultArgs.getSuccessCount();
        String msg = resultArgs.getMessage();
        if (!MLog.isDebugMode()) {
            MLog.verbose(CLASS_TAG, "zs -- onBatchDetelePhoto " + photoIds + " succCount " + total);
        }
        // The progress dialog from the delete menu item is dismissed before the result is checked,
        // on success and failure alike.
        getDialogLinkManager().dismissDialog();
        // A code of 0 with a non-empty photoIds array leads to onPhotoDeleted. A non-zero code
        // shows a failure toast with the server message appended when present.
        if (resultCode == 0) {
            if (null != photoIds && photoIds.length > 0) {
                onPhotoDeleted();
            }
        } else {
            String errorText = getString(R.string.str_delete_photo_fail);
            if (!TextUtils.isEmpty(msg)) {
                errorText += "，" + msg;
            }
            Toast.makeText(this, errorText, Toast.LENGTH_SHORT).show();
        }

    }

    //endregion
}
