/*
 * Turns SVGA animations into SVGAVideoEntity objects behind RxJava types, and caches SVGA
 * downloads on disk. loadSvgaFromFile parses a local file through SvgaUntifyPlayerEntry on the
 * subscribing thread. loadSvgaFromUrl moves to an io thread and parses straight from a URL,
 * holding the context only weakly. downloadSvgaFile maps a URL to a per-animation cache path,
 * makes its directory, then either emits the path at once when the file exists or downloads it and
 * records it in the gift LRU. Both network paths cancel RequestManager requests under the URL when
 * they end or are disposed.
 */
package com.yy.mobile.ui.utils;

import android.content.Context;
import android.text.TextUtils;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.disk.BaseLruHelper;
import com.yy.mobile.http.ProgressInfo;
import com.yy.mobile.http.ProgressListener;
import com.yy.mobile.http.RequestError;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.ResponseErrorListener;
import com.yy.mobile.http.ResponseListener;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.SvgaUntifyPlayerEntry;

import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;
import io.reactivex.MaybeSource;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.concurrent.atomic.AtomicReference;

public class SvgaUtil {
    /**
     * 读取本地文件加载礼物svga动画
     *
     * @param svgaPath svga动画的文件路径
     */
    public static Observable<SVGAVideoEntity> loadSvgaFromFile(final Context context, final String svgaPath) {
        // The stream is cold: each subscription opens the file and starts its own parse, and since
        // no scheduler is set, that work begins on the subscriber's thread.
        Observable<SVGAVideoEntity> entityOb = Observable.create(new ObservableOnSubscribe<SVGAVideoEntity>() {
            @Override
            public void subscribe(final ObservableEmitter<SVGAVideoEntity> emitter) throws Exception {
                if (!emitter.isDisposed()) {
                    // A missing file makes this constructor throw FileNotFoundException, which
                    // Observable.create delivers to the subscriber as onError.
                    FileInputStream openFile = new FileInputStream(svgaPath);
                    SVGAParser svgaParser = new SVGAParser(context);
                    SvgaUntifyPlayerEntry.INSTANCE.playLocalFileSvga(svgaParser, openFile, svgaPath, new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                            // Nothing is emitted once the subscriber has disposed; a successful
                            // parse emits exactly one entity and then completes.
                            if (!emitter.isDisposed()) {
                                emitter.onNext(svgaVideoEntity);
                                emitter.onComplete();
                            }
                        }

                        @Override
                        public void onError() {
                            if (!emitter.isDisposed()) {
                                emitter.onError(new Throwable("parser error"));
                            }
                        }
                    }, true);
                }
            }
        });

        return entityOb;
    }

    /**
     * 读取网络文件加载礼物svga动画
     */
    public static Maybe<SVGAVideoEntity> loadSvgaFromUrl(final Context context, final String url) {
        // Only a weak reference to the context is captured, so a pending load does not keep an
        // Activity reachable; if the context has been collected by the time the inner Maybe runs,
        // the stream errors instead.
        final WeakReference<Context> contextRef = new WeakReference<>(context);
        // Maybe.just rejects null, hence the replacement with an empty string. The inner check
        // reads the captured url rather than the emitted value, so both null and empty end in an
        // error.
        return Maybe.just(url == null ? "" : url)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .flatMap(new Function<String, MaybeSource<SVGAVideoEntity>>() {
                    @Override
                    public MaybeSource<SVGAVideoEntity> apply(final String s) throws Exception {
                        return Maybe.create(new MaybeOnSubscribe<SVGAVideoEntity>() {
                            @Override
                            public void subscribe(final MaybeEmitter<SVGAVideoEntity> emitter) throws Exception {
                                if (FP.isNullOrEmpty(url)) {
                                    emitter.onError(new Throwable("svgaUrl is empty"));
                                } else {
                                    final Context c = contextRef.get();
                                    if (c != null) {
                                        SVGAParser svgaParser = new SVGAParser(c);
                                        // new URL throws MalformedURLException for text without a
                                        // known protocol, and Maybe.create turns that into
                                        // onError.
                                        SvgaUntifyPlayerEntry.INSTANCE.playUrlSvga(svgaParser, new URL(url), new SVGAParser.ParseCompletion() {
                                            @Override
                                            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                                                // onSuccess already terminates a Maybe, so the
                                                // onComplete that follows has no effect.
                                                emitter.onSuccess(svgaVideoEntity);
                                                emitter.onComplete();
                                            }

                                            @Override
                                            public void onError() {
                                                emitter.onError(new Throwable("inner parser error "));
                                            }
                                        });
                                    } else {
                                        emitter.onError(new Throwable("context == null"));
                                    }
                                }
                            }
                        }).doFinally(new Action() {
                            @Override
                            public void run() throws Exception {
                                // doFinally fires on success, error or disposal, so disposing the
                                // subscription also cancels RequestManager work registered under
                                // this url.
                                RequestManager.getInstance().cancelRequests((Object) url);
                            }
                        });
                    }
                });
    }

    /*
     * 下载svga文件到本地
     */
    public static Observable<String> downloadSvgaFile(final String url) {
        // The first filter drops a null-free empty url, and the Observable then completes without
        // emitting.
        return Observable.just(url)
                .filter(new Predicate<String>() {
                    @Override
                    public boolean test(String s) throws Exception {
                        return !FP.isNullOrEmpty(s);
                    }
                })
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        // buildSvgaCachePath returns an empty string for names that do not end in
                        // .svga, and the next filter drops that.
                        return buildSvgaCachePath(s);
                    }
                })
                .filter(new Predicate<String>() {
                    @Override
                    public boolean test(String s) throws Exception {
                        if (FP.isNullOrEmpty(s)) {
                            return false;
                        }
                        File svgaFile = new File(s);
                        // The cache path always contains separators, so the parent is non-null; if
                        // mkdirs fails, the item is dropped and the result completes empty.
                        File svgaFileDir = svgaFile.getParentFile();
                        if (!svgaFileDir.exists()) {
                            return svgaFileDir.mkdirs();
                        }
                        return true;
                    }
                })
                .flatMap(new Function<String, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(final String s) throws Exception {
                        File svgaFile = new File(s);
                        // A file already at the cache path is treated as complete and emitted
                        // without any network request.
                        if (svgaFile.isFile() && svgaFile.exists()) {
                            return Observable.just(s);
                        } else {
                            return Observable.create(new ObservableOnSubscribe<String>() {
                                @Override
                                public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                                    // The emitter is held strongly so the download callbacks keep
                                    // the subscription reachable until the download ends.
                                    final AtomicReference<ObservableEmitter<String>> ref = new AtomicReference<>(emitter);
                                    if (!emitter.isDisposed()) {
                                        // The download writes to the cache path s, while url is
                                        // still the remote address.
                                        RequestManager.getInstance().downloadFile(url, s, new ResponseListener<String>() {
                                            @Override
                                            public void onResponse(String filePath) {
                                                // Each finished download is recorded in the gift LRU
                                                // before its path is emitted.
                                                BaseLruHelper.INSTANCE.putGiftLru(filePath,"svgautil");
                                                ObservableEmitter<String> emitter = ref.get();
                                                if (emitter != null && !emitter.isDisposed()) {
                                                    emitter.onNext(filePath);
                                                    emitter.onComplete();
                                                }
                                            }
                                        }, new ResponseErrorListener() {
                                            @Override
                                            public void onErrorResponse(RequestError error) {
                                                ObservableEmitter<String> emitter = ref.get();
                                                if (emitter != null && !emitter.isDisposed()) {
                                                    // The RequestError itself becomes the stream's
                                                    // error, so download failures reach the subscriber
                                                    // unchanged.
                                                    emitter.onError(error);
                                                }
                                            }
                                        }, new ProgressListener() {
                                            @Override
                                            public void onProgress(ProgressInfo progressInfo) {
                                            }
                                        });
                                    }
                                }
                            }).doFinally(new Action() {
                                @Override
                                public void run() throws Exception {
                                    RequestManager.getInstance().cancelRequests((Object) url);
                                }
                            });
                        }
                    }
                });
    }

    /*
     * 生成svga缓存地址
     */
    public static String buildSvgaCachePath(String url) {
        int index = url.lastIndexOf(File.separatorChar);
        if (index != -1) {
            url = url.substring(index + 1);
        }

        StringBuffer stringBuffer = new StringBuffer();
        String realUrl;
        if (!TextUtils.isEmpty(url) && url.endsWith(".svga")) {
            realUrl = url.replace(".svga", "");
            if (!TextUtils.isEmpty(realUrl)) {
                stringBuffer.append(BasicConfig.getInstance().getGiftAnimationDir())
                        .append(File.separator)
                        .append("svga")
                        .append(File.separator)
                        .append(realUrl)
                        .append(File.separator)
                        .append(url);
            }
        }
        return stringBuffer.toString();
    }
}
