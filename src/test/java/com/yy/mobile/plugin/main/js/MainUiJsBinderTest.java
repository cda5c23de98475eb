/*
 * Runs the program start, then drives the main ui module through an ApiModuleManagerV2 page as a
 * web page would. The first test watches the plug-in bus for the back-mode event and the default
 * bus for the new-web-layout event, and checks what each page call posts. The second adds two
 * modules with the same name to a page, removes one, and checks that the other stays. Each page is
 * released in finally, and the bus subscriptions are disposed after each test.
 */
package com.yy.mobile.plugin.main.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.yy.mobile.RxBus;
import com.yy.mobile.js.module.ApiModuleManagerV2;
import com.yy.mobile.plugin.main.events.ISettingClient_onSetPageBackMode_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_addNewWebLayout_EventArgs;
import com.yy.mobile.plugin.ycloud.PluginBus;
import com.yy.mobile.testing.ProgramStart;
import com.yy.mobile.util.javascript.apiModule.IApiModule;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

@RunWith(RobolectricTestRunner.class)
public class MainUiJsBinderTest {

    /**
     * Holds both bus subscriptions so tearDown can drop them in one call.
     */
    private final CompositeDisposable listening = new CompositeDisposable();

    @After
    public void tearDown() {
        listening.dispose();
    }

    /**
     * The main start's JsManager.inject loads the main "ui" binder: a page's setPageBackMode reaches
     * the setting core, which hands the back mode on, and its setLayout asks for a new web layout.
     */
    @Test
    public void pageCallsReachTheMainUiMethods() {
        ProgramStart.start();
        List<ISettingClient_onSetPageBackMode_EventArgs> backModes = new ArrayList<>();
        List<IWebViewClient_addNewWebLayout_EventArgs> layouts = new ArrayList<>();
        // The back mode is posted on the plug-in bus and the layout on the default bus, so each is
        // watched on the bus it arrives on.
        listening.add(PluginBus.INSTANCE.get().register(ISettingClient_onSetPageBackMode_EventArgs.class).subscribe(backModes::add));
        listening.add(RxBus.getDefault().register(IWebViewClient_addNewWebLayout_EventArgs.class).subscribe(layouts::add));
        List<String> callbacks = new ArrayList<>();
        ApiModuleManagerV2 page = new ApiModuleManagerV2(null);
        try {
            // backMode "2" with a last-layer url and a home url; the posted event carries "2" in
            // its url field and the last-layer url in smallBiz, as the asserts read them.
            IApiModule.JsInvokeResult back = page.invoke("ui", "setPageBackMode",
                    "{\"backMode\":\"2\",\"lastLayerUrl\":\"https://a.example/1\",\"realHomeUrl\":\"https://a.example/\"}", callbacks::add);
            IApiModule.JsInvokeResult layout = page.invoke("ui", "setLayout", "{\"width\":100}", callbacks::add);

            assertTrue(back.handled);
            // setPageBackMode answers its callback with an empty JSON array wrapped in single
            // quotes.
            assertEquals("'[]'", callbacks.get(0));
            assertEquals(1, backModes.size());
            assertEquals("2", backModes.get(0).url);
            assertEquals("https://a.example/1", backModes.get(0).smallBiz);
            assertTrue(layout.handled);
            assertEquals(1, layouts.size());
            // setLayout passes the whole param string on unchanged as the event's url.
            assertEquals("{\"width\":100}", layouts.get(0).getUrl());
        } finally {
            page.release();
        }
    }

    /**
     * A page that adds two "ui" modules of its own and removes the second keeps the first.
     */
    @Test
    public void removingOneOfAPagesModulesKeepsTheOtherOfTheSameName() {
        ProgramStart.start();
        IApiModule first = new PageUiModule();
        IApiModule second = new PageUiModule();
        ApiModuleManagerV2 page = new ApiModuleManagerV2(null);
        try {
            // Both modules are named ui, so removal has to go by the module object rather than by
            // its name.
            page.addApiModule(first);
            page.addApiModule(second);
            page.removeApiModule(second);

            assertTrue(page.getModules().contains(first));
            assertFalse(page.getModules().contains(second));
        } finally {
            page.release();
        }
    }

    /**
     * A module named ui that returns a fresh result for any call and releases nothing; the test
     * uses it only as a distinct object to add and remove.
     */
    private static class PageUiModule implements IApiModule {
        @Override
        public String moduleName() {
            return "ui";
        }

        @Override
        public JsInvokeResult invoke(String method, String param, IJSCallback callback) {
            return new JsInvokeResult();
        }

        @Override
        public void release() {
        }
    }
}
