/*
 * Checks that shareWithInfo sets a room share up for the mini program: share type 11, the mini
 * program id as user name, and a path whose inner url is percent-encoded once more.
 */
package com.yy.mobile.share.utils;

import static org.junit.Assert.assertEquals;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.share.BasePlatform;
import com.yy.mobile.util.pref.CommonPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MiniProgramShareUtilsTest {

    @Test
    public void roomShareGoesToTheMiniProgramWithTheSnapshotEncodedTwice() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        BasicConfig.getInstance().setDebuggable(false);
        // Nulling the cached preference instance keeps one made by an earlier test from being
        // used.
        CommonPref.instance = null;
        MiniProgramSharePathInfo info = new MiniProgramSharePathInfo();
        info.sid = 11;
        info.ssid = 22;
        info.uid = 33;
        info.aid = 44;
        info.snapshot = "a&b";
        BasePlatform.ShareParams params = new BasePlatform.ShareParams();

        MiniProgramShareUtils.shareWithInfo(params, info);

        assertEquals(11, params.getShareType());
        assertEquals(MiniProgramShareUtils.MINI_PROGRAM_ID, params.getWxUserName());
        // The snapshot "a&b" is encoded twice: to a%26b inside the inner url, then with the whole
        // url again, giving a%2526b, while the inner url's own separators show up encoded once, as
        // %3D and %26.
        assertEquals("/pages/index/index?origin_channel=yy_android&url=%2Fpages%2Froom%2Froom%3Fsid%3D11%26ssid%3D22"
                + "%26snapshot%3Da%2526b%26userUid%3D33%26sharedOid%3D44", params.getWxPath());
    }
}
