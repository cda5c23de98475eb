/*
 * Binds a list of AudienceVideoQuality options into clickable text items and reports taps through
 * OnItemClickListener. The owner sets which line and source this adapter stands for (setLineNum,
 * setSourceNum), and which line, source and quality are playing now. onBindViewHolder marks an
 * item as selected only when all three match. A selected item gets the selected background and
 * ignores taps, while the others forward lineNum, sourceNum and the quality to the listener. The
 * selection setters do not refresh the list, so new values show only on the next bind, for example
 * after setQualities.
 */
package com.yy.mobile.plugin.livebasebiz.slidefunction.streamline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.AudienceVideoQuality;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;

import java.util.List;

import tv.athena.util.FP;
import tv.athena.util.common.SizeUtils;

public class VideoQualityAdapter extends RecyclerView.Adapter<VideoQualityAdapter.QualityViewHolder> {
    public static final String TAG = "VideoQualityAdapter";

    public List<AudienceVideoQuality> qualities;
    public AudienceVideoQuality selectedQuality;
    /**
     * selectedLineNum, currentSelectedSource and selectedQuality describe what is playing now;
     * lineNum and sourceNum describe this adapter's own line and source.
     */
    public int selectedLineNum;
    public int sourceNum;
    public int currentSelectedSource;
    public int lineNum;
    public OnItemClickListener itemClickListener;
    public Context context;
    public int itemWidth;
    public View anchorView;

    public interface OnItemClickListener {
        void onItemClick(int lineNum, int sourceNum, AudienceVideoQuality quality);
    }

    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    public void setQualities(List<AudienceVideoQuality> qualities) {
        this.qualities = qualities;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setCurrentSelectedLinNum(int currentSelectedLinNum) {
        MLog.info(TAG, "setCurrentSelectedLinNum called with: currentSelectedLinNum = " + currentSelectedLinNum);
        this.selectedLineNum = currentSelectedLinNum;
    }

    public void setSelectedCurrentQuality(AudienceVideoQuality selectedCurrentQuality) {
        MLog.info(TAG, "setSelectedCurrentQuality called with: selectedCurrentQuality = " + selectedCurrentQuality);
        this.selectedQuality = selectedCurrentQuality;
    }

    public void setLineNum(int lineNum) {
        MLog.info(TAG, "setLineNum called with: lineNum = " + lineNum);
        this.lineNum = lineNum;
    }

    public void setCurrentSelectedSource(int currentSelectedSource) {
        MLog.info(TAG, "setCurrentSelectedSource called with: currentSelectedSource = " + currentSelectedSource);
        this.currentSelectedSource = currentSelectedSource;
    }

    public void setSourceNum(int sourceNum) {
        this.sourceNum = sourceNum;
    }

    @Override
    public QualityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_video_quality_item, parent, false);
        context = view.getContext();
        return new QualityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(QualityViewHolder holder, int position) {
        AudienceVideoQuality quality = qualities.get(position);
        // An item counts as selected only when line, source and quality all match. For example,
        // with lineNum 2, selectedLineNum 2, sourceNum 1 and currentSelectedSource 0, no item is
        // selected, even one equal to selectedQuality.
        boolean selectedCurrentQuality = lineNum == selectedLineNum && FP.eq(selectedQuality, quality) && sourceNum == currentSelectedSource;
        holder.itemText.setText(quality.getName());
        QualityViewHolder.bindPosition(holder, position, getItemWidth());
        // The listener captures selectedCurrentQuality as it was at bind time, so a later
        // selection change is not seen until the item is bound again.
        holder.itemText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null && !selectedCurrentQuality) {
                    itemClickListener.onItemClick(lineNum, sourceNum, quality);
                }
            }
        });
        // A failure to set the background is logged and does not abort the bind.
        try {
            holder.itemText.setBackgroundResource(selectedCurrentQuality ? R.drawable.stream_quality_item_bg_selected : R.drawable.stream_quality_item_bg_normal);
        } catch (Throwable t) {
            MLog.errorWithThrowable(TAG, t);
        }
    }

    @Override
    public int getItemCount() {
        return FP.size(qualities);
    }

    static class QualityViewHolder extends RecyclerView.ViewHolder {
        public TextView itemText;

        public QualityViewHolder(View itemView) {
            super(itemView);
            itemText = itemView.findViewById(R.id.tv_quality);
        }

        public static void bindPosition(QualityViewHolder holder, int position, int width) {
            holder.applyLayout(position, width);
        }

        private void applyLayout(int position, int width) {
            // The first item has no left padding; every later item gets a 25dp gap on its left.
            itemView.setPadding(position == 0 ? 0 : SizeUtils.dp2px(25.0F), 0, 0, 0);
            ViewGroup.LayoutParams layoutParams = itemText.getLayoutParams();
            layoutParams.width = width;
            itemText.setLayoutParams(layoutParams);
        }
    }

    // Item width is computed once from the anchor view; falls back to a fixed width before layout.
    private int getItemWidth() {
        // The result is cached in itemWidth, so whichever branch runs first wins, including the
        // 64dp fallback. For example, an anchor 1080px wide at density 3 gives (1080 - 345) / 4 =
        // 183px after integer division.
        if (itemWidth == 0) {
            if (anchorView.getWidth() == 0) {
                itemWidth = SizeUtils.dp2px(64.0F);
            } else {
                itemWidth = (anchorView.getWidth() - SizeUtils.dp2px(115.0F)) / 4;
            }
        }
        return itemWidth;
    }
}
