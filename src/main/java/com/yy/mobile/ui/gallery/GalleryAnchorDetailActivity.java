package com.yy.mobile.ui.gallery;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.common.ReportManager;
import com.yy.mobile.event.exp.LoginApi;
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
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IConnectivityClient_onConnectivityChange_EventArgs;
import com.yy.mobile.plugin.main.events.IGalleryClient_onAddPhotoComment_EventArgs;
import com.yy.mobile.plugin.main.events.IGalleryClient_onBatchDetelePhoto_EventArgs;
import com.yy.mobile.plugin.main.events.IGalleryClient_onBatchHotPhotoList_EventArgs;
import com.yy.mobile.plugin.main.events.IGalleryClient_onBatchRecentPhotoList_EventArgs;
import com.yy.mobile.plugin.main.events.IGalleryClient_onNewQueryPhotoDec_EventArgs;
import com.yy.mobile.plugin.main.events.IGalleryClient_onPhotoPrase_EventArgs;
import com.yy.mobile.plugin.main.events.IGalleryClient_onQueryStaggerList_EventArgs;
import com.yy.mobile.plugin.main.events.IGalleryClient_onSharePhotoUrl_EventArgs;
import com.yy.mobile.policy.dialog.IPerConstantKt;
import com.yy.mobile.richtext.AirTicketFilter;
import com.yy.mobile.richtext.RichTextManager;
import com.yy.mobile.share.BaseCopyClickListener;
import com.yy.mobile.share.BasePlatform;
import com.yy.mobile.share.BasePlatformActionListener;
import com.yy.mobile.share.BaseShareContentCustomizeCallback;
import com.yy.mobile.share.ShareApi;
import com.yy.mobile.share.ShareRequest;
import com.yy.mobile.ui.baseact.BaseDarkModeActivity;
import com.yy.mobile.ui.dialog.ButtonItem;
import com.yy.mobile.ui.dialog.DialogLinkManager;
import com.yy.mobile.ui.dialog.IDialogLinkManagerCore;
import com.yy.mobile.ui.mobilelive.BaseShareComponentConfig;
import com.yy.mobile.ui.utils.NavigationUtils;
import com.yy.mobile.ui.widget.FixedTouchViewPager;
import com.yy.mobile.ui.widget.SimpleTitleBar;
import com.yy.mobile.ui.widget.emoticons.EmoticonsView;
import com.yy.mobile.ui.widget.extend.RxViewExt;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.CommonUtils;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.ImeUtil;
import com.yy.mobile.util.NetworkUtils;
import com.yy.mobile.util.ObjectTimeslotTool;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.media.MediaStoreUtils;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.gallery.GalleryConfig;
import com.garvato.core.gallery.GalleryCoreImpl;
import com.garvato.core.gallery.IGalleryCore;
import com.garvato.core.gallery.IPhotoWatchCountCore;
import com.garvato.core.gallery.module.AlbumInfo;
import com.garvato.core.gallery.module.CommentInfo;
import com.garvato.core.gallery.module.PhotoInfo;
import com.garvato.core.gallery.module.ShareModel;
import com.garvato.core.gallery.module.StaggeredGridInfo;
import com.garvato.core.statistic.IHiidoStatisticCore;
import com.garvato.core.subscribe.ISubscribeCore;
import com.garvato.core.utils.IConnectivityCore;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用户 照片分相册展示界面
 */
public class GalleryAnchorDetailActivity extends BaseDarkModeActivity implements View.OnClickListener {
    public static final String TAG = "GalleryAnchorDetailActivity";

    /**
     * Preference key. Once it is stored as true by a tap on the guide overlay, a successful send
     * no longer shows that overlay.
     */
    public static final String PUBLISH_GUIDE_KEY = "publish_guide";
    /**
     * Key for the parcelled current photo, shared by intent extras and saved state.
     */
    public static final String CLICK_PHOTO_KEY = "gallery_click_photo";
    /**
     * Read as a numeric string from the intent in MODE_SINGLE, but as a long in every other mode
     * and in saved state.
     */
    public static final String ANCHOR_ID_KEY = "gallery_anthor_id";
    /**
     * Follows the same rule as ANCHOR_ID_KEY: a string extra in MODE_SINGLE, a long everywhere
     * else.
     */
    public static final String ALBUM_ID_KEY = "gallery_alum_id";
    public static final String PHOTO_ID_KEY = "gallery_photo_id";
    /**
     * Key for the parcelable photo list. Only MODE_PARCEL_LIST reads it.
     */
    public static final String ANCHOR_LIST_KEY = "gallery_anthor_list";
    /**
     * Key for the next page number to request. It is saved in onSaveInstanceState and stepped back
     * by one on restore.
     */
    public static final String PAGE_NO_KEY = "gallery_anthor_pageno";
    /**
     * Key for the caller's flag saying no further staggered pages exist. A true value blocks
     * load-more in onPageSelected.
     */
    public static final String STAGGER_IS_END_KEY = "gallery_stagger_isend";
    public static final String PHOTO_DETAIL_KEY = "gallery_photo_detail";
    /**
     * Key for entryMode, which selects one of the five MODE_* branches in onCreate.
     */
    public static final String ANCHOR_FLAG_KEY = "gallery_anchor_flag";
    /**
     * Page size sent with every album page request made by requestAlbumPage.
     */
    public static final int PAGE_SIZE = 30;
    /**
     * Album mode: the list comes from the album cache or from album pages, and the title shows the
     * position as "n/total".
     */
    public static final int MODE_DEFAULT = 0;
    /**
     * List mode: photos come from the cached list for photoSourceType. Types 101 and 102 page
     * through requestHotPhotos and requestRecentPhotos.
     */
    public static final int MODE_LIST = 1;
    /**
     * One clicked photo. The pager is built only after its detail query answers.
     */
    public static final int MODE_SINGLE = 2;
    /**
     * Only a photo id is known. The album cache for the anchor is dropped and the photo is queried
     * by id.
     */
    public static final int MODE_PHOTO_ID = 3;
    /**
     * The whole list arrives as parcels. Deletion removes the photo locally instead of reloading
     * an album.
     */
    public static final int MODE_PARCEL_LIST = 4;
    /**
     * Relative directory handed to DefaultFileDataParam for saved photos, joined with the platform
     * file separator.
     */
    public static final String SAVE_DIR = "garvato" + File.separator + "saved";
    /**
     * Replaced by a new instance every time setupViewPager runs, so it must not be cached
     * elsewhere.
     */
    public GalleryAnchorDetailAdapter photoAdapter;
    /**
     * Photo id used in MODE_PHOTO_ID. It is saved in state even when it is 0.
     */
    public long pendingPhotoId;
    public FixedTouchViewPager viewPager;
    /**
     * Next page to request. The list callbacks store the page they received and then advance it by
     * one when more data remains.
     */
    public int pageNo;
    /**
     * Pager backing list. Positions from the ViewPager index straight into it, so it must stay in
     * the same order as the adapter's photos.
     */
    public ArrayList<PhotoInfo> photoInfos = new ArrayList<PhotoInfo>();
    /**
     * Photo currently shown. It is replaced in onPageSelected, in the delete handlers and by
     * detail responses, and nearly every action reads it.
     */
    public PhotoInfo photoInfo;
    public long anchorId;
    public long albumId;
    /**
     * Starts as true, so the first layout pass with the keyboard hidden counts as a change and
     * resets the bottom bar.
     */
    public boolean keyboardShown = true;
    /**
     * Source type of the photos. 100 selects album handling. MODE_DEFAULT never overwrites it, so
     * it stays 100 there.
     */
    public int photoSourceType = 100;
    public int entryMode = MODE_DEFAULT;
    public EventBinder mEventBinder;
    public Button shareButton;
    public Button publishButton;
    public Button publishCancelButton;
    public ImageView likeView;
    public ImageView moreButton;
    public ImageButton danmuButton;
    public SimpleTitleBar titleBar;
    public View maskLayout;
    public View inputLayout;
    public View publishLayout;
    public View guideLayout;
    public Button sendButton;
    public Button emoticonButton;
    public Button keyboardButton;
    public EditText inputEditText;
    /**
     * Rich-text features applied to the input on each edit. setupBottomBar adds EMOTICON each time
     * it runs.
     */
    public final List<RichTextManager.Feature> features = new ArrayList<>();
    public EmoticonsView emoticonsView;
    /**
     * Items for the non-owner menu. initMoreMenu appends to it on each setupTitleBar call.
     */
    public final List<ButtonItem> moreMenuItems = new ArrayList<>();
    /**
     * Items for the owner menu (save, share, delete). initPhotoMenu appends to it on each
     * setupTitleBar call.
     */
    public final List<ButtonItem> photoMenuItems = new ArrayList<>();
    /**
     * Set from the list callbacks. Together with staggerIsEnd and loadingMore, it blocks further
     * page requests.
     */
    public boolean isEnd = false;
    public boolean staggerIsEnd = false;
    /**
     * Keeps onPageSelected from firing a second page request. It is cleared by a list callback or
     * by a 6-second timer, whichever comes first.
     */
    public boolean loadingMore = false;
    /**
     * Handed to the adapter in setupViewPager. It is only assigned in MODE_SINGLE.
     */
    public CommentInfo firstComment;
    public View rootView;
    /**
     * These five defaults exist so that shareWithModels can read every field even when a channel
     * is missing from the response.
     */
    public ShareModel weiboShare = new ShareModel();
    public ShareModel weixinFriendShare = new ShareModel();
    public ShareModel weixinZoneShare = new ShareModel();
    public ShareModel qqFriendShare = new ShareModel();
    public ShareModel qqZoneShare = new ShareModel();
    public AnimatorSet likeAnimator;
    public DialogLinkManager dialogLinkManager;
    /**
     * Channel string and code of the last platform chosen in customizeContent. onComplete reads
     * them to record and report the share.
     */
    public String shareChannel = "weibo";
    public String shareCode = "00";
    /**
     * sortType and sortOrder are not reassigned anywhere in this class, so detail queries always
     * use 0 and 1 unless a branch passes 0 for the order.
     */
    public int sortType = 0;
    public int sortOrder = 1;
    /**
     * Gate for several callbacks. It is cleared in onPause and set again in onResume.
     */
    public boolean resumed = true;
    /**
     * One-shot flag. The next list fill re-selects photoInfo's page and refreshes the title, then
     * clears it.
     */
    public boolean pendingLoad = false;
    /**
     * Lets onPageScrolled run its fetch once in MODE_LIST with type 101. Both page callbacks set
     * it to false.
     */
    public boolean canAutoScroll = true;
    /**
     * Its layout listener is added in onResume and removed in onPause, so both calls stay paired
     * with the activity lifecycle.
     */
    public SoftKeyboardOcclusionFix keyboardFix = null;

    /**
     * onClick drops the click whenever tryProcess returns true.
     */
    public final ObjectTimeslotTool clickThrottle = new ObjectTimeslotTool();

    /**
     * Posted 5 seconds after a publish tap to undo the disabled look. onAddPhotoComment can
     * restore the button sooner, and onDestroy removes any pending copy.
     */
    public Runnable enablePublishRunnable = new Runnable() {
        @Override
        public void run() {
            publishButton.setEnabled(true);
            publishButton.setTextColor(getResources().getColor(R.color.common_color_1));
            // Removes any further queued copy of this runnable, so one delayed re-enable cannot be
            // followed by a second one.
            getHandler().removeCallbacks(enablePublishRunnable);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout must be set before any findViewById in the setup methods below.
        setContentView(R.layout.layout_grallery_big_detail_photos);
        rootView = getWindow().getDecorView();
        rootView.setBackgroundColor(getResources().getColor(R.color.color_white));
        // Keeps the soft keyboard hidden on entry. It only opens through the input field or the
        // keyboard button.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        keyboardFix = new SoftKeyboardOcclusionFix(this);
        // Fixed statistics event codes, sent once per creation.
        CoreFactory.getCore(IHiidoStatisticCore.class).reportEvent("1001", "0015");
        // Restored instances read back the same keys that onSaveInstanceState writes.
        if (savedInstanceState != null) {
            entryMode = savedInstanceState.getInt(ANCHOR_FLAG_KEY, MODE_DEFAULT);
            anchorId = savedInstanceState.getLong(ANCHOR_ID_KEY, 0);
            albumId = savedInstanceState.getLong(ALBUM_ID_KEY, 0);
            // Precondition: the restored photo is non-null and has at least one comment, because
            // comments.get(0) is called directly.
            if (entryMode == MODE_SINGLE) {
                photoInfo = savedInstanceState.getParcelable(CLICK_PHOTO_KEY);
                showProgressDialog();
                photoSourceType = savedInstanceState.getInt("gallery_photo_type", 0);
                firstComment = photoInfo.comments.get(0);
                setupTitleBar();
                // The pager, bottom bar and input listeners are not built here. onNewQueryPhotoDec
                // builds them once the detail answer arrives.
                queryPhotoDetailDefault(photoSourceType, anchorId, albumId, photoInfo.photoId, 0);
            } else if (entryMode == MODE_DEFAULT || entryMode == MODE_LIST) {
                photoInfo = savedInstanceState.getParcelable(CLICK_PHOTO_KEY);
                if (MLog.isDebuggable3()) {
                    MLog.debug("zy", "GalleryAnchorDetailActivity onCreate = start photoInfo = " + photoInfo);
                }
                // pageNo was saved as the next page to fetch. It is adjusted below only if the
                // list has to be reloaded.
                pageNo = savedInstanceState.getInt(PAGE_NO_KEY, 0);
                staggerIsEnd = savedInstanceState.getBoolean(STAGGER_IS_END_KEY, false);
                if (entryMode == MODE_LIST)
                    photoSourceType = savedInstanceState.getInt("gallery_photo_type", 0);
                // Type 100 reads the album cached for this anchor and album pair. Only a non-empty
                // cached list replaces photoInfos.
                if (photoSourceType == 100) {
                    if (ICoreManagerBase.getCore(IGalleryCore.class).
                            getAlbum(anchorId, albumId) != null) {
                        MLog.info("zs", " GalleryAnchorDetailActivity list size is zero");
                        List<PhotoInfo> list = ICoreManagerBase.getCore(IGalleryCore.class).getAlbum(anchorId, albumId).photos;
                        if (photoInfos != null && list != null && list.size() > 0) {
                            photoInfos.clear();
                            photoInfos.addAll(list);
                        }
                    } else {
                        // The saved pageNo already points past the last loaded page, so the reload
                        // asks for the page before it. A saved 3 requests page 2, while 0 or 1
                        // requests page 1.
                        if (pageNo > 1)
                            pageNo = pageNo - 1;
                        else
                            pageNo = 1;
                        // Makes the reply to this request move the pager back to photoInfo.
                        pendingLoad = true;
                        requestAlbumPage(anchorId, albumId, pageNo);
                    }
                } else {
                    // Other types use the per-type cache in the gallery core, and a non-empty
                    // cached list is copied as a whole.
                    if (ICoreManagerBase.getCore(IGalleryCore.class).getCachedPhotos(photoSourceType) != null
                            && ICoreManagerBase.getCore(IGalleryCore.class).getCachedPhotos(photoSourceType).size() > 0) {
                        MLog.info("zs", " GalleryAnchorDetailActivity list size is zero");
                        List<PhotoInfo> list = ICoreManagerBase.getCore(IGalleryCore.class).getCachedPhotos(photoSourceType);
                        photoInfos.clear();
                        photoInfos.addAll(list);
                    } else {
                        if (pageNo > 1)
                            pageNo = pageNo - 1;
                        else
                            pageNo = 1;
                        pendingLoad = true;
                        // Only MODE_LIST re-requests here. Type 101 pages hot photos and type 102
                        // recent ones; any other type waits for no reply.
                        if (entryMode == MODE_LIST) {
                            if (photoSourceType == 101) {
                                requestHotPhotos(pageNo);
                            } else if (photoSourceType == 102) {
                                requestRecentPhotos(pageNo);
                            }
                        }
                    }
                }

                // Order matters: setupRightView needs titleBar, bindPagerListener needs the
                // viewPager made by setupPagerAdapter, and bindInputListeners needs inputEditText
                // and maskLayout found in setupBottomBar.
                setupTitleBar();
                setupRightView();
                setupPagerAdapter();
                setupBottomBar();
                bindPagerListener();
                bindInputListeners();
            } else if (entryMode == MODE_PHOTO_ID) {
                photoSourceType = savedInstanceState.getInt("gallery_photo_type", 0);
                pendingPhotoId = savedInstanceState.getLong(PHOTO_ID_KEY, 0);
                showProgressDialog();
                // Drops the cached album for this anchor before the by-id lookup, so later album
                // reads start fresh.
                ICoreManagerBase.getCore(IGalleryCore.class).removeAlbum(anchorId);
                setupTitleBar();
                queryPhotoDetailDefault(photoSourceType, anchorId, albumId, pendingPhotoId, 0);
            } else if (entryMode == MODE_PARCEL_LIST) {
                photoSourceType = savedInstanceState.getInt("gallery_photo_type", 0);
                photoInfo = savedInstanceState.getParcelable(CLICK_PHOTO_KEY);
                pendingPhotoId = savedInstanceState.getLong(PHOTO_ID_KEY, 0);
                // Only MODE_PARCEL_LIST reads the parcelled list, and an empty or missing list
                // leaves photoInfos empty.
                ArrayList<PhotoInfo> list = savedInstanceState.getParcelableArrayList(ANCHOR_LIST_KEY);
                if (list != null && list.size() > 0) {
                    photoInfos.clear();
                    photoInfos.addAll(list);
                }
                setupTitleBar();
                setupRightView();
                // refreshPager is used instead of setupPagerAdapter because it also writes the
                // "n/total" title.
                refreshPager();
                setupBottomBar();
                bindPagerListener();
                bindInputListeners();
            }
        } else {
            // First launch: every value comes from intent extras, and a missing mode falls back to
            // MODE_DEFAULT.
            entryMode = getIntent().getIntExtra(ANCHOR_FLAG_KEY, MODE_DEFAULT);
            if (entryMode == MODE_SINGLE) {
                // Both ids must be present as numeric strings. A null or non-numeric extra makes
                // parseLong throw.
                anchorId = Long.parseLong(getIntent().getStringExtra(ANCHOR_ID_KEY));
                albumId = Long.parseLong(getIntent().getStringExtra(ALBUM_ID_KEY));
                photoInfo = getIntent().getParcelableExtra(CLICK_PHOTO_KEY);
                showProgressDialog();
                photoSourceType = getIntent().getIntExtra("gallery_photo_type", 0);
                firstComment = photoInfo.comments.get(0);
                setupTitleBar();
                queryPhotoDetailDefault(photoSourceType, anchorId, albumId, photoInfo.photoId, 0);
            } else if (entryMode == MODE_DEFAULT || entryMode == MODE_LIST) {
                anchorId = getIntent().getLongExtra(ANCHOR_ID_KEY, 0);
                albumId = getIntent().getLongExtra(ALBUM_ID_KEY, 0);
                photoInfo = getIntent().getParcelableExtra(CLICK_PHOTO_KEY);
                // On first launch the caller's pageNo is used as is, and pendingLoad stays false,
                // so a reply does not reposition the pager.
                pageNo = getIntent().getIntExtra(PAGE_NO_KEY, 0);
                staggerIsEnd = getIntent().getBooleanExtra(STAGGER_IS_END_KEY, false);
                if (entryMode == MODE_LIST)
                    photoSourceType = getIntent().getIntExtra("gallery_photo_type", 0);
                if (photoSourceType == 100) {
                    if (ICoreManagerBase.getCore(IGalleryCore.class).getAlbum(anchorId, albumId) != null) {
                        List<PhotoInfo> list = ICoreManagerBase.getCore(IGalleryCore.class).getAlbum(anchorId, albumId).photos;
                        if (photoInfos != null && list != null && list.size() > 0) {
                            photoInfos.clear();
                            photoInfos.addAll(list);
                        }
                    } else {
                        // With no cached album, the caller's page is requested directly. The pager
                        // starts empty and is filled by the stagger callbacks.
                        requestAlbumPage(anchorId, albumId, pageNo);
                    }
                } else {
                    // A null or empty cached list leaves photoInfos empty.
                    List<PhotoInfo> list = ICoreManagerBase.getCore(IGalleryCore.class).getCachedPhotos(photoSourceType);
                    if (photoInfos != null && list != null && list.size() > 0) {
                        photoInfos.clear();
                        photoInfos.addAll(list);
                    }
                }
                setupTitleBar();
                setupRightView();
                setupPagerAdapter();
                setupBottomBar();
                bindPagerListener();
                bindInputListeners();
            } else if (entryMode == MODE_PHOTO_ID) {
                anchorId = getIntent().getLongExtra(ANCHOR_ID_KEY, 0);
                albumId = getIntent().getLongExtra(ALBUM_ID_KEY, 0);
                photoSourceType = getIntent().getIntExtra("gallery_photo_type", 0);
                pendingPhotoId = getIntent().getLongExtra(PHOTO_ID_KEY, 0);
                showProgressDialog();
                ICoreManagerBase.getCore(IGalleryCore.class).removeAlbum(anchorId);
                setupTitleBar();
                queryPhotoDetailDefault(photoSourceType, anchorId, albumId, pendingPhotoId, 0);
            } else if (entryMode == MODE_PARCEL_LIST) {
                anchorId = getIntent().getLongExtra(ANCHOR_ID_KEY, 0);
                albumId = getIntent().getLongExtra(ALBUM_ID_KEY, 0);
                photoSourceType = getIntent().getIntExtra("gallery_photo_type", 0);
                photoInfo = getIntent().getParcelableExtra(CLICK_PHOTO_KEY);
                pendingPhotoId = getIntent().getLongExtra(PHOTO_ID_KEY, 0);
                ArrayList<PhotoInfo> list = getIntent().getParcelableArrayListExtra(ANCHOR_LIST_KEY);
                if (list != null && list.size() > 0) {
                    photoInfos.clear();
                    photoInfos.addAll(list);
                }
                setupTitleBar();
                setupRightView();
                refreshPager();
                setupBottomBar();
                bindPagerListener();
                bindInputListeners();
            }
        }
        // The gallery config is requested only while it has not been loaded.
        if (!GalleryConfig.getInstance().configLoaded) {
            GalleryConfig.getInstance().requestConfig();
        }
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused across later bind and unbind cycles.
        if (mEventBinder == null) {
            mEventBinder = new GalleryAnchorDetailActivity$$EventBinder();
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a queued re-enable from touching the publish button after the activity is gone.
        getHandler().removeCallbacks(enablePublishRunnable);
        // Pushes watch counts collected while paging (see onPageSelected) before the screen
        // closes.
        ICoreManagerBase.getCore(IPhotoWatchCountCore.class).flushCounts();
    }

    @Override
    public void onLoginSucceed(IAuthClient_onLoginSucceed_EventArgs args) {
        // The event wrapper only unpacks the uid and hands it to the overload below.
        onLoginSucceed(args.getUid());
    }

    @Override
    public void onLoginSucceed(long uid) {
        super.onLoginSucceed(uid);
        // Runs after the base class has handled the login.
        ICoreManagerBase.getCore(IGalleryCore.class).cancelUploads();
    }

    @Override
    public void onPause() {
        super.onPause();
        // From now until onResume, onNewQueryPhotoDec, onQueryStaggerList, onBatchDeletePhoto and
        // the delete menu item ignore their input.
        resumed = false;
        keyboardFix.removeLayoutListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        keyboardFix.addLayoutListener();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (MLog.isDebuggable3()) {
            MLog.debug("zy", "GalleryAnchorDetailActivity onSaveInstanceState = start");
        }
        outState.putLong(ANCHOR_ID_KEY, anchorId);
        outState.putLong(ALBUM_ID_KEY, albumId);
        // Always written, even as 0, because MODE_PHOTO_ID reads it back on restore.
        outState.putLong(PHOTO_ID_KEY, pendingPhotoId);
        // Left out when null, so a restore in that state gets null from getParcelable.
        if (photoInfo != null) {
            outState.putParcelable(CLICK_PHOTO_KEY, photoInfo);
        }
        // The mode and source type are saved so onCreate picks the same branch after recreation.
        outState.putInt(ANCHOR_FLAG_KEY, entryMode);
        outState.putInt("gallery_photo_type", photoSourceType);
        outState.putInt(PAGE_NO_KEY, pageNo);
        outState.putBoolean(STAGGER_IS_END_KEY, staggerIsEnd);
    }

    /**
     * Reloads photoInfos from the album cache after a delete and keeps the pager near the old
     * position. It finishes the activity when the album is gone or empty.
     */
    public void refreshAfterAlbumDelete() {
        AlbumInfo album = ICoreManagerBase.getCore(IGalleryCore.class).getAlbum(anchorId, albumId);
        Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
        if (album != null && album.photos != null && album.photos.size() >= 1) {
            // The index is taken before the list is replaced, because the deleted photo may no
            // longer be present afterwards.
            int index = photoInfos.indexOf(photoInfo);
            photoInfos.clear();
            photoInfos.addAll(album.photos);
            // Clamps to the new end. Deleting the last of 6 photos gives index 5 against a new
            // size of 5, so photoInfo becomes the one at index 4.
            if (index >= photoInfos.size())
                index = photoInfos.size() - 1;
            photoInfo = photoInfos.get(index);
            // A new adapter is built from the reloaded list, and the pager is moved to photoInfo.
            setupPagerAdapter();
        } else {
            finish();
        }
    }

    /**
     * Removes the current photo only from the local list, as used in MODE_PARCEL_LIST. The
     * activity finishes when nothing remains.
     */
    public void removeCurrentPhoto() {
        Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
        if (photoInfos != null && photoInfos.size() > 0) {
            // The index is read before removal, so the photo after the deleted one slides into the
            // same slot and becomes current.
            int index = photoInfos.indexOf(photoInfo);
            photoInfos.remove(photoInfo);
            if (photoInfos.size() <= 0) {
                finish();
                return;
            }
            // Clamps after removing the final item. Removing index 3 from 4 photos leaves 3, so
            // index 2 becomes current.
            if (index >= photoInfos.size())
                index = photoInfos.size() - 1;
            photoInfo = photoInfos.get(index);
            refreshPager();
        } else {
            finish();
        }
    }

    public void setupTitleBar() {
        titleBar = findViewById(R.id.title_bar);
        // The left button simply closes the viewer.
        titleBar.setLeftBtnWithListener(R.drawable.icon_nav_back, v -> finish());
        if (entryMode == MODE_DEFAULT || entryMode == MODE_PARCEL_LIST) {
            // Shows the 1-based position. Index 2 of 10 reads "3/10", and a photoInfo absent from
            // the list gives indexOf -1 and "0/10".
            titleBar.setTitlte((photoInfos.indexOf(photoInfo) + 1) + "/" + photoInfos.size());
        } else if (entryMode == MODE_LIST) {
            titleBar.setTitlte(getContext().getString(R.string.str_gallery_detail));
        } else if (entryMode == MODE_SINGLE) {
            titleBar.setTitlte(getContext().getString(R.string.str_gallery_detail));
        } else if (entryMode == MODE_PHOTO_ID) {
            titleBar.setTitlte(getContext().getString(R.string.str_gallery_detail));
        }

        // Both menus are appended to, not cleared, on each call to setupTitleBar.
        initMoreMenu();

        initPhotoMenu();
    }

    /**
     * 更多菜单
     */
    private void initMoreMenu() {
        // The save item in this menu calls savePhoto without going through the storage permission
        // request used in initPhotoMenu.
        ButtonItem saveItem = new ButtonItem(getString(R.string.str_save_gallery_photo), () -> savePhoto());
        moreMenuItems.add(saveItem);

        ButtonItem shareItem = new ButtonItem(getString(R.string.str_channelideo_menu_share), () -> {
            // checkNetToast must pass before sharing. The share data is requested with 1 as the
            // third argument, and onSharePhotoUrl later opens the share sheet.
            if (checkNetToast()) {
                requestAnchorPhotos(anchorId, photoInfo.photoId, 1);
            }
        });
        moreMenuItems.add(shareItem);

        // Opens the report flow through reportShareClick.
        ButtonItem tipItem = new ButtonItem(getString(R.string.str_channelideo_menu_tip), () -> reportShareClick());
        moreMenuItems.add(tipItem);
    }

    /**
     * 照片更多菜单
     */
    private void initPhotoMenu() {
        // Saving from the owner menu first requests storage permission and runs savePhoto in the
        // granted callback.
        ButtonItem saveItem = new ButtonItem(getString(R.string.str_save_gallery_photo), () -> IPerConstantKt.requestStoragePermission(
                GalleryAnchorDetailActivity.this,
                () -> savePhoto()
        ));
        photoMenuItems.add(saveItem);

        ButtonItem shareItem = new ButtonItem(getString(R.string.str_channelideo_menu_share), () -> {
            if (checkNetToast()) {
                requestAnchorPhotos(anchorId, photoInfo.photoId, 1);
            }
        });
        photoMenuItems.add(shareItem);

        // Delete is only acted on while the activity is resumed. It shows the progress dialog,
        // which onBatchDeletePhoto dismisses.
        ButtonItem deleteItem = new ButtonItem(getString(R.string.str_delete_gallery_photo_auth), () -> {
            if (resumed) {
                List<PhotoInfo> list = new ArrayList<>();
                list.add(photoInfo);
                showProgressDialog();
                // Parcelled lists may span albums, so the photo's own album id is used. Other
                // modes pass the activity's albumId.
                if (entryMode == MODE_PARCEL_LIST) {
                    ICoreManagerBase.getCore(IGalleryCore.class)
                            .movePhotos(anchorId, photoInfo.photoAlumId, photoInfo.photoId, list);
                } else {
                    ICoreManagerBase.getCore(IGalleryCore.class)
                            .movePhotos(anchorId, albumId, photoInfo.photoId, list);
                }
            }
        });
        photoMenuItems.add(deleteItem);
    }

    private void savePhoto() {
        // The extension follows the URL: ".gif", then ".jpg", and ".png" for anything else.
        String suffix = ImageLoader.isGifUrl(photoInfo.photoUrl) ? ".gif" : ImageLoader.isJpgUrl(photoInfo.photoUrl) ? ".jpg" : ".png";
        // The file name is the current time in milliseconds plus the suffix, for example
        // "<millis>.jpg", so repeated saves do not collide by name.
        final String fileName = System.currentTimeMillis() + suffix;
        DefaultFileDataParam param = new DefaultFileDataParam(SAVE_DIR, fileName);
        try {
            // The constructor can throw FileRequestException, which the catch below turns into a
            // failure toast.
            final FileRequest request = new SavePhotoWithUrlRequest(this, param, photoInfo.photoUrl);
            request.setResponseListener(new FileResponseListener<FilePutResult>() {
                @Override
                public void onResponse(FilePutResult result) {
                    CoreFactory.getCore(IHiidoStatisticCore.class).reportEvent("1001", "0011");
                    if (!MLog.isDebugMode()) {
                        MLog.verbose(TAG, "SavePhotoRequest " + result);
                    }
                    // Registers the written file with the media store under the same name, so it
                    // appears in the device gallery.
                    MediaStoreUtils.insertImage(GalleryAnchorDetailActivity.this, result.getFile().getAbsolutePath(), fileName, null);
                    MLog.info(TAG, "DownloadPicTask destFile=" + result.getFile().getAbsolutePath());
                    Toast.makeText(GalleryAnchorDetailActivity.this, R.string.save_photo_success, Toast.LENGTH_LONG).show();
                    // Both listeners set the tag to an empty string once the request completes.
                    request.setTag("");
                }
            });
            request.setErrorListener(new FileResponseErrorListener() {
                @Override
                public void onError(FileRequestException error) {
                    Toast.makeText(GalleryAnchorDetailActivity.this, "保存失败!", Toast.LENGTH_SHORT).show();
                    MLog.error(TAG, "save pic error:" + error.getMessage());
                    request.setTag("");
                }
            });
            // The request runs through the shared FileRequestManager queue, and one of the two
            // listeners above reports its result.
            FileRequestManager.getInstance().addRequest(request);
        } catch (FileRequestException e) {
            MLog.errorWithThrowableTag(TAG, "Save photo error.", e);
            Toast.makeText(GalleryAnchorDetailActivity.this, "保存失败!", Toast.LENGTH_SHORT).show();
        }
    }

    public void setupRightView() {
        // Inflated without a parent and installed as the title bar's right view. It holds the more
        // and danmu buttons.
        LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_title_bar_right_gallery_detail, null);
        titleBar.setRightView(layout);

        moreButton = layout.findViewById(R.id.gallery_more);
        moreButton.setOnClickListener(this);

        danmuButton = layout.findViewById(R.id.gallery_danmu);
        danmuButton.setOnClickListener(this);

        // Sets the shared static flag that the danmu click reads to choose between hideAlbum and
        // clearAlbum.
        GalleryCoreImpl.isCommentOpen = true;
    }

    public void bindInputListeners() {
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Skips editing work once the activity is no longer valid.
                if (!checkActivityValid()) {
                    return;
                }
                // Removes AirTicketSpan spans before features are reapplied on each edit.
                AirTicketFilter.AirTicketSpan[] spans = s.getSpans(0, s.length(), AirTicketFilter.AirTicketSpan.class);
                for (AirTicketFilter.AirTicketSpan span : spans) {
                    s.removeSpan(span);
                }
                // Reapplies the rich-text features, which setupBottomBar sets to EMOTICON, to the
                // edited text.
                RichTextManager.getInstance()
                        .applyFeatures(getContext(), s, features);
                // An empty field shows the idle send style, and any text switches the button label
                // and colors.
                if (TextUtils.isEmpty(s)) {
                    sendButton.setText("发送");
                    sendButton.setTextColor(getContext().getResources().getColor(R.color.common_color_9));
                    sendButton.setBackgroundResource(R.drawable.bg_chat_input);
                } else {
                    sendButton.setText("完成");
                    sendButton.setTextColor(Color.parseColor("#1D1D1D"));
                    sendButton.setBackgroundResource(R.drawable.btn_yellow_selector_corner_90);
                }
            }
        });

        inputEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                // Replaces all input filters with a 16-character limit, which matches the check in
                // sendCommentText.
                inputEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
                inputEditText.setHint("最多输入16个字");
            } else {
                inputEditText.setHint("发弹幕");
            }
        });

        inputEditText.setOnTouchListener((v, event) -> {
            // Acts on ACTION_UP only, so one tap enters input mode once.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                maskLayout.setVisibility(View.VISIBLE);
                emoticonButton.setVisibility(View.VISIBLE);
                keyboardButton.setVisibility(View.GONE);
                likeView.setVisibility(View.GONE);
                shareButton.setVisibility(View.GONE);
                if (emoticonsView != null) {
                    emoticonsView.setPanelVisibility(View.GONE);
                }
                if (photoAdapter != null) {
                    // Passes false for the current page. enterInputMode passes true for the same
                    // call.
                    photoAdapter.updateCurrentImage(photoInfos.indexOf(photoInfo), false);
                }
                // Waits 600 ms before watching layouts, giving the keyboard time to open.
                scheduleLayoutListener();

                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "1002", "0001");
            }
            // Returns false so the EditText still handles the touch and gets focus.
            return false;
        });

        // Tapping the mask leaves input mode and brings back the like and share buttons.
        RxViewExt.safelyClicks(maskLayout, (View.OnClickListener) o -> {
            enterInputMode();
            maskLayout.setVisibility(View.GONE);
            if (emoticonsView != null) {
                emoticonsView.setPanelVisibility(View.GONE);
            }
            likeView.setVisibility(View.VISIBLE);
            shareButton.setVisibility(View.VISIBLE);
            emoticonButton.setVisibility(View.GONE);
            keyboardButton.setVisibility(View.GONE);
        });

        RxViewExt.safelyClicks(guideLayout, (View.OnClickListener) o -> {
            guideLayout.setVisibility(View.GONE);
            // Once stored as true, the send flow no longer shows the guide.
            CommonPref.getInstance().putBoolean(PUBLISH_GUIDE_KEY, true);
        });
    }

    public void setupPagerAdapter() {
        // A new pager adapter is built on every call, so the whole list is handed to it again
        // below.
        setupViewPager();
        photoAdapter.addPhotos(photoInfos);
        // If photoInfo is absent, indexOf gives -1 and the pager is asked for item -1.
        viewPager.setCurrentItem(photoInfos.indexOf(photoInfo));
    }

    private void setupViewPager() {
        viewPager = findViewById(R.id.pager);
        // Keeps one page on each side of the current one in memory.
        viewPager.setOffscreenPageLimit(1);
        // The adapter receives the anchor, album, source type and firstComment as they are at this
        // moment. Later changes need a new adapter.
        photoAdapter = new GalleryAnchorDetailAdapter(getSupportFragmentManager(), anchorId, albumId, photoSourceType, firstComment);
        viewPager.setAdapter(photoAdapter);
    }

    /**
     * Like setupPagerAdapter, but the list is passed with setPhotos and the title is set to the
     * 1-based position.
     */
    public void refreshPager() {
        setupViewPager();
        photoAdapter.setPhotos(photoInfos);
        int index = photoInfos.indexOf(photoInfo);
        viewPager.setCurrentItem(index);
        // Index 0 of 4 reads "1/4".
        titleBar.setTitlte((index + 1) + "/" + photoInfos.size());
    }

    public void bindPagerListener() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // In MODE_LIST with type 101 and 1 to 5 photos, the first scroll callback behaves
                // like a page selection. canAutoScroll limits this to one run.
                if (entryMode == MODE_LIST && photoSourceType == 101) {
                    if (photoInfos != null && photoInfos.size() > 0 && photoInfos.size() <= 5
                            && canAutoScroll) {
                        if (MLog.isDebuggable3()) {
                            MLog.debug("hsj", "onPageScrolled a=" + position + " arg1=" + positionOffset + " arg2=" + positionOffsetPixels);
                        }
                        canAutoScroll = false;

                        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "1001", "0015");

                        // Uses the position reported by the scroll, which is the left page of the
                        // pair being shown.
                        photoInfo = photoInfos.get(position);
                        titleBar.setTitlte(getContext().getString(R.string.str_gallery_detail));
                        if (photoInfo.myPraiseNum > 0) {
                            likeView.setBackgroundResource(R.drawable.photo_like_press);
                        } else {
                            likeView.setBackgroundResource(R.drawable.input_btn_like_off_selector);
                        }
                        ICoreManagerBase.getCore(IGalleryCore.class).resumeUploads();
                        // The photo's own anchor and album ids are queried with sort order 0, and
                        // then adopted as the activity's ids.
                        queryPhotoDetail(photoSourceType, photoInfo.photoAnchorId, photoInfo.photoAlumId, photoInfo.photoId, sortType, 0);
                        anchorId = photoInfo.photoAnchorId;
                        albumId = photoInfo.photoAlumId;
                        // Requests the next hot page at the current pageNo.
                        requestHotPhotos(pageNo);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (!MLog.isDebugMode()) {
                    MLog.verbose(TAG, "zs ---GalleryPagerFragment onPageSelected  arg0 " + position);
                }
                // A real selection stops the one-time scroll logic above from running.
                canAutoScroll = false;

                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "1001", "0015");
                // photoInfo still holds the photo being left here, so the watch is counted for it
                // before the next line replaces it. The id is narrowed to int for this call.
                ICoreManagerBase.getCore(IPhotoWatchCountCore.class).addWatchCount(photoInfo.photoAnchorId, (int) photoInfo.photoId,
                        1);
                photoInfo = photoInfos.get(position);
                if (entryMode == MODE_DEFAULT || entryMode == MODE_PARCEL_LIST) {
                    titleBar.setTitlte((photoInfos.indexOf(photoInfo) + 1) + "/" + photoInfos.size());
                } else if (entryMode == MODE_LIST) {
                    titleBar.setTitlte(getContext().getString(R.string.str_gallery_detail));
                } else if (entryMode == MODE_SINGLE) {
                    titleBar.setTitlte(getContext().getString(R.string.str_gallery_detail));
                }
                if (photoInfo.myPraiseNum > 0) {
                    likeView.setBackgroundResource(R.drawable.photo_like_press);
                } else {
                    likeView.setBackgroundResource(R.drawable.input_btn_like_off_selector);
                }

                ICoreManagerBase.getCore(IGalleryCore.class).resumeUploads();

                if (!MLog.isDebugMode()) {
                    MLog.verbose("zs", "GalleryAnchorDetailActivity onPageSelected photoId " + photoInfo.photoId + " name " + photoInfo.photoName);
                }
                // Types 100 and 103 use the activity's anchor, album and sortOrder. Types 101 and
                // 102 use the photo's own ids with order 0 and adopt them.
                if (photoSourceType == 100 || photoSourceType == 103) {
                    queryPhotoDetail(photoSourceType, anchorId, albumId, photoInfo.photoId, sortType, sortOrder);
                } else if (photoSourceType == 101 || photoSourceType == 102) {
                    queryPhotoDetail(photoSourceType, photoInfo.photoAnchorId, photoInfo.photoAlumId, photoInfo.photoId,
                            sortType, 0);
                    anchorId = photoInfo.photoAnchorId;
                    albumId = photoInfo.photoAlumId;
                }
                // Load the next page once the last page is reached
                if (isLastPage(position) && !staggerIsEnd && !isEnd && !loadingMore) {
                    // Requested when the last page is selected, if no end flag is set and no
                    // request is pending. The flag blocks repeats until a list callback or the
                    // timer clears it.
                    loadingMore = true;
                    // Clears loadingMore after 6 seconds, so a request that never answers does not
                    // block load-more for good.
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingMore = false;
                        }
                    }, 6 * 1000);
                    // MODE_DEFAULT loads album pages, and MODE_LIST loads hot or recent pages by
                    // type. Other modes never page.
                    if (entryMode == MODE_DEFAULT) {
                        requestAlbumPage(anchorId, albumId, pageNo);
                    } else if (entryMode == MODE_LIST) {
                        if (photoSourceType == 101) {
                            requestHotPhotos(pageNo);
                        } else if (photoSourceType == 102) {
                            requestRecentPhotos(pageNo);
                        }
                    }

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private boolean isLastPage(int index) {
        if (viewPager.getAdapter() == null)
            return false;
        // True only for the last item of a list with more than one item: a count of 30 gives true
        // at index 29, and a count of 1 is never true.
        return viewPager.getAdapter().getCount() > 1 && index == viewPager.getAdapter().getCount() - 1;
    }

    private void initEmoticons() {
        // Created on first use. Sending from its panel goes through sendCommentText, and the panel
        // opens right away.
        emoticonsView = new EmoticonsView(this, findViewById(R.id.emoticon_layout), (EmoticonsView.IEmoticonsMessageListener) text -> sendCommentText(), inputEditText);
        emoticonsView.setPanelVisibility(View.VISIBLE);
    }

    /**
     * Finds the bottom-bar views, starts the per-mode detail query and sets the like icon. It must
     * run before bindInputListeners, which reads these views.
     */
    public void setupBottomBar() {
        emoticonButton = (Button) findViewById(R.id.btn_emoticon);
        keyboardButton = (Button) findViewById(R.id.btn_keyboard);
        likeView = (ImageView) findViewById(R.id.btn_elike);
        shareButton = (Button) findViewById(R.id.btn_share);
        sendButton = (Button) findViewById(R.id.btn_send);
        publishCancelButton = findViewById(R.id.publish_cancel_btn);
        publishButton = findViewById(R.id.publish_btn);
        // Added on each call. setupBottomBar runs again in MODE_SINGLE and MODE_PHOTO_ID once the
        // detail arrives.
        features.add(RichTextManager.Feature.EMOTICON);
        maskLayout = findViewById(R.id.mask_layout);
        inputLayout = findViewById(R.id.input_layout);
        publishLayout = findViewById(R.id.publishBtn_layout);
        guideLayout = findViewById(R.id.guide_layout);

        inputEditText = (EditText) findViewById(R.id.et_input);
        inputEditText.setHint("发弹幕");

        // List modes query the current photo with the default sort and call
        // removeLegacySubscription for the photo's anchor.
        if (entryMode == MODE_LIST || entryMode == MODE_PARCEL_LIST) {
            queryPhotoDetailDefault(photoSourceType, anchorId, albumId, photoInfo.photoId, 0);
            ICoreManagerBase.getCore(ISubscribeCore.class).removeLegacySubscription(photoInfo.photoAnchorId);
        } else if (entryMode == MODE_SINGLE) {
            ICoreManagerBase.getCore(ISubscribeCore.class).removeLegacySubscription(anchorId);
            if (photoInfo.myPraiseNum > 0) {
                likeView.setBackgroundResource(R.drawable.photo_like_press);
            } else {
                likeView.setBackgroundResource(R.drawable.input_btn_like_off_selector);
            }
            queryPhotoDetail(photoSourceType, anchorId, albumId, photoInfo.photoId, sortType, sortOrder);
        } else if (entryMode == MODE_DEFAULT) {
            queryPhotoDetailDefault(photoSourceType, anchorId, albumId, photoInfo.photoId, 0);
        } else if (entryMode == MODE_PHOTO_ID) {
            if (photoInfo.myPraiseNum > 0) {
                likeView.setBackgroundResource(R.drawable.photo_like_press);
            } else {
                likeView.setBackgroundResource(R.drawable.input_btn_like_off_selector);
            }
        }

        // A single onClick handles every button and switches on the view id.
        emoticonButton.setOnClickListener(this);
        keyboardButton.setOnClickListener(this);
        likeView.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        publishCancelButton.setOnClickListener(this);
        publishButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A true result from tryProcess drops this click.
        if (clickThrottle.tryProcess()) {
            return;
        }
        int viewId = view.getId();
        if (viewId == R.id.gallery_more) {
            CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "1001", "0009");

            // In MODE_DEFAULT, checkPhotoPermission decides between the owner menu (with delete)
            // and the general menu.
            if (entryMode == MODE_DEFAULT) {
                if (ICoreManagerBase.getCore(IGalleryCore.class).checkPhotoPermission(anchorId, photoInfo.permission)) {
                    showPhotoDialog();
                } else {
                    showMoreDialog();
                }
            } else if (entryMode == MODE_PARCEL_LIST) {
                // Parcelled lists show the owner menu only when the viewed anchor is the logged-in
                // user.
                if (anchorId == LoginUtil.getCurrentUid()) {
                    showPhotoDialog();
                } else {
                    showMoreDialog();
                }
            } else {
                showMoreDialog();
            }

        } else if (viewId == R.id.gallery_danmu) {
            CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "1002", "0007");

            // Reads the shared static flag. This handler only swaps the icon and calls hideAlbum
            // or clearAlbum; the flag is set to true in setupRightView and onAddPhotoComment.
            if (GalleryCoreImpl.isCommentOpen) {
                if (photoInfo != null) {
                    danmuButton.setImageResource(R.drawable.nav_danmu_closed);
                    ICoreManagerBase.getCore(IGalleryCore.class).hideAlbum(anchorId, photoInfo.photoId);
                }
            } else {
                if (photoInfo != null) {
                    danmuButton.setImageResource(R.drawable.nav_danmu_open);
                    if (MLog.isDebuggable3()) {
                        MLog.debug("hsj", "photoInfo photoId" + photoInfo.photoId);
                    }
                    ICoreManagerBase.getCore(IGalleryCore.class).clearAlbum(anchorId, photoInfo.photoId);
                }
            }
        } else if (viewId == R.id.btn_emoticon) {
            // The first tap builds the emoticon panel, and later taps reopen it before input mode
            // is entered.
            if (emoticonsView == null) {
                initEmoticons();
            } else {
                emoticonsView.setPanelVisibility(View.VISIBLE);
            }
            enterInputMode();
        } else if (viewId == R.id.btn_keyboard) {
            // Switches from the emoticon panel to the keyboard and re-arms the layout listener
            // after 600 ms.
            keyboardButton.setVisibility(View.GONE);
            emoticonButton.setVisibility(View.VISIBLE);
            if (emoticonsView != null) {
                emoticonsView.setPanelVisibility(View.GONE);
            }
            ImeUtil.showIME(this, inputEditText);
            scheduleLayoutListener();
        } else if (viewId == R.id.btn_elike) {
            // A like needs network and a login. A myPraiseNum of 1 shows a notice, 0 or below
            // likes, and any value above 1 does nothing.
            if (checkNetToast()) {
                if (LoginUtil.isLogined()) {
                    if (photoInfo.myPraiseNum == 1) {
                        toast("已经点过咯", Toast.LENGTH_SHORT);
                    } else if (photoInfo.myPraiseNum <= 0) {
                        this.playLikeAnimation();
                        // Marked as liked locally right away, before any server reply.
                        photoInfo.myPraiseNum++;
                        likeView.setBackgroundResource(R.drawable.photo_like_press);
                        recordPhotoView(anchorId, photoInfo.photoId);
                    }
                } else {
                    showLoginDialog();
                }
            }
        } else if (viewId == R.id.btn_share) {
            if (checkNetToast()) {
                requestAnchorPhotos(anchorId, photoInfo.photoId, 1);
            }
        } else if (viewId == R.id.btn_send) {
            if (checkNetToast()) {
                if (isLogined()) {
                    if (checkAuthAndSend()) {
                        enterInputMode();
                        maskLayout.setVisibility(View.GONE);
                        if (emoticonsView != null) {
                            emoticonsView.setPanelVisibility(View.GONE);
                        }
                        likeView.setVisibility(View.VISIBLE);
                        shareButton.setVisibility(View.VISIBLE);
                        emoticonButton.setVisibility(View.GONE);
                        keyboardButton.setVisibility(View.GONE);
                        inputLayout.setVisibility(View.GONE);
                        publishLayout.setVisibility(View.VISIBLE);

                        // The guide overlay appears until the user taps it once, which stores
                        // PUBLISH_GUIDE_KEY.
                        if (!CommonPref.getInstance().getBoolean(PUBLISH_GUIDE_KEY, false)) {
                            guideLayout.setVisibility(View.VISIBLE);
                        }

                        // Page swiping stays locked until publish is cancelled or
                        // onAddPhotoComment reports success.
                        viewPager.setCanScroll(false);
                    }
                } else {
                    showLoginDialog();
                }
            }
        } else if (viewId == R.id.publish_cancel_btn) {
            // Cancel restores the input bar and swiping, then calls subscribeAlbum for the current
            // photo.
            publishLayout.setVisibility(View.GONE);
            inputLayout.setVisibility(View.VISIBLE);

            viewPager.setCanScroll(true);
            ICoreManagerBase.getCore(IGalleryCore.class).subscribeAlbum(anchorId, photoInfo.photoId);
            CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "1002", "0003");
        } else if (viewId == R.id.publish_btn) {
            if (checkNetToast()) {
                if (isLogined()) {
                    if (null != photoInfo) {
                        // While photoInfo is set, unsubscribeAlbum is called and the button is
                        // disabled, with a delayed re-enable after 5 seconds.
                        ICoreManagerBase.getCore(IGalleryCore.class).unsubscribeAlbum(anchorId, photoInfo.photoId);
                        publishButton.setEnabled(false);
                        publishButton.setTextColor(getResources().getColor(R.color.common_color_15));
                        getHandler().postDelayed(enablePublishRunnable, 5000);
                    }
                    CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "1002", "0002");
                } else {
                    showLoginDialog();
                }
            }
        } else if (viewId == R.id.tx_no_guanzhu || viewId == R.id.img_guanzhu_no) {
            // Following requires a login. Type 103 targets the activity's anchor, types 101 and
            // 102 target the photo's anchor, and the user cannot follow themself.
            if (LoginUtil.isLogined()) {
                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "1003", "0006");
                if (photoSourceType == 103) {
                    if (LoginUtil.getCurrentUid() == anchorId) {
                        Toast.makeText(this, "自己不能关注自己哦！", Toast.LENGTH_SHORT).show();
                    } else {
                        ICoreManagerBase.getCore(ISubscribeCore.class).loadSubscribeList(anchorId);
                    }
                } else if (photoSourceType == 101 || photoSourceType == 102) {
                    if (LoginUtil.getCurrentUid() == photoInfo.photoAnchorId) {
                        Toast.makeText(this, "自己不能关注自己哦！", Toast.LENGTH_SHORT).show();
                    } else {
                        ICoreManagerBase.getCore(ISubscribeCore.class).loadSubscribeList(photoInfo.photoAnchorId);
                    }
                }
            } else {
                showLoginDialog();
            }
        } else if (viewId == R.id.portrait) {
            CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "1003", "0005");
            // Opens the user page, tab 3, for the photo's anchor in MODE_LIST or for the
            // activity's anchor in MODE_SINGLE. Other modes do nothing.
            if (this.entryMode == MODE_LIST) {
                NavigationUtils.toUserViewTab(this, photoInfo.photoAnchorId, 3);
            } else if (entryMode == MODE_SINGLE) {
                NavigationUtils.toUserViewTab(this, anchorId, 3);
            }
        }
    }

    private boolean checkAuthAndSend() {
        // If canGoBack returns false, nothing is sent and the send flow stops.
        if (!LoginApi.INSTANCE.getILoginApi().canGoBack(true, this)) {
            MLog.info(TAG, "handleSendMessage user not has auth");
            return false;
        }
        return sendCommentText();
    }

    private boolean sendCommentText() {
        // Trimmed text is checked, so a field holding only spaces counts as empty.
        String strTemp = inputEditText.getText().toString().trim();
        if (!TextUtils.isEmpty(strTemp)) {

            long length = strTemp.length();
            // Over 16 characters is refused with the excess count: 20 characters reports 4.
            if (length > 16) {
                Toast.makeText(this, String.format("超出限制%s个字符", length - 16), Toast.LENGTH_SHORT).show();
                return false;
            }

            if (photoInfo != null) {
                if (photoAdapter != null)
                    photoAdapter.updateCurrentImage(photoInfos.indexOf(photoInfo), true);
                // The trimmed text is handed to renameAlbum with the anchor and photo id. A null
                // photoInfo skips the call yet still returns true.
                ICoreManagerBase.getCore(IGalleryCore.class).renameAlbum(anchorId, photoInfo.photoId, strTemp);
            }

        } else {
            Toast.makeText(this, getString(R.string.str_chat_input_tip), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void showPhotoDialog() {
        // Uses a fresh manager from the dialog core, not the dialogLinkManager field that the
        // progress dialog uses. A null manager is logged and ignored.
        DialogLinkManager dialogLinkManager = ICoreManagerBase.getCore(IDialogLinkManagerCore.class).getDialogLinkManager();
        if (dialogLinkManager == null) {
            MLog.error(TAG, "[showImageDialogCommon] dialogLinkManager == null");
            return;
        }
        dialogLinkManager.showCommonPopupDialog(photoMenuItems, this.getString(R.string.str_cancel), true, true);
    }


    private void showMoreDialog() {
        DialogLinkManager dialogLinkManager = ICoreManagerBase.getCore(IDialogLinkManagerCore.class).getDialogLinkManager();
        if (dialogLinkManager == null) {
            MLog.error(TAG, "[showImageDialogCommon] dialogLinkManager == null");
            return;
        }
        dialogLinkManager.showCommonPopupDialog(moreMenuItems, this.getString(R.string.str_cancel), true, true);
    }

    /**
     * Applies a photo detail answer to the current photo and list. In MODE_SINGLE and
     * MODE_PHOTO_ID it also builds the deferred UI.
     */
    public void onNewQueryPhotoDec(IGalleryClient_onNewQueryPhotoDec_EventArgs args) {
        int rescode = args.getResult();
        String resdesc = args.getResDesc();
        PhotoInfo info = args.getInfo();
        // Ignored while paused, which also leaves the progress dialog showing.
        if (!resumed) {
            return;
        }
        dismissProgressDialog();
        if (rescode == 0) {
            if (entryMode == MODE_DEFAULT) {
                // Only an answer for the current photo is used. The list entries with that id get
                // the new fields, and photoInfo becomes the answer object.
                if (info != null && photoInfo.photoId == info.photoId) {
                    photoInfo = info;
                    if (photoInfos != null && photoInfos.size() > 0) {
                        for (PhotoInfo temp : photoInfos) {
                            if (temp.photoId == info.photoId) {
                                temp.totalNum = info.totalNum;
                                temp.creator = info.creator;
                                temp.createTime = info.createTime;
                                temp.permission = info.permission;
                                temp.photoAuthorName = info.photoAuthorName;
                                temp.myPraiseNum = info.myPraiseNum;
                                temp.photoAuthorLogo = info.photoAuthorLogo;
                                temp.photoName = info.photoName;

                            }
                        }
                    }

                    if (photoInfo.myPraiseNum > 0) {
                        likeView.setBackgroundResource(R.drawable.photo_like_press);
                    } else {
                        likeView.setBackgroundResource(R.drawable.input_btn_like_off_selector);
                    }
                }
            } else if (entryMode == MODE_LIST) {
                // MODE_LIST copies the fields into the existing photoInfo object, keeping it the
                // same object as in the list, and calls removeLegacySubscription for its anchor.
                if (info != null && photoInfo.photoId == info.photoId) {
                    photoInfo.creator = info.creator;
                    photoInfo.createTime = info.createTime;
                    photoInfo.photoAuthorLogo = info.photoAuthorLogo;
                    photoInfo.photoAuthorName = info.photoAuthorName;
                    photoInfo.myPraiseNum = info.myPraiseNum;
                    photoInfo.permission = info.permission;
                    photoInfo.totalNum = info.totalNum;
                    ICoreManagerBase.getCore(ISubscribeCore.class).removeLegacySubscription(photoInfo.photoAnchorId);

                    if (photoInfos != null && photoInfos.size() > 0) {
                        for (PhotoInfo temp : photoInfos) {
                            if (temp.photoId == info.photoId) {
                                temp.totalNum = info.totalNum;
                                temp.creator = info.creator;
                                temp.createTime = info.createTime;
                                temp.permission = info.permission;
                                temp.photoAuthorName = info.photoAuthorName;
                                temp.myPraiseNum = info.myPraiseNum;
                                temp.photoAuthorLogo = info.photoAuthorLogo;
                                temp.photoName = info.photoName;

                            }
                        }
                    }
                    if (photoInfo.myPraiseNum > 0) {
                        likeView.setBackgroundResource(R.drawable.photo_like_press);
                    } else {
                        likeView.setBackgroundResource(R.drawable.input_btn_like_off_selector);
                    }
                }
            } else if (entryMode == MODE_SINGLE) {
                // The answer must match the photo passed in. It is added to the list, and the UI
                // is built only when the list has just reached size 1.
                if (info != null && info.photoId == photoInfo.photoId) {
                    this.photoInfo = info;
                    this.photoInfos.add(info);
                    if (this.photoInfos.size() == 1) {
                        setupRightView();
                        setupBottomBar();
                        setupPagerAdapter();
                        bindPagerListener();
                        bindInputListeners();
                    }
                }
            } else if (entryMode == MODE_PHOTO_ID) {
                if (resumed) {
                    this.photoInfo = info;
                    // The list is cleared only when it holds more than one photo. Sizes go 0→1 (UI
                    // built), then 1→2 (no build), then cleared and back to 1 (UI rebuilt).
                    if (photoInfos.size() > 1) {
                        photoInfos.clear();
                    }
                    photoInfos.add(photoInfo);
                    if (photoInfos.size() == 1) {
                        setupRightView();
                        setupBottomBar();
                        setupPagerAdapter();
                        bindPagerListener();
                        bindInputListeners();
                    }
                }
            }
        } else {
            // Failure text is only shown in the modes that depend on this answer to build their
            // UI.
            if ((entryMode == MODE_SINGLE || entryMode == MODE_PHOTO_ID) && resumed) {
                Toast.makeText(this, resdesc, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void recordPhotoView(long anchorId, long photoId) {
        long time = System.currentTimeMillis();
        // watchPhoto receives the current time in milliseconds as the third argument.
        ICoreManagerBase.getCore(IGalleryCore.class).watchPhoto(anchorId, photoId, time);

    }

    public void queryPhotoDetailDefault(int type, long anchorId, long albumId, long photoId, int sortType) {
        // Always passes sort order 0, unlike queryPhotoDetail, which takes it as a parameter.
        ICoreManagerBase.getCore(IGalleryCore.class).queryPhotoPage(type, anchorId, albumId, photoId, sortType, 0);
    }

    public void queryPhotoDetail(int type, long anchorId, long albumId, long photoId, int sortType, int sortOrder) {
        if (!MLog.isDebugMode())
            MLog.verboseTagged(this, "zs initNewQueryPhotoDec");
        ICoreManagerBase.getCore(IGalleryCore.class).queryPhotoPage(type, anchorId, albumId, photoId, sortType, sortOrder);
    }


    public void requestAlbumPage(long anchorId, long albumId, int pageNo) {
        // Calls setPhotoPrivacy with the page number, PAGE_SIZE of 30 and 0 as the last argument.
        // onQueryStaggerList applies the resulting pages.
        ICoreManagerBase.getCore(IGalleryCore.class).setPhotoPrivacy(anchorId, albumId, pageNo, PAGE_SIZE, 0);
    }


    public void requestAnchorPhotos(long anchorId, long photoId, int current) {
        // Both share entry points call this with current set to 1, and onSharePhotoUrl handles the
        // answer.
        ICoreManagerBase.getCore(IGalleryCore.class).updateAlbumStatus(anchorId, photoId, current);
    }

    private void reportShareClick() {
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "1001", "0012");
        String info = buildShareJson();
        String photo = buildPhotoExtraJson();
        // Opens the report dialog with the JSON strings built below, the anchor id and fixed type
        // values.
        ReportManager.showReportDialog(this, 2, 2L, anchorId, info, photo, "", null, null, null);
    }

    private String buildPhotoExtraJson() {
        JSONObject json = new JSONObject();
        try {
            // Each put has its own try block, so one failed field is logged and the rest are still
            // written.
            json.put("uid", anchorId);
        } catch (Throwable aE) {
            MLog.errorWithThrowable(TAG, aE);
        }
        try {
            json.put("albumId", photoInfo.photoAlumId);
        } catch (Throwable aE) {
            MLog.errorWithThrowable(TAG, aE);
        }
        try {
            json.put("photoId", photoInfo.photoId);
        } catch (Throwable aE) {
            MLog.errorWithThrowable(TAG, aE);
        }
        return json.toString();
    }

    private String buildShareJson() {
        JSONObject json = new JSONObject();
        try {
            // The id joins the fixed prefix 2 with the anchor, album and photo ids: anchor 7,
            // album 3 and photo 42 give "2_7_3_42".
            json.put("id", "2_" + anchorId + "_" + albumId + "_" + photoInfo.photoId);
        } catch (Throwable aE) {
            MLog.errorWithThrowable(TAG, aE);
        }
        String photoName = photoInfo.photoName;
        // A missing photo name is sent as an empty title instead of being left out.
        if (photoName == null)
            photoName = "";
        try {
            json.put("title", photoName);
        } catch (Throwable aE) {
            MLog.errorWithThrowable(TAG, aE);
        }
        try {
            json.put("type", 2);
        } catch (Throwable aE) {
            MLog.errorWithThrowable(TAG, aE);
        }
        long createTimeStamp = photoInfo.createTimeStamp;
        Date date = new Date(createTimeStamp);
        // The create timestamp is formatted as "yyyy-MM-dd HH:mm" through the shared date format
        // helper.
        String createTimeStr = CommonUtils.getSimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
        try {
            json.put("createTime", createTimeStr);
        } catch (Throwable aE) {
            MLog.errorWithThrowable(TAG, aE);
        }
        // The contents array holds one entry of type 2 whose value is the photo URL.
        JSONArray jsonArray = new JSONArray();
        JSONObject contentJson = new JSONObject();
        try {
            contentJson.put("type", 2);
        } catch (Throwable aE) {
            MLog.errorWithThrowable(TAG, aE);
        }
        try {
            contentJson.put("value", photoInfo.photoUrl);
        } catch (Throwable aE) {
            MLog.errorWithThrowable(TAG, aE);
        }
        jsonArray.put(contentJson);
        try {
            json.put("contents", jsonArray);
        } catch (Throwable aE) {
            MLog.errorWithThrowable(TAG, aE);
        }
        return json.toString();
    }

    private void dismissProgressDialog() {
        // Does nothing if showProgressDialog has never cached a manager.
        if (dialogLinkManager != null) {
            dialogLinkManager.dismissDialog();
        }
    }

    private String getReportResultText() {
        String errorResult;
        // Chooses the report-success text only when the network is strictly available, and
        // otherwise the network-not-capable text.
        if (NetworkUtils.isNetworkStrictlyAvailable(this)) {
            errorResult = getString(R.string.str_report_success);
        } else {
            errorResult = getString(R.string.str_network_not_capable);
        }
        return errorResult;
    }

    public void requestHotPhotos(int pageNo) {
        // Forwards pageNo to deletePhoto with 0L as the second argument. It is used for type 101,
        // whose pages arrive in onBatchHotPhotoList.
        ICoreManagerBase.getCore(IGalleryCore.class).deletePhoto(pageNo, 0L);
    }

    public void requestRecentPhotos(int pageNo) {
        // Forwards pageNo to setMaxUploadCount. It is used for type 102, whose pages arrive in
        // onBatchRecentPhotoList.
        ICoreManagerBase.getCore(IGalleryCore.class).setMaxUploadCount(pageNo);
    }

    public void onConnectivityChange(IConnectivityClient_onConnectivityChange_EventArgs args) {
        IConnectivityCore.ConnectivityState currentState = args.getCurrentState();
        if (MLog.isDebuggable3()) {
            MLog.debug("hsj", "onConnectivityChange initNewQueryPhotoDec currentState=" + currentState);
        }
        // Any state other than NetworkUnavailable re-queries the current photo, using the same id
        // and sort rules as onPageSelected. Other types are skipped.
        if (currentState != IConnectivityCore.ConnectivityState.NetworkUnavailable) {
            if (photoInfo != null) {
                if (photoSourceType == 100 || photoSourceType == 103) {
                    queryPhotoDetail(photoSourceType, anchorId, albumId, photoInfo.photoId, sortType, sortOrder);
                } else if (photoSourceType == 101 || photoSourceType == 102) {
                    queryPhotoDetail(photoSourceType, photoInfo.photoAnchorId, photoInfo.photoAlumId, photoInfo.photoId,
                            sortType, 0);
                }
            }
        }
    }

    private void showProgressDialog() {
        // Caches the manager in the field so that dismissProgressDialog can reach the same
        // instance later.
        if (dialogLinkManager == null) {
            dialogLinkManager = getDialogLinkManager();
        }
        getDialogLinkManager().showDialog(new ProgressDialog("", true, true, 0, null));
    }

    private void shareWithModels(List<ShareModel> models) {
        ShareApi shareApi = CoreApiManager.getInstance().getApi(ShareApi.class);
        // Without a share API, sharing stops and only a log line is written.
        if (shareApi == null) {
            MLog.error("share", "shareapi is null");
            return;
        }
        if (models != null && models.size() > 0) {

            // Each model fills one field by its model string. Unknown strings are skipped, and a
            // later duplicate overwrites an earlier one.
            for (ShareModel model : models) {
                if (model.model.equals("weibo")) {
                    weiboShare = model;
                } else if (model.model.equals("weixin_friend")) {
                    weixinFriendShare = model;
                } else if (model.model.equals("weixin_zone")) {
                    weixinZoneShare = model;
                } else if (model.model.equals("qq_friend")) {
                    qqFriendShare = model;
                } else if (model.model.equals("qq_zone")) {
                    qqZoneShare = model;
                }
            }
            // Captured for the copy-link listener. When the URL is empty, the image fallback below
            // is used.
            final String url = qqFriendShare.shareUrl;
            ShareRequest shareRequest = new ShareRequest();
            // The request mixes fields from several channel models: the title from one model, the
            // URL and image from another, and the target URL and text from a third.
            shareRequest.title = qqFriendShare.shareTitle;
            shareRequest.url = weiboShare.shareUrl;
            shareRequest.targetUrl = weixinFriendShare.shareUrl;
            shareRequest.text = weixinFriendShare.shareContent;
            shareRequest.showCopyLink = true;
            shareRequest.context = getContext();
            shareRequest.iconResId = R.drawable.ic_launcher_yy;
            shareRequest.imageUrl = weiboShare.picurl;
            shareRequest.shareSource = 6;
            // With no link URL and no image URL, a bundled drawable is decoded and shared as the
            // image data.
            if (TextUtils.isEmpty(url)) {
                if (FP.empty(shareRequest.imageUrl)) {
                    shareRequest.imageData = BitmapFactory.decodeResource(getResources(),
                            R.drawable.mn_yy_bear_logo);
                } else {
                    shareRequest.imageUrl = weiboShare.picurl; // 使用图文分享的图片链接
                }
            }
            // Copy-link sets shareCode to 06 before reporting and returns the captured URL as the
            // text to copy.
            shareRequest.copyClickListener = new BaseCopyClickListener() {
                @Override
                public void onClick(View v) {
                    super.onClick(v);
                    shareCode = "06";
                    BaseShareComponentConfig.reportShareType(shareCode, 9);
                }

                @Override
                public String getText() {
                    return url;
                }
            };
            shareApi.shareContentWithListener(this, shareRequest,
                    new BaseShareContentCustomizeCallback() {

                        @Override
                        public boolean customizeContent(
                                BasePlatform plat,
                                BasePlatform.ShareParams cnParamsApi) {
                            // A null platform name is treated as empty so that the equals checks
                            // below cannot throw.
                            String platname = plat.getPlatformName() == null ? ""
                                    : plat.getPlatformName();
                            MLog.info(TAG, "platformName=" + platname);
                            // The platform name is compared with values returned by the share API
                            // and with two literal names. Each match sets the channel and code
                            // that onComplete reports.
                            if (platname.equals(shareApi.getPackageName())) {// weixin_zone
                                String title = "";
                                if (weixinFriendShare != null) {
                                    title = weixinFriendShare.shareTitle
                                            + weixinFriendShare.shareContent;
                                }
                                cnParamsApi.setTitle(title);
                                shareChannel = "weixin_zone";
                                shareCode = "02";
                            } else if (platname.equals(shareApi
                                    .getAppSecret())) {// weibo
                                cnParamsApi.setText(weiboShare.shareContent
                                        + weiboShare.shareUrl);
                                cnParamsApi.setTitle("");
                                cnParamsApi.setUrl(weiboShare.shareUrl);
                                cnParamsApi.setTitleUrl(weiboShare.shareUrl);
                                shareChannel = "weibo";
                                shareCode = "00";
                            } else if ("QZone".equals(platname)) {// qq zone
                                cnParamsApi.setText(qqZoneShare.shareContent);
                                shareChannel = "qq_zone";
                                shareCode = "05";
                            } else if ("QQ".equals(platname)) {//qq
                                cnParamsApi.setText(qqFriendShare.shareContent);
                                shareChannel = "qq_friend";
                                shareCode = "04";
                            } else if (platname.equals(shareApi.getUserAgent())) {//weixin_friend
                                shareChannel = "weixin_friend";
                                shareCode = "01";
                            }
                            // The share type is reported on every customize call, including when
                            // no branch matched and the previous code remains.
                            BaseShareComponentConfig.reportShareType(shareCode, 9);
                            // Returns false for every platform.
                            return false;
                        }
                    }, new BasePlatformActionListener() {
                        @Override
                        public void onComplete(BasePlatform platform, int act,
                                               HashMap<String, Object> map) {
                            MLog.info(TAG, "share ok!");

                            // On success, a statistic is sent, addUploadRecord is called with the
                            // current photo and last channel, and the success report uses
                            // shareCode.
                            long uid = LoginUtil.getCurrentUid();
                            CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(uid, "1001", "0010");

                            if (photoInfo != null) {
                                ICoreManagerBase.getCore(IGalleryCore.class).addUploadRecord(anchorId,
                                        albumId,
                                        photoInfo.photoId, 1, shareChannel, -1L, uid);
                            }
                            BaseShareComponentConfig.reportShareSuccess(shareCode, 9);
                        }

                        @Override
                        public void onError(final BasePlatform platform, int action,
                                            Throwable throwable) {
                            // Share errors are only logged, with no toast.
                            MLog.errorWithThrowableTag(TAG, "share error=%s", throwable);
                        }

                        @Override
                        public void onCancel(BasePlatform plat, int action) {
                            if (MLog.isDebuggable3()) {
                                MLog.debug(TAG, "cancel share");
                            }
                        }
                    });
        }
    }

    public void onPhotoPraise(IGalleryClient_onPhotoPrase_EventArgs args) {
        int result = args.getResult();
        long photoId = args.getPhotoId();
        if (result == 0) {
            CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "1002", "0004");
            // Only counted when the praised photo is still current, and then every list entry with
            // that id is incremented.
            if (photoInfo.photoId == photoId) {
                for (PhotoInfo photo : photoInfos) {
                    if (photoId == photo.photoId) {
                        photo.myPraiseNum++;
                    }
                }
            }
        }
    }

    public void onAddPhotoComment(IGalleryClient_onAddPhotoComment_EventArgs args) {
        int result = args.getResult();
        long anchorId = args.getAnchorId();
        long photodId = args.getPhotoId();
        MLog.info(TAG, "onAddPhotoComment result=" + result + " anchorId=" + anchorId + " photoId=" + photodId);
        // Only an answer for the current photo is handled. Success resets the bar to input mode,
        // unlocks swiping and clears the text.
        if (photoInfo != null && photoInfo.photoId == photodId) {
            if (result == 0) {

                GalleryCoreImpl.isCommentOpen = true;
                danmuButton.setImageResource(R.drawable.nav_danmu_open);
                publishLayout.setVisibility(View.GONE);
                inputLayout.setVisibility(View.VISIBLE);
                viewPager.setCanScroll(true);
                inputEditText.setText("");
            }
            // The publish button is re-enabled on success and on failure alike, without waiting
            // for the 5-second runnable.
            publishButton.setEnabled(true);
            publishButton.setTextColor(getResources().getColor(R.color.common_color_1));
        }
    }

    public void onSharePhotoUrl(IGalleryClient_onSharePhotoUrl_EventArgs args) {

        int rescode = args.getResult();
        String resdesc = args.getResDesc();
        List<ShareModel> models = args.getShareModels();
        long photoId = args.getPhotoId();
        if (rescode == 0) {
            // A successful answer is used only if its photo is still current. A null model list
            // shows the share-failure toast.
            if (photoInfo.photoId == photoId) {
                if (models != null) {
                    shareWithModels(models);
                } else {
                    Toast.makeText(this, getString(R.string.str_share_fail), Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            String shareFail = getString(R.string.str_share_fail);
            // The server's description, when present, is placed before the generic failure text.
            Toast.makeText(this, !TextUtils.isEmpty(resdesc) ? resdesc + "，" + shareFail : shareFail, Toast.LENGTH_SHORT).show();
        }
    }

    public void onQueryStaggerList(IGalleryClient_onQueryStaggerList_EventArgs args) {
        StaggeredGridInfo staggerInfo = args.getInfo();
        int pageNo = args.getPageNo();
        // Applies an album page while resumed: it stores the page number, clears loadingMore and
        // replaces or appends the photos.
        if (resumed) {
            this.pageNo = pageNo;
            loadingMore = false;
            if (!MLog.isDebugMode()) {
                MLog.verbose("zs", "photoInfos.size " + photoInfos.size());
            }
            if (staggerInfo != null) {
                // A server isEnd of 0 sets isEnd to true and 1 sets it to false. Any other value
                // leaves it unchanged.
                if (staggerInfo.isEnd == 0) {
                    isEnd = true;
                } else if (staggerInfo.isEnd == 1) {
                    isEnd = false;
                }
                if (staggerInfo.photos != null && staggerInfo.photos.size() > 0) {
                    // Page 1 replaces the list, and later pages append. After receiving page 2,
                    // pageNo becomes 3 for the next request.
                    if (this.pageNo == 1) {
                        setStaggeredPhotos(staggerInfo);
                    } else {
                        appendStaggeredPhotos(staggerInfo);
                    }
                    //更新页数
                    this.pageNo++;
                }
            }
        }

    }

    public void onBatchDeletePhoto(IGalleryClient_onBatchDetelePhoto_EventArgs args) {
        int succCount = args.getSuccCount();
        int[] photoIds = args.getPhotoIds();
        int rescode = args.getResult();
        String resdesc = args.getResDesc();
        if (!MLog.isDebugMode()) {
            MLog.verbose(TAG, "zs -- onBatchDetelePhoto " + photoIds + " succCount " + succCount);
        }
        // The progress dialog is dismissed even while paused. The list only changes while resumed.
        dismissProgressDialog();
        if (resumed) {
            if (rescode == 0) {//--succ
                if (photoIds != null && photoIds.length > 0) {
                    for (int element : photoIds) {
                        // Acts only when the current photo is among the deleted ids. The int ids
                        // are widened for comparison with the long photoId.
                        if (photoInfo.photoId == element) {
                            if (entryMode == MODE_PARCEL_LIST) {
                                removeCurrentPhoto();
                            } else {
                                refreshAfterAlbumDelete();
                            }
                        }
                    }
                }
            } else {
                // The server's description, when present, is appended after the generic
                // delete-failure text.
                String result = getString(R.string.str_delete_photo_fail);
                if (!TextUtils.isEmpty(resdesc)) {
                    result += "，" + resdesc;
                }
                Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Replaces the list and the adapter's photos. A null or empty list changes nothing.
     */
    public void setPhotoList(List<PhotoInfo> list) {
        if (list != null && list.size() > 0) {
            photoInfos.clear();
            photoInfos.addAll(list);
            photoAdapter.setPhotos(list);
            // Only after a restore-triggered reload does the pager jump back to photoInfo and the
            // title refresh.
            if (pendingLoad) {
                pendingLoad = false;
                if (entryMode == MODE_LIST || entryMode == MODE_SINGLE)
                    titleBar.setTitlte(getContext().getString(R.string.str_gallery_detail));
                viewPager.setCurrentItem(photoInfos.indexOf(photoInfo));
            }
        }

    }


    public void appendPhotoList(List<PhotoInfo> list) {
        if (list != null && list.size() > 0) {
            int start = photoInfos.size();
            // Inserting at the old size appends, keeping existing positions valid while the
            // adapter receives the same items.
            photoInfos.addAll(start, list);
            photoAdapter.addPhotos(list);
            if (pendingLoad) {
                pendingLoad = false;
                if (entryMode == MODE_LIST || entryMode == MODE_SINGLE)
                    titleBar.setTitlte(getContext().getString(R.string.str_gallery_detail));
                viewPager.setCurrentItem(photoInfos.indexOf(photoInfo));
            }
        }
    }

    /**
     * Same as setPhotoList, but the page comes from a StaggeredGridInfo. MODE_DEFAULT also gets
     * the "n/total" title.
     */
    public void setStaggeredPhotos(StaggeredGridInfo staggerInfo) {
        if (staggerInfo != null && staggerInfo.photos != null && staggerInfo.photos.size() > 0) {
            photoInfos.clear();
            photoInfos.addAll(staggerInfo.photos);
            photoAdapter.setPhotos(staggerInfo.photos);
            if (pendingLoad) {
                pendingLoad = false;
                if (entryMode == MODE_DEFAULT)
                    titleBar.setTitlte((photoInfos.indexOf(photoInfo) + 1) + "/" + photoInfos.size());
                else if (entryMode == MODE_LIST || entryMode == MODE_SINGLE)
                    titleBar.setTitlte(getContext().getString(R.string.str_gallery_detail));
                viewPager.setCurrentItem(photoInfos.indexOf(photoInfo));
            }
        }
    }

    /**
     * Appends a staggered page. Existing pager positions keep their indices.
     */
    public void appendStaggeredPhotos(StaggeredGridInfo staggerInfo) {
        if (staggerInfo != null && staggerInfo.photos != null && staggerInfo.photos.size() > 0) {
            int start = photoInfos.size();
            photoInfos.addAll(start, staggerInfo.photos);
            photoAdapter.addPhotos(staggerInfo.photos);
            if (pendingLoad) {
                pendingLoad = false;
                if (entryMode == MODE_DEFAULT)
                    titleBar.setTitlte((photoInfos.indexOf(photoInfo) + 1) + "/" + photoInfos.size());
                else if (entryMode == MODE_LIST || entryMode == MODE_SINGLE)
                    titleBar.setTitlte(getContext().getString(R.string.str_gallery_detail));
                viewPager.setCurrentItem(photoInfos.indexOf(photoInfo));
            }
        }
    }

    /**
     * Leaves text entry: it shows the keyboard button, hides the IME and updates the current page
     * with true.
     */
    public void enterInputMode() {
        emoticonButton.setVisibility(View.GONE);
        keyboardButton.setVisibility(View.VISIBLE);
        if (maskLayout != null) {
            // The mask stays up while the emoticon panel is showing, because the panel still
            // covers the content.
            if (emoticonsView == null || (emoticonsView != null && emoticonsView.getPanelVisibility() != View.VISIBLE)) {
                maskLayout.setVisibility(View.GONE);
            }
        }

        ImeUtil.hideIME(this, inputEditText);

        if (photoAdapter != null) {
            photoAdapter.updateCurrentImage(photoInfos.indexOf(photoInfo), true);
        }
    }

    /**
     * Fades the like icon in while scaling both axes from 0 to 1 over 300 ms. The scale animations
     * decelerate.
     */
    public void playLikeAnimation() {
        // A new set is built on each like and stored in likeAnimator, replacing the reference to
        // the previous one.
        likeAnimator = new AnimatorSet();
        ObjectAnimator hideAnimator = ObjectAnimator.ofFloat(likeView, "alpha", 0.0f, 1f);
        hideAnimator.setDuration(300);
        DecelerateInterpolator accelerator = new DecelerateInterpolator();
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(likeView, "scaleX", 0.0f, 1f);
        animator1.setInterpolator(accelerator);
        animator1.setStartDelay(0);
        animator1.setDuration(300);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(likeView, "scaleY", 0.0f, 1f);
        animator2.setInterpolator(accelerator);
        animator2.setStartDelay(0);
        animator2.setDuration(300);
        likeAnimator.playTogether(hideAnimator, animator1, animator2);
        likeAnimator.start();
    }

    private void scheduleLayoutListener() {
        // Removes a pending post first, so several quick taps lead to a single delayed listener
        // registration.
        getHandler().removeCallbacks(updateRunnable);
        getHandler().postDelayed(updateRunnable, 600);
    }

    public Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            addLayoutListener();
        }
    };

    /**
     * Registers layoutListener on the decor view's tree observer.
     */
    public void addLayoutListener() {
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * Detects the soft keyboard from the visible window frame and updates the mask and bottom
     * buttons only when the shown state changes.
     */
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);

            // The visible frame shrinks when the keyboard opens. For example, 1000 visible out of
            // 2000 gives 0.5, which counts as shown.
            double visibleHeight = r.bottom - r.top;
            double hPhoneHeight = rootView.getHeight();

            // The soft keyboard counts as shown when less than 80% of the window stays visible
            boolean visible = visibleHeight / hPhoneHeight < 0.8;

            // Acts only on a change, so repeated layout passes in the same state cost nothing.
            if (visible != keyboardShown) {
                if (maskLayout != null) {
                    if (visible) {
                        maskLayout.setVisibility(View.VISIBLE);
                    } else {
                        // When the keyboard closes and the emoticon panel is not showing, the mask
                        // is dropped and the like and share buttons return.
                        if (emoticonsView == null
                                || emoticonsView != null && emoticonsView.getPanelVisibility() != View.VISIBLE) {
                            maskLayout.setVisibility(View.GONE);
                            likeView.setVisibility(View.VISIBLE);
                            shareButton.setVisibility(View.VISIBLE);
                            emoticonButton.setVisibility(View.GONE);
                            keyboardButton.setVisibility(View.GONE);
                        }
                    }
                }
            }

            // Stored after every pass, so the next pass compares against the latest state.
            keyboardShown = visible;
        }
    };

    /**
     * Applies a type-101 page. Answers are ignored when the viewer shows another type.
     */
    public void onBatchHotPhotoList(IGalleryClient_onBatchHotPhotoList_EventArgs args) {
        List<PhotoInfo> photos = args.getPhotos();
        int pageNo = args.getPageNo();
        boolean isEnd = args.isEnd();
        if (photoSourceType != 101)
            return;
        hideStatus();
        loadingMore = false;
        this.isEnd = isEnd;
        // Page 1 replaces the list, and later pages append. pageNo advances only while more pages
        // remain.
        this.pageNo = pageNo;
        if (!MLog.isDebugMode()) {
            MLog.verbose("zs", "photoInfos.size " + (photos != null ? photos.size() : 0) + " pageNo " + pageNo);
        }
        if (photos != null) {
            if (pageNo == 1) {
                setPhotoList(photos);
            } else {
                appendPhotoList(photos);
            }
            if (!this.isEnd)
                this.pageNo++;
        }
    }

    /**
     * Applies a type-102 page with the same paging rules as onBatchHotPhotoList.
     */
    public void onBatchRecentPhotoList(IGalleryClient_onBatchRecentPhotoList_EventArgs args) {
        List<PhotoInfo> photos = args.getPhotos();
        int pageNo = args.getPageNo();
        boolean isEnd = args.isEnd();
        // Answers are ignored unless the viewer shows type 102.
        if (photoSourceType != 102)
            return;
        hideStatus();
        if (!MLog.isDebugMode()) {
            MLog.verbose("zs", "photoInfos.size " + (photos != null ? photos.size() : 0) + " pageNo " + pageNo);
        }
        loadingMore = false;
        this.isEnd = isEnd;
        this.pageNo = pageNo;
        if (photos != null) {
            if (pageNo == 1) {
                setPhotoList(photos);
            } else {
                appendPhotoList(photos);
            }
            if (!this.isEnd)
                this.pageNo++;
        }
    }

}
