/*
 * Loads, downloads and caches images through Fresco's image pipeline on behalf of the image loader
 * interface, driven entirely by ImageLoaderOptions. The constructor probes for Fresco by
 * reflection, and init configures the shared pipeline once. The view-loading methods check the
 * options, report bad input through the listener's onFailure, build an ImageRequest, fetch a
 * decoded image and subscribe a bitmap subscriber on the UI thread. That subscriber copies the
 * bitmap into the view or falls back to showPlaceHolde. showImage reuses the three-argument
 * downloadImage, which hands the copied bitmap to a listener instead of a view, and the cache and
 * lifecycle methods act on the Fresco singleton only after it has been initialized.
 */
package com.sylara.imageloader.strategy;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import com.sylara.imageloader.ImageLoaderOptions;
import com.sylara.imageloader.listener.IImageLoaderListener;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.datasource.BaseBitmapReferenceDataSubscriber;
import com.facebook.imagepipeline.decoder.SimpleProgressiveJpegConfig;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * 使用此类需要引用Fresco类，本类用来加载图片
 */

public class FrescoImageLoader implements IImageLoader {
    /***
     *  构造函数， 用来确保 Fresco类存在
     * @throws ClassNotFoundException 通过抛出classNotFindException来调用是否存在Fresco
     */
    public FrescoImageLoader() throws ClassNotFoundException {
        // Class.forName throws ClassNotFoundException when Fresco is not on the classpath, so
        // building this loader fails at construction rather than at the first Fresco call inside a
        // load method.
        Class.forName("com.facebook.drawee.backends.pipeline.Fresco");
    }

    /**
     * Shared log tag for every debug and error message this class writes.
     */
    private static final String TAG = "ImageLoader";

    /***
     * 初始化Fresco类， 并且判断是否初始化过。
     *
     * @param context ：上下文，利用这个来初始化Fresco。
     */
    @Override
    public void init(Context context) {
        //没有初始化则初始化这个图片管理器
        if (Fresco.hasBeenInitialized()) {
            // This guard makes init idempotent: a second call keeps the first configuration
            // instead of initializing Fresco again.
            return;
        }
        // RGB_565 stores 2 bytes per pixel with no alpha instead of 4 for ARGB_8888. Downsampling
        // and network resize/rotate let the ResizeOptions set in loadImage and loadThumbnail
        // shrink network images during decoding, and progressive JPEG config lets partial JPEG
        // scans decode.
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(context.getApplicationContext())
                .setBitmapsConfig(Bitmap.Config.RGB_565)
                .setDownsampleEnabled(true)
                .setResizeAndRotateEnabledForNetwork(true)
                .setProgressiveJpegConfig(new SimpleProgressiveJpegConfig())
                .build();
        Fresco.initialize(context, config);
    }

    /***
     * 加载普通图片的调用方法
     *
     * @param options 设置加载图片的详细信息，比如is400*400规格等
     */
    @Override
    public void loadImage(final ImageLoaderOptions options) {
        // A null options object returns silently, because there is no listener to report to.
        if (options == null) {
            return;
        }
        //当输入参构时抛出异常
        if (options.getUri() == null || options.getSimpleDraweeView() == null || options.getContext() == null) {
            // URI, target view and context are all required. The failure goes to the listener, if
            // one is set, and no request is started.
            if (options.getListener() != null) {
                options.getListener().onFailure(new Exception("invalid params:url and context and SimpleDraweeView canot be null"));
            }
            return;
        }
        //当输入参构时抛出异常
        if (options.getOverrideX() == 0 || options.getOverrideY() == 0) {
            // Both override sizes feed ResizeOptions, so zero is rejected; for example
            // overrideX=400 and overrideY=0 yields onFailure and no fetch. Negative values are not
            // caught by this check.
            if (options.getListener() != null) {
                options.getListener().onFailure(new Exception("invalid params:OverrideX and OverrideX canot be 0"));
            }
            return;
        }
        // Read into a final local so the anonymous subscriber below can call it when the result
        // arrives.
        final IImageLoaderListener callback = options.getListener();

        // This subscriber receives the decoded result as a CloseableReference to a Bitmap, and
        // both callbacks run on the UI thread because of the executor passed to subscribe.
        BaseBitmapReferenceDataSubscriber dataSubscriber = new BaseBitmapReferenceDataSubscriber() {

            @Override
            protected final void onNewResultImpl(CloseableReference<Bitmap> closeableReference) {


                // A null reference ends the callback with neither placeholder nor listener call.
                if (closeableReference == null) {
                    return;
                }
                Bitmap closeableBitmap = closeableReference.get();
                // A missing or recycled bitmap cannot be drawn or copied, so it is handled like a
                // failed load: placeholder plus onFailure.
                if (closeableBitmap == null || closeableBitmap.isRecycled()) {
                    showPlaceHolde(options);
                    Log.e(TAG, "Fresco  error :loadImage");
                    if (callback != null) {
                        callback.onFailure(new Exception("copied Bitmap is null"));
                    }
                    return;
                }
                // The bitmap is copied with the same config and mutability because the pipeline's
                // reference is released after this callback returns. Bitmap.copy returns null when
                // it cannot allocate, which the else branch handles.
                Bitmap bitmap = closeableBitmap.copy(closeableBitmap.getConfig(),
                        closeableBitmap.isMutable());
                if (bitmap != null) {
                    // CENTER draws the bitmap unscaled in the middle of the view, so its on-screen
                    // size is whatever the resize options produced.
                    options.getSimpleDraweeView().setScaleType(ImageView.ScaleType.CENTER);
                    options.getSimpleDraweeView().setImageBitmap(bitmap);
                    Log.d(TAG, "Fresco  :loadImage");
                    if (callback != null) {
                        // Success passes null; only the three-argument downloadImage hands the
                        // bitmap itself to a listener.
                        callback.onCompleted(null);
                    }
                } else {
                    showPlaceHolde(options);
                    Log.e(TAG, "Fresco  error :loadImage");
                    if (callback != null) {
                        callback.onFailure(new Exception("copied Bitmap is null"));
                    }
                }
            }

            @Override
            protected final void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {


                // The placeholder is shown on failure whether or not a listener was passed.
                if (dataSource == null) {
                    // A null data source returns before the placeholder is applied.
                    return;
                }
                showPlaceHolde(options);
                Log.e(TAG, "Fresco  error :loadImage");
                if (callback != null) {
                    // The pipeline's failure cause is wrapped in a new Exception, so listeners see
                    // it as the cause rather than as the exception itself.
                    callback.onFailure(new Exception(dataSource.getFailureCause()));
                }

            }
        };
        // Request for the full image: ResizeOptions bound the decoded size to about overrideX by
        // overrideY, and HIGH priority lets it run ahead of the thumbnail requests, which keep the
        // default priority.
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(options.getUri()))
                .setResizeOptions(new ResizeOptions(options.getOverrideX(), options.getOverrideY()))
                .setRequestPriority(Priority.HIGH)
                .build();

        // The options' context is passed to the pipeline as the caller context of the request.
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, options.getContext());

        // UiThreadImmediateExecutorService runs the callbacks on the main thread, directly when
        // already on it, which the view updates inside the subscriber depend on.
        dataSource.subscribe(dataSubscriber, UiThreadImmediateExecutorService.getInstance());


    }

    /***
     * 加载缩略图的调用方法
     *
     * @param options 设置加载图片的详细信息，比如is400*400规格等
     */
    @Override
    public void loadThumbnail(final ImageLoaderOptions options) {
        // Same checks and result handling as loadImage; only the log text and the request priority
        // differ.
        if (options == null) {
            return;
        }
        //当输入参构时抛出异常
        if (options.getUri() == null || options.getSimpleDraweeView() == null || options.getContext() == null) {
            if (options.getListener() != null) {
                options.getListener().onFailure(new Exception("invalid params:url and context and SimpleDraweeView canot be null"));
            }
            return;
        }
        //当输入参构时抛出异常
        if (options.getOverrideX() == 0 || options.getOverrideY() == 0) {
            // Zero override sizes are rejected here too, since they become the thumbnail's
            // ResizeOptions.
            if (options.getListener() != null) {
                options.getListener().onFailure(new Exception("invalid params:OverrideX and OverrideX canot be 0"));
            }
            return;
        }
        final IImageLoaderListener callback = options.getListener();

        BaseBitmapReferenceDataSubscriber dataSubscriber = new BaseBitmapReferenceDataSubscriber() {


            @Override
            protected final void onNewResultImpl(CloseableReference<Bitmap> closeableReference) {


                if (closeableReference == null) {
                    return;
                }
                Bitmap closeableBitmap = closeableReference.get();
                if (closeableBitmap == null || closeableBitmap.isRecycled()) {
                    showPlaceHolde(options);
                    Log.e(TAG, "Fresco erroe :loadThumbnail");
                    if (callback != null) {
                        callback.onFailure(new Exception("copied Bitmap is null"));
                    }
                    return;
                }
                Bitmap bitmap = closeableBitmap.copy(closeableBitmap.getConfig(),
                        closeableBitmap.isMutable());

                if (bitmap != null) {

                    // The thumbnail is also shown unscaled and centered, at the size its
                    // ResizeOptions produced.
                    options.getSimpleDraweeView().setScaleType(ImageView.ScaleType.CENTER);
                    options.getSimpleDraweeView().setImageBitmap(bitmap);
                    Log.d(TAG, "Fresco  :loadThumbnail");
                    if (callback != null) {
                        callback.onCompleted(null);
                    }
                } else {
                    showPlaceHolde(options);
                    Log.e(TAG, "Fresco erroe :loadThumbnail");
                    if (callback != null) {
                        callback.onFailure(new Exception("copied Bitmap is null"));
                    }
                }
            }

            @Override
            protected final void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {


                if (dataSource == null) {
                    return;
                }
                showPlaceHolde(options);
                Log.e(TAG, "Fresco  error:loadThumbnail");
                if (callback != null) {
                    callback.onFailure(new Exception(dataSource.getFailureCause()));
                }

            }
        };
        // No setRequestPriority call, so the thumbnail request runs at the pipeline's default
        // priority, below loadImage's HIGH requests.
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(options.getUri()))
                .setResizeOptions(new ResizeOptions(options.getOverrideX(), options.getOverrideY()))
                .build();

        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, options.getContext());

        dataSource.subscribe(dataSubscriber, UiThreadImmediateExecutorService.getInstance());


    }

    /***
     *  下载图片的方法
     *
     * @param options 设置加载图片的详细信息，比如is400*400规格等
     */
    @Override
    @SuppressWarnings("unused")
    public void downloadImage(ImageLoaderOptions options) {
        if (options == null) {
            return;
        }
        //当输入参构时抛出异常
        if (options.getUri() == null || options.getContext() == null) {
            // Only URI and context are checked; no view is needed because the result goes only to
            // the listener.
            if (options.getListener() != null) {
                options.getListener().onFailure(new Exception("invalid params:url and context canot be null"));
            }
            return;
        }
        // Delegates to the three-argument overload, which repeats the null checks and delivers the
        // copied bitmap to the listener.
        downloadImage(options.getContext(), options.getUri(), options.getListener());

    }

    /***
     *  加载GIf图片的方法
     *
     * @param options 设置加载图片的详细信息，比如is400*400规格等
     */
    @Override
    public void loadGifImage(final ImageLoaderOptions options) {
        if (options == null) {
            return;
        }
        //当输入参构时抛出异常
        if (options.getUri() == null || options.getSimpleDraweeView() == null || options.getContext() == null) {
            if (options.getListener() != null) {
                options.getListener().onFailure(new Exception("invalid params:url and context and simpleDraweeView canot be null"));
            }
            return;
        }
        // Uses a drawee controller instead of a subscriber so animated frames play automatically
        // on the view. The listener is used only for invalid input here: success or a fetch
        // failure is not reported and no placeholder is applied.
        Uri uri = Uri.parse(options.getUri());
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setUri(uri)
                .build();
        // The controller is attached to the SimpleDraweeView, which starts the load and plays the
        // animation itself.
        options.getSimpleDraweeView().setController(controller);
        Log.d(TAG, "Fresco  :loadGifImage");


    }

    /***
     * 加载gif的缩略图调用的方法
     * @param options 设置加载图片的详细信息，比如is400*400规格等
     */
    @Override
    public void loadGifThumbnail(final ImageLoaderOptions options) {

        // Unlike the other view-loading methods, no override sizes are checked, because this
        // request has no ResizeOptions.
        if (options == null) {
            return;
        }
        if (options.getUri() == null || options.getSimpleDraweeView() == null || options.getContext() == null) {
            if (options.getListener() != null) {
                options.getListener().onFailure(new Exception("invalid params:url and context and SimpleDraweeView canot be null"));
            }
            return;
        }
        final IImageLoaderListener callback = options.getListener();

        BaseBitmapReferenceDataSubscriber dataSubscriber = new BaseBitmapReferenceDataSubscriber() {


            @Override
            protected final void onNewResultImpl(CloseableReference<Bitmap> closeableReference) {


                if (closeableReference == null) {
                    return;
                }
                Bitmap closeableBitmap = closeableReference.get();
                if (closeableBitmap == null || closeableBitmap.isRecycled()) {
                    showPlaceHolde(options);
                    Log.e(TAG, "Fresco erroe :loadGifThumbnail");
                    if (callback != null) {
                        callback.onFailure(new Exception("copied Bitmap is null"));
                    }
                    return;
                }

                // A static bitmap copy is taken from the decoded result, so the view shows a still
                // frame rather than an animation.
                Bitmap bitmap = closeableBitmap.copy(closeableBitmap.getConfig(),
                        closeableBitmap.isMutable());
                if (bitmap != null) {
                    // No scale type is set here, so the view keeps whatever scale type it already
                    // had.
                    options.getSimpleDraweeView().setImageBitmap(bitmap);
                    Log.d(TAG, "Fresco  :loadGifThumbnail");
                    if (callback != null) {
                        callback.onCompleted(null);
                    }

                } else {
                    showPlaceHolde(options);
                    Log.e(TAG, "Fresco erroe :loadGifThumbnail");
                    if (callback != null) {
                        callback.onFailure(new Exception("copied Bitmap is null"));
                    }
                }
            }

            @Override
            protected final void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {


                if (dataSource == null) {
                    return;
                }
                showPlaceHolde(options);
                Log.e(TAG, "Fresco  error:loadGifThumbnail");
                if (callback != null) {
                    callback.onFailure(new Exception(dataSource.getFailureCause()));
                }

            }
        };
        // Plain request without ResizeOptions or priority, so the frame decodes at the image's own
        // size, subject to the downsampling set in init.
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(options.getUri()))
                .build();

        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, options.getContext());

        dataSource.subscribe(dataSubscriber, UiThreadImmediateExecutorService.getInstance());


    }

    /***
     * 内部函数，显示占位文件。
     *
     * @param options 穿入参数需用来设置占位图片
     */
    public void showPlaceHolde(ImageLoaderOptions options) {
        // -1 marks an unset resource id. When both a resource and a drawable are set, the drawable
        // is applied second and is the one shown. Callers must pass options whose SimpleDraweeView
        // is non-null, as the loaders above check before they get here.
        if (options.getPlaceHolder() != -1) {
            options.getSimpleDraweeView().setImageResource(options.getPlaceHolder());
        }
        if (options.getDrawablePlaceHolder() != null) {
            options.getSimpleDraweeView().setImageDrawable(options.getDrawablePlaceHolder());
        }
    }

    /***
     * 清除内存的函数
     * @param options 需包含上下文，失败时通过其中的回调通知
     */
    @Override
    public void cleanMemory(ImageLoaderOptions options) {
        if (options == null) {
            return;
        }
        //当输入参构时抛出异常
        if (options.getContext() == null) {
            // Only the context is required; it is not used beyond this check.
            if (options.getListener() != null) {
                options.getListener().onFailure(new Exception("invalid params:url and context canot be null"));
            }
            return;
        }
        //如果有却没有关闭则调用清除记录。分别清除内存和本地缓存
        if (Fresco.hasBeenInitialized()) {
            // The hasBeenInitialized guard keeps this from reaching the pipeline before init has
            // run.
            Log.d(TAG, "Fresco  :cleanMemory");
            Fresco.getImagePipeline().clearCaches();

        }
    }

    /**
     * 下载图片的方法，内部实现，fresco默认下载到本地缓存
     *
     * @param context       上下文环境 fresco必须使用，不能为null
     * @param url           下载的url
     * @param imageListener 下载成功或者失败的回调，在ui线程执行，可以为null
     */
    @SuppressWarnings("all")
    public void downloadImage(final Context context, final String url, final IImageLoaderListener imageListener) {
        // Repeats the null checks for direct callers that bypass the options-based overload.
        if (url == null || context == null) {
            if (imageListener != null) {
                imageListener.onFailure(new Exception("url and context can't be null"));
            }
            return;
        }

        // No view is involved: the subscriber reports only to the listener, on the UI thread.
        BaseBitmapReferenceDataSubscriber dataSubscriber = new BaseBitmapReferenceDataSubscriber() {


            @Override
            protected final void onNewResultImpl(CloseableReference<Bitmap> closeableReference) {
                if (closeableReference == null) {

                    return;
                }
                Bitmap closeableBitmap = closeableReference.get();
                // A missing or recycled bitmap is reported as a failure without a placeholder,
                // since there is no view to show one.
                if (closeableBitmap == null || closeableBitmap.isRecycled()) {
                    Log.e(TAG, "Fresco erroe :downloadImage");
                    if (imageListener != null) {
                        imageListener.onFailure(new Exception("Bitmap is null or isRecycled"));
                    }
                    return;
                }

                Bitmap bitmap = closeableBitmap.copy(closeableBitmap.getConfig(),
                        closeableBitmap.isMutable());
                if (bitmap != null) {
                    Log.d(TAG, "Fresco download onCompleted :downloadImage");
                    if (imageListener != null) {
                        // The listener receives the copy, which stays usable after the pipeline's
                        // reference is released.
                        imageListener.onCompleted(bitmap);
                    }
                } else {
                    Log.e(TAG, "Fresco erroe :downloadImage");
                    if (imageListener != null) {
                        imageListener.onFailure(new Exception("copied Bitmap is null"));
                    }
                }
            }

            @Override
            protected final void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                // With no listener the method returns before the log line, so such failures are
                // not logged.
                if (imageListener == null || dataSource == null) {
                    return;
                }
                imageListener.onFailure(new Exception(dataSource.getFailureCause()));
                Log.e(TAG, "Fresco download onFailure ex = " + dataSource.getFailureCause());

            }
        };
        // No ResizeOptions, so the bitmap is not bounded by the options' override sizes.
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .build();

        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, context);

        dataSource.subscribe(dataSubscriber, UiThreadImmediateExecutorService.getInstance());


    }

    /***
     * 销毁图片管理器的方法
     */
    @Override
    public void destroy() {
        // Shuts down the shared Fresco instance only if it was initialized, so calling destroy
        // before init does nothing.
        if (Fresco.hasBeenInitialized()) {
            Log.d(TAG, "Fresco  :destroy");
            Fresco.shutDown();
        }
    }

    /***
     * 暂停接口函数
     *
     * @param options 无用的参数 跟接口保持一致。
     */
    @Override
    public void pause(ImageLoaderOptions options) {
        // Pause and resume touch the pipeline only after init; otherwise both do nothing.
        if (Fresco.hasBeenInitialized()) {
            Log.d(TAG, "Fresco  :pause");
            // Holds back pipeline work until resume is called.
            Fresco.getImagePipeline().pause();
        }
    }

    /***
     * 恢复运行接口函数
     *
     * @param options 无用的参数 跟接口保持一致。
     */
    @Override
    public void resume(ImageLoaderOptions options) {
        if (Fresco.hasBeenInitialized()) {
            Log.d(TAG, "Fresco  :resume");
            Fresco.getImagePipeline().resume();
        }
    }

    @Override
    @SuppressWarnings("all")
    public void showImage(final ImageLoaderOptions options) {
        //当输入参构时抛出异常
        if (options == null) {
            return;
        }
        // Needs a plain ImageView from getImgView rather than the SimpleDraweeView used by the
        // other loaders.
        if (options.getUri() == null || options.getImgView() == null || options.getContext() == null) {
            if (options.getListener() != null) {
                options.getListener().onFailure(new Exception("invalid params:url and context and iamgeview canot be null"));
            }
            return;
        }

        final IImageLoaderListener callback = options.getListener();
        // Wraps the caller's listener: the downloaded copy is put into the ImageView and the
        // caller gets onCompleted with null. Both callbacks arrive on the UI thread through
        // downloadImage's executor, so touching the view is allowed.
        downloadImage(options.getContext(), options.getUri(), new IImageLoaderListener() {
            @Override
            public void onCompleted(Bitmap bitmap) {
                Log.d(TAG, "Fresco download onCompleted :showImage");
                options.getImgView().setImageBitmap(bitmap);
                if (callback != null) {
                    callback.onCompleted(null);
                }

            }

            @Override
            public void onFailure(Exception e) {
                Log.e(TAG, "Fresco download onFailure e = " + e.toString());
                // Only the resource placeholder is applied here; a drawable placeholder set in the
                // options is not used on this path.
                if (options.getPlaceHolder() != -1) {
                    options.getImgView().setImageResource(options.getPlaceHolder());
                }
                if (callback != null) {
                    callback.onFailure(e);
                }
            }
        });

    }

}
