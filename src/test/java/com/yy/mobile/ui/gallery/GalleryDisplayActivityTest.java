package com.yy.mobile.ui.gallery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.core.app.ActivityOptionsCompat;

import com.garvato.core.gallery.module.PhotoInfo;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsLauncher;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.framework.unionapi.IActAnimOptionCore;
import com.yy.mobile.ui.utils.NavigationUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

// Run: mvn test -Dtest=GalleryDisplayActivityTest
@RunWith(RobolectricTestRunner.class)
public class GalleryDisplayActivityTest {
    private final Map<Class, Darts> tablesBefore = new HashMap<>(DartsLauncher.mMarket);

    @After
    public void tearDown() {
        DartsLauncher.mMarket.clear();
        DartsLauncher.mMarket.putAll(tablesBefore);
    }

    @Test
    public void galleryDisplayOpensThePhotoNavigationUtilsNames() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // Page-transition options, which the framework table's core reads from the host's
        // plug-in runtime: plain options here.
        final Object animOptions = Proxy.newProxyInstance(IActAnimOptionCore.class.getClassLoader(),
                new Class[]{IActAnimOptionCore.class}, (proxy, method, args) -> ActivityOptionsCompat.makeBasic());
        DartsLauncher.mMarket.put(IActAnimOptionCore.class, new Darts(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return animOptions;
            }
        }));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PhotoInfo photo = new PhotoInfo();
        photo.photoUrl = "http://127.0.0.1/photo.jpg";

        NavigationUtils.toGalleryDisplay(caller, photo);

        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(GalleryDisplayActivity.class.getName(), started.getComponent().getClassName());
        GalleryDisplayActivity page = Robolectric.buildActivity(GalleryDisplayActivity.class, started).setup().get();
        assertEquals(photo.photoUrl, page.photoUrl);
    }
}
