/*
 * Loads an SVGA animation from the app's assets as a cold Observable. Each subscription starts a
 * new parse, which either emits the parsed entity once and completes, or signals an error. If the
 * asset cannot be opened, create routes the thrown exception to the subscriber as an error.
 */
package com.garvato.core.floatwatchlive;

import android.content.Context;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import io.reactivex.Observable;

public class SVGAUtils {

    public static Observable<SVGAVideoEntity> loadSvgaAnimation(Context context, String assetName) {
        return Observable.create(e -> new SVGAParser(context).parse(context.getAssets().open(assetName),
                assetName, new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity videoItem) {
                        e.onNext(videoItem);
                        e.onComplete();
                    }

                    @Override
                    public void onError() {
                        e.onError(null);
                    }
                }, true));
    }
}
