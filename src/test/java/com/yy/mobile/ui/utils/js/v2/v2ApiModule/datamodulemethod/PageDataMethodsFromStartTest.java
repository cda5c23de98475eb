package com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod;

import static org.junit.Assert.assertTrue;

import com.yy.mobile.RxBus;
import com.yy.mobile.js.module.ApiModuleManagerV2;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestEditUser_EventArgs;
import com.yy.mobile.testing.ProgramStart;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The page's "data" methods, called the way a web page calls them after the program's start. */
@RunWith(RobolectricTestRunner.class)
public class PageDataMethodsFromStartTest {

    /** An edit-user answer that comes after the page has gone reaches no page any more. */
    @Test
    public void editUserAnswerAfterThePageIsReleasedReachesNoPage() {
        ProgramStart.start();
        List<String> answers = new ArrayList<>();
        ApiModuleManagerV2 page = new ApiModuleManagerV2(null);
        page.invoke("data", "modifyCurrentLoginUserInfo", "{\"nickName\":\"new nick\"}", answers::add);

        page.release();
        // The user core posts this when the server answers the edit.
        RxBus.getDefault().post(new IUserClient_onRequestEditUser_EventArgs(0, ""));
        ShadowLooper.idleMainLooper();

        assertTrue("the released page hears nothing: " + answers, answers.isEmpty());
    }
}
