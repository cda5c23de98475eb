/*
 * Downloads one byte range of a URL into a local file on its own thread, resuming from
 * mInfo.mCurBytes. run waits the start delay, then hands off to runTask. runTask calls connect,
 * which follows up to five redirects and gives HTTPS connections a shared TLS socket factory. It
 * then has the listener check the response headers and copies the body into the file at the saved
 * offset. Progress, stage timings and a result code go into the FDMRecordInfo, and the listener
 * hears of each stage. mState is read and written under the listener's monitor, so stopThread on
 * another thread can end the transfer at any of runTask's and connect's checkpoints.
 */
package com.baidu.xirang.framework.network;

import android.os.SystemClock;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URL;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class FDMGetThread extends Thread {
    private static final String HTTP_GET = "GET"; //$NON-NLS-1$
        private static final String HTTP_POST = "POST"; //$NON-NLS-1$
        private static final String HEAD_USER_AGENT = "User-Agent"; //$NON-NLS-1$
        private static final String HEAD_ACCEPT = "accept"; //$NON-NLS-1$
        private static final String HEAD_CONNECTION = "Connection"; //$NON-NLS-1$
        private static final String HEAD_CHARTSET = "Charset"; //$NON-NLS-1$
        private static final String HEAD_LOCATION = "Location"; //$NON-NLS-1$
        private static final String HEAD_ACCEPT_ENCODING = "Accept-Encoding"; //$NON-NLS-1$
        private static final String HEAD_RANGE = "Range"; //$NON-NLS-1$
        private static final String HEAD_IF_MATCH = "If-Match"; //$NON-NLS-1$
        private static final String HEAD_ETAG = "ETag"; //$NON-NLS-1$
        private static final String HEAD_CONTENT_DISPOSITION = "Content-Disposition"; //$NON-NLS-1$
        private static final String HEAD_CONTENT_LOCATION = "Content-Location"; //$NON-NLS-1$
        private static final String HEAD_TRANSFER_ENCODING = "Transfer-Encoding"; //$NON-NLS-1$
        /**
         * Built lazily by initSSLSocketFactory and shared by every instance; volatile so the
         * unlocked first read in the double-checked pattern sees a fully set reference.
         */
        private static volatile SSLSocketFactory sSslSocketFactory;
        
        private final String mURL;
        private final String mPATH;
        private final String mETAG;
        private final FDMRecordInfo mInfo;
        private final IFDMThreadListener mLISTENER;
        /**
         * Written by startThread before start() and read by run on the new thread.
         */
        private int mDelayMs = 0;
        
        /**
         * Assigned by runTask once connect succeeds; stopThread reaches it from another thread
         * through disconnect.
         */
        private HttpURLConnection mConn = null;        
        /**
         * Null until a redirect is followed; after that it holds the resolved target, which
         * getHttpConnection and handleRedirect use in place of mURL.
         */
        private String mRequestUrl = null;
        
        /**
         * Timestamps from SystemClock.elapsedRealtime, stamped by setStateLock and turned into
         * durations in mInfo.
         */
        private long mStartTime = 0;
        private long mStartConnectTime = 0;
        private long mStartReadHeadTime = 0;
        private long mStartReadTime = 0;   
        /**
         * Stage of the transfer, advanced only through setStateLock; 7 is what stopThread sets and
         * 8 is what runTask ends with.
         */
        int mState = 0;    
        
        FDMGetThread(
                final String urlString, final String pathString, 
                final String etagString, 
                final FDMRecordInfo info, final IFDMThreadListener listener) {
            mURL = urlString;
            mPATH = pathString;
            mETAG = etagString;
            mInfo = info;
            mLISTENER = listener;
        }
        
        private int handleRedirect(final HttpURLConnection conn) {
            String location = conn.getHeaderField(HEAD_LOCATION);
            int result = 0;
            if (location != null) {
                try {                    
                    URI path = new URI(mRequestUrl != null ? mRequestUrl : mURL).resolve(new URI(location));
                    mRequestUrl = path.toString();
                    return result;                    
                } catch (Throwable e) {
                    mRequestUrl = null;
                    result = -200;
                }                
            } else {
                result = -201;
            }
            return result;
        }
        
        /**
         * Copies mConn to a local first, because stopThread may call this from another thread.
         */
        private void disconnect() {
            HttpURLConnection conn = mConn;
            if (conn != null) {
                conn.disconnect();                                
            }
        }
        
        /**
         * Each loop pass opens one connection. A 200 or 206 returns it still open. Any failure
         * returns null, with a code left in mInfo.mRspCode. The redirect count lives in info
         * rather than in this thread, so a record that has already counted five redirects fails at
         * once with -202.
         */
        private HttpURLConnection connect(final FDMRecordInfo info) {
            HttpURLConnection conn;
            int responseCode;
            int rt;
            final int maxIteration = 5;
            while (info.mRedirectTimes < maxIteration) {
                // Checked before every attempt, so a stop that lands between redirects ends the
                // loop.
                synchronized (mLISTENER) {
                    if (mState == 7) {
                        return null;
                    }                    
                }
                try {                                            
                    conn = getHttpConnection(info, false);
                } catch (Throwable e) {
                    // Failure to build the request, such as a malformed URL, is reported as -203.
                    mInfo.mRspCode = -203;
                    mLISTENER.onThreadOtherError(-203);
                    return null;
                }
                
                if (conn instanceof HttpsURLConnection) {
                    // A nonzero code from initSSLSocketFactory ends the attempt without any
                    // listener callback.
                    rt = initSSLSocketFactory((HttpsURLConnection) conn);
                    if (rt != 0) {
                        mInfo.mRspCode = rt;
                        return null;
                    }
                }
                
                try {
                    // The stop check and the move to state 3 happen under one lock, so a stop
                    // cannot slip in between; state 3 also starts the connect timer.
                    synchronized (mLISTENER) {
                        if (mState == 7) {
                            return null;
                        } else {
                            setStateLock(3);
                        }
                    }
                    conn.connect();
                    
                    // If stopThread ran while connect() was blocked, the connection is closed here
                    // instead of being handed on.
                    synchronized (mLISTENER) {
                        if (mState == 7) {
                            conn.disconnect();
                            return null;
                        } else {
                            setStateLock(4);
                        }
                    }
                    
                } catch (Throwable e) {
                    if (e instanceof SocketTimeoutException) {
                    	mInfo.mRspCode = -205;
                    } else {
                    	mInfo.mRspCode = -206;
                    }                    
                    mLISTENER.onThreadConnectFailed();
                    return null;
                }
                                
                try {
                    // getResponseCode sends the request and reads the status line, so timeouts
                    // here count as read failures (-207/-208) rather than connect failures.
                    responseCode = conn.getResponseCode();
                    mInfo.mRspCode = responseCode;
                    synchronized (mLISTENER) {  
                        setStateLock(5);
                    }
                } catch (Throwable e) {
                    if (e instanceof SocketTimeoutException) {
                    	mInfo.mRspCode = -207;
                    } else {
                    	mInfo.mRspCode = -208;
                    }
                    mLISTENER.onThreadReadFailed();
                    conn.disconnect();
                    return null;
                }
                
                // 206 is the reply expected to a Range request; both codes hand the open
                // connection to runTask for the body.
                if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_PARTIAL) {
                    return conn;
                } else if (responseCode == HttpURLConnection.HTTP_MOVED_PERM
                        || responseCode == HttpURLConnection.HTTP_MOVED_TEMP
                        || responseCode == HttpURLConnection.HTTP_SEE_OTHER
                        || responseCode == 307) {
                    // The old connection is closed before the next pass opens a new one to
                    // mRequestUrl.
                    rt = handleRedirect(conn);
                    conn.disconnect();                    
                    if (rt != 0) {
                        mInfo.mRspCode = rt;
                        return null;
                    }
                    info.mRedirectTimes++;
                } else {
                    // Any other status is already stored in mRspCode above and is passed to the
                    // listener as the error code.
                    conn.disconnect();
                    mLISTENER.onThreadOtherError(responseCode);
                    return null;
                }
            }
            // Reached only once info.mRedirectTimes reaches five.
            mInfo.mRspCode = -202;
            return null;
        }
                
        /**
         * Uses double-checked locking on the class to build the socket factory once. The factory
         * comes from the platform's default trust store, wrapped in MyTrustManager, and is then
         * set on conn together with strict hostname checking. Returns -204 on any failure,
         * including a first default trust manager that is not X509, and 0 otherwise.
         */
        private int initSSLSocketFactory(final HttpsURLConnection conn) {
            final int tmRtCode = 0; 
            try {
                final SSLSocketFactory sslSocketFactory = sSslSocketFactory;
                if (sslSocketFactory == null) {
                    synchronized (FDMGetThread.class) {
                        if (sSslSocketFactory == null) {                    
                            SSLContext sslContext = SSLContext.getInstance("TLS"); //$NON-NLS-1$
                            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory
                                    .getDefaultAlgorithm());
                            // A null KeyStore makes the factory load the system default trust
                            // store.
                            factory.init((KeyStore) null);
                            TrustManager[] trustManagers = factory.getTrustManagers();
                            if (trustManagers.length < 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                                throw new IllegalStateException("Unexpected default trust managers:" //$NON-NLS-1$
                                        + Arrays.toString(trustManagers));
                            }
                            sslContext.init(null, new TrustManager[] { new MyTrustManager(
                                    (X509TrustManager) trustManagers[0]) }, new SecureRandom());
                            sSslSocketFactory = sslContext.getSocketFactory();
                        }
                    }
                }
                // Set on each connection, since the verifier belongs to the HttpsURLConnection
                // while the factory is shared.
                conn.setHostnameVerifier(org.apache.http.conn.ssl.SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
                conn.setSSLSocketFactory(sSslSocketFactory);                
            } catch (Throwable e) {                
                return -204;
            }
            return tmRtCode;
        }
        
        /**
         * Builds the request but does not connect it, using mRequestUrl if set or else mURL, with
         * 10-second connect and read timeouts. When the record already holds bytes, it resumes.
         * If-Match carries the saved ETag, and Range starts at mCurBytes. With mCurBytes 1000 and
         * mLastBytes 5000 the header is "bytes=1000-5000"; with mLastBytes 0 it is the open-ended
         * "bytes=1000-".
         */
        private HttpURLConnection getHttpConnection(final FDMRecordInfo info, final boolean bUsePost) throws IOException {            
            final String urlToUse;            
            if (mRequestUrl != null) {
                urlToUse = mRequestUrl;
            } else {
                urlToUse = mURL;
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(urlToUse).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
            conn.setDoInput(true);
            conn.setUseCaches(false);             
            
            conn.setRequestProperty(HEAD_USER_AGENT, "sofire-FDM-1.0"); //$NON-NLS-1$
            conn.setRequestProperty(HEAD_ACCEPT, "*/*"); //$NON-NLS-1$
            conn.setRequestProperty(HEAD_CONNECTION, "Keep-Alive"); //$NON-NLS-1$
            conn.setRequestProperty(HEAD_CHARTSET, "utf-8"); //$NON-NLS-1$
            conn.setRequestProperty(HEAD_ACCEPT_ENCODING, "*"); //$NON-NLS-1$
            if (info.mCurBytes > 0) {
                if(!TextUtils.isEmpty(mETAG)) {
                    conn.setRequestProperty(HEAD_IF_MATCH, mETAG);
                }
                if (info.mLastBytes > 0) {
                    conn.setRequestProperty(HEAD_RANGE, "bytes=" + info.mCurBytes + "-" + info.mLastBytes); //$NON-NLS-1$ //$NON-NLS-2$
                } else {
                    conn.setRequestProperty(HEAD_RANGE, "bytes=" + info.mCurBytes + "-"); //$NON-NLS-1$ //$NON-NLS-2$
                }
            }            
            if (bUsePost) {
                conn.setDoOutput(true);
                conn.setRequestMethod(HTTP_POST);
                conn.setInstanceFollowRedirects(true);
            } else {
                conn.setRequestMethod(HTTP_GET);
            }
            return conn;
        }
                        
        /**
         * With no Transfer-Encoding header, a positive Content-Length fills mLastBytes if the
         * record has no end yet; for example 5000 with mLastBytes 0 sets mLastBytes to 5000. The
         * listener then sees the ETag and length and may return its own nonzero code, which is
         * passed straight back. Otherwise -209 is returned unless an end is known or the encoding
         * is chunked.
         */
        private int verifyResponseHeaders(final HttpURLConnection conn) {            
            String etagString = conn.getHeaderField(HEAD_ETAG);
            String teString = conn.getHeaderField(HEAD_TRANSFER_ENCODING);              
            int newTotal = 0;
            if (teString == null) {
                newTotal = conn.getContentLength(); 
                if (mInfo.mLastBytes <= 0) {
                    if (newTotal > 0) {
                        mInfo.mLastBytes = newTotal;
                    }
                }                
            }                       
            // Runs before the encoding test, so for chunked replies the listener receives a length
            // of 0.
            int rt = mLISTENER.onThreadHeader(etagString, newTotal);    
            if (rt != 0) {
                return rt;
            }            
            
            // neither a known length nor chunked transfer encoding
            boolean chunked; 
            if (mInfo.mLastBytes > 0 || (teString != null && teString.equalsIgnoreCase("chunked"))) {//$NON-NLS-1$
                chunked = false;
            } else {
                chunked = true;
            }
            
            if (chunked) {
                return -209;
            } else {
                return 0;
            }
        }  
                  
        /**
         * Proceeds only from state 1, which startThread sets; a stop before the thread began
         * leaves state 7, and the method just moves to 8. Once inside the try, the finally block
         * disconnects, records elapsed and read times through state 8, and closes the stream and
         * file, whichever path ended the task.
         */
        private void runTask() {                                 
            synchronized (mLISTENER) {
                if (mState != 1) {
                    setStateLock(8);
                    return;
                }
                setStateLock(2);
                mLISTENER.onThreadStarted();
            }

            RandomAccessFile fileToWrite = null;
            InputStream in = null;
            try {
                mConn = connect(mInfo);
                if (mConn == null) {
                    return;
                }
                synchronized (mLISTENER) {
                    // A stop may arrive after connect returned; returning here still runs the
                    // finally that closes the connection.
                    if (mState == 7) {
                        return;
                    }
                }
                int rt = verifyResponseHeaders(mConn);
                if (rt != 0) {
                    mInfo.mRspCode = rt;
                    mLISTENER.onThreadOtherError(rt);
                    return;
                }
                int readBytes;                
                                
                // Opened read-write without truncation and positioned at mCurBytes, so bytes
                // outside this range are left as they were.
                fileToWrite = new RandomAccessFile(mPATH, "rw");                 //$NON-NLS-1$
                fileToWrite.seek(mInfo.mCurBytes);
                in = mConn.getInputStream();                
                final byte[] buf = new byte[4096];
                synchronized (mLISTENER) {
                    if (mState == 7) {
                        return;
                    }
                    setStateLock(6);
                }                
                // Each chunk reaches the file before mCurBytes grows. The loop ends at end of
                // stream, at mLastBytes, at 128 MiB (134217728 bytes) when no end is known, or on
                // a stop. With mCurBytes 0 and mLastBytes 5000, reads of 4096 and 904 bring the
                // count to 5000, and the loop breaks.
                while ((readBytes = in.read(buf)) >= 0) {
                    fileToWrite.write(buf, 0, readBytes);
                    synchronized (mLISTENER) {
                        // Updated under the listener lock, together with the progress callback and
                        // the stop check.
                        mInfo.mCurBytes += readBytes;
                        mLISTENER.onThreadRead(readBytes);
                        // if the content length is unknown, truncate here
                        if (mInfo.mLastBytes <= 0) {
                            if (mInfo.mCurBytes >= 134217728) {
                                break;
                            }
                        } else {
                            if (mInfo.mCurBytes >= mInfo.mLastBytes) {
                                break;
                            }
                        }
                        if (mState == 7) {
                            break;
                        }
                    }
                }                 
            } catch (Throwable e){
                // Read timeouts give -211, other socket errors -212, and anything else, file
                // errors included, -213. The inner try keeps a failing callback from escaping, so
                // the finally still runs.
                try {
                    if (e instanceof SocketTimeoutException) {
                        mInfo.mRspCode = -211;
                    } else {
                        if (e instanceof SocketException) {
                            mInfo.mRspCode = -212;
                        } else {
                            mInfo.mRspCode = -213;
                        }                        
                    }                    
                    mLISTENER.onThreadReadFailed();
                } catch (Throwable t) {                
                }
            } finally {
                disconnect();
                synchronized (mLISTENER) {
                    setStateLock(8);
                }
                FDMUtils.close(in);
                FDMUtils.close(fileToWrite);
            }        
        }
        
        /**
         * Once the state is 7, only 8 is accepted; once it is 8, a late 7 is ignored. Every state
         * change also stamps the clock: 3 to 4 measures connecting, 4 to 5 measures header
         * reading, and 8 closes the elapsed time from 1 or 2 and the read time from 6.
         */
        private void setStateLock(final int st) {
            if (mState == 7 && st != 8) {
                return;
            }
            if (mState == 8 && st == 7) {
                return;
            }
            mState = st;
            final long t = SystemClock.elapsedRealtime();
            switch (st) {
                case 1:
                    mStartTime = t;
                    break;
                case 2:
                    mStartTime = t;
                    break;
                case 3:
                    mStartConnectTime = t;
                    break;
                case 4:
                    // -1 is the record's unset value, so the first measurement replaces it and
                    // later ones add up across redirects: 250 ms then 150 ms give 400.
                    if (mInfo.mConnectTime < 0) {
                        mInfo.mConnectTime = (int) (t - mStartConnectTime);
                    } else {
                        mInfo.mConnectTime += (int) (t - mStartConnectTime);
                    }
                    mStartReadHeadTime = t;
                    break;
                case 5:
                    mInfo.mReadHeadTime = (int) (t - mStartReadHeadTime);
                    break;
                case 6:
                    mStartReadTime = t;
                    break;
                case 8:
                    mInfo.mElapsedTime = (int) (t - mStartTime);
                    // Read time is recorded only if the body loop was reached.
                    if (mStartReadTime > 0) {
                        mInfo.mReadTime = (int) (t - mStartReadTime);
                    }
                    break;
                default:
                    break;
            }
        }

        // Delegates to the default trust manager.
        private class MyTrustManager implements X509TrustManager {
            private final X509TrustManager mTm;
            
            MyTrustManager(final X509TrustManager tm) {
                mTm = tm;
            }
            
            @Override
            public void checkClientTrusted(final X509Certificate[] chain, final String authType) throws CertificateException {
                mTm.checkClientTrusted(chain, authType);
            }

            @Override
            public void checkServerTrusted(final X509Certificate[] chain, final String authType) throws CertificateException {
                try {
                    mTm.checkServerTrusted(chain, authType);
                } catch (CertificateException e) {
                    Throwable cause = e;
                    while (cause != null) {
                        if (cause instanceof CertificateExpiredException || cause instanceof CertificateNotYetValidException) {
                            throw e;
                        }
                        cause = cause.getCause();
                    }
                    throw e;
                }
                
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return mTm.getAcceptedIssuers();
            }
        }
        
        // starts the thread; the download begins after delayMs milliseconds
        void startThread(final int delayMs) {
            // State 1 has to be in place before start(), since runTask refuses to run from any
            // other state.
            mDelayMs = delayMs;
            setStateLock(1);
            start();
        }
        
        void stopThread(final int errcode) {
            // The stop and its error callback share the lock with runTask's checks. The connection
            // is closed after the lock is released, so a read blocked in the worker can fail and
            // let it finish.
            synchronized (mLISTENER) {
                setStateLock(7);
                mLISTENER.onThreadOtherError(errcode);
            }            
            disconnect();
        }
        
        @Override
        public void run() {
            // Every throwable is swallowed so nothing escapes the thread; an interrupted sleep
            // just starts the task early.
            try {
                if (mDelayMs > 0) {
                    try {
                        sleep(mDelayMs);
                    } catch (Throwable e) {
                        
                    }
                }
                runTask();
            } catch (Throwable e) {
                
            }
        }
        
        @Override
        public String toString() {
            return "";
        }
}
