/*
 * Base for the configuration a component container runs with. Subclasses supply the hooks for
 * init, init-done and uninit, and the orientation to use when this config is the root. The
 * defaults here give no presenter class and report the config's own runtime class as the root
 * class. They also build a rotation animation for the single ROTATE_3D type.
 */
package com.duowan.mobile.basemedia.watchlive.template.generate;

import android.os.Bundle;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;

import com.duowan.mobile.basemedia.watchlive.template.DLContainerMvpPresenter;
import com.duowan.mobile.basemedia.watchlive.template.Rotate3DAnimation;
import com.duowan.mobile.entlive.domain.ContainerConfig;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 对应ComponentContainer的配置接口，由子类实现
 */

public abstract class TrunkContainerConfig implements ContainerConfig {

    /**
     * 动画type类型
     */
    public static final int ROTATE_3D = 0x4;

    public abstract void onContainerInit(Bundle data);

    public abstract void onInitDone();

    public abstract void onContainerUninit();

    /**
     * The default of null means no presenter class; subclasses override this to name one.
     */
    public Class<? extends DLContainerMvpPresenter> getDLContainerPresenter(){
        return null;
    }

    public abstract @Orientation int getOrientationWhenAsRoot();

    /**
     * The cast is unchecked but always holds, since the runtime class of any instance is a
     * TrunkContainerConfig subclass.
     */
    public Class<? extends TrunkContainerConfig> getRootConfigClz(){
        return (Class<? extends TrunkContainerConfig>) this.getClass();
    }

    /**
     * Any type other than ROTATE_3D yields null. For a 1080 by 2340 screen, centerX is 540,
     * centerY is 1170 and 1080 is passed as the height. Entering spans -180 to 0 and leaving spans
     * 0 to 180. Both run 2000 ms with an ease-in-out interpolator.
     */
    public Animation onCreateAnimation(int type, boolean in){

        if(type == ROTATE_3D){
            int height = com.yy.mobile.util.ScreenUtil.getInstance().getShortSide();
            final float centerX = com.yy.mobile.util.ScreenUtil.getInstance().getShortSide() / 2.0f;
            final float centerY = com.yy.mobile.util.ScreenUtil.getInstance().getLongSide() / 2.0f;
            Rotate3DAnimation  rotateAnimation = null;

            //这里是自定义动画，如果要使用系统的动画，就自己new一个吧....  当然没有深度操作的需求，就没必要自定义了~
            if (in) {
                rotateAnimation = new Rotate3DAnimation(-180, 0, centerX, centerY, height, in);
            } else {
                rotateAnimation = new Rotate3DAnimation(0, 180, centerX,centerY,height, in);
            }

            rotateAnimation.setDuration(2000);
            // Keeps the final transformation applied after the animation ends instead of snapping
            // back to the start.
            rotateAnimation.setFillAfter(true);
            rotateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            return rotateAnimation;
        }
        return null;
    }

    /**
     * Source retention means this marker only guides compile-time checks on int values and is
     * absent at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.METHOD, ElementType.PARAMETER, ElementType.FIELD})
    public @interface  Orientation{}
}
