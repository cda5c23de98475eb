/*
 * Extends the base core contract with listener-based photo upload, batch photo deletion and
 * clearing of the photo database. An upload reports its start, its progress and a FinishResult
 * through OnUploadListener. A batch deletion for an anchor, album and stamp reports a
 * BatchDetelePhotoResult through its own callback interface.
 */
package com.garvato.core.gallery;

import com.garvato.core.IBaseCore;
import com.garvato.core.gallery.module.BatchDetelePhotoResult;
import com.garvato.core.gallery.module.FinishResult;
import com.garvato.core.gallery.module.PhotoInfo;
import com.garvato.core.gallery.module.UploadPhotoInfo;
import com.garvato.core.gallery.module.UploadProgress;

import java.util.List;

public interface IGalleryPhotoCore extends IBaseCore {
    void uploadPhotosWithListener(List<UploadPhotoInfo> list, long anchorId, long albumId, String uploaduid, int stampId, OnUploadListener listener);

    void clearPhotoDb();

    void batchDeletePhotos(long anchorId, long albumId, long stampId, List<PhotoInfo> list, OnBatchDetelePhotoListener listener);

    interface OnUploadListener {
        void onUploadProgress(UploadProgress progress);

        void onUploadStart();

        void onUploadFinish(FinishResult finish);
    }

    interface OnBatchDetelePhotoListener {
        public void onBatchDeleteResult(BatchDetelePhotoResult batchDetelePhotoResult);
    }
}
