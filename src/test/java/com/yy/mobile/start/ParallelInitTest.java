/*
 * Checks ParallelInit's shared singleton with and without an Init behind it. With none set, it
 * reports that not all plugins are added. Once a RunningInit is set, adding the same step again
 * and then waiting on it leaves the step run exactly once and findable by its description.
 */
package com.yy.mobile.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import io.reactivex.Observable;
import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParallelInitTest {

    /**
     * Init that runs each step as soon as it is added and keeps it under its description. A later
     * step with the same description replaces the earlier one in the map.
     */
    static class RunningInit implements Init {
        final Map<String, InitStep> steps = new LinkedHashMap<>();

        @Override
        public void addStep(InitStep step) {
            step.run();
            steps.put(step.getDescription(), step);
        }

        @Override
        public Map<String, InitStep> getSteps() {
            return steps;
        }

        @Override
        public void finallyInit() {
        }

        @Override
        public void initOrWait(String stepName) {
            // Throws NullPointerException for a name that was never added, since get returns null.
            steps.get(stepName).run();
        }

        @Override
        public Observable<Boolean> isPluginActive(String pluginId) {
            return Observable.just(true);
        }

        @Override
        public boolean isPluginsReady(String pluginId) {
            return true;
        }

        @Override
        public boolean isAllPluginsAdded() {
            return true;
        }
    }

    @Test
    public void stepAddedThroughParallelInitRunsOnceAndUnsetInitIsQuiet() {
        // INSTANCE is shared across tests, so any Init left by another test is cleared first.
        ParallelInit.INSTANCE.setInit(null);
        assertFalse(ParallelInit.INSTANCE.isAllPluginsAdded());

        final int[] runs = {0};
        InitStep step = new InitStep() {
            @Override
            public String getDescription() {
                return "plugin_main_first_init";
            }

            @Override
            public String getPluginDomain() {
                return "main";
            }

            @Override
            public void doAction() {
                runs[0]++;
            }
        };
        ParallelInit.INSTANCE.addStep(step);
        ParallelInit.INSTANCE.setInit(new RunningInit());
        ParallelInit.INSTANCE.addStep(step);
        ParallelInit.INSTANCE.initOrWait("plugin_main_first_init");

        // The step is added before any Init exists, then reaches run() through addStep and again
        // through initOrWait. A count of 1 requires that only one of these calls reach doAction.
        assertEquals(1, runs[0]);
        assertEquals(step, ParallelInit.INSTANCE.getSteps().get("plugin_main_first_init"));
        // Leaves the singleton without an Init, as the test found it.
        ParallelInit.INSTANCE.setInit(null);
    }
}
