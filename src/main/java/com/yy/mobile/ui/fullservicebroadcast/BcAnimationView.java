package com.yy.mobile.ui.fullservicebroadcast;

import android.content.Context;
import android.graphics.Paint;
import android.text.Layout;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.disk.BaseLruHelper;
import com.yy.mobile.livebizwrapper.hotword.IUnionHotwordCore;
import com.yy.mobile.ui.fullservicebroadcast.bean.Entity;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.FileUtil;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.SvgaUntifyPlayerEntry;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.yy.y2aplayerandroid.Y2APlayer;
import com.yy.y2aplayerandroid.Y2APlayerListener;
import com.garvato.core.ICoreManagerBase;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class BcAnimationView {
    public static final String TAG = "BcAnimationView";
    public static final int MARGIN_NORMAL = 2;
    public static final int MARGIN_WIDE = 4;

    /**
     * 播报动画的上边距(dp)，根据是否宽屏调整位置。<br/>
     */
    public int topMargin = 0;
    public final int PLAYER_HEIGHT = 120;
    public final int SPACER_HEIGHT = 50;
    public int spacerTopMargin = topMargin + 40; // 点击区域的上边距(dp)
    public static final String EMPTY_TEXT = "";
    public static final String EMPTY_PATH = "";

    public static final String BANNER_PLANE_DIR = BasicConfig.getInstance().getRootDir().getAbsolutePath() + File.separator + "banner_plane" + File.separator;
    public static String sDefUrl;

    public final ViewGroup container;
    public Y2APlayer player;
    public View spacer;
    public final Context context;
    public UnZipCheckY2aResRunnable unzipTask;
    public boolean isWide;
    public final Set<String> unpackedPaths = new HashSet<>();
    public SVGAImageView svgaView;
    public View svgaSpacer;

    public BcAnimationView(ViewGroup bcContainer, boolean isWide) {
        this.context = bcContainer.getContext();
        this.container = bcContainer;
        this.isWide = isWide;
    }

    public void release() {
        YYTaskExecutor.cancelTask(unzipTask);
        unzipTask = null;

        if (player != null) {
            player.stop();
            player.close();
            player = null;
        }
        unpackedPaths.clear();
    }

    public void removeViews() {
        try {
            container.removeView(player);
            container.removeView(spacer);
            container.removeView(svgaView);
            container.removeView(svgaSpacer);
        }
        catch (Throwable e) {
            MLog.error(TAG, e);
        }
    }

    public void hideAll() {
        MLog.info(TAG, "setVisibility NO visible");
        if (player != null) {
            player.setVisibility(View.GONE);
        }
        if (spacer != null) {
            spacer.setVisibility(View.GONE);
        }
        if (svgaView != null) {
            svgaView.setVisibility(View.GONE);
        }
        if (svgaSpacer != null) {
            svgaSpacer.setVisibility(View.GONE);
        }
    }

    public static String getBannerDir() {
        return BANNER_PLANE_DIR;
    }

    public static String getDefUrl() {
        if (TextUtils.isEmpty(sDefUrl)) {
            String url = CommonPref.getInstance().getString(EMPTY_TEXT);
            if (!TextUtils.isEmpty(url)) {
                sDefUrl = url;
            }
        }
        return TextUtils.isEmpty(sDefUrl) ? EMPTY_TEXT : sDefUrl;
    }

    public static void setDefUrl(String url) {
        if (!TextUtils.isEmpty(url) && !FP.equalsNullSafe(url, sDefUrl)) {
            MLog.info(TAG, "setDefUrl().url = " + url);
            sDefUrl = url;

            CommonPref.getInstance().putString(EMPTY_TEXT, EMPTY_PATH);
        }
    }

    public void setPlayerVisibility(int visibility) {
        if (player != null) {
            player.setVisibility(visibility);
        }

        if (spacer != null) {
            spacer.setVisibility(visibility);
        }
    }

    public void setSvgaVisibility(int visibility) {
        if (svgaView != null) {
            svgaView.setVisibility(visibility);

            if (visibility == View.GONE) {
                svgaView.setImageDrawable(null);
            }
        }

        if (svgaSpacer != null) {
            svgaSpacer.setVisibility(visibility);
        }
    }

    public void applyLayout(boolean isWide) {
        this.isWide = isWide;
        topMargin = isWide ? MARGIN_WIDE : MARGIN_NORMAL;

        if (player != null) {
            if (player.getLayoutParams() != null) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) player.getLayoutParams();
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ScreenUtil.getInstance().dpToPx(PLAYER_HEIGHT);
                lp.topMargin = DensityUtil.dip2px(this.context, topMargin);
                player.requestLayout();
            }
            if (spacer.getLayoutParams() != null) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) spacer.getLayoutParams();
                lp.topMargin = DensityUtil.dip2px(this.context, spacerTopMargin = topMargin + 40);
                spacer.requestLayout();
            }
        }

        if (svgaView != null) {
            if (svgaView.getLayoutParams() != null) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) svgaView.getLayoutParams();
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ScreenUtil.getInstance().dpToPx(PLAYER_HEIGHT);
                lp.topMargin = DensityUtil.dip2px(this.context, topMargin);
                svgaView.requestLayout();
            }
            if (svgaSpacer.getLayoutParams() != null) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) svgaSpacer.getLayoutParams();
                lp.topMargin = DensityUtil.dip2px(this.context, spacerTopMargin = topMargin + 40);
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                svgaSpacer.requestLayout();
            }
        }
    }

    public void executeOnlineSvga2(final int resId, final int oldLevelId, final PlaneSpannableBuilder builder,
                            final long channelSid, final String bcMobConfName, final String bcTextColor, final View.OnClickListener clickListener) {
        MLog.info(TAG, "executeOnlineSvga(). out side request to play plane. level = " + oldLevelId + "" + resId + " channelSid = " + channelSid + "bcMobConfName:" + bcMobConfName + " bcTextColor:" + bcTextColor);

        if (svgaView == null) {
            svgaView = new SVGAImageView(context);

            svgaView.setCallback(new SVGACallback() {
                @Override
                public void onPause() {
                }

                @Override
                public void onFinished() {
                    setSvgaVisibility(View.GONE);
                    if (ICoreManagerBase.getCore(IUnionHotwordCore.class) != null) {
                        ICoreManagerBase.getCore(IUnionHotwordCore.class).clearHotword();
                    }
                }

                @Override
                public void onRepeat() {
                }

                @Override
                public void onStep(int frame, double percentage) {

                }
            });

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, PLAYER_HEIGHT));
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            container.addView(svgaView, lp);

            svgaSpacer = new View(context);
            lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, SPACER_HEIGHT));
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            container.addView(svgaSpacer, lp);

            applyLayout(isWide);

            svgaView.setVisibility(View.GONE);
            svgaSpacer.setVisibility(View.GONE);
        }
        if (svgaSpacer != null) {
            svgaSpacer.setOnClickListener(clickListener);
        }
        Observable.just(Integer.valueOf(resId)).subscribeOn(Schedulers.io()).subscribe(new Consumer<Integer>() {
            public void accept(Integer resId) {
                Entity entity = PreloadResUtils.getEntity(resId);

                if (entity == null) {
                    if (resId == 0) {
                        PreloadResUtils.loadEntity(resId, getDefUrl());
                    } else {
                        PreloadResUtils.loadEntity(resId);
                    }
                    entity = PreloadResUtils.getEntity(resId);
                }
                MLog.info(TAG, "executeOnlineSvga entity : " + entity);
                if (entity == null) {
                    return;
                }
                int channelColor = -1;
                String executeSvgaFile = "";
                if (oldLevelId <= 2) {
                    executeSvgaFile = entity.getSilverFullPath();
                    if (entity.hasColorsStruct()) {
                        builder.setNameColor(entity.getColorIntsYguangboa1());
                        builder.setSonggeiColor(entity.getColorIntsYguangboa2());
                        builder.setGiftNumberColor(entity.getColorIntsYguangboa3());
                        channelColor = entity.getColorIntsYguangboa4();
                    }
                } else if (oldLevelId == 3) {
                    executeSvgaFile = entity.getGoldFullPath();
                    if (entity.hasColorsStruct()) {
                        builder.setNameColor(entity.getColorIntsYguangbob1());
                        builder.setSonggeiColor(entity.getColorIntsYguangbob2());
                        builder.setGiftNumberColor(entity.getColorIntsYguangbob3());
                        channelColor = entity.getColorIntsYguangbob4();
                    }
                } else if (oldLevelId == 4) {
                    executeSvgaFile = entity.getDiamondFullPath();

                    if (entity.hasColorsStruct()) {
                        builder.setNameColor(entity.getColorIntsYguangboc1());
                        builder.setSonggeiColor(entity.getColorIntsYguangboc2());
                        builder.setGiftNumberColor(entity.getColorIntsYguangboc3());
                        channelColor = entity.getColorIntsYguangboc4();
                    }
                }
                // 播报平台映射
                if (!TextUtils.isEmpty(bcMobConfName)) {
                    executeSvgaFile = entity.getFullPathByBcMobName(bcMobConfName);
                }
                // 播报线直播间文字颜色优先级最高，所以其他颜色配置里有，这里必须覆盖
                if (!TextUtils.isEmpty(bcTextColor) && entity.hasColorsStruct()) {
                    builder.setNameColor(entity.getNameColorByBcTextColor(bcTextColor));
                    builder.setSonggeiColor(entity.getSonggeiColorByBcTextColor(bcTextColor));
                    builder.setGiftNumberColor(entity.getGiftNumberColorByBcTextColor(bcTextColor));
                    channelColor = entity.getChannelColorByBcTextColor(bcTextColor);
                }


                if (TextUtils.isEmpty(executeSvgaFile)) {
                    MLog.info(TAG, "executeOnlineSvga executeSvgaFile is null");
                    return;
                }
                // 动效文件丢失时重新加载资源
                if (!new File(executeSvgaFile).exists()) {
                    MLog.info(TAG, "executeOnlineSvga executeSvgaFile not exists");
                    if (resId == 0)
                        PreloadResUtils.loadEntity(resId, getDefUrl());
                    else PreloadResUtils.loadEntity(resId);
                }

                InputStream inputStream = null;
                try {
                    inputStream = new FileInputStream(executeSvgaFile);
                } catch (Throwable e) {
                    MLog.error(TAG, "executeOnlineSvga", e);
                }
                if (inputStream == null) {
                    return;
                }
                final InputStream finalInputStream = inputStream;
                final SpannableString spannableString = builder.build();
                final int finalChannelColor = channelColor;
                SVGAParser parser = new SVGAParser(context);
                SvgaUntifyPlayerEntry.INSTANCE.playLocalFileSvga(parser, inputStream, executeSvgaFile, new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                        if (svgaView != null) {
                            SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();

                            TextPaint guangboTextPaint = new TextPaint();
                            guangboTextPaint.setAntiAlias(true);
                            guangboTextPaint.setFilterBitmap(true);
                            guangboTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                            guangboTextPaint.setFakeBoldText(true);
                            guangboTextPaint.setStrokeWidth(1.1f);
                            guangboTextPaint.setTextSize(26);

                            TextPaint channelTextPaint = new TextPaint();
                            channelTextPaint.setAntiAlias(true);
                            channelTextPaint.setFilterBitmap(true);
                            channelTextPaint.setColor(finalChannelColor);
                            channelTextPaint.setFakeBoldText(true);
                            channelTextPaint.setTextSize(22);
                            channelTextPaint.setColor(finalChannelColor);


                            dynamicEntity.setDynamicText(new StaticLayout(spannableString, 0, spannableString.length(),
                                    guangboTextPaint, svgaView.getWidth(), Layout.Alignment.ALIGN_CENTER,
                                    1.0f, 0.0f, false), "guangbowenzi");
                            dynamicEntity.setDynamicText("" + channelSid, channelTextPaint, "pindaowenzi");

                            SVGADrawable drawable = new SVGADrawable(svgaVideoEntity, dynamicEntity);

                            if (svgaSpacer != null) {
                                svgaSpacer.setVisibility(View.VISIBLE);
                            }

                            svgaView.stopAnimation();
                            svgaView.setImageDrawable(drawable);
                            svgaView.setLoops(1);
                            svgaView.startAnimation();
                            svgaView.setVisibility(View.VISIBLE);

                            ensureSvgaClickSize(svgaVideoEntity);
                        }
                        closeQuietly(finalInputStream);
                    }

                    @Override
                    public void onError() {
                        setSvgaVisibility(View.GONE);
                        closeQuietly(finalInputStream);
                    }
                }, true);
            }
        });
    }


    /**
     * 更新播报的文字配置。
     */
    public void updateBannerSpan(SpannableString span) {
        MLog.info(TAG, "updateBannerSpan");
        setTextSprites(span, 0, 0);
    }

    private void setTextSprites(SpannableString span, long channelSid, final int channelColor) {
        MLog.info(TAG, "" + channelSid);
        if (player == null) {
            return;
        }

        TextPaint guangboTextPaint = new TextPaint();
        guangboTextPaint.setAntiAlias(true);
        guangboTextPaint.setFilterBitmap(true);
        guangboTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        guangboTextPaint.setFakeBoldText(true);
        guangboTextPaint.setStrokeWidth(1.1f);
        guangboTextPaint.setTextSize(26);

        player.setTextForSprite("result_1", new StaticLayout(span, 0, span.length(),
                guangboTextPaint, player.getWidth(),
                Layout.Alignment.ALIGN_CENTER,
                1.0f, 0.0f, false)
        );
        player.setTextForSprite("guangbowenzi", new StaticLayout(span, 0, span.length(),
                guangboTextPaint, player.getWidth(),
                Layout.Alignment.ALIGN_CENTER,
                1.0f, 0.0f, false)
        );


        if (channelSid > 0) {
            TextPaint channelTextPaint = new TextPaint();
            channelTextPaint.setAntiAlias(true);
            channelTextPaint.setFilterBitmap(true);
            channelTextPaint.setColor(channelColor);
            channelTextPaint.setFakeBoldText(true);
            channelTextPaint.setTextSize(22);
            player.setTextForSprite("result_2", channelSid + EMPTY_TEXT, channelTextPaint);
            player.setTextForSprite("pindaowenzi", channelSid + EMPTY_TEXT, channelTextPaint);
        }
    }

    public void playY2aAnimation2(final int oldLevelId, final long channelSid,
                           final PlaneSpannableBuilder builder, final int resId, final String bcMobConfName, final String bcTextColor, final View.OnClickListener clickListener) {
        MLog.info(TAG, "playY2aAnimation(). out side request to play plane. level = " + oldLevelId + "" + resId + " channelSid = " + channelSid);
        if (player == null) {
            player = new Y2APlayer(context);
            player.setListener(playerListener);

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, PLAYER_HEIGHT));
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            container.addView(player, lp);

            lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, SPACER_HEIGHT));
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            spacer = new View(context);
            container.addView(spacer, lp);

            applyLayout(isWide);

            player.setVisibility(View.GONE);
            spacer.setVisibility(View.GONE);
        }
        if (spacer != null) {
            spacer.setOnClickListener(clickListener);
        }
        unzipTask = new UnZipCheckY2aResRunnable(channelSid, resId, oldLevelId, bcMobConfName, bcTextColor, builder);
        YYTaskExecutor.execute(unzipTask);
    }

    private void checkAndUnpackZip(BufferedInputStream bcis, String realDirPath) {
        InputStream ins = null;
        ZipInputStream zis = null;
        FileOutputStream fos = null;

        try {
            zis = new ZipInputStream(bcis);
            ZipEntry ze;
            byte[] buffer = new byte[1024];
            int count;
            String filename;
            while ((ze = zis.getNextEntry()) != null) {
                filename = ze.getName();
                // 目录条目只创建文件夹
                if (ze.isDirectory()) {
                    File folder = new File(realDirPath + File.separator + filename);
                    if (!isInsideDir(new File(realDirPath), folder)) {
                        MLog.warn(TAG, "checkAndUnpackZip skip entry: " + filename);
                        zis.closeEntry();
                        continue;
                    }
                    folder.mkdirs();
                    continue;
                }
                File file = new File(realDirPath + File.separator + filename);
                if (!isInsideDir(new File(realDirPath), file)) {
                    MLog.warn(TAG, "checkAndUnpackZip skip entry: " + filename);
                    zis.closeEntry();
                    continue;
                }
                long targetSize = 0;
                if (file.exists()) {
                    ins = new FileInputStream(file);
                    targetSize = ins.available();
                    ins.close();
                    ins = null;
                }
                // 大小与条目一致时不再写入
                if (targetSize == ze.getSize()) {
                    zis.closeEntry();
                    continue;
                }
                fos = new FileOutputStream(realDirPath + File.separator + filename);
                while ((count = zis.read(buffer)) != -1) {
                    fos.write(buffer, 0, count);
                }
                fos.close();
                fos = null;
                zis.closeEntry();
            }
        } catch (IOException exp) {
            MLog.error(TAG, "checkAndUnpackZip", exp);

            // 解压失败时清除目录
            FileUtil.deleteFile(realDirPath);
        } finally {
            if (zis != null) {
                try {
                    zis.close();
                } catch (IOException exp) {
                    MLog.error(TAG, exp);
                }
            }
            if (ins != null) {
                try {
                    ins.close();
                } catch (IOException exp) {
                    MLog.error(TAG, exp);
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException exp) {
                    MLog.error(TAG, exp);
                }
            }
        }
    }

    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        String target = file.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.equals(base) || target.startsWith(prefix);
    }

    private class UnZipCheckY2aResRunnable implements Runnable {
        public int level = 0;
        public final long channelSid;
        public final int resId;
        public final PlaneSpannableBuilder builder;
        public final String bcMobName;
        public final String bcTextColor;


        public UnZipCheckY2aResRunnable(final long channelSid, final int resId,
                                 final int level, final String bcMobName, final String bcTextColor, final PlaneSpannableBuilder builder) {
            this.level = level;
            this.channelSid = channelSid;
            this.resId = resId;
            this.builder = builder;
            this.bcMobName = bcMobName;
            this.bcTextColor = bcTextColor;
        }

        @Override
        public void run() {
            File localZip = PreloadResUtils.getLocalZip(resId);

            // 本地没有资源包时按默认地址查找
            if ((localZip == null ? PreloadResUtils.getLocalZipByUrl(getDefUrl()) : localZip) == null) {
                return;
            }

            Entity entity = PreloadResUtils.getEntity(resId);

            if (entity == null) {
                if (resId == 0) {
                    PreloadResUtils.loadEntity(resId, getDefUrl());
                } else {
                    PreloadResUtils.loadEntity(resId);
                }
                entity = PreloadResUtils.getEntity(resId);
            }

            if (entity == null) {
                MLog.warn(TAG, "UnZipCheckY2aResRunnable, using resid = " + resId + " but something wrong. break.");
                return;
            }

            MLog.info(TAG, "UnZipCheckY2aResRunnable, Entity = " + entity);

            String zipFileName = EMPTY_PATH;
            String y2aPath = EMPTY_PATH;
            int channelColor = -1;
            if (level <= 2 && entity.hasFilesStruct()) {
                zipFileName = entity.getSilverPath();
                y2aPath = entity.getSilverFullPath();
                if (entity.hasColorsStruct()) {
                    builder.setNameColor(entity.getColorIntsYguangboa1());
                    builder.setSonggeiColor(entity.getColorIntsYguangboa2());
                    builder.setGiftNumberColor(entity.getColorIntsYguangboa3());
                    channelColor = entity.getColorIntsYguangboa4();
                }
            } else if (level == 3 && entity.hasFilesStruct()) {
                zipFileName = entity.getGoldPath();
                y2aPath = entity.getGoldFullPath();
                if (entity.hasColorsStruct()) {
                    builder.setNameColor(entity.getColorIntsYguangbob1());
                    builder.setSonggeiColor(entity.getColorIntsYguangbob2());
                    builder.setGiftNumberColor(entity.getColorIntsYguangbob3());
                    channelColor = entity.getColorIntsYguangbob4();
                }
            } else if (level == 4 && entity.hasFilesStruct()) {
                zipFileName = entity.getDiamondPath();
                y2aPath = entity.getDiamondFullPath();
                if (entity.hasColorsStruct()) {
                    builder.setNameColor(entity.getColorIntsYguangboc1());
                    builder.setSonggeiColor(entity.getColorIntsYguangboc2());
                    builder.setGiftNumberColor(entity.getColorIntsYguangboc3());
                    channelColor = entity.getColorIntsYguangboc4();

                }
            }
            // 播报平台映射
            if (!TextUtils.isEmpty(bcMobName)) {
                zipFileName = entity.getPathByBcMobName(bcMobName);
                y2aPath = entity.getFullPathByBcMobName(bcMobName);
            }
            // 播报线直播间文字颜色优先级最高，所以其他颜色配置里有，这里必须覆盖
            if (!TextUtils.isEmpty(bcTextColor) && entity.hasColorsStruct()) {
                builder.setNameColor(entity.getNameColorByBcTextColor(bcTextColor));
                builder.setSonggeiColor(entity.getSonggeiColorByBcTextColor(bcTextColor));
                builder.setGiftNumberColor(entity.getGiftNumberColorByBcTextColor(bcTextColor));
                channelColor = entity.getChannelColorByBcTextColor(bcTextColor);
            }
            String unpackedDir = getBannerDir() + resId + "_level_" + level;
            final String unpackedPath = unpackedDir + File.separator + zipFileName.replace("", EMPTY_PATH);

            try {
                // 动效文件丢失时重新加载资源
                if (!new File(y2aPath).exists()) {
                    MLog.info(TAG, "UnZipCheckY2aResRunnable y2aPath not exist");
                    if (resId == 0)
                        PreloadResUtils.loadEntity(resId, getDefUrl());
                    else PreloadResUtils.loadEntity(resId);
                }

                if (!unpackedPaths.contains(unpackedPath) || !(new File(unpackedPath)).exists()) {
                    BufferedInputStream bcis = null;
                    InputStream ins = null;

                    try {
                        File f = new File(unpackedDir);
                        if (f.exists()) { // 如果以前就有相关资源了，那就先删除
                            FileUtil.deleteRecursively(f);
                        }
                        if (f.mkdirs()) {
                            ins = new FileInputStream(y2aPath);
                            bcis = new BufferedInputStream(ins);
                            checkAndUnpackZip(bcis, unpackedDir);
                            unpackedPaths.add(unpackedPath);
                        } else {
                            MLog.warn(TAG, "");
                        }
                    } catch (Exception exp) {
                        MLog.error(TAG, exp);
                    } finally {
                        if (bcis != null) {
                            try {
                                bcis.close();
                            } catch (Throwable t) {
                                MLog.error(TAG, EMPTY_TEXT, t);
                            }
                        }
                        if (ins != null) {
                            try {
                                ins.close();
                            } catch (Throwable t) {
                                MLog.error(TAG, EMPTY_TEXT, t);
                            }
                        }
                    }
                }
            } catch (Throwable t) {
                MLog.error(TAG, EMPTY_TEXT, t);
            }
            final int finalChannelColor = channelColor;
            YYTaskExecutor.postToMainThread(new Runnable() {
                public void run() {
                    if (player != null) {
                        MLog.info(TAG, "UnZipCheckY2aResRunnable load player ready.");
                        setPlayerVisibility(View.VISIBLE);
                        player.load(unpackedPath);
                        MLog.info(TAG, "" + unpackedPath);
                        setTextSprites(UnZipCheckY2aResRunnable.this.builder.build(), UnZipCheckY2aResRunnable.this.channelSid, finalChannelColor);
                        try {
                            BaseLruHelper.INSTANCE.removeGiftLru(new File(unpackedPath).getParent(), TAG);
                        } catch (Throwable t) {
                            MLog.error(TAG, EMPTY_TEXT, t);
                        }
                    }
                }
            });
        }

    }

    public final Y2APlayerListener playerListener = new Y2APlayerListener() {
        @Override
        public void onPlayed(int errorCode) {
            MLog.info(TAG, "Y2APlayerListener.onPlayed. errorCode = " + errorCode);
            if (errorCode != 0) {
                setPlayerVisibility(View.GONE);
            }
        }

        @Override
        public void onLoaded(int errorCode) {
            MLog.info(TAG, "Y2APlayerListener.onLoaded. errorCode = " + errorCode);
            if (errorCode == 0) {
                if (player != null) {
                    player.play(1, 1);
                }
            } else {
                setPlayerVisibility(View.GONE);
            }
        }

        @Override
        public void onStopped() {
            MLog.info(TAG, "Y2APlayerListener.onStopped.");
            if (player != null) {
                player.stop();
            }
            setPlayerVisibility(View.GONE);
            if (ICoreManagerBase.getCore(IUnionHotwordCore.class) != null) {
                ICoreManagerBase.getCore(IUnionHotwordCore.class).clearHotword();
            }
        }

        @Override
        public void onDestroyed() {
            MLog.info(TAG, "Y2APlayerListener.onDestroyed.");
        }
    };

    private void closeQuietly(InputStream is) {
        if (is != null) {
            try {
                is.close();
            } catch (Throwable t) {
                MLog.error(TAG, "closeInputStream exception:", t);
            }
        }
    }

    private void ensureSvgaClickSize(SVGAVideoEntity videoEntity) {
        if (!isWide || svgaView == null || videoEntity == null) {
            return;
        }
        int viewWidth = svgaView.getWidth();
        int viewHeight = svgaView.getHeight();
        if (viewWidth > 0 && viewHeight > 0) {
            int width = (int) videoEntity.getVideoSize().getWidth();
            int height = (int) videoEntity.getVideoSize().getHeight();
            if (width <= 0 || height <= 0) {
                MLog.info(TAG, "ensureSvgaClickSize not get svga size");
                setSvgaWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                return;
            }
            if ((long) width * viewHeight >= (long) viewWidth * height) {
                MLog.info(TAG, "ensureSvgaClickSize match parent");
                setSvgaWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                return;
            }
            // width / height < viewWidth / viewHeight
            int adjustWidth = width * viewHeight / height;
            MLog.debug(TAG, "ensureSvgaClickSize %d", adjustWidth);
            setSvgaWidth(adjustWidth);
        } else {
            MLog.info(TAG, "ensureSvgaClickSize not get view size");
            setSvgaWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    private void setSvgaWidth(int width) {
        if (svgaSpacer == null) {
            return;
        }
        ViewGroup.LayoutParams lp = svgaSpacer.getLayoutParams();
        if (lp != null && lp.width != width) {
            lp.width = width;
            svgaSpacer.requestLayout();
        }
    }
}
