/*
 * Lists the device's albums and returns the tapped one to the host activity. onCreateView builds
 * the list and adapter and starts AlbumLoaderHelper with this fragment as its AlbumCallback. The
 * loaded albums arrive in onAlbumsLoaded and fill the adapter. A tap, unless tryProcess rejects
 * it, puts the album's bucket id and folder name into the result intent and finishes the activity.
 */
package com.yy.mobile.ui.widget.photopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.yy.mobile.ui.widget.photopicker.loader.album.AlbumCallback;
import com.yy.mobile.ui.widget.photopicker.loader.album.AlbumLoaderHelper;
import com.yy.mobile.util.ObjectTimeslotTool;
import com.yy.union.builtin.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册选择: the device's photo albums. Tapping one ends the host activity with RESULT_OK, the
 * album's bucket id under PhotoPickConst.BUCKET_ID_KEY and its folder name under
 * PhotoPickConst.FOLDER_NAME_KEY.
 */
public class AlbumPickFragment extends Fragment implements AlbumCallback {
    /**
     * Both are set in onCreateView and are null before it; each new view gets a fresh list and
     * adapter.
     */
    public ListView listView;
    public AlbumAdapter adapter;
    public ObjectTimeslotTool timeslotTool = new ObjectTimeslotTool();

    public static AlbumPickFragment newInstance(Bundle bundle) {
        AlbumPickFragment fragment = new AlbumPickFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ListView(inflater.getContext());
        adapter = new AlbumAdapter(inflater.getContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // When tryProcess returns true the tap is ignored: no result is set and the
                // activity stays open.
                if (timeslotTool.tryProcess()) {
                    return;
                }
                AlbumInfo albumInfo = adapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra(PhotoPickConst.BUCKET_ID_KEY, albumInfo.bucketId);
                intent.putExtra(PhotoPickConst.FOLDER_NAME_KEY, albumInfo.folder);
                // setResult goes before finish so that the intent is the result when the activity
                // closes.
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        });
        // Loading starts with each created view; the list fills later through onAlbumsLoaded.
        new AlbumLoaderHelper(this, this).startLoad();
        return listView;
    }

    @Override
    public void onAlbumsLoaded(List<AlbumInfo> albums) {
        // Only an empty adapter takes albums, so a repeated delivery adds no duplicate rows; a
        // null list, or a callback before onCreateView, is ignored.
        if (adapter != null && albums != null && adapter.getCount() == 0) {
            adapter.addAlbums(albums);
        }
    }

    /**
     * One row per album: its first photo, folder name and photo count.
     */
    public static class AlbumAdapter extends BaseAdapter {
        /**
         * The inflater's context, used both to inflate rows and for Glide requests.
         */
        public final Context context;
        public final List<AlbumInfo> albums = new ArrayList<>();

        public AlbumAdapter(Context context) {
            this.context = context;
        }

        public void addAlbums(List<AlbumInfo> list) {
            albums.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return albums.size();
        }

        @Override
        public AlbumInfo getItem(int position) {
            return albums.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Only new rows are inflated; a recycled row gets its texts set again below.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.album_select_item, parent, false);
            }
            AlbumInfo albumInfo = getItem(position);
            ((TextView) convertView.findViewById(R.id.album_select_item_album_name)).setText(albumInfo.folder);
            ((TextView) convertView.findViewById(R.id.album_select_item_album_total)).setText(String.valueOf(albumInfo.count));
            ImageView cover = convertView.findViewById(R.id.album_select_item_cover);
            // With a null image no load is started for the cover.
            if (albumInfo.image != null) {
                Glide.with(context).load(new File(albumInfo.image)).into(cover);
            }
            return convertView;
        }
    }
}
