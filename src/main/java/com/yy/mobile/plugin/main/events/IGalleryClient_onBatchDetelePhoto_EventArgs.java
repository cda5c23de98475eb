/*
 * Carries a batch photo-deletion outcome in nine final fields, read through two sets of getters.
 * The first set returns each field under its declared name. The second set (getAnchorUid,
 * getSuccCount, getResult, getResDesc) reads the same fields under other names, so getTotal and
 * getSuccCount both return total, and getSuccessCount and getResult both return successCount.
 * Because of this, the order of the constructor's arguments decides what every getter returns.
 */
package com.yy.mobile.plugin.main.events;

public final class IGalleryClient_onBatchDetelePhoto_EventArgs {
    public final long uid;
    public final long albumId;
    public final long timestamp;
    public final int total;
    /**
     * Both int arrays are kept as the caller's own references, so later writes to them show
     * through getPhotoIds and getFailedIds.
     */
    public final int[] photoIds;
    public final int failCount;
    public final int[] failedIds;
    public final int successCount;
    public final String message;

    public IGalleryClient_onBatchDetelePhoto_EventArgs(long uid, long albumId, long timestamp, int total, int[] photoIds, int failCount,
                                                 int[] failedIds, int successCount, String message) {
        this.uid = uid;
        this.albumId = albumId;
        this.timestamp = timestamp;
        this.total = total;
        this.photoIds = photoIds;
        this.failCount = failCount;
        this.failedIds = failedIds;
        this.successCount = successCount;
        this.message = message;
    }

    public long getAlbumId() {
        return albumId;
    }

    public long getUid() {
        return uid;
    }

    public String getMessage() {
        return message;
    }

    public int getFailCount() {
        return failCount;
    }

    public int[] getFailedIds() {
        return failedIds;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getSuccessCount() {
        return successCount;
    }

    public int getTotal() {
        return total;
    }

    public int[] getPhotoIds() {
        return photoIds;
    }

    /**
     * GalleryCoreImpl posts (anchorId, albumId, photoId, succCount, succPhotoIds, failCount,
     * failPhotoIds, resultCode, resultMsg): total holds the success count, successCount the result
     * code and message the result text, as the gallery pages read them.
     */
    public long getAnchorUid() {
        return uid;
    }

    public int getSuccCount() {
        return total;
    }

    public int getResult() {
        return successCount;
    }

    public String getResDesc() {
        return message;
    }
}
