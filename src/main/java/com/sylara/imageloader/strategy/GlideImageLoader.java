/*
 * Implements the image-loading contract on top of Glide, turning an ImageLoaderOptions bundle into
 * a Glide request and reporting the outcome to the options' listener. Each view-bound loader first
 * validates its inputs and reports bad input synchronously through onFailure. It then posts the
 * request to the target ImageView's queue so that the Glide chain is built on the UI thread. The
 * two downloadImage overloads fetch a Bitmap without a view, and the options form delegates to the
 * context form after checking its inputs. The pause, resume and cleanMemory methods act on Glide's
 * request manager or cache for the given context rather than on one request.
 */
package com.sylara.imageloader.strategy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.sylara.imageloader.ImageLoaderOptions;
import com.sylara.imageloader.listener.IImageLoaderListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

public class GlideImageLoader implements IImageLoader {
    private static final String TAG = "ImageLoader";

    /**
     * Resolving the Glide entry class here makes construction fail with ClassNotFoundException
     * when Glide is absent from the classpath, so a caller can detect this before using any
     * method.
     */
    public GlideImageLoader() throws ClassNotFoundException {
        Class.forName("com.bumptech.glide.Glide");
    }

    @Override
    public void init(Context context) {

    }

    /**
     * Loads uri into the options' ImageView, scaled to fit inside it, at high priority. A null
     * options is ignored with no callback. An empty uri, a null ImageView or a null context reports
     * onFailure synchronously, before anything is posted.
     */
    @Override
    public void loadImage(ImageLoaderOptions options) {
        if (null == options) {
            return;
        }
        if (TextUtils.isEmpty(options.getUri()) || options.getImgView() == null || options.getContext() == null) {
            if (options.getListener() != null) {
                options.getListener().onFailure(new Exception("invalid params:url and context canot be null"));
            }
            return;
        }
        // Glide requires into(ImageView) on the main thread; posting to the view's queue runs the
        // chain there even when loadImage is called from a worker thread, so the callback order is
        // asynchronous.
        options.getImgView().post(new Runnable() {
            @Override
            public void run() {
                Glide.with(options.getContext())
                        .load(options.getUri())
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                Log.e(TAG,"Glide onLoadFailed ： loadImage");
                                if (null != options.getListener()) {
                                    options.getListener().onFailure(e);
                                }
                                // Returning false lets Glide still apply its own error handling to
                                // the ImageView after the listener is told.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                Log.d(TAG,"Glide onResourceReady ： loadImage");
                                if (null != options.getListener()) {
                                    // View loads pass null to onCompleted; only downloadImage
                                    // hands the decoded Bitmap to the listener.
                                    options.getListener().onCompleted(null);
                                }
                                return false;
                            }
                        })
                        .apply(new RequestOptions().override(options.getOverrideX(), options.getOverrideY())
                                .dontAnimate()
                                .placeholder(options.getDrawablePlaceHolder())
                                .placeholder(options.getPlaceHolder())
                                .priority(Priority.HIGH)
                                .fitCenter())
                        .into(options.getImgView());
            }
        });
    }

    /**
     * Same validation and posting as loadImage, but the result is cropped to fill the override box
     * instead of fitted inside it, and the default priority is kept.
     */
    @Override
    public void loadThumbnail(ImageLoaderOptions options) {
        if (null == options) {
            return;
        }
        if (TextUtils.isEmpty(options.getUri()) || options.getImgView() == null || options.getContext() == null) {
            if (options.getListener() != null) {
                options.getListener().onFailure(new Exception("invalid params:url and context canot be null"));
            }
            return;
        }
        options.getImgView().post(new Runnable() {
            @Override
            public void run() {
                Glide.with(options.getContext())
                        .load(options.getUri())
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                Log.d(TAG,"Glide onLoadFailed ：loadThumbnail");
                                if (null != options.getListener()) {
                                    options.getListener().onFailure(e);
                                }
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                Log.e(TAG,"Glide onResourceReady：loadThumbnail");
                                if (null != options.getListener()) {
                                    options.getListener().onCompleted(null);
                                }
                                return false;
                            }
                        })
                        .apply(new RequestOptions()
                                .override(options.getOverrideX(),options.getOverrideY())
                                        .dontAnimate()
                                        .placeholder(options.getDrawablePlaceHolder())
                                        .placeholder(options.getPlaceHolder())
                                .centerCrop())
                        .into(options.getImgView());

            }
        });

    }

    /**
     * Animated variant of loadImage: the same checks, the same fit-inside scaling and high
     * priority, but decoded as a GIF.
     */
    @Override
    public void loadGifImage(ImageLoaderOptions options) {
        if (null == options) {
            return;
        }
        if (TextUtils.isEmpty(options.getUri()) || options.getImgView() == null || options.getContext() == null) {
            if (options.getListener() != null) {
                options.getListener().onFailure(new Exception("invalid params:url and context canot be null"));
            }
            return;
        }
        options.getImgView().post(new Runnable() {
            @Override
            public void run() {
                Glide.with(options.getContext())
                        .asGif()
                        .load(options.getUri())
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .listener(new RequestListener<GifDrawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                                Log.e(TAG,"Glide onLoadFailed ：loadGifImage");
                                if (null != options.getListener()) {
                                    options.getListener().onFailure(e);
                                }
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                Log.d(TAG,"Glide onResourceReady ： loadGifImage");
                                if (null != options.getListener()) {
                                    options.getListener().onCompleted(null);
                                }
                                return false;
                            }
                        })
                        .apply(new RequestOptions()
                                .override(options.getOverrideX(),options.getOverrideY())
                                .dontAnimate()
                                .placeholder(options.getDrawablePlaceHolder())
                                .placeholder(options.getPlaceHolder())
                                .priority(Priority.HIGH)
                                .fitCenter())
                        .into(options.getImgView());
            }
        });
    }

    /**
     * Gives a static preview of a GIF, cropped to fill the view like loadThumbnail.
     */
    @Override
    public void loadGifThumbnail(ImageLoaderOptions options) {
        if (null == options) {
            return;
        }
        if (TextUtils.isEmpty(options.getUri()) || options.getImgView() == null || options.getContext() == null) {
            if (options.getListener() != null) {
                options.getListener().onFailure(new Exception("invalid params:url and context canot be null"));
            }
            return;
        }
        options.getImgView().post(new Runnable() {
            @Override
            public void run() {
                Glide.with(options.getContext())
                        .asBitmap()
                        .load(options.getUri())
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                Log.d(TAG,"Glide onLoadFailed：loadGifThumbnail");
                                if (null != options.getListener()) {
                                    options.getListener().onFailure(e);
                                }
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                Log.e(TAG,"Glide onResourceReady ： loadGifThumbnail");
                                if (null != options.getListener()) {
                                    options.getListener().onCompleted(null);
                                }
                                return false;
                            }
                        })
                        .apply(new RequestOptions()
                                .override(options.getOverrideX(),options.getOverrideY())
                                .dontAnimate()
                                .placeholder(options.getDrawablePlaceHolder())
                                .placeholder(options.getPlaceHolder())
                                .centerCrop())
                        .into(options.getImgView());

            }
        });
    }

    @Override
    public void downloadImage(Context context, final String url, final IImageLoaderListener imageListener) {

        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                        Log.e(TAG,"ImageLoader onLoadCleared fail");
                        if (imageListener!= null) {
                            imageListener.onFailure(new Exception("onLoadCleared"));
                        }
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // The super call runs CustomTarget's own failure handling before the
                        // listener is notified.
                        super.onLoadFailed(errorDrawable);
                        Log.e(TAG, "ImageLoader download listener fail e = " + errorDrawable);
                        if (null != imageListener) {
                            imageListener.onFailure(new Exception("onLoadFailed"));
                        }
                    }

                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        Log.e(TAG, "ImageLoader download listener success");
                        if (null != imageListener) {
                            // The listener receives the Bitmap while Glide still holds it; it may
                            // be released once onLoadCleared fires.
                            imageListener.onCompleted(resource);
                        }
                    }
                });
    }

    /**
     * Plain load with Glide defaults: no size override, no explicit transform and default
     * priority. Like the other view methods, it also requires a non-null ImageView.
     */
    @Override
    public void showImage(ImageLoaderOptions options) {
        if (null == options) {
            return;
        }
        if (TextUtils.isEmpty(options.getUri()) || options.getImgView() == null || options.getContext() == null) {
            if (options.getListener() != null) {
                options.getListener().onFailure(new Exception("invalid params:uri and ImageView and cotextcanot be null"));
            }
            return;
        }
        options.getImgView().post(new Runnable() {
            @Override
            public void run() {
                // Unlike the other view loaders, it sets the placeholder on the request builder
                // and adds no RequestOptions, so Glide's default sizing and transform apply.
                Glide.with(options.getContext()).load(options.getUri())
                        .placeholder(options.getPlaceHolder())
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                Log.e(TAG,"Glide onLoadFailed");
                                if (null != options.getListener()) {
                                    options.getListener().onFailure(e);
                                }
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                Log.e(TAG,"Glide onResourceReady");
                                if (null != options.getListener()) {
                                    options.getListener().onCompleted(null);
                                }
                                return false;
                            }
                        }).into(options.getImgView());
            }
        });
    }

    /**
     * Only the context is required; the uri and ImageView are not checked here.
     */
    @Override
    public void pause(ImageLoaderOptions options) {
        if (null == options) {
            return;
        }
        if (options.getContext() == null) {
            if (options.getListener() != null) {
                options.getListener().onFailure(new Exception("invalid params:url and context canot be null"));
            }
            return;
        }
        Log.d(TAG,"Glide pause");
        // Pauses every request tracked by the request manager for this context, not just the ones
        // from these options; they stay paused until resume is called with a matching context.
        Glide.with(options.getContext()).pauseRequests();
    }

    @Override
    public void resume(ImageLoaderOptions options) {
        if (null == options) {
            return;
        }
        if (options.getContext() == null) {
            if (options.getListener() != null) {
                options.getListener().onFailure(new Exception("invalid params:url and context canot be null"));
            }
            return;
        }
        Log.d(TAG,"Glide resume");
        // Restarts requests that the matching pause call held back on the same context's request
        // manager.
        Glide.with(options.getContext()).resumeRequests();
    }

    @Override
    public void destroy() {

    }

    @Override
    public void cleanMemory(ImageLoaderOptions options) {
        if (null == options) {
            return;
        }
        if (options.getContext() == null) {
            if (options.getListener() != null) {
                options.getListener().onFailure(new Exception("invalid params:url and context canot be null"));
            }
            return;
        }
        // Glide only allows clearing the memory cache on the main thread
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Log.d(TAG,"Glide cleanMemory");
            Glide.get(options.getContext()).clearMemory();
        }
    }

    @Override
    public void downloadImage(ImageLoaderOptions options) {
        if (null == options) {
            return;
        }
        if (TextUtils.isEmpty(options.getUri()) || options.getContext() == null) {
            if (options.getListener() != null) {
                options.getListener().onFailure(new Exception("invalid params:url and context canot be null"));
            }
            return;
        }
        downloadImage(options.getContext(), options.getUri(),options.getListener());
    }
}
