/*
 * Implements the gallery core: each public method builds request parameters for an album, photo,
 * comment, praise, share or upload endpoint, sends them through RequestManager, and hands the
 * reply to a small listener object that carries the request's ids. Listeners parse the JSON result
 * envelope, post an event on PluginBus, and update caches held on this instance: albums per
 * anchor, a default album per anchor, photo lists keyed by list id 101 or 102, rule strings per
 * anchor, and a static map of the user's comment praises. Read methods such as getAlbum,
 * getCachedPhotos and getPhoto only consult those caches, so they return data once a matching
 * query has completed. Uploads go through two inner managers; the multi-photo one counts a batch,
 * reports progress and finish, and deletes each local file once its reply arrives. Photo-detail
 * queries for most list types are debounced on the main thread through one shared Runnable.
 */
package com.garvato.core.gallery;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.collection.LongSparseArray;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.http.ProgressInfo;
import com.yy.mobile.http.ProgressListener;
import com.yy.mobile.http.RequestError;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.RequestParam;
import com.yy.mobile.http.ResponseData;
import com.yy.mobile.http.ResponseErrorListener;
import com.yy.mobile.http.ResponseListener;
import com.yy.mobile.http.ResponseParser;
import com.yy.mobile.http.TimeoutError;
import com.yy.mobile.plugin.main.PluginBus;
import com.yy.mobile.plugin.main.events.IGalleryClient_onAddPhotoComment_EventArgs;
import com.yy.mobile.plugin.main.events.IGalleryClient_onBatchDetelePhoto_EventArgs;
import com.yy.mobile.plugin.main.events.IGalleryClient_onBatchHotPhotoList_EventArgs;
import com.yy.mobile.plugin.main.events.IGalleryClient_onBatchRecentPhotoList_EventArgs;
import com.yy.mobile.plugin.main.events.IGalleryClient_onCancelSendComment_EventArgs;
import com.yy.mobile.plugin.main.events.IGalleryClient_onClearComment_EventArgs;
import com.yy.mobile.plugin.main.events.IGalleryClient_onCloseComment_EventArgs;
import com.yy.mobile.plugin.main.events.IGalleryClient_onCommentPraise_EventArgs;
import com.yy.mobile.plugin.main.events.IGalleryClient_onCreateAlbum_EventArgs;
import com.yy.mobile.plugin.main.events.IGalleryClient_onDeleteAlbum_EventArgs;
import com.yy.mobile.plugin.main.events.IGalleryClient_onGetAuthFinish_EventArgs;
import com.yy.mobile.plugin.main.events.IGalleryClient_onModifyAlbum_EventArgs;
import com.yy.mobile.plugin.main.events.IGalleryClient_onNewQueryPhotoDec_EventArgs;
import com.yy.mobile.plugin.main.events.IGalleryClient_onOpenComment_EventArgs;
import com.yy.mobile.plugin.main.events.IGalleryClient_onPhotoPrase_EventArgs;
import com.yy.mobile.plugin.main.events.IGalleryClient_onPublishComment_EventArgs;
import com.yy.mobile.plugin.main.events.IGalleryClient_onQueryAlbumInfos_EventArgs;
import com.yy.mobile.plugin.main.events.IGalleryClient_onQueryGalleryMainList_EventArgs;
import com.yy.mobile.plugin.main.events.IGalleryClient_onQueryPersonGalleryInfo_EventArgs;
import com.yy.mobile.plugin.main.events.IGalleryClient_onQueryPhotoDec_EventArgs;
import com.yy.mobile.plugin.main.events.IGalleryClient_onQueryStaggerList_EventArgs;
import com.yy.mobile.plugin.main.events.IGalleryClient_onSendComment_EventArgs;
import com.yy.mobile.plugin.main.events.IGalleryClient_onSharePhotoUrl_EventArgs;
import com.yy.mobile.plugin.main.events.IGalleryClient_onUploadFinish_EventArgs;
import com.yy.mobile.plugin.main.events.IGalleryClient_onUploadProgress_EventArgs;
import com.yy.mobile.plugin.main.events.IGalleryClient_onUploadStart_EventArgs;
import com.yy.mobile.sdkwrapper.login.LoginProtocol;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.YYFileUtils;
import com.yy.mobile.util.YYSchedulers;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.UriProvider;
import com.garvato.core.gallery.module.AlbumInfo;
import com.garvato.core.gallery.module.BatchDeletePhotoInfo;
import com.garvato.core.gallery.module.BatchDetelePhotoResult;
import com.garvato.core.gallery.module.CommentInfo;
import com.garvato.core.gallery.module.CommentPraises;
import com.garvato.core.gallery.module.FinishResult;
import com.garvato.core.gallery.module.PersonPagePhotoInfo;
import com.garvato.core.gallery.module.PhotoDetail;
import com.garvato.core.gallery.module.PhotoInfo;
import com.garvato.core.gallery.module.ShareModel;
import com.garvato.core.gallery.module.StaggeredGridInfo;
import com.garvato.core.gallery.module.UploadPhotoInfo;
import com.garvato.core.gallery.module.UploadProgress;
import com.garvato.core.gallery.module.UploadStatus;
import com.garvato.core.utils.CommonParamUtil;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.io.File;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Both interfaces are served by one instance, so the caches and upload managers below are shared
 * by every caller of either interface. The reply listeners are inner classes that write into these
 * fields; whether a listener posts its event before or after touching the cache differs per
 * listener and is noted on each, which matters to any event handler that reads the cache back.
 */
public class GalleryCoreImpl extends AbstractBaseCore implements IGalleryCore, IGalleryPhotoCore {

    public static final String TAG = "GalleryCoreImpl";

    /**
     * Bound to the main looper. It runs the debounced photo-detail request and receives the parsed
     * cover list from the computation thread, so the cache writes those paths trigger happen on
     * the main thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Anchor id to the rule strings the server returned for that anchor. The strings are parsed as
     * integers when rules are checked, e.g. a list holding "3" or "4" makes isAlbumOwner return
     * true. An entry is replaced as a whole by removePhotosByIds, never merged.
     */
    public Map<Long, List<String>> authRules = new HashMap<>();
    /**
     * anchorId -> [albumId -> album]
     */
    public final LongSparseArray<LongSparseArray<AlbumInfo>> albumsByAnchor = new LongSparseArray<>();

    /**
     * anchorId -> album
     */
    public final LongSparseArray<AlbumInfo> defaultAlbums = new LongSparseArray<>();

    /**
     * Multi-photo upload manager. Its counters and pending list persist across calls, so photos
     * added before the previous batch has finished join the same counts and the same finish
     * report.
     */
    public final PhotoUploadManager photoUploadManager = new PhotoUploadManager();
    /**
     * Single composed-photo upload manager; it keeps no state between uploads and reports nothing
     * beyond logging.
     */
    public final CombinePhotoUploadManager combinePhotoUploadManager = new CombinePhotoUploadManager();
    /**
     * JSON field names and request parameter names shared by the request builders and the reply
     * parsers; SYMBOL and SYMBOL_KEY hold the same text.
     */
    public static final String RESULT = "result";
    public static final String DATA = "data";
    public static final String ERR_MSG = "errMsg";
    public static final String ANCHOR_ID = "anchorId";
    public static final String PAGE_NO = "pageNo";
    public static final String PAGE_SIZE = "pageSize";
    public static final String ALBUMS = "albums";
    public static final String IS_END = "isEnd";
    public static final String PHOTO_PAGE_SIZE = "photoPageSize";
    public static final String ALBUM_NAME = "albumName";
    public static final String ALBUM_DESC = "albumDesc";
    public static final String ALBUM_ID = "albumId";
    public static final String ALBUM_TYPE = "albumType";
    public static final String LAST_ID = "lastId";
    public static final String PHOTO_NAME = "photoName";
    public static final String PHOTO_URL = "photoUrl";
    public static final String SYMBOL = "symbol";
    public static final String UID = "uid";
    public static final String TOKEN = "token";
    public static final String PHOTO_ID = "photoId";
    public static final String PHOTO_IDS = "photoIds";
    public static final String TYPE = "type";
    public static final String SYMBOL_KEY = "symbol";
    public static final String RANDOM_SEED = "randomSeed";
    public static final String PHOTOS = "photos";
    /**
     * Static, so every instance shares it. clearAlbum sets it true and hideAlbum sets it false,
     * each before posting its open or close event.
     */
    public static boolean isCommentOpen = true;//添加评论接口，是否开启

    /**
     * Static map keyed by the uid captured when cancelUploads sent its request; each successful
     * reply replaces that uid's whole list, and no event is posted when it changes.
     */
    public static Map<Long, List<CommentPraises>> myCommentPraises = new HashMap<>();

    /**
     * Photo lists keyed by list id. 101 receives pages from the hot-photo reply and the covers
     * from refreshPhotos, 102 receives pages from the recent-photo reply. appendPhotoCenterInfos
     * is the only writer of whole lists.
     */
    public Map<Integer, List<PhotoInfo>> photoCenterInfos = new HashMap<>();
    /**
     * Starts at 0, so the first hot-photo request sends 0; after that each successful hot-photo
     * reply overwrites it and deletePhoto sends the stored value with the next page request.
     */
    public long hotRandomSeed = 0;


    /**
     * Read by isUploading and written by setAutoUpload. The listeners set it true after a batch
     * delete succeeds or a main-list page fails or has no albums, and false when a main-list page
     * parses.
     */
    public boolean isDeleteRefresh = false;

    /**
     * One reusable debounce task. Each debounced queryPhotoPage call overwrites its url, params
     * and listener, so only the latest call's values are sent when it finally runs.
     */
    public final RencentTask recentTask = new RencentTask();

    public static final String KEY_URL = "url";
    public static final String KEY_CODE = "code";
    public static final String KEY_SOURCE_PHOTO_ID = "sourcePhotoId";
    public static final String KEY_COVERS = "covers";
    public static final String KEY_WITH_TOTAL_NUM = "withTotalNum";
    public static final String KEY_WITH_COMMENT = "withComment";
    public static final String KEY_UID = "uid";
    /**
     * Codes placed in the person-gallery event: YY_OK when a page parsed, YY_ERROR with null data
     * for every failure path.
     */
    public static final int YY_OK = 0;
    public static final int YY_ERROR = -1;

    /**
     * Every construction starts a gallery config request, so creating a second instance requests
     * the config again.
     */
    public GalleryCoreImpl() {
        GalleryConfig.getInstance().requestConfig();
    }


    /*-----------------------YY GalleryCore-----------------------*/

    @Override
    public List<PhotoInfo> getCachedPhotos(int id) {
        // Returns the live stored list, so a caller that modifies it changes the cache. When
        // nothing is stored for the id, a fresh empty list is returned and changes to it are not
        // kept.
        MLog.infoTagged(TAG, "getPhotoCenterInfos id = %s", id);
        if (photoCenterInfos == null || photoCenterInfos.get(id) == null) {
            return new ArrayList<>();
        }
        return photoCenterInfos.get(id);
    }

    /**
     * Only list ids 101 and 102 are stored; any other id and a null list are ignored. Page 1
     * replaces the stored list with the given one. A later page builds a new list holding the
     * stored entries followed by the new ones and stores that, so page 1 must have been stored
     * first. Example: 20 photos stored, page 2 brings 20, and the stored list becomes a new list
     * of 40. Page numbers below 1 change nothing.
     */
    public void appendPhotoCenterInfos(int id, int pageNo, List<PhotoInfo> list) {
        if (id == 101) {
            if (list != null) {
                if (pageNo == 1) {
                    photoCenterInfos.put(id, list);
                } else if (pageNo > 1) {
                    List<PhotoInfo> photoInfos = new ArrayList<>();
                    photoInfos.addAll(photoCenterInfos.get(id));
                    // Inserting at the current size appends; the new list means holders of the old
                    // list keep seeing only the earlier pages.
                    photoInfos.addAll(photoCenterInfos.get(id).size(), list);
                    photoCenterInfos.put(id, photoInfos);
                }
            }
        } else if (id == 102 && list != null) {
            if (pageNo == 1) {
                photoCenterInfos.put(id, list);
            } else if (pageNo > 1) {
                List<PhotoInfo> photoInfos = new ArrayList<>();
                photoInfos.addAll(photoCenterInfos.get(id));
                photoInfos.addAll(photoCenterInfos.get(id).size(), list);
                photoCenterInfos.put(id, photoInfos);
            }
        }
    }

    @Override
    public void hidePhotos(List<PhotoInfo> photoInfos) {

    }

    /**
     * Copies the fresh detail fields into every photo of the given list whose photoId matches. The
     * cached objects are changed in place, so lists already handed out see the change. Comments
     * are replaced only when the cached photo already has a comments list; a null list there stays
     * null.
     */
    public void updatePhotoCenterInfo(int id, PhotoInfo photoInfo) {

        List<PhotoInfo> detailPhotos = getCachedPhotos(id);
        if (detailPhotos != null) {
            for (PhotoInfo photoInfo1 : detailPhotos) {
                if (photoInfo.photoId == photoInfo1.photoId) {
                    if (photoInfo1.comments != null) {
                        // Clear plus addAll keeps the same comments list object, so references to
                        // it held elsewhere stay valid.
                        photoInfo1.comments.clear();
                        photoInfo1.comments.addAll(photoInfo.comments);
                    }
                    photoInfo1.creator = photoInfo.creator;
                    photoInfo1.height = photoInfo.height;
                    photoInfo1.width = photoInfo.width;
                    photoInfo1.isCreatorAnchor = photoInfo.isCreatorAnchor;
                    photoInfo1.praiseNum = photoInfo.praiseNum;
                    photoInfo1.createUid = photoInfo.createUid;
                    photoInfo1.photoName = photoInfo.photoName;
                    photoInfo1.createTime = photoInfo.createTime;
                    photoInfo1.photoAuthorLogo = photoInfo.photoAuthorLogo;
                    photoInfo1.creator = photoInfo.creator;
                    photoInfo1.myPraiseNum = photoInfo.myPraiseNum;
                }
            }
        }
    }

    /**
     * Fetches one page of an anchor's latest photos and reports it only through PluginBus: the
     * parsed PersonPagePhotoInfo with YY_OK, or YY_ERROR with null data when the result code is
     * non-zero, data is missing, parsing throws, or the request fails. Nothing is cached, and uid
     * is echoed so handlers can match the event to the request.
     */
    @Override
    public void updateAlbumInfo(final long uid, String page, String pageSize) {
        MLog.infoTagged(TAG, "queryPersonGallery uid = %s, page = %s, pageSize = %s", uid, page, pageSize);
        final ResponseListener listener = new ResponseListener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JsonParser parser = new JsonParser();
                    JsonObject jsonObject = parser.parse(response).getAsJsonObject();
                    int resultCode = jsonObject.getAsJsonPrimitive("result").getAsInt();
                    // Any non-zero code goes to the error event, even when the reply also carries
                    // data.
                    if (resultCode != 0) {
                        sendQueryPersonGalleryInfoError(uid);
                    } else {
                        JsonObject data = jsonObject.getAsJsonObject("data");
                        if (data == null) {
                            sendQueryPersonGalleryInfoError(uid);
                            return;
                        }
                        Gson gson = new Gson();
                        PersonPagePhotoInfo personPhoto = gson.fromJson(data, PersonPagePhotoInfo.class);
                        sendQueryPersonGalleryInfoSuccess(personPhoto, uid);
                    }
                } catch (Throwable e) {
                    MLog.errorWithThrowableTag(TAG, "queryPersonGallery error: %s", e);
                    sendQueryPersonGalleryInfoError(uid);
                }
            }
        };

        final ResponseErrorListener errorListener = new ResponseErrorListener() {
            @Override
            public void onErrorResponse(RequestError error) {
                MLog.infoTagged(TAG, "onErrorResponse error: %s", error);
                sendQueryPersonGalleryInfoError(uid);
            }
        };
        String url = UriProvider.lastestPhotos;
        RequestParam params = CommonParamUtil.getLegacyRequestParams();
        params.put(PAGE_NO, page);
        params.put(PAGE_SIZE, pageSize);
        params.put(ANCHOR_ID, String.valueOf(uid));
        RequestManager.getInstance().queryStringCached(url, params, listener, errorListener, true);

    }

    /**
     * Same request as updateAlbumInfo, but the reply comes back as a Single that never signals an
     * error: every outcome is a PersonPagePhotoInfo whose result tells the cases apart. A non-zero
     * server code is kept as is, -1 means the data object was missing, -2 means parsing threw, -3
     * means the request itself failed, and 0 with message "ok" is success. uid is set on every
     * value so subscribers can match it to the request.
     */
    @Override
    public Single<PersonPagePhotoInfo> requestPersonPhotos(final long uid, String page, String pageSize) {
        MLog.infoTagged(TAG, "queryPersonGalleryAsSingle uid = %s, page = %s, pageSize = %s", uid, page, pageSize);

        final String url = UriProvider.lastestPhotos;
        final RequestParam params = CommonParamUtil.getLegacyRequestParams();
        params.put(PAGE_NO, page);
        params.put(PAGE_SIZE, pageSize);
        params.put(ANCHOR_ID, String.valueOf(uid));

        Single<PersonPagePhotoInfo> single = RequestManager.getInstance()
                .queryParsed(url, params, new ResponseParser<String, PersonPagePhotoInfo>() {
                    @Override
                    public PersonPagePhotoInfo parse(String response) {
                        try {
                            JsonParser parser = new JsonParser();
                            JsonObject jsonObject = parser.parse(response).getAsJsonObject();
                            int resultCode = jsonObject.getAsJsonPrimitive(RESULT).getAsInt();
                            if (resultCode != 0) {
                                PersonPagePhotoInfo data = new PersonPagePhotoInfo();
                                data.setUid(uid);
                                data.setResult(resultCode);
                                data.setMessage("请求接口业务失败");
                                return data;
                            } else {
                                JsonObject data = jsonObject.getAsJsonObject(DATA);
                                if (data == null) {
                                    PersonPagePhotoInfo info = new PersonPagePhotoInfo();
                                    info.setUid(uid);
                                    info.setResult(-1);
                                    info.setMessage("接口数据为空");
                                    return info;
                                }

                                Gson gson = new Gson();
                                PersonPagePhotoInfo personPhoto = gson.fromJson(data, PersonPagePhotoInfo.class);

                                // Gson fills the fields from data first; uid, result and message
                                // are then set here, so they override any same-named values that
                                // came in the JSON.
                                personPhoto.setUid(uid);
                                personPhoto.setResult(resultCode);
                                personPhoto.setMessage("ok");
                                return personPhoto;
                            }
                        } catch (Throwable e) {
                            MLog.errorWithThrowableTag(TAG, "queryPersonGallery error: %s", e);
                            PersonPagePhotoInfo data = new PersonPagePhotoInfo();
                            data.setUid(uid);
                            data.setResult(-2);
                            data.setMessage("error e=" + e);
                            return data;
                        }
                    }
                }).onErrorReturn(new Function<Throwable, PersonPagePhotoInfo>() {
                    @Override
                    public PersonPagePhotoInfo apply(Throwable throwable) throws Exception {
                        MLog.info(TAG, "throwable =" + throwable);
                        PersonPagePhotoInfo data = new PersonPagePhotoInfo();
                        data.setUid(uid);
                        data.setResult(-3);
                        data.setMessage("error e=" + throwable);
                        return data;
                    }
                });
        return single;
    }

    /**
     * First page of ten photos through requestPersonPhotos.
     */
    @Override
    public Single<PersonPagePhotoInfo> requestPersonPage(long uid) {
        return requestPersonPhotos(uid, "1", "" + 10);
    }

    /**
     * Reads only the cache; returns null when the anchor has no album map yet or the album is not
     * in it.
     */
    @Override
    public AlbumInfo getAlbum(long anchorId, long albumId) {
        MLog.infoTagged(TAG, "getAlbumInfo anchorId = %s, albumId = %s", anchorId, albumId);
        LongSparseArray<AlbumInfo> albumsById = albumsByAnchor.get(anchorId);
        if (albumsById == null) {
            return null;
        }
        return albumsById.get(albumId);
    }

    /**
     * Requests a photo's details, with the comment list and total count flags passed through as
     * given. The reply goes to a NewDetailDecInfoListResonse that carries photoType, which later
     * decides which cache the result updates.
     */
    @Override
    public void queryPhotoPage(final int photoType, long anchorId, long albumId, long photoId, int withComment, int withTotalNum) {
        MLog.infoTagged(TAG, "queryPhotoDetailDanMu photoType = %s, anchorId = %s, albumId = %s, photoId = %s", photoType, anchorId, albumId, photoId);
        NewDetailDecInfoListResonse detailDecListResonse = new NewDetailDecInfoListResonse();
        detailDecListResonse.photoId = photoId;
        detailDecListResonse.anchorId = anchorId;
        detailDecListResonse.albumId = albumId;
        detailDecListResonse.photoType = photoType;


        String url = UriProvider.findPhotoInfoWithComment;
        RequestParam params = CommonParamUtil.getLegacyRequestParams();
        params.put(ANCHOR_ID, String.valueOf(anchorId));
        params.put(ALBUM_ID, String.valueOf(albumId));
        // uid is added only for a logged-in user and the token only when one exists, so anonymous
        // requests omit both.
        if (LoginUtil.isLogined()) {
            params.put(UID, String.valueOf(LoginUtil.getCurrentUid()));
        }
        String token = LoginProtocol.Factory.getInstance().getWebToken();
        if (token != null) {
            params.put(TOKEN, token);
        }
        params.put(PHOTO_ID, String.valueOf(photoId));//通过photoid查详情
        params.put(KEY_WITH_COMMENT, String.valueOf(withComment));//同时查评论列表
        params.put(KEY_WITH_TOTAL_NUM, String.valueOf(withTotalNum));
        // Types 103 and 104 are sent at once with their own listener. Every other type is
        // debounced: each call removes the pending task and reposts it 300 ms later, so calls at
        // 0, 100 and 250 ms send one request at about 550 ms carrying the last call's parameters
        // and listener.
        if (photoType == 103 || photoType == 104) {
            RequestManager.getInstance().queryStringCached(url, params, detailDecListResonse, detailDecListResonse, true);
        } else {
            // debounce: only the last request within 300 ms is sent
            recentTask.setParam(params);
            recentTask.setUrl(url);
            recentTask.setResponse(detailDecListResonse);
            // Removing before reposting matters: without it the earlier posting would also fire
            // and the shared task would send twice.
            mainHandler.removeCallbacks(recentTask);
            mainHandler.postDelayed(recentTask, 300);
        }
    }

    /**
     * Requests one page of hot photos. HotPhotoResonse remembers pageNo so the parsed page lands
     * at the right place in list 101.
     */
    @Override
    public void deletePhoto(int pageNo, long randomSeed) {
        MLog.infoTagged(TAG, "queryHotPhotos pageNo = %s, randomSeed = %s", pageNo, randomSeed);

        HotPhotoResonse hotPhotoResonse = new HotPhotoResonse();
        hotPhotoResonse.pageNo = pageNo;

        String url = UriProvider.findHotPhotos;
        RequestParam params = CommonParamUtil.getLegacyRequestParams();
        params.put(PAGE_NO, String.valueOf(pageNo));
        // The seed sent is the one stored by the previous successful hot-photo reply, which is 0
        // until the first such reply arrives.
        params.put(RANDOM_SEED, String.valueOf(hotRandomSeed));
        RequestManager.getInstance().queryStringCached(url, params, hotPhotoResonse, hotPhotoResonse, true);
    }

    /**
     * Reports a share result to the server. SharePhotoResultResponse ignores the reply body and
     * only logs request errors, so no event or cache change follows.
     */
    @Override
    public void addUploadRecord(long anchorId, long albumId, long photoId, int type, String model, long sourcePhotoId, long uid) {
        MLog.infoTagged(TAG, "shareForResult anchorId, albumId = %s, photoId = %s, type = %s",
                anchorId, albumId, photoId, type);
        SharePhotoResultResponse response = new SharePhotoResultResponse();

        RequestParam params = CommonParamUtil.getLegacyRequestParams();
        String url = UriProvider.reportShareResult;
        params.put(ANCHOR_ID, String.valueOf(anchorId));
        params.put(ALBUM_ID, String.valueOf(albumId));
        params.put(PHOTO_ID, String.valueOf(photoId));

        String token = LoginProtocol.Factory.getInstance().getWebToken();
        // The token is added only for a logged-in user who has one; uid is sent either way as
        // given.
        if (LoginUtil.isLogined() && token != null) {
            params.put(TOKEN, token);
        }
        // -1 is sent as an empty sourcePhotoId; any other id is sent as its decimal text, e.g. 42
        // becomes "42".
        if (sourcePhotoId == -1) {
            params.put(KEY_SOURCE_PHOTO_ID, "");
        } else {
            params.put(KEY_SOURCE_PHOTO_ID, String.valueOf(sourcePhotoId));
        }

        params.put(TYPE, String.valueOf(type));
        params.put(UID, String.valueOf(uid));
        // String.valueOf on a null model yields the text "null", so a missing model is sent as
        // that text rather than failing.
        params.put("model", String.valueOf(model));
        RequestManager.getInstance().queryStringCached(url, params, response, response, true);
    }

    /**
     * Sends a praise for a photo. symbol is passed through unchanged, and ParsePhotoResonse posts
     * the reply's code and message together with photoId.
     */
    @Override
    public void watchPhoto(long anchorId, long photoId, long symbol) {
        MLog.infoTagged(TAG, "parsePhotoDianZan anchorId = %s, photoId = %s, symol = %s", anchorId, photoId, symbol);
        ParsePhotoResonse parsePhotoResonse = new ParsePhotoResonse();
        parsePhotoResonse.photoId = photoId;

        String url = UriProvider.addPhotoPraise;
        RequestParam params = CommonParamUtil.getLegacyRequestParams();
        params.put(ANCHOR_ID, String.valueOf(anchorId));
        params.put(PHOTO_ID, String.valueOf(photoId));
        String token = LoginProtocol.Factory.getInstance().getWebToken();
        if (LoginUtil.isLogined() && token != null) {
            params.put(TOKEN, token);
            // uid is only sent together with the token, so a logged-in user without a token sends
            // neither.
            params.put(UID, String.valueOf(LoginUtil.getCurrentUid()));
        }
        params.put(SYMBOL, String.valueOf(symbol));
        RequestManager.getInstance().queryStringCached(url, params, parsePhotoResonse, parsePhotoResonse, true);

    }

    /**
     * Requests an album QR code and URL for a photo. CombinePhotoCodeResonse only reads the two
     * fields and logs when they are missing, so no event or cache change results.
     */
    @Override
    public void likePhoto(long anchorId, long albumId, long photoId, long uid) {
        MLog.infoTagged(TAG, "getCombinePhotoCodeImage anchorId = %s, albumId = %s, photoId = %s, uid = %s",
                anchorId, albumId, photoId, uid);
        CombinePhotoCodeResonse combinePhotoCodeResonse = new CombinePhotoCodeResonse();

        RequestParam params = CommonParamUtil.getLegacyRequestParams();
        String url = UriProvider.albumQrCode;
        params.put(ANCHOR_ID, String.valueOf(anchorId));
        params.put(ALBUM_ID, String.valueOf(albumId));
        params.put(PHOTO_ID, String.valueOf(photoId));
        String token = LoginProtocol.Factory.getInstance().getWebToken();
        if (LoginUtil.isLogined() && token != null) {
            params.put(TOKEN, token);
        }
        params.put(UID, String.valueOf(uid));
        RequestManager.getInstance().queryStringCached(url, params, combinePhotoCodeResonse, combinePhotoCodeResonse, true);
    }

    /**
     * Requests one page of recent photos; RecentPhotoResonse posts the page and appends it to list
     * 102 at pageNo.
     */
    @Override
    public void setMaxUploadCount(final int pageNo) {
        MLog.infoTagged(TAG, "queryRecentPhotos pageNo = %s", pageNo);
        RecentPhotoResonse recentPhotoResonse = new RecentPhotoResonse();
        recentPhotoResonse.pageNo = pageNo;

        String url = UriProvider.findRecentPhotos;
        RequestParam params = CommonParamUtil.getLegacyRequestParams();
        params.put(PAGE_NO, String.valueOf(pageNo));
        RequestManager.getInstance().queryStringCached(url, params, recentPhotoResonse, recentPhotoResonse, true);

    }

    /**
     * Only stores the flag; isUploading reads the same field back, and several reply listeners
     * also write it.
     */
    @Override
    public void setAutoUpload(boolean isDeleteRefresh) {
        MLog.infoTagged(TAG, "setIsDeleteRefresh isDeleteRefresh = %s", isDeleteRefresh);
        this.isDeleteRefresh = isDeleteRefresh;
    }

    /**
     * Returns whatever setAutoUpload last stored, including values set by the batch-delete and
     * main-list listeners.
     */
    @Override
    public boolean isUploading() {
        MLog.infoTagged(TAG, "getIsDeleteRefresh isDeleteRefresh = %s", isDeleteRefresh);
        return isDeleteRefresh;
    }


    //上传图片 合成图片
    @Override
    public void uploadPhoto(UploadPhotoInfo uploadPhotoInfos, long anchorId, long albumId, String photoName, long uid, long sourcePhotoId) {
        // Uploads one composed photo. A null info returns at once; a missing or empty file is
        // skipped inside combinePhotoUploadManager without any report.
        MLog.infoTagged(TAG, "uploadCombinePhoto anchorId = %s, albumId = %s, photoName = %s", anchorId, albumId, photoName);
        if (uploadPhotoInfos == null) {
            return;
        }

        Photo photo = new Photo();
        photo.photoFile = new File(uploadPhotoInfos.filePath);
        photo.anchorId = anchorId;
        photo.albumId = albumId;
        photo.desc = photoName;
        photo.uploadUrl = uploadPhotoInfos.uploadUrl;
        combinePhotoUploadManager.upload(photo, sourcePhotoId, uid);
    }

    /**
     * Same as the listener version with a null listener, which replaces any listener set by an
     * earlier call.
     */
    @Override
    public void uploadPhotos(List<UploadPhotoInfo> photoPaths, long anchorId, long albumId, String desc, int albumType) {
        uploadPhotosWithListener(photoPaths, anchorId, albumId, desc, albumType, null);
    }

    @Override
    public void uploadPhotosWithListener(List<UploadPhotoInfo> photoPaths, long anchorId, long albumId, String desc, int albumType, final OnUploadListener onUploadListener) {
        // Null or empty input returns before the listener is touched, so an earlier listener stays
        // in place.
        if (photoPaths == null || photoPaths.isEmpty()) {
            return;
        }

        ArrayList<Photo> photos = new ArrayList<>(photoPaths.size());
        for (UploadPhotoInfo path : photoPaths) {
            Photo photo = new Photo();
            photo.photoFile = new File(path.filePath);
            photo.anchorId = anchorId;
            photo.albumId = albumId;
            photo.albumType = albumType;
            photo.desc = desc;
            photo.uploadUrl = path.uploadUrl;
            photos.add(photo);
        }

        // The manager holds one listener, so this replaces the listener of any batch still
        // running; that batch's remaining progress and finish reports then go to the new one.
        photoUploadManager.uploadListener = onUploadListener;
        photoUploadManager.addPhotos(photos);
    }

    /**
     * True while any started photo has not yet had a reply or request error.
     */
    @Override
    public boolean hasPendingUploads() {
        return photoUploadManager.hasPendingUploads();
    }

    /**
     * Only drops the upload listener; uploads already started continue and still post PluginBus
     * events.
     */
    @Override
    public void clearPhotoDb() {
        if (photoUploadManager.uploadListener != null) {
            photoUploadManager.uploadListener = null;
        }
    }

    /**
     * Builds a fresh snapshot on each call; see PhotoUploadManager.getUploadStatus for how the
     * counters map onto it.
     */
    @Override
    public UploadStatus getUploadStatus() {
        return photoUploadManager.getUploadStatus();
    }

    /**
     * Posts a local cancel-send-comment event with code 0; no request is sent and no cache
     * changes.
     */
    @Override
    public void subscribeAlbum(long anchorId, long photoId) {
        MLog.infoTagged(TAG, "cancelSendComment anchorId = %s, photoId = %s", anchorId, photoId);
        PluginBus.INSTANCE.get().post(new IGalleryClient_onCancelSendComment_EventArgs(0, anchorId, photoId));
    }

    /**
     * Posts the given text as a local send-comment event; nothing reaches the server from here.
     */
    @Override
    public void renameAlbum(long anchorId, long photoId, String str) {
        MLog.infoTagged(TAG, "sendComment anchorId = %s, photoId = %s, content = %s", anchorId, photoId, str);
        PluginBus.INSTANCE.get().post(new IGalleryClient_onSendComment_EventArgs(str, anchorId, photoId));
    }

    /**
     * Sets the static flag before posting, so a handler that reads isCommentOpen during the event
     * already sees true.
     */
    @Override
    public void clearAlbum(long anchorId, long photoId) {
        MLog.infoTagged(TAG, "openComment anchorId = %s, photoId = %s", anchorId, photoId);
        isCommentOpen = true;
        PluginBus.INSTANCE.get().post(new IGalleryClient_onOpenComment_EventArgs(0, anchorId, photoId));
    }

    /**
     * Sets the static flag to false before posting the close event, mirroring clearAlbum.
     */
    @Override
    public void hideAlbum(long anchorId, long photoId) {
        MLog.infoTagged(TAG, "closeComment anchorId = %s, photoId = %s", anchorId, photoId);
        isCommentOpen = false;
        PluginBus.INSTANCE.get().post(new IGalleryClient_onCloseComment_EventArgs(0, anchorId, photoId));
    }

    /**
     * Posts a local publish-comment event with code 0 only.
     */
    @Override
    public void unsubscribeAlbum(long anchorId, long photoId) {
        MLog.infoTagged(TAG, "publishComment anchorId = %s, photoId = %s", anchorId, photoId);
        PluginBus.INSTANCE.get().post(new IGalleryClient_onPublishComment_EventArgs(0, anchorId, photoId));
    }

    /**
     * Posts a clear-comment event with code 0; no cache is touched.
     */
    @Override
    public void resumeUploads() {
        MLog.info(TAG, "clearComment exec...");
        PluginBus.INSTANCE.get().post(new IGalleryClient_onClearComment_EventArgs(0));
    }

    /**
     * Posts a comment on a photo as multipart. The text is URL-encoded with the platform default
     * charset before being added; left, top and imlogoLoc carry the position values as given.
     * symbol is the current time in milliseconds, so two calls within the same millisecond send
     * the same symbol.
     */
    @Override
    public void updatePhotoInfo(long anchorId, long albumId, long photoId, String content, int left, int top, int imlogoPos) {
        MLog.infoTagged(TAG, "addPhotoComment anchorId = %s, albumId = %s, photoId = %s, content = %s", anchorId, albumId, photoId, content);
        AddPhotoCommentResponse addPhotoCommentResponse = new AddPhotoCommentResponse();
        addPhotoCommentResponse.anchorId = anchorId;
        addPhotoCommentResponse.photoId = photoId;

        String url = UriProvider.addPhotoComment;
        RequestParam params = CommonParamUtil.getLegacyRequestParams();
        params.put(ANCHOR_ID, String.valueOf(anchorId));
        // uid and token are added without a login check, unlike the read requests, so the call
        // expects a logged-in user.
        params.put(UID, String.valueOf(LoginUtil.getCurrentUid()));
        params.put(TOKEN, LoginProtocol.Factory.getInstance().getWebToken());
        params.put(ALBUM_ID, String.valueOf(albumId));
        params.put(PHOTO_ID, String.valueOf(photoId));
        params.put("content", URLEncoder.encode(content));
        params.put("left", String.valueOf(left));
        params.put("top", String.valueOf(top));
        params.put("imlogoLoc", String.valueOf(imlogoPos));
        params.put(SYMBOL, String.valueOf(System.currentTimeMillis()));
        RequestManager.getInstance().uploadMultipart2(url, params, addPhotoCommentResponse, addPhotoCommentResponse, true);
    }

    /**
     * Creates an album. Null name or description become empty strings; CreateAlbumResponse posts
     * the new album and then caches it under anchorId, echoing albumType. Uses getRequestParams,
     * not the legacy params used by the photo requests.
     */
    @Override
    public void sendPhotoComment(long anchorId, String albumName, String albumDesc, int albumType) {
        if (albumName == null) {
            albumName = "";
        }
        if (albumDesc == null) {
            albumDesc = "";
        }
        if (MLog.isDebuggable3()) {
            MLog.debugWithObject(TAG, "createAlbum, anchorId:%d, albumName:%s, albumDesc:%s", anchorId, albumName, albumDesc);
        }
        CreateAlbumResponse response = new CreateAlbumResponse();
        response.anchorId = anchorId;
        response.albumType = albumType;

        String url = UriProvider.addAlbum;
        RequestParam params = CommonParamUtil.getRequestParams();
        params.put(ANCHOR_ID, String.valueOf(anchorId));
        params.put(ALBUM_NAME, albumName);
        params.put(ALBUM_DESC, albumDesc);
        String token = LoginProtocol.Factory.getInstance().getWebToken();
        if (token != null) {
            params.put(TOKEN, token);
        }
        RequestManager.getInstance().uploadMultipart2(url, params, response, response, true);
    }

    /**
     * Updates an album's name and description, with nulls sent as empty strings.
     * ModifyAlbumResponse copies the server's returned name and description into the cached album,
     * if that album is cached.
     */
    @Override
    public void createAlbum(long albumId, long anchorId, String albumName, String albumDesc) {
        if (albumName == null) {
            albumName = "";
        }
        if (albumDesc == null) {
            albumDesc = "";
        }
        if (MLog.isDebuggable3()) {
            MLog.debugWithObject(TAG, "modifyAlbum, albumId:%d anchorId:%d, albumName:%s, albumDesc:%s",
                    albumId, anchorId, albumName, albumDesc);
        }
        ModifyAlbumResponse response = new ModifyAlbumResponse();
        response.anchorId = anchorId;
        response.albumId = albumId;

        String url = UriProvider.updateAlbumInfo;
        RequestParam params = CommonParamUtil.getRequestParams();
        params.put(ALBUM_ID, String.valueOf(albumId));
        params.put(ANCHOR_ID, String.valueOf(anchorId));
        params.put(ALBUM_NAME, albumName);
        params.put(ALBUM_DESC, albumDesc);
        String token = LoginProtocol.Factory.getInstance().getWebToken();
        if (token != null) {
            params.put(TOKEN, token);
        }
        RequestManager.getInstance().uploadMultipart2(url, params, response, response, true);
    }

    /**
     * Fetches up to 100 albums from page 1 with one photo each. QueryAlbumInfosResponse posts them
     * and then merges them without replacing albums already cached.
     */
    @Override
    public void clearCache(long anchorId) {
        if (MLog.isDebuggable3()) {
            MLog.debugWithObject(TAG, "queryAlbumInfos, anchorId:%d", anchorId);
        }
        QueryAlbumInfosResponse response = new QueryAlbumInfosResponse();
        response.anchorId = anchorId;

        String url = UriProvider.findAlbums;
        RequestParam params = CommonParamUtil.getRequestParams();
        params.put(ANCHOR_ID, String.valueOf(anchorId));
        params.put(PAGE_NO, String.valueOf(1));
        params.put(PAGE_SIZE, String.valueOf(100));
        params.put(PHOTO_PAGE_SIZE, String.valueOf(1));
        RequestManager.getInstance().queryStringCached(url, params, response, response, true);
    }

    /**
     * Praises a comment. The current uid is captured into the listener at call time, so the event
     * reports that uid even if the login changes before the reply.
     */
    @Override
    public void movePhoto(final long anchorId, final long albumId, final long photoId, final long commentId) {
        MLog.infoTagged(TAG, "commentPraise anchorId = %s, albumId = %s, photoId = %s, commentId = %s", anchorId, albumId, photoId, commentId);
        CommentPraiseResponse commentPraiseResponse = new CommentPraiseResponse();
        commentPraiseResponse.uid = LoginUtil.getCurrentUid();
        commentPraiseResponse.anchorId = anchorId;
        commentPraiseResponse.photoId = photoId;
        commentPraiseResponse.commentId = commentId;

        String url = UriProvider.addCommentPraise;
        RequestParam params = CommonParamUtil.getLegacyRequestParams();
        params.put(ANCHOR_ID, String.valueOf(anchorId));
        params.put(UID, String.valueOf(commentPraiseResponse.uid));
        params.put(TOKEN, LoginProtocol.Factory.getInstance().getWebToken());
        params.put(PHOTO_ID, String.valueOf(photoId));
        params.put(ALBUM_ID, String.valueOf(albumId));
        params.put("commentId", String.valueOf(commentId));
        params.put(SYMBOL, String.valueOf(System.currentTimeMillis()));

        if (MLog.isDebuggable3()) {
            MLog.debug("qx", "commentPraise");
        }
        RequestManager.getInstance().uploadMultipart2(url, params, commentPraiseResponse, commentPraiseResponse, true);
    }

    /**
     * Requests the current user's comment praises; MyPraiseListResponse stores them in
     * myCommentPraises under the uid captured here. Any throw while building or sending the
     * request is logged and swallowed, so the caller sees no failure.
     */
    @Override
    public void cancelUploads() {
        MLog.info(TAG, "getMyCommentPraise exec...");
        MyPraiseListResponse myPraiseListResponse = new MyPraiseListResponse();
        myPraiseListResponse.uid = LoginUtil.getCurrentUid();
        String url = UriProvider.findMyCommentPraises;
        try {
            RequestParam params = CommonParamUtil.getLegacyRequestParams();
            params.put(TOKEN, LoginProtocol.Factory.getInstance().getWebToken());

            if (MLog.isDebuggable3()) {
                MLog.debug("qx", "getMyCommentPraise");
            }
            RequestManager.getInstance().uploadMultipart2(url, params, myPraiseListResponse, myPraiseListResponse, true);
        } catch (Throwable e) {
            MLog.info(TAG, e.getMessage());
        }
    }

    /**
     * Requests share content models for a photo; an anonymous user sends an empty uid.
     * SharePhotoResonse posts the models or the failure with photoId.
     */
    @Override
    public void updateAlbumStatus(long anchorId, long photoId, int type) {
        MLog.infoTagged(TAG, "queryPhotoShare anchorId = %s, photoId = %s, type = %s", anchorId, photoId, type);
        SharePhotoResonse sharePhotoResonse = new SharePhotoResonse();
        sharePhotoResonse.photoId = photoId;

        String url = UriProvider.findShareContent;
        RequestParam params = CommonParamUtil.getLegacyRequestParams();
        params.put(ANCHOR_ID, String.valueOf(anchorId));
        params.put(PHOTO_ID, String.valueOf(photoId));
        if (LoginUtil.isLogined()) {
            params.put(UID, String.valueOf(LoginUtil.getCurrentUid()));
        } else {
            params.put(UID, "");
        }
        params.put(TYPE, String.valueOf(type));
        RequestManager.getInstance().queryStringCached(url, params, sharePhotoResonse, sharePhotoResonse, true);
    }

    /**
     * Deletes an album on the server. DeleteAlbumResponse posts the outcome with both ids and
     * removes the album from the cache only on success.
     */
    @Override
    public void fetchAlbums(long albumId, long anchorId) {
        if (MLog.isDebuggable3()) {
            MLog.debugWithObject(TAG, "deleteAlbum, albumId:%d anchorId:%d", albumId, anchorId);
        }
        DeleteAlbumResponse response = new DeleteAlbumResponse();
        response.albumId = albumId;
        response.anchorId = anchorId;

        String url = UriProvider.deleteAlbum;
        RequestParam params = CommonParamUtil.getRequestParams();
        params.put(ALBUM_ID, String.valueOf(albumId));
        params.put(ANCHOR_ID, String.valueOf(anchorId));
        String token = LoginProtocol.Factory.getInstance().getWebToken();
        if (token != null) {
            params.put(TOKEN, token);
        }
        RequestManager.getInstance().queryStringCached(url, params, response, response, true);
    }

    /**
     * Requests a photo's detail without comments. QueryPhotoDecResponse writes the fields into the
     * matching cached photo of that album and refreshes the album's name, description and total.
     */
    @Override
    public void subscribePhoto(long anchorId, long albumId, long photoId) {
        MLog.infoTagged(TAG, "queryPhotoDec anchorId = %s, albumId = %s, photoId = %s", anchorId, albumId, photoId);
        QueryPhotoDecResponse queryPhotoDecResponse = new QueryPhotoDecResponse();
        queryPhotoDecResponse.anchorId = anchorId;
        queryPhotoDecResponse.albumId = albumId;
        queryPhotoDecResponse.photoId = photoId;

        String url = UriProvider.findPhotoInfo;
        RequestParam params = CommonParamUtil.getRequestParams();
        params.put(ANCHOR_ID, String.valueOf(anchorId));
        params.put(ALBUM_ID, String.valueOf(albumId));
        params.put(PHOTO_ID, String.valueOf(photoId));
        RequestManager.getInstance().queryStringCached(url, params, queryPhotoDecResponse, queryPhotoDecResponse, true);
    }

    /**
     * Requests one page of an album's photos, sending lastId along with pageNo and pageSize.
     * QueryStaggerListResponse replaces the cached photos on page 1 and appends on later pages.
     */
    @Override
    public void setPhotoPrivacy(long anchorId, long albumId, int pageNo, int pageSize, int lastId) {
        MLog.infoTagged(TAG, "queryGalleryStaggerdList anchorId = %s, albumId = %s, pageNo = %s, " +
                "pageSize = %s, lastId = %s", anchorId, albumId, pageNo, pageSize, lastId);
        QueryStaggerListResponse response = new QueryStaggerListResponse();
        response.anchorId = anchorId;
        response.pageNo = pageNo;
        response.albumId = albumId;

        String url = UriProvider.findAlbumPhotos;
        RequestParam params = CommonParamUtil.getRequestParams();
        if (LoginUtil.isLogined()) {
            params.put(UID, String.valueOf(LoginUtil.getCurrentUid()));
        }
        params.put(ANCHOR_ID, String.valueOf(anchorId));
        params.put(ALBUM_ID, String.valueOf(albumId));
        params.put(PAGE_NO, String.valueOf(pageNo));
        params.put(PAGE_SIZE, String.valueOf(pageSize));
        params.put(LAST_ID, String.valueOf(lastId));
        RequestManager.getInstance().queryStringCached(url, params, response, response, true);
    }

    /**
     * Requests the current user's rule list for an anchor. Anonymous requests carry only the
     * anchor id; logged-in ones add uid and, if present, the token. The reply replaces authRules
     * for the anchor.
     */
    @Override
    public void removeAlbum(long anchorId) {
        MLog.debugWithObject(TAG, "queryGalleryRule anchorId: %s", anchorId);
        QueryGalleryAuthResponse response = new QueryGalleryAuthResponse();
        response.anchorId = anchorId;

        String url = UriProvider.findAlbumAuths;
        RequestParam params = CommonParamUtil.getRequestParams();
        if (!LoginUtil.isLogined()) {
            params.put(ANCHOR_ID, String.valueOf(anchorId));
        } else {
            params.put(ANCHOR_ID, String.valueOf(anchorId));
            params.put(UID, String.valueOf(LoginUtil.getCurrentUid()));
            String token = LoginProtocol.Factory.getInstance().getWebToken();
            if (token != null) {
                params.put(TOKEN, token);
            }
        }
        RequestManager.getInstance().queryStringCached(url, params, response, response, true);
    }

    /**
     * 获取相册信息
     *
     * @param anchorId
     * @param pageNo
     * @param pageSize
     */
    @Override
    public void setAlbumVisibility(long anchorId, int pageNo, int pageSize) {
        // Requests a page of the anchor's albums with up to 8 photos each. QueryGalleryResponse
        // posts the list first, then stores it with setAlbumInfos, which also records the page's
        // first album as the anchor's default.
        MLog.infoTagged(TAG, "queryGalleryMainList anchorId = %s, pageNo = %s, pageSize = %s", anchorId, pageNo, pageSize);

        QueryGalleryResponse response = new QueryGalleryResponse();
        response.anchorId = anchorId;
        response.pageNo = pageNo;

        String url = UriProvider.findAlbums;
        RequestParam params = CommonParamUtil.getRequestParams();
        params.put(ANCHOR_ID, String.valueOf(anchorId));
        if (LoginUtil.isLogined()) {
            params.put(UID, String.valueOf(LoginUtil.getCurrentUid()));
        }
        params.put(PAGE_NO, String.valueOf(pageNo));
        params.put(PAGE_SIZE, String.valueOf(pageSize));
        params.put(PHOTO_PAGE_SIZE, String.valueOf(8));
        RequestManager.getInstance().queryStringCached(url, params, response, response, true);
    }

    /**
     * Overwrites cached albums that share an id and adds new ones; albums missing from this page
     * stay cached. A null or empty collection changes nothing, default album included. The default
     * becomes the first album in iteration order, e.g. for albums [7, 3] it is album 7.
     */
    public void setAlbumInfos(long anchorId, Collection<? extends AlbumInfo> albumInfos) {
        if (FP.isNullOrEmpty(albumInfos)) {
            return;
        }
        LongSparseArray<AlbumInfo> albumsById = albumsByAnchor.get(anchorId);
        if (albumsById == null) {
            albumsById = new LongSparseArray<>();
            albumsByAnchor.put(anchorId, albumsById);
        }

        for (AlbumInfo albumInfo : albumInfos) {
            albumsById.put(albumInfo.albumId, albumInfo);
        }
        defaultAlbums.put(anchorId, albumInfos.iterator().next());
    }

    /**
     * Drops from the cached album every photo whose id appears in photoIds; ids not found are
     * ignored. Example: photos [1, 2, 3] with photoIds {2, 3} leave [1]. An unknown anchor or
     * album, or a null or empty array, changes nothing.
     */
    public void removeAlbumPhotos(long anchorId, long albumId, int[] photoIds) {
        LongSparseArray<AlbumInfo> albumsById = albumsByAnchor.get(anchorId);
        if (albumsById == null) {
            return;
        }
        List<PhotoInfo> list = new ArrayList<>();
        AlbumInfo albumInfo = albumsById.get(albumId);
        if (albumInfo != null && photoIds != null && photoIds.length > 0) {
            for (int id : photoIds) {
                // Matches are collected first and removed after both loops, because removing from
                // albumInfo.photos while iterating it would throw ConcurrentModificationException.
                for (PhotoInfo info : albumInfo.photos) {
                    if (id == info.photoId) {
                        list.add(info);
                    }
                }
            }
            albumInfo.photos.removeAll(list);
        }
    }

    /**
     * Removes one album from the anchor's map; an unknown anchor or album changes nothing, and
     * defaultAlbums is left as it was.
     */
    public void removeAlbum(long anchorId, long albumId) {
        LongSparseArray<AlbumInfo> albumsById = albumsByAnchor.get(anchorId);
        if (albumsById == null) {
            return;
        }
        albumsById.remove(albumId);
    }

    /**
     * Adds only albums whose id is not yet cached, so an existing album keeps its photos and
     * fields; unlike setAlbumInfos it never touches defaultAlbums. A null collection returns
     * before the anchor map is created, while an empty one still creates it.
     */
    public void mergeAlbumInfos(long anchorId, Collection<? extends AlbumInfo> albumInfos) {
        if (albumInfos == null) {
            return;
        }
        LongSparseArray<AlbumInfo> albumsById = albumsByAnchor.get(anchorId);
        if (albumsById == null) {
            albumsById = new LongSparseArray<>();
            albumsByAnchor.put(anchorId, albumsById);
        }

        for (AlbumInfo albumInfo : albumInfos) {
            AlbumInfo unique = albumsById.get(albumInfo.albumId);
            if (unique == null) {
                albumsById.put(albumInfo.albumId, albumInfo);
            }
        }
    }


    /**
     * Applies a fetched photo detail to the album cache. For an unknown album a new AlbumInfo
     * holding only this photo is stored. For a cached album with photos, every photo with the same
     * id gets the listed fields copied, and a photo not found is not added. For a cached album
     * with an empty list the photo is added. photoType is only logged.
     */
    public void updatePhotoInAlbum(long anchorId, long albumsId, PhotoInfo photoInfo, int photoType) {
        MLog.infoTagged(TAG, "updatePhotoInfo anchorId = %s, albumsId = %s, photoInfo = %s, photoType = %s", anchorId, albumsId, photoInfo, photoType);
        if (photoInfo == null) {
            return;
        }
        LongSparseArray<AlbumInfo> albumsById = albumsByAnchor.get(anchorId);
        if (albumsById == null) {
            albumsById = new LongSparseArray<>();
            albumsByAnchor.put(anchorId, albumsById);
        }
        AlbumInfo unique = albumsById.get(albumsId);
        if (unique == null) {
            AlbumInfo albumInfo = new AlbumInfo();
            albumInfo.albumId = albumsId;
            albumInfo.photos.add(photoInfo);
            albumsById.put(albumsId, albumInfo);
        } else if (unique.photos != null) {
            if (unique.photos.size() > 0) {
                for (int i = 0; i < unique.photos.size(); i++) {
                    if (unique.photos.get(i).photoId == photoInfo.photoId) {
                        // Clear plus addAll keeps the cached comments list object. The other
                        // fields are copied one by one, so fields not listed, such as thumbsUrl
                        // and photoUrl, keep their cached values.
                        unique.photos.get(i).comments.clear();
                        unique.photos.get(i).comments.addAll(photoInfo.comments);
                        unique.photos.get(i).myPraiseNum = (photoInfo.myPraiseNum);
                        unique.photos.get(i).praiseNum = (photoInfo.praiseNum);
                        unique.photos.get(i).isCreatorAnchor = (photoInfo.isCreatorAnchor);
                        unique.photos.get(i).createUid = (photoInfo.createUid);
                        unique.photos.get(i).totalNum = (photoInfo.totalNum);
                        unique.photos.get(i).permission = (photoInfo.permission);
                        unique.photos.get(i).commentNum = (photoInfo.commentNum);
                        unique.photos.get(i).photoName = (photoInfo.photoName);
                        unique.photos.get(i).isComposed = (photoInfo.isComposed);
                        unique.photos.get(i).photoAuthorName = (photoInfo.photoAuthorName);
                        unique.photos.get(i).photoAuthorLogo = (photoInfo.photoAuthorLogo);
                        unique.photos.get(i).createTime = (photoInfo.createTime);
                    }
                }
            } else {
                unique.photos.add(photoInfo);
            }
        }

    }

    /**
     * Stores or replaces one album in the anchor's map, creating the map the first time the anchor
     * is seen.
     */
    public void putAlbumInfo(long anchorId, AlbumInfo albumInfo) {
        LongSparseArray<AlbumInfo> albumsById = albumsByAnchor.get(anchorId);
        if (albumsById == null) {
            albumsById = new LongSparseArray<>();

            albumsByAnchor.put(anchorId, albumsById);
            albumsById.put(albumInfo.albumId, albumInfo);
        }
        if (albumInfo != null) {
            albumsById.put(albumInfo.albumId, albumInfo);
        }
    }

    /**
     * Applies a page of album photos. If the anchor has no map yet, the given album is stored as
     * is. Otherwise the cached album with the same id is updated: page 1 replaces its photos, any
     * other page appends, e.g. 30 cached plus a 30-photo page 2 gives 60. An album not yet cached
     * under a known anchor is not added.
     */
    public void mergeAlbumPhotos(long anchorId, AlbumInfo albumInfo, int pageNo) {
        LongSparseArray<AlbumInfo> albumsById = albumsByAnchor.get(anchorId);
        if (albumsById == null) {
            albumsById = new LongSparseArray<>();
            albumsByAnchor.put(anchorId, albumsById);
            albumsById.put(albumInfo.albumId, albumInfo);
            return;
        }
        if (albumInfo == null) {
            return;
        }
        AlbumInfo albumInfo2 = albumsById.get(albumInfo.albumId);
        if (albumInfo2 != null && albumInfo2.photos != null) {
            if (pageNo == 1) {//刷新首页
                albumInfo2.photos.clear();
                albumInfo2.photos.addAll(albumInfo.photos);
                return;
            }
        }
        if (albumInfo2 != null) {
            if (albumInfo2.photos != null) {
                albumInfo2.photos.addAll(albumInfo.photos);
            }
        }


    }

    /**
     * True when any stored rule for the anchor parses to 3 or 4; with no rules stored the list is
     * empty and the result is false.
     */
    @Override
    public boolean isAlbumOwner(long anchorId) {
        MLog.infoTagged(TAG, "hasCreateRule anchorId = %s", anchorId);
        List<String> item = getPhotoUrls(anchorId);
        for (String itemStr : item) {
            int intstr = Integer.parseInt(itemStr);
            if (intstr == 3 || intstr == 4) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same delete request with no listener, so the outcome arrives only as a PluginBus event.
     */
    @Override
    public void movePhotos(long anchorId, long albumId, long photoId, List<PhotoInfo> photos) {
        batchDeletePhotos(anchorId, albumId, photoId, photos, null);
    }

    /**
     * Deletes several photos from an album in one request. Every parameter, photo ids included, is
     * added only for a logged-in user, so an anonymous call sends just the common params. photoId
     * is not sent; it is only echoed in the result.
     */
    @Override
    public void batchDeletePhotos(long anchorId, long albumId, long photoId, List<PhotoInfo> photos, OnBatchDetelePhotoListener listener) {
        MLog.infoTagged(TAG, "batchDeleteStaggerPhoto anchorId = %s, albumId = %s, photoId = %s, photoIds = %s",
                anchorId, albumId, photoId, photos);
        BatchDeleteStaggerList response = new BatchDeleteStaggerList();
        response.anchorId = anchorId;
        response.albumId = albumId;
        response.photoId = photoId;
        response.listener = listener;

        String url = UriProvider.deletePhotos;
        RequestParam params = CommonParamUtil.getRequestParams();
        if (LoginUtil.isLogined()) {
            params.put(ANCHOR_ID, String.valueOf(anchorId));
            params.put(ALBUM_ID, String.valueOf(albumId));
            params.put(UID, String.valueOf(LoginUtil.getCurrentUid()));
            String token = LoginProtocol.Factory.getInstance().getWebToken();
            if (token != null) {
                params.put(TOKEN, token);
            }
            if (photos != null && photos.size() > 0) {
                StringBuilder builder = new StringBuilder();
                for (PhotoInfo info : photos) {
                    builder.append(info.photoId);
                    builder.append(",");
                }
                // Ids are joined with commas and the trailing comma is cut off, e.g. photos 5, 9
                // and 12 give "5,9,12". With null or no photos the photoIds parameter is left out.
                params.put(PHOTO_IDS, builder.substring(0, builder.length() - 1));
            }
        }
        RequestManager.getInstance().queryStringCached(url, params, response, response, true);
    }

    /**
     * Copies the anchor's cached albums into a new list in ascending album-id order, the order
     * LongSparseArray keeps. Returns null when the anchor has no map, and an empty list when the
     * map exists but holds nothing.
     */
    @Override
    public List<AlbumInfo> getAlbumList(long anchorId) {
        MLog.infoTagged(TAG, "getAlbumInfos anchorId = %s", anchorId);

        LongSparseArray<AlbumInfo> albumsById = albumsByAnchor.get(anchorId);
        if (albumsById == null) {
            return null;
        }
        final int size = albumsById.size();
        final List<AlbumInfo> albumInfos = new ArrayList<>(size);
        for (int i = 0; i < size; ++i) {
            albumInfos.add(albumsById.valueAt(i));
        }
        return albumInfos;
    }

    /**
     * First page of five latest photos, reported only through the person-gallery event.
     */
    @Override
    public void shareAlbum(long anchorId) {
        updateAlbumInfo(anchorId, "1", "5");
    }

    /**
     * Returns the cached album with the lowest album id whose sysAlbum is 0; if none, the album
     * recorded in defaultAlbums, or null. Example: cached albums 4 with sysAlbum 1 and 9 with
     * sysAlbum 0 give album 9.
     */
    @Override
    public AlbumInfo getAlbumById(long anchorId) {
        MLog.infoTagged(TAG, "getDefaultAlbum anchorId = %s", anchorId);
        LongSparseArray<AlbumInfo> albumsById = albumsByAnchor.get(anchorId);
        if (albumsById == null) {
            return null;
        }
        for (int i = 0; i < albumsById.size(); ++i) {
            AlbumInfo albumInfo = albumsById.valueAt(i);
            if (albumInfo.sysAlbum == 0) {
                return albumInfo;
            }
        }
        return defaultAlbums.get(anchorId);
    }

    /**
     * Returns the live stored rule list, not a copy; a fresh empty list when none is stored.
     */
    @Override
    public List<String> getPhotoUrls(long anchorId) {
        MLog.infoTagged(TAG, "getAuth anchorId = %s", anchorId);
        if (authRules == null || authRules.get(anchorId) == null) {
            return new ArrayList<>();
        }
        return authRules.get(anchorId);
    }

    /**
     * Replaces the anchor's rule list with item. The old list is cleared first, so a caller still
     * holding it from getPhotoUrls sees it become empty. A null item leaves the stored rules
     * unchanged.
     */
    @Override
    public void removePhotosByIds(long anchorId, List<String> item) {
        MLog.infoTagged(TAG, "setAuth anchorId = %s, item = %s", anchorId, item);
        if (item != null) {
            if (authRules != null) {
                if (authRules.get(anchorId) != null) {
                    authRules.get(anchorId).clear();
                }
                authRules.put(anchorId, item);
            }
        }
    }

    /**
     * True when any stored rule equals any of the given values; no rules, or a null or empty
     * array, give false. Example: rules ["1", "3"] with {3, 5} return true on the second rule.
     */
    @Override
    public boolean checkPhotoPermission(long anchorId, int[] perssion) {
        MLog.infoTagged(TAG, "compareRule anchorId = %s, perssion = %s", anchorId, perssion);
        List<String> list = getPhotoUrls(anchorId);
        if (list != null && list.size() > 0 && perssion != null && perssion.length > 0) {
            for (String rule : list) {
                for (int permission : perssion) {
                    if (Integer.parseInt(rule) == permission) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Delegates to appendPhotoCenterInfos, so only ids 101 and 102 are stored and a later page
     * needs page 1 already stored.
     */
    @Override
    public void addPhotos(int id, int pageNo, List<PhotoInfo> list) {
        appendPhotoCenterInfos(id, pageNo, list);
    }

    /**
     * Looks up a cached photo by id: types 101 and 102 search that photo list, any other type
     * searches the album given by anchorId and albumId. The cached object itself is returned, so
     * edits to it change the cache. When nothing matches, a new empty PhotoInfo is returned rather
     * than null.
     */
    @Override
    public PhotoInfo getPhoto(int type, long anchorId, long albumId, long photoId) {
        MLog.infoTagged(TAG, "getPhotoInfo photoType = %s, anchorId = %s, albumId = %s, photoId = %s", type, anchorId, albumId, photoId);
        PhotoInfo photoInfo2 = new PhotoInfo();
        // Working copy of the searched list; the clear calls below run on a list that is still
        // empty at that point.
        List<PhotoInfo> photoInfoList = new ArrayList<>();
        if (type == 101 || type == 102) {
            if (photoInfoList.size() > 0) {
                photoInfoList.clear();
            }
            List<PhotoInfo> detailPhotos = getCachedPhotos(type);
            if (detailPhotos != null && detailPhotos.size() > 0) {
                photoInfoList.addAll(detailPhotos);
                for (int i = 0; i < photoInfoList.size(); i++) {
                    if (photoInfoList.get(i).photoId == photoId) {
                        photoInfo2 = photoInfoList.get(i);
                        MLog.info(TAG, "getPhotoInfo photoInfo1=" + photoInfo2);
                        return photoInfo2;
                    }
                }
            }
        } else {
            if (photoInfoList.size() > 0) {
                photoInfoList.clear();
            }
            AlbumInfo album = getAlbum(anchorId, albumId);
            List<PhotoInfo> photoInfos = album != null ? album.photos : null;
            if (photoInfos != null && photoInfos.size() > 0) {
                photoInfoList.addAll(photoInfos);
                for (int i = 0; i < photoInfoList.size(); i++) {
                    if (photoInfoList.get(i).photoId == photoId) {
                        photoInfo2 = photoInfoList.get(i);
                        MLog.infoTagged(TAG, "getPhotoInfo photoInfo2 = %s", photoInfo2);
                        return photoInfo2;
                    }
                }
            }
        }
        MLog.infoTagged(TAG, "getPhotoInfo photoInfo = %s", photoInfo2);
        return photoInfo2;
    }

    /**
     * Fetches the cover photos and stores them as page 1 of list 101, replacing whatever that list
     * held.
     */
    @Override
    public void refreshPhotos() {
        ResponseListener listener = new ResponseListener<String>() {
            @Override
            public void onResponse(final String response) {
                // parse off the calling thread
                YYSchedulers.computationScheduler.scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JsonObject jsonObject = new JsonParser().parse(response).getAsJsonObject();
                            // A non-zero result, missing data or a parse error each call
                            // pauseUploads and return without touching the cache.
                            if (jsonObject.getAsJsonPrimitive(RESULT).getAsInt() != 0) {
                                pauseUploads();
                                return;
                            }
                            JsonObject data = jsonObject.getAsJsonObject(DATA);
                            if (data == null) {
                                pauseUploads();
                                return;
                            }
                            final List<PhotoInfo> list = new Gson().fromJson(data.getAsJsonArray(KEY_COVERS),
                                    new TypeToken<List<PhotoInfo>>() {
                                    }.getType());
                            // The cache write is posted back to the main handler, so on this path
                            // photoCenterInfos, a plain HashMap, is written only from the main
                            // thread.
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    hidePhotos(list);
                                    appendPhotoCenterInfos(101, 1, list);
                                }
                            });
                        } catch (Throwable e) {
                            MLog.error(TAG, "exception is GalleryCoreImpl class getDiscoveryPhotoInfo method,e = " + e);
                            pauseUploads();
                        }
                    }
                });
            }
        };
        ResponseErrorListener errorListener = new ResponseErrorListener() {
            @Override
            public void onErrorResponse(RequestError error) {
                pauseUploads();
            }
        };
        String url = UriProvider.hotPhotoCovers;
        RequestParam params = CommonParamUtil.getRequestParams();
        RequestManager.getInstance().queryStringCached(url, params, listener, errorListener, true);
    }

    @Override
    public void pauseUploads() {
    }

    /**
     * Both helpers post the same person-gallery event; only the code and data differ, and uid is
     * echoed so handlers can match the request.
     */
    private void sendQueryPersonGalleryInfoError(long uid) {
        MLog.info(TAG, "sendQueryPersonGalleryInfoError");
        PluginBus.INSTANCE.get().post(new IGalleryClient_onQueryPersonGalleryInfo_EventArgs(YY_ERROR, null, uid));
    }

    private void sendQueryPersonGalleryInfoSuccess(PersonPagePhotoInfo info, long uid) {
        MLog.info(TAG, "sendQueryPersonGalleryInfoSuccess");
        PluginBus.INSTANCE.get().post(new IGalleryClient_onQueryPersonGalleryInfo_EventArgs(YY_OK, info, uid));
    }

    /**
     * Sends one composed photo as multipart to the compose endpoint. Unlike PhotoUploadManager it
     * keeps no pending list, posts no events, and leaves the local file in place.
     */
    private class CombinePhotoUploadManager {

        private void upload(Photo photo, long sourcePhotoId, long uid) {
            if (photo != null && photo.photoFile.exists() && photo.photoFile.length() > 0) {
                if (!MLog.isLogLevelAboveVerbose()) {
                    MLog.verbose("PhotoUploadManager", "uploading :" + photo);
                }
                // The extension picks the MIME type, e.g. a.png is sent as image/png; a file
                // without one is sent as image/jpg.
                String fileExtend = YYFileUtils.getFileExtension(photo.photoFile.getAbsolutePath());
                if (TextUtils.isEmpty(fileExtend)) {
                    fileExtend = "jpg";
                }

                UploadPhotoResponse listener = new UploadPhotoResponse();
                listener.photo = photo;

                RequestParam params = CommonParamUtil.getLegacyRequestParams();
                String token = LoginProtocol.Factory.getInstance().getWebToken();
                if (token != null) {
                    params.put(TOKEN, token);
                }
                params.put(ANCHOR_ID, String.valueOf(photo.anchorId));
                params.put(ALBUM_ID, String.valueOf(photo.albumId));
                params.put(PHOTO_NAME, photo.desc);
                // symbol joins the upload url and the current time in milliseconds with an
                // underscore, e.g. "u" at 1700 ms gives "u_1700".
                params.put(SYMBOL, photo.uploadUrl + "_" + System.currentTimeMillis());
                params.putFileWrapper(PHOTO_URL, new RequestParam.FileWrapper(photo.photoFile, photo.photoFile.getName(), "image/" + fileExtend));
                params.put(KEY_SOURCE_PHOTO_ID, String.valueOf(sourcePhotoId));
                params.put(UID, String.valueOf(uid));

                RequestManager.getInstance().uploadMultipart(UriProvider.addComposePhoto, params, listener, listener, listener, true);
            }
        }

        private class UploadPhotoResponse
                implements ResponseListener<String>, ProgressListener, ResponseErrorListener {

            public Photo photo;

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optInt(RESULT) == 0) {
                        JSONObject photoObject = jsonObject.optJSONObject(DATA).optJSONObject("photo");
                        photoObject.optLong(ALBUM_ID);
                        photoObject.optLong(ANCHOR_ID);
                        photoObject.optLong(PHOTO_ID);
                    }
                } catch (Throwable e) {
                    MLog.errorWithThrowable(TAG, e);
                }
            }

            @Override
            public void onErrorResponse(RequestError error) {
                if (MLog.isDebuggable3()) {
                    MLog.debug("PhotoUploadManager", " upload onErrorResponse");
                }
            }

            @Override
            public void onProgress(ProgressInfo res) {
            }
        }
    }

    /**
     * Tracks one upload batch. successCount counts photos started in the batch and pendingPhotos
     * holds those still awaiting a reply. failCount is raised for each reply with code 0, and
     * errorCode is raised for each other failure or set to 10000 for codes 10104 and 10106. The
     * batch ends, and all three counters return to 0, when the pending list empties or errorCode
     * is 10000.
     */
    private class PhotoUploadManager {
        public int successCount;
        public int failCount;
        public int errorCode;
        public OnUploadListener uploadListener;
        public final List<Photo> pendingPhotos = new ArrayList<>();

        public PhotoUploadManager() {
        }

        public boolean hasPendingUploads() {
            return !pendingPhotos.isEmpty();
        }


        /**
         * Posts on PluginBus first, then calls the listener if one is set.
         */
        private void notifyUploadStart() {
            PluginBus.INSTANCE.get().post(new IGalleryClient_onUploadStart_EventArgs());
            if (uploadListener != null) {
                uploadListener.onUploadStart();
            }
        }

        private void notifyUploadProgress(final JsonObject jsonObject, int index) {
            // The first number is how many photos of the batch have had a reply: started minus
            // still pending. Example: 5 started and 2 pending give 3 of 5. The stage text is
            // "start" in both reports.
            PluginBus.INSTANCE.get().post(new IGalleryClient_onUploadProgress_EventArgs(successCount - pendingPhotos.size(), successCount, jsonObject, "start"));
            if (uploadListener != null) {
                uploadListener.onUploadProgress(new UploadProgress(successCount - pendingPhotos.size(), successCount, jsonObject, "start", index));
            }
        }

        /**
         * After a finish with a listener attached, clearPhotoDb drops that listener, so a later
         * batch reports only to PluginBus unless a new listener is set.
         */
        private void notifyUploadFinish(final String msg, final JsonObject data, int index) {
            PluginBus.INSTANCE.get().post(new IGalleryClient_onUploadFinish_EventArgs(failCount, errorCode, msg, data));
            if (uploadListener != null) {
                uploadListener.onUploadFinish(new FinishResult(failCount, errorCode, msg, data, index));
                clearPhotoDb();
            }
        }

        /**
         * Starts one upload at once. The start event and an initial progress report are sent only
         * when successCount was 0, that is when this photo opens a new batch. A null photo or a
         * missing or empty file is ignored.
         */
        public void addPhoto(final Photo photo) {
            if (photo == null || !photo.photoFile.exists() || photo.photoFile.length() <= 0) {
                return;
            }
            // The request is sent before the photo is counted and queued; the listener gets index
            // -1, which it passes on in its progress and finish reports.
            startPhotoUpload(photo, -1);
            boolean isFirstRequest = successCount == 0;
            successCount++;
            pendingPhotos.add(photo);
            if (isFirstRequest) {
                notifyUploadStart();
                notifyUploadProgress(null, -1);
            }
        }

        /**
         * Starts every usable photo at once, passing its position in the given list as its index,
         * so skipped files leave gaps: with the second of three missing, the indices are 0 and 2.
         * The start event fires once, for the first photo while successCount is 0, and one
         * progress report follows the loop even when every file was skipped.
         */
        public void addPhotos(List<Photo> photos) {
            for (int i = 0; i < photos.size(); i++) {
                if (photos.get(i) == null || !photos.get(i).photoFile.exists() || photos.get(i).photoFile.length() <= 0) {
                    continue;
                }
                startPhotoUpload(photos.get(i), i);
                boolean isFirstRequest = successCount == 0;
                successCount++;
                pendingPhotos.add(photos.get(i));
                if (isFirstRequest) {
                    notifyUploadStart();
                }
            }

            notifyUploadProgress(null, -1);
        }

        /**
         * Per-photo listener. It knows its photo and index, and on any reply or request error
         * removes the photo from the pending list, deletes its local file and reports progress or
         * finish.
         */
        private class UploadPhotoResponse
                implements ResponseListener<String>, ProgressListener, ResponseErrorListener {

            public Photo photo;
            public int photoIndex;

            public UploadPhotoResponse() {
            }

            @Override
            public void onProgress(ProgressInfo res) {
            }

            @Override
            public void onResponse(String response) {
                // Counter updates: code 0 raises failCount, 10104 or 10106 set errorCode to 10000,
                // and any other code, including -1 from an unparseable reply, raises errorCode by
                // one.
                Result result = Result.parse11(response);
                File file = photo != null ? photo.photoFile : null;
                MLog.infoTagged("PhotoUploadManager", " upload onResponse resultCode:%s file: %s", Result.getResultCode(result), file);
                if (result.isSuccess()) {
                    failCount++;
                } else if (result.getCode() == 10104 || result.getCode() == 10106) {
                    errorCode = 10000;
                } else {
                    errorCode++;
                }

                // Removal runs before notifyResult, so pendingPhotos.isEmpty() there already
                // counts this photo as done.
                removePendingPhoto();
                notifyResult(Result.getResultErrMsg(result), Result.getResultData(result));
            }

            /**
             * 格式化时间戳
             *
             * @param timestamp
             * @return
             */
            public String formatTime(String timestamp) {
                // Treats the argument as seconds since the epoch and multiplies by 1000 for Date,
                // e.g. "60" becomes 60000 ms; a non-numeric string throws NumberFormatException.
                Long times = Long.parseLong(timestamp) * 1000;
                return new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").format(new Date(times));
            }

            @Override
            public void onErrorResponse(RequestError error) {
                // A request error counts like a failed reply and is reported with the fixed
                // message "RequestError" and no data.
                MLog.warn("PhotoUploadManager onErrorResponse", error.toString());

                errorCode++;
                removePendingPhoto();
                notifyResult("RequestError", null);
            }

            /**
             * Three outcomes: errorCode 10000 finishes the batch at once with index -1 and no
             * data, even if photos are still pending; an empty pending list finishes with this
             * photo's index and data; otherwise a progress report carries this photo's data and
             * index. Both finish branches reset the counters only after notifying, so
             * getUploadStatus read inside the finish callback still shows the final counts.
             */
            private void notifyResult(final String msg, final JsonObject data) {
                if (errorCode == 10000) {
                    notifyUploadFinish(msg, null, -1);
                    successCount = 0;
                    failCount = 0;
                    errorCode = 0;
                } else if (pendingPhotos.isEmpty()) {
                    notifyUploadFinish(msg, data, photoIndex);
                    successCount = 0;
                    failCount = 0;
                    errorCode = 0;
                } else {
                    notifyUploadProgress(data, photoIndex);
                }
            }

            private void removePendingPhoto() {
                // The local file is deleted after every reply or error, successful or not, so the
                // file at filePath does not remain after an upload through this manager.
                pendingPhotos.remove(photo);
                if (photo.photoFile.exists()) {
                    photo.photoFile.delete();
                }
            }
        }

        /**
         * Builds the multipart request for one photo: token if present, anchor, album, album type,
         * name, and the file under photoUrl with MIME type image/ plus its extension, jpg when it
         * has none. Replies go to a fresh listener carrying the photo and its index.
         */
        private void startPhotoUpload(Photo photo, int photoIndex) {
            if (!MLog.isLogLevelAboveVerbose()) {
                MLog.verbose("PhotoUploadManager", "uploading :" + photo);
            }
            String photoUrl = photo.photoFile.getAbsolutePath();
            String fileExtend = YYFileUtils.getFileExtension(photoUrl);
            if (TextUtils.isEmpty(fileExtend)) {
                fileExtend = "jpg";
            }

            UploadPhotoResponse listener = new UploadPhotoResponse();
            listener.photo = photo;
            listener.photoIndex = photoIndex;

            RequestParam params = CommonParamUtil.getLegacyRequestParams();
            String token = LoginProtocol.Factory.getInstance().getWebToken();
            if (token != null) {
                params.put(TOKEN, token);
            }
            params.put(ANCHOR_ID, String.valueOf(photo.anchorId));
            params.put(ALBUM_ID, String.valueOf(photo.albumId));
            params.put(ALBUM_TYPE, String.valueOf(photo.albumType));
            params.put(PHOTO_NAME, photo.desc);
            params.putFileWrapper(PHOTO_URL, new RequestParam.FileWrapper(photo.photoFile, photo.photoFile.getName(), "image/" + fileExtend));

            RequestManager.getInstance().uploadMultipart(UriProvider.addPhoto, params, listener, listener, listener, true);
        }

        /**
         * Maps the counters onto the status: failCount to successCount, errorCode to failCount,
         * replies so far (started minus pending) to currentUploadingIndex, and successCount to
         * uploadingCount. Example: 4 started, 1 pending, 2 replies with code 0 and 1 other gives
         * uploadingCount 4, currentUploadingIndex 3, successCount 2 and failCount 1.
         */
        public UploadStatus getUploadStatus() {
            UploadStatus uploadStatus = new UploadStatus();
            uploadStatus.successCount = failCount;
            uploadStatus.failCount = errorCode;
            uploadStatus.currentUploadingIndex = successCount - pendingPhotos.size();
            uploadStatus.uploadingCount = successCount;
            return uploadStatus;
        }
    }

    /**
     * Upload job built from an UploadPhotoInfo and shared by both managers; toString leaves out
     * uploadUrl.
     */
    static class Photo {
        public File photoFile;

        public long anchorId;
        public long albumId;
        public int albumType;
        public String desc;
        public String uploadUrl;

        @Override
        public String toString() {
            return "Photo{" +
                    "photoFile=" + photoFile +
                    ", anchorId=" + anchorId +
                    ", albumId=" + albumId +
                    ", albumType=" + albumType +
                    ", desc='" + desc + '\'' +
                    '}';
        }
    }

    /**
     * Parsed form of the common reply envelope with result, errMsg and data. Defaults are
     * resultCode -1 and an empty errMsg, so an omitted result reads as failure; data is null when
     * absent.
     */
    public static class Result {
        public static final int SUCCESS_CODE = 0;
        public int resultCode = -1;
        public JsonObject data;
        public String errMsg = "";

        public boolean isSuccess() {
            return resultCode == SUCCESS_CODE;
        }

        public JsonObject getData() {
            return data;
        }

        public String getErrMsg() {
            return errMsg;
        }

        public int getCode() {
            return resultCode;
        }

        /**
         * Never throws: a parse failure is logged and yields a Result with code -1, null data and
         * a fixed error message, so callers can test isSuccess without a try block.
         */
        public static Result parse11(String response) {
            if (MLog.isDebuggable3()) {
                MLog.debug("Result", "parseResult. response:" + response);
            }
            Result recordInfo;

            try {
                recordInfo = new Result(response);
            } catch (Exception e) {
                MLog.errorWithThrowableTag("Result", "parseResult failed. response:" + response, e);
                recordInfo = new Result();
                recordInfo.errMsg = "数据获取失败";
            }
            return recordInfo;
        }

        public Result() {
        }

        /**
         * Throws when the text is not a JSON object, or when result, errMsg or data has another
         * JSON type, e.g. data sent as an array; parse11 turns those throws into the failure
         * Result.
         */
        public Result(String response) {
            JsonParser parser = new JsonParser();
            JsonObject obj = parser.parse(response).getAsJsonObject();
            JsonPrimitive resultCodePrimitive = obj.getAsJsonPrimitive("result");
            if (resultCodePrimitive != null) {
                resultCode = resultCodePrimitive.getAsInt();
            }
            JsonPrimitive errMsgPrimitive = obj.getAsJsonPrimitive("errMsg");
            if (errMsgPrimitive != null) {
                errMsg = errMsgPrimitive.getAsString();
            }
            data = obj.getAsJsonObject("data");
        }

        /**
         * Static accessors mirroring the instance getters; parse11 never returns null, so results
         * from it are always safe to pass here.
         */
        public static int getResultCode(Result result) {
            return result.resultCode;
        }

        public static String getResultErrMsg(Result result) {
            return result.errMsg;
        }

        public static JsonObject getResultData(Result result) {
            return result.data;
        }


    }

    static class NewPhoto {
        public long photoId;
        public int height;
        public int width;

        @Override
        public String toString() {
            return "NewPhoto{" +
                    "photoId=" + photoId +
                    ", height=" + height +
                    ", width=" + width +
                    '}';
        }
    }

    /**
     * Handles the albums reply from clearCache. A failed result returns with no event; on success
     * the parsed list is posted first and merged into the cache afterwards. Request errors are
     * ignored, so no event follows them.
     */
    private class QueryAlbumInfosResponse implements ResponseListener<String>, ResponseErrorListener {
        public long anchorId;

        @Override
        public void onResponse(String response) {
            Result result = Result.parse11(response);
            if (!result.isSuccess()) {
                return;
            }
            JsonObject data = result.getData();
            JsonArray albums = data.getAsJsonArray("albums");
            Gson gson = new Gson();
            List<AlbumInfo> infos = gson.fromJson(albums, new TypeToken<List<AlbumInfo>>() {
            }.getType());

            if (MLog.isDebuggable3()) {
                MLog.debugWithObject(TAG, "queryAlbumInfos onResponse, list: %d", infos.size());
            }

            PluginBus.INSTANCE.get().post(new IGalleryClient_onQueryAlbumInfos_EventArgs(result.isSuccess(), result.getErrMsg(), infos));
            // Always true at this point, since failures returned above.
            if (result.isSuccess()) {
                mergeAlbumInfos(anchorId, infos);
            }


        }

        @Override
        public void onErrorResponse(RequestError error) {

        }
    }

    /**
     * Posts the delete outcome with both ids, then removes the album from the cache only on
     * success; a request error posts failure with an empty message.
     */
    private class DeleteAlbumResponse implements ResponseListener<String>, ResponseErrorListener {
        public long anchorId;
        public long albumId;

        @Override
        public void onResponse(String response) {
            Result result = Result.parse11(response);
            PluginBus.INSTANCE.get().post(new IGalleryClient_onDeleteAlbum_EventArgs(result.isSuccess(), result.getErrMsg(), anchorId, albumId));
            if (result.isSuccess()) {
                removeAlbum(anchorId, albumId);
            }
        }

        @Override
        public void onErrorResponse(RequestError error) {
            PluginBus.INSTANCE.get().post(new IGalleryClient_onDeleteAlbum_EventArgs(false, "", anchorId, albumId));
        }
    }

    /**
     * On success posts the server's album id, name and description, then copies name and
     * description into the cached album with that id, if cached. A failed result posts the
     * requested album id with empty name and description; a request error posts album id 0.
     */
    private class ModifyAlbumResponse implements ResponseListener<String>, ResponseErrorListener {
        public long anchorId;
        public long albumId;

        @Override
        public void onResponse(String response) {
            Result result = Result.parse11(response);
            if (!result.isSuccess()) {
                PluginBus.INSTANCE.get().post(new IGalleryClient_onModifyAlbum_EventArgs(result.isSuccess(), result.getErrMsg(), albumId, anchorId, "", ""));
                return;
            }
            JsonObject data = result.getData();
            Gson gson = new Gson();
            AlbumInfo albumInfo = gson.fromJson(data, new TypeToken<AlbumInfo>() {
            }.getType());
            PluginBus.INSTANCE.get().post(new IGalleryClient_onModifyAlbum_EventArgs(result.isSuccess(), result.getErrMsg(),
                    albumInfo.albumId, anchorId, albumInfo.albumName, albumInfo.albumDesc));
            AlbumInfo cachedAlbum = getAlbum(anchorId, albumInfo.albumId);
            if (result.isSuccess() && cachedAlbum != null) {
                cachedAlbum.albumName = albumInfo.albumName;
                cachedAlbum.albumDesc = albumInfo.albumDesc;
            }
        }

        @Override
        public void onErrorResponse(RequestError error) {
            PluginBus.INSTANCE.get().post(new IGalleryClient_onModifyAlbum_EventArgs(false, "", 0L, anchorId, "", ""));
        }
    }

    /**
     * Handles the batch delete reply. Success sets the isDeleteRefresh flag, drops the succeeded
     * ids from the cached album, and reports counts and id arrays. A non-zero code reports zero
     * counts, null arrays and the server's errMsg or an empty one; a request error reports code
     * 1001. Each report goes to PluginBus first and then to the listener, if one was given.
     */
    private class BatchDeleteStaggerList implements ResponseListener<String>, ResponseErrorListener {
        public long anchorId;
        public long albumId;
        public long photoId;
        public OnBatchDetelePhotoListener listener;

        @Override
        public void onResponse(String response) {
            try {
                JsonParser parser = new JsonParser();
                JsonObject jsonObject = parser.parse(response).getAsJsonObject();
                int resultCode = jsonObject.getAsJsonPrimitive(RESULT).getAsInt();
                if (resultCode != 0) {
                    if (jsonObject.getAsJsonPrimitive(ERR_MSG) != null) {
                        MLog.warn(TAG, "QueryStaggerListResponse resultCode not zero is "
                                + resultCode + " errorMsg " + jsonObject.getAsJsonPrimitive(ERR_MSG));
                        notifyResult(0, null, 0, null, resultCode, jsonObject.getAsJsonPrimitive(ERR_MSG).getAsString());
                    } else {
                        MLog.warn(TAG, "QueryStaggerListResponse resultCode not zero is "
                                + resultCode);
                        notifyResult(0, null, 0, null, resultCode, "");
                    }

                } else {
                    JsonObject data = jsonObject.getAsJsonObject(DATA);
                    Gson gson = new Gson();
                    // The flag is set before the data is parsed, so it stays true even if parsing
                    // then throws.
                    setAutoUpload(true);
                    BatchDeletePhotoInfo batchDeletePhotoInfo = gson.fromJson(data, new TypeToken<BatchDeletePhotoInfo>() {
                    }.getType());
                    removeAlbumPhotos(anchorId, albumId, batchDeletePhotoInfo.succPhotoIds);
                    notifyResult(batchDeletePhotoInfo.succCount, batchDeletePhotoInfo.succPhotoIds,
                            batchDeletePhotoInfo.failCount, batchDeletePhotoInfo.failPhotoIds, resultCode, "");
                }
            } catch (Exception e) {
                // A parse failure is only logged; neither PluginBus nor the listener receives a
                // report for it.
                MLog.warn(TAG, "pq -- json " + e);
            }
        }

        @Override
        public void onErrorResponse(RequestError error) {
            if (error instanceof TimeoutError) {// 超时
                MLog.warn(TAG, "request time out.");
            }
            ResponseData responseData = error.responseData;
            if (responseData != null) {
                MLog.warnTagged(TAG, "request fail. code:%d", responseData.statusCode);
            }

            notifyResult(0, null, 0, null, 1001, "");

        }

        private void notifyResult(int succCount, int[] succPhotoIds, int failCount, int[] failPhotoIds, int resultCode, String resultMsg) {
            PluginBus.INSTANCE.get().post(new IGalleryClient_onBatchDetelePhoto_EventArgs(anchorId, albumId, photoId, succCount, succPhotoIds, failCount, failPhotoIds, resultCode, resultMsg));
            if (listener != null) {
                listener.onBatchDeleteResult(new BatchDetelePhotoResult(anchorId, albumId, photoId, succCount, succPhotoIds, failCount, failPhotoIds, resultCode, resultMsg));
            }
        }
    }

    /**
     * Merges a page of album photos into the cache, then posts the page with its number; a
     * non-zero result or a request error posts null for the same page number. The anchorId
     * captured at request time selects the cache bucket.
     */
    private class QueryStaggerListResponse implements ResponseListener<String>, ResponseErrorListener {
        public long anchorId;
        public int pageNo;
        public long albumId;

        @Override
        public void onResponse(String response) {
            try {
                JsonParser parser = new JsonParser();
                JsonObject jsonObject = parser.parse(response).getAsJsonObject();
                int resultCode = jsonObject.getAsJsonPrimitive(RESULT).getAsInt();
                if (resultCode != 0) {
                    if (jsonObject.getAsJsonPrimitive(ERR_MSG) != null) {
                        MLog.warn(TAG, "QueryStaggerListResponse resultCode not zero is "
                                + resultCode + " errorMsg " + jsonObject.getAsJsonPrimitive(ERR_MSG));
                    } else {
                        MLog.warn(TAG, "QueryStaggerListResponse resultCode not zero is "
                                + resultCode);
                    }
                    PluginBus.INSTANCE.get().post(new IGalleryClient_onQueryStaggerList_EventArgs(null, pageNo));
                } else {
                    JsonObject data = jsonObject.getAsJsonObject(DATA);
                    Gson gson = new Gson();
                    StaggeredGridInfo staggeredGridInfo = gson.fromJson(data, new TypeToken<StaggeredGridInfo>() {
                    }.getType());
                    // StaggeredGridInfo is accepted as an AlbumInfo here, so its albumId picks the
                    // cached album to update.
                    mergeAlbumPhotos(anchorId, staggeredGridInfo, pageNo);
                    PluginBus.INSTANCE.get().post(new IGalleryClient_onQueryStaggerList_EventArgs(staggeredGridInfo, pageNo));

                }
            } catch (Exception e) {
                MLog.warn(TAG, "pq -- json " + e);
            }
        }

        @Override
        public void onErrorResponse(RequestError error) {
            if (error instanceof TimeoutError) {// 超时
                MLog.warn(TAG, "request time out.");
            }
            ResponseData responseData = error.responseData;
            if (responseData != null) {
                MLog.warnTagged(TAG, "request fail. code:%d", responseData.statusCode);
            }
            PluginBus.INSTANCE.get().post(new IGalleryClient_onQueryStaggerList_EventArgs(null, pageNo));
        }
    }

    /*-----------------------YY GalleryCore-----------------------*/


    private static class AddPhotoCommentResponse implements ResponseListener<String>, ResponseErrorListener {
        /**
         * Ids echoed in the add-comment event so handlers can match it to the photo.
         */
        public long anchorId;
        public long photoId;

        /**
         * Posts one event per parseable reply with the server code, errMsg when the code is
         * non-zero and the field is present, the parsed comment, and the ids. An unparseable reply
         * or a request error is only logged, so no event follows them.
         */
        @Override
        public void onResponse(String response) {
            MLog.infoTagged(TAG, "AddPhotoCommentResponse response: %s", response);
            try {
                JsonParser parser = new JsonParser();
                JsonObject jsonObject = parser.parse(response).getAsJsonObject();
                int resultCode = jsonObject.getAsJsonPrimitive(RESULT).getAsInt();
                // The comment is read before the result code is checked. A response with no data
                // object gives a null comment.
                JsonObject data = jsonObject.getAsJsonObject(DATA);
                JsonObject comment = data != null ? data.getAsJsonObject("comment") : null;
                Gson gson = new Gson();
                CommentInfo commentInfo = gson.fromJson(comment, new TypeToken<CommentInfo>() {
                }.getType());

                if (resultCode != 0) {
                    String errMsg = null;
                    if (jsonObject.has(ERR_MSG)) {
                        // has plus get covers a present errMsg; a JSON null value there makes
                        // getAsString throw, which ends in the catch without an event.
                        errMsg = jsonObject.get(ERR_MSG).getAsString();
                        MLog.warn(TAG, "AddPhotoCommentResponse resultCode is "
                                + resultCode + " errorMsg:" + errMsg);
                    }
                    PluginBus.INSTANCE.get().post(new IGalleryClient_onAddPhotoComment_EventArgs(resultCode, errMsg,
                            commentInfo, anchorId, photoId));
                } else {
                    MLog.info(TAG, "AddPhotoCommentResponse data = " + data.toString());
                    PluginBus.INSTANCE.get().post(new IGalleryClient_onAddPhotoComment_EventArgs(resultCode, null,
                            commentInfo, anchorId, photoId));
                }
            } catch (Exception e) {
                MLog.info(TAG, "AddPhotoCommentResponse Exception:" + e);
            }
        }

        @Override
        public void onErrorResponse(RequestError error) {
            MLog.errorWithThrowableTag(TAG, "AddPhotoCommentResponse error msg: %s", error);
        }
    }

    /**
     * Stores the praise list from a successful reply under the uid captured at request time,
     * replacing the earlier list; no event is posted. A missing data object leaves the map
     * unchanged.
     */
    private class MyPraiseListResponse implements ResponseListener<String>, ResponseErrorListener {
        public long uid = 0;

        @Override
        public void onResponse(String response) {
            try {
                JsonParser parser = new JsonParser();
                JsonObject jsonObject = parser.parse(response).getAsJsonObject();
                int resultCode = jsonObject.getAsJsonPrimitive(RESULT).getAsInt();
                if (resultCode == 0) {
                    if (MLog.isDebuggable3()) {
                        MLog.debug("qx", "onMyPraiseListResponse json=" + jsonObject.toString());
                    }
                    JsonObject data = jsonObject.getAsJsonObject(DATA);
                    if (data == null) {
                        return;
                    }

                    Gson gson = new Gson();
                    // A missing commentPraises array makes Gson return null, and that null is
                    // stored for the uid.
                    List<CommentPraises> result = gson.fromJson(
                            data.getAsJsonArray("commentPraises"),
                            new TypeToken<List<CommentPraises>>() {
                            }.getType());
                    myCommentPraises.put(uid, result);

                    if (MLog.isDebuggable3()) {
                        MLog.debug("qx", "getMyCommentPraise myPraiseList="
                                + myCommentPraises + " data="
                                + data.toString());
                    }
                } else {
                    if (jsonObject.getAsJsonPrimitive(ERR_MSG) != null) {
                        MLog.warn(TAG, "MyPraiseListResponse resultCode is "
                                + resultCode + " errorMsg:"
                                + jsonObject.getAsJsonPrimitive(ERR_MSG));
                    }
                }
            } catch (Exception e) {
                MLog.info("qx", "MyPraiseListResponse Exception:" + e);
            }
        }

        @Override
        public void onErrorResponse(RequestError error) {
            if (error instanceof TimeoutError) {// 超时
                MLog.warn(TAG, "request time out.");
            }
            ResponseData responseData = error.responseData;
            if (responseData != null) {
                MLog.warnTagged(TAG, "request fail. code:%d", responseData.statusCode);
            }
        }
    }

    /**
     * Raw ResponseListener, so the reply arrives as Object and is turned into text with toString.
     * Codes 0 and 10202 post the praise event with that code and the captured ids; other codes and
     * request errors are only logged.
     */
    private class CommentPraiseResponse implements ResponseListener, ResponseErrorListener {
        public long uid = 0;
        public long anchorId = 0;
        public long photoId = 0;
        public long commentId = 0;

        @Override
        public void onErrorResponse(RequestError error) {
            if (error instanceof TimeoutError) {// 超时
                MLog.warn(TAG, "request time out.");
            }
            ResponseData responseData = error.responseData;
            if (responseData != null) {
                MLog.warnTagged(TAG, "request fail. code:%d", responseData.statusCode);
            }
        }

        @Override
        public void onResponse(Object response) {
            try {
                JsonParser parser = new JsonParser();
                JsonObject jsonObject = parser.parse(response.toString()).getAsJsonObject();
                int resultCode = jsonObject.getAsJsonPrimitive(RESULT).getAsInt();
                if (resultCode == 0) {
                    if (MLog.isDebuggable3()) {
                        MLog.debug("qx", "onCommentPraise json=" + jsonObject.toString());
                    }
                    PluginBus.INSTANCE.get().post(new IGalleryClient_onCommentPraise_EventArgs(resultCode, uid, anchorId, photoId, commentId));
                } else {
                    if (resultCode == 10202) {
                        PluginBus.INSTANCE.get().post(new IGalleryClient_onCommentPraise_EventArgs(resultCode, uid, anchorId, photoId, commentId));
                    }
                    if (jsonObject.getAsJsonPrimitive(ERR_MSG) != null) {
                        MLog.warn(TAG, "CommentPraiseResponse resultCode is "
                                + resultCode + " errorMsg:"
                                + jsonObject.getAsJsonPrimitive(ERR_MSG));
                    }
                }
            } catch (Exception e) {
                MLog.info("qx", "CommentPraiseResponse Exception:" + e);
            }
        }
    }

    /**
     * Reads code and url from the reply and logs when either is missing or parsing fails; nothing
     * is posted or stored either way.
     */
    protected class CombinePhotoCodeResonse implements ResponseListener<String>,
            ResponseErrorListener {
        public CombinePhotoCodeResonse() {
        }

        @Override
        public void onResponse(String response) {
            Result result = Result.parse11(response);
            JsonObject data = result.getData();
            try {
                data.getAsJsonPrimitive(KEY_CODE).getAsString();
                data.getAsJsonPrimitive(KEY_URL).getAsString();
            } catch (Throwable e) {
                MLog.error("rt", "获取相册活动，服务器二维码和URL出错");
            }
        }

        @Override
        public void onErrorResponse(RequestError error) {
            if (error instanceof TimeoutError) {// 超时
                MLog.warn(TAG, "request time out.");
            }
            ResponseData responseData = error.responseData;
            if (responseData != null) {
                MLog.warnTagged(TAG, "request fail. code:%d", responseData.statusCode);
            }
        }
    }


    /**
     * Posts the share models of a successful reply, or the failure code and message with null
     * models; both events carry photoId. Request errors are only logged.
     */
    protected class SharePhotoResonse implements ResponseListener<String>, ResponseErrorListener {
        public long photoId;

        public SharePhotoResonse() {
        }


        @Override
        public void onResponse(String response) {
            Result result = Result.parse11(response);
            if (!result.isSuccess()) {
                PluginBus.INSTANCE.get().post(new IGalleryClient_onSharePhotoUrl_EventArgs(Result.getResultCode(result),
                        Result.getResultErrMsg(result), null, photoId));
                return;
            }
            JsonObject data = result.getData();
            Gson gson = new Gson();
            List<ShareModel> shareModelList = gson.fromJson(data.getAsJsonArray("models"),
                    new TypeToken<List<ShareModel>>() {
                    }.getType());
            PluginBus.INSTANCE.get().post(new IGalleryClient_onSharePhotoUrl_EventArgs(Result.getResultCode(result),
                    Result.getResultErrMsg(result), shareModelList, photoId));
        }

        @Override
        public void onErrorResponse(RequestError error) {
            if (error instanceof TimeoutError) {// 超时
                MLog.warn(TAG, "request time out.");
            }
            ResponseData responseData = error.responseData;
            if (responseData != null) {
                MLog.warnTagged(TAG, "request fail. code:%d", responseData.statusCode);
            }
        }
    }

    /**
     * Stores the anchor's rule strings and posts the auth-finish event with false. A non-zero
     * result returns without posting; a request error posts the same false event without changing
     * the rules.
     */
    private class QueryGalleryAuthResponse implements ResponseListener<String>, ResponseErrorListener {
        public long anchorId;

        @Override
        public void onResponse(String response) {
            MLog.infoTagged(TAG, "QueryGalleryAuthResponse response: %s", response);
            try {
                JsonParser parser = new JsonParser();
                JsonObject jsonObject = parser.parse(response).getAsJsonObject();
                int resultCode = jsonObject.getAsJsonPrimitive(RESULT).getAsInt();
                if (resultCode != 0) {
                    if (jsonObject.getAsJsonPrimitive(ERR_MSG) != null) {
                        MLog.warnTagged(TAG, "QueryGalleryAuthResponse resultCode = %s, errorMsg = %s", resultCode,
                                jsonObject.getAsJsonPrimitive(ERR_MSG));
                    } else {
                        MLog.warnTagged(TAG, "QueryGalleryAuthResponse resultCode = %s", resultCode);
                    }
                    return;
                } else {
                    JsonArray data = jsonObject.getAsJsonArray(DATA);
                    Gson gson = new Gson();
                    // Gson maps a missing data array to null, and removePhotosByIds ignores null,
                    // so the old rules stay while the event is still posted.
                    List<String> authList = gson.fromJson(data, new TypeToken<List<String>>() {
                    }.getType());
                    removePhotosByIds(anchorId, authList);
                    PluginBus.INSTANCE.get().post(new IGalleryClient_onGetAuthFinish_EventArgs(false));
                }


            } catch (Exception e) {
                MLog.warnTagged(TAG, "QueryGalleryAuthResponse error msg: %s", e);
            }
        }

        @Override
        public void onErrorResponse(RequestError error) {
            MLog.warnTagged(TAG, "onErrorResponse error: %s", error);
            PluginBus.INSTANCE.get().post(new IGalleryClient_onGetAuthFinish_EventArgs(false));
        }
    }

    /**
     * Handles a main-list page. A failed result or missing albums array posts null with the end
     * flag true and sets the isDeleteRefresh flag; a parsed page clears the flag, posts the list,
     * then stores it with setAlbumInfos.
     */
    private class QueryGalleryResponse implements ResponseListener<String>, ResponseErrorListener {
        public long anchorId;
        public int pageNo;

        @Override
        public void onResponse(String response) {
            MLog.infoTagged(TAG, "QueryGalleryResponse response: %s", response);
            Result result = Result.parse11(response);
            if (!result.isSuccess()) {
                setAutoUpload(true);
                PluginBus.INSTANCE.get().post(new IGalleryClient_onQueryGalleryMainList_EventArgs(null, pageNo, true, anchorId));
                return;
            }
            JsonObject data = result.getData();
            // The flag passed on is true when the server sends 0 for isEnd; e.g. an isEnd of 1
            // passes false.
            boolean isEnd = data.getAsJsonPrimitive(IS_END).getAsInt() == 0;
            JsonArray albums = data.getAsJsonArray(ALBUMS);
            if (albums == null) {
                setAutoUpload(true);
                PluginBus.INSTANCE.get().post(new IGalleryClient_onQueryGalleryMainList_EventArgs(null, pageNo, true, anchorId));
                return;
            }
            Gson gson = new Gson();
            setAutoUpload(false);
            List<AlbumInfo> list = gson.fromJson(albums, new TypeToken<List<AlbumInfo>>() {
            }.getType());

            if (list != null) {
                MLog.infoTagged(TAG, "queryGalleryMainList onResponse list size: %s", list.size());
            }
            PluginBus.INSTANCE.get().post(new IGalleryClient_onQueryGalleryMainList_EventArgs(list, pageNo, isEnd, anchorId));

            if (result.isSuccess()) {
                setAlbumInfos(anchorId, list);
            }

        }

        @Override
        public void onErrorResponse(RequestError error) {
            MLog.errorWithThrowableTag(TAG, "QueryGalleryResponse error msg: %s", error);
            PluginBus.INSTANCE.get().post(new IGalleryClient_onQueryGalleryMainList_EventArgs(null, pageNo, true, anchorId));
        }
    }

    /**
     * Applies a photo detail to the cached album. Non-zero codes post the code, errMsg if any, and
     * an empty AlbumInfo. On success, when the anchor has a map, every cached photo with the
     * requested id gets the detail fields, the album gets id, name, description and total from the
     * detail, and the album is posted; an album not cached posts an empty AlbumInfo.
     */
    protected class QueryPhotoDecResponse implements ResponseListener<String>, ResponseErrorListener {
        public long anchorId;
        public long albumId;
        public long photoId;

        public QueryPhotoDecResponse() {
        }

        @Override
        public void onResponse(String response) {
            try {
                JsonParser parser = new JsonParser();
                JsonObject jsonObject = parser.parse(response).getAsJsonObject();
                int resultCode = jsonObject.getAsJsonPrimitive(RESULT).getAsInt();
                if (resultCode != 0) {
                    if (jsonObject.getAsJsonPrimitive(ERR_MSG) != null) {
                        MLog.warn(TAG, "QueryPhotoDecResonse resultCode not zero is "
                                + resultCode + " errorMsg " + jsonObject.getAsJsonPrimitive(ERR_MSG));
                        PluginBus.INSTANCE.get().post(new IGalleryClient_onQueryPhotoDec_EventArgs(resultCode, jsonObject.getAsJsonPrimitive(ERR_MSG).getAsString(), new AlbumInfo()));
                    } else {
                        MLog.warn(TAG, "QueryPhotoDecResonse resultCode not zero is "
                                + resultCode);
                        PluginBus.INSTANCE.get().post(new IGalleryClient_onQueryPhotoDec_EventArgs(resultCode, "", new AlbumInfo()));
                    }
                    return;
                } else {
                    JsonObject data = jsonObject.getAsJsonObject(DATA);

                    Gson gson = new Gson();
                    PhotoDetail detailList = gson.fromJson(data, new TypeToken<PhotoDetail>() {
                    }.getType());
                    LongSparseArray<AlbumInfo> hashMap = albumsByAnchor.get(anchorId);
                    if (hashMap != null) {
                        AlbumInfo albumInfo = hashMap.get(albumId);
                        if (albumInfo != null && albumInfo.photos != null && albumInfo.photos.size() > 0) {
                            for (PhotoInfo photoInfo : albumInfo.photos) {
                                if (photoInfo.photoId == photoId) {
                                    photoInfo.photoId = (detailList.photoId);
                                    photoInfo.photoName = (detailList.photoName);
                                    photoInfo.thumbsUrl = (detailList.thumbsUrl);
                                    photoInfo.photoUrl = (detailList.photoUrl);
                                    photoInfo.shareContent = (detailList.shareContent);
                                    // shareContent holding an underscore is split at the first
                                    // one: "Title_rest_more" gives shareTitle "Title" and
                                    // shareContent "rest_more". Without an underscore,
                                    // shareContent is copied whole and shareTitle keeps its cached
                                    // value.
                                    if (detailList.shareContent != null && detailList.shareContent.length() > 0 && detailList.shareContent.contains("_")) {
                                        photoInfo.shareTitle = detailList.shareContent.substring(0, detailList.shareContent.indexOf("_"));
                                        photoInfo.shareContent = detailList.shareContent.substring(detailList.shareContent.indexOf("_") + 1);
                                    }
                                    photoInfo.permission = (detailList.permission);
                                    photoInfo.width = (detailList.width);
                                    photoInfo.height = (detailList.height);
                                    photoInfo.creator = (detailList.photoCreator);
                                }
                            }
                            // putAlbumInfo then stores the album under the id the server returned;
                            // if that differs from the requested albumId, the same object stays
                            // reachable under both ids.
                            albumInfo.albumId = (detailList.albumId);
                            albumInfo.albumDesc = (detailList.albumDesc);
                            albumInfo.albumName = (detailList.albumName);
                            albumInfo.totalNum = (detailList.totalNum);
                            putAlbumInfo(anchorId, albumInfo);
                        } else if (albumInfo == null) {
                            albumInfo = new AlbumInfo();
                        }
                        PluginBus.INSTANCE.get().post(new IGalleryClient_onQueryPhotoDec_EventArgs(resultCode, "", albumInfo));
                    }

                }
            } catch (Exception e) {
                MLog.warn(TAG, "pq -- jason " + e);
            }
        }

        @Override
        public void onErrorResponse(RequestError error) {
            if (error instanceof TimeoutError) {// 超时
                MLog.warn(TAG, "request time out.");
            }
            ResponseData responseData = error.responseData;
            if (responseData != null) {
                MLog.warnTagged(TAG, "request fail. code:%d", responseData.statusCode);
            }

            // Request errors post code 1001 with an empty AlbumInfo, the same code the batch
            // delete handler uses for its request errors.
            PluginBus.INSTANCE.get().post(new IGalleryClient_onQueryPhotoDec_EventArgs(1001, "", new AlbumInfo()));
        }
    }

    /**
     * Posts the created album, then caches it under the anchor via putAlbumInfo. A failed result
     * posts null with the server's message and a request error with an empty message; albumType is
     * echoed from the request in all three cases.
     */
    private class CreateAlbumResponse implements ResponseListener<String>, ResponseErrorListener {
        public long anchorId;
        public int albumType;

        @Override
        public void onResponse(String response) {
            Result result = Result.parse11(response);
            if (!result.isSuccess()) {
                PluginBus.INSTANCE.get().post(new IGalleryClient_onCreateAlbum_EventArgs(result.isSuccess(), result.getErrMsg(), null, albumType));
                return;
            }
            JsonObject data = result.getData();
            Gson gson = new Gson();
            AlbumInfo albumInfo = gson.fromJson(data, new TypeToken<AlbumInfo>() {
            }.getType());
            PluginBus.INSTANCE.get().post(new IGalleryClient_onCreateAlbum_EventArgs(result.isSuccess(), "", albumInfo, albumType));
            putAlbumInfo(anchorId, albumInfo);
        }

        @Override
        public void onErrorResponse(RequestError error) {
            PluginBus.INSTANCE.get().post(new IGalleryClient_onCreateAlbum_EventArgs(false, "", null, albumType));
        }
    }

    /**
     * Reply handler for queryPhotoPage. A failed result posts at once with an empty PhotoInfo; a
     * success hands the raw text to a background task that parses it again and returns to the main
     * thread. Request errors are only logged, so no event follows them.
     */
    protected class NewDetailDecInfoListResonse implements ResponseListener<String>, ResponseErrorListener {
        public long photoId;
        public long anchorId;
        public long albumId;
        public int photoType;

        public NewDetailDecInfoListResonse() {

        }

        @Override
        public void onResponse(String response) {
            Result result = Result.parse11(response);
            if (!result.isSuccess()) {
                PluginBus.INSTANCE.get().post(new IGalleryClient_onNewQueryPhotoDec_EventArgs(Result.getResultCode(result), Result.getResultErrMsg(result), new PhotoInfo()));
                return;
            }

            // Parsing moves to YYTaskExecutor, off the thread that delivered the reply.
            YYTaskExecutor.execute(new ParseJsonTask(response, photoType));


        }

        @Override
        public void onErrorResponse(RequestError error) {
            if (error instanceof TimeoutError) {// 超时
                MLog.warn(TAG, "request time out.");
            }
            ResponseData responseData = error.responseData;
            if (responseData != null) {
                MLog.warnTagged(TAG, "request fail. code:%d", responseData.statusCode);
            }
        }

        /**
         * Re-parses the reply off the delivering thread and posts its results on the main looper,
         * where the cache updates also run.
         */
        private class ParseJsonTask implements Runnable {
            public String response;
            public int photoType;

            public ParseJsonTask(String response, int type) {
                this.response = response;
                this.photoType = type;
            }

            @Override
            public void run() {
                final Result result = Result.parse11(response);
                JsonObject data = result.getData();
                Gson gson = new Gson();
                final PhotoInfo photoInfo = gson.fromJson(data, new TypeToken<PhotoInfo>() {
                }.getType());
                if (photoInfo != null && !MLog.isLogLevelAboveVerbose()) {
                    MLog.verboseTagged(TAG, "onNewQueryPhotoDec onResponse, photoInfo ", photoInfo.totalNum);
                }

                // A fresh main-looper Handler; the event and the cache write run together in one
                // main-thread step.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Type 103 only posts the event. Other types post it and, on success,
                        // update a cache: 100 and 104 the album cache through updatePhotoInAlbum,
                        // 101 and 102 the matching photo list through updatePhotoCenterInfo. Any
                        // other type only posts.
                        if (photoType == 103) {
                            PluginBus.INSTANCE.get().post(new IGalleryClient_onNewQueryPhotoDec_EventArgs(Result.getResultCode(result), "", photoInfo));
                            return;
                        }
                        PluginBus.INSTANCE.get().post(new IGalleryClient_onNewQueryPhotoDec_EventArgs(Result.getResultCode(result), "", photoInfo));
                        if (result.isSuccess()) {
                            switch (photoType) {
                                case 100:
                                case 104:
                                    updatePhotoInAlbum(anchorId, albumId, photoInfo, photoType);
                                    break;
                                case 102:
                                case 101:
                                    updatePhotoCenterInfo(photoType, photoInfo);
                                    break;
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Discards the share-report reply body; request errors are logged.
     */
    private class SharePhotoResultResponse implements ResponseListener<String>, ResponseErrorListener {
        protected SharePhotoResultResponse() {
        }

        @Override
        public void onResponse(String response) {
        }

        @Override
        public void onErrorResponse(RequestError error) {
            if (error instanceof TimeoutError) {// 超时
                MLog.warn(TAG, "request time out.");
            }
            ResponseData responseData = error.responseData;
            if (responseData != null) {
                MLog.warnTagged(TAG, "request fail. code:%d", responseData.statusCode);
            }
        }
    }

    /**
     * Both branches post the same event with the reply's code and message, so success and failure
     * differ only in the code. Request errors are only logged.
     */
    protected class ParsePhotoResonse implements ResponseListener<String>, ResponseErrorListener {
        public long photoId;

        public ParsePhotoResonse() {
        }

        @Override
        public void onResponse(String response) {
            Result result = Result.parse11(response);
            if (!result.isSuccess()) {
                PluginBus.INSTANCE.get().post(new IGalleryClient_onPhotoPrase_EventArgs(Result.getResultCode(result), Result.getResultErrMsg(result), photoId));
                return;
            }

            PluginBus.INSTANCE.get().post(new IGalleryClient_onPhotoPrase_EventArgs(Result.getResultCode(result), Result.getResultErrMsg(result), photoId));
        }

        @Override
        public void onErrorResponse(RequestError error) {
            if (error instanceof TimeoutError) {// 超时
                MLog.warn(TAG, "request time out.");
            }
            ResponseData responseData = error.responseData;
            if (responseData != null) {
                MLog.warnTagged(TAG, "request fail. code:%d", responseData.statusCode);
            }
        }
    }

    /**
     * Handles a hot-photo page: stores the reply's random seed for the next request, posts the
     * page with its end flag, then appends it to list 101 at pageNo. A failed result or missing
     * photos array posts null with the end flag true.
     */
    protected class HotPhotoResonse implements ResponseListener<String>,
            ResponseErrorListener {
        public int pageNo;

        public HotPhotoResonse() {
        }

        @Override
        public void onResponse(String response) {
            Result result = Result.parse11(response);
            if (!result.isSuccess()) {
                PluginBus.INSTANCE.get().post(new IGalleryClient_onBatchHotPhotoList_EventArgs(null, pageNo, true));
                return;
            }
            JsonObject data = result.getData();
            // The seed is saved before the photos array is checked, so it updates even when the
            // page then reports no photos.
            hotRandomSeed = data.getAsJsonPrimitive(RANDOM_SEED).getAsLong();
            boolean isEnd = data.getAsJsonPrimitive(IS_END).getAsInt() == 0;
            JsonArray blogList = data.getAsJsonArray(PHOTOS);
            if (blogList == null) {
                PluginBus.INSTANCE.get().post(new IGalleryClient_onBatchHotPhotoList_EventArgs(null, pageNo, true));
                return;
            }
            Gson gson = new Gson();
            List<PhotoInfo> list = gson.fromJson(blogList, new TypeToken<List<PhotoInfo>>() {
            }.getType());
            if (MLog.isDebuggable3()) {
                MLog.debugWithObject(TAG, "HotPhotoResonse onResponse, list: %d", list.size());
            }
            PluginBus.INSTANCE.get().post(new IGalleryClient_onBatchHotPhotoList_EventArgs(list, pageNo, isEnd));

            if (result.isSuccess()) {
                appendPhotoCenterInfos(101, pageNo, list);
            }
        }

        @Override
        public void onErrorResponse(RequestError error) {
            if (error instanceof TimeoutError) {// 超时
                MLog.warn(TAG, "request time out.");
            }
            ResponseData responseData = error.responseData;
            if (responseData != null) {
                MLog.warnTagged(TAG, "request fail. code:%d", responseData.statusCode);
            }
        }
    }

    /**
     * Same flow as the hot-photo handler without a seed: posts the page with its end flag, then
     * appends it to list 102 at pageNo.
     */
    protected class RecentPhotoResonse implements ResponseListener<String>,
            ResponseErrorListener {
        public int pageNo;

        public RecentPhotoResonse() {
        }

        @Override
        public void onResponse(String response) {
            Result result = Result.parse11(response);
            if (!result.isSuccess()) {
                PluginBus.INSTANCE.get().post(new IGalleryClient_onBatchRecentPhotoList_EventArgs(null, pageNo, true));
                return;
            }
            JsonObject data = result.getData();
            boolean isEnd = data.getAsJsonPrimitive(IS_END).getAsInt() == 0;
            JsonArray blogList = data.getAsJsonArray(PHOTOS);
            if (blogList == null) {
                PluginBus.INSTANCE.get().post(new IGalleryClient_onBatchRecentPhotoList_EventArgs(null, pageNo, true));
                return;
            }
            Gson gson = new Gson();
            List<PhotoInfo> list = gson.fromJson(blogList, new TypeToken<List<PhotoInfo>>() {
            }.getType());

            if (list != null) {
                MLog.infoTagged(TAG, "RecentPhotoResonse list size = %s", list.size());
            }

            PluginBus.INSTANCE.get().post(new IGalleryClient_onBatchRecentPhotoList_EventArgs(list, pageNo, isEnd));
            if (result.isSuccess()) {
                appendPhotoCenterInfos(102, pageNo, list);
            }
        }

        @Override
        public void onErrorResponse(RequestError error) {
            if (error instanceof TimeoutError) {// 超时
                MLog.warn(TAG, "request time out.");
            }
            ResponseData responseData = error.responseData;
            if (responseData != null) {
                MLog.warnTagged(TAG, "request fail. code:%d", responseData.statusCode);
            }
        }
    }

    /**
     * Debounce runnable owned by the instance. All three setters run before it is reposted, and
     * run reads whichever values were set last, so overlapping calls collapse into one request
     * with the latest parameters and listener.
     */
    private class RencentTask implements Runnable {
        public String url = "";
        public RequestParam params;
        public NewDetailDecInfoListResonse detailDecListResonse;

        public RencentTask() {
        }

        public void setParam(RequestParam params) {
            this.params = params;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setResponse(NewDetailDecInfoListResonse detailDecListResonse) {
            this.detailDecListResonse = detailDecListResonse;
        }

        @Override
        public void run() {
            if (!MLog.isLogLevelAboveVerbose()) {
                MLog.verbose("pq", "RencentTask ");
            }

            // Sends with the latest stored values; listeners from earlier superseded calls never
            // receive a reply.
            RequestManager.getInstance().queryStringCached(url, this.params, this.detailDecListResonse, this.detailDecListResonse, true);
        }
    }
}
