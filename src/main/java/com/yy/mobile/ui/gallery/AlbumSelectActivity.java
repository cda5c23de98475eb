/*
 * Shows a list of albums for the anchor id passed in the intent and returns the chosen album to
 * the caller. onCreate builds the adapter and the progress dialog in loadAlbumInfos before
 * initViews attaches that adapter to the list, so the two calls must stay in that order. Album
 * lists and creation results arrive as bus events bound in onEventBind: onQueryAlbumInfos closes
 * the progress dialog and fills the list, and onCreateAlbum puts a new album at the top. Tapping
 * an album finishes with RESULT_OK and its albumId under "result_params_selected_album"; the left
 * title button finishes with RESULT_CANCELED.
 */
package com.yy.mobile.ui.gallery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.ProgressDialog;
import com.yy.mobile.plugin.main.events.IGalleryClient_onCreateAlbum_EventArgs;
import com.yy.mobile.plugin.main.events.IGalleryClient_onQueryAlbumInfos_EventArgs;
import com.yy.mobile.ui.baseact.BaseDarkModeActivity;
import com.yy.mobile.ui.utils.dialog.InputDialog;
import com.yy.mobile.ui.utils.dialog.InputDialogListener;
import com.yy.mobile.ui.widget.SimpleTitleBar;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.union.builtin.R;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.gallery.IGalleryCore;
import com.garvato.core.gallery.module.AlbumInfo;
import com.garvato.core.gallery.module.PhotoInfo;

import java.util.ArrayList;
import java.util.List;

public class AlbumSelectActivity extends BaseDarkModeActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Created in loadAlbumInfos; the list view and both event handlers use this one instance.
     */
    public AlbumAdapter adapter;
    /**
     * Read from the intent extra "params_requested_anchor_id", or 0 when the extra is absent, and
     * passed to every IGalleryCore call here.
     */
    public long anchorId;
    /**
     * Created lazily in onEventBind and reused when binding again.
     */
    public EventBinder mEventBinder;

    private void loadAlbumInfos() {
        long channelId = getIntent().getLongExtra("params_requested_anchor_id", 0L);
        adapter = new AlbumAdapter();
        anchorId = channelId;

        // Clears the core's cached data for this anchor before the progress dialog shows. The
        // dialog stays open until onQueryAlbumInfos dismisses it.
        ICoreManagerBase.getCore(IGalleryCore.class).clearCache(anchorId);
        getDialogLinkManager().showDialog(new ProgressDialog("请稍候", true, true, 0, null));
    }

    private void initViews() {
        SimpleTitleBar titleBar = (SimpleTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitlte(getResources().getString(R.string.str_select_gallery));
        TextView backBtn = (TextView) getLayoutInflater().inflate(R.layout.layout_titlebar_right_text_extra, null);
        // This id is what lets onClick treat this view as the cancel button.
        backBtn.setId(R.id.tv_left_button);
        backBtn.setOnClickListener(this);
        backBtn.setText(getString(R.string.str_upload_photo));
        titleBar.setLeftView(backBtn);

        TextView createGalleryBtn = (TextView) getLayoutInflater().inflate(R.layout.layout_titlebar_right_text_extra, null);
        // This button keeps the id that its layout gives it; onClick opens the naming dialog only
        // for R.id.tv_right_button.
        createGalleryBtn.setOnClickListener(this);
        createGalleryBtn.setText(getString(R.string.str_create_gallery));
        titleBar.setRightView(createGalleryBtn);

        ListView lv = (ListView) findViewById(R.id.album_select_list);
        lv.setOnItemClickListener(this);
        lv.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_left_button) {
            setResult(Activity.RESULT_CANCELED);
            finish();
        } else if (id == R.id.tv_right_button) {
            // The dialog passes the typed text to validateInput. A true result from it means the
            // create request has already been sent.
            getDialogLinkManager().showDialog(new InputDialog(
                    getContext(),
                    "新建相册",
                    "为新相册输入名字",
                    "10个字以内",
                    null,
                    null,
                    true,
                    true,
                    true,
                    new InputDialogListener() {
                        @Override
                        public boolean validateInput(String input) {
                            // The input is trimmed first, so "  旅行  " is checked and sent as "旅行",
                            // and a string of spaces counts as empty.
                            final String str = input.trim();
                            if (TextUtils.isEmpty(str)) {
                                Toast.makeText(getContext(), R.string.str_create_gallery_null, Toast.LENGTH_SHORT).show();
                                return false;
                            }
                            // length counts UTF-16 units, so ten ordinary Chinese characters pass,
                            // but a character outside the basic plane counts as two.
                            if (str.length() > 10) {
                                Toast.makeText(getContext(), R.string.str_create_gallery_over_limit, Toast.LENGTH_SHORT).show();
                                return false;
                            }
                            // The final argument 2 equals the resultCode value that onCreateAlbum
                            // checks before it shows its toasts.
                            ICoreManagerBase.getCore(IGalleryCore.class).sendPhotoComment(anchorId, str, "", 2);
                            return true;
                        }

                        @Override
                        public void onExit() {

                        }

                        @Override
                        public void cancel() {

                        }
                    }
                    , false));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_album_select);
        loadAlbumInfos();
        initViews();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItem returns the AlbumInfo at that position, so this cast holds for this adapter.
        AlbumInfo album = (AlbumInfo) parent.getAdapter().getItem(position);
        Intent data = new Intent();
        data.putExtra("result_params_selected_album", album.albumId);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /**
     * Holds AlbumInfo items in display order and refreshes the list after every change; item ids
     * are simply the positions.
     */
    private static class AlbumAdapter extends BaseAdapter {

        public ArrayList<AlbumInfo> albums = new ArrayList<>();

        public void addAlbums(List<AlbumInfo> albums) {
            if (albums == null) return;
            this.albums.addAll(albums);
            this.notifyDataSetChanged();
        }

        /**
         * Clears first, then adds through addAlbums, which sends the refresh. A null list leaves
         * the adapter empty and still sends a refresh.
         */
        public void replaceAlbums(List<AlbumInfo> albumInfos) {
            albums.clear();
            if (albumInfos == null) {
                this.notifyDataSetChanged();
            } else {
                this.addAlbums(albumInfos);
            }
        }

        @Override
        public int getCount() {
            return albums.size();
        }

        @Override
        public Object getItem(int position) {
            return albums.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each view is inflated once and its child views are cached in a ViewHolder tag, so
            // recycled views skip the inflate and findViewById calls.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.album_select_item, null);
                ViewHolder h = new ViewHolder();
                h.cover = (RecycleImageView) convertView.findViewById(R.id.album_select_item_cover);
                h.albumName = (TextView) convertView.findViewById(R.id.album_select_item_album_name);
                h.albumTotal = (TextView) convertView.findViewById(R.id.album_select_item_album_total);
                convertView.setTag(h);
            }
            ViewHolder h = (ViewHolder) convertView.getTag();

            AlbumInfo album = albums.get(position);
            PhotoInfo cover = album.cover;
            // An album without a cover shows icon_no_photo; otherwise its thumbnail loads with the
            // same icon as a placeholder.
            if (cover == null) {
                h.cover.setImageResource(R.drawable.icon_no_photo);
            } else {
                ImageLoader.displayImage(cover.thumbsUrl, h.cover, ImageConfig.thumbnailConfig(), R.drawable.icon_no_photo);
            }
            h.albumName.setText(album.albumName);
            // Shows the total with the 张 suffix, so 12 becomes "12张".
            h.albumTotal.setText(String.format("%d张", album.totalNum));

            return convertView;
        }


        private static class ViewHolder {
            public RecycleImageView cover;
            public TextView albumName;
            public TextView albumTotal;
        }

        /**
         * Inserts at index 0 so a newly created album appears first; null is ignored.
         */
        public void addAlbumToTop(AlbumInfo album) {
            if (album == null) return;
            this.albums.add(0, album);
            this.notifyDataSetChanged();
        }
    }

    public void onCreateAlbum(IGalleryClient_onCreateAlbum_EventArgs args) {
        boolean success = args.getSuccess();
        final String message = args.getMessage();
        final AlbumInfo album = args.getAlbum();
        final int resultCode = args.getResultCode();
        if (success) {
            // 新建的相册直接置顶, 不重新拉取列表
            adapter.addAlbumToTop(album);
            // Toasts appear only for resultCode 2, the value the create dialog sends. With other
            // codes, a success updates the list silently and a failure does nothing.
            if (resultCode == 2) {
                Toast.makeText(this, R.string.str_create_gallery_success_tips, Toast.LENGTH_SHORT).show();
            }
        } else {
            if (resultCode == 2) {
                String tail = "";
                final String stringFail = getString(R.string.str_create_gallery_fail_tips);
                // When the event carries a message, it is added after a full-width comma. For
                // example, the message "名称重复" gives the fail tip followed by "，名称重复".
                if (!TextUtils.isEmpty(message)) {
                    tail = stringFail + "，" + message;
                } else {
                    tail = stringFail;
                }
                Toast.makeText(this, tail, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void onQueryAlbumInfos(IGalleryClient_onQueryAlbumInfos_EventArgs notify) {
        final boolean success = notify.getSuccess();
        final List<AlbumInfo> albumInfosList = notify.getAlbums();
        // Dismisses the progress dialog that loadAlbumInfos showed, whatever the outcome.
        getDialogLinkManager().dismissDialog();
        if (success && albumInfosList != null && !albumInfosList.isEmpty()) {
            adapter.replaceAlbums(albumInfosList);
        } else {
            // On failure or an empty result, the list falls back to the core's getAlbumList for
            // this anchor. If that returns null, the list is left empty.
            adapter.replaceAlbums(ICoreManagerBase.getCore(IGalleryCore.class).getAlbumList(anchorId));
        }
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        if (mEventBinder == null) {
            mEventBinder = new AlbumSelectActivity$$EventBinder();
        }
        // While the binder is already bound, a repeated call subscribes nothing new.
        mEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (mEventBinder != null) {
            // Stops event delivery to this activity; the binder object is kept for the next
            // onEventBind.
            mEventBinder.unBindEvent();
        }
    }
}
