/*
 * Shows one album's photos in a pull-to-refresh list where several can be picked and deleted.
 * Start parameters come from intent extras, and the list is first filled from the album cached by
 * IGalleryCore. Further pages are requested from the core, and the results come back through
 * onQueryStaggerList once the event binder is bound; delete results come back through
 * onBatchDetelePhoto. The adapter reports selection changes through dataChangedListener, which
 * copies them into selectedPhotos and updates the "selected/total" counter and the complete
 * button. That button opens a popup whose single delete item sends selectedPhotos to the core.
 */
package com.yy.mobile.ui.gallery;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.ProgressDialog;
import com.yy.mobile.plugin.main.events.IGalleryClient_onBatchDetelePhoto_EventArgs;
import com.yy.mobile.plugin.main.events.IGalleryClient_onQueryStaggerList_EventArgs;
import com.yy.mobile.ui.baseact.BaseDarkModeActivity;
import com.yy.mobile.ui.dialog.ButtonItem;
import com.yy.mobile.ui.dialog.IDialogLinkManagerCore;
import com.yy.mobile.ui.widget.EndlessListScrollListener;
import com.yy.mobile.ui.widget.SimpleTitleBar;
import com.yy.mobile.ui.widget.StatusLayout;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.TimeUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.gallery.IGalleryCore;
import com.garvato.core.gallery.module.AlbumInfo;
import com.garvato.core.gallery.module.PhotoInfo;
import com.garvato.core.gallery.module.StaggeredGridInfo;

import java.util.ArrayList;
import java.util.List;

public class GalleryPickPhotoActivity extends BaseDarkModeActivity {

    /**
     * anchorId and albumId identify the album; both default to 0 when the extra is missing and are
     * passed to every core call and to the adapter.
     */
    public long anchorId;
    public long albumId;

    public SimpleTitleBar titleBar;
    public PullToRefreshListView listView;
    public GalleryPickPhotoAdapter adapter;

    public List<PhotoInfo> photos = new ArrayList<PhotoInfo>();
    public List<PhotoInfo> selectedPhotos = new ArrayList<PhotoInfo>();
    public TextView countView;
    public TextView completeButton;

    /**
     * isEnd and isLastPage are set together from each page response; isEnd can also start as true
     * from the intent, which stops onLoadData from requesting more pages.
     */
    public boolean isEnd;
    public boolean isLastPage = false;
    public static final int PAGE_SIZE = 30;
    /**
     * The page number starts at 1; loadNextPage increments it before requesting, and
     * onQueryStaggerList overwrites it with the page number the response reports.
     */
    public int pageNo = 1;

    public EndlessListScrollListener scrollListener;

    /**
     * Set on each click of the complete button to the first entry of buttons, so its label can
     * show the current selection count.
     */
    public ButtonItem deleteButton;

    public EventBinder mEventBinder;

    public static final String TAG = "GalleryPickPhotoActivity";

    public static final String ANCHOR_ID_KEY = "gallery_photo_anchorid";
    public static final String ALBUM_ID_KEY = "gallery_photo_alumid";
    public static final String IS_END_KEY = "gallery_isend";
    public static final String PAGE_NO_KEY = "gallery_pageno";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_grallery_pick_photos);

        anchorId = getIntent().getLongExtra(ANCHOR_ID_KEY, 0);
        albumId = getIntent().getLongExtra(ALBUM_ID_KEY, 0);
        isEnd = getIntent().getBooleanExtra(IS_END_KEY, false);
        pageNo = getIntent().getIntExtra(PAGE_NO_KEY, 1);

        // Order matters: initListView creates the adapter that dataChangedListener and the
        // counters read, and initDeleteButton fills buttons before any click can call
        // buttons.get(0).
        initTitleBar();
        initListView();
        initBottomBar();
        initDeleteButton();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused across bind and unbind cycles.
        if (mEventBinder == null) {
            mEventBinder = new GalleryPickPhotoActivity$$EventBinder();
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

    public GalleryPickPhotoAdapter.DataChangedListener dataChangedListener = new GalleryPickPhotoAdapter.DataChangedListener() {
        @Override
        public void onDataChanged() {
            // The count is recomputed from the adapter on every change; for example, 3 selected
            // out of 30 photos shows "3/30" and enables the button, while 0 selected disables it.
            int count = adapter.getSelectedPhotos().size();

            if(!MLog.isDebugMode()){
                MLog.verbose(TAG, "zs, count = "+count);
            }

            String valueText = count + "/" + adapter.getPhotoCount();

            // selectedPhotos is refilled with the adapter's whole selection, so the delete item
            // always sends what the adapter last reported.
            if(selectedPhotos !=null){
                selectedPhotos.clear();
                selectedPhotos.addAll(adapter.getSelectedPhotos());
            }

            countView.setText(valueText);
            completeButton.setEnabled(count >0);

        }
    };

    /**
     * Posted 300 ms after a refresh or load attempt when checkNetToast returns false; it only ends
     * the pull spinner and the footer loading state, and no request is made.
     */
    public Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            if (listView != null) {
                listView.onRefreshComplete();
            }

            if (scrollListener != null) {
                scrollListener.completeLoadingWithStatus();
            }
        }
    };

    private void loadNextPage() {
        pageNo++;
        requestPage(pageNo);
    }

    public void appendPhotos(StaggeredGridInfo response) {
        if (response != null) {
            adapter.appendPhotos(response.photos);
            String valueText = adapter.getSelectedPhotos().size() + "/" + adapter.getPhotoCount();
            countView.setText(valueText);
        }
    }

    /**
     * Fallback posted 10 s after a pull-to-refresh and not cancelled when a page arrives. If the
     * adapter is still empty when it runs, it shows the reload view.
     */
    public Runnable delayedReloadTask = new Runnable() {
        @Override
        public void run() {
            hideStatus();
            listView.onRefreshComplete();
            if (adapter.getCount() == 0) {
                showReload();
            }
        }
    };

    private void reloadFirstPage() {
        pageNo = 1;
        requestPage(pageNo);
    }

    public void requestPage(int pageNo){
        // Nothing is returned here; the page comes back later as an onQueryStaggerList event
        // carrying its page number, with up to PAGE_SIZE (30) photos per page.
        ICoreManagerBase.getCore(IGalleryCore.class).setPhotoPrivacy(anchorId, albumId, pageNo, PAGE_SIZE, 0);
    }
    public void setPhotos(StaggeredGridInfo response) {
        // Used for page 1: it replaces the list instead of appending to it and disables the
        // complete button first.
        completeButton.setEnabled(false);
        if (response != null) {
            adapter.replacePhotos(response.photos);
            String valueText = adapter.getSelectedPhotos().size() + "/" + adapter.getPhotoCount();
            countView.setText(valueText);

        }
    }

    //删除图片回调
    public void onBatchDetelePhoto(IGalleryClient_onBatchDetelePhoto_EventArgs batchDetelePhoto){

        int succCount = batchDetelePhoto.getTotal();
        int[] photoIds = batchDetelePhoto.getPhotoIds();
        int failCount = batchDetelePhoto.getSuccessCount();
        String msg = batchDetelePhoto.getMessage();
        if(!MLog.isDebugMode()){
            MLog.verbose(TAG, "zs -- onBatchDetelePhoto " + photoIds + " succCount " + succCount);
        }

        // The progress dialog that the delete item opened is dismissed first, whatever the
        // outcome.
        getDialogLinkManager().dismissDialog();
        completeButton.setEnabled(false);

        // When failCount is 0, the album is reloaded only if photoIds is non-empty. Otherwise
        // refreshAlbum clears the selection and, if checkNetToast passes, a failure toast is
        // shown, with the message appended after a comma when one is present.
        if(failCount == 0){
            if(photoIds != null && photoIds.length > 0){
                refreshAfterDelete();
            }
        }else{
            refreshAlbum();

            if(checkNetToast()){
                String failMsg = getString(R.string.str_delete_photo_fail);
                if(!TextUtils.isEmpty(msg)){
                    failMsg += ("，" + msg);
                }
                Toast.makeText(GalleryPickPhotoActivity.this, failMsg, Toast.LENGTH_SHORT).show();
            }
        }

    }

    //分页查询图片回调
    public void onQueryStaggerList(IGalleryClient_onQueryStaggerList_EventArgs queryStaggerList){

        StaggeredGridInfo info = queryStaggerList.getStaggeredGridInfo();
        int resultPageNo = queryStaggerList.getPageNo();
        if(!MLog.isDebugMode()){
            MLog.verbose(TAG, "zs -- onQueryStaggerList " + info + " pageNo " + resultPageNo);
        }

        // Loading indicators end for every response, successful or not, before the data is
        // checked.
        hideStatus();
        if (listView != null) {
            listView.onRefreshComplete();
        }
        if (scrollListener != null) {
            scrollListener.completeLoadingWithStatus();
        }
        // Adopting the reported page number makes the next loadNextPage continue from the page
        // actually received.
        pageNo = resultPageNo;

        if(info != null){
            // An isEnd of 0 marks the last page and 1 marks more pages to come; any other value
            // leaves both flags unchanged.
            if(info.isEnd == 0){
                isLastPage = true;
                isEnd = true;
            }else if(info.isEnd == 1){
                isLastPage = false;
                isEnd = false;
            }
            // A page with no photos changes nothing on screen: it neither clears page 1 nor
            // appends anything.
            if(info.photos != null && info.photos.size() > 0){
                if(pageNo == 1){
                    setPhotos(info);
                }else{
                    appendPhotos(info);
                }
            }
        }else if(resultPageNo == 1){
            showReload();
        }else{
            showPageError(0);
            checkNetToast();
        }
    }

    /**
     * Reloads the whole album from the core's cache instead of removing the deleted ids locally,
     * and finishes the activity if no photos remain. A null album leaves the list as it is and
     * shows no toast.
     */
    public void refreshAfterDelete() {
        AlbumInfo albumInfo = ICoreManagerBase.getCore(IGalleryCore.class).getAlbum(anchorId, albumId);
        if (albumInfo != null) {
            Toast.makeText(GalleryPickPhotoActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
            photos = albumInfo.photos;
            titleBar.setTitlte(albumInfo.albumName);
            adapter.replacePhotos(photos);
            String valueText = adapter.getSelectedPhotos().size() + "/" + adapter.getPhotoCount();
            countView.setText(valueText);

            if (photos.size() == 0) {
                finish();
            }
        }
    }
    /**
     * Called after a failed delete: it clears the selection and redraws the adapter without giving
     * it new photos; only the photos field and the title change.
     */
    public void refreshAlbum() {
        AlbumInfo albumInfo = ICoreManagerBase.getCore(IGalleryCore.class).getAlbum(anchorId, albumId);
        if (albumInfo != null) {
            photos = albumInfo.photos;
            titleBar.setTitlte(albumInfo.albumName);
            adapter.clearSelection();
            adapter.notifyDataSetChanged();
            String valueText = adapter.getSelectedPhotos().size() + "/" + adapter.getPhotoCount();
            countView.setText(valueText);
        }
    }

    /**
     * Seeds the list during creation by appending the cached album; if the core has no album yet,
     * the list stays empty.
     */
    public void refreshPhotos() {
        AlbumInfo albumInfo = ICoreManagerBase.getCore(IGalleryCore.class).getAlbum(anchorId, albumId);
        if (albumInfo != null) {
            photos = albumInfo.photos;
            titleBar.setTitlte(albumInfo.albumName);
            adapter.appendPhotos(photos);
        }
    }

    public void initBottomBar(){
        countView = findViewById(R.id.count_test);
        // This runs after initListView, so photos already holds the cached album when one exists;
        // 12 photos would show "0/12".
        if(photos != null){
            countView.setText("0/"+photos.size());
        }
        completeButton = findViewById(R.id.complete_test);
        completeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //弹框点击删除
                deleteButton = buttons.get(0);
                // buttons.get(0) is the item that initDeleteButton added during onCreate; its
                // label embeds the number of selected photos.
                deleteButton.setText("删除" + selectedPhotos.size() + "张图片");
                showActionPopup();
            }

        });
    }

    public void initTitleBar(){
        titleBar = (SimpleTitleBar) findViewById(R.id.title_bar);
        TextView rightTextView = (TextView) getLayoutInflater().inflate(R.layout.layout_titlebar_right_text_extra, null);
        String tips = getString(R.string.str_maneger_cancel);
        rightTextView.setText(tips);
        titleBar.setRightView(rightTextView);

        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel clears the selection before leaving the screen.
                adapter.clearSelection();
                finish();
            }
        });
    }

    public void initListView(){
        listView = (PullToRefreshListView) findViewById(R.id.select_gralley_listview);
        // Only pulling from the start is enabled; later pages come from the scroll listener
        // instead.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // If checkNetToast returns false, only the spinner is closed after 300 ms.
                // Otherwise page 1 is requested and the 10-second fallback is re-armed, with any
                // pending copy removed first so that only one is queued.
                if(!checkNetToast()){
                    getHandler().removeCallbacks(refreshTask);
                    getHandler().postDelayed(refreshTask, 300);
                } else {
                    reloadFirstPage();
                    getHandler().removeCallbacks(delayedReloadTask);
                    getHandler().postDelayed(delayedReloadTask, TimeUtils.SECONDS.toMillis(10));
                }
            }
        });
        scrollListener = new EndlessListScrollListener((StatusLayout) findViewById(R.id.status_container_gallery));
        scrollListener.setEndlessListener(new EndlessListScrollListener.EndlessListener() {

            @Override
            public void onLoadData() {
                if (!checkNetToast()) {
                    getHandler().removeCallbacks(refreshTask);
                    getHandler().postDelayed(refreshTask, 300);
                } else {
                    if (!MLog.isDebugMode()) {
                        MLog.verbose(TAG, "zs-- " + isEnd + " mIsLastPage " + isLastPage );
                    }
                    // Once the end is reached, the footer is closed after 1 s; a next page is
                    // requested only when neither flag is set.
                    if (isEnd) {
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                scrollListener.completeLoadingWithStatus();
                            }
                        }, 1000);
                    }

                    if (!isEnd && !isLastPage){
                        loadNextPage();
                    }

                }
            }

            @Override
            public boolean shouldLoadData() {
                // Loading is refused when isLastPage is set, and the footer is closed after 500
                // ms; isEnd alone does not stop this check and is handled in onLoadData.
                if (isLastPage) {
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            scrollListener.completeLoadingWithStatus();
                        }
                    }, 500);

                    return false;
                }
                return true;
            }
        });
        listView.setOnScrollListener(scrollListener);
        // The adapter is built with anchorId and given the selection listener before it is
        // attached to the list.
        adapter = new GalleryPickPhotoAdapter(GalleryPickPhotoActivity.this, anchorId);
        adapter.setListener(dataChangedListener);
        listView.setAdapter(adapter);

        refreshPhotos();

    }

    /**
     * Popup items; the list holds only the delete item from initDeleteButton, which the complete
     * button relabels on each click.
     */
    public List<ButtonItem> buttons = new ArrayList<ButtonItem>();
    private void initDeleteButton() {
        ButtonItem deleteButton = new ButtonItem("", new ButtonItem.OnClickListener() {
            @Override
            public void onClick() {
                // Nothing happens when no photo is selected or checkNetToast fails. Otherwise a
                // progress dialog opens, and onBatchDetelePhoto dismisses it when the result
                // arrives.
                if(selectedPhotos!=null&&selectedPhotos.size()>0){
                    if(checkNetToast()){
                        getDialogLinkManager().showDialog(new ProgressDialog("", true, true, 0, null));
                        IGalleryCore hotMediaCore = ICoreManagerBase.getCore(IGalleryCore.class);
                        hotMediaCore.movePhotos(anchorId, albumId, 0 , selectedPhotos);
                    }
                }
            }

        });
        buttons.add(deleteButton);
    }

    private void showActionPopup() {
        String cancelText = getString(R.string.str_cancel);
        ICoreManagerBase.getCore(IDialogLinkManagerCore.class).getDialogLinkManager().showCommonPopupDialog(buttons, cancelText, true, true);
    }

}
