/*
 * A RecyclerView adapter that shows each AudienceVideoQuality as a labelled item, highlights the
 * current one and reports taps to an OnItemClickListener. The owner sets the list, the current
 * quality and the listener through setters. The setters do not redraw, so the owner must notify
 * the adapter itself.
 */
package com.yy.mobile.plugin.livebasebiz.slidefunction.resolution;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.AudienceVideoQuality;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;

import java.util.List;

/**
 * <p> 通道信息适配器 </p>
 */
public class ResolutionAdapter extends
        RecyclerView.Adapter<ResolutionAdapter.ViewHolder> {

    public static final String TAG = "ResolutionAdapter";

    public OnItemClickListener itemClickListener;
    public List<AudienceVideoQuality> qualities;
    public AudienceVideoQuality currentQuality;
    public View anchorView;
    public Context context;

    @Override
    public int getItemCount() {
        return FP.sizeOf(qualities);
    }

    /**
     * The list is held by reference, not copied, so changes to the caller's list appear after the
     * next notify.
     */
    public void setQualities(List<AudienceVideoQuality> qualities) {
        this.qualities = qualities;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.layout_resolution_info, parent, false);
        // context is captured from the inflated view and reused by onBindViewHolder to load
        // drawables. RecyclerView creates a holder before binding it, so context is set by then.
        context = v.getContext();
        return new ViewHolder(v);
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView qualityText;

        public ViewHolder(View itemView) {
            super(itemView);
            qualityText = itemView.findViewById(R.id.tv_quality);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(AudienceVideoQuality quality);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setCurrentQuality(AudienceVideoQuality quality) {
        MLog.info(TAG, "setCurrentStream called with: " + " quality = " + quality);
        this.currentQuality = quality;
    }


    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final AudienceVideoQuality audienceVideoQuality = qualities.get(position);
        holder.qualityText.setText(audienceVideoQuality.getName());
        // An item is active when it equals currentQuality, or when no current quality is set and
        // it is the first item. Example: with currentQuality null and three items, only position 0
        // gets bg_resolution_active. Both branches use white text; only the background differs.
        if (FP.equalsNullSafe(currentQuality, audienceVideoQuality) ||
                ((currentQuality == null) && (position == 0))) {
            holder.qualityText.setBackground(context.getDrawable(R.drawable.bg_resolution_active));
            holder.qualityText.setTextColor(context.getResources().getColor(android.R.color.white));
        } else {
            holder.qualityText.setBackground(context.getDrawable(R.drawable.bg_resolution));
            holder.qualityText.setTextColor(context.getResources().getColor(android.R.color.white));
        }


        // The listener field is read at click time, so a listener set after binding still receives
        // the tap. The quality reported is the one bound to this position.
        holder.qualityText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(audienceVideoQuality);
                }
            }
        });
    }





}
