/*
 * A RecyclerView adapter that binds a list of ShareItem to rows inflated from item_share_menu.
 * Each row shows its icon and title and, when clicked, passes its item id to the single
 * ShareMenuClickListener. The list is held by reference, and setShareItem refreshes every row.
 */
package com.baidu.xirang.swanapp.impl.share.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.xirang.R;

import java.util.List;

/**
 * 分享菜单Adapter
 */
public class ShareMenuAdapter extends RecyclerView.Adapter<ShareMenuAdapter.ViewHolder> {

    private Context mContext;
    private List<ShareItem> mShareItemList;
    private ShareMenuClickListener mClickListener;

    public ShareMenuAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Keeps the list as given. Later changes to it show only after another notify call.
     */
    public void setShareItem(List<ShareItem> itemList) {
        this.mShareItemList = itemList;
        this.notifyDataSetChanged();
    }

    public void setClickListener(ShareMenuClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_share_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // position is always below getItemCount, so the list is non-null here.
        final ShareItem shareItem = mShareItemList.get(position);
        holder.icon.setImageResource(shareItem.getIconRes());
        holder.title.setText(shareItem.getTitleRes());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at click time, so rows bound before setClickListener still
                // report. With no listener, clicks are ignored.
                if (mClickListener != null) {
                    mClickListener.onShareMenuClick(shareItem.getId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Before setShareItem the adapter reports zero items, so binding never sees a null list.
        return mShareItemList != null ? mShareItemList.size() : 0;
    }

    /**
     * Looks up the icon and title views once per inflated row, so rebinding skips findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            title = (TextView) itemView.findViewById(R.id.title);
        }
    }

    /**
     * Receives the id of the clicked ShareItem.
     */
    public interface ShareMenuClickListener {
        void onShareMenuClick(int id);
    }

}
