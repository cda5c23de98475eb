/*
 * Central entry point for HTTP work: a lazily created singleton that builds request objects for
 * queries, string and multipart posts, byte uploads, file downloads and cache maintenance, and
 * hands each one to the IHttpNet held in httpNet. init must run first so that the disk cache
 * exists and httpNet is configured. The many overloads mostly fill in defaults (content type, the
 * defaultFlag cacheable value, null headers or listeners) and funnel into a few executing methods.
 * Most callback-style methods return nothing and silently drop calls that lack required arguments,
 * while the Single-returning methods build and send their request only on subscription and convert
 * the raw response with a ResponseParser. Downloads that need unzipping or a chosen file name go
 * to a separate DownloadManagerApi instead of httpNet.
 */
package com.yy.mobile.http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.yy.mobile.http.config.IHttpNetConfig;
import com.yy.mobile.http.download.DownLoadParams;
import com.yy.mobile.http.download.DownloadPlugin;
import com.yy.mobile.http.download.i.DownloadManagerApi;
import com.yy.mobile.http.download.i.DownloadStatisticHandler;
import com.yy.mobile.http.download.i.UnzipResponseErrorListener;
import com.yy.mobile.http.download.i.UnzipResponseListener;
import com.yy.mobile.http.download.m.DownloadManager;
import com.yy.mobile.http.net.HttpNetImp;
import com.yy.mobile.http.net.IHttpNet;
import com.yy.mobile.util.BasicFileUtils;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class RequestManager {

    public static final String TAG = "RequestManager";

    /**
     * Supplies parameters that are appended to query URLs and to posts built by
     * postStringWithHeaders; it is asked on every call rather than once, so the values it returns
     * can change between requests.
     */
    public interface GlobalRequestParameterAppender {
        RequestParam getGlobalParams();
    }

    /**
     * Created once by init and shared by every StringQueryRequest and by the cache clean and
     * shrink requests; it is null until init runs.
     */
    public Cache cache;
    /**
     * Set by init and cleared by release; only isInitialized reports it, and none of the send
     * methods check it.
     */
    public boolean initialized = false;
    /**
     * Transport that receives every request built here; it is created eagerly but configured only
     * by init.
     */
    public IHttpNet httpNet = new HttpNetImp();

    /**
     * Default cacheable value for overloads that take no flag, and the value forced onto any
     * non-retrying request passing through addRequest; it is read at call time, so setDefaultFlag
     * affects later calls only.
     */
    public boolean defaultFlag = true;
    /**
     * Handles downloads started through startDownload and cancelled through cancelDownload,
     * separately from httpNet.
     */
    public DownloadManagerApi downloadManager = new DownloadManager();
    /**
     * Counter behind download ids, incremented by each startDownload call.
     */
    public int _id = 0;
    public static RequestManager instance;
    public GlobalRequestParameterAppender parameterAppender;


    /**
     * Synchronized so that concurrent first calls create a single instance; every later call
     * returns that same object.
     */
    public static synchronized RequestManager getInstance() {
        if(instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    public static RequestManager instance() {
        return getInstance();
    }

    /**
     * Makes sure the shared download directory exists and contains an empty .nomedia file, which
     * Android's media scanner takes as a sign to skip the folder. createNewFile leaves an existing
     * file alone, so repeated init calls do not change it. Any failure is only logged, so init
     * never fails because of this step.
     */
    private void createDownloadDir() {
        try{
            BasicFileUtils.ensureDirectory(DownLoadParams.PATH.DOWNLOAD_DIR);
            File nomedia = new File(DownLoadParams.PATH.DOWNLOAD_DIR+"/.nomedia");
            nomedia.createNewFile();
        }catch (Throwable e){
            MLog.errorWithThrowable(TAG, e);
        }
    }


    public Cache getCache() {
        return cache;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Can be called more than once. The disk cache is built only on the first call, while
     * httpNet.init and the download directory step run on every call with the given config.
     * DiskCache receives 5 * 1024 * 1024 = 5,242,880 and 0.2f as constructor arguments, and it is
     * initialized before any request can use it.
     */
    public synchronized void init(IHttpNetConfig config) {
        if (cache == null) {
            File cacheDir = DiskCache.resolveDir(config.getContext(), config.getCacheDir());
            cache = new DiskCache(cacheDir, 5 * 1024 * 1024L, 0.2f);
            cache.initialize();
        }
        httpNet.init(config);
        initialized = true;
        createDownloadDir();
    }

    /**
     * Only clears the flag; the cache, the transport and any added interceptors stay as they are,
     * and a later init reuses the existing cache.
     */
    public synchronized  void release() {
        initialized = false;
    }

    /**
     * Null interceptors are ignored instead of being forwarded to httpNet.
     */
    public void addInterceptor(RequestIntercepter intercepter) {
        if (null != intercepter) {
            httpNet.addInterceptor(intercepter);
        }
    }

    public void setParameterAppender(GlobalRequestParameterAppender appender){
        this.parameterAppender = appender;
    }

    /**
     * Used by the Single-based helpers. A request that does not retry has its cacheable flag
     * overwritten with defaultFlag, so any flag set on it earlier is lost; retrying requests keep
     * their own flag.
     */
    public void addRequest(final Request request) {
        boolean shouldRetry = request.shouldRetry();
        if (!shouldRetry) {
            request.setCacheable(defaultFlag);
        }
        httpNet.send(request);
    }

    /**
     * Query whose request cacheability comes from defaultFlag, reached through queryStringDefault.
     */
    public void queryString(final String url, final RequestParam param, final ResponseListener<String> listener,
                            final ResponseErrorListener errorListener) {
        queryStringDefault(url, param, false, listener, errorListener);
    }

    /**
     * The cacheable argument here becomes the request's cacheability; the other boolean passed
     * down is fixed at false.
     */
    public void queryStringCached(final String url, final RequestParam param,
                                  final ResponseListener<String> listener, final ResponseErrorListener errorListener, final boolean cacheable) {
        queryStringWithCache(url, param, false, listener, errorListener, cacheable);
    }

    /**
     * Headers are forwarded unchanged to executeQuery; null means no extra headers are set.
     */
    public void queryStringWithHeaders(final String url, final RequestParam param,
                                       final Map<String, String> headers, final ResponseListener<String> listener,
                                       final ResponseErrorListener errorListener, final boolean cacheable){
        executeQuery(url, param, false, headers, listener, errorListener, cacheable );
    }

    public void queryStringDefault(final String url, final RequestParam param, boolean cacheable,
                            final ResponseListener<String> listener, final ResponseErrorListener errorListener) {
        queryStringWithCache(url, param, cacheable, listener, errorListener, defaultFlag);
    }

    public void queryStringWithCache(final String url, final RequestParam param, boolean cacheable,
                            final ResponseListener<String> listener, final ResponseErrorListener errorListener, boolean cacheability) {
        executeQuery(url, param, cacheable, null, listener, errorListener, cacheability );
    }

    /**
     * Returns without sending anything or calling any listener when url, listener or errorListener
     * is null; param may be null because appendParam skips null entries. The request's cacheable
     * flag is taken from cacheability, and because the request goes straight to httpNet and not
     * through addRequest, defaultFlag does not override it.
     */
    public void executeQuery(final String url, final RequestParam param, boolean cacheable, Map<String, String> headers,
                             final ResponseListener<String> listener, final ResponseErrorListener errorListener, boolean cacheability ) {

        if (null == url || null == listener || null == errorListener) {
            return;
        }

        // The global params are fetched on each call and appended after the caller's own param.
        RequestParam globalParams = null;
        if(parameterAppender != null) {
            globalParams = parameterAppender.getGlobalParams();
        }
        String absoluteUrl = appendParams(url, param, globalParams);
        BaseRequest request = new StringQueryRequest(this.cache, absoluteUrl, headers, listener, errorListener);
        request.setCacheable(cacheability);
        httpNet.send(request);
    }

    /**
     * Posts data as application/json, using defaultFlag as the cacheable value.
     */
    public void postString(final String url, final String data, final RequestParam param, final ResponseListener<String> listener,
                           final ResponseErrorListener errorListener) {
        postStringWithContentType(url, data, "application/json", param, listener, errorListener, defaultFlag);
    }

    public void postString(final String url, final String data, final RequestParam param, final ResponseListener<String> listener,
                           final ResponseErrorListener errorListener, boolean cacheable) {
        postStringWithContentType(url, data, "application/json", param, listener, errorListener, cacheable);
    }

    public void postStringWithContentType(final String url, final String data, final String contentType, final RequestParam param,
                           final ResponseListener<String> listener, final ResponseErrorListener errorListener) {
        postStringWithContentType(url, data, contentType, param, listener, errorListener, defaultFlag);
    }

    public void postStringWithContentType(final String url, final String data, final String contentType, final RequestParam param,
                           final ResponseListener<String> listener, final ResponseErrorListener errorListener, boolean cacheable) {
        postStringWithContentType(url, data, contentType, param, null, listener, errorListener, cacheable);
    }

    /**
     * Unlike the query path, param must be non-null here, and it is handed to StringPostRequest
     * rather than appended to the URL; no global parameters are added. A missing url, param or
     * listener makes the call return silently, while headers may be null. The request goes
     * directly to httpNet, so cacheable is kept as given.
     */
    public void postStringWithContentType(final String url, final String data, final String contentType, final RequestParam param, final Map<String, String> headers,
                           final ResponseListener<String> listener, final ResponseErrorListener errorListener, boolean cacheable) {

        if(null == url || null == param || null == listener || null == errorListener) {
            return;
        }

        StringPostRequest request = new StringPostRequest(url, param, listener, errorListener);
        request.setCacheable(cacheable);
        request.setContentType(contentType);
        request.setHeaders(headers);
        request.setBody(data);
        httpNet.send(request);
    }

    /**
     * Applies appendParam to each entry in order, so null entries are skipped and later bodies
     * follow earlier ones. A null or empty array returns url unchanged. Each step tests the URL as
     * already extended, so only the first non-empty body gets '?' and every later one gets '&'.
     */
    public static String appendParams(String url, final RequestParam...params) {
        if(params == null || params.length <= 0) {
            return url;
        }
        for (RequestParam p : params) {
            url = appendParam(url, p);
        }
        return url;
    }

    public static String appendParam(String url, final RequestParam param){
        if (param != null) {
            String body = param.getBody();
            if (body != null && body.length() > 0) {
                if (url.indexOf("?") == -1) {
                    url = url + "?" + body;
                } else {
                    url = url + "&" + body;
                }
            }
        }
        return  url;
    }

    /**
     * Same as uploadMultipart without a progress listener, but it passes the caller's cacheable
     * argument on.
     */
    public void uploadMultipart2(final String url, final RequestParam param, final ResponseListener<String> listener,
                                final ResponseErrorListener errorListener, boolean cacheable) {
        uploadMultipart(url, param, listener, errorListener, null, cacheable);
    }

    public void uploadMultipart(final String url, final RequestParam param, final ResponseListener<String> listener,
                                final ResponseErrorListener errorListener, final ProgressListener progressListener) {
        uploadMultipart(url, param, listener, errorListener, progressListener, defaultFlag);
    }

    public void uploadMultipart(final String url, final RequestParam param, final ResponseListener<String> listener,
                                final ResponseErrorListener errorListener) {
        uploadMultipart(url, param, listener, errorListener, null, defaultFlag);
    }

    public void uploadMultipart(final String url, final RequestParam param, final ResponseListener<String> listener,
                                final ResponseErrorListener errorListener, final ProgressListener progressListener, boolean cacheable) {
        executeUpload(url, param, null, listener, errorListener, progressListener, cacheable);
    }

    /**
     * Returns silently if url, param or either listener is missing; progressListener and headers
     * may be null. The request is sent directly to httpNet, so cacheable is kept as given.
     */
    public void executeUpload(final String url, final RequestParam param, final Map<String, String> headers, final ResponseListener<String> listener,
                                final ResponseErrorListener errorListener, final ProgressListener progressListener, boolean cacheable) {

        if(null == url || null == param || null == listener || null == errorListener) {
            return;
        }

        MultipartPostRequest request = new MultipartPostRequest(url, param, listener, errorListener,
                progressListener);
        request.setCacheable(cacheable);
        request.setHeaders(headers);
        httpNet.send(request);
    }

    /**
     * upload multipart post request without progress listener;
     * the cacheable flag is not applied to the request
     *
     * @param url url
     * @param param multipart parameters
     * @param listener State Change listener
     * @param errorListener error listener
     */
    public void uploadMultipart(final String url, final RequestParam param, final ResponseListener<String> listener,
                                final ResponseErrorListener errorListener, final boolean cacheable) {

        if(null == url || null == param || null == listener || null == errorListener) {
            return;
        }

        MultipartPostRequest request = new MultipartPostRequest(url, param, listener, errorListener);
        httpNet.send(request);

    }

    /**
     * Downloads through httpNet to filePath without resume, using defaultFlag as the cacheable
     * value.
     */
    public void downloadFile(final String url, final String filePath,
                             final ResponseListener<String> listener, final ResponseErrorListener errorListener,
                             final ProgressListener progressListener) {
        downloadFile(url, filePath, listener, errorListener, progressListener, false);
    }

    public void downloadFile(final String url, final String filePath,
                             final ResponseListener<String> listener, final ResponseErrorListener errorListener,
                             final ProgressListener progressListener, boolean isUseContinueDownload) {
        downloadFile(url, filePath, listener, errorListener, progressListener, isUseContinueDownload, defaultFlag);
    }

    /**
     * flag becomes the request's cacheable setting in the full overload; headers and the start
     * listener are left null.
     */
    public void downloadFile(final String url, final String filePath,
                             final ResponseListener<String> listener, final ResponseErrorListener errorListener,
                             final ProgressListener progressListener, final boolean isUseContinueDownload, boolean flag) {
        downloadFile(url, filePath, null, listener, null, errorListener, progressListener, isUseContinueDownload, flag);
    }

    public void downloadFile(final String url, final String filePath,
                             final ResponseListener<String> listener, final RequestStartListener startListener, final ResponseErrorListener errorListener,
                             final ProgressListener progressListener, final boolean isUseContinueDownload, boolean flag) {
        downloadFile(url, filePath, null, listener, startListener, errorListener, progressListener, isUseContinueDownload, flag);
    }

    public void downloadFile(final String url, final String filePath, Map<String, String> headers,
                             final ResponseListener<String> listener, final ResponseErrorListener errorListener,
                             final ProgressListener progressListener, final boolean isUseContinueDownload, boolean flag) {
        downloadFile(url, filePath, headers, listener, null, errorListener, progressListener, isUseContinueDownload, flag);
    }

    /**
     * url, filePath, listener, errorListener and progressListener are all required, so unlike the
     * other entry points a missing progressListener also drops the call silently. headers and
     * startListener may be null and are set as given. The request is sent directly to httpNet, so
     * flag is not replaced by defaultFlag.
     */
    public void downloadFile(final String url, final String filePath, Map<String, String> headers,
                             final ResponseListener<String> listener, final RequestStartListener startListener, final ResponseErrorListener errorListener,
                             final ProgressListener progressListener, final boolean isUseContinueDownload, boolean flag) {

        if (null == url || null == filePath || null == listener || null == errorListener || null == progressListener) {
            return;
        }

        BaseRequest request = new DownloadRequest(url, filePath, listener, errorListener,
                progressListener, isUseContinueDownload);
        request.setCacheable(flag);
        request.setHeaders(headers);
        request.setRequestStartListener(startListener);
        httpNet.send(request);
    }

    /**
     * Forwards to a static DownloadPlugin method rather than to downloadManager.
     */
    public void setStatisticHandler(DownloadStatisticHandler handler) {
        DownloadPlugin.setStatisticHandler(handler);
    }

    /**
     * Downloads into DOWNLOAD_DIR through downloadManager with unzip and resume turned on,
     * UI-thread delivery and nomedia turned off, and no chosen file name.
     */
    public void downloadAndUnzip(final String url,
                                 final ResponseListener<String> listener, final ResponseErrorListener errorListener,
                                 final ProgressListener progressListener, final UnzipResponseListener unzipListener,
                                 final UnzipResponseErrorListener unzipErrorListener) {
        downloadAndUnzip(url, DownLoadParams.PATH.DOWNLOAD_DIR, true, true, false, false, listener, errorListener, progressListener, unzipListener, unzipErrorListener);
    }

    /**
     * Only unzip outcomes are reported here; the response, error and progress listeners are all
     * null.
     */
    public void downloadAndUnzip(final String url,
                                 final UnzipResponseListener unzipListener, final UnzipResponseErrorListener unzipErrorListener) {
        downloadAndUnzip(url, DownLoadParams.PATH.DOWNLOAD_DIR, true, true, false, false, null, null, null, unzipListener, unzipErrorListener);
    }

    /**
     * This overload goes through downloadManager rather than httpNet and saves into DOWNLOAD_DIR,
     * with resume on and unzip off.
     */
    public void downloadFile(final String url,
                             final ResponseListener<String> listener, final ResponseErrorListener errorListener,
                             final ProgressListener progressListener) {
        downloadAndUnzip(url, DownLoadParams.PATH.DOWNLOAD_DIR, false, true, false, false, listener, errorListener, progressListener, null, null);
    }

    /**
     * Goes through downloadManager with the given directory and file name, resume on and unzip
     * off.
     */
    public void downloadFile(final String url, final String filePath, final String fileName,
                             final ResponseListener<String> listener, final ResponseErrorListener errorListener,
                             final ProgressListener progressListener) {
        downloadAndUnzip(url, filePath, fileName, false, true, false, false, listener, errorListener, progressListener, null, null);
    }

    /**
     * Same as the previous overload plus a start listener; it calls startDownload directly because
     * downloadAndUnzip has no start listener parameter.
     */
    public void downloadFile(final String url, final String filePath, final String fileName,
                             final ResponseListener<String> listener, final RequestStartListener startListener, final ResponseErrorListener errorListener,
                             final ProgressListener progressListener) {
        startDownload(url, filePath, fileName, false, true, false, false, listener, startListener, errorListener, progressListener, null, null);
    }

    /**
     * Passes a null file name on to the full overload.
     */
    public void downloadAndUnzip(final String url, final String downloadFilePath,
                                 final boolean isNeedUnzip, final boolean isUseContinueDownload, final boolean isRunOnUI, final boolean isNoMedia,
                                 final ResponseListener<String> listener, final ResponseErrorListener errorListener,
                                 final ProgressListener progressListener, final UnzipResponseListener unzipListener,
                                 final UnzipResponseErrorListener unzipErrorListener) {
        downloadAndUnzip(url, downloadFilePath, null, isNeedUnzip, isUseContinueDownload, isRunOnUI, isNoMedia, listener, errorListener, progressListener, unzipListener, unzipErrorListener);
    }

    public void downloadAndUnzip(final String url, final String downloadFilePath, final String downFileName,
                                 final boolean isNeedUnzip, final boolean isUseContinueDownload, final boolean isRunOnUI, final boolean isNoMedia,
                                 final ResponseListener<String> listener, final ResponseErrorListener errorListener,
                                 final ProgressListener progressListener, final UnzipResponseListener unzipListener,
                                 final UnzipResponseErrorListener unzipErrorListener) {
        startDownload(url, downloadFilePath, downFileName, isNeedUnzip, isUseContinueDownload, isRunOnUI, isNoMedia, listener, null, errorListener, progressListener, unzipListener, unzipErrorListener);
    }

    /**
     * Copies every argument into a new DownLoadParams and hands it to downloadManager. No argument
     * is checked here, so the handling of null values is left to downloadManager.
     */
    public void startDownload(final String downloadUrl, final String downloadFilePath, final String downFileName,
                                 final boolean isNeedUnzip, final boolean isUseContinueDownload, final boolean isRunOnUI, final boolean isNoMedia,
                                 final ResponseListener<String> responseListener, final RequestStartListener startListener, final ResponseErrorListener responseErrorListener,
                                 final ProgressListener progressListener, final UnzipResponseListener unzipResponseListener,
                                 final UnzipResponseErrorListener unzipResponseErrorListener) {
        DownLoadParams downLoadParams = new DownLoadParams();
        //just use 0-999
        downLoadParams.id = (++_id) % 1000;
        downLoadParams.downloadUrl = downloadUrl;
        downLoadParams.downloadFilePath = downloadFilePath;
        downLoadParams.downloadFileName = downFileName;
        downLoadParams.isNeedUnzip = isNeedUnzip;
        downLoadParams.isUseContinueDownload = isUseContinueDownload;
        downLoadParams.isRunOnUI = isRunOnUI;
        downLoadParams.isNoMedia = isNoMedia;
        downLoadParams.responseListener = responseListener;
        downLoadParams.startListener = startListener;
        downLoadParams.responseErrorListener = responseErrorListener;
        downLoadParams.progressListener = progressListener;
        downLoadParams.unzipResponseListener = unzipResponseListener;
        downLoadParams.unzipResponseErrorListener = unzipResponseErrorListener;
        downloadManager.startDownload(downLoadParams);
    }

    /**
     * Cancels by URL in downloadManager; requests sent through httpNet, DownloadRequest included,
     * are cancelled with cancelRequests instead.
     */
    public void cancelDownload(String url) {
        downloadManager.cancel(url);
    }

    /**
     * Also called with the original, unextended URL when a Single from this class is disposed.
     */
    public void cancelRequests(Object tag) {
        httpNet.cancel(tag);
    }

    /**
     * Cache maintenance runs as a request through httpNet on the cache built by init, and reports
     * through the given listeners.
     */
    public void cleanCache(ResponseListener<Object> listener, ResponseErrorListener errorListener) {
        CacheCleanRequest request = new CacheCleanRequest(cache, listener, errorListener);
        httpNet.send(request);
    }

    public void shrinkCache(ResponseListener<Object> listener, ResponseErrorListener errorListener) {
        CacheShrinkRequest request = new CacheShrinkRequest(cache, listener, errorListener);
        httpNet.send(request);
    }

    public boolean isDefaultFlag() {
        return defaultFlag;
    }

    /**
     * Changes the default for later calls only; requests that are already built keep their flag.
     */
    public void setDefaultFlag(boolean defaultFlag) {
        this.defaultFlag = defaultFlag;
    }

    /**
    * query request whose return type is BaseNetData
    * {"code":0, "message":"", "data":{}}
    */
    public <T> Single<BaseNetData<T>> getNetData(final String url, final RequestParam param, final Class<T> clazz){
        return getNetDataWithHeaders(url, param, null, clazz);
    }

    /**
     * Sends a query through queryParsed and turns the text into a BaseNetData<T>. An empty or null
     * body is not treated as an error: it yields code -13 with the message "empty string" and no
     * data. Any other text is parsed by Gson, and malformed JSON throws inside map, so the Single
     * ends with an error.
     */
    public <T> Single<BaseNetData<T>> getNetDataWithHeaders(final String url, final RequestParam param, final Map<String, String> headers,final Class<T> clazz){
        return queryParsed(url, param, headers
                , (ResponseParser<String, BaseNetData<T>>) s -> {
                    MLog.debug("getNetData", s);
                    if(TextUtils.isEmpty(s)){
                        BaseNetData<T> baseNetData = new BaseNetData<T>();
                        baseNetData.setCode(-13);
                        baseNetData.setMessage("empty string");
                        return baseNetData;
                    }
                    
                    // Builds the runtime type BaseNetData<clazz>, so Gson fills data with clazz
                    // instances instead of generic maps.
                    Type type = TypeToken.getParameterized(BaseNetData.class, clazz).getType();
                    Gson gson = new Gson();
                    BaseNetData<T> baseNetData = gson.fromJson(s, type);
                    return baseNetData;
                });
    }

    /**
    * post request whose return type is BaseNetData
    * {"code":0, "message":"", "data":{}}
    */
    public <T> Single<BaseNetData<T>> getNetData2(final String url, final RequestParam param, final Class<T> clazz){
        return getNetDataWithHeaders2(url, param, null, clazz);
    }

    /**
     * Same parsing as getNetDataWithHeaders, but the request is sent through postRequest and the
     * raw text is not logged.
     */
    public <T> Single<BaseNetData<T>> getNetDataWithHeaders2(final String url, final RequestParam param, final Map<String, String> headers,final Class<T> clazz){
        return postRequest(url, param, headers
                , (ResponseParser<String, BaseNetData<T>>) s -> {
                    if(TextUtils.isEmpty(s)){
                        BaseNetData<T> baseNetData = new BaseNetData<T>();
                        baseNetData.setCode(-13);
                        baseNetData.setMessage("empty string");
                        return baseNetData;
                    }
                    Type type = TypeToken.getParameterized(BaseNetData.class, clazz).getType();
                    Gson gson = new Gson();
                    BaseNetData<T> baseNetData = gson.fromJson(s, type);
                    return baseNetData;
                });
    }

    /**
     * Static bridge that lets the parser lambdas reach the private parseDataList through an
     * explicit instance.
     */
    public static  <T> BaseNetDataList<T> parseDataListOf(RequestManager context, String s, Class<T> classOfT){
        return context.parseDataList(s, classOfT);
    }

    /**
     * query request whose return type is BaseNetDataList eg.
     * {"code":0,"message":"", "data":[]}
     */
    public <T> Single<BaseNetDataList<T>> getNetDataList(final String url, final RequestParam param, final Class<T> classOfT) {
        return getNetDataListWithHeaders(url, param, null, classOfT);
    }

    /**
     * Empty text becomes code -13, as in getNetData; any other text goes to parseDataList, which
     * catches its own failures and marks bad input with code -14.
     */
    public <T> Single<BaseNetDataList<T>> getNetDataListWithHeaders(final String url, final RequestParam param, final Map<String, String> headers, final Class<T> classOfT)  {
        return queryParsed(url, param, headers,
                (ResponseParser<String, BaseNetDataList<T>>) s -> {
                    MLog.debug("getNetDataList", s);
                    if(TextUtils.isEmpty(s)){
                        BaseNetDataList<T> netDataList = new BaseNetDataList<T>();
                        netDataList.setCode(-13);
                        netDataList.setMessage("empty string");
                        return netDataList;
                    }

                    return parseDataListOf(RequestManager.this,s, classOfT);
                });
    }

    /**
     * post request whose return type is BaseNetDataList eg.
     * {"code":0,"message":"", "data":[]}
     */
    public <T> Single<BaseNetDataList<T>> fetchNetDataList(final String url, final RequestParam param, final Class<T> classOfT) {
        return fetchNetDataListWithHeaders(url, param, null, classOfT);
    }

    /**
     * Post variant of getNetDataListWithHeaders, sent through postRequest with the same empty-text
     * and parsing rules.
     */
    public <T> Single<BaseNetDataList<T>> fetchNetDataListWithHeaders(final String url, final RequestParam param, final Map<String, String> headers, final Class<T> classOfT)  {
        return  postRequest(url, param, headers
                , (ResponseParser<String, BaseNetDataList<T>>) s -> {
                    if(TextUtils.isEmpty(s)){
                        BaseNetDataList<T> netDataList = new BaseNetDataList<T>();
                        netDataList.setCode(-13);
                        netDataList.setMessage("empty string");
                        return netDataList;
                    }

                    return parseDataListOf(RequestManager.this,s, classOfT);
                });
    }

    /**
     * Reads code, message and the data array from the top-level object by hand. A missing field, a
     * root that is not an object or a data value that is not an array throws, and the result
     * becomes code -14 with the message "parse data error" and data left unset. An empty array
     * leaves data null rather than an empty list. Example: {"code":0,"message":"ok","data":[]}
     * gives code 0, message "ok" and null data.
     */
    private <T> BaseNetDataList<T> parseDataList(final String s, final Class<T> classOfT) {
        BaseNetDataList<T> baseNetDataList = new BaseNetDataList<>();
        JsonParser jsonParser = new JsonParser();
        try {
            JsonElement ele = jsonParser.parse(s);
            int code = ele.getAsJsonObject().get("code").getAsInt();
            String message = ele.getAsJsonObject().get("message").getAsString();
            JsonArray jsonArray = ele.getAsJsonObject().get("data").getAsJsonArray();
            List<T> data  = null;
            if(jsonArray.size() > 0){
              data = com.yy.mobile.util.json.JsonParser.parseElements(jsonArray, classOfT);
            }
            // These setters run only after every read has succeeded, so a failure never leaves the
            // real code or message half set.
            baseNetDataList.setCode(code);
            baseNetDataList.setMessage(message);
            baseNetDataList.setData(data);
        } catch(Exception e){
            MLog.errorWithThrowable(TAG, e);
            baseNetDataList.setCode(-14);
            baseNetDataList.setMessage("parse data error");
        }
        return baseNetDataList;
    }

    /**
     * post an object serialized as JSON to server
     *
     * @param url the absolute url to server
     * @param data data to be posted to server
     * @param parser parser of the response
     */
    public <T,R> Single<R> postJson(final String url, final Object data, final ResponseParser<T, R> parser){
        // Serializes with the project's JsonParser rather than Gson, then posts with no param and
        // no headers.
        String jsonData = com.yy.mobile.util.json.JsonParser.toJson(data);
        return postString(url, jsonData, parser);
    }



    public <T,R> Single<R> postString(final String url, final String data, final ResponseParser<T, R> parser) {
        return postStringWithHeaders(url, data, null, null, parser);
    }

    public <T,R> Single<R> postString(final String url, final String data, final RequestParam param, final ResponseParser<T, R> parser){
        return postStringWithHeaders(url, data, param, null, parser);
    }

    /**
     * The request is built only when the Single is subscribed, so each subscription sends a new
     * request and reads the global params at that moment. The URL gets param and the global params
     * appended, param is also handed to StringPostRequest, and the content type is fixed to
     * application/json. Disposing cancels by the original url, and the parser runs on the raw T
     * inside map, so an exception from the parser becomes the Single's error.
     */
    public <T,R> Single<R> postStringWithHeaders(final String url, final String data, final RequestParam param, final Map<String, String> headers, final ResponseParser<T, R> parser){
        return Single.create(new SingleOnSubscribe<T>() {
                    @Override
                    public void subscribe(SingleEmitter<T> emitter) throws Exception {
                        String newUrl = appendParams(url, param, parameterAppender == null ? null : parameterAppender.getGlobalParams());
                        StringPostRequest<T> request = new StringPostRequest<T>(newUrl, param, emitter::onSuccess, emitter::onError);
                        request.setBody(data);
                        request.setHeaders(headers);
                        request.setContentType("application/json");
                        // Goes through addRequest, so a non-retrying request's cacheable flag
                        // becomes defaultFlag.
                        addRequest(request);
                    }
        }).doOnDispose(()-> cancelRequests(url))
                .map(parser::parse)
                ;
    }

    //request whose return type is BaseNetData
    public <T> Single<BaseNetData<T>> postNetData(String url, String data, Class<T> clazz){
        return postNetData(url, data, null, clazz);
    }

    public <T> Single<BaseNetData<T>> postNetData(String url, String data, RequestParam param, Class<T> clazz){
        return postNetDataWithHeaders(url, data, param, null, clazz);
    }

    /**
     * Empty text gives code -13; any other text is parsed by Gson into BaseNetData<clazz>, and bad
     * JSON ends the Single with an error.
     */
    public <T> Single<BaseNetData<T>> postNetDataWithHeaders(String url, String data, RequestParam param, Map<String, String> headers, Class<T> clazz){
        return postStringWithHeaders(url, data, param, headers, (ResponseParser<String, BaseNetData<T>>) s -> {if(TextUtils.isEmpty(s)){
            BaseNetData<T> baseNetData = new BaseNetData<T>();
            baseNetData.setCode(-13);
            baseNetData.setMessage("empty string");
            return baseNetData;
        }
            Type type = TypeToken.getParameterized(BaseNetData.class, clazz).getType();
            Gson gson = new Gson();
            BaseNetData<T> baseNetData = gson.fromJson(s, type);
            return baseNetData;
        });
    }

    /**
     * Post without headers; the URL is sent exactly as given.
     */
    public <T, R> Single<R> postParsed(final String url, final RequestParam param, final ResponseParser<T, R> parser) {
        return postRequest(url, param, null, parser);
    }

    public <T,R> Single<R> queryParsed(final String url, final RequestParam param, final ResponseParser<T, R> parser){
        return queryParsed(url, param, null, parser);
    }

    /**
     * Works like postStringWithHeaders but builds a query that uses the shared cache. A cache
     * controller on param is copied onto the request; without one, none is set here. The request
     * is built on subscription, cancelled by the original url on dispose, and its cacheable flag
     * is decided by addRequest.
     */
    public <T,R> Single<R> queryParsed(final String url, final RequestParam param, final Map<String, String> headers ,final ResponseParser<T, R> parser){
        return Single.create(new SingleOnSubscribe<T>() {
                    @Override
                    public void subscribe(SingleEmitter<T> emitter) throws Exception {
                        String newUrl = appendParams(url, param, parameterAppender == null ? null : parameterAppender.getGlobalParams());
                        BaseRequest request = new StringQueryRequest<T>(cache, newUrl, headers, emitter::onSuccess, emitter::onError);
                        if(param != null && param.getCacheController() != null) {
                            request.setCacheController(param.getCacheController());
                        }
                        addRequest(request);
                    }
        }).doOnDispose(()-> cancelRequests(url))
                .map(parser::parse)
                ;
    }

    /**
     * An empty url or a null param is reported through onError instead of being thrown. Only
     * param's body is appended to the URL, without the global params, and disposing does not call
     * cancelRequests because no doOnDispose hook is attached. Raw bytes come from
     * param.getByteData when they are present.
     */
    public <R> Single<R> postByteData(final String url, final RequestParam param, final ResponseParser<ByteUploadRequest.BytesWrapper, R> parser){
        return Single.create(new SingleOnSubscribe<ByteUploadRequest.BytesWrapper>(){

            @Override
            public void subscribe(SingleEmitter<ByteUploadRequest.BytesWrapper> emitter) throws Exception {
                if(FP.isNullOrEmpty(url) || param == null){
                    emitter.onError(new IllegalArgumentException("postByteData invalid url or param"));
                    return;
                }

                String newUrl = appendParam(url, param);
                ByteUploadRequest<ByteUploadRequest.BytesWrapper> request = new ByteUploadRequest<>(newUrl, param, res -> emitter.onSuccess(res), err -> {emitter.onError(err);});
                RequestParam.ByteData byteData = param.getByteData();
                if(byteData != null && byteData.getData() != null){
                    request.setBytes(byteData.getData());
                }
                addRequest(request);
            }
        }).map(wrapper -> parser.parse(wrapper))
                ;
    }

    /**
     * The URL is passed unchanged, param and headers go to PostRequest, and no global params are
     * added. Like the other Single helpers, the request is built on subscription, sent through
     * addRequest and cancelled by url on dispose.
     */
    public <T, R> Single<R> postRequest(final String url, final RequestParam param, final Map<String, String> headers, final ResponseParser<T, R> parser) {
        return Single.create(new SingleOnSubscribe<T>() {
                    @Override
                    public void subscribe(SingleEmitter<T> emitter) throws Exception {
                        BaseRequest request = new PostRequest<T>(url, param, emitter::onSuccess, emitter::onError);
                        request.setHeaders(headers);
                        addRequest(request);
                    }
                }).doOnDispose(() -> cancelRequests(url))
                .map(parser::parse)
                ;
    }

}
