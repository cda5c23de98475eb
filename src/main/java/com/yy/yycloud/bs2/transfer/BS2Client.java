/*
 * Implements the BS2 storage operations (single-shot upload, the multipart upload sequence, and
 * delete) as HTTPS calls made through OkHttp. Each public operation validates its request and
 * picks a host: either the bucket name plus a configured domain, or the zone taken from an upload
 * token. It then builds a path and query and hands off to execute3, which signs, sends, retries
 * and reports statistics, and returns only a successful Response. Multipart calls share state
 * through an upload token of the form v1/<zone>/<uploadId>: initMultiPartUpload and getLastPart
 * return it, and uploadPart and completeMultiPartUpload parse it, so init must run before parts
 * and completion. Instance fields hold default credentials, a DNS resolver and a base HTTP client,
 * and per-request settings override them.
 */
package com.yy.yycloud.bs2.transfer;

import com.yy.yycloud.bs2.BS2ClientException;
import com.yy.yycloud.bs2.BS2ServiceException;
import com.yy.yycloud.bs2.auth.BS2SessionCredentials;
import com.yy.yycloud.bs2.conf.ConfigYYDomain;
import com.yy.yycloud.bs2.dns.DnsResolver;
import com.yy.yycloud.bs2.dns.OkHttpDns;
import com.yy.yycloud.bs2.model.BS2WebServiceRequest;
import com.yy.yycloud.bs2.model.CompleteMultiPartUploadRequest;
import com.yy.yycloud.bs2.model.CompleteMultiPartUploadResult;
import com.yy.yycloud.bs2.model.DeleteRequest;
import com.yy.yycloud.bs2.model.DeleteResult;
import com.yy.yycloud.bs2.model.GetLastPartRequest;
import com.yy.yycloud.bs2.model.GetLastPartResult;
import com.yy.yycloud.bs2.model.InitMultiPartUploadRequest;
import com.yy.yycloud.bs2.model.InitMultiPartUploadResult;
import com.yy.yycloud.bs2.model.UploadOnceRequest;
import com.yy.yycloud.bs2.model.UploadOnceResult;
import com.yy.yycloud.bs2.model.UploadPartRequest;
import com.yy.yycloud.bs2.model.UploadPartResult;
import com.yy.yycloud.bs2.stat.StatReporter;
import com.yy.yycloud.bs2.stat.model.BS2ClientStat;
import com.yy.yycloud.bs2.stat.model.RequestStat;
import com.yy.yycloud.bs2.utility.Logger;
import com.yy.yycloud.bs2.utility.Utility;

import java.io.IOException;
import java.io.InputStream;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Holds no per-operation state beyond its three public fields, so one instance serves every call;
 * every operation funnels through execute3.
 */
public class BS2Client implements BS2 {

    // header
    public static final String HEADER_AUTHORIZATION = "Authorization";
    public static final String HEADER_HOST = "Host";
    public static final String HEADER_CONTENT_TYPE = "Content-Type";
    public static final String HEADER_CONTENT_MD5 = "Content-MD5";

    /**
     * Server-side error code header; execute3 copies it into the statistics and into the exception
     * raised for a failed response.
     */
    public static final String HEADER_ERROR_CODE = "error-code";
    /**
     * uploadOnce and completeMultiPartUpload both fail unless the response carries a non-empty
     * value for this header.
     */
    public static final String HEADER_ETAG = "ETag";
    /**
     * Read by uploadOnce and required only when the object key is empty, in which case it names
     * the stored object in the returned download URL.
     */
    public static final String HEADER_FILENAME = "x-bs2-filename";

    // http method
    public static final String METHOD_GET		= "GET";
    /**
     * execute3 compares the method with these strings exactly; any other value makes it throw
     * before a request is sent.
     */
    public static final String METHOD_POST 	= "POST";
    public static final String METHOD_PUT 		= "PUT";
    public static final String METHOD_DELETE 	= "DELETE";

    // request body size limit
    public static final long MAX_ONCE_UPLOAD_SIZE = 16 * 1024 * 1024;

    // default content type
    public static final String MIME_OCTET_STREAM = "application/octet-stream";

    // retry times
    public static final int MAX_RETRY_TIMES = 2;

    // retry interval
    public static final int RETRY_INTERVAL_MS = 2000;

    // default connection timeout, read timeout , write timeout
    public static final int DEFAULT_CONNECT_TIMEOUT_MS 	= 30000; // 30s
    /**
     * These defaults apply only when the request object leaves the matching timeout null; execute3
     * sets all three on a per-call client copy.
     */
    public static final int DEFAULT_READ_TIMEOUT_MS 	= 120000; // 120s
    public static final int DEFAULT_WRITE_TIMEOUT_MS 	= 120000; // 120s


    /**
     * Shared by all instances; tokens are masked before request details are logged.
     */
    public static Logger logger = Logger.forClass(BS2Client.class);

    /**
     * Fallback credentials; execute3 uses the request's own credentials first and fails before any
     * network call if both are null.
     */
    public BS2SessionCredentials credentials;
    /**
     * Fallback resolver, used only when the request carries none; the chosen one is bound into the
     * per-call client through OkHttpDns.getInstance.
     */
    public DnsResolver dnsResolver;
    /**
     * Base client that execute3 copies with newBuilder for every call, so per-request timeouts and
     * DNS never alter this instance.
     */
    public OkHttpClient httpClient;

    /**
     * Default constructor
     */
    public BS2Client() {
        // Leaves both credentials and resolver null, so every request made through this instance
        // must carry its own credentials.
        this(null, null);
    }

    /**
     * Constructor that takes security tokens
     *
     * @param credentials
     */
    public BS2Client(BS2SessionCredentials credentials) {
        this(credentials, null);
    }

    /**
     * Constructor that takes customized dns resolver
     *
     * @param dnsResolver
     */
    public BS2Client(DnsResolver dnsResolver) {
        this(null, dnsResolver);
    }


    /**
     * Constructor that takes security tokens & customized dns resolver
     *
     * @param credentials
     * @param dnsResolver
     */
    public BS2Client(BS2SessionCredentials credentials, DnsResolver dnsResolver) {
        this.credentials = credentials;
        this.dnsResolver = dnsResolver;

        // Proxy.NO_PROXY makes requests connect directly even when the JVM has system proxy
        // settings.
        OkHttpClient.Builder build =
                new OkHttpClient.Builder().proxy(Proxy.NO_PROXY);

        httpClient = build.build();
    }

    /**
     * Never returns normally; it wraps any exception as a Service-type BS2ServiceException
     * carrying the original as the cause.
     */
    private void throwServiceException(Exception e) {
        logger.warn("throw http client exception : %s" , e.toString());
        BS2ServiceException ex = new BS2ServiceException(e.toString(), e);
        ex.setErrorType(BS2ServiceException.ErrorType.Service);
        throw ex;
    }

    //服务端返回非成功，web服务应用异常，网络错误等
    private void throwResponseException(int statusCode,  String errorCode, String rawResponse) {
        // Used for a non-success HTTP status: the exception keeps the status, the error-code
        // header value and the raw response body for the caller to inspect, while its message
        // stays fixed.
        logger.warn("throw http response exception : statusCode = %d, errorCode = %s" , statusCode, errorCode);
        BS2ServiceException ex = new BS2ServiceException("server http response code invalid");
        ex.setErrorType(BS2ServiceException.ErrorType.Service);
        ex.setStatusCode(statusCode);
        ex.setErrorCode(errorCode);
        ex.setRawResponseContent(rawResponse);
        throw ex;
    }

    /**
     * A null map adds nothing and entries with empty keys are skipped. header() replaces earlier
     * values of the same name, so the Authorization, Host and Content-MD5 headers that execute3
     * sets afterwards win over same-named map entries.
     */
    private void addHeaders(Request.Builder builder, Map<String, String> headers) {
        if (headers == null) {
            return;
        }

        for (Map.Entry<String, String> entry : headers.entrySet()) {
            // 对空key，忽略
            if (entry.getKey().length() == 0) {
                continue;
            }
            builder.header(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Appends every request parameter URL-encoded, except those named in ignoredParams, which the
     * caller has already written into the query. For example, query "?uploadid=U" with parameters
     * {uploadid=X, bcrequestid=R} and ignored "uploadid|partnumber" gives
     * "?uploadid=U&bcrequestid=R". Parameters appear in the map's iteration order.
     */
    private String appendQueryParams(String queriedpath, Map<String, String> params,
                                     String ignoredParams) {
        if (params == null) {
            return queriedpath;
        }

        // The separator is escaped because split takes a regex and a bare "|" would match
        // everywhere; an empty ignoredParams yields one empty name, which never matches because
        // empty keys are skipped first.
        String[] arrays = ignoredParams.split("\\|");

        for (Map.Entry<String, String> entry : params.entrySet()) {

            // 对空key，忽略
            if (entry.getKey().length() == 0) {
                continue;
            }

            boolean ignored = false;
            for (String ignoredParam : arrays) {
                // Names are compared after lower-casing both sides, so "UploadId" is also treated
                // as already present.
                if (ignoredParam.toLowerCase().equals(entry.getKey().toLowerCase())) {
                    ignored = true;
                    break;
                }
            }

            if (!ignored) {
                // An empty query means nothing has been written yet, so the first parameter starts
                // with "?" and later ones use "&".
                if (queriedpath.length() == 0) {
                    queriedpath += String.format("?%s=%s",
                            URLEncoder.encode(entry.getKey()),
                            URLEncoder.encode(entry.getValue()));
                } else {
                    queriedpath += String.format("&%s=%s",
                            URLEncoder.encode(entry.getKey()),
                            URLEncoder.encode(entry.getValue()));
                }
            }
        }
        return queriedpath;
    }

    // 解析域名列表，如果定义了DnsResolver，不会为null；如果resolver没有定义，为null
    private List<String> resolveHosts(String host, DnsResolver dnsResolver) {
        if (dnsResolver == null) { // no definition
            return null;
        }

        try {
            List<String> ips = dnsResolver.resolve(host);
            // A resolver that is present but returns nothing is reported as a client error rather
            // than silently falling back to the default host.
            if(ips == null || ips.size() == 0) { // has definition, but empty result
                throw new BS2ClientException("iplist from dns resolver is empty, check implemention");
            }
            // Shuffling the list spreads load, because selectHost starts from the first entry and
            // rotates through the list.
            Collections.shuffle(ips); // rand iplist
            return ips;
        } catch (BS2ClientException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new BS2ClientException(ex.toString(), ex);
        }
    }

    // 选中合适的域名，返回值不为null
    private String selectHost(String defaulthost, List<String> ips, String lastSelectedHost) {
        // With no resolved list the default host is returned, so the result is never null when
        // defaulthost is not null.
        if (ips == null) { // no dns resolver defined, no dns resolving
            return defaulthost;
        }

        if (ips.size() == 1) { // shortcut
            return ips.get(0);
        }

        // take the entry after the last selected one, wrapping around to the first
        int pos = 0;
        // Round robin after the previous pick. For the list [a,b,c]: last "b" gives index 1, so c;
        // last "c" gives index 2, and 3 is not below 3, so a; last "" (first attempt) gives
        // indexOf -1, so index 0, which is a.
        pos = ips.indexOf(lastSelectedHost);
        if (pos + 1 < ips.size()) {
            pos += 1;
        }
        else {
            pos = 0;
        }
        return ips.get(pos);
    }

    private void sleepMillis(int ms) {
        try {
            // An interrupt is logged and ends the wait early. The thread's interrupt flag is
            // restored and no further attempt is made.
            TimeUnit.MILLISECONDS.sleep(ms);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
            Thread.currentThread().interrupt();
            // The interrupt surfaces as a BS2ClientException, which execute3's retry loop rethrows
            // at once instead of trying again.
            throw new BS2ClientException(ex.toString(), ex);
        }
    }

    /**
     * Sends one logical request and retries it, and returns only a successful (2xx) Response,
     * which the caller must close. data is dereferenced for every method, so callers pass an empty
     * array for bodiless requests. The whole call is reported once as a BS2ClientStat, and each
     * attempt separately as a RequestStat.
     */
    @SuppressWarnings("rawtypes")
	private Response execute3(String bucketname, String keyname, BS2WebServiceRequest<? extends BS2WebServiceRequest> webRequest, String method,
                              String defaulthost, String path, String query,
                              String ignoredParams, byte[] data) {
        // The caller-supplied txrequestid parameter, if any, becomes the trace id in both kinds of
        // statistics; it may stay null.
        String apptraceid = null;
        if (webRequest.getParameters() == null) {
            apptraceid = null;
        } else {
            apptraceid = webRequest.getParameters().get("txrequestid");
        }
        // A fresh id is generated once per call and stored as a parameter, so appendQueryParams
        // sends it in the query; every retry reuses the same id.
        String bc3requestid = Utility.generateRequestId();
        webRequest.setParameter("bcrequestid", bc3requestid);
        // The query recorded in the statistics and used in the URL includes these appended
        // parameters.
        query = appendQueryParams(query, webRequest.getParameters(), ignoredParams);

        // credentials set on webRequest take priority
        BS2SessionCredentials credentials;
        if (webRequest.getCredentials() == null) {
            credentials = this.credentials;
        } else {
            credentials = webRequest.getCredentials();
        }
        // Credentials are checked before any timing or statistics work, so a missing token fails
        // without a network attempt or a report.
        Utility.checkNotNull(credentials, "credentials is not setted");
        Integer maxretrytimes_conf = webRequest.getRetryCount();
        // The retry count is the number of attempts after the first; with the default 2 the loop
        // makes at most three attempts. A null value on the request falls back to the class
        // constant, and the same holds for the interval and the three timeouts.
        int maxretrytimes = (maxretrytimes_conf == null ? MAX_RETRY_TIMES : maxretrytimes_conf);
        Integer retryintervalms_conf = webRequest.getRetryIntervalMs();
        int retryintervalms = (retryintervalms_conf == null ? RETRY_INTERVAL_MS : retryintervalms_conf);
        Integer connectTimeoutMs_conf = webRequest.getConnectTimeout();
        int connectTimeoutMs = (connectTimeoutMs_conf == null ? DEFAULT_CONNECT_TIMEOUT_MS : connectTimeoutMs_conf);
        Integer readTimeoutMs_conf = webRequest.getReadTimeout();
        int readTimeoutMs = (readTimeoutMs_conf == null ? DEFAULT_READ_TIMEOUT_MS : readTimeoutMs_conf);
        Integer writeTimeoutMs_conf = webRequest.getWriteTimeout();
        int writeTimeoutMs = (writeTimeoutMs_conf == null ? DEFAULT_WRITE_TIMEOUT_MS : writeTimeoutMs_conf);

        // Taken from the request headers map by the exact key "Content-Type"; without it bodies
        // are sent as application/octet-stream. addHeaders also forwards that same map entry.
        String contentType =
                (webRequest.getHeaders() == null ? null : webRequest.getHeaders().get(HEADER_CONTENT_TYPE));
        if (contentType == null) {
            contentType = MIME_OCTET_STREAM;
        }
        int tryCount = 0;

        // Whole-call statistics; the outer finally fills in the end time and reports this object
        // once, whether the call succeeds or throws.
        BS2ClientStat stat = new BS2ClientStat();
        stat.txRequestId = apptraceid;
        stat.bcRequestId = bc3requestid;
        stat.bucketName = bucketname;
        stat.keyName = keyname;
        stat.host = defaulthost;
        stat.method = method;
        stat.path = path;
        stat.query = query;
        stat.maxRetryTimes = maxretrytimes;
        stat.retryIntervalMs = retryintervalms;
        stat.connectTimeoutMs = connectTimeoutMs;
        stat.readTimeoutMs = readTimeoutMs;
        stat.writeTimeoutMs = writeTimeoutMs;
        stat.contentLength = (data == null ? null : (long) data.length);

        // dynamic config connect timeout , read timeout, write timeout
        OkHttpClient.Builder clientBuilder = httpClient.newBuilder();
        clientBuilder.connectTimeout(connectTimeoutMs, TimeUnit.MILLISECONDS);
        clientBuilder.readTimeout(readTimeoutMs, TimeUnit.MILLISECONDS);
        clientBuilder.writeTimeout(writeTimeoutMs, TimeUnit.MILLISECONDS);

        // enable auto retry when connection error occured
        clientBuilder.retryOnConnectionFailure(true);

        // bind dns resolver
        DnsResolver bindResolver =
                webRequest.getDnsResolver() == null ? this.dnsResolver : webRequest.getDnsResolver();
        // This local hides the field for the rest of the method; the request's resolver takes
        // priority over the instance's.
        final OkHttpClient httpClient = clientBuilder.dns(OkHttpDns.getInstance(bindResolver)).build();
        // The MD5 is computed once over the full body before the loop, and every attempt reuses
        // it; an empty body keeps "" and no Content-MD5 header is sent.
        String contentMd5 = "";
        if (data.length > 0) {
            try {
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                md5.reset();
                md5.update(data);
                contentMd5 = Utility.toHex(md5.digest());
            } catch (NoSuchAlgorithmException ex) {
                logger.error(" content data md5 error %s", ex);
                contentMd5 = "";
            }
        }

        try {
            // Starting from "" makes the first selectHost call pick index 0 of the resolved list.
            String triedHost = "";

            stat.startTime = System.currentTimeMillis();
            // Lookup duration and resolved IPs are read from OkHttpDns's static state before the
            // first attempt; when there are no IPs the default host is recorded instead.
            stat.lookupDuration = OkHttpDns.getLookupDuration();
            stat.resolvedIps = (OkHttpDns.getResolvedIps() == null ? defaulthost : Utility.join(",", OkHttpDns.getResolvedIps()));

            // Retry arithmetic with max 2: attempt 1 sets tryCount 1, and 1<=2 allows a retry
            // after a 5xx or I/O error; attempt 2 sets tryCount 2, which still retries; attempt 3
            // sets tryCount 3, and 3>2 makes either failure throw. With a negative max the loop
            // never runs.
            while (tryCount <= maxretrytimes) {
                // Cleared so the call-level statistics reflect only the latest attempt's status
                // and error code.
                stat.statusCode = null;
                stat.errorCode = null;
                RequestStat stat2 = new RequestStat();
                stat2.txRequestId = apptraceid;
                stat2.bcRequestId = bc3requestid;
                stat2.bucketName = bucketname;
                stat2.keyName = keyname;
                stat2.host = defaulthost;
                stat2.method = method;
                stat2.path = path;
                stat2.query = query;
                stat2.contentLength = data == null ? null : (long) data.length;
                try {
                    stat2.startTime = System.currentTimeMillis(); // 请求开始时刻
                    tryCount += 1;
                    stat.triedTimes = tryCount;
                    long begin = System.currentTimeMillis();
                    // A new token is signed on every attempt, and its cost is stored per attempt
                    // as signCost.
                    final String authToken = credentials.createSessionToken(bucketname, keyname, method);
                    stat2.signCost = System.currentTimeMillis() - begin; // 签名耗时
                    Request.Builder requestBuilder = new Request.Builder();

                    addHeaders(requestBuilder, webRequest.getHeaders());

                    // GET and DELETE send no body, while POST and PUT require data. An
                    // unrecognized method throws IllegalArgumentException, which the generic catch
                    // below wraps as a BS2ClientException with no retry.
                    if (method.equals(METHOD_GET)) { // get
                        requestBuilder.get();
                        triedHost = selectHost(defaulthost, OkHttpDns.getResolvedIps(), triedHost);
                    } else if (method.equals(METHOD_POST)) { // post
                        Utility.checkNotNull(data, "data is not setted");
                        requestBuilder.post(RequestBody.create(MediaType.parse(contentType), data));
                        triedHost = selectHost(defaulthost, OkHttpDns.getResolvedIps(), triedHost);
                    } else if (method.equals(METHOD_PUT)) { // put
                        Utility.checkNotNull(data, "data is not setted");
                        requestBuilder.put(RequestBody.create(MediaType.parse(contentType), data));
                        triedHost = selectHost(defaulthost, OkHttpDns.getResolvedIps(), triedHost);
                    } else if (method.equals(METHOD_DELETE)) { // delete
                        requestBuilder.delete();
                        triedHost = selectHost(defaulthost, OkHttpDns.getResolvedIps(), triedHost);
                    } else {
                        throw new IllegalArgumentException("invalid method name");
                    }

                    // The rotated host is recorded only in the per-attempt statistics; the URL and
                    // Host header below are built from defaulthost.
                    stat2.selectedHost = triedHost;

                    final String url =
                            String.format("https://%s/%s%s",
                                    defaulthost, path, query);

                    if (data.length > 0) {
                        requestBuilder.header(HEADER_CONTENT_MD5, contentMd5);
                    }

                    // Authorization and Host are set after addHeaders, so they replace any
                    // same-named entries from the request map.
                    final Request request =
                            requestBuilder.url(url).header(HEADER_AUTHORIZATION, authToken).header(HEADER_HOST, defaulthost)
                                    .build();

                    logger.info("execute request , method:%s, url: %s, host: %s, path: %s , token: %s , triedTimes: %d , contentType: %s",
                            method, url, defaulthost, path, "***", tryCount, contentType);

                    long start = System.currentTimeMillis();
                    // Blocks until the response headers arrive. OkHttp may also retry connection
                    // failures on its own, because retryOnConnectionFailure is on; those retries
                    // do not count against tryCount.
                    Response response = httpClient.newCall(request).execute();
                    stat2.executeCost = System.currentTimeMillis() - start;

                    logger.info("execute request statuscode:%d , method:%s, url: %s , path : %s ",
                            response.code(), method, url, path);

                    stat2.statusCode = String.valueOf(response.code()); // http状态码
                    stat2.errorCode = response.header(HEADER_ERROR_CODE); // bc3错误码
                    stat.statusCode = stat2.statusCode;
                    stat.errorCode = stat2.errorCode;
                    // A success returns the open response to the caller; the inner and outer
                    // finally blocks still run first and report both statistics.
                    if (response.isSuccessful()) {
                        return response;
                    }

                    // 请求失败
                    if (response.code() >= 500 && tryCount <= maxretrytimes) {
                        // not last time, maybe server internal error, try again.
                        logger.warn(
                                "execute request server internal error,try again. statuscode:%d , method:%s, url: %s , path: %s ",
                                response.code(), method, url, path);
                        // The failed response is closed before sleeping so its connection is
                        // released during the wait.
                        response.close();
                        sleepMillis(retryintervalms);
                    } else {
                        // not a server error, or max retry times reached, return error
                        throwResponseException(response.code(), response.header(HEADER_ERROR_CODE), response.body()
                                .string());
                    }
                } catch (BS2ClientException ex) {
                    // Client-side errors, including an interrupted retry wait, are never retried.
                    stat2.exception = Utility.describeException(ex);
                    throw ex; /* noretry */
                } catch (ProtocolException ex) {
                    // ProtocolException is a subclass of IOException, so this clause must come
                    // before the IOException one to keep protocol errors from being retried.
                    stat2.exception = Utility.describeException(ex);
                    throwServiceException(ex); /* noretry */
                } catch (IOException ex) {
                    // Other I/O failures, such as connect or read timeouts, are retried after the
                    // interval while attempts remain; the last one is wrapped by
                    // throwServiceException.
                    stat2.exception = Utility.describeException(ex);
                    if (tryCount <= maxretrytimes) {
                        logger.warn("execute request server connect error,try again. exception %s, host: %s , path: %s ",
                                ex.toString(), defaulthost, path);
                        sleepMillis(retryintervalms);
                    } else {
                        // max retry times reached, return error
                        throwServiceException(ex);
                    }
                } catch (Exception ex) {
                    // Any other exception, such as the invalid-method IllegalArgumentException, is
                    // wrapped as a client error and ends the loop without a retry.
                    stat2.exception = Utility.describeException(ex);
                    ex.printStackTrace();
                    logger.warn("execute request client exception. exception %s, host: %s , path: %s ",
                            ex.toString(), defaulthost, path);
                    throw new BS2ClientException(ex.toString(), ex);
                } finally {
                    // Runs for every attempt, successful or not, so one RequestStat is reported
                    // per try.
                    stat2.endTime = System.currentTimeMillis();
                    StatReporter.reportRequestStat(stat2);
                }
            }
        } catch (Exception e) {
            // Records the failure on the call-level statistics and rethrows the same exception
            // unchanged.
            stat.exception = Utility.describeException(e);
            throw e;
        } finally {
            stat.endTime = System.currentTimeMillis();
            StatReporter.reportClientStat(stat);
        }

        // Reached only when the loop makes no attempt, as with a negative retry count, because
        // every attempt inside it returns, throws, or retries only while attempts remain.
        throw new IllegalStateException("unreachable code");
    }

    /**
     * Fills up to streamSize bytes, stopping early at end of stream, and trims the array to the
     * bytes actually read: asking for 5 from a stream holding 3 returns a 3-byte array. The stream
     * is neither closed nor reset.
     */
    private byte[] readStream(InputStream input, int streamSize) {
        byte[] data = new byte[streamSize];
        int offset = 0;
        try {
            while (offset < streamSize) {
                int read = input.read(data, offset, streamSize - offset);
                if (read == -1) {
                    break;
                }
                offset += read;
            }
            if (offset < streamSize) {
                data = Arrays.copyOf(data, offset);
            }
        } catch (IOException ex) {
            logger.warn("read inputstream exception %s, uploadId: %d", ex.toString(), streamSize);
            throw new BS2ClientException(ex.toString(), ex);
        }
        return data;
    }

    /**
     * Parsed form of the v1/<zone>/<uploadId> token that ties the multipart calls together; the
     * zone becomes the request host.
     */
    private static class UploadToken {
        public String zone;
        public String uploadId;
    }

    /**
     * Examples: "v1/z/u" gives zone z and id u. "v1/z" and "v1/z/u/x" fail the count check, and so
     * does "v1/z/" because split drops trailing empty items. "v1//u" splits into three items but
     * then fails the empty-zone check.
     */
    private UploadToken parseUploadToken(String uploadId) {
        Utility.checkNotNull(uploadId, "upload token can't be null");
        Utility.checkNotEmpty(uploadId, "upload token can't be empty string");

        String[] items = uploadId.split("/");
        if (items.length != 3 || !items[0].equals("v1")) {
            throw new IllegalArgumentException("upload token format error");
        }

        String zone = items[1];
        String uploadid = items[2];
        Utility.checkNotEmpty(uploadid, "uploadId can't be empty string");
        Utility.checkNotEmpty(zone, "zone can't be empty string");

        UploadToken cred = new UploadToken();
        cred.zone = zone;
        cred.uploadId = uploadid;
        return cred;
    }

    /**
     * Inverse of parseUploadToken; it produces the token returned by initMultiPartUpload and
     * getLastPart.
     */
    private String formatUploadId(String zone, String lastuploadid) {
        return String.format("v1/%s/%s", zone, lastuploadid);
    }


    @Override
    public UploadOnceResult uploadOnce(UploadOnceRequest request)
            throws BS2ServiceException, BS2ClientException {
        Utility.checkNotNull(request, "request can't be null");

        // 参数检查
        String bucketname = request.getBucketName(); // 不能为空
        // An empty key is allowed here, unlike the multipart calls; the server then names the
        // object and returns that name in x-bs2-filename.
        String keyname = request.getObjectKey(); // 可以为空
        Long contentLength = request.getContentLength(); // 不能为空
        InputStream inputStream = request.getInputStream(); // 不能为null
        Utility.checkNotNull(bucketname, "bucketname is not setted");
        Utility.checkNotNull(keyname, "keyname is not setted");
        Utility.checkNotNull(contentLength, "size is not setted");
        Utility.checkNotNull(inputStream, "input is not setted");
        Utility.checkNotEmpty(bucketname, "bucketname can't be empty string");
        // Zero is rejected here; anything above MAX_ONCE_UPLOAD_SIZE is rejected next, which also
        // keeps the intValue conversion below in range.
        Utility.checkNotZero(contentLength, "size can't be 0");

        if (contentLength > MAX_ONCE_UPLOAD_SIZE) {
            throw new IllegalArgumentException("size is too large for one request");
        }

        // Reading one byte more than declared detects a stream that is too long. With size 10, a
        // 10-byte stream yields 10 bytes and passes, a 12-byte stream yields 11 and fails, and an
        // 8-byte stream yields 8 and fails.
        byte[] content = readStream(inputStream, contentLength.intValue() + 1); // need
        // +1
        // bytes!
        UploadOnceResult result = new UploadOnceResult();
        if (content.length != contentLength) {
            throw new IllegalArgumentException("input stream size not equals to size param");
        }

        // 开始上传
        String host = bucketname + ConfigYYDomain.getDefaultUploadDomain();
        Response response =
                execute3(bucketname, keyname, request, METHOD_PUT, host, keyname, "", "",
                        content);

        try {
            // 对response 对象检查
            String etag = response.header(HEADER_ETAG);
            Utility.checkNotNull(etag, "etag is null");
            Utility.checkNotEmpty(etag, "etag is empty");

            String bs2filename = response.header(HEADER_FILENAME);
            // The server-assigned filename is required only when no key was given, because it then
            // stands in for the key in the download URL.
            if (keyname.length() == 0) {
                Utility.checkNotNull(bs2filename, "bs2filename is null");
                Utility.checkNotEmpty(bs2filename, "bs2filename is empty");
            }

            // The download URL uses the download domain, not the upload domain, with the key or
            // the server filename as the path.
            String downloadUrl =
                    String.format("https://%s/%s", bucketname
                            + ConfigYYDomain.getDownloadDomain(), (keyname.length() == 0 ? bs2filename
                            : keyname));

            logger.info(
                    "onceupload request response. etag: %s, bs2filename: %s, host: %s , path: %s , downloadUrl: %s ",
                    etag, bs2filename, host, keyname, downloadUrl);
            // 返回结果
            result.setContentLength(content.length);
            result.setETag(etag);
            result.setLocation(downloadUrl);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            logger.warn("onceupload request result exception. exception %s, host: %s , path: %s ",
                    e.toString(), host, keyname);
            BS2ServiceException ex = new BS2ServiceException(e.toString(), e);
            ex.setErrorType(BS2ServiceException.ErrorType.Service);
            throw ex;
        } finally {
            // The successful response from execute3 is closed here whether the result is built or
            // an exception is thrown.
            response.close();
        }
    }

    @Override
    public InitMultiPartUploadResult initMultiPartUpload(InitMultiPartUploadRequest request)
            throws BS2ServiceException, BS2ClientException {
        Utility.checkNotNull(request, "request can't be null");

        // 参数检查
        String bucketname = request.getBucketName(); // 不能为空
        String keyname = request.getObjectKey(); // 不能为空
        Utility.checkNotNull(bucketname, "bucketname is not setted");
        Utility.checkNotNull(keyname, "keyname is not setted");

        Utility.checkNotEmpty(bucketname, "bucketname can't be empty string");
        Utility.checkNotEmpty(keyname, "keyname can't be empty string");

        String host = null;
        host = bucketname + ConfigYYDomain.getDefaultUploadDomain();
        // Starts a multipart upload with an empty POST body; "uploads" is in the ignored list so a
        // same-named request parameter is not appended again after "?uploads".
        Response response =
                execute3(bucketname, keyname, request, METHOD_POST, host, keyname,
                        "?uploads", "uploads", "".getBytes());

        // 对返回对象检查
        try {
            // Reading the body as a string consumes and closes the response. The body must be JSON
            // holding non-empty zone and uploadid strings, which are combined into the token
            // returned to the caller.
            String responseBody = response.body().string();
            logger.info("initmultipartupload request response. body: %s, host: %s , path: %s ",
                    responseBody, host, keyname);

            JSONObject jso = new JSONObject(responseBody.trim());
            String zone = jso.getString("zone");
            String uploadid = jso.getString("uploadid");

            Utility.checkNotEmpty(zone, "zone is empty");
            Utility.checkNotEmpty(uploadid, "uploadId is empty");

            InitMultiPartUploadResult result = new InitMultiPartUploadResult();
            result.setUploadId(formatUploadId(zone, uploadid));
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            logger.warn(
                    "initmultipartupload request result exception. exception %s, host: %s , path: %s ",
                    e.toString(), host, keyname);

            BS2ServiceException ex = new BS2ServiceException(e.toString(), e);
            ex.setErrorType(BS2ServiceException.ErrorType.Service);
            throw ex;
        }
    }

    @Override
    public GetLastPartResult getLastPart(GetLastPartRequest request)
            throws BS2ServiceException, BS2ClientException {
        Utility.checkNotNull(request, "request can't be null");

        // 参数检查
        String bucketname = request.getBucketName(); // 不能为空
        String keyname = request.getObjectKey(); // 不能为空
        Utility.checkNotNull(bucketname, "bucketname is not setted");
        Utility.checkNotNull(keyname, "keyname is not setted");

        Utility.checkNotEmpty(bucketname, "bucketname can't be empty string");
        Utility.checkNotEmpty(keyname, "keyname can't be empty string");

        // 从上传凭证获得uploadid, zone
        UploadToken cred = parseUploadToken(request.getUploadId());
        final String uploadid = cred.uploadId;
        final String zone = cred.zone;

        // The ignored list keeps getlastpart and uploadid parameters from being appended a second
        // time after the fixed query.
        Response response =
                execute3(bucketname, keyname, request, METHOD_GET, zone, keyname,
                        String.format("?getlastpart&uploadid=%s", uploadid),
                        "getlastpart|uploadid", "".getBytes());

        // 对返回对象检查
        try {
            String responseBody = response.body().string();
            logger.info("getlastpart request response. body: %s, host: %s , path: %s ",
                    responseBody, zone, keyname);

            JSONObject jso = new JSONObject(responseBody.trim());
            // The token in the result is rebuilt from the zone and id the server returns, not
            // copied from the request.
            final String zone2 = jso.getString("zone");
            final String uploadid2 = jso.getString("uploadid");
            // partnumber and currentsize must be present in the JSON; they are passed back as the
            // last part number and its size.
            int partnumber = jso.getInt("partnumber");
            long currentsize = jso.getLong("currentsize");

            Utility.checkNotEmpty(zone2, "zone is empty");
            Utility.checkNotEmpty(uploadid2, "uploadId is empty");

            GetLastPartResult result = new GetLastPartResult();
            result.setUploadId(formatUploadId(zone2, uploadid2));
            result.setPartNumber(partnumber);
            result.setPartSize(currentsize);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            logger.warn("getlastpart request result exception. exception %s, host: %s , path: %s ",
                    e.toString(), zone, keyname);

            BS2ServiceException ex = new BS2ServiceException(e.toString(), e);
            ex.setErrorType(BS2ServiceException.ErrorType.Service);
            throw ex;
        }
    }

    @Override
    public UploadPartResult uploadPart(UploadPartRequest request)
            throws BS2ServiceException, BS2ClientException {
        Utility.checkNotNull(request, "request can't be null");

        // 参数检查
        String bucketname = request.getBucketName(); // 不能为空
        String keyname = request.getObjectKey(); // 不能为空
        Integer partnumber = request.getPartNumber(); // 不能为空
        Long partsize = request.getPartSize(); // 不能为空
        InputStream inputstream = request.getInputStream(); // 不能为null
        Utility.checkNotNull(bucketname, "bucketname is not setted");
        Utility.checkNotNull(keyname, "keyname is not setted");
        Utility.checkNotNull(partnumber, "partNumber is not setted");
        Utility.checkNotNull(partsize, "partSize is not setted");
        Utility.checkNotNull(inputstream, "input is not setted");

        Utility.checkNotEmpty(bucketname, "bucketname can't be empty string");
        Utility.checkNotEmpty(keyname, "keyname can't be empty string");
        Utility.checkNotZero(partsize, "partSize can't be 0");

        // 从上传凭证获得uploadid, zone
        UploadToken cred = parseUploadToken(request.getUploadId());
        final String uploadid = cred.uploadId;
        final String zone = cred.zone;

        // 检查size
        if (partsize > MAX_ONCE_UPLOAD_SIZE) {
            throw new IllegalArgumentException("size is too large for one request");
        }

        // 待返回的对象
        UploadPartResult result = new UploadPartResult();

        // 读入输入流
        int anotherpartsize = partsize.intValue();
        // Unlike uploadOnce, a stream shorter than partSize is accepted: the part holds only what
        // was read, and that length is returned.
        byte[] content = readStream(inputstream, anotherpartsize);
        logger.info("partupload . content.length: %d , partSize: %d ", content.length, partsize);

        // 最后一个分块请求，上传的part是0长度的数据
        // 这需要判断返回结果
        if (content.length == 0) {
            result.setPartSize(0L);
            return result;
        }

        // Only the status matters, so the response is closed at once; any non-2xx status has
        // already raised an exception inside execute3.
        execute3(bucketname, keyname, request, METHOD_PUT, zone, keyname,
                String.format("?uploadid=%s&partnumber=%d", uploadid, partnumber),
                "uploadid|partnumber", content).close();

        result.setPartSize((long) content.length);
        return result;
    }

    @Override
    public CompleteMultiPartUploadResult completeMultiPartUpload(
            CompleteMultiPartUploadRequest request) throws BS2ServiceException, BS2ClientException {

        Utility.checkNotNull(request, "request can't be null");

        // 参数检查
        String bucketname = request.getBucketName(); // 不能为空
        String keyname = request.getObjectKey(); // 不能为空
        // getObjectSize() supplies the value sent to the server as partcount; it must be non-null
        // and non-zero.
        Long partcount = request.getObjectSize(); // 不能为空
        Utility.checkNotNull(bucketname, "bucketname is not setted");
        Utility.checkNotNull(keyname, "keyname is not setted");
        Utility.checkNotNull(partcount, "partCount is not setted");

        Utility.checkNotEmpty(bucketname, "bucketname can't be empty string");
        Utility.checkNotEmpty(keyname, "keyname can't be empty string");
        Utility.checkNotZero(partcount, "partCount can't be 0");

        // 从上传凭证获得uploadid, zone
        UploadToken cred = parseUploadToken(request.getUploadId());
        final String uploadid = cred.uploadId;
        final String zone = cred.zone;

        // content
        String httpBody = String.format("{ \"partcount\": %d }", partcount.intValue());

        // Completion is a POST to the zone host; "uploadid" is ignored so the token's id appears
        // only once in the query.
        Response response =
                execute3(bucketname, keyname, request, METHOD_POST, zone, keyname,
                        String.format("?uploadid=%s", uploadid), "uploadid", httpBody.getBytes());

        try {
            // 对response 对象检查
            String etag = response.header(HEADER_ETAG);
            Utility.checkNotNull(etag, "etag is null");
            Utility.checkNotEmpty(etag, "etag is empty");

            // The download URL is built from the bucket and key, not from anything in the
            // response; only the ETag is taken from the server.
            String downloadUrl =
                    String.format("https://%s/%s", bucketname
                            + ConfigYYDomain.getDownloadDomain(), keyname);

            logger.info(
                    "completemultipartupload request response. etag: %s, host: %s , path: %s , downloadUrl: %s",
                    etag, zone, keyname, downloadUrl);

            // 构造返回对象
            CompleteMultiPartUploadResult result = new CompleteMultiPartUploadResult();
            result.setETag(etag);
            result.setLocation(downloadUrl);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            logger.warn(
                    "completemultipartupload request result exception. exception %s, host: %s , path: %s ",
                    e.toString(), zone, keyname);

            BS2ServiceException ex = new BS2ServiceException(e.toString(), e);
            ex.setErrorType(BS2ServiceException.ErrorType.Service);
            throw ex;
        } finally {
            response.close();
        }
    }

    @Override
    public DeleteResult deleteObject(DeleteRequest request)
            throws BS2ServiceException, BS2ClientException {
        Utility.checkNotNull(request, "request can't be null");

        // 参数检查
        String bucketname = request.getBucketName(); // 不能为空
        String keyname = request.getObjectKey(); // 不能为空
        Utility.checkNotNull(bucketname, "bucketname is not setted");
        Utility.checkNotNull(keyname, "keyname is not setted");

        Utility.checkNotEmpty(bucketname, "bucketname can't be empty string");
        Utility.checkNotEmpty(keyname, "keyname can't be empty string");

        // 请求服务器
        String host = bucketname + ConfigYYDomain.getUploadDomain();
        // Reaching the return means the server answered 2xx, because any other status makes
        // execute3 throw; the empty result carries no data.
        execute3(bucketname, keyname, request, METHOD_DELETE, host, keyname, "", "",
                "".getBytes()).close();
        return new DeleteResult();
    }
}
