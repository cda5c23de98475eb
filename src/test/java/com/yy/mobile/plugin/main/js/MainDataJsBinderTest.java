/*
 * Loads the main plug-in's JS binders through JsManager.inject, injects the data module for a
 * plain object standing as the page, and calls it with JSON strings as a web page would. One test
 * writes a 200x100 PNG to a temporary folder and expects exactly one thumbnail entry for it. The
 * other turns on the YYP check and expects subscribeServerApi to answer code 0 for a listed
 * protocol and 3 for one not listed. Each test releases the module in finally, and the shared YYP
 * config is switched off and emptied after every test.
 */
package com.yy.mobile.plugin.main.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.config.YYPServiceConfig;
import com.yy.mobile.js.JsBinders;
import com.yy.mobile.js.JsManager;
import com.yy.mobile.plugin.main.BasePluginEntryPoint;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainDataJsBinderTest {

    /**
     * JUnit deletes this folder after each test, so the image file leaves nothing behind.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void resetYypConfig() {
        // YYPServiceConfig is a process-wide singleton; without this reset, its enabled flag and
        // listed types would carry into later tests.
        YYPServiceConfig.INSTANCE.setEnabled(false);
        YYPServiceConfig.INSTANCE.getTypes().clear();
    }

    /**
     * The main start's JsManager.inject loads the main "data" binder; its toThumbnailBase64
     * answers with one thumbnail per local image.
     */
    @Test
    public void mainStartLoadsTheDataBinderWithThumbnails() throws Exception {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        File image = folder.newFile("photo.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // Writes a real encoded image, so the binder has an actual file to read and scale.
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Used only as the key under which the data module is injected, invoked and released.
        Object page = new Object();
        JsManager.INSTANCE.inject(BasePluginEntryPoint.INSTANCE);
        JsBinders.INSTANCE.injectModule(page, "data");
        try {
            // type 1 with one uri; the answer is a JSON array holding one object per uri, each
            // with the localFileName and a non-empty thumbnail string.
            String answer = JsBinders.INSTANCE.invoke(page, "data", "toThumbnailBase64",
                    "{\"type\":1,\"uris\":[{\"uri\":\"" + image.getPath() + "\"}]}", null, null);

            JSONArray thumbnails = new JSONArray(answer);
            assertEquals(1, thumbnails.length());
            assertEquals(image.getPath(), thumbnails.getJSONObject(0).getString("localFileName"));
            assertTrue(thumbnails.getJSONObject(0).getString("thumbnail").length() > 0);
        } finally {
            JsBinders.INSTANCE.release(page, "data");
        }
    }

    /** While the YYP check is on, a page may only subscribe to the protocols the config lists. */
    @Test
    public void yypSubscribeIsRefusedForProtocolsTheConfigDoesNotList() throws Exception {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        Object page = new Object();
        JsManager.INSTANCE.inject(BasePluginEntryPoint.INSTANCE);
        JsBinders.INSTANCE.injectModule(page, "data");
        try {
            JsBinders.INSTANCE.invoke(page, "data", "subscribeServerApi", "{\"maxType\":1,\"minType\":2}", null, null);
            YYPServiceConfig.INSTANCE.setEnabled(true);
            // Types are listed as maxType.minType, so "1.2" matches maxType 1 with minType 2,
            // while 3 with 4 is not listed.
            YYPServiceConfig.INSTANCE.getTypes().add("1.2");

            String listed = JsBinders.INSTANCE.invoke(page, "data", "subscribeServerApi", "{\"maxType\":1,\"minType\":2}", null, null);
            String unlisted = JsBinders.INSTANCE.invoke(page, "data", "subscribeServerApi", "{\"maxType\":3,\"minType\":4}", null, null);

            assertEquals(0, new JSONObject(listed).getInt("code"));
            // Code 0 accepts the listed pair and code 3 refuses the unlisted one.
            assertEquals(3, new JSONObject(unlisted).getInt("code"));
        } finally {
            JsBinders.INSTANCE.release(page, "data");
        }
    }
}
