/*
 * Shows the device albums in a list. Tapping one starts MomentPhotoPickActivity for that album,
 * with the bucket id added to the carried bundle. Albums arrive through onAlbumsLoaded once
 * AlbumLoaderHelper runs. The bundle comes from the launching intent or from saved state, and is
 * saved again on every state save. A result from the photo screen is either a cancel, relayed as a
 * cancel flag, or the chosen data, relayed with an added "back_album" marker; both finish this
 * screen.
 */
package com.yy.mobile.ui.widget.photopicker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.yy.mobile.ui.BaseActivity;
import com.yy.mobile.ui.widget.SimpleTitleBar;
import com.yy.mobile.ui.widget.photopicker.loader.album.AlbumCallback;
import com.yy.mobile.ui.widget.photopicker.loader.album.AlbumLoaderHelper;
import com.yy.mobile.util.ObjectTimeslotTool;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;

import java.util.List;

/**
 * 相册选择
 */
public class MomentAlbumPickActivity extends BaseActivity implements AlbumCallback {
    public static final String TAG = "MomentAlbumPickActivity";
    public ListView listView;
    public AlbumPickFragment.AlbumAdapter adapter;
    public ObjectTimeslotTool timeslotTool = new ObjectTimeslotTool();
    /**
     * Extras carried on to the photo screen. The same object receives the bucket id and is what
     * onSaveInstanceState stores.
     */
    public Bundle bundle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_moment_album_pick);
        if (savedInstanceState != null) {
            bundle = savedInstanceState.getBundle("moment_album_pick_bundle");
        } else {
            bundle = getIntent().getExtras();
        }
        // initTitleBar assigns listView, so it must run before initAlbumList uses it.
        initTitleBar();
        initAlbumList();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle("moment_album_pick_bundle", bundle);
    }

    /**
     * 初始化相册列表
     */
    private void initAlbumList() {
        this.adapter = new AlbumPickFragment.AlbumAdapter(this);
        listView.setAdapter(this.adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // When tryProcess returns true the tap is dropped and no screen is started.
                if (timeslotTool.tryProcess()) {
                    return;
                }

                AlbumInfo albumInfo = adapter.getItem(position);
                Intent intent = new Intent(MomentAlbumPickActivity.this, MomentPhotoPickActivity.class);
                bundle.putString(PhotoPickConst.BUCKET_ID_KEY, albumInfo.bucketId);
                intent.putExtras(bundle);
                // 4384 is the code onActivityResult matches.
                startActivityForResult(intent, 4384);
            }
        });

        new AlbumLoaderHelper(this, this).startLoad();

    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        SimpleTitleBar titleBar = (SimpleTitleBar) findViewById(R.id.title_photo_pick);
        titleBar.setTitlte("\u76f8\u518c");
        View rightView = getLayoutInflater().inflate(R.layout.layout_titlebar_right_text_extra, null);
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Same cancel flag as the one relayed in onActivityResult, so the caller sees one
                // shape of cancel result from either path.
                intent.putExtra("moment_album_cancal_flag", "moment_album_cancal_flag");
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        ((TextView) rightView.findViewById(R.id.tv_right_button)).setText(getString(R.string.str_my_message_cancel));
        titleBar.setRightView(rightView);
        listView = (ListView) findViewById(R.id.listview);
    }

    @Override
    public void onAlbumsLoaded(List<AlbumInfo> result) {

        // Only an empty adapter is filled, so a repeated load callback does not duplicate albums.
        if (this.adapter != null && result != null && this.adapter.getCount() == 0) {
            this.adapter.addAlbums(result);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // "moment_photo" is the extra MomentPhotoPickActivity sets on its cancel button, so a
        // cancel there cancels this screen too.
        if (requestCode == 4384 && resultCode == RESULT_OK && "moment_photo".equals(intent.getStringExtra("moment_photo"))) {//点击了取消
            Intent i = new Intent();
            i.putExtra("moment_album_cancal_flag", "moment_album_cancal_flag");
            setResult(RESULT_OK, i);
            finish();

        } else if (requestCode == 4384 && resultCode == RESULT_OK) {
            /**
             * 图片选取返回（传递intent再返回父activity）
             */
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                MLog.error(TAG, "bundle can not null");
                return;
            }

            //标记从相册返回
            bundle.putString("back_album", "back_album");
            Intent data = new Intent();
            data.putExtras(bundle);

            setResult(RESULT_OK, data);
            finish();
        }
    }
}
