/*
 * Receives the result of parsing the downloaded SVGA file. A parsed entity is shown through the
 * controller with the download listener's context and group, while a parse error unlocks the
 * full_center_area_queue. Both paths close the stream the listener opened.
 */
package com.yy.live.module.commonfuncnotice;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.messagequeue.newqueue.BroadCastQueueManager;

import java.io.FileInputStream;

/**
 * 解析svga文件回调
 */
/* package */ final class SvgaParseCallback implements SVGAParser.ParseCompletion {
    private final SvgaDownloadListener outer;
    private final FileInputStream stream;

    /* package */ SvgaParseCallback(SvgaDownloadListener outer, FileInputStream stream) {
        this.outer = outer;
        this.stream = stream;
    }

    @Override
    public void onComplete(SVGAVideoEntity svgaVideoEntity) {
        MLog.info("CommonFuncNoticeController", "loadSvga complete");
        this.outer.controller.showSvgaEntity(this.outer.context, this.outer.group, svgaVideoEntity);
        // The stream is closed only after the entity has been handed to the controller; this
        // success path does not unlock the queue.
        this.outer.controller.closeInputStream(this.stream);
    }

    @Override
    public void onError() {
        MLog.error("CommonFuncNoticeController", "playSvga error =");
        BroadCastQueueManager.INSTANCE.unlockQueue("full_center_area_queue");
        this.outer.controller.closeInputStream(this.stream);
    }
}
