/*
 * Batches photo view counts in memory and sends them as one PhotoWatchCountReqMsg from a handler
 * on the main looper. addWatchCount either adds to the increase of an existing uid and photo entry
 * or appends a new entry. The entry that makes the list size one schedules MSG_FLUSH ten seconds
 * later. On that message the handler sends the whole list and then clears it. flushCounts forces
 * an immediate flush, while stopFlush only cancels the queued one and leaves the entries in place.
 */
package com.garvato.core.gallery;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.AbstractBaseCore;

import java.util.ArrayList;
import java.util.List;

public class PhotoWatchCountImpl extends AbstractBaseCore implements IPhotoWatchCountCore {

    public static final String TAG = "PhotoWatchCountImpl";
    //每10秒合并请求
    public static final long FLUSH_DELAY_MS = 10 * 1000;
    public static final int MSG_FLUSH = 100;
    public volatile List<PhotoWatchCount> photoWatchCounts = new ArrayList<>();

    public PhotoWatchCountImpl() {
        // The request message class is registered with ProtosMapper when the core is built.
        onEventBind();
        PhotoWatchCountProtocol.registerMessages();
    }

    public Handler handler = new SafeDispatchHandler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_FLUSH) {
                // An empty batch sends nothing, so a flush with no views is harmless.
                if (photoWatchCounts != null && photoWatchCounts.size() > 0) {
                    MLog.info(TAG, "photoWatchCounts.size() = " + photoWatchCounts.size());
                    PhotoWatchCountProtocol.PhotoWatchCountReqMsg photoCount = new PhotoWatchCountProtocol.PhotoWatchCountReqMsg();
                    photoCount.watchCounts = photoWatchCounts;
                    sendEntRequest(photoCount);
                    photoWatchCounts.clear();
                }
            }
        }
    };

    @Override
    public void flushCounts() {
        // Removing any queued flush first leaves a single flush message in the queue instead of
        // two.
        handler.removeMessages(MSG_FLUSH);
        handler.sendEmptyMessage(MSG_FLUSH);
    }

    @Override
    public void addWatchCount(long uid, long photoId, int analyzeCount) {
        // Calls with a non-positive uid or photo id are dropped.
        if (uid > 0 && photoId > 0 && null != photoWatchCounts) {
            boolean isfind = false;
            if (photoWatchCounts.size() > 0) {
                for (int i = 0; i < photoWatchCounts.size(); i++) {
                    if (photoWatchCounts.get(i).getAnchorId().longValue() == uid && photoWatchCounts.get(i).getPhotoId().longValue() == photoId) {
                        // Example: with an entry for uid 7, photo 42 and increase 3,
                        // addWatchCount(7, 42, 2) sets that increase to 5 and adds no entry.
                        photoWatchCounts.get(i).setIncrease(photoWatchCounts.get(i).getIncrease() + analyzeCount);
                        isfind = true;
                        // Merges repeated views of the same pair into one entry.
                        break;
                    }
                }
            }
            if (!isfind) {
                PhotoWatchCount photoWatchCount = new PhotoWatchCount();
                photoWatchCount.setAnchorId(Uint32.toUInt(uid));
                photoWatchCount.setPhotoId(Uint32.toUInt(photoId));
                photoWatchCount.setIncrease(analyzeCount);
                photoWatchCounts.add(photoWatchCount);
                // Example: a new entry at 0 s schedules the flush for 10 s; new pairs added at 4 s
                // find a message queued and a size above one, so they ride along and all go out at
                // 10 s.
                if (!handler.hasMessages(MSG_FLUSH) && photoWatchCounts.size()== 1) {
                    MLog.info(TAG, "addStaticsGallery");
                    handler.sendEmptyMessageDelayed(MSG_FLUSH, FLUSH_DELAY_MS);
                }
            }
        }
    }

    @Override
    public void stopFlush() {
        // Held entries are kept; while the list is not empty, later new pairs leave it above size
        // one and schedule nothing, so they wait for flushCounts.
        handler.removeMessages(MSG_FLUSH);
    }

}
