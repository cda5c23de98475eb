/*
 * Adapts the manager's list of stream lines for a vertical list. Each row shows a line name and a
 * nested horizontal VideoQualityAdapter for that line's qualities. The current line, source and
 * quality are kept on the adapter and copied into every nested adapter on bind, so each row can
 * mark the selected entry. A tap on any nested quality is passed up through the one
 * OnItemClickListener with the line, source and quality it reports.
 */
package com.yy.mobile.plugin.livebasebiz.slidefunction.streamline;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.AudienceVideoQuality;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.LineQualityObj;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;

import java.util.Collection;
import java.util.List;

public class StreamLineAdapter extends RecyclerView.Adapter<StreamLineAdapter.ViewHolder> {
    public static final String TAG = "StreamLineAdapter";

    /**
     * Shown as set; setLineQualities does not notify, so the caller must call notifyDataSetChanged
     * for visible rows to update.
     */
    public List<LineQualityObj> lineQualities;
    public StreamLineAdapter.OnItemClickListener onItemClickListener;
    /**
     * currentLine, currentQuality and currentSource together describe the stream now playing, and
     * they are handed to every row's nested adapter on bind.
     */
    public int currentLine;
    public AudienceVideoQuality currentQuality;
    public int currentSource;
    /**
     * Root view of the dialog, passed to each nested adapter as its anchor view.
     */
    public View parentView;

    public interface OnItemClickListener {
        /**
         *
         * @param lineNum 线路编号
         * @param sourceNum 线路推流编号
         * @param videoQuality 所选档位
         */
        void onItemClick(int lineNum, int sourceNum, AudienceVideoQuality videoQuality);
    }

    @Override
    public int getItemCount() {
        // The list is cast to a raw Collection to call the FP.sizeOf overload that takes a
        // Collection.
        return FP.sizeOf((Collection) lineQualities);
    }

    public void setLineQualities(List<LineQualityObj> lineQualities) {
        this.lineQualities = lineQualities;
    }

    @Override
    public StreamLineAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_streamline_info, parent, false);

        return new StreamLineAdapter.ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView lineNumView;
        public RecyclerView qualityList;

        public ViewHolder(View itemView) {
            super(itemView);
            lineNumView = itemView.findViewById(R.id.line_num);
            qualityList = itemView.findViewById(R.id.rv_video_quality);
            // Each row's quality list is laid out horizontally; the outer list is the vertical
            // one.
            qualityList.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        }

    }

    public void setOnItemClickListener(StreamLineAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 设置当前选择项目
     */
    public void setCurrentStream(int lineNum, int sourceNum, AudienceVideoQuality videoQuality) {
        MLog.info(TAG, "setCurrentStream called with: lineNum = " + lineNum + ", source = "
                + sourceNum + ", quality = " + videoQuality);
        this.currentLine = lineNum;
        this.currentQuality = videoQuality;
        this.currentSource = sourceNum;
    }

    public void setParentView(View parentView) {
        this.parentView = parentView;
    }

    @Override
    public void onBindViewHolder(StreamLineAdapter.ViewHolder holder, final int position) {
        // A fresh nested adapter is built on every bind, so a recycled row carries nothing over
        // from the line it showed before.
        final LineQualityObj lineQuality = lineQualities.get(position);
        holder.lineNumView.setText(lineQuality.lineName);
        List<AudienceVideoQuality> audienceVideoQualities = lineQuality.qualities;
        // 设置适配器
        final VideoQualityAdapter videoQualityAdapter = new VideoQualityAdapter();
        videoQualityAdapter.setAnchorView(parentView);
        holder.qualityList.setAdapter(videoQualityAdapter);
        // Selection, line and source are set before setQualities, so the nested list already has
        // them when it receives its items.
        videoQualityAdapter.setCurrentSelectedLinNum(currentLine);
        videoQualityAdapter.setCurrentSelectedSource(currentSource);
        videoQualityAdapter.setLineNum(lineQuality.line);
        videoQualityAdapter.setSourceNum(lineQuality.source);
        videoQualityAdapter.setSelectedCurrentQuality(currentQuality);
        videoQualityAdapter.setOnItemClickListener(new VideoQualityAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int lineNum, int sourceNum, AudienceVideoQuality videoQuality) {
                MLog.info(TAG, "onItemClick called with: lineNum = [" + lineNum + "],"
                        + " videoQuality = [" + videoQuality + "]");
                // A tap is dropped, after logging, when no outer listener has been set.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(lineNum, sourceNum, videoQuality);
                }
            }
        });
        videoQualityAdapter.setQualities(audienceVideoQualities);
    }

}
