package com.yy.mobile.ui.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.searchbox.valrelin.entrance.nps.NpsSmallImpl;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.darts.DartsLauncher;
import com.yy.android.sniper.apt.darts.unionframework$$$DartsFactory$$$proxy;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.small.SmallProxy;
import com.yy.union.builtin.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

// Run: mvn test -Dtest=QualitySelectActivityTest
@RunWith(RobolectricTestRunner.class)
public class QualitySelectActivityTest {
    private final Map<Class, Darts> tablesBefore = new HashMap<>(DartsLauncher.mMarket);
    private Object smallBefore;

    private static Field smallField() throws Exception {
        Field field = SmallProxy.class.getDeclaredField("impl");
        field.setAccessible(true);
        return field;
    }

    @After
    public void tearDown() throws Exception {
        smallField().set(null, smallBefore);
        DartsLauncher.mMarket.clear();
        DartsLauncher.mMarket.putAll(tablesBefore);
    }

    /**
     * Opened as the upload page's quality row opens it (with the current quality code): the current
     * quality is marked, and choosing the other one hands its code back.
     */
    @Test
    public void currentQualityIsMarkedAndTheChosenOneComesBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BasicConfig.getInstance().setAppContext(app);
        smallBefore = smallField().get(null);
        SmallProxy.INSTANCE.setImpl(new NpsSmallImpl(app, getClass().getClassLoader(), app.getResources()));
        DartsApi.init(new unionframework$$$DartsFactory$$$proxy());
        Intent intent = new Intent(app, QualitySelectActivity.class);
        intent.putExtra(QualitySelectActivity.PARAMS_SELECTED_QUALITY_CODE, 0);

        QualitySelectActivity page = Robolectric.buildActivity(QualitySelectActivity.class, intent).setup().get();

        View standard = page.findViewById(R.id.quality_select_item1);
        View high = page.findViewById(R.id.quality_select_item2);
        assertEquals("标准", ((TextView) standard.findViewById(R.id.quality_select_name)).getText().toString());
        assertEquals("高清", ((TextView) high.findViewById(R.id.quality_select_name)).getText().toString());
        assertTrue(standard.isSelected());
        assertEquals(View.VISIBLE, standard.findViewById(R.id.quality_select_selected).getVisibility());
        assertEquals(View.INVISIBLE, high.findViewById(R.id.quality_select_selected).getVisibility());
        assertEquals(page.getString(R.string.str_upload_photo),
                ((TextView) page.findViewById(R.id.tv_left_button)).getText().toString());

        high.performClick();

        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals(1, shadowOf(page).getResultIntent().getIntExtra(QualitySelectActivity.RESULT_PARAMS_QUALITY_CODE, -1));
    }
}
