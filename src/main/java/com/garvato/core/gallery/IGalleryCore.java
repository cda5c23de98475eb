/*
 * Declares the full gallery contract for albums, photos, uploads and person pages, mostly
 * addressed by an anchor id with album and photo ids below it. Most calls return nothing, so
 * results must come back through the implementation's own channels rather than return values. The
 * synchronous getters read data the core already holds, such as albums, single photos, photos
 * cached per type and URLs for a photo. Upload calls take an uploader id, a stamp id and a start
 * time next to the target album. The two person-page lookups are the only methods that hand back
 * their result asynchronously.
 */
package com.garvato.core.gallery;

import com.garvato.core.gallery.module.AlbumInfo;
import com.garvato.core.gallery.module.PersonPagePhotoInfo;
import com.garvato.core.gallery.module.PhotoInfo;
import com.garvato.core.gallery.module.UploadPhotoInfo;
import com.garvato.core.gallery.module.UploadStatus;

import io.reactivex.Single;

import java.util.List;

public interface IGalleryCore {
    /**
     * Photo collections are keyed by an int photo type here and in deletePhoto, getPhoto and
     * getCachedPhotos, unlike the album calls keyed by anchor and album id.
     */
    void addPhotos(int photoType, int count, List<PhotoInfo> list);
    void addUploadRecord(long anchorId, long photoId, long albumId, int type, String name, long validCount, long startTm);
    /**
     * cancelUploads, pauseUploads and resumeUploads take no arguments, so the uploads they act on
     * are tracked inside the implementation.
     */
    void cancelUploads();
    boolean checkPhotoPermission(long anchorId, int[] types);
    void clearAlbum(long anchorId, long albumId);
    void clearCache(long anchorId);
    void createAlbum(long anchorId, long albumId, String name, String desc);
    void deletePhoto(int phototype, long photoId);
    List<AlbumInfo> getAlbumList(long anchorId);
    AlbumInfo getAlbum(long anchorId, long albumId);
    PhotoInfo getPhoto(int photoType, long anchorId, long albumId, long photoId);
    UploadStatus getUploadStatus();
    void hideAlbum(long anchorId, long albumId);
    boolean isUploading();
    void likePhoto(long anchorId, long albumId, long photoId, long count);
    void movePhotos(long anchorId, long fromAlbumId, long toAlbumId, List<PhotoInfo> list);
    void movePhoto(long anchorId, long fromAlbumId, long toAlbumId, long photoId);
    void pauseUploads();
    boolean hasPendingUploads();
    void queryPhotoPage(int photoType, long anchorId, long albumId, long photoId, int pageSize, int pageNo);
    void refreshPhotos();
    void removePhotosByIds(long anchorId, List<String> list);
    void removeAlbum(long anchorId);
    void renameAlbum(long anchorId, long albumId, String name);
    void resumeUploads();
    void setAutoUpload(boolean enable);
    void setMaxUploadCount(int count);
    void setPhotoPrivacy(long anchorId, long albumId, int pageNo, int type, int flag);
    void shareAlbum(long anchorId);
    void subscribeAlbum(long anchorId, long count);
    void subscribePhoto(long anchorId, long albumId, long photoId);
    void unsubscribeAlbum(long anchorId, long albumId);
    void updateAlbumInfo(long anchorId, String name, String desc);
    void updateAlbumStatus(long anchorId, long albumId, int flag);
    void updatePhotoInfo(long anchorId, long albumId, long photoId, String desc, int type, int status, int flag);
    void uploadPhoto(UploadPhotoInfo info, long anchorId, long albumId, String uploaduid, long stampId, long startTm);
    void uploadPhotos(List<UploadPhotoInfo> list, long anchorId, long albumId, String uploaduid, int stampId);
    void fetchAlbums(long anchorId, long albumId);
    void hidePhotos(List<PhotoInfo> list);
    void watchPhoto(long anchorId, long albumId, long photoId);
    void sendPhotoComment(long photoId, String userId, String content, int type);
    void setAlbumVisibility(long anchorId, int pageNo, int flag);
    /**
     * Both person-page requests return an RxJava Single that emits one PersonPagePhotoInfo or an
     * error.
     */
    Single<PersonPagePhotoInfo> requestPersonPage(long photId);
    Single<PersonPagePhotoInfo> requestPersonPhotos(long uid, String userId, String token);
    List<PhotoInfo> getCachedPhotos(int phototype);
    AlbumInfo getAlbumById(long anchorId);
    List<String> getPhotoUrls(long photoId);
    boolean isAlbumOwner(long anchorId);
}
