/*
 * Shows an album's photos in a swipeable pager and refreshes the description of each photo as it
 * comes into view. onCreateView reads the anchor, album and photo list from the arguments that
 * newInstance builds, fills the adapter in initPager, and only then attaches the page listener.
 * Each page selection sends a description query to the gallery core and notifies the registered
 * listener, posting near-end and edge callbacks to the pager's queue. The query reply comes back
 * over the event bus bound in onEventBind, replaces the matching photo in photoInfos and is pushed
 * back into the adapter.
 */
package com.yy.mobile.ui.gallery;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.main.events.IGalleryClient_onNewQueryPhotoDec_EventArgs;
import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.ui.widget.FixedTouchViewPager;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.gallery.IGalleryCore;
import com.garvato.core.gallery.module.PhotoInfo;

import java.util.ArrayList;

public class GalleryPagerFragment extends BaseLinkFragment {
	public static final String TAG = "GalleryPagerFragment";
    public static final String KEY_ANCHOR_ID = "anchorId";
    public static final String KEY_ALUM_ID = "alumId";
    public static final String KEY_POSITION = "position";
    public static final String KEY_PHOTO_INFO = "photoinfo";
    public static final String KEY_PHOTO_INFOS = "photoinfos";

    public FixedTouchViewPager pager;
    public long anchorId;
    public long alumId;
    public long spareId;
    public PhotoInfo photoInfo;
    public ArrayList<PhotoInfo> photoInfos = new ArrayList<>();
    /**
     * Page that initPager opens on; it stays 0 unless a caller sets it first.
     */
    public int currentPosition;

    public GalleryAnchorDetailAdapter adapter;

    /***图片滑动状态监听器***/
    public OnNewImageChangeListener imageChangeListener;

    /**
     * Passed unchanged with every description query; 0 unless a caller sets it.
     */
    public int sourceType = 0;

    public EventBinder eventBinder;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Before onCreateView the pager is still null, so nothing is saved then.
        if(pager != null){
            outState.putInt(KEY_POSITION, pager.getCurrentItem());
        }
    }

    /**
     * Returns 0 when no adapter is set yet.
     */
    private int countPages(){
        if(pager.getAdapter() == null){
            return 0;
        }
        return pager.getAdapter().getCount();
    }

    /**
     * 检查是否逼近尽头
     */
    private boolean checkNearEnd(int currentIndex){
        if(pager.getAdapter() == null){
            return false;
        }
        // With 5 pages, only index 3 returns true; with 2 or fewer pages this never fires.
        if(pager.getAdapter().getCount() > 2 && currentIndex == pager.getAdapter().getCount() - 2){
            return true;
        }
        return false;
    }

    /**检查是否在边界位置**/
    private  boolean checkEdgePosition(int currentIndex){
        if(pager.getAdapter() == null){
            return false;
        }
        // With 5 pages, only index 2 returns true; with 1 or 2 pages every index returns true;
        // with 0 pages it returns false.
        if(pager.getAdapter().getCount() > 2 && currentIndex == 2){
            return true;
        }
        if(pager.getAdapter().getCount() == 2 || pager.getAdapter().getCount() == 1){
            return true;
        }
        return false;
    }

    public void addPageChangeListener() {
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (MLog.isDebuggable3()){
                    MLog.debug(TAG, "zs ---GalleryPagerFragment onPageSelected  arg0 " + position);
                }
                // Uses module id 100, the same one given to the adapter; position indexes
                // photoInfos, so the list must stay aligned with the adapter's pages.
                queryPhotoDec(100, anchorId, alumId, photoInfos.get(position).photoId, sourceType);
                if(null != imageChangeListener) {
                    imageChangeListener.onImagePageSelected(position, countPages(), photoInfos.get(position));
                }

                if(checkNearEnd(position)) {
                    // Posting defers the callback until this selection has finished; the listener
                    // is checked again inside because it may be replaced or cleared before the
                    // post runs.
                    pager.post(new Runnable() {
                        @Override
                        public void run() {
                            if (null != imageChangeListener) {
                                imageChangeListener.onNearEnd();
                            }
                        }
                    });
                }
                if(checkEdgePosition(position)) {
                    pager.post(new Runnable() {
                        @Override
                        public void run() {
                            if (null != imageChangeListener) {
                                imageChangeListener.onEdgeReached();
                            }
                        }
                    });
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void initPager() {
        // Module id 100 here matches the one used in onPageSelected's description query.
        adapter = new GalleryAnchorDetailAdapter(this.getChildFragmentManager(),  anchorId,  alumId, 100, null);
        adapter.addPhotos(photoInfos);
        pager.setAdapter(adapter);
        // The page listener is attached only after this call in onCreateView, so opening on the
        // initial page triggers no description query.
        pager.setCurrentItem(currentPosition);//设置当前看到第几个图片
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       View view = inflater.inflate(R.layout.mn_im_image_pager_layout, container, false);
       pager = view.findViewById(R.id.pager);
        // Assumes arguments exist, as newInstance sets them; a fragment created any other way
        // fails here.
        anchorId = getArguments().getLong(KEY_ANCHOR_ID);
        alumId = getArguments().getLong(KEY_ALUM_ID);
         photoInfo = getArguments().getParcelable(KEY_PHOTO_INFO);
         // This replaces the empty default list; Bundle returns null if the key is missing.
         photoInfos = getArguments().getParcelableArrayList(KEY_PHOTO_INFOS);
        initPager();
        addPageChangeListener();
        return view;
    }

    public static GalleryPagerFragment newInstance(long anchorId, long alumId, PhotoInfo photoinfo, ArrayList<PhotoInfo> photoInfos){
        GalleryPagerFragment galleryPagerFragment = new GalleryPagerFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_ANCHOR_ID, anchorId);
        bundle.putLong(KEY_ALUM_ID, alumId);
        bundle.putParcelable(KEY_PHOTO_INFO, photoinfo);
        bundle.putParcelableArrayList(KEY_PHOTO_INFOS, photoInfos);

        galleryPagerFragment.setArguments(bundle);
        return galleryPagerFragment;
    }

    /**
     * 处理图片描述查询结果
     */
    public void onNewQueryPhotoDec(IGalleryClient_onNewQueryPhotoDec_EventArgs event) {
        int resultCode = event.getResultCode();
        String resultStr = event.getDescription();
        PhotoInfo bean = event.getPhoto();
        // Result code 0 means success: every entry with the same photoId is replaced, so
        // duplicates are all updated. A null photo changes nothing.
        if (resultCode == 0) {
            if(null != bean) {
                for(int i = 0; i < photoInfos.size(); i++) {
                    if (photoInfos.get(i).photoId == bean.photoId) { photoInfos.set(i, bean); }
                }

                adapter.setPhotos(photoInfos);
            }
        } else {
            // On failure the base message is shown, with the returned description appended after a
            // full-width comma when it is not empty.
            String errorTxt = getString(R.string.str_query_photodel_fail);
            if (!TextUtils.isEmpty(resultStr)) {
                errorTxt = errorTxt + "，" + resultStr;
            }
            // Uses the application context, so the toast does not rely on the fragment's own
            // context.
            Toast.makeText(BasicConfig.getInstance().getAppContext(), errorTxt, Toast.LENGTH_SHORT).show();
        }
    }

    public void queryPhotoDec(int moduleId, long anchorId, long alumId, long photoId, int sourceType) {
        // Forwards the arguments unchanged, always with a final argument of 1; the reply arrives
        // asynchronously as an onNewQueryPhotoDec event.
        ICoreManagerBase.getCore(IGalleryCore.class).queryPhotoPage(moduleId, anchorId, alumId, photoId, sourceType, 1);
    }

    public interface OnNewImageChangeListener{
        /**总数大于2且选中倒数第二项时回调**/
        void onNearEnd();
        /**
         *  页面选中时回调
          * @param index 选中的位置
         * @param total 总图片数量
         * @param current 选中图片的资源
         */
        void onImagePageSelected(int index, int total, PhotoInfo current);

        /**总数大于2且选中第三项，或总数不超过2时回调**/
        void onEdgeReached();

    }

    public void setOnNewImageChangeListener(OnNewImageChangeListener listener) {
        this.imageChangeListener = listener;
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused for later bind cycles.
        if (eventBinder == null) {
            eventBinder = new GalleryPagerFragment$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }
}
