/*
 * A bottom-anchored, full-width dialog that lists four share targets in a horizontal RecyclerView
 * above a cancel button. init wires the list and the button on the given content view and fills
 * the adapter. The cancel button and an item click each dismiss the dialog first, then forward to
 * the listener set through the matching setter. Those listeners are read at click time, so callers
 * such as ShareDelegation can set them after construction.
 */
package com.baidu.xirang.swanapp.impl.share.menu;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.xirang.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享菜单
 */
public class ShareMenu extends AbsDialog {

    private RecyclerView mRecyclerView;
    private LinearLayout mCancelBtn;
    private ShareMenuAdapter mMenuAdapter;
    private OnShareMenuCancelListener mMenuCancelListener;
    private ShareMenuAdapter.ShareMenuClickListener mMenuClickListener;

    public ShareMenu(Context context) {
        // Uses the dialog style, sits at the bottom, spans the full width and is as tall as its
        // content.
        super(context, R.style.dialog, Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void init(View contentView) {
        mRecyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view);
        mCancelBtn = (LinearLayout) contentView.findViewById(R.id.btn_cancel);
        // 设置LayoutManager
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        // Horizontal, so the share targets sit in one scrollable row.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL); //　横向
        mRecyclerView.setLayoutManager(manager);

        mMenuAdapter = new ShareMenuAdapter(mContext);
        mRecyclerView.setAdapter(mMenuAdapter);

        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses before the callback, and whether or not a listener is set.
                dismiss();
                if (mMenuCancelListener != null) {
                    mMenuCancelListener.shareMenuCancel();
                }
            }
        });

        mMenuAdapter.setClickListener(new ShareMenuAdapter.ShareMenuClickListener() {
            @Override
            public void onShareMenuClick(int id) {
                // Every item click closes the menu before the id is passed on.
                dismiss();
                if (mMenuClickListener != null) {
                    mMenuClickListener.onShareMenuClick(id);
                }
            }
        });

        setShareMenuItem();
    }

    private void setShareMenuItem() {
        List<ShareItem> dataSet = new ArrayList<>();
        // These ids are the switch cases in ShareDelegation.share, and changing one means changing
        // both. The order here is the display order.
        dataSet.add(new ShareItem(3, R.drawable.share_wechat, R.string.main_share_friends));
        dataSet.add(new ShareItem(2, R.drawable.share_moments, R.string.main_share_timeline));
        dataSet.add(new ShareItem(4, R.drawable.share_qq, R.string.main_share_qq));
        dataSet.add(new ShareItem(5, R.drawable.share_weibo, R.string.main_share_weibo));
        mMenuAdapter.setShareItem(dataSet);
    }


    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_share_menu;
    }


    /**
     * Called only by the cancel button, not by the back key.
     */
    public void setMenuCancelListener(OnShareMenuCancelListener listener) {
        this.mMenuCancelListener = listener;
    }

    public void setShareMenuClickListener(ShareMenuAdapter.ShareMenuClickListener listener) {
        this.mMenuClickListener = listener;
    }

    /**
     * Signals the cancel button only; the back key is handled by the dialog's key listener.
     */
    public interface OnShareMenuCancelListener {
        void shareMenuCancel();
    }


}
