/*
 * Wraps asynchronous SVGA parsing of an asset file in an RxJava Observable. Nothing is opened or
 * parsed until a subscriber arrives, and each subscription builds its own parser. The parse
 * callback then emits the single parsed entity and completes, or signals an error.
 */
package com.yy.mobile.utils;

import android.content.Context;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class MiscUtils2 {

    public static Observable<SVGAVideoEntity> parseSvga(final Context context, final String fileInAssets) {

        return Observable.create(new ObservableOnSubscribe<SVGAVideoEntity>() {
            @Override
            public void subscribe(final ObservableEmitter<SVGAVideoEntity> e) throws Exception {
                SVGAParser parser = new SVGAParser(context);
                // An IOException from opening the asset escapes subscribe, and Observable.create
                // delivers it to the subscriber as onError.
                parser.parse(context.getAssets().open(fileInAssets), fileInAssets, new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                        // One item followed by completion, so downstream sees a single-value
                        // stream.
                        e.onNext(svgaVideoEntity);
                        e.onComplete();
                    }

                    @Override
                    public void onError() {
                        e.onError(null);
                    }
                }, true);
            }

        });
    }

}
