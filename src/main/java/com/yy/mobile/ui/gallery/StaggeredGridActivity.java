/*
 * Shows one anchor's album as a pull-to-refresh staggered photo grid, loaded page by page through
 * the gallery core. onCreate reads the anchor id, the album id and the album name from the Intent,
 * then builds the owner menu, the title bar and the grid. It then requests the first page with a
 * 10-second timeout. Results arrive as bus events bound in onEventBind: onQueryStaggerList
 * replaces the grid for page 1 or appends later pages, and it tracks pageNo and hasMore. Upload,
 * rename and batch-delete events update the progress line, the title or the photo list.
 * Pull-to-refresh, the endless footer and the reload view all end in requestPage.
 */
package com.yy.mobile.ui.gallery;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshStaggeredGridView;
import com.handmark.pulltorefresh.library.extras_view.StaggeredGridView;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.image.PauseOnScrollListener;
import com.yy.mobile.plugin.main.events.IGalleryClient_onBatchDetelePhoto_EventArgs;
import com.yy.mobile.plugin.main.events.IGalleryClient_onModifyAlbum_EventArgs;
import com.yy.mobile.plugin.main.events.IGalleryClient_onQueryStaggerList_EventArgs;
import com.yy.mobile.plugin.main.events.IGalleryClient_onUploadFinish_EventArgs;
import com.yy.mobile.plugin.main.events.IGalleryClient_onUploadProgress_EventArgs;
import com.yy.mobile.plugin.main.events.IGalleryClient_onUploadStart_EventArgs;
import com.yy.mobile.ui.baseact.BaseDarkModeActivity;
import com.yy.mobile.ui.dialog.ButtonItem;
import com.yy.mobile.ui.dialog.IDialogLinkManagerCore;
import com.yy.mobile.ui.utils.NavigationUtils;
import com.yy.mobile.ui.utils.dialog.InputDialog;
import com.yy.mobile.ui.utils.dialog.InputDialogListener;
import com.yy.mobile.ui.widget.EndlessListScrollListener;
import com.yy.mobile.ui.widget.SimpleTitleBar;
import com.yy.mobile.ui.widget.StatusLayout;
import com.yy.mobile.ui.widget.extend.RxViewExt;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.ObjectTimeslotTool;
import com.yy.mobile.util.PhotoUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.TimeUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.gallery.IGalleryCore;
import com.garvato.core.gallery.IPhotoWatchCountCore;
import com.garvato.core.gallery.module.AlbumInfo;
import com.garvato.core.gallery.module.StaggeredGridInfo;
import com.garvato.core.gallery.module.UploadStatus;
import com.garvato.core.statistic.IHiidoStatisticCore;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StaggeredGridActivity extends BaseDarkModeActivity {

    /**
     * Intent extra keys. onCreate reads the anchor id, the album id and, under ANCHOR_NAME_KEY,
     * the album name.
     */
    public static final String ANCHOR_ID_KEY = "key_anchor_id";
    public static final String ALBUM_INFO_KEY = "key_alum_info";
    public static final String ALBUM_ID_KEY = "key_alum_id";
    public static final String ANCHOR_NAME_KEY = "key_anchor_name";

    public PullToRefreshStaggeredGridView pullToRefresh;
    public StaggeredGridAdapter photoAdapter;
    public StaggeredGridView gridView;
    public TextView uploadProgressText;

    public SimpleTitleBar titleBar;
    public TextView manageButton;

    public Button uploadButton;

    /**
     * Page size sent with every page request in requestPage.
     */
    public static final int PAGE_SIZE = 30;

    /**
     * Holds the page most recently requested, or the page number reported by the last result
     * handled while resumed. reloadFirstPage resets it to 1, and loadNextPage increments it before
     * requesting.
     */
    public int pageNo = 1;
    /**
     * Follows the result's isEnd flag: 0 sets it true, 1 sets it false, and any other value leaves
     * it unchanged. It gates the endless footer.
     */
    public boolean hasMore = false;
    /**
     * Lets the end-of-list toast show once; startLoading and pull-to-refresh re-arm it.
     */
    public boolean endTipEnabled = true;
    /**
     * Replaced in initTitleBar by the core's photo URLs for this anchor; onResume iterates it to
     * choose the empty-album message.
     */
    public List<String> photoPaths = new ArrayList<>();

    public long anchorId;
    public long albumId;
    public String albumName;

    public List<ButtonItem> menuItems = new ArrayList<>();
    public EndlessListScrollListener endlessScrollListener;

    /**
     * Shared by the menu items, the manage button and grid item clicks. Whenever tryProcess
     * returns true the click is dropped, so one throttle covers all of them.
     */
    public ObjectTimeslotTool clickThrottle = new ObjectTimeslotTool();

    /**
     * False between onPause and onResume; while false, onQueryStaggerList only stops the
     * indicators and ignores the result's content.
     */
    public boolean resumed = true;

    public static final String TAG = "StaggeredGridActivity";

    public EventBinder mEventBinder;

    /**
     * Creates the binder lazily and reuses it on later binds; the binder's own flag keeps a
     * repeated bindEvent from subscribing twice.
     */
    @Override
    public void onEventBind() {
        super.onEventBind();
        if(mEventBinder == null){
            mEventBinder = new StaggeredGridActivity$$EventBinder();
        }
        mEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if(mEventBinder != null){
            mEventBinder.unBindEvent();
        }
    }

    /**
     * Builds the manage popup's three entries in order: upload, rename and delete. Each entry
     * checks the shared throttle first. Rename opens an input dialog prefilled with the current
     * albumName.
     */
    private void initMenuItems() {
        ButtonItem item = new ButtonItem(getString(R.string.str_upload_gallery_photo), new ButtonItem.OnClickListener() {
            @Override
            public void onClick() {
                if (clickThrottle.tryProcess()) {
                    return;
                }
                PhotoUtils.showPhotoPicker(StaggeredGridActivity.this, null, null, true);
            }
        });
        menuItems.add(item);

        item = new ButtonItem(getString(R.string.str_update_gallery_name), new ButtonItem.OnClickListener() {
            @Override
            public void onClick() {
                if (clickThrottle.tryProcess()) {
                    return;
                }

                final InputDialog dialog = new InputDialog(
                        getContext(),
                        getString(R.string.str_update_gallery_name),
                        "\u4e3a\u76f8\u518c\u8f93\u5165\u540d\u5b57",
                        albumName,
                        "10\u4e2a\u5b57\u4ee5\u5185",
                        null,
                        true,
                        true,
                        true,
                        new InputDialogListener() {
                            @Override
                            public boolean validateInput(String content) {
                                // The title is trimmed first. An empty or over-10-character title
                                // shows a toast and returns false. Otherwise createAlbum is sent
                                // with the existing albumId and the new title, and the method
                                // returns true. The title bar is not touched here; onModifyAlbum
                                // changes it.
                                String title = content.trim();
                                if (TextUtils.isEmpty(title)) {
                                    Toast.makeText(getContext(), R.string.str_create_gallery_null, Toast.LENGTH_SHORT).show();
                                    return false;
                                }
                                // Length counts UTF-16 chars after the trim. For example, "
                                // abcdefghijk " trims to 11 chars and is rejected, while a 10-char
                                // title passes.
                                if (title.length() > 10) {
                                    Toast.makeText(getContext(), R.string.str_create_gallery_over_limit, Toast.LENGTH_SHORT).show();
                                    return false;
                                }
                                ICoreManagerBase.getCore(IGalleryCore.class).createAlbum(albumId, anchorId, title, "");
                                return true;
                            }

                            @Override
                            public void cancel() {
                            }

                            @Override
                            public void onExit() {
                            }
                        }, false);
                getDialogLinkManager().showDialog(dialog);
            }
        });
        menuItems.add(item);

        item = new ButtonItem(getString(R.string.str_delete_gallery_photo), new ButtonItem.OnClickListener() {
            @Override
            public void onClick() {
                if (clickThrottle.tryProcess()) {
                    return;
                }
                // Hands the pick screen the current paging state, hasMore and pageNo, along with
                // both ids.
                NavigationUtils.toGalleryPickPhoto(StaggeredGridActivity.this, anchorId, albumId, hasMore, pageNo);
            }
        });
        menuItems.add(item);
    }

    /**
     * Posted 10 seconds after each full reload. If no handled result has removed it by then, it
     * clears the status view and the refresh header. It shows the reload view only when the
     * adapter is still empty, so photos already shown are kept.
     */
    public Runnable loadTimeoutTask = new Runnable() {
        @Override
        public void run() {
            hideStatus();
            pullToRefresh.onRefreshComplete();
            if (photoAdapter.getCount() == 0) {
                showReload();
            }
        }
    };

    private void loadNextPage() {
        // pageNo is advanced before the request, so it names the page being fetched.
        // onQueryStaggerList later overwrites it with the page number carried by the result.
        pageNo++;
        requestPage(pageNo);
    }

    private void showMenuDialog() {
        // Sends a statistics event for opening the manage menu, then shows the items from
        // initMenuItems with a cancel entry.
        IHiidoStatisticCore statisticCore = CoreFactory.getCore(IHiidoStatisticCore.class);
        statisticCore.sendEventStatistic(LoginUtil.getCurrentUid(), "1001", "0008");

        ICoreManagerBase.getCore(IDialogLinkManagerCore.class).getDialogLinkManager().showCommonPopupDialog(menuItems,
                getString(R.string.str_cancel),
                true, true);
    }

    private void reloadFirstPage() {
        pageNo = 1;
        requestPage(pageNo);
    }

    /**
     * Posted 300 ms after checkNetToast refuses a pull or footer load, to end both the pull header
     * and the endless footer. Each is null-checked.
     */
    public Runnable stopRefreshTask = new Runnable() {
        @Override
        public void run() {
            if (pullToRefresh != null) {
                pullToRefresh.onRefreshComplete();
            }
            if (endlessScrollListener != null) {
                endlessScrollListener.completeLoadingWithStatus();
            }
        }
    };

    @Override
    public View.OnClickListener getLoadListener() {
        // Reload-view click: shows loading and requests page 1 again. Unlike startLoading, it
        // neither posts the 10-second timeout nor re-arms the end toast.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                reloadFirstPage();
            }
        };
    }


    /**
     * Sets albumName as the title and caches the anchor's photo URLs into photoPaths. It also adds
     * a manage button that starts hidden. The button is made visible here only when the cached
     * album already has photos, checkNetToast returns true and isAlbumOwner(anchorId) is true.
     * Otherwise its visibility is left to onQueryStaggerList.
     */
    public void initTitleBar() {
        titleBar = (SimpleTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitlte(albumName);
        titleBar.setLeftBtnWithListener(R.drawable.icon_nav_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        uploadButton = (Button) findViewById(R.id.btn_status_upload);


        photoPaths =ICoreManagerBase.getCore(IGalleryCore.class).getPhotoUrls(anchorId);
        AlbumInfo albumInfo = ICoreManagerBase.getCore(IGalleryCore.class).getAlbum(anchorId, albumId);
        // Inflated with a null parent, so the layout's root params are not applied during
        // inflation; setRightView then attaches it.
        manageButton = (TextView)getLayoutInflater().inflate(R.layout.layout_titlebar_right_text_extra, null);
        titleBar.setRightView(manageButton);
        manageButton.setText(getString(R.string.str_maneger_stagger));
        manageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickThrottle.tryProcess()) {
                    return;
                }
                showMenuDialog();
            }
        });
        manageButton.setVisibility(View.GONE);
        // Because of short-circuit evaluation, checkNetToast is called only when the cached album
        // has at least one photo.
        if(albumInfo !=null && albumInfo.photos!=null && albumInfo.photos.size()>0 &&!checkNetToast()){
            if(ICoreManagerBase.getCore(IGalleryCore.class).isAlbumOwner(anchorId)){
                manageButton.setVisibility(View.VISIBLE);
                if(albumInfo.photos==null||albumInfo.photos.size()==0){
                    showNoData(R.drawable.icon_neirongkong, R.string.str_nodata_gallery_rule2);
                    uploadButton.setVisibility(View.VISIBLE);
                }
            }else {
                if(albumInfo.photos==null||albumInfo.photos.size()==0){
                    showNoData(R.drawable.icon_neirongkong, R.string.str_nodata_gallery_rule2);
                    uploadButton.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * Wires the grid and its loaders. Pull-to-refresh reloads page 1 with a fresh timeout. The
     * endless listener fetches the next page while hasMore holds. Item clicks open the photo
     * detail screen. When uploads are already pending, the progress line is shown at once from the
     * core's upload status.
     */
    public void initContentView(){
        uploadProgressText = (TextView) findViewById(R.id.staggered_upload_progress);
        pullToRefresh = (PullToRefreshStaggeredGridView) findViewById(R.id.lv_amount_stagger);
        // This pause listener is replaced further down by endlessScrollListener. The pause
        // behaviour survives because the inner scroll listener delegates to its own
        // PauseOnScrollListener.
        pullToRefresh.setOnScrollListener(new PauseOnScrollListener(true, true));
        pullToRefresh.setHeaderBackgroundColor(getResources().getColor(R.color.common_f1_color));
        photoAdapter = new StaggeredGridAdapter(this, pullToRefresh.getRefreshableView(), false);
        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<StaggeredGridView>() {
            @Override
            public void onRefresh(PullToRefreshBase<StaggeredGridView> refreshView) {
                // Without network, any pending stopRefreshTask is removed and a new one is posted,
                // so only one is queued. With network, the end toast is re-armed, page 1 is
                // requested and the 10-second timeout is restarted.
                if (!checkNetToast()) {
                    getHandler().removeCallbacks(stopRefreshTask);
                    getHandler().postDelayed(stopRefreshTask, 300);
                } else {
                    endTipEnabled = true;
                    reloadFirstPage();
                    getHandler().removeCallbacks(loadTimeoutTask);
                    getHandler().postDelayed(loadTimeoutTask, TimeUtils.SECONDS.toMillis(10));
                }
            }
        });

        endlessScrollListener = new EndlessListScrollListener((StatusLayout) findViewById(R.id.status_container_stagger));
        endlessScrollListener.setEndlessListener(new EndlessListScrollListener.EndlessListener() {

            @Override
            public void onLoadData() {
                // Same network check as pull-to-refresh. With network the next page is requested,
                // and the footer stays in its loading state until onQueryStaggerList completes it.
                if (!checkNetToast()) {
                    getHandler().removeCallbacks(stopRefreshTask);
                    getHandler().postDelayed(stopRefreshTask, 300);
                } else {
                    loadNextPage();
                }
            }

            @Override
            public boolean shouldLoadData() {

                // Returns true only while hasMore is true. Otherwise the footer is released after
                // 1 s through a new main-looper Handler.
                if (hasMore) {
                    return true;
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            endlessScrollListener.completeLoadingWithStatus();
                        }
                    }, 1000);
                    return false;
                }
            }
        });

        endlessScrollListener.setScrollListener(new AbsListView.OnScrollListener() {
            private final AbsListView.OnScrollListener pauseListener = new PauseOnScrollListener(true, true);

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                pauseListener.onScrollStateChanged(view, scrollState);
                // The toast fires when scrolling stops with the last item visible, no more pages
                // left and the tip still armed. Clearing endTipEnabled limits it to once per
                // reload.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view != null &&
                        view.getLastVisiblePosition() == view.getCount() - 1) {   // 滑到最底端
                    if (!hasMore && endTipEnabled) {
                        endTipEnabled = false;
                        Toast.makeText(StaggeredGridActivity.this,"\u5df2\u662f\u6700\u540e\u4e00\u9875", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                pauseListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });

        pullToRefresh.setOnScrollListener(endlessScrollListener);

        gridView = pullToRefresh.getRefreshableView();

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                // Sends a click statistic, then opens the detail
                                                // screen with the clicked photo, pageNo + 1, hasMore
                                                // and the fixed values 0 and 100. A watch count of 1
                                                // is then added for that photo; flushCounts is
                                                // called in onDestroy.
                                                if (clickThrottle.tryProcess()) {
                                                    return;
                                                }

                                                IHiidoStatisticCore statisticCore = CoreFactory.getCore(IHiidoStatisticCore.class);
                                                statisticCore.sendEventStatistic(LoginUtil.getCurrentUid(), "1001", "0005");

                                                NavigationUtils.toGalleryAnchorDetailWithPhoto(StaggeredGridActivity.this, anchorId, albumId, photoAdapter.getItem(position), pageNo + 1, hasMore, 0, 100);
                                                ICoreManagerBase.getCore(IPhotoWatchCountCore.class).addWatchCount(anchorId, photoAdapter.getItem(position).photoId, 1);
                                            }
                                        }
        );

        gridView.setAdapter(photoAdapter);

        // Opens the same picker as the upload menu item, but it is guarded by safelyClicks rather
        // than clickThrottle.
        RxViewExt.safelyClicks(uploadButton, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                PhotoUtils.showPhotoPicker(StaggeredGridActivity.this, null, null, true);
            }
        });
        if (ICoreManagerBase.getCore(IGalleryCore.class).hasPendingUploads()) {
            UploadStatus uploadStatus = ICoreManagerBase.getCore(IGalleryCore.class).getUploadStatus();
            // currentUploadingIndex is shown plus one, so index 0 of 3 uploads reads 1/3.
            uploadProgressText.setText(String.format("\u6b63\u5728\u4e0a\u4f20 %d/%d", uploadStatus.currentUploadingIndex + 1, uploadStatus.uploadingCount));
            uploadProgressText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters. The ids and albumName must be read before the init methods use them.
        // initTitleBar must precede initContentView, because the upload button it looks up is
        // wired there. startLoading comes last, once the adapter and listeners exist.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_photo_staggeredgrid);
        anchorId = getIntent().getLongExtra(ANCHOR_ID_KEY, 0);
        albumId = getIntent().getLongExtra(ALBUM_ID_KEY, 0);
        albumName = getIntent().getStringExtra(ANCHOR_NAME_KEY);
        initMenuItems();
        initTitleBar();
        initContentView();
        startLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Called after super so the watch counts added by grid clicks reach the core when the
        // screen closes.
        ICoreManagerBase.getCore(IPhotoWatchCountCore.class).flushCounts();
    }

    /**
     * 开始加载图片
     */
    public void startLoading() {
        // Full reload: shows loading, re-arms the end toast and requests page 1. It then removes
        // any pending loadTimeoutTask before posting a new one, so only a single timeout is
        // queued.
        showLoading();
        endTipEnabled = true;
        reloadFirstPage();
        getHandler().removeCallbacks(loadTimeoutTask);
        getHandler().postDelayed(loadTimeoutTask, TimeUtils.SECONDS.toMillis(10));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the two picker request codes. Picked paths under portrait_clip_key are copied
        // into a list, which stays null when the extra is absent, and passed to
        // PhotoUploadActivity with this anchor and album. A result other than RESULT_OK, or null
        // data, is ignored.
        if (requestCode == 2010
                || requestCode == 2011) {
            if (resultCode == RESULT_OK && data != null) {
                String[] bufPaths = data.getStringArrayExtra("portrait_clip_key");
                ArrayList<String> paths = null;
                if (bufPaths != null) {
                    paths = new ArrayList<>();
                    paths.addAll(Arrays.asList(bufPaths));
                }
                PhotoUploadActivity.start(getContext(), anchorId, albumId, paths);
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // Acts only when the core's cached album exists with an empty photo list. Then the empty
        // view and upload button are set once per entry in photoPaths. An owner with a non-null
        // path gets the upload prompt; otherwise the viewer message shows with the button hidden.
        // With photoPaths empty nothing changes, and the last entry decides the final state.
        AlbumInfo albumInfo = ICoreManagerBase.getCore(IGalleryCore.class).getAlbum(anchorId, albumId);
        if(albumInfo !=null && albumInfo.photos!=null && albumInfo.photos.size()==0){
            for (String path : photoPaths) {
                if (path != null && ICoreManagerBase.getCore(IGalleryCore.class).isAlbumOwner(anchorId)) {
                    showNoData(R.drawable.icon_neirongkong, R.string.str_nodata_gallery_rule2);
                    uploadButton.setVisibility(View.VISIBLE);
                } else {
                    showNoData(R.drawable.icon_neirongkong, R.string.str_nodata_gallery_rule1);
                    uploadButton.setVisibility(View.GONE);
                }
            }
        }
    }

    public void requestPage(int pageNo) {
        // Every page load goes through here. It passes the anchor, the album, the page number,
        // PAGE_SIZE and 0 to the core, then returns at once. The grid is updated later by the
        // query-list event handler.
        ICoreManagerBase.getCore(IGalleryCore.class).setPhotoPrivacy(anchorId, albumId, pageNo, PAGE_SIZE, 0);
    }

    public void appendPhotos(StaggeredGridInfo staggeredGridInfo) {
        // Adds a later page after the existing photos and takes the title from the result. It does
        // nothing when the info is null or no albumName was ever set.
        if(staggeredGridInfo==null){
            return;
        }
        if (albumName == null){
            return;
        }
        photoAdapter.addPhotos(staggeredGridInfo.photos);
        titleBar.setTitlte(staggeredGridInfo.albumName);
    }


    public void setPhotos(AlbumInfo albumInfo) {
        // Replaces all grid photos with the album's list; used for page 1 and after a batch
        // delete. It has the same null guards as appendPhotos.
        if(albumInfo==null){
            return;
        }

        if (albumName == null)
            return;
        photoAdapter.replacePhotos(albumInfo.photos);
        titleBar.setTitlte(albumInfo.albumName);
    }

    public void onUploadStart(IGalleryClient_onUploadStart_EventArgs uploadArgs) {
        MLog.info(TAG, "onUploadStart");
    }

    public void onUploadProgress(IGalleryClient_onUploadProgress_EventArgs uploadArgs) {
        // index is shown plus one, as in initContentView, so index 2 of count 5 reads 3/5. The
        // line stays visible until onUploadFinish hides it.
        int index = uploadArgs.getIndex();
        int count = uploadArgs.getCount();
        MLog.infoTagged(TAG, "onUploadProgress: %d/%d", index + 1, count);
        uploadProgressText.setText(String.format("\u6b63\u5728\u4e0a\u4f20 %d/%d", index + 1, count));
        uploadProgressText.setVisibility(View.VISIBLE);
    }

    public void onUploadFinish(IGalleryClient_onUploadFinish_EventArgs finishArgs) {
        int resultCode = finishArgs.getCode();
        String message = finishArgs.getMessage();
        finishArgs.getResult();
        MLog.info(TAG, "onUploadFinish");
        // The message is toasted only for code 10000 with a non-empty message. In every case the
        // progress line is hidden and page 1 is reloaded, without restarting the timeout.
        if(resultCode== 10000 && !StringUtils.isEmpty(message)){
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
        uploadProgressText.setVisibility(View.GONE);
        reloadFirstPage();
    }


    public void onModifyAlbum(IGalleryClient_onModifyAlbum_EventArgs modifyAlbumArgs) {
        boolean isSuccess = modifyAlbumArgs.isSuccess();
        String errMsg = modifyAlbumArgs.getErrorMessage();
        long albumId = modifyAlbumArgs.getAlbumId();
        long anchorId = modifyAlbumArgs.getAnchorId();
        String title = modifyAlbumArgs.getTitle();
        // The locals shadow the fields, hence the this. comparisons. An event for any other anchor
        // or album is ignored.
        if (anchorId != this.anchorId || albumId != this.albumId) {
            return;
        }
        // On success both the title bar and albumName change, so the next rename dialog is
        // prefilled with the new title. On failure, a non-empty error message is appended after a
        // separator character.
        if (isSuccess) {
            titleBar.setTitlte(title);
            albumName = title;
            Toast.makeText(StaggeredGridActivity.this, R.string.str_modify_gallery_success_tips, Toast.LENGTH_SHORT).show();
        } else {
            String msg = getString(R.string.str_modify_gallery_fail_tips);
            if (!TextUtils.isEmpty(errMsg))
                msg += "\uff0c" + errMsg;
            Toast.makeText(StaggeredGridActivity.this, msg, Toast.LENGTH_SHORT).show();
        }

    }

    public void onBatchDetelePhoto(IGalleryClient_onBatchDetelePhoto_EventArgs batchDetelePhotoArgs) {
        long anchorUid = batchDetelePhotoArgs.getAnchorUid();
        int succCount = batchDetelePhotoArgs.getSuccessCount();
        int[] photosIds = batchDetelePhotoArgs.getPhotoIds();
        int res = batchDetelePhotoArgs.getResult();
        if (!MLog.isDebugMode()) {
            MLog.verbose(TAG, "tq -- onBatchDetelePhoto " + photosIds + " succCount " + succCount);
        }
        // Only a result of 0 with a non-empty id array refreshes the grid. The album is reread
        // using the event's anchor uid and this screen's albumId, then passed to setPhotos.
        // succCount is only logged.
        if (res == 0) {
            if (photosIds != null && photosIds.length > 0) {

                AlbumInfo info = ICoreManagerBase.getCore(IGalleryCore.class).getAlbum(anchorUid, albumId);
                setPhotos(info);
            }
        }
    }


    public void onQueryStaggerList(IGalleryClient_onQueryStaggerList_EventArgs giftInfoArgs) {
        StaggeredGridInfo staggeredInfo = giftInfoArgs.getStaggeredInfo();
        int pageNo = giftInfoArgs.getPageNo();

        // Indicators are stopped and the upload button hidden even when paused, so a result never
        // leaves a spinner. Only a resumed screen cancels loadTimeoutTask and applies the result;
        // a paused one leaves the timeout pending.
        hideStatus();
        if (pullToRefresh != null) {
            pullToRefresh.onRefreshComplete();
        }
        if (endlessScrollListener != null)
            endlessScrollListener.completeLoadingWithStatus();
        uploadButton.setVisibility(View.GONE);

        if (resumed) {
            getHandler().removeCallbacks(loadTimeoutTask);
            this.pageNo=pageNo;
            if (staggeredInfo != null) {
                if (!MLog.isDebugMode()) {
                    MLog.verbose(TAG,"tq -- onQueryStaggerList "
                            + " staggeredInfo.isEnd " + staggeredInfo.isEnd + " staggeredInfo.photos " + staggeredInfo.photos
                            + " pageNo " + pageNo);
                }
                if (staggeredInfo.isEnd == 0) {
                    hasMore = true;
                } else if (staggeredInfo.isEnd == 1) {
                    hasMore = false;
                }

                if (staggeredInfo.photos != null) {
                    if(ICoreManagerBase.getCore(IGalleryCore.class).isAlbumOwner(anchorId)){
                        manageButton.setVisibility(View.VISIBLE);
                    }else {
                        manageButton.setVisibility(View.GONE);
                    }
                    // Page 1 replaces the grid, after first showing the empty view when it has no
                    // photos, so a refresh drops older pages. Higher pages append to what is
                    // shown.
                    if (this.pageNo == 1 ) {
                        if (staggeredInfo.photos.size() == 0) {
                            if (ICoreManagerBase.getCore(IGalleryCore.class).isAlbumOwner(anchorId)) {
                                showNoData(R.drawable.icon_neirongkong, R.string.str_nodata_gallery_rule2);
                                uploadButton.setVisibility(View.VISIBLE);
                            } else {
                                showNoData(R.drawable.icon_neirongkong, R.string.str_nodata_gallery_rule1);
                            }
                        }
                        setPhotos((AlbumInfo) staggeredInfo);
                    } else {
                        appendPhotos(staggeredInfo);
                    }
                } else {
                    // A null photo list gets the same owner and viewer empty views as an empty
                    // first page.
                    if (ICoreManagerBase.getCore(IGalleryCore.class).isAlbumOwner(anchorId)) {
                        showNoData(R.drawable.icon_neirongkong, R.string.str_nodata_gallery_rule2);
                        uploadButton.setVisibility(View.VISIBLE);
                    } else {
                        showNoData(R.drawable.icon_neirongkong, R.string.str_nodata_gallery_rule1);
                    }
                }

            } else {
                // A null result hides both buttons. Page 1 falls back to the reload view; a later
                // page shows a page error plus the network-check toast.
                uploadButton.setVisibility(View.GONE);
                manageButton.setVisibility(View.GONE);
                if (this.pageNo == 1 ) {
                    showReload();
                } else {
                    showPageError(0);
                    checkNetToast();
                }
            }
        }
    }

}
