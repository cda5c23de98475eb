/*
 * Handles a finished SVGA download for an AnimItem by opening the saved file and starting local
 * SVGA playback. The controller's svgaParser is created lazily and reused across downloads. The
 * opened stream is passed to SvgaParseCallback, which closes it when parsing ends, whether it
 * succeeds or fails. Any exception here closes the stream directly and unlocks the
 * full_center_area_queue.
 */
package com.yy.live.module.commonfuncnotice;

import android.content.Context;
import android.view.ViewGroup;

import com.opensource.svgaplayer.SVGAParser;
import com.yy.mobile.http.ResponseListener;
import com.yy.mobile.util.SvgaUntifyPlayerEntry;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.messagequeue.newqueue.BroadCastQueueManager;

import java.io.File;
import java.io.FileInputStream;

/**
 * svga下载回调
 */
/* package */ final class SvgaDownloadListener implements ResponseListener<String> {
    /* package */ final CommonFuncNoticeController controller;
    /* package */ final CommonFuncNoticeController.AnimItem item;
    /* package */ final File file;
    /* package */ final Context context;
    /* package */ final ViewGroup group;

    /* package */ SvgaDownloadListener(CommonFuncNoticeController controller, CommonFuncNoticeController.AnimItem item, File file, Context context, ViewGroup group) {
        this.controller = controller;
        this.item = item;
        this.file = file;
        this.context = context;
        this.group = group;
    }

    @Override // com.yy.mobile.http.ResponseListener
    public void onResponse(String result) {
        FileInputStream fileInputStream = null;
        try {
            MLog.info("CommonFuncNoticeController", result);
            // The parser is built from the item's activity only the first time; later downloads
            // reuse the one stored on the controller.
            if (this.controller.svgaParser == null) {
                this.controller.svgaParser = new SVGAParser(this.item.activity);
            }
            fileInputStream = new FileInputStream(this.file);
            // The callback receives this same stream, because closing it is left to the callback
            // on this success path.
            SvgaUntifyPlayerEntry.INSTANCE.playLocalFileSvga(this.controller.svgaParser, fileInputStream, this.file.getAbsolutePath(), new SvgaParseCallback(this, fileInputStream), false);
        } catch (Exception e) {
            MLog.error("CommonFuncNoticeController", e.getMessage());
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (Exception ignored) {
                }
            }
            // Unlocking on this failure path keeps the full_center_area_queue from staying locked
            // after a load that never started.
            BroadCastQueueManager.INSTANCE.unlockQueue("full_center_area_queue");
        }
    }
}
