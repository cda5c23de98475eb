/*
 * A BitmapDrawable that also remembers the Request it came from, held weakly so the drawable does
 * not keep that request reachable; getRequestRef returns null once the request is collected.
 */
package com.yy.mobile.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.yy.mobile.http.Request;

import java.lang.ref.WeakReference;

public class AsyncBitmapDrawable extends BitmapDrawable {

    public final WeakReference<Request> requestRef;

    public AsyncBitmapDrawable(Resources resources, Bitmap bitmap, Request request) {
        super(resources, bitmap);
        this.requestRef = new WeakReference<Request>(request);
    }

    public Request getRequestRef() {
        return requestRef.get();
    }

}
