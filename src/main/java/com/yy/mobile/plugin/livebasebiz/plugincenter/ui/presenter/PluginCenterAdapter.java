/*
 * Shows plugin entries in a RecyclerView. Each row gets an icon and a name. A red dot marks new or
 * activated plugins, and a playing label with a highlighted name marks the plugin that is
 * currently running. updateData drops five fixed plugin ids, rebuilds the list and re-reads the
 * activated plugin from IPluginCenterCore. refreshActivatedPlugin re-reads only the activated
 * plugin and posts a redraw. The inner ViewHolder reads the adapter's shared plugins list and
 * activatedPluginId when binding, and clicks go to an OnItemSelectListener.
 */
package com.yy.mobile.plugin.livebasebiz.plugincenter.ui.presenter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.duowan.mobile.livebasebiz.plugincenter.data.ExSinglePluginInfo;
import com.duowan.mobile.livebasebiz.plugincenter.data.SinglePluginInfo;
import com.yy.mobile.livebizwrapper.plugincenter.control.IPluginCenterCore;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.mobilelive.IMobileLiveCore;
import com.bratevik.utils.FP;

import java.util.ArrayList;
import java.util.List;

public class PluginCenterAdapter extends RecyclerView.Adapter<PluginCenterAdapter.ViewHolder> {


    /**
     * Read once in the constructor, so connecting or disconnecting the mobile live core later does
     * not change the chosen item layout.
     */
    public boolean isMobileLive = false;

    public static final String TAG = "PluginCenterAdapter";

    /**
     * Filtered list owned by the adapter; it stays null until the first updateData.
     */
    public List<SinglePluginInfo> plugins;

    public boolean landscape;

    /**
     * Id of the plugin the core reports as activated, or -1 when the core or plugin is absent;
     * bind compares it to pick the playing state.
     */
    public long activatedPluginId;

    public PluginCenterAdapter(boolean landscape) {
        this.landscape = landscape;
        IMobileLiveCore mobileLiveCore = CoreFactory.getCore(IMobileLiveCore.class);
        isMobileLive = (mobileLiveCore != null && mobileLiveCore.isConnected());
    }

    @Override
    public int getItemCount() {
        return FP.size(plugins);
    }

    /**
     * 过滤名单里的pluginId
     */

    private void filterData(List<SinglePluginInfo> list) {

        // The existing list instance is cleared and reused rather than replaced.
        if (plugins == null) {
            plugins = new ArrayList<>();
        } else {
            plugins.clear();
        }

        int len = list.size();
        for (int i = 0; i < len; i++) {
            SinglePluginInfo mInfo = list.get(i);
            if (mInfo != null) {
                // These five ids are dropped and logged, yet 125 and 151 still count through
                // relatedPluginIds, so an active hidden plugin lights its visible partner.
                if (mInfo.pluginId != 125
                        && mInfo.pluginId != 119
                        && mInfo.pluginId != 100
                        && mInfo.pluginId != 158
                        && mInfo.pluginId != 151
                ) {
                    plugins.add(mInfo);
                } else {
                    MLog.infoTagged(TAG, "#filterData pluginId : %s", mInfo.pluginId);
                }
            } else {
                MLog.info(TAG, "#filterData mInfo is null!!!");
            }
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Landscape normally uses the landscape item layout, but during mobile live the portrait
        // layout is used in both orientations; viewType is ignored.
        if (landscape) {
            if (isMobileLive) {
                return new ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.entlive_plugincenter_item, parent, false));
            }
            return new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.entlive_plugincenter_item_land, parent, false));
        }

        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.entlive_plugincenter_item, parent, false));
    }

    public OnItemSelectListener itemSelectListener;

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.itemSelectListener = listener;
    }

    public void updateData(List<SinglePluginInfo> list) {
        this.filterData(list);

        // The activated id is re-read together with the data so the new rows and the playing
        // marker agree.
        IPluginCenterCore pluginCenterCore = CoreFactory.getCore(IPluginCenterCore.class);
        if (pluginCenterCore != null && pluginCenterCore.getCurrentActivatedPlugin() != null) {
            activatedPluginId = pluginCenterCore.getCurrentActivatedPlugin().pluginId;
        } else {
            activatedPluginId = -1;
        }
        // Unlike refreshActivatedPlugin, this notifies synchronously on the calling thread.
        notifyDataSetChanged();
    }

    public void refreshActivatedPlugin() {
        IPluginCenterCore pluginCenterCore = CoreFactory.getCore(IPluginCenterCore.class);
        if (pluginCenterCore != null && pluginCenterCore.getCurrentActivatedPlugin() != null) {
            activatedPluginId = pluginCenterCore.getCurrentActivatedPlugin().pluginId;
        } else {
            activatedPluginId = -1;
        }

        // activatedPluginId is written at once on the calling thread, while the redraw is posted
        // to the main thread, where RecyclerView updates belong.
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Skips a position that is past the current list, e.g. after the list shrank.
        if (FP.size(plugins) <= position) {
            return;
        }

        holder.bind(plugins.get(position));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked again at click time because updateData may have refilled the list since
                // binding; the position is the one captured at bind.
                if (itemSelectListener != null && FP.size(plugins) > position) {
                    itemSelectListener.onItemSelected(plugins.get(position), v, position);
                }
            }
        });
    }

    // 与该插件关联、同时视为进行中的插件 id
    private List<Long> relatedPluginIds(long pluginId) {
        // Always contains pluginId itself; 104 yields [104, 125, 154] and 155 yields [155, 151],
        // so item 104 shows playing when any of those three is activated.
        List<Long> unionPluginIds = new ArrayList<>();
        unionPluginIds.add(pluginId);
        if (pluginId == 104) {
            unionPluginIds.add(125L);
            unionPluginIds.add(154L);
        } else if (pluginId == 155) {
            unionPluginIds.add(151L);
        }

        return unionPluginIds;
    }

    /**
     * A non-static inner class, so bind reads the adapter's activatedPluginId and relatedPluginIds
     * directly.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public View redDot;
        public TextView name;
        public TextView playing;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.entlive_plugincenteritem_icon);
            redDot = itemView.findViewById(R.id.entlive_plugincenteritem_reddot);
            name = itemView.findViewById(R.id.entlive_plugincenteritem_name);
            playing = itemView.findViewById(R.id.entlive_plugincenteritem_playing);
        }

        public void bind(SinglePluginInfo info) {
            // An ExSinglePluginInfo with a positive iconResId uses a bundled drawable; otherwise,
            // as for a plain SinglePluginInfo, Glide loads info.icon.
            if (info instanceof ExSinglePluginInfo) {
                int resId = ((ExSinglePluginInfo) info).iconResId;
                if (resId > 0) {
                    icon.setImageResource(resId);
                } else {
                    Glide.with(icon).load(info.icon).into(icon);
                }
            } else {
                Glide.with(icon).load(info.icon).into(icon);
            }

            name.setText(info.pluginName);
            IPluginCenterCore pluginCenterCore = CoreFactory.getCore(IPluginCenterCore.class);
            // The red dot depends only on the new flag or activation and is independent of the
            // playing label below.
            if (info.isNewPlugin || (pluginCenterCore != null && pluginCenterCore.isPluginActivated(info.pluginId))) {
                redDot.setVisibility(View.VISIBLE);
            } else {
                redDot.setVisibility(View.GONE);
            }


            // Playing when the activated id is in this item's related ids. For example,
            // activatedPluginId 125, which is itself filtered out, makes item 104 show playing
            // with the highlight text color. The second clause repeats the 155/151 pairing.
            if (relatedPluginIds(info.pluginId).contains(activatedPluginId)
                    || (activatedPluginId == 151L && info.pluginId == 155)) {
                playing.setVisibility(View.VISIBLE);
                name.setTextColor(Color.parseColor("#ffdd00"));
            } else {
                playing.setVisibility(View.GONE);
                name.setTextColor(Color.parseColor("#8d8d8d"));
            }

        }
    }

    /**
     * Set through setOnItemSelectListener; receives the plugin, the clicked row view and its bound
     * position.
     */
    interface OnItemSelectListener {
        void onItemSelected(SinglePluginInfo item, View view, int position);
    }
}
